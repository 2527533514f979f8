package com.soltelix.android.professions.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.content.pm.ActivityInfo;

import com.soltelix.pack.professions.R;

/**
 * An activity used to show promotional screens. 
 */
public abstract class PromoActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        //Request displaying without application title, and in landscape:
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is set, so these calls come before
        // setContentView.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.promo);
        
        //Preferences used by the "No" and "Yes" buttons:
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        View root = findViewById(R.id.root); 
        // Only the background differs per subclass. Every promo shares the same layout and
        // buttons.
        root.setBackgroundResource(getBackgroundResId());
        
        //Add actions to the "Later" button:
        View button = findViewById(R.id.later_button);
        button.setOnClickListener(new LaterClickListener(this));
        
        //Add actions to the "No" button:
        button = findViewById(R.id.no_button);
        button.setOnClickListener(new NoClickListener(this, preferences));

        //Add actions to the "Yes" button:
        button = findViewById(R.id.yes_button);
        button.setOnClickListener(new YesClickListener(this, preferences));
    }

    public abstract String getPromoPackage();
    
    /**
     * @return The resource ID for the background image of the promo screen displayed.
     */
    protected abstract int getBackgroundResId();

    /** 
     * @return The preference key that is set to <code>false</code> when the promo is disabled.
     */
    protected abstract String getPreferenceKey();
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Disable the BACK key:
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Stores false under the subclass's key. commit() writes synchronously, so the value is saved
     * before the caller finishes the activity.
     */
    final void disablePromo(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(getPreferenceKey(), false);
        editor.commit();
    }
}
