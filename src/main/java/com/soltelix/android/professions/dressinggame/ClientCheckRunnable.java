/*
 * Posted by DelayedStartTask with a one-second delay, it plays the screen's intro sound unless the
 * host activity is already finishing.
 */
package com.soltelix.android.professions.dressinggame;

import com.soltelix.android.professions.common.SoundManager;

class ClientCheckRunnable implements Runnable {

    final DelayedStartTask owner;

    ClientCheckRunnable(DelayedStartTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (!this.owner.owner.getActivity().isFinishing()) {
            SoundManager.getInstance(this.owner.owner.getActivity()).play(this.owner.owner.introSound);
        }
    }
}
