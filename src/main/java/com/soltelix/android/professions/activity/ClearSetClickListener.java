/*
 * Button handler that returns the shared DressingFactory to its default set, meaning no set name
 * and index 0, and then has the activity start dressing.
 */
package com.soltelix.android.professions.activity;

import android.view.View;

import com.soltelix.android.professions.dressing.DressingFactory;

class ClearSetClickListener implements View.OnClickListener {

    final SelectDressesSetActivity activity;
    
    ClearSetClickListener(SelectDressesSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressingFactory factory = DressingFactory.getInstance();
        factory.selectSet(null, 0);
        activity.startDressing();
    }

}
