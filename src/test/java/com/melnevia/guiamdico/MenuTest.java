/*
 * Robolectric tests of MenuActivity, built from a fresh copy of the shipped dashboard before each
 * test, with no reachable server. The helpers read sections through the RecyclerView's view
 * holders, so each checked position must be laid out; the tall h2000dp screen gives room for all
 * of them. Toggle and filter checks run the main looper forward with settle, so expanding,
 * collapsing and filter results finish before they are read. One test drives the activity through
 * pause, stop, restart, start and resume to see when the menu is rebuilt.
 */
package com.melnevia.guiamdico;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 and 8: the services menu, its sections and its search filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MenuTest {

    private ActivityController<MenuActivity> controller;
    private MenuActivity activity;
    private RecyclerView menu;

    @BeforeClass
    public static void noServer() throws Exception {
        // Pointed at a closed port once for the class, so no test gets a dashboard from a network
        // answer.
        Dashboards.useNoServer();
    }

    @Before
    public void start() throws Exception {
        // A new dashboard is needed for each test, since one test removes services from
        // Globals.mDashboard.
        Globals.mDashboard = Dashboards.shipped();
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        activity = controller.get();
        menu = activity.findViewById(R.id.rv_menu);
    }

    private View section(int position) {
        ShadowLooper.idleMainLooper();
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) section(i).findViewById(R.id.txt_titulo)).getText().toString());
        }
        return titles;
    }

    private static void settle() {
        // Advances the main looper's clock by two seconds, running the delayed steps of a toggle
        // or a list update.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void menuShowsTheSectionsThatHaveServicesAndTogglesThem() {
        assertEquals(Arrays.asList("Minhas finanças", "Encontre médicos", "Consultas e exames", "Meu plano de saúde",
                "Serviços adicionais", "Notícias e artigos", "Fale conosco"), titles());
        View financas = section(0);
        assertEquals("Boletos, extratos e reembolsos", ((TextView) financas.findViewById(R.id.txt_sub_titulo)).getText().toString());
        LinearLayout rows = financas.findViewById(R.id.ll_menu_itens);
        assertEquals(2, rows.getChildCount());
        assertEquals("Extrato de utilização", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_item)).getText().toString());
        // Sections start collapsed, with their rows hidden.
        assertEquals(View.GONE, rows.getVisibility());

        View toggle = financas.findViewById(R.id.ll_status);
        // The first click expands the section: the rows are shown, the arrow is turned 180 degrees
        // and the box background is set; the second click reverses all three.
        toggle.performClick();
        settle();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(180f, financas.findViewById(R.id.img_status).getRotation(), 0f);
        assertEquals(R.drawable.background_box_green, shadowOf(toggle.getBackground()).getCreatedFromResId());

        toggle.performClick();
        settle();
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(0f, financas.findViewById(R.id.img_status).getRotation(), 0f);
        assertEquals(R.drawable.shape_button_green_normal, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void rowsAndMicrophoneOpenTheBannerAndBackReturns() {
        LinearLayout rows = section(0).findViewById(R.id.ll_menu_itens);
        rows.getChildAt(0).performClick();
        assertNotNull(Dashboards.banner(activity));
        Dashboards.dismissBanner(activity);
        // Dismissing the banner before this tap makes the new non-null banner come from the
        // microphone, not the row.
        activity.findViewById(R.id.ll_microfone).performClick();
        assertNotNull(Dashboards.banner(activity));

        Dashboards.dismissBanner(activity);
        activity.onBackPressed();
        // Once the banner is gone, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuIsRebuiltAtStartOnlyWhenItsSectionsChanged() {
        EditText search = activity.findViewById(R.id.edt_pesquisa);
        // Text typed in the search survives a restart only if the menu was not rebuilt, so it
        // marks whether the start rebuilt it.
        search.setText("x");
        controller.pause().stop().restart().start().resume();
        assertEquals("x", search.getText().toString());

        // A section losing a row is a change.
        Globals.mDashboard.servicosMenu.remove(4);
        controller.pause().stop().restart().start().resume();
        // Removing a service made this restart rebuild the menu, which clears the search and
        // leaves the first section with one row.
        assertEquals("", search.getText().toString());
        assertEquals(1, ((LinearLayout) section(0).findViewById(R.id.ll_menu_itens)).getChildCount());

        // Only the sections that still have services stay, in the same order.
        Globals.mDashboard.servicosMenu.removeIf(s -> s.id != 2015 && s.id != 2003);
        controller.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("Encontre médicos", "Fale conosco"), titles());
    }

    /**
     * Runs the adapter's Filter, whose work happens off the main thread and whose result is posted
     * back. The loop idles the main looper every 10 ms until the listener fires or 500 rounds
     * (about 5 seconds) pass, then settles.
     */
    private void filter(String query) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        ((MenuRecyclerViewAdapter) menu.getAdapter()).getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done.set(true);
            }
        });
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        settle();
    }

    @Test
    public void filterGathersMatchingRowsIgnoringCaseAndAccents() throws Exception {
        // An upper-case query without accents still matches "Remoção aeromédica"; the matches
        // replace all sections with one expanded result section whose subtitle counts them.
        filter("REMOCAO AEROMEDICA");
        assertEquals(Arrays.asList("Resultado da busca"), titles());
        View result = section(0);
        assertEquals("Encontramos 1 resultado", ((TextView) result.findViewById(R.id.txt_sub_titulo)).getText().toString());
        LinearLayout rows = result.findViewById(R.id.ll_menu_itens);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("Remoção aeromédica", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_item)).getText().toString());

        filter("e");
        // Several matches switch the subtitle to the plural form.
        assertTrue(((TextView) section(0).findViewById(R.id.txt_sub_titulo)).getText().toString().endsWith(" resultados"));

        filter("odontologia");
        // No match keeps the result section, with a message and no rows.
        assertEquals("Não encontramos resultados", ((TextView) section(0).findViewById(R.id.txt_sub_titulo)).getText().toString());
        assertEquals(0, ((LinearLayout) section(0).findViewById(R.id.ll_menu_itens)).getChildCount());

        filter("");
        // An empty query brings back all seven sections.
        assertEquals(7, titles().size());
    }
}
