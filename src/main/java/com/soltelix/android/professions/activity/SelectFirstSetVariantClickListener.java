package com.soltelix.android.professions.activity;

import android.view.View;

import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.pack.professions.R;

/**
 * On click, selects index 1 of the set named by sku__set_1, so the factory parses dress entries
 * five to nine of that set, then starts dressing.
 */
class SelectFirstSetVariantClickListener implements View.OnClickListener {

    final SelectDressesSetActivity activity;
    
    SelectFirstSetVariantClickListener(SelectDressesSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressingFactory factory = DressingFactory.getInstance();
        factory.selectSet(activity.getString(R.string.sku__set_1), 1);
        activity.startDressing();
    }

}
