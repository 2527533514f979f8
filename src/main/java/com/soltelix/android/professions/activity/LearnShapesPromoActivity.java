/*
 * Points the PromoActivity screen at the shapes-learning app package, with its own preference key
 * and background drawable.
 */
package com.soltelix.android.professions.activity;

import com.soltelix.pack.professions.R;

public class LearnShapesPromoActivity extends PromoActivity {

    @Override
    public String getPromoPackage() {
        return "com.soltelix.android.shapes";
    }

    @Override
    public String getPreferenceKey() {
        return "promo_learn_shapes_showable";
    }

    @Override
    protected int getBackgroundResId() {
        return R.drawable.promo_learn_shapes;
    }

}
