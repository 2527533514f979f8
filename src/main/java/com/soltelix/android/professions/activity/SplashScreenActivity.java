/*
 * Launcher activity that shows the splash layout and, two seconds later, hands over to the home
 * screen through a runnable posted on a main-thread Handler.
 */
package com.soltelix.android.professions.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.soltelix.pack.professions.R;

/**
 * The launcher: shows the splash for a moment, then OpenHomeRunnable opens the home screen.
 */
public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The delay is in milliseconds: 2000 ms is the two seconds LaunchTest idles the looper for
        // before it expects the home intent.
        new Handler().postDelayed(new OpenHomeRunnable(this), 2000);
    }
}
