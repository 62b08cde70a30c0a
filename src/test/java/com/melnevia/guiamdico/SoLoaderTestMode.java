package com.melnevia.guiamdico;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host has no native library folder, where SoLoader.init (run by Fresco.initialize in Globals)
 * looks: test mode makes it load nothing, before the application is created.
 */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
