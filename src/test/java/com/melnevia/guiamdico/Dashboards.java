package com.melnevia.guiamdico;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers: the shipped dashboard, the server setting, waiting for the dashboard's answer, and
 * the banner.
 */
final class Dashboards {

    static LoginEntity.Dashboard shipped() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get("stubs/dashboards/2.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, LoginEntity.Dashboard.class);
    }

    static void useServer(int port) {
        System.setProperty("guiamdico.server", "http://127.0.0.1:" + port + "/apps/Proxy/api/");
    }

    /** Points the app at a loopback port where nothing listens. */
    static void useNoServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            useServer(socket.getLocalPort());
        }
    }

    /** Waits until no Retrofit thread is at work, then runs the callbacks they posted. */
    static void awaitAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            quiet = retrofitAtWork() ? 0 : quiet + 1;
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Retrofit names its idle pool threads Retrofit-Idle, and a busy one after its request. */
    private static boolean retrofitAtWork() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Retrofit-")
                && !(t.getName().equals("Retrofit-Idle") && t.getState() == Thread.State.TIMED_WAITING));
    }

    static DialogFragment banner(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        DialogFragment banner = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bannerFragmento");
        return banner != null && banner.getDialog() != null && banner.getDialog().isShowing() ? banner : null;
    }

    static void dismissBanner(FragmentActivity activity) {
        DialogFragment banner = banner(activity);
        if (banner != null) {
            banner.dismiss();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    private Dashboards() {
    }
}
