/*
 * Robolectric test that each set button on the set choice screen selects a set in the shared
 * DressingFactory and opens level choice, passing on the person extra.
 */
package com.soltelix.android.professions.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.pack.professions.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectDressesSetActivityTest {

    @Test
    public void eachSetButtonSelectsItsSetAndOpensLevelChoiceWithTheExtras() {
        int[] buttons = {R.id.set_default, R.id.set_1_1, R.id.set_1_2, R.id.set_2_1, R.id.set_2_2};
        // Arrays line up with buttons by index. The default button gives id set_00 and path
        // null/0, so a missing set name shows as the text null in the path. The set_2_1 button,
        // for example, gives set_20 and set_2/0.
        String[] setIds = {"set_00", "set_10", "set_11", "set_20", "set_21"};
        String[] setPaths = {"null/0", "set_1/0", "set_1/1", "set_2/0", "set_2/1"};
        for (int i = 0; i < buttons.length; i++) {
            // A new activity is built for each button, since every click starts the next screen.
            SelectDressesSetActivity sets = Robolectric.buildActivity(SelectDressesSetActivity.class,
                    new Intent().putExtra("SelectedPeople", "man_icon")).setup().get();
            sets.findViewById(buttons[i]).performClick();
            assertEquals(setIds[i], DressingFactory.getInstance().getSetId());
            assertEquals(setPaths[i], DressingFactory.getInstance().getSetPath());
            Intent next = shadowOf(sets).getNextStartedActivity();
            assertEquals(DressingSelectLevelActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("man_icon", next.getStringExtra("SelectedPeople"));
        }
    }
}
