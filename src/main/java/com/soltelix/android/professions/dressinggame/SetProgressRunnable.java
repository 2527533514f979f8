package com.soltelix.android.professions.dressinggame;

import android.widget.ProgressBar;

class SetProgressRunnable implements Runnable {

    final DressingGameScreen owner;
    private final ProgressBar bar;
    private final int progress;

    SetProgressRunnable(DressingGameScreen owner2, ProgressBar progressBar, int i) {
        this.owner = owner2;
        this.bar = progressBar;
        this.progress = i;
    }

    /**
     * The value is fixed when this is built. Run it on the UI thread, where views may be touched.
     */
    public void run() {
        this.bar.setProgress(this.progress);
    }
}
