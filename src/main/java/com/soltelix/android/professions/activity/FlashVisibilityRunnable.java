package com.soltelix.android.professions.activity;

import android.view.View;
import android.widget.ImageButton;

class FlashVisibilityRunnable implements Runnable {

    final LevelFlashTask task;
    private final int level;
    private final ImageButton button;
    private final boolean visible;

    FlashVisibilityRunnable(LevelFlashTask task2, int i, ImageButton imageButton, boolean z) {
        this.task = task2;
        this.level = i;
        this.button = imageButton;
        this.visible = z;
    }

    public void run() {
        if (this.level > 0) {
            // INVISIBLE keeps the layout space, so neighbouring buttons don't shift while this one
            // flashes.
            this.button.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
