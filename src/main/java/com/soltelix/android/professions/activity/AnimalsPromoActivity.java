/*
 * Supplies PromoActivity with this promo's target package name, the preference key it uses and the
 * background drawable to show.
 */
package com.soltelix.android.professions.activity;

import com.soltelix.pack.professions.R;

public class AnimalsPromoActivity extends PromoActivity {

    @Override
    public String getPromoPackage() {
        return "com.nightboost.kids.animals.lite";
    }

    @Override
    public String getPreferenceKey() {
        return "promo_animals_showable";
    }

    @Override
    protected int getBackgroundResId() {
        return R.drawable.promo_animals;
    }
}
