/*
 * Posted through runOnUiThread by TimerRunnable, so the elapsed-second count reaches the bar on
 * the UI thread.
 */
package com.soltelix.android.professions.dressinggame;

import android.widget.ProgressBar;

class UpdateProgressRunnable implements Runnable {

    final TimerRunnable owner;
    private final ProgressBar bar;
    private final int progress;

    UpdateProgressRunnable(TimerRunnable owner, ProgressBar progressBar, int progress) {
        this.owner = owner;
        this.bar = progressBar;
        this.progress = progress;
    }

    public void run() {
        this.bar.setProgress(this.progress);
    }
}
