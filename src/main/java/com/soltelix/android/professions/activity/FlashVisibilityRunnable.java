/*
 * One blink step of a level flash, run on the UI thread: shows the button, or hides it with
 * INVISIBLE so its layout space is kept; it does nothing when level is not positive.
 */
package com.soltelix.android.professions.activity;

import android.view.View;
import android.widget.ImageButton;

class FlashVisibilityRunnable implements Runnable {

    final LevelFlashTask task;
    private final int level;
    private final ImageButton button;
    private final boolean visible;

    FlashVisibilityRunnable(LevelFlashTask task, int level, ImageButton button, boolean visible) {
        this.task = task;
        this.level = level;
        this.button = button;
        this.visible = visible;
    }

    public void run() {
        if (this.level > 0) {
            this.button.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
