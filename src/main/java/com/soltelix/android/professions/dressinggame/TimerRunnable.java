/*
 * Twenty-second round timer run off the UI thread. While timerRunning stays true it polls every 40
 * ms; on each new whole second it saves the count as "timerValue" and posts the bar update to the
 * UI thread. At 20 it ends the round, blocks input, clears the drag and shows the result.
 */
package com.soltelix.android.professions.dressinggame;

import android.widget.ProgressBar;

class TimerRunnable implements Runnable {

    final DressingGameScreen owner;
    private final int seconds;
    private final ProgressBar bar;

    TimerRunnable(DressingGameScreen owner, int seconds, ProgressBar progressBar) {
        this.owner = owner;
        this.seconds = seconds;
        this.bar = progressBar;
    }

    public void run() {
        // Backdating the start resumes a saved count: seconds = 5 makes the first reading 5, not
        // 0.
        long start = System.currentTimeMillis() - this.seconds * 1000;
        this.bar.setMax(20);
        while (this.owner.timerRunning) {
            int elapsed = (int) ((System.currentTimeMillis() - start) / 1000);
            // Comparing against the bar means prefs are written and updates posted about once per
            // second, not on every poll.
            if (this.bar.getProgress() != elapsed) {
                this.owner.prefs.edit().putInt("timerValue", elapsed).commit();
                this.owner.getActivity().runOnUiThread(new UpdateProgressRunnable(this, this.bar, elapsed));
                if (elapsed >= 20) {
                    this.owner.finishRound(true);
                    this.owner.inputEnabled = false;
                    this.owner.draggedItem = null;
                    this.owner.dragging = false;
                    this.owner.showResult(true);
                }
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }
        }
    }
}
