/*
 * Robolectric tests of the DressingFactory singleton. They check parsing of the selected set into
 * personas, categories, dresses and outfits, and that getSets keeps its parsed list until the
 * selection changes. They also check that a bad selection fails only when sets are read, and that
 * sound and music names resolve to raw resources. The factory instance is shared by every case.
 */
package com.soltelix.android.professions.dressing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;

import com.soltelix.pack.professions.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class DressingFactoryTest {

    private final DressingFactory factory = DressingFactory.getInstance();

    /**
     * First dress in the given category of a persona.
     */
    private Dress first(DressSet set, int category) {
        return (Dress) ((DressCategory) set.getCategories().get(category)).getItems().get(0);
    }

    @Test
    public void parsesTheSelectedBlockOfFiveOutfits() {
        // Reads the factory's current selection: two personas, woman first.
        List sets = factory.getSets();
        assertEquals(2, sets.size());
        DressSet woman = (DressSet) sets.get(0);
        assertEquals("woman_icon", woman.getIcon());
        assertEquals("woman", woman.getPersonaRegion());
        assertEquals(Arrays.asList("end1", "end2"), woman.getEndSounds());
        assertEquals(4, woman.getCategories().size());
        for (Object category : woman.getCategories()) {
            assertEquals(5, ((DressCategory) category).getItems().size());
        }

        Dress shirt = first(woman, 2);
        // Region name wshirt1_20_180_3 comes with position (20, 180) and layer 3; its blocked list
        // holds the sibling wshirt2 id, and its background is bg1.
        assertEquals("wshirt1_20_180_3", shirt.getRegionName());
        assertEquals(new Point(20, 180), shirt.getPosition());
        assertEquals(Integer.valueOf(3), shirt.getLayer());
        assertEquals(Arrays.asList("wshirt2_20_180_3"), shirt.getBlockedRegions());
        assertEquals("bg1", shirt.getLevelRegionName());
        Outfit outfit = shirt.getOutfit();
        // The first dress of each of the four categories, the shirt among them, forms one outfit
        // in category order.
        assertEquals(Arrays.asList(first(woman, 0), first(woman, 1), shirt, first(woman, 3)), outfit.getDresses());
        assertEquals("music1", outfit.getBackgroundSound());

        // Set set_1 with variant 1 gives the man persona a shoes piece on background bg6.
        factory.selectSet("set_1", 1);
        Dress shoes = first((DressSet) factory.getSets().get(1), 0);
        assertEquals("mshoes6_30_720_1", shoes.getRegionName());
        assertEquals("bg6", shoes.getLevelRegionName());
    }

    @Test
    public void onlyAChangedSelectionDropsTheParsedSets() {
        // Selecting the same pair again keeps the very same list; a new set, or only a new
        // variant, makes a new one.
        factory.selectSet(null, 0);
        List sets = factory.getSets();
        factory.selectSet(null, 0);
        assertSame(sets, factory.getSets());
        factory.selectSet("set_2", 0);
        List other = factory.getSets();
        assertNotSame(sets, other);
        factory.selectSet("set_2", 1);
        assertNotSame(other, factory.getSets());
    }

    @Test
    public void missingDataFailsWhenTheSetsAreRead() {
        // selectSet does not throw for unknown data; the failure comes when getSets is called.
        factory.selectSet("no_such_set", 0);
        assertThrows(RuntimeException.class, factory::getSets);
        factory.selectSet(null, 1);
        assertThrows(RuntimeException.class, factory::getSets);
    }

    @Test
    public void soundsComeFromRawResourcesWhenTheSetHasNoAsset() {
        SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        ShadowSoundPool sounds = shadowOf(pool);
        // With the default selection snap resolves to raw snap, and with set_1 selected ready
        // resolves to raw ready, each through loadSound into a pool id.
        pool.play(factory.loadSound("snap", pool), 1, 1, 1, 0, 1);
        assertTrue(sounds.wasResourcePlayed(R.raw.snap));
        factory.selectSet("set_1", 0);
        pool.play(factory.loadSound("ready", pool), 1, 1, 1, 0, 1);
        assertTrue(sounds.wasResourcePlayed(R.raw.ready));

        // Media info is supplied for every source so the shadow player can prepare; createPlayer
        // returns null for a name with no track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(R.raw.music2, shadowOf(factory.createPlayer(RuntimeEnvironment.getApplication(), "music2")).getSourceResId());
        factory.selectSet(null, 0);
        assertEquals(R.raw.music1, shadowOf(factory.createPlayer(RuntimeEnvironment.getApplication(), "music1")).getSourceResId());
        assertNull(factory.createPlayer(RuntimeEnvironment.getApplication(), "no_such_track"));
    }
}
