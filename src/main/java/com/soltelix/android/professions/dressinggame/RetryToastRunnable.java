/*
 * After DelayedToastTask's one-second delay, plays the next ambient sound, shows a "Try again"
 * toast, removes the given sprite and clears the drag state.
 */
package com.soltelix.android.professions.dressinggame;

import android.widget.Toast;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.soltelix.android.professions.common.SoundManager;

class RetryToastRunnable implements Runnable {

    final DelayedToastTask owner;
    private final Sprite resource;

    RetryToastRunnable(DelayedToastTask owner, Sprite resource) {
        this.owner = owner;
        this.resource = resource;
    }

    public void run() {
        SoundManager.getInstance(this.owner.owner.getActivity()).playNextAmbient();
        Toast.makeText(this.owner.owner.getActivity(), "Try again", 2000).show();
        this.owner.owner.dragSprite = null;
        this.owner.owner.removeSprite(this.resource);
        this.owner.owner.draggedItem = null;
        this.owner.owner.dragging = false;
        // Input is turned back on only after the drag fields are cleared, so the next touch starts
        // with no dragged item.
        this.owner.owner.inputEnabled = true;
    }
}
