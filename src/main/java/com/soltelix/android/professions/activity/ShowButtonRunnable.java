package com.soltelix.android.professions.activity;

import android.view.View;
import android.widget.ImageButton;

class ShowButtonRunnable implements Runnable {

    final LevelFlashTask task;
    private final ImageButton button;

    ShowButtonRunnable(LevelFlashTask task2, ImageButton imageButton) {
        this.task = task2;
        this.button = imageButton;
    }

    public void run() {
        // Leaves the button visible after the flash, whatever state the last toggle left it in.
        this.button.setVisibility(View.VISIBLE);
    }
}
