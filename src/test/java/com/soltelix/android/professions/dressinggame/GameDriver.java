/*
 * Drives the dressing game in Robolectric the way a player reaches it: the constructor stores
 * progress, walks the home, set and level screens by clicking their buttons and building each next
 * activity from the intent the previous one started, then starts GameActivity. With no GPU thread,
 * it calls AndroidGraphics's surface and draw callbacks itself with a proxy GL10. Every touch is
 * followed by one frame, so the screen has handled it before a test reads DressingGameScreen's
 * fields. pick and dragToPlace build on touch, and dressUp repeats them until a round ends;
 * capturePlayers must run before the game creates its players.
 */
package com.soltelix.android.professions.dressinggame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.soltelix.android.professions.ProfessionsApp;
import com.soltelix.android.professions.activity.DressingSelectLevelActivity;
import com.soltelix.android.professions.activity.GameActivity;
import com.soltelix.android.professions.activity.HomeActivity;
import com.soltelix.android.professions.activity.SelectDressesSetActivity;
import com.soltelix.android.professions.common.SoundManager;
import com.soltelix.android.professions.dressing.Dress;
import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.pack.professions.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Starts GameActivity as the level screen does, plays the GL thread's part and touches the screen.
 */
final class GameDriver {

    /** The persona's top-left corner, top-based: its 240x800 region is centred at (508, 640). */
    static final int PERSONA_LEFT = 388;
    /**
     * Both are top-based like touch coordinates, so dragToPlace adds them directly to a dress's
     * position.
     */
    static final int PERSONA_TOP = 240;

    /**
     * Any other GL call answers null, and a proxy returning null for a primitive-returning method
     * throws NullPointerException, so frames must reach only void GL10 methods and glGetString
     * through it.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /**
     * Kept so pause can drive the activity's lifecycle.
     */
    final ActivityController<GameActivity> controller;
    final GameActivity activity;
    /**
     * Read from Gdx.graphics after setup, so it is the backend GameActivity installed.
     */
    final AndroidGraphics graphics;
    /**
     * Tests read this screen's package fields directly after each frame.
     */
    final DressingGameScreen screen;

