/*
 * Sets a progress bar to a value fixed at construction; it touches a view, so it must be posted to
 * the UI thread.
 */
package com.soltelix.android.professions.dressinggame;

import android.widget.ProgressBar;

class SetProgressRunnable implements Runnable {

    final DressingGameScreen owner;
    private final ProgressBar bar;
    private final int progress;

    SetProgressRunnable(DressingGameScreen owner, ProgressBar progressBar, int progress) {
        this.owner = owner;
        this.bar = progressBar;
        this.progress = progress;
    }

    public void run() {
        this.bar.setProgress(this.progress);
    }
}
