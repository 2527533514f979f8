/*
 * Helper that restarts an activity with extra data merged into a copy of its current intent.
 */
package com.soltelix.android.professions.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class RoundLauncher {

    private RoundLauncher() {
    }

    /**
     * Starts the activity again with its own extras plus the given ones, then finishes the old
     * one, so the new instance loads everything afresh.
     */
    public static void start(Activity activity, Bundle bundle) {
        // Copying the intent keeps the component and its extras; putExtras then overwrites any key
        // the bundle shares, so a key given in the bundle replaces its old value.
        Intent intent = new Intent(activity.getIntent());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
