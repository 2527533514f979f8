/*
 * Keeps one process-wide sound player: names are loaded into a SoundPool and mapped to sound IDs,
 * and play calls start streams whose IDs are kept so stopAll can pause them. loadSounds has to run
 * first, since it creates the pool that loading and playback use and clears the name map. Music
 * and ambient playlists are shuffled to choose a current track, which is loaded at once. The
 * playNext methods then play that track and choose the following one.
 */
package com.soltelix.android.professions.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.soltelix.android.professions.dressing.DressingFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SoundManager {

    private SoundPool soundPool;
    private HashMap sounds;
    private String startSound;
    private String endSound;
    private String currentMusic;
    private String currentAmbient;
    private List ambientPlaylist;
    private List musicPlaylist;
    private boolean ready;
    private static SoundManager instance;
    private List streamIds;
    private Context context;

    private SoundManager(Context ctx) {
        sounds = new HashMap();
        streamIds = new ArrayList();
        context = ctx;
    }

    /**
     * Only the first Context is kept; later calls return the existing instance and ignore their
     * argument.
     */
    public static SoundManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new SoundManager(ctx);
        }
        return instance;
    }

    public void playStartSound() {
        play(startSound, false);
    }

    public void playNextMusic() {
        play(currentMusic);
        pickNextMusic();
    }

    public void playNextAmbient() {
        play(currentAmbient);
        pickNextAmbient();
    }

    public void playEndSound() {
        play(endSound);
    }

    public void play(String name) {
        play(name, true);
    }

    public void play(String name, boolean shouldStopOthers) {
        if (shouldStopOthers) {
            // Start and end sounds can differ here: the start sound passes false and layers over
            // running streams, while every other play stops them first.
            stopAll();
        }
        startStream(name);
    }

    private void startStream(String name) {
        if (sounds.containsKey(name)) {
            // Plays at 0.99 volume on both channels, priority 1, no loop and normal rate; the
            // returned stream ID is recorded for stopAll.
            streamIds.add(soundPool.play(((Integer) (sounds.get(name))).intValue(), 0.99f, 0.99f, 1, 0, 1f));
        } else {
            Log.e("SoundManager", "++++++++++++ Cannot find audio for '" + name + "'");
        }
    }

    public void ensureLoaded(String name) {
        try {
            if (!sounds.containsKey(name)) {
                loadSound(name);
            }
        } catch (Exception e) {
            Log.e("SoundManager", "++++++++++++ RuntimeException : Cannot find audio for '" + name + "'");
            // Any load failure is logged and rethrown unchecked, so a bad name aborts the caller.
            throw new RuntimeException(e);
        }
    }

    public void stopAll() {
        if (soundPool != null) {
            Iterator itr = streamIds.iterator();
            while (itr.hasNext()) {
                int id = ((Integer) itr.next()).intValue();
                // Streams are paused, not stopped, and their IDs are dropped below, so this class
                // never resumes them.
                soundPool.pause(id);
            }
            streamIds.clear();
        }
    }

    public void setStartSound(String name) {
        startSound = name;
        ensureLoaded(startSound);
    }

    public void loadSounds(List names) {
        // The map is cleared here, so sounds loaded earlier, such as start or end sounds, cannot
        // play until loaded again.
        resetSoundPool();
        Iterator itr = names.iterator();
        while (itr.hasNext()) {
            String name = (String) itr.next();
            ensureLoaded(name);
        }
    }

    public void setMusicPlaylist(List names) {
        musicPlaylist = names;
        pickNextMusic();
    }

    public void setAmbientPlaylist(List names) {
        ambientPlaylist = names;
        pickNextAmbient();
    }

    public void setEndSound(String name) {
        endSound = name;
        ensureLoaded(endSound);
    }

    // Shuffles until a track other than the current one comes first
    private void pickNextMusic() {
        if (musicPlaylist != null) {
            do {
                Collections.shuffle(musicPlaylist);
            } while (musicPlaylist.size() > 1 && musicPlaylist.get(0) == currentMusic);
            currentMusic = (String) musicPlaylist.get(0);
            ensureLoaded(currentMusic);
        }
    }

    // Shuffles until a track other than the current one comes first
    private void pickNextAmbient() {
        if (ambientPlaylist != null) {
            do {
                Collections.shuffle(ambientPlaylist);
            } while (ambientPlaylist.size() > 1 && ambientPlaylist.get(0) == currentAmbient);
            currentAmbient = (String) ambientPlaylist.get(0);
            ensureLoaded(currentAmbient);
        }
    }

    private void loadSound(String name) {
        // Stores the sound ID that the loader returns for this pool.
        sounds.put(name, DressingFactory.getInstance().loadSound(name,
                soundPool));
    }

    private void resetSoundPool() {
        if (soundPool != null) {
            soundPool.release();
        }
        // At most 4 streams play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

        sounds.clear();

        ready = true;
    }
}
