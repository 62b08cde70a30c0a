/*
 * Robolectric tests of the portal that MainActivity shows when Globals.mDashboard holds the
 * shipped dashboard and no server can be reached. Each test starts a new activity and idles the
 * main looper, after which the banner dialog is already on top. Taps are checked through
 * assertTapOpensBanner, which dismisses any banner first, so only the tap can explain one that is
 * showing. Started activities are read from the intents the activity's shadow recorded. Views
 * inside the button and card lists are reached through their view holders by adapter position.
 */
package com.melnevia.guiamdico;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 4, 5, 6 and 9: the portal that MainActivity shows with the shipped dashboard in Globals,
 * and the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    private MainActivity activity;

    @BeforeClass
    public static void noServer() throws Exception {
        // Set once for the class: the portal never gets a network answer and keeps the shipped
        // dashboard.
        Dashboards.useNoServer();
    }

    @Before
    public void start() throws Exception {
        // shipped() parses the file again on each call, so each test gets its own dashboard
        // object.
        Globals.mDashboard = Dashboards.shipped();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted, such as showing the banner.
        ShadowLooper.idleMainLooper();
    }

    private void assertTapOpensBanner(View view) {
        Dashboards.dismissBanner(activity);
        assertNull(Dashboards.banner(activity));
        view.performClick();
        assertNotNull(Dashboards.banner(activity));
    }

    private View child(int recyclerViewId, int position) {
        return child(activity.findViewById(recyclerViewId), position);
    }

    @Test
    public void startShowsThePortalWithTheBannerOnTop() throws Exception {
        // The application object is Globals; its Gson and sync service must be set up by the time
        // the portal starts.
        Globals globals = (Globals) RuntimeEnvironment.getApplication();
        assertNotNull(globals.mGson);
        assertNotNull(globals.mSyncService);
        TextView greeting = activity.findViewById(R.id.txt_seja_bem_vindo);
        assertEquals("Olá, seja bem-vindo!", greeting.getText().toString());
        assertNotNull(greeting.getTypeface());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_usuario)).getDrawable());
        assertEquals(Color.parseColor("#F47920"), activity.getWindow().getStatusBarColor());
        // softInputMode packs the state and adjust flags together, so only the state bits are
        // compared.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);

        ImageView logo = activity.findViewById(R.id.img_logo);
        ImageView coop = activity.findViewById(R.id.img_logo_somos_coop);
        int logoWidth = activity.getResources().getDimensionPixelSize(R.dimen.height_100);
        assertEquals(logoWidth, logo.getLayoutParams().width);
        // The img_logo_somos_coop view is 55% of the main logo's width, truncated to int: a 200 px
        // logo gives 110 px.
        assertEquals((int) (logoWidth * 0.55), coop.getLayoutParams().width);
        assertNotNull(logo.getDrawable());
        // The vector's path "path" is drawn in the logo's colour (white), not the green it is drawn in.
        assertEquals(Color.WHITE, fillColor(coop.getDrawable(), "path"));

        PesquisaGuiaCustom search = activity.findViewById(R.id.pesq_guia_medico);
        // The search box is not editable; a tap on it opens the banner instead, as
        // portalTapsOpenTheBanner checks.
        assertFalse(search.getEditText().isEnabled());
        assertNotNull(search.getMicrofone());

        DialogFragment banner = Dashboards.banner(activity);
        assertNotNull(banner);
        // On start, the banner dialog hides its img_clear view.
        assertEquals(View.GONE, banner.getDialog().findViewById(R.id.img_clear).getVisibility());
    }

    /**
     * Reads a path's fill colour through VectorDrawableCompat's non-public getTargetByName and the
     * path's getFillColor, made callable with setAccessible. Both are looked up by name, so a
     * renamed member throws.
     */
    private static int fillColor(Object vector, String pathName) throws ReflectiveOperationException {
        Method byName = VectorDrawableCompat.class.getDeclaredMethod("getTargetByName", String.class);
        byName.setAccessible(true);
        Object path = byName.invoke(vector, pathName);
        Method fillColor = path.getClass().getDeclaredMethod("getFillColor");
        fillColor.setAccessible(true);
        return (int) fillColor.invoke(path);
    }

    @Test
    public void firstFourServicesAndMaisShareOneRow() {
        RecyclerView rv = activity.findViewById(R.id.rv_bottom);
        assertEquals(5, rv.getAdapter().getItemCount());
        // Five items over five spans fit on one grid row.
        assertEquals(5, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("Carteira virtual", ((TextView) child(R.id.rv_bottom, 3).findViewById(R.id.text_button)).getText().toString());
        assertEquals("Mais", ((TextView) child(R.id.rv_bottom, 4).findViewById(R.id.text_button)).getText().toString());

        // A tap on a service button opens the banner, while Mais starts MenuActivity, which is
        // read from the intents the shadow recorded.
        assertTapOpensBanner(child(R.id.rv_bottom, 0));

        child(R.id.rv_bottom, 4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cardsShowTheirItemsByTipo() {
        LinearLayout rows = activity.findViewById(R.id.ll_cards_dashboard);
        // Each of the two card rows is a RecyclerView, reached through child(View, int).
        assertEquals(2, rows.getChildCount());

        View tipo1 = child(rows.getChildAt(0), 0);
        // A card's tipo decides which of its three card views is visible; the other two are gone.
        assertEquals(View.VISIBLE, tipo1.findViewById(R.id.card_view_tipo1).getVisibility());
        assertEquals(View.GONE, tipo1.findViewById(R.id.card_view_tipo2).getVisibility());
        assertEquals(View.GONE, tipo1.findViewById(R.id.card_view_tipo3).getVisibility());
        assertEquals("Consulta em cardiologia", text(tipo1, R.id.txt_2));
        assertEquals("Autorizada", text(tipo1, R.id.txt_status));
        GradientDrawable status = (GradientDrawable) tipo1.findViewById(R.id.ll_status).getBackground();
        // The status box colour is read from the GradientDrawable's colour state list.
        assertEquals(Color.parseColor("#00995D"), status.getColor().getDefaultColor());

        View tipo2 = child(rows.getChildAt(0), 1);
        assertEquals(View.VISIBLE, tipo2.findViewById(R.id.card_view_tipo2).getVisibility());
        assertEquals("R$ 320,50", text(tipo2, R.id.cv_tipo2_txt_1));
        assertEquals("Vence em 10/04/2026", text(tipo2, R.id.cv_tipo2_txt_2));
        // The tipo 2 card colours both its first text and the shape_btn_orange layer of its icon
        // background.
        assertEquals(Color.parseColor("#F47920"), ((TextView) tipo2.findViewById(R.id.cv_tipo2_txt_1)).getCurrentTextColor());
        LayerDrawable iconBackground = (LayerDrawable) tipo2.findViewById(R.id.ll_icone).getBackground();
        GradientDrawable shape = (GradientDrawable) iconBackground.findDrawableByLayerId(R.id.shape_btn_orange);
        assertEquals(Color.parseColor("#F47920"), shape.getColor().getDefaultColor());
        assertEquals(View.VISIBLE, tipo2.findViewById(R.id.cv_tipo2_icone).getVisibility());

        View tipo3 = child(rows.getChildAt(1), 0);
        assertEquals(View.VISIBLE, tipo3.findViewById(R.id.card_view_tipo3).getVisibility());
        assertEquals("Dicas de alimentação saudável", text(tipo3, R.id.txt_banner));
        // hasController shows that a Fresco controller was set on the image view.
        assertTrue(((SimpleDraweeView) tipo3.findViewById(R.id.img_banner)).hasController());

        // An empty MEDICO hides its view and keeps its place.
        View empty = child(rows.getChildAt(1), 1);
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.txt_3).getVisibility());

        assertTapOpensBanner(tipo3);
    }

    /**
     * The holder must be laid out, since findViewHolderForAdapterPosition returns null for a
     * position that is not.
     */
    private static View child(View recyclerView, int position) {
        return ((RecyclerView) recyclerView).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void portalTapsOpenTheBanner() {
        assertTapOpensBanner(activity.findViewById(R.id.img_usuario));
        assertTapOpensBanner(activity.findViewById(R.id.img_actionbar_notification));
        assertTapOpensBanner(activity.findViewById(R.id.edt_pesquisa));
        assertTapOpensBanner(activity.findViewById(R.id.ll_microfone));
    }

    @Test
    public void voiceResultFillsTheSearchAndOpensTheBanner() {
        Fragment portal = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        EditText search = activity.findViewById(R.id.edt_pesquisa);
        Dashboards.dismissBanner(activity);

        // Request code 100 with RESULT_CANCELED and no data leaves the search empty and opens no
        // banner.
        portal.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("", search.getText().toString());
        assertNull(Dashboards.banner(activity));

        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("cardiologia", "cardiologista")));
        // With RESULT_OK, only the first recognised phrase fills the search, and the banner opens.
        portal.onActivityResult(100, Activity.RESULT_OK, voice);
        assertEquals("cardiologia", search.getText().toString());
        assertNotNull(Dashboards.banner(activity));
    }

    @Test
    public void bannerOpensTheStorePageOrTheCompanionAppThenEndsTheProcess() {
        // Tapping the banner image while the companion app is not installed starts an ACTION_VIEW
        // store intent and kills the process.
        Dashboards.banner(activity).getDialog().findViewById(R.id.img_banner).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Installed, the companion app itself is started.
        String companion = store.getData().getQueryParameter("id");
        PackageInfo info = new PackageInfo();
        info.packageName = companion;
        // Installs the package with a launcher activity answering MAIN with CATEGORY_LAUNCHER, so
        // the package manager can resolve a launch intent for it.
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(companion, companion + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Dashboards.banner(activity).getDialog().findViewById(R.id.img_banner).performClick();
        Intent app = shadowOf(activity).getNextStartedActivity();
        // The second tap starts that launcher component instead of the store page.
        assertEquals(launcher, app.getComponent());
        assertTrue(app.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
