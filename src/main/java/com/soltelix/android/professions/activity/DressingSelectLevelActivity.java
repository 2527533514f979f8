/*
 * Level picker for the dressing game. onCreate resets the shared DressingSession, wires the four
 * level buttons to open GameActivity with their level number, and disables them all. onResume then
 * enables levels 1 up to the last unlocked level kept in default shared preferences. On gaining
 * focus, a pending flash level from the same preferences is cleared and handed to LevelFlashTask
 * on a new thread, which blinks that button through a UI-thread Handler.
 */
package com.soltelix.android.professions.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageButton;

import com.soltelix.android.professions.data.DressingSession;
import com.soltelix.pack.professions.R;

import java.util.HashMap;
import java.util.Map;

public class DressingSelectLevelActivity extends Activity {

    /**
     * Every level button launches this same activity class; only the level number differs.
     */
    private static final Class gameClass = GameActivity.class;
    int checkedIcon;
    /**
     * Maps level numbers 1 to 4 to their buttons; onResume and LevelFlashTask look buttons up here
     * by level.
     */
    Map levelButtons;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dressing_select_level);
        DressingSession.getInstance().reset();
        ImageButton button1 = findViewById(R.id.level_1);
        ImageButton button2 = findViewById(R.id.level_2);
        ImageButton button3 = findViewById(R.id.level_3);
        ImageButton button4 = findViewById(R.id.level_4);
        bindLevelClick(R.id.level_1, gameClass, 1);
        bindLevelClick(R.id.level_2, gameClass, 2);
        bindLevelClick(R.id.level_3, gameClass, 3);
        bindLevelClick(R.id.level_4, gameClass, 4);
        // All levels start locked; onResume, which follows onCreate, enables the unlocked ones.
        button1.setEnabled(false);
        button2.setEnabled(false);
        button3.setEnabled(false);
        button4.setEnabled(false);
        levelButtons = new HashMap();
        levelButtons.put(1, button1);
        levelButtons.put(2, button2);
        levelButtons.put(3, button3);
        levelButtons.put(4, button4);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int flashLevel = getFlashLevel(getApplication());
            if (flashLevel > 0) {
                // Cleared before the flash starts, so a later focus change does not replay it.
                setFlashLevel(getApplication(), 0);
            }
            if (flashLevel > 0) {
                // Created on the UI thread, so runnables the worker thread posts here change views
                // on that thread.
                Handler handler = new Handler();
                new Thread(new LevelFlashTask(this, flashLevel, handler)).start();
            }
        }
    }

    protected void onResume() {
        super.onResume();
        // With nothing stored this is 1, so only level 1 is enabled; a stored 3 enables buttons 1,
        // 2 and 3.
        int lastUnlockedLevel = getLastUnlockedLevel(this);
        Log.d("DressingSelectLevelActivity", " lastUnlockedLevel:" + lastUnlockedLevel);
        for (int i = 1; i <= lastUnlockedLevel; i++) {
            ((ImageButton) levelButtons.get(i)).setEnabled(true);
        }
    }

    private void bindLevelClick(int resourceId, Class gameClass, int level) {
        findViewById(resourceId).setOnClickListener(new LevelClickListener(this, gameClass, level));
    }

    public static int getLastUnlockedLevel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("DressingLastUnlockedLevel", 1);
    }

    public static void setLastUnlockedLevel(Context context, int level) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("DressingLastUnlockedLevel", level);
        // commit writes synchronously, so a following read sees the new value.
        editor.commit();
    }

    public static int getFlashLevel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("NeedFlashLevel", 0);
    }

    public static void setFlashLevel(Context context, int flashLevel) {
        Log.d("DressingSelectLevelActivity", " setFlashLevel | level:" + flashLevel);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("NeedFlashLevel", flashLevel);
        editor.commit();
    }
}
