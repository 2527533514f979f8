/*
 * On click, has the activity store false under its promo preference key through disablePromo,
 * which commits at once, and then closes the promo screen.
 */
package com.soltelix.android.professions.activity;

import android.content.SharedPreferences;
import android.view.View;

class NoClickListener implements View.OnClickListener {
    
    final PromoActivity activity;
    private final SharedPreferences preferences;

    NoClickListener(PromoActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        activity.disablePromo(preferences);
        activity.finish();
    }
}
