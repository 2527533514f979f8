package com.soltelix.android.professions.dressinggame;

import android.widget.Toast;

import com.soltelix.android.professions.common.SoundManager;

class RetryToastRunnable implements Runnable {

    final DelayedToastTask owner;
    private final com.badlogic.gdx.graphics.g2d.a resource;

    RetryToastRunnable(DelayedToastTask owner2, com.badlogic.gdx.graphics.g2d.a resource2) {
        this.owner = owner2;
        this.resource = resource2;
    }

    public void run() {
        // Must run while draggedItem is still set, because it is set to null further down.
        this.owner.owner.loadAtlas(this.owner.owner.draggedItem.getRegionName());
        SoundManager.getInstance(this.owner.owner.getActivity()).playNextAmbient();
        Toast.makeText(this.owner.owner.getActivity(), "Try again", 2000).show();
        // Drag state is cleared and input re-enabled only after the wrong sprite is removed.
        this.owner.owner.dragSprite = null;
        this.owner.owner.removeSprite(this.resource);
        this.owner.owner.draggedItem = null;
        this.owner.owner.dragging = false;
        this.owner.owner.inputEnabled = true;
    }
}
