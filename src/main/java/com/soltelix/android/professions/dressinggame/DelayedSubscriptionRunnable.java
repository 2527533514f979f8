package com.soltelix.android.professions.dressinggame;

class DelayedSubscriptionRunnable implements Runnable {

    final DelayedPromptTask owner;
    private final boolean flag;

    DelayedSubscriptionRunnable(DelayedPromptTask owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public void run() {
        // Skipped once the activity is finishing, so no loading change lands after it closes.
        if (!this.owner.owner.getActivity().isFinishing()) {
            this.owner.owner.setLoading(this.flag);
        }
    }
}
