/*
 * Robolectric tests of the dressing game through GameDriver, which opens a level for a persona and
 * exposes the screen's state. The cases cover a full level, a wrong drop, the sounds of each
 * round, the level 4 timer, and pause and resume. Picks, drags, frames and timer waits go through
 * the driver. Idling the main looper lets posted work, such as delayed toasts and sounds, run.
 */
package com.soltelix.android.professions.dressinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.soltelix.android.professions.ProfessionsApp;
import com.soltelix.android.professions.activity.DressingSelectLevelActivity;
import com.soltelix.android.professions.dressing.Dress;
import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.pack.professions.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DressingGameTest {

    @Test
    public void levelOneRoundsEndWithResultNextAndUnlockTheNextLevel() throws Exception {
        GameDriver game = new GameDriver("woman_icon", 1);
        assertEquals(1, game.screen.stage);
        // Five rounds per level: each right drop shows the result view and Next, and the saved
        // progress for this set path and level equals the round just finished.
        for (int stage = 1; stage <= 5; stage++) {
            game.pick(true);
            game.dragToPlace(0, 0);
            assertEquals(View.VISIBLE, game.screen.resultsView.getVisibility());
            assertNotNull(game.screen.resultSprite);
            assertEquals(View.VISIBLE, game.screen.nextButton.getVisibility());
            assertEquals(stage, ProfessionsApp.getServices().getProgress(DressingFactory.getInstance().getSetPath(), 1));
            game.screen.nextButton.performClick();
            // A frame runs after Next so the next round is set up before stage and input are
            // checked.
            game.frame();
            if (stage < 5) {
                assertEquals(stage + 1, game.screen.stage);
                assertTrue(game.screen.inputEnabled);
            }
        }
        // After round 5, Next finishes the game and raises both the last unlocked level and the
        // flash level to 2.
        assertTrue(game.activity.isFinishing());
        assertEquals(2, DressingSelectLevelActivity.getLastUnlockedLevel(game.activity));
        assertEquals(2, DressingSelectLevelActivity.getFlashLevel(game.activity));
    }

    @Test
    public void wrongDressShowsTryAgainAndGivesInputBack() throws Exception {
        GameDriver game = new GameDriver("man_icon", 3);
        Dress wrong = game.pick(false);
        game.dragToPlace(0, 0);
        // Input stays off while a wrong drop is handled. One second of looper time shows the
        // toast, plays one of the two wrong sounds and gives input back.
        assertFalse(game.screen.inputEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        assertTrue(GameDriver.sounds().wasResourcePlayed(R.raw.wrong1) || GameDriver.sounds().wasResourcePlayed(R.raw.wrong2));
        assertTrue(game.screen.inputEnabled);
        assertNull(game.screen.draggedItem);
        // The wrongly dropped dress is not added to the outfit, and no result is shown.
        assertFalse(game.screen.currentOutfit.getDresses().contains(wrong));
        assertEquals(View.GONE, game.screen.resultsView.getVisibility());
    }

    @Test
    public void soundsFollowTheRound() throws Exception {
        List<MediaPlayer> players = GameDriver.capturePlayers();
        GameDriver game = new GameDriver("woman_icon", 3);
        // One looping background player starts with the level, and the intro plays within the
        // first second.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(GameDriver.sounds().wasResourcePlayed(R.raw.intro));
        game.pick(true);
        game.dragToPlace(0, 0);
        // A right drop plays the snap and one of two right sounds; dressUp completes the outfit
        // and plays the ready sound.
        assertTrue(GameDriver.sounds().wasResourcePlayed(R.raw.snap));
        assertTrue(GameDriver.sounds().wasResourcePlayed(R.raw.right1) || GameDriver.sounds().wasResourcePlayed(R.raw.right2));
        game.dressUp();
        assertTrue(GameDriver.sounds().wasResourcePlayed(R.raw.ready));
        game.screen.nextButton.performClick();
        game.frame();
        // Next releases the first round's player and starts a new one for the next round.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(players.get(1).isPlaying());
        game.dressUp();
        // Played sounds are cleared first, so only the ten-second wait counts; end1, the first end
        // sound, must play in it.
        GameDriver.sounds().clearPlayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(GameDriver.sounds().wasResourcePlayed(R.raw.end1));
        game.activity.finish();
        // Pausing a finishing game releases the player.
        game.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void levelFourTimesOutAfterTwentySecondsAndTryAgainRestartsTheRound() throws Exception {
        GameDriver game = new GameDriver("woman_icon", 4);
        ProgressBar bar = game.activity.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, game.screen.timerRoot.getVisibility());
        // On level 4 the bar's maximum is 20. At 20 the timer stops, input is off, the timeout
        // sound plays, and only Try again is offered.
        game.waitForTimer(20);
        assertEquals(20, bar.getMax());
        assertEquals(20, bar.getProgress());
        assertFalse(game.screen.timerRunning);
        assertFalse(game.screen.inputEnabled);
        assertTrue(GameDriver.sounds().wasResourcePlayed(R.raw.timeout));
        assertEquals(View.VISIBLE, game.screen.resultsView.getVisibility());
        assertEquals(View.VISIBLE, game.screen.tryAgainButton.getVisibility());
        assertEquals(View.GONE, game.screen.nextButton.getVisibility());

        // Try again resets the bar to 0 and restarts the timer, with input on and no result view.
        game.screen.tryAgainButton.performClick();
        assertEquals(0, bar.getProgress());
        assertTrue(game.screen.timerRunning);
        assertTrue(game.screen.inputEnabled);
        assertEquals(View.GONE, game.screen.resultsView.getVisibility());
        // Setting timerRunning false halts the timer before the case ends.
        game.screen.timerRunning = false;
    }

    @Test
    public void pauseStopsMusicAndTimerAndResumeGoesOnFromThere() throws Exception {
        List<MediaPlayer> players = GameDriver.capturePlayers();
        GameDriver game = new GameDriver("man_icon", 4);
        ProgressBar bar = game.activity.findViewById(R.id.progress);
        // Two timer steps pass before pausing.
        game.waitForTimer(2);

        game.pause();
        assertFalse(game.screen.timerRunning);
        assertFalse(players.get(0).isPlaying());
        // Two waits of 1.5 s, each followed by draining the looper, must leave the bar where it
        // stopped.
        Thread.sleep(1500);
        GameDriver.idle();
        int reached = bar.getProgress();
        Thread.sleep(1500);
        GameDriver.idle();
        assertEquals(reached, bar.getProgress());

        // After resume, a frame is needed before the timer and music run again; the bar goes on
        // from the value reached, not from 0.
        game.controller.resume();
        game.frame();
        assertTrue(game.screen.timerRunning);
        assertTrue(players.get(0).isPlaying());
        assertEquals(reached, bar.getProgress());
        game.waitForTimer(reached + 1);
        assertEquals(reached + 1, bar.getProgress());
        game.screen.timerRunning = false;
    }
}
