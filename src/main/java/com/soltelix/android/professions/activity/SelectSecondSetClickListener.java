package com.soltelix.android.professions.activity;

import android.view.View;

import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.pack.professions.R;

/**
 * On click, selects index 0 of the set named by the sku__set_2 string in the shared
 * DressingFactory, which covers its first five dress entries, then starts dressing.
 */
class SelectSecondSetClickListener implements View.OnClickListener {

    final SelectDressesSetActivity activity;
    
    SelectSecondSetClickListener(SelectDressesSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressingFactory factory = DressingFactory.getInstance();
        factory.selectSet(activity.getString(R.string.sku__set_2), 0);
        activity.startDressing();
    }

}
