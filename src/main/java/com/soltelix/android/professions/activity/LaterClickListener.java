/*
 * Closes the promo screen on click without changing any preference, so the promo can be shown
 * again.
 */
package com.soltelix.android.professions.activity;

import android.view.View;

class LaterClickListener implements View.OnClickListener {

    final PromoActivity activity;
    
    LaterClickListener(PromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
