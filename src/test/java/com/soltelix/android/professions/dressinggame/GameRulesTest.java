/*
 * Checks the dressing game's rules through GameDriver: which dresses are offered, how close a drop
 * must be to snap, that dragging stays on screen, when the end sound plays, and the order placed
 * dresses are drawn in. Each test builds a fresh game through the menus and reads
 * DressingGameScreen's fields after GameDriver's frames; the draw-order test reaches private
 * fields by reflection.
 */
package com.soltelix.android.professions.dressinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.soltelix.android.professions.dressing.Dress;
import com.soltelix.pack.professions.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /** The dresses offered in the four slots, found by tapping each slot from the top. */
    private static Set<Dress> options(GameDriver game) {
        // Keeps slot order, and a dress seen twice counts once, so a size of four means four
        // different dresses.
        Set<Dress> options = new LinkedHashSet<>();
        for (int slot = 0; slot < 4; slot++) {
            options.add(game.pick(slot));
        }
        return options;
    }

    @Test
    public void theRightDressIsAlwaysOfferedBesideAtMostThreeUnblockedOnes() {
        boolean sawBlocked = false;
        // Builds up to 30 games until some round's right dress blocks a region, so the
        // blocked-region check meets such a dress at least once.
        for (int tries = 0; tries < 30 && !sawBlocked; tries++) {
            GameDriver game = new GameDriver("woman_icon", 3);
            for (int group = 0; group < 3; group++) {
                Set<Dress> options = options(game);
                Dress right = null;
                for (Dress option : options) {
                    if (game.screen.currentOutfit.getDresses().contains(option)) {
                        // Exactly one offered option may belong to the outfit.
                        assertNull(right);
                        right = option;
                    }
                }
                assertNotNull(right);
                for (Dress option : options) {
                    // No offered option may sit in a region the right dress blocks.
                    assertFalse(right.getBlockedRegions().contains(option.getRegionName()));
                }
                sawBlocked |= !right.getBlockedRegions().isEmpty();
                assertEquals(4, options.size());
                // options left the last slot picked, so the right dress is picked again before
                // dragging.
                game.pick(true);
                game.dragToPlace(0, 0);
            }
            // Three correct placements complete a level 3 round here.
            assertEquals(View.VISIBLE, game.screen.resultsView.getVisibility());
        }
        assertTrue(sawBlocked);
    }

    /** Touches pass through the camera and whole pixels: 30, 30 is 42.4 away and 27, 27 is 38.2. */
    @Test
    public void aDressSnapsOnlyWhenCloserThanFortyToItsPlace() {
        GameDriver game = new GameDriver("man_icon", 1);
        Dress right = game.pick(true);
        game.dragToPlace(30, 30);
        // After the far drop the dress is still held with its sprite, so it did not snap.
        assertSame(right, game.screen.draggedItem);
        assertNotNull(game.screen.dragSprite);
        game.dragToPlace(27, 27);
        // The results view only appears when the round is complete, so the closer drop counted as
        // placed.
        assertEquals(View.VISIBLE, game.screen.resultsView.getVisibility());
    }

    @Test
    public void aDraggedDressStaysOnScreen() {
        GameDriver game = new GameDriver("woman_icon", 1);
        game.pick(true);
        float width = game.screen.dragSprite.getWidth();
        float height = game.screen.dragSprite.getHeight();
        // Slot 0's centre, where the picked dress's sprite is grabbed.
        game.touch(MotionEvent.ACTION_DOWN, 108, 167.5f);
        game.touch(MotionEvent.ACTION_MOVE, 2000, -900);
        // Past the right and top edges the sprite's top-right corner stops at the screen corner, Y
        // being bottom-based.
        assertEquals(800 - width, game.screen.dragSprite.getX(), 0);
        assertEquals(1280 - height, game.screen.dragSprite.getY(), 0);
        game.touch(MotionEvent.ACTION_MOVE, -2000, 3000);
        // Past the left and bottom edges the sprite stops at (0, 0).
        assertEquals(0, game.screen.dragSprite.getX(), 0);
        assertEquals(0, game.screen.dragSprite.getY(), 0);
    }

    @Test
    public void theEndSoundWaitsTenSecondsAndANewRoundCancelsIt() throws Exception {
        GameDriver game = new GameDriver("man_icon", 1);
        game.dressUp();
        // The first round ends, and Next starts a second one.
        game.screen.nextButton.performClick();
        game.frame();
        game.dressUp();
        // idleFor advances the looper's clock; nine seconds in, end1 must not have played yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(GameDriver.sounds().wasResourcePlayed(R.raw.end1));
        game.screen.nextButton.performClick();
        game.frame();
        // Eleven seconds in, past the ten-second delay, neither end sound played, since the new
        // round cancelled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(GameDriver.sounds().wasResourcePlayed(R.raw.end1));
        assertFalse(GameDriver.sounds().wasResourcePlayed(R.raw.end2));
    }

    @Test
    public void placedDressesAreDrawnFromTheLowestLayerUp() throws Exception {
        GameDriver game = new GameDriver("woman_icon", 3);
        game.dressUp();
        Field placedField = DressingGameScreen.class.getDeclaredField("placedSprites");
        Field layersField = DressingGameScreen.class.getDeclaredField("spriteLayers");
        placedField.setAccessible(true);
        layersField.setAccessible(true);
        List placed = (List) placedField.get(game.screen);
        Map layers = (Map) layersField.get(game.screen);
        assertEquals(4, placed.size());
        for (int i = 0; i < placed.size(); i++) {
            // Placed sprite i must have layer i + 1, so the list runs 1 to 4 in ascending order
            // with no gaps.
            assertEquals(Integer.valueOf(i + 1), layers.get(placed.get(i)));
        }
    }
}
