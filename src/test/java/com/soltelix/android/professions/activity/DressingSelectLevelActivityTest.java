/*
 * Robolectric tests of the level choice screen. They cover which level buttons are enabled from
 * the stored last unlocked level, the one-time flash of a newly unlocked level, and the game
 * intent a level button starts. Each check builds a fresh activity with the SelectedPeople extra
 * after changing stored values. Unlocked and flash levels are written through the activity's
 * static helpers, which take a Context.
 */
package com.soltelix.android.professions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.soltelix.android.professions.ProfessionsApp;
import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.pack.professions.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DressingSelectLevelActivityTest {

    /**
     * Button ids in level order, so index i is level i + 1.
     */
    private static final int[] LEVELS = {R.id.level_1, R.id.level_2, R.id.level_3, R.id.level_4};

    /**
     * setup runs create, start and resume, so the screen's views are ready before the checks.
     */
    private static ActivityController<DressingSelectLevelActivity> open(String people) {
        return Robolectric.buildActivity(DressingSelectLevelActivity.class,
                new Intent().putExtra("SelectedPeople", people)).setup();
    }

    @Test
    public void levelsUpToTheLastUnlockedAreEnabled() {
        DressingSelectLevelActivity levels = open("woman_icon").get();
        assertTrue(levels.findViewById(R.id.level_1).isEnabled());
        // With nothing stored, only level 1 is open.
        assertFalse(levels.findViewById(R.id.level_2).isEnabled());

        // After storing 3 and reopening, the loop expects indices 0 to 2 (levels 1 to 3) enabled
        // and index 3 (level 4) disabled.
        DressingSelectLevelActivity.setLastUnlockedLevel(levels, 3);
        levels = open("woman_icon").get();
        for (int i = 0; i < 4; i++) {
            assertEquals(i < 3, levels.findViewById(LEVELS[i]).isEnabled());
        }
    }

    @Test
    public void aNewlyUnlockedLevelFlashesOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Unlocked level 2 and flash level 2 together mark level 2 as the one to flash.
        DressingSelectLevelActivity.setLastUnlockedLevel(context, 2);
        DressingSelectLevelActivity.setFlashLevel(context, 2);
        ActivityController<DressingSelectLevelActivity> controller = open("woman_icon");
        // The flash starts on window focus, and the stored flash level is cleared to 0 at once, so
        // it fires only once.
        controller.windowFocusChanged(true);
        assertEquals(0, DressingSelectLevelActivity.getFlashLevel(context));
        View button = controller.get().findViewById(R.id.level_2);
        Set<Integer> seen = new HashSet<>();
        // Sixty steps of a 50 ms sleep followed by draining the main looper let about three
        // seconds pass, recording every visibility the button takes.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            seen.add(button.getVisibility());
        }
        // The button must have been hidden at least once and be visible again at the end.
        assertTrue(seen.contains(View.INVISIBLE));
        assertEquals(View.VISIBLE, button.getVisibility());

        // Losing and regaining focus with the flash level already 0 must not flash again: after
        // 400 ms the button is still visible.
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void aLevelOpensTheGameAtTheRoundAfterTheSavedOne() {
        // Selects set_2 with variant 1, whose set path is set_2/1, the path progress is saved
        // under below.
        DressingFactory.getInstance().selectSet("set_2", 1);
        DressingSelectLevelActivity.setLastUnlockedLevel(RuntimeEnvironment.getApplication(), 4);
        // Each row is a saved stage and the round expected: saved 0 starts round 1, 3 starts 4, 4
        // starts 5, and 5, a finished level, starts again at round 1.
        int[][] savedAndRound = {{0, 1}, {3, 4}, {4, 5}, {5, 1}};
        for (int[] row : savedAndRound) {
            ProfessionsApp.getServices().saveProgress("set_2/1", 2, row[0]);
            DressingSelectLevelActivity levels = open("man_icon").get();
            levels.findViewById(R.id.level_2).performClick();
            Intent game = shadowOf(levels).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
            // LevelState reads back the extras the game intent carries.
            LevelState state = new LevelState(game.getExtras());
            assertEquals(2, state.getLevel());
            assertEquals(row[1], state.getRound());
            assertEquals("man_icon", state.getIcon());
            assertEquals(PersonType.MAN, state.getPersonType());
        }
        // The woman icon gives PersonType.WOMAN, and level 4 is clickable because the last
        // unlocked level was set to 4 above.
        DressingSelectLevelActivity levels = open("woman_icon").get();
        levels.findViewById(R.id.level_4).performClick();
        LevelState state = new LevelState(shadowOf(levels).getNextStartedActivity().getExtras());
        assertEquals(4, state.getLevel());
        assertEquals(PersonType.WOMAN, state.getPersonType());
    }
}
