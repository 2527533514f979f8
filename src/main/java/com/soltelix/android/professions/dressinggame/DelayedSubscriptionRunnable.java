/*
 * When DelayedPromptTask's delay ends, applies the captured loading flag through setLoading,
 * unless the host activity is finishing.
 */
package com.soltelix.android.professions.dressinggame;

class DelayedSubscriptionRunnable implements Runnable {

    final DelayedPromptTask owner;
    private final boolean loading;

    DelayedSubscriptionRunnable(DelayedPromptTask owner, boolean loading) {
        this.owner = owner;
        this.loading = loading;
    }

    public void run() {
        if (!this.owner.owner.getActivity().isFinishing()) {
            this.owner.owner.setLoading(this.loading);
        }
    }
}
