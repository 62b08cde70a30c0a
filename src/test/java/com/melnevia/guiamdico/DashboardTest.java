/*
 * Robolectric tests of how MainActivity loads its dashboard over HTTP. Each test points the app at
 * a server through Dashboards.useServer or useNoServer, reruns the application's onCreate and
 * builds MainActivity. It then waits in Dashboards.awaitAnswer until the request threads are quiet
 * and their callbacks have run on the main looper. The checks read the portal's buttons and cards,
 * Globals.mDashboard and the cache file. The server field is shared with stopServer, which closes
 * whatever a test left running.
 */
package com.melnevia.guiamdico;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dashboardstub.DashboardServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 2 and 3: the dashboard from the stand-in server, its cache, and the answers that keep the
 * dashboard that was there.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Set by the tests that serve answers; a test that stops its server itself clears this, so
     * stopServer does not stop it twice.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** A new start of the app, as the host makes it: Globals, then MainActivity. */
    private MainActivity start() throws Exception {
        // Clearing the log here lets the Retrofit check below see only this start's entries.
        ShadowLog.clear();
        // Running onCreate again on the existing application reruns its setup before the activity
        // is built, as a fresh start would.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dashboards.awaitAnswer();
        return activity;
    }

    /**
     * Reads the text view of each child the RecyclerView has attached, so it counts laid-out
     * items, not the adapter's item count.
     */
    private static List<String> texts(MainActivity activity, int recyclerViewId, int textId) {
        RecyclerView rv = activity.findViewById(recyclerViewId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static File cacheFile() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), Globals.localFileDashboard);
    }

    @Test
    public void dashboardFromTheServerIsShownCachedAndShownAgainWithNoServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress on the next
        // line.
        server = DashboardServer.start(0, Paths.get("stubs/dashboards"));
        Dashboards.useServer(server.getAddress().getPort());
        MainActivity activity = start();

        List<String> buttons = texts(activity, R.id.rv_bottom, R.id.text_button);
        assertEquals(5, buttons.size());
        assertEquals("2ª via de boleto", buttons.get(0));
        assertEquals("Mais", buttons.get(4));
        LinearLayout cards = activity.findViewById(R.id.ll_cards_dashboard);
        assertEquals(2, cards.getChildCount());
        assertTrue(cacheFile().exists());
        // Neither the request's headers nor the answer's personal data reach the device log.
        assertTrue(ShadowLog.getLogsForTag("Retrofit").isEmpty());

        // Job 3: the next start, with the server gone, reads the cache in Globals.
        server.stop(0);
        server = null;
        // The port given here was just closed, so the request fails and what this start shows
        // comes from the cache file.
        Dashboards.useNoServer();
        MainActivity again = start();
        assertEquals(8, Globals.mDashboard.servicosMenu.size());
        assertEquals(buttons, texts(again, R.id.rv_bottom, R.id.text_button));
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.ll_cards_dashboard)).getChildCount());
    }

    @Test
    public void answerThatArrivesAfterARotationRefreshesTheNewPortal() throws Exception {
        CountDownLatch rotated = new CountDownLatch(1);
        // Wraps the dashboard file that Dashboards.shipped also reads in a Result/Message/Data
        // envelope with Result 1.
        byte[] answer = ("{\"Result\":1,\"Message\":\"OK\",\"Data\":"
                + new String(Files.readAllBytes(Paths.get("stubs/dashboards/2.json")), StandardCharsets.UTF_8) + "}")
                .getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // With a thread pool, each request blocks on the latch on its own thread instead of
        // queueing behind the first.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                rotated.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        Dashboards.useServer(server.getAddress().getPort());
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Both activities' requests are pending until after the rotation.
        controller.recreate();
        // Releasing the latch only after recreate makes every answer arrive once the first
        // activity is gone.
        rotated.countDown();
        Dashboards.awaitAnswer();

        // controller.get() now returns the recreated activity, so five buttons there show that the
        // late answer reached the new portal.
        assertEquals(5, texts(controller.get(), R.id.rv_bottom, R.id.text_button).size());
    }

    @Test
    public void anotherResultKeepsTheDashboardThatWasThere() throws Exception {
        // No file for app 2 in this folder: the server answers Result 0.
        server = DashboardServer.start(0, Files.createTempDirectory("no-dashboards"));
        Dashboards.useServer(server.getAddress().getPort());
        RuntimeEnvironment.getApplication().onCreate();
        // The shipped dashboard is put in Globals before the activity starts, so it is what an
        // unchanged portal shows.
        LoginEntity.Dashboard before = Dashboards.shipped();
        Globals.mDashboard = before;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dashboards.awaitAnswer();

        // The same instance and no cache file show that the Result 0 answer neither replaced nor
        // stored a dashboard.
        assertSame(before, Globals.mDashboard);
        assertFalse(cacheFile().exists());
        assertEquals(5, texts(activity, R.id.rv_bottom, R.id.text_button).size());
    }

    @Test
    public void unreachableServerKeepsTheDashboardThatWasThere() throws Exception {
        Dashboards.useNoServer();
        RuntimeEnvironment.getApplication().onCreate();
        LoginEntity.Dashboard before = Dashboards.shipped();
        Globals.mDashboard = before;
        Robolectric.buildActivity(MainActivity.class).setup();
        Dashboards.awaitAnswer();
        // One more pass of the main looper runs whatever the failed request had posted before the
        // checks.
        ShadowLooper.idleMainLooper();

        assertSame(before, Globals.mDashboard);
        assertFalse(cacheFile().exists());
    }
}
