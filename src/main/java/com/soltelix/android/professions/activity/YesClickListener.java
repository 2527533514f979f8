/*
 * Click listener for a promo screen's accept button: it turns the promo off through the given
 * preferences, opens the promoted package's store listing and closes the promo.
 */
package com.soltelix.android.professions.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class YesClickListener implements View.OnClickListener {

    final PromoActivity activity;
    private final SharedPreferences preferences;

    YesClickListener(PromoActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Disables the promo, as "No" does, and opens the promoted app's store page.
     */
    @Override
    public void onClick(View view) {
        activity.disablePromo(preferences);
        // The store URI is built from getPromoPackage, so each promo subclass sends the user to
        // its own listing.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPromoPackage())));
        activity.finish();
    }
}
