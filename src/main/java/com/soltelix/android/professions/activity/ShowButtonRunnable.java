/*
 * Last step of a level flash, posted to the UI thread: it sets the button visible so the blink
 * does not end with it hidden.
 */
package com.soltelix.android.professions.activity;

import android.view.View;
import android.widget.ImageButton;

class ShowButtonRunnable implements Runnable {

    final LevelFlashTask task;
    private final ImageButton button;

    ShowButtonRunnable(LevelFlashTask task, ImageButton button) {
        this.task = task;
        this.button = button;
    }

    public void run() {
        this.button.setVisibility(View.VISIBLE);
    }
}
