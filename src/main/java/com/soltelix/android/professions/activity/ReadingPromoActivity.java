/*
 * Reading promo settings for PromoActivity: target package, preference key and background
 * drawable.
 */
package com.soltelix.android.professions.activity;

import com.soltelix.pack.professions.R;

public class ReadingPromoActivity extends PromoActivity {

    @Override
    public String getPromoPackage() {
        return "com.soltelix.android.reading.free";
    }

    @Override
    public String getPreferenceKey() {
        return "promo_reading_showable_2";
    }

    @Override
    protected int getBackgroundResId() {
        return R.drawable.promo_reading;
    }

}
