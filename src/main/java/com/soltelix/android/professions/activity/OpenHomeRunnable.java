/*
 * Task that replaces the splash screen with the home screen.
 */
package com.soltelix.android.professions.activity;

import android.content.Intent;

class OpenHomeRunnable implements Runnable {

    final SplashScreenActivity activity;
    
    OpenHomeRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the splash is already closing, nothing is started, so a splash the user has left does
        // not launch the home screen.
        if (!activity.isFinishing()) {
            Intent home = new Intent(activity, HomeActivity.class);
            activity.startActivity(home);
            activity.finish();
        }
    }
}