    /**
     * Goes the player's way: home, with the All-in-One app's check answered "valid", the person's
     * card, the default set, then the level.
     */
    GameDriver(String people, int level) {
        ProfessionsApp.getServices().saveProgress(DressingFactory.getInstance().getSetPath(), level, 0);
        // Unlocks the requested level so its button is enabled when the level screen is checked
        // below.
        DressingSelectLevelActivity.setLastUnlockedLevel(RuntimeEnvironment.getApplication(), level);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Replying to the very intent Home started for a result lets Robolectric match the reply
        // to that request code.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("subscription_status", 1));
        // Any string starting with "m" picks the man, anything else the woman: "man_icon" opens
        // dressing_man, "woman_icon" dressing_woman.
        home.findViewById(people.startsWith("m") ? R.id.dressing_man : R.id.dressing_woman).performClick();
        // A click only records the started intent, so each next activity is built by hand from it.
        Activity sets = Robolectric.buildActivity(SelectDressesSetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        sets.findViewById(R.id.set_default).performClick();
        Activity levels = Robolectric.buildActivity(DressingSelectLevelActivity.class,
                shadowOf(sets).getNextStartedActivity()).setup().get();
        // Level 1 to 4 maps to index level - 1; any other level throws
        // ArrayIndexOutOfBoundsException here.
        int[] buttons = {R.id.level_1, R.id.level_2, R.id.level_3, R.id.level_4};
        if (!levels.findViewById(buttons[level - 1]).isEnabled()) {
            throw new AssertionError("level " + level + " is locked");
        }
        levels.findViewById(buttons[level - 1]).performClick();
        Intent intent = shadowOf(levels).getNextStartedActivity();
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        // Gdx.graphics is only set once GameActivity's setup has run.
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(GL, null);
        // 800 x 1280 is the screen every coordinate in this class assumes, such as 1280 - y in
        // dragToPlace.
        graphics.onSurfaceChanged(GL, 800, 1280);
        screen = (DressingGameScreen) Gdx.app.getApplicationListener();
        // One frame lets the screen's first render run before any touch arrives.
        frame();
    }

    void frame() {
        // Runs on the calling thread; libGDX's Android backend hands queued touches to the
        // listener and renders inside onDrawFrame.
        graphics.onDrawFrame(GL);
    }

    void touch(int action, float x, float y) {
        // Pointer 0 with down and event time 0; x and y are view pixels measured from the top.
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        frame();
    }

    /** Taps the option slot, which picks its dress; returns it, or null for an empty slot. */
    Dress pick(int slot) {
        // Slot centres lie at x 108 and y 167.5, 482.5, 797.5 and 1112.5, 315 pixels apart.
        float y = 167.5f + 315 * slot;
        touch(MotionEvent.ACTION_DOWN, 108, y);
        touch(MotionEvent.ACTION_UP, 108, y);
        return screen.draggedItem;
    }

    /** Picks the first option that is (or isn't) part of the outfit. */
    Dress pick(boolean right) {
        // Each tap replaces the picked dress, so returning at the first match leaves that dress
        // picked for dragToPlace; with right false it returns the first option not in the outfit.
        for (int slot = 0; slot < 4; slot++) {
            Dress dress = pick(slot);
            if (dress != null && screen.currentOutfit.getDresses().contains(dress) == right) {
                return dress;
            }
        }
        throw new AssertionError("no such option");
    }

    /** Drags the picked dress by (dx, dy) from its place on the persona, in screen pixels. */
    void dragToPlace(float dx, float dy) {
        float w = screen.dragSprite.getWidth();
        float h = screen.dragSprite.getHeight();
        // Converts the sprite's bottom-based Y to a top-based touch, so the finger grabs the
        // bottom-centre of the sprite.
        float x = screen.dragSprite.getX() + w / 2;
        float y = 1280 - screen.dragSprite.getY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        android.graphics.Point place = screen.draggedItem.getPosition();
        // Releases at the bottom-centre of the dress's place on the persona: place (10, 20), w 100
        // and h 200 give (448, 460), so with dx = dy = 0 the grip point lands exactly there.
        touch(MotionEvent.ACTION_MOVE, PERSONA_LEFT + place.x + w / 2 + dx, PERSONA_TOP + place.y + h + dy);
        touch(MotionEvent.ACTION_UP, PERSONA_LEFT + place.x + w / 2 + dx, PERSONA_TOP + place.y + h + dy);
    }

    /** Places every missing dress of the round. */
    void dressUp() {
        // A drop that misses simply repeats the loop; pick(true) throws AssertionError once no
        // option belongs to the outfit.
        while (screen.currentOutfit != null && screen.resultsView.getVisibility() != android.view.View.VISIBLE) {
            pick(true);
            dragToPlace(0, 0);
            // Runs posted UI work, such as showing the results view, before the condition is
            // checked again.
            idle();
        }
    }

    /** Pauses the activity; AndroidGraphics waits for a frame from the GL thread, played here. */
    void pause() throws InterruptedException {
        boolean[] paused = {false};
        Thread glThread = new Thread(() -> {
            while (!paused[0]) {
                frame();
                Thread.yield();
            }
        });
        glThread.start();
        controller.pause();
        // Set only after controller.pause returns, so frames keep coming for as long as the pause
        // waits; join ensures no frame runs after this method returns.
        paused[0] = true;
        glThread.join();
    }

    /** Waits, idling the main looper, until the timer has counted the seconds. */
    void waitForTimer(int seconds) throws InterruptedException {
        // Polls at most 300 times 100 ms and then goes on even if the count was not reached, so
        // callers must check the result themselves.
        for (int i = 0; i < 300 && screen.prefs.getInt("timerValue", 0) < seconds; i++) {
            Thread.sleep(100);
        }
        // Gives work queued after the last count time to reach the main looper before idle runs
        // it.
        Thread.sleep(300);
        idle();
    }

    /** Collects every MediaPlayer the game creates; each plays a minute of sound. */
    static List<MediaPlayer> capturePlayers() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports 60000 ms of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The list fills as players are created, so only players made after this call appear.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    static void idle() {
        // Runs the tasks already due without advancing the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowSoundPool sounds() throws Exception {
        // soundPool is private, so it is read by reflection from the SoundManager singleton.
        Field field = SoundManager.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(SoundManager.getInstance(RuntimeEnvironment.getApplication())));
    }
}
