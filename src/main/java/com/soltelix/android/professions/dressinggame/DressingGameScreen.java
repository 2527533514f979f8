/*
 * Runs the dress-up game on a libGDX screen laid out as an 800 by 1280 world: a persona sprite
 * sits on the right, a left sidebar offers candidate items from one clothing category at a time,
 * and the player carries an item onto the persona. create picks the persona and outfits, then
 * resumeGame calls startStage, which loads the stage atlas and sounds and hands off to beginRound
 * to build the scene. Each correct snap removes its category, and nextRound offers the next one;
 * when none remain the round is scored and the results panel is shown. The Next button raises a
 * flag that draw consumes by calling advanceLevel, which starts the next stage or, from stage 5
 * on, closes the activity. Positions are often kept in a top-down system and converted with 1280
 * minus y, and view changes go through runOnUiThread with helper runnables that read this class's
 * package-private fields.
 */
package com.soltelix.android.professions.dressinggame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.soltelix.android.professions.ProfessionsApp;
import com.soltelix.android.professions.activity.DressingSelectLevelActivity;
import com.soltelix.android.professions.activity.GameActivity;
import com.soltelix.android.professions.activity.LevelState;
import com.soltelix.android.professions.common.LayoutUtil;
import com.soltelix.android.professions.common.SoundManager;
import com.soltelix.android.professions.dressing.Dress;
import com.soltelix.android.professions.dressing.DressCategory;
import com.soltelix.android.professions.dressing.DressSet;
import com.soltelix.android.professions.dressing.DressingFactory;
import com.soltelix.android.professions.dressing.Outfit;
import com.soltelix.pack.professions.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DressingGameScreen extends BaseScreen {
    /**
     * Draw list for items worn by the persona; later entries are drawn on top, so its order is the
     * z-order that raiseSprite and sortSprites maintain.
     */
    private List placedSprites = new ArrayList();
    /**
     * Sidebar sprites for the current category, rebuilt by chooseOptions and drawn only while
     * showOptions is true.
     */
    private List optionSprites = new ArrayList();
    private boolean showOptions = true;
    private List outfits = new ArrayList();

    /**
     * Reset to 1 for each new stage; ResultRunnable raises it each time a timed level offers
     * another try.
     */
    int attempts = 1;

    /**
     * Kept in step with placedSprites and spriteLayers by addSprite and removeSprite.
     */
    private List stackedSprites = new ArrayList();
    /**
     * Layer of each worn sprite; its key set is what sortSprites reorders.
     */
    private Map spriteLayers = new HashMap();
    /**
     * Categories still to be dressed this stage, a subList view of a shuffled copy of the
     * persona's categories, emptied one by one as correct items snap in.
     */
    private List selectedGroups = new ArrayList();
    private Sprite backgroundSprite;
    /**
     * Item sprite following the finger; null when nothing is carried, and draw skips it then.
     */
    Sprite dragSprite;
    private Sprite personaSprite;
    private Sprite sidebarSprite;
    Outfit currentOutfit;
    /**
     * Dress to the sprite addItem placed for it, so removeItem can find and drop that sprite.
     */
    Map itemSprites = new HashMap();
    /**
     * 1-based stage within the level, 0 until the first stage starts; resumeGame uses that 0 to
     * tell a fresh screen from a resumed one.
     */
    int stage;
    int roundCount = 0;
    boolean inputEnabled;
    boolean timerRunning;
    private TextureAtlas setAtlas;
    TextureAtlas levelAtlas;
    /**
     * Sidebar sprite to its dress, so findItemAt can resolve a touch to an item.
     */
    private Map spriteItems = new HashMap();
    private Point dragOffset;
    LevelState levelParams;
    /**
     * Set when a stage is built; the next draw clears it and hides the loading view, so that view
     * stays up until a frame of the new stage has been drawn.
     */
    private boolean needsRefresh = true;
    boolean dragging;
    Dress draggedItem;
    private MediaPlayer music;
    /**
     * Set in create to 50: slack around the carried sprite within which a touch still grabs it.
     */
    private double snapMargin;
    /**
     * Set in create to 40: radius within which the carried sprite snaps onto its target.
     */
    private double snapDistance;
    private DressSet currentPersona;

    View loadScreen;
    String introSound;

    View nextButton;
    View tryAgainButton;

    int starLevel;
    SharedPreferences prefs;
    private ProgressBar progressBar;
    ViewGroup timerRoot;
    ViewGroup resultsView;

    Sprite resultSprite;

    /**
     * Raised by the Next button's listener and consumed by draw, which then calls advanceLevel.
     */
    boolean pendingNextLevel;

    public DressingGameScreen(GameActivity activity) {
        super(activity, "common");
    }

    /**
     * Flips the touch y to top-down and tests it against dragSprite's box grown by snapMargin on
     * every side. For a sprite at top-left (100, 200) sized 80 by 120, x must lie in (50, 230) and
     * the flipped y in (150, 370); a touch at gdx y 1000 flips to 280 and counts.
     */
    private boolean isOverDragSprite(float gdxX, float gdxY) {
        float androidY = 1280.0F - gdxY;
        Point dragPosition = getDragCenter();
        return ((dragPosition.x - snapMargin < gdxX) && (gdxX < (dragPosition.x + dragSprite.getWidth() + snapMargin)) && (dragPosition.y - snapMargin < androidY) && (androidY < (dragPosition.y + dragSprite.getHeight() + snapMargin)));
    }

    /**
     * Rereads the level from the intent rather than using starLevel, and clears the round's
     * collections before either branch.
     */
    private void advanceLevel() {
        inputEnabled = false;

        int currentLevel = new LevelState(getActivity().getIntent().getExtras()).getLevel();

        clearRound();
        // From stage 5 on, the next level is unlocked only if it lies beyond the saved one and is
        // at most 4, is marked to flash, and the activity is finished.
        if (stage >= 5) {
            //get next level ++
            currentLevel++;

            if ((DressingSelectLevelActivity.getLastUnlockedLevel(getActivity()) < currentLevel) && (currentLevel <= 4)) {
                DressingSelectLevelActivity.setLastUnlockedLevel(getActivity(), currentLevel);

                DressingSelectLevelActivity.setFlashLevel(getActivity(), currentLevel);

            }
            getActivity().runOnUiThread(new FinishActivityRunnable(this));

        } else {
            setLoading(true);

            attempts = 1;
            stage += 1;
            // The stored timer value is zeroed so the new stage's timer starts from the beginning.
            prefs.edit().putInt("timerValue", 0).commit();
            startStage(currentLevel, stage);
        }
    }

    /**
     * Places the item on the persona using a region from the common atlas and remembers the sprite
     * for removeItem; null is ignored.
     */
    protected void addItem(Dress item) {
        if (item != null) {
            Sprite sprite = placeSprite(item, true);
            itemSprites.put(item, sprite);
        }
    }

    /**
     * Builds the scene for one stage. selectGroups must run before placeItems, because placeItems
     * dresses the persona in every outfit item whose category was not selected and leaves the
     * selected ones to the player; nextRound then fills the sidebar with the first category.
     */
    void beginRound(int level, int round, Outfit outfit) {
        stopMusic();

        Log.d("DressingGdxGame", " VISIBLE ");
        setLoading(true);

        stage = round;
        starLevel = level;
        inputEnabled = true;
        placedSprites.clear();
        spriteLayers.clear();
        stackedSprites.clear();
        currentOutfit = outfit;

        // The background is the level-atlas region named by the outfit's first dress, so an outfit
        // needs at least one dress.
        final String regionName = ((Dress) currentOutfit.getDresses().get(0)).getLevelRegionName();
        backgroundSprite = LayoutUtil.findRegionByName(levelAtlas, regionName);

        personaSprite = LayoutUtil.findRegionByName(getAtlas(), currentPersona.getPersonaRegion());
        // Centres the persona at x = 584 / 2 + (800 - 584) = 508 and y = 640, the middle of the
        // area right of x = 216.
        LayoutUtil.setCenteredPosition(personaSprite, new Vector2(584.0F / 2.0F + (800.0F - 584.0F), 640.0F));
        selectGroups(level, round);
        placeItems();
        loadMusic();

        nextRound();
        startMusic();

        getActivity().runOnUiThread(new DelayedStartTask(this));
        startTimer();

        Log.d("DressingGdxGame", " INVISIBLE ");

        needsRefresh = true;
    }

    /**
     * Fills the sidebar from category startIndex of toPlace and throws when that index is out of
     * range. Every item of the category that belongs to the outfit is taken first; other items are
     * then added while fewer than four are held and their region is not blocked by an item already
     * taken, so a correct item blocking region b keeps a distractor in region b off the list. The
     * list is shuffled and laid out in slots 0, 1 and so on.
     */
    private void chooseOptions(int startIndex, List toPlace) {
        if (toPlace.size() <= startIndex) {
            throw new IllegalArgumentException();
        }

        spriteItems.clear();
        DressCategory group = (DressCategory) toPlace.get(startIndex);
        optionSprites.clear();

        List items = group.getItems();

        List availableItems = new ArrayList();
        List blockedRegions = new ArrayList();

        for (Dress item : (List<Dress>) items) {
            if (currentOutfit.getDresses().contains(item)) {
                availableItems.add(item);
                blockedRegions.addAll(item.getBlockedRegions());
            }
        }

        for (Dress item : (List<Dress>) items) {
            if ((!currentOutfit.getDresses().contains(item)) && (!blockedRegions.contains(item.getRegionName())) && (availableItems.size() < 4)) {
                availableItems.add(item);
                blockedRegions.addAll(item.getBlockedRegions());
            }
        }

        Collections.shuffle(availableItems);

        int i = 0;
        for (Dress item : (List<Dress>) availableItems) {
            Sprite sprite = loadOptionSprite(item.getRegionName(), i);
            optionSprites.add(sprite);
            spriteItems.put(sprite, item);
            i++;
        }
    }

    private Sprite createSprite(Dress item) {
        return placeSprite(item, false);
    }

    /**
     * Runs once the carried sprite comes within snapDistance of its target. The item is drawn at
     * its target either way; a wrong item disables input and hands the placed sprite to
     * DelayedToastTask, while a right item closes its category and moves on.
     */
    private void dropItem() {
        Sprite sprite = createSprite(draggedItem);
        boolean isWrong = !currentOutfit.getDresses().contains(draggedItem);

        if (isWrong) {
            inputEnabled = false;
            getActivity().runOnUiThread(new DelayedToastTask(this, sprite));

        } else {
            // Removing from the subList view also removes the category from the shuffled copy
            // behind it; an empty list is what nextRound treats as the end of the round.
            selectedGroups.remove(draggedItem.getCategory());
            SoundManager.getInstance(getActivity()).playStartSound();

            nextRound();

            if (!selectedGroups.isEmpty()) {
                // The next correct-item track plays only when another category follows, since the
                // round's end plays its own sounds in finishRound.
                SoundManager.getInstance(getActivity()).playNextMusic();
            }

            // Clearing the carried item means the next touch must pick a fresh option.
            draggedItem = null;
            dragging = false;
        }
    }

    /**
     * Progress is saved only when the round did not time out. Then both the outro and the start
     * sound are played.
     */
    void finishRound(boolean timedOut) {
        if (!timedOut) {
            ProfessionsApp.getServices().saveProgress(DressingFactory
                    .getInstance().getSetPath(), starLevel, stage);
        }

        // stopTimer(true) clears timerActive, so a later resumeGame does not restart the timer.
        stopTimer(true);
        if (timedOut) {
            SoundManager.getInstance(getActivity()).play(currentPersona.getTimeoutSound());
            // On timeout the sidebar is hidden, leaving the unfinished outfit on view.
            showOptions = false;
        } else {
            SoundManager.getInstance(getActivity()).play(currentOutfit.getOutroSound());
            SoundManager.getInstance(getActivity()).playStartSound();
        }
        getActivity().runOnUiThread(new DelayedPromptTask(this, timedOut));
    }

    /**
     * Fades from opaque to transparent in 600 ms and back, 9 passes in all (one run plus 8
     * reversed repeats), about 5.4 seconds.
     */
    final Animation createFadeAnimation() {
        Animation blinkAnimation = new AlphaAnimation(1, 0);
        blinkAnimation.setDuration(600);
        blinkAnimation.setRepeatCount(8);
        blinkAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        return blinkAnimation;
    }

    /**
     * Returns dragSprite's top-left corner in top-down coordinates, as getSpriteCenter computes
     * it.
     */
    private Point getDragCenter() {
        return getSpriteCenter(dragSprite);
    }

    /**
     * Replaces dragSprite with a fresh sprite for draggedItem from the set atlas and returns its
     * size, so callers position the new sprite.
     */
    private Point getDragSpriteSize() {
        dragSprite = LayoutUtil.findRegionByName(setAtlas, draggedItem.getRegionName());
        return new Point((int) dragSprite.getWidth(), (int) dragSprite.getHeight());
    }

    /**
     * An item's target is its offset added to the persona's top-left in top-down coordinates:
     * persona at (300, 200) and offset (40, 120) give (340, 320). The result is null when the item
     * or its offset is null.
     */
    private Point getItemPosition(Dress item) {
        Point result = null;
        if (item != null) {
            Point relativePosition = item.getPosition();
            if (relativePosition != null) {
                Point spriteCenter = getSpriteCenter(personaSprite);
                result = new Point(relativePosition.x + spriteCenter.x, relativePosition.y + spriteCenter.y);
            }
        }
        return result;
    }

    /**
     * round is 1-based: round 1 reads index 0, and round 0 would throw. Outfits are reloaded when
     * the list is shorter than round, e.g. after create skipped loading for round > 1.
     */
    private Outfit getOutfit(int round) {
        if (outfits.size() < round) {
            loadOutfits();
        }
        return (Outfit) outfits.get(round - 1);
    }

    /**
     * Returns the sprite's top-left corner measured from the top of the 1280-high world: a sprite
     * at y 900 that is 300 high gives 1280 - 900 - 300 = 80.
     */
    private Point getSpriteCenter(Sprite sprite) {
        return new Point((int) sprite.getX(), (int) (1280.0F - sprite.getY() - sprite.getHeight()));
    }

    /**
     * Compares in world coordinates with y up, unlike isOverDragSprite, which flips y first.
     */
    private boolean hitTest(float x, float y, Sprite sprite) {
        return sprite.getBoundingRectangle().contains(x, y);
    }

    @Override
    protected void draw(SpriteBatch batch) {
        // Draw order sets the layering: background, persona, sidebar and options, worn items,
        // result picture, and the carried item on top of all.
        backgroundSprite.draw(batch);

        personaSprite.draw(batch);

        if (showOptions) {
            sidebarSprite.draw(batch);

            for (Sprite sprite : new ArrayList<Sprite>(optionSprites)) {
                sprite.draw(batch);
            }
        }

        for (Sprite sprite : new ArrayList<Sprite>(placedSprites)) {
            sprite.draw(batch);
        }

        if (resultSprite != null) {
            resultSprite.draw(batch);
        }

        if (dragSprite != null) {
            dragSprite.draw(batch);
        }

        if (needsRefresh) {
            needsRefresh = false;
            setLoading(false);
        }

        // The flag is cleared before advanceLevel, so one button press advances once.
        if (pendingNextLevel) {
            pendingNextLevel = false;
            advanceLevel();
        }
    }

    /**
     * True when the carried sprite's top-left lies less than snapDistance (40) from the item's
     * target. dx = 30 and dy = 20 give about 36.1 and snap, while dx = dy = 30 give about 42.4 and
     * do not; an item without a target never snaps.
     */
    private boolean isNearTarget() {
        boolean result = false;

        Point itemPosition = getItemPosition(draggedItem);
        if (itemPosition != null) {
            Point dragCenter = getDragCenter();
            int dx = itemPosition.x - dragCenter.x;
            int dy = itemPosition.y - dragCenter.y;
            result = Math.sqrt(dy * dy + dx * dx) < snapDistance;
        }

        return result;
    }

    /**
     * Releases the previous player before replacing it; an empty background-sound name leaves
     * music null, and the start, pause and stop helpers skip a null player.
     */
    private void loadMusic() {
        if (music != null) {
            music.release();
        }
        if (!currentOutfit.getBackgroundSound().equals("")) {
            music = DressingFactory.getInstance().createPlayer(getActivity(), currentOutfit.getBackgroundSound());
        } else {
            music = null;
        }
    }

    private Sprite loadOptionSprite(String regionName, int index) {
        Sprite result = LayoutUtil.findRegionByName(setAtlas, regionName);

        // The value passed is the smallest of 1, 186/getWidth() and 295/getHeight(). For example,
        // a width of 372 and a height of 200 give 0.5.
        result.setScale(Math.min(Math.min(1.0F, 186.00002F / result.getWidth()),
                Math.min(1.0F, (315.0F - 20.0F) / result.getHeight())));

        // Centres the sprite at x = 186 / 2 + 15 = 108 and stacks slots 315 apart from the top:
        // slot 0 sits at y = 157.5 + 1270 - 315 = 1112.5, slot 3 at 167.5.
        LayoutUtil.setCenteredPosition(result, new Vector2(
                186.00002F / 2.0F + 15.0F, 315.0F / 2.0F + (1270.0F - (index + 1) * 315.0F)));

        return result;
    }

    /**
     * One outfit per item of the persona's first category, in list order, so round n uses that
     * category's item n - 1.
     */
    private void loadOutfits() {
        outfits.clear();

        for (Dress dress : (List<Dress>) ((DressCategory) currentPersona.getCategories().get(0)).getItems()) {
            outfits.add(dress.getOutfit());
        }
    }

    private void moveDragSprite(float x, float y) {
        if (dragSprite != null) {
            positionSprite(x, y, dragSprite, (int) dragSprite.getWidth(), (int) dragSprite.getHeight());
        }
    }

    private void moveSprite(float x, float y, Sprite sprite) {
        positionSprite(x, y, sprite, (int) sprite.getWidth(), (int) sprite.getHeight());
    }

    /**
     * With no categories left, showOptions goes false and notifyRoundEnd raises roundCount a
     * second time, so DelayedCheckTask receives the count after both increments.
     */
    private void nextRound() {
        roundCount++;

        if (selectedGroups.isEmpty()) {
            showOptions = false;
            notifyRoundEnd();
        } else {
            showOptions = true;
        }

        moveDragSprite(0, 300);
        dragSprite = null;
        // With no groups left, the options are cleared, finishRound(false) runs and the result shows.
        if (selectedGroups.size() > 0) {
            chooseOptions(0, selectedGroups);
        } else {
            spriteItems.clear();
            optionSprites.clear();
            finishRound(false);
            showResult(false);
        }
    }

    private void notifyRoundEnd() {
        roundCount++;
        getActivity().runOnUiThread(new DelayedCheckTask(this, roundCount));
    }

    @Override
    public void create() {
        super.create();

        // Sets up what lasts for the whole screen: preferences, views, snap distances, the set
        // atlas and the persona. It then zeroes the stored timer and calls resumeGame, which
        // starts the first stage because stage is still 0.
        prefs = getActivity().getSharedPreferences("DRESSING_GAME_PREFERENCES", Activity.MODE_PRIVATE);

        loadScreen = getActivity().findViewById(R.id.load_screen);
        snapMargin = 50.0;
        snapDistance = 40.0;

        nextButton = getActivity().findViewById(R.id.next);
        tryAgainButton = getActivity().findViewById(R.id.try_again);
        resultsView = getActivity().findViewById(R.id.results);

        sidebarSprite = LayoutUtil.findRegionByName(getAtlas(), "sidebar");

        getActivity().runOnUiThread(new LayoutAdjuster(this));
        setAtlas = loadAtlas(DressingFactory.getInstance().getSetId());

        levelParams = new LevelState(getActivity().getIntent().getExtras());
        // Only levels 4 and up have a timer; otherwise its views stay null, which startTimer and
        // pause check.
        if (levelParams.getLevel() >= 4) {
            timerRoot = getActivity().findViewById(R.id.timer_root);
            progressBar = getActivity().findViewById(R.id.progress);
            getActivity().runOnUiThread(new LayoutAdjustRunnable(this));
        }
        DressingFactory factory = DressingFactory.getInstance();

        String iconRes = levelParams.getIcon();
        // With no break, the last set whose icon matches wins, and with no match currentPersona
        // stays null.
        for (DressSet persona : (List<DressSet>) factory.getSets()) {
            Log.d("DressingGdxGame", "iconRes:" + iconRes + " persona.getIcon():" + persona.getIcon());
            if (iconRes.equals(persona.getIcon())) {
                currentPersona = persona;
            }
        }
        // Later rounds leave the outfit list empty here; getOutfit loads it on first use.
        if (levelParams.getRound() <= 1) {
            loadOutfits();
        }

        prefs.edit().putInt("timerValue", 0).commit();
        prefs.edit().putBoolean("timerActive", false).commit();


        resumeGame();
    }

    private void pauseMusic() {
        if (music != null) {
            music.pause();
        }
    }

    /**
     * For each outfit dress, a category the player still has to fill loses that dress's sprite and
     * any other category is dressed at once; the worn sprites are then reordered by layer.
     */
    private void placeItems() {
        for (Dress dress : (List<Dress>) currentOutfit.getDresses()) {
            DressCategory group = dress.getCategory();

            if (selectedGroups.contains(group)) {
                removeSprite(dress.getSprite());
            } else {
                createSprite(dress);
            }
        }

        sortSprites();
    }

    /**
     * Loads the item's sprite, puts it at the item's target and registers it under the item's
     * layer. raiseSprite first moves the dress's own sprite to the end of the draw list, and
     * dragSprite is cleared so the carried copy stops being drawn once the item sits in place.
     */
    private Sprite placeSprite(Dress item, boolean fromCommon) {
        raiseSprite(item.getSprite());
        Point position = getItemPosition(item);
        Sprite sprite = loadItemSprite(item, fromCommon);

        addSprite(sprite, item.getLayer());
        moveSprite(position.x, position.y, sprite);
        dragSprite = null;
        sortSprites();
        return sprite;
    }

    // Converts a top-left based position into world coordinates and keeps it on screen
    private void positionSprite(float x, float y, Sprite sprite, int width, int height) {
        int targetX = (int) x;
        int targetY = (int) (1280.0F - y - height);
        int clampedY = 0;

        // x is clamped to 0 through 800 - width.
        if (targetX < 0) {
            targetX = 0;
        } else if (targetX + width > 800) {
            targetX = 800 - width;
        }

        // A negative targetY leaves clampedY at 0, pinning the sprite to the bottom; a top past
        // 1280 is pulled down to 1280 - height. With height 200, y = 100 gives 980, y = -50 gives
        // 1130, which becomes 1080, and y = 1200 gives -120, which becomes 0.
        if (targetY >= 0) {
            if (targetY + height > 1280) {
                clampedY = 1280 - height;
            } else {
                clampedY = targetY;
            }
        }
        Log.d("MOVEQQ", targetX + " : " + clampedY);

        sprite.setX(targetX);
        sprite.setY(clampedY);
    }

    /**
     * Moves the sprite to the end of the draw list so it is drawn last; a sprite not yet in the
     * list is appended anyway, and null is ignored.
     */
    private void raiseSprite(Sprite sprite) {
        if (sprite != null) {
            placedSprites.remove(sprite);
            placedSprites.add(sprite);
        }
    }

    /**
     * The three collections change together here and in addSprite, so sortSprites only reorders
     * sprites that are registered for drawing.
     */
    void removeSprite(Sprite sprite) {
        placedSprites.remove(sprite);
        stackedSprites.remove(sprite);
        spriteLayers.remove(sprite);
    }

    private void addSprite(Sprite sprite, Integer layer) {
        placedSprites.add(sprite);
        stackedSprites.add(sprite);
        spriteLayers.put(sprite, layer);
    }

    /**
     * Only a sprite placed by addItem is removed; null or unknown items are ignored.
     */
    protected void removeItem(Dress item) {
        if ((item != null) && (itemSprites.containsKey(item))) {
            Sprite sprite = (Sprite) itemSprites.get(item);
            removeSprite(sprite);
            itemSprites.remove(item);
        }
    }

    /**
     * Tells a fresh screen from a resumed one by stage. Once a stage has run, input is enabled,
     * music restarts and the timer resumes only if timerActive is still set, which pause leaves
     * true; with stage 0 and input off, the stage named in the intent is started.
     */
    private void resumeGame() {
        if (stage != 0) {
            inputEnabled = true;
        }
        startMusic();
        if (inputEnabled) {
            if (prefs.getBoolean("timerActive", false)) {
                startTimer();
            }
        } else {
            inputEnabled = true;
            startStage(levelParams.getLevel(), levelParams.getRound());
        }
    }

    /**
     * Removes the stacked sprites, then picks min(level, 3) categories at random to be dressed
     * this stage: one at level 1, three from level 3 up.
     */
    private void selectGroups(int level, int round) {
        for (int i = 0; i < stackedSprites.size(); i++) {
            removeSprite((Sprite) stackedSprites.get(i));
        }

        List allGroups = new ArrayList<DressCategory>(currentPersona.getCategories());

        Collections.shuffle(allGroups);
        selectedGroups = allGroups.subList(0, Math.min(level, 3));
    }

    // Re-adds placed sprites in ascending layer order so higher layers are drawn on top
    private void sortSprites() {
        Integer maxLayer = null;
        Integer minLayer = null;

        for (Sprite sprite : (Set<Sprite>) spriteLayers.keySet()) {
            Integer layer = (Integer) spriteLayers.get(sprite);

            if ((minLayer == null) || (minLayer > layer)) {
                minLayer = layer;
            }

            if ((maxLayer == null) || (maxLayer < layer)) {
                maxLayer = layer;
            }
        }

        // Each layer from lowest to highest is raised in turn, so the highest ends last in
        // placedSprites. Layers {A: 2, B: 0, C: 1} leave the tail as B, C, A; sprites with no
        // layer entry stay ahead of them and so are drawn beneath every layered sprite.
        for (int layer = minLayer; layer <= maxLayer; layer++) {
            for (Sprite sprite : (Set<Sprite>) spriteLayers.keySet()) {
                if (((Integer) spriteLayers.get(sprite)).intValue() == layer) {
                    raiseSprite(sprite);
                }
            }
        }
    }

    private void startMusic() {
        if (music != null) {
            // Loops the background track at 30% volume on both channels.
            music.setLooping(true);
            music.setVolume(0.3f, 0.3f);
            music.start();
        }
    }

    void showResult(final boolean timedOut) {
        // The timedOut flag becomes ResultRunnable's choice between the Next and Try again
        // buttons.
        getActivity().runOnUiThread(new ResultRunnable(this, timedOut));
    }

    /**
     * Loads the atlas and sounds for a stage, then calls beginRound. The level atlas is named by
     * the set id, an underscore and the round; on OutOfMemoryError, OpenRoundRunnable is posted
     * and levelAtlas keeps the old atlas.
     */
    private void startStage(int level, int round) {
        getActivity().runOnUiThread(new HideButtonRunnable(this));
        setLoading(true);

        TextureAtlas oldAtlas = levelAtlas;
        try {
            levelAtlas = loadAtlas(DressingFactory.getInstance().getSetId() + "_" + round);
        } catch (OutOfMemoryError ex) {

            getActivity().runOnUiThread(new OpenRoundRunnable(this));
        }
        // The previous level atlas is kept until loading the new one has been tried, and stays
        // when that load failed.
        if ((oldAtlas != null) && (oldAtlas != levelAtlas)) {
            oldAtlas.dispose();
        }


        currentOutfit = getOutfit(round);
        ArrayList<String> tracks = new ArrayList<String>();
        // Levels 4 and up use the long intro.
        if (level>=4) {
            introSound = currentOutfit.getLongIntro();
        } else {
           introSound = currentOutfit.getShortIntro();
        }
        // Intro, outro and timeout sounds are preloaded, the music playlist takes the correct
        // sounds, the ambient playlist the incorrect ones, and the snapping sound becomes the
        // start sound played on each right drop.
        tracks.add(introSound);

        tracks.add(currentOutfit.getOutroSound());
        tracks.add(currentPersona.getTimeoutSound());
        SoundManager soundManager = SoundManager.getInstance(getActivity());
        soundManager.loadSounds(tracks);
        soundManager.setAmbientPlaylist(currentPersona.getIncorrectSounds());
        soundManager.setMusicPlaylist(currentPersona.getCorrectSounds());
        soundManager.setStartSound(currentPersona.getSnappingSound());
        // Round 2 uses the first end sound and rounds 3 and up the second; round 1 keeps whatever
        // end sound was set before.
        if (round == 2) {
            soundManager.setEndSound((String) currentPersona.getEndSounds().get(0));
        } else
        if (round >= 3) {
            soundManager.setEndSound((String) currentPersona.getEndSounds().get(1));
        }

        Log.d("DressingGdxGame", " mIntroSound:" + introSound);
        beginRound(level, round, currentOutfit);

    }

    private void startTimer() {
        // Runs only from level 4 up with the timer view visible. It resumes from the stored
        // timerValue, sets timerActive so a pause and resume restarts it, and runs TimerRunnable
        // on a new thread.
        if ((starLevel >= 4) && (timerRoot != null) && (timerRoot.getVisibility() == View.VISIBLE)) {
            int initialValue = prefs.getInt("timerValue", 0);

            timerRunning = true;
            prefs.edit().putBoolean("timerActive", true).commit();
            getActivity().runOnUiThread(new SetProgressRunnable(this, progressBar, initialValue));

            new Thread(new TimerRunnable(this, initialValue, progressBar)).start();
        }
    }

    private void stopMusic() {
        if (music != null) {
            music.stop();
        }
    }

    private void stopTimer(boolean roundOver) {
        // Only a true argument clears timerActive. pause passes false so resumeGame restarts the
        // timer.
        if (roundOver)
            prefs.edit().putBoolean("timerActive", false).commit();
        timerRunning = false;
    }

    private void clearRound() {
        // Empties the round's bookkeeping but not placedSprites or optionSprites; beginRound
        // clears placedSprites when the next stage starts.
        stackedSprites.clear();
        spriteLayers.clear();
        spriteItems.clear();
        selectedGroups.clear();
    }

    /**
     * true picks getAtlas(), false picks setAtlas.
     */
    private Sprite loadItemSprite(Dress item, boolean fromCommon) {
        return LayoutUtil.findRegionByName(fromCommon ? getAtlas() : setAtlas, item.getRegionName());
    }

    @Override
    protected void onTouchStart(Vector2 pos, Vector2 initialPos) {
        // A touch near the carried sprite continues the drag with dragOffset taken here; any other
        // touch hit-tests the sidebar, which only sets draggedItem, and the sprite appears on the
        // next move or release.
        super.onTouchStart(pos, initialPos);
        if (inputEnabled) {
            dragOffset = toLocalPoint(pos.x, pos.y, dragSprite);

            dragging = (draggedItem != null) && isOverDragSprite(pos.x, pos.y);
            if (!dragging) {
                findItemAt(pos.x, pos.y);
            }
        }
    }


    @Override
    protected void onTouchDrag(Vector2 pos, Vector2 lastPos, Vector2 origin) {
        super.onTouchDrag(pos, lastPos, origin);
        if (inputEnabled) {
            if (dragging) {
                // x keeps the finger's horizontal offset, and y is chosen so positionSprite's flip
                // lands the sprite at pos.y + dragOffset.y. With the sprite at (100, 500) and a
                // first touch at (130, 560), dragOffset is (30, -60); a move to (200, 600) puts
                // the sprite at (170, 540).
                moveDragSprite((pos.x - dragOffset.x), (1280.0F - pos.y - dragOffset.y - dragSprite.getHeight()));

                // Snapping happens during the move, not on release.
                if (isNearTarget()) {
                    dropItem();
                }
            } else {
                // A picked item not yet carried gets a fresh sprite centred on the finger
                // horizontally with its bottom edge at the finger, and dragging starts from there.
                if (draggedItem != null) {
                    Point dragSize = getDragSpriteSize();
                    if (dragSize != null) {
                        float targetX = pos.x - dragSize.x / 2;
                        float targetY = 1280.0F - pos.y - dragSize.y;
                        positionSprite(targetX, targetY, dragSprite, dragSize.x, dragSize.y);
                        startDrag(pos.x, pos.y);
                    }
                }
            }
        }
    }

    @Override
    protected void onTouchEnd(Vector2 pos, Vector2 origin) {
        super.onTouchEnd(pos, origin);
        if (inputEnabled) {
            // A tap on an option without moving places the sprite under the finger the same way;
            // dragging is then reset, so the next touch must start near that sprite to carry it.
            if (!dragging) {
                if (draggedItem != null) {
                    Point dragSize = getDragSpriteSize();
                    if (dragSize != null) {
                        float targetX = pos.x - dragSize.x / 2;
                        float targetY = 1280.0F - pos.y - dragSize.y;
                        positionSprite(targetX, targetY, dragSprite, dragSize.x, dragSize.y);
                        startDrag(pos.x, pos.y);
                    }
                }
            }
            dragging = false;
        }
    }

    private void startDrag(float x, float y) {
        dragging = true;
        dragOffset = toLocalPoint(x, y, dragSprite);
    }

    private Point toLocalPoint(float x, float y, Sprite sprite) {
        // Offset from the sprite's bottom-left: x to the right, y as sprite y minus touch y, which
        // is negative above the bottom edge; a null sprite gives (0, 0).
        return (sprite == null) ? new Point() : new Point((int) (x - sprite.getX()), (int) (sprite.getY() - y));
    }

    /**
     * Takes the first sidebar sprite, in HashMap order, whose bounds contain the point; a miss
     * leaves draggedItem as it was.
     */
    private boolean findItemAt(float x, float y) {
        boolean result = false;
        for (Sprite sprite : (Set<Sprite>) spriteItems.keySet()) {
            if (hitTest(x, y, sprite)) {
                draggedItem = (Dress) spriteItems.get(sprite);
                result = true;
                break;
            }

        }

        return result;
    }

    @Override
    public void resume() {
        super.resume();
        resumeGame();
    }

    @Override
    public void pause() {
        // A visible timer is stopped with false, so timerActive survives and resumeGame can
        // restart it.
        pauseMusic();
        SoundManager.getInstance(getActivity()).stopAll();
        if (timerRoot != null)
            if (timerRoot.getVisibility() == View.VISIBLE) {
                stopTimer(false);
            }
        super.pause();
    }

    @Override
    public void dispose() {
        // Frees both atlases and the media player, then hides the main root view on the UI thread.
        if (setAtlas != null) {
            setAtlas.dispose();
        }
        if (levelAtlas != null) {
            levelAtlas.dispose();
        }
        if (music != null) {
            music.release();
        }
        hideView(getActivity().findViewById(R.id.main_root));
        super.dispose();
    }

    void setLoading(boolean visible) {
        // Posted through runOnUiThread, as every view change in this class is, since Android views
        // must be changed on the UI thread.
        getActivity().runOnUiThread(new SetVisibilityRunnable(this, visible));
    }

    void hideView(View view) {
        getActivity().runOnUiThread(new ViewCleanupRunnable(this, view));
    }

}
