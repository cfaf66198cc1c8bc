// Stand-in for the Magnet ad SDK (an ad service, not rebuilt): holds its settings.
package com.magnetadservices.sdk;

public class MagnetSDK {

    private static final Settings settings = new Settings();

    public static Settings getSettings() {
        return settings;
    }

    public static class Settings {
        boolean testMode;

        public void setTestMode(boolean testMode) {
            this.testMode = testMode;
        }
    }
}
