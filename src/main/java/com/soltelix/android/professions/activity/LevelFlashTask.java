/*
 * Blinks one level button from a worker thread: it posts four visibility steps to the UI handler
 * 300 ms apart (visible, hidden, visible, hidden) and then, if the button exists, a last step that
 * leaves it visible.
 */
package com.soltelix.android.professions.activity;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;

class LevelFlashTask implements Runnable {

    final DressingSelectLevelActivity activity;
    private final int level;
    private final Handler handler;

    LevelFlashTask(DressingSelectLevelActivity activity, int level, Handler handler) {
        this.activity = activity;
        this.level = level;
        this.handler = handler;
    }

    public void run() {
        boolean show = true;
        ImageButton levelButton = (ImageButton) this.activity.levelButtons.get(level);
        Log.d("DressingSelectLevelActivity", " flashLevel:" + this.level);
        int i = 0;
        while (i < 4) {
            handler.post(new FlashVisibilityRunnable(this, level, levelButton, show));
            try {
                // Sleeping here keeps the UI thread free; an interrupt only cuts the pause short
                // and the loop goes on.
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            i++;
            if (show) {
                show = false;
            } else {
                show = true;
            }
        }
        if (levelButton != null) {
            handler.post(new ShowButtonRunnable(this, levelButton));
        }
    }
}
