package com.soltelix.android.professions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** 
 * Lightweight class that starts a given activity when the user clicks the button.
 * 
 * @see HomeActivity
 */
class StartActivityClickListener implements View.OnClickListener {

    final HomeActivity activity;
    
    /** 
     * Passed to the started activity as the "SelectedPeople" extra, or <code>null</code> to pass
     * no extras.
     */
    private final String selectedPeople;
    
    /** 
     * The target activity to start when the user clicks the button. 
     */
    private final Class target;
    
    /** 
     * @param target The activity to start when the user clicks the button this object is
     *        connected to.
     */
    StartActivityClickListener(HomeActivity activity, Class target, String selectedPeople) {
        this.activity = activity;
        this.target = target;
        this.selectedPeople = selectedPeople;
    }

    @Override
    public void onClick(View view) {

        //Start the target activity, passing the selected people if there are any:
        Intent nextActivity = new Intent(activity, target);

        // With no selected people the intent carries no extras at all. The target then finds no
        // "SelectedPeople" key rather than an empty one.
        if (selectedPeople != null) {
            Bundle params = new Bundle();
            params.putString("SelectedPeople", selectedPeople);
            nextActivity.putExtras(params);
        }

        // HomeActivity is not finished here. Only the target activity is started, on top of it.
        activity.startActivity(nextActivity);
    }
}
