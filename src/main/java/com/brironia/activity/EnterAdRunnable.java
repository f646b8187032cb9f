package com.brironia.activity;

/**
 * Runs after a tap on Enter when the config names a splash ad. The mediation layer has no
 * full-screen show call yet, so this only closes the splash.
 */
class EnterAdRunnable implements Runnable {

    private final SplashActivity activity;

    EnterAdRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
