/*
 * Process-wide holder that loads dressing content for the currently selected set. initialize must
 * run before getInstance returns anything but null. selectSet chooses a set name and index, and
 * getSets lazily parses that set's JSON asset into dress sets whose categories hold the five
 * outfits for the index. Short sounds go into a SoundPool and longer ones into a MediaPlayer; both
 * look first in the set's asset folder and fall back to a raw resource of the same name. A null
 * set name means the default set, which is read from set_default.json and raw resources only.
 */
package com.soltelix.android.professions.dressing;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.soltelix.android.professions.common.Strings;
import com.soltelix.pack.professions.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton class that handles creating objects required for a new dressing task (similar to 
 * Factory).
 */
public final class DressingFactory {

    /**
     * Null until initialize is called.
     */
    private static DressingFactory instance;
    
    /**
     * Calling this again replaces the instance, which drops the current selection and any cached
     * sets.
     */
    public static void initialize(Context context) {
        instance = new DressingFactory(context);
    }

    public static DressingFactory getInstance() {
        return instance;
    }

    private Context context;
    private String dataPath; //An asset path pointing to the data about the selected set 
    private String setName; //The name of the set that is currently selected
    /**
     * Chooses which block of five outfits is read from the set's dress list; 0 is the first block.
     */
    private int index;
    
    /**
     * Result of loadSets for the current name and index; null means it is not loaded yet.
     */
    private List cachedSets;
    
    public void selectSet(String newSetName, int newIndex) {
        // State is reset only when the name or index really changes, so selecting the same set
        // again keeps the parsed cache.
        if (!Strings.equal(setName, newSetName) || (index != newIndex)) {
            setName = newSetName;
            index = newIndex;
            // For example, the name abc gives data/abc/, and file names are appended to it
            // directly.
            dataPath = setName == null ? null : "data/" + setName + "/";
            cachedSets = null;
        }
    }

    public int getIndex() {
        return index;
    }

    public String getSetPath() {
        return setName + "/" + index;
    }
    
    /**
     * The default set falls back to set_0, so default index 1 gives set_01, and set abc with index
     * 0 gives abc0.
     */
    public String getSetId() {
        return (setName == null ? "set_0" : setName) + index;
    }
    
    private boolean isDefaultSet() {
        return setName == null;
    }

    /**
     * Returns the SoundPool sound id. A named set tries its asset folder first, and the default
     * set goes straight to raw resources.
     */
    public int loadSound(String soundName, SoundPool soundPool) {
        return loadSoundFile(soundName, soundPool, false);
    }
    
    /**
     * useResources forces the raw resource path. Only the fallback after a failed asset open sets
     * it, so the recursion is at most one level deep.
     */
    private int loadSoundFile(String soundName, SoundPool soundPool, boolean useResources) {
        int soundId;
        
        if (!useResources && !isDefaultSet()) {
            AssetFileDescriptor assetDescriptor = null;
            try {
                // Sounds in a set folder are expected as <name>.ogg, for example
                // data/abc/click.ogg.
                assetDescriptor = context.getAssets().openFd(dataPath + soundName + ".ogg");
                soundId = soundPool.load(assetDescriptor, 1);
            } catch (IOException e) {
                //Fall back to the raw resource with the same name:
                soundId = loadSoundFile(soundName, soundPool, true);
            } finally {
                // The descriptor is closed on every path, including after the fallback load.
                if (assetDescriptor != null) {
                    try {
                        assetDescriptor.close();
                    } catch(IOException ignored) {}
                }
            }
        } else {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // The raw resource is found by name at run time, so soundName must match a file under
            // res/raw without its extension.
            int resId = resources.getIdentifier(soundName, "raw", packageName);
            soundId = soundPool.load(context, resId, 1);
        }
        
        return soundId;
    }

    /**
     * @return The dress sets of the selected set, parsed once and then cached.
     */
    public List getSets() {
        // Parses at most once per selection, because selectSet sets the cache back to null when
        // the selection changes.
        if (cachedSets == null) {
            cachedSets = loadSets();
        }
        return cachedSets;
    }
    
    /**
     * Any failure, such as a missing asset, bad JSON or too few dress entries for the index, is
     * rethrown unchecked. getSets therefore either returns the full list or throws.
     */
    private List loadSets() {
        List sets = new ArrayList();
        
        InputStream inputStream = null;
        try {
            JSONArray setsArray;
            try {
                if (isDefaultSet()) {
                    inputStream = context.getAssets().open("set_default.json");
                } else { 
                    // The JSON file name comes from a string resource and is appended to the set's
                    // folder path.
                    inputStream = context.getAssets().open(dataPath + context.getString(R.string.json_for_set_name));
                }
                String fileContents = readStream(inputStream);
                
                setsArray = new JSONArray(fileContents);
            } finally {
                // Runs even when reading or JSON parsing throws, so the stream is released before
                // the exception is wrapped.
                if (inputStream != null) inputStream.close(); 
            }
            // Builds one DressSet per element of the top-level JSON array, in file order.
            for (int i = 0; i < setsArray.length(); ++i) {
                JSONObject setObject = setsArray.getJSONObject(i);
                DressSet set = parseSet(setObject);
                sets.add(set);
            }
		} catch (Exception e) {
            throw new RuntimeException(e);
		}
        
        return sets;
    }
    
    private DressingFactory(Context context) {
        this.context = context;
    }
    
    /**
     * Reads the stream into memory until it ends. A read error stops the loop and returns whatever
     * was read so far.
     */
    private String readStream(InputStream stream) {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            final int bytesRead;
            try {
                bytesRead = stream.read(buffer);
            } catch (IOException e) {
                break;
            }
            // At end of stream, both streams are closed before the loop exits.
            if (bytesRead == -1) {
                try {
                    s.close();
                    stream.close();
                } catch (IOException e) {
                    /* ignore */
                }
                break;
            }
            s.write(buffer, 0, bytesRead);
        }
        // toString decodes the bytes with the platform default charset.
        return s.toString();
    }
    
    /**
     * Every key read here is required. A missing key makes the JSON getters throw JSONException,
     * which loadSets wraps in a RuntimeException.
     */
    private DressSet parseSet(JSONObject setObject) throws JSONException {
        DressSet set = new DressSet();

        set.setName(setObject.getString("name"));
		set.setIcon(setObject.getString("icon"));

		List correctSounds = new ArrayList();
        JSONArray correctSoundsArray = setObject.getJSONArray("correct_sounds");
        for(int i = 0; i<correctSoundsArray.length(); i++){
        	correctSounds.add(correctSoundsArray.getString(i));
        }
		set.setCorrectSounds(correctSounds);

		List incorrectSounds = new ArrayList();
        JSONArray incorrectSoundsArray = setObject.getJSONArray("incorrect_sounds");
        for(int i = 0; i<incorrectSoundsArray.length(); i++){
        	incorrectSounds.add(incorrectSoundsArray.getString(i));
        }
		set.setIncorrectSounds(incorrectSounds);

		List mismatchedSounds = new ArrayList();
        JSONArray mismatchedSoundsArray = setObject.getJSONArray("mismatched_sounds");
        for(int i = 0; i<mismatchedSoundsArray.length(); i++){
        	mismatchedSounds.add(mismatchedSoundsArray.getString(i));
        }
		set.setMismatchedSounds(mismatchedSounds);

		set.setTimeoutSound(setObject.getString("timeout_sound"));
		set.setSnappingSound(setObject.getString("snapping_sound"));

		// Only shirt and trousers have default dresses; parseDresses attaches them to each
		// outfit's shirt and trousers.
		Map defaultDresses = new HashMap();
		JSONObject defaultDressesObject = setObject.getJSONObject("default_dresses");
		defaultDresses.put("shirt", parseDress(defaultDressesObject.getJSONObject("shirt")));
		defaultDresses.put("trousers", parseDress(defaultDressesObject.getJSONObject("trousers")));
		
		// Categories are built from the dresses array using the current index.
		set.setCategories(parseDresses(setObject.getJSONArray("dresses"), defaultDresses));
		
        return set;
    }

	/**
	 * Builds four categories in the fixed order shoes, trousers, shirt, cap. Each outfit adds one
	 * dress to each category, so item i of every category belongs to the same outfit.
	 */
	private List parseDresses(JSONArray dressesArray, Map defaultDresses) throws JSONException {
		List result = new ArrayList();

		//create categories:
		DressCategory shoesCategory = new DressCategory();
		DressCategory trousersCategory = new DressCategory();
		DressCategory shirtCategory = new DressCategory();
		DressCategory capCategory = new DressCategory();
		
		shoesCategory.setName("shoes");
		trousersCategory.setName("trousers");
		shirtCategory.setName("shirt");
		capCategory.setName("cap");
		
		List shoesItems = new ArrayList();
		List trousersItems = new ArrayList();
		List shirtItems = new ArrayList();
		List capItems = new ArrayList();
		
		shoesCategory.setItems(shoesItems);
		trousersCategory.setItems(trousersItems);
		shirtCategory.setItems(shirtItems);
		capCategory.setItems(capItems);
		
		result.add(shoesCategory);
		result.add(trousersCategory);
		result.add(shirtCategory);
		result.add(capCategory);
		
		//Each index selects the next block of five outfits:
		int outfitsPerIndex = 5;
		// For index 1, start is 5 and end is 10, so entries 5 through 9 are read. The array needs
		// at least (index + 1) * 5 entries, or getJSONObject throws.
		int start = this.index * outfitsPerIndex;
		int end = start + outfitsPerIndex;
		
		for (int i = start; i < end; ++i) {
		    JSONObject dressInfo = dressesArray.getJSONObject(i);
		    
		    ArrayList dressesArrayList = new ArrayList();
		    Outfit outfit = new Outfit();
		    outfit.setDresses(dressesArrayList);
		    
		    String background = dressInfo.getString("background");
		    Dress shoes = parseDress(dressInfo.getJSONObject("shoes"));
		    Dress trousers = parseDress(dressInfo.getJSONObject("trousers"));
		    Dress shirt = parseDress(dressInfo.getJSONObject("shirt"));
		    Dress cap = parseDress(dressInfo.getJSONObject("cap"));
		    
		    // Shoes and cap get no default dress.
		    trousers.setDefault((Dress) defaultDresses.get("trousers"));
		    shirt.setDefault((Dress) defaultDresses.get("shirt"));
		    
		    // Dresses inside an outfit follow the same order as the categories: shoes, trousers,
		    // shirt, cap.
		    linkDress(outfit, shoes);
		    linkDress(outfit, trousers);
		    linkDress(outfit, shirt);
		    linkDress(outfit, cap);
		    
		    shoes.setCategory(shoesCategory);
		    trousers.setCategory(trousersCategory);
		    shirt.setCategory(shirtCategory);
		    cap.setCategory(capCategory);
		    
		    //add dresses to categories:
		    shoesItems.add(shoes);
		    trousersItems.add(trousers);
		    shirtItems.add(shirt);
		    capItems.add(cap);
		    
		    // Each dress carries its outfit's background directly.
		    shoes.setBackground(background);
		    trousers.setBackground(background);
		    shirt.setBackground(background);
		    cap.setBackground(background);
		    
		    // Outfits are not added to the result; they are reachable only through each dress's
		    // outfit link.
		    outfit.setBackgroundSound(dressInfo.getString("background_sound"));
		    outfit.setIntroSound(dressInfo.getString("intro_sound"));
		    outfit.setIntroHurrySound(dressInfo.getString("intro_hurry_sound"));
		    outfit.setReadySound(dressInfo.getString("ready_sound"));
		}
		
		return result;
	}

	/**
	 * Keeps the link two-way: the outfit lists the dress, and the dress points back to the outfit.
	 */
	private void linkDress(Outfit outfit, Dress dress){
		outfit.getDresses().add(dress);
		dress.setOutfit(outfit);
	}
	
	private Dress parseDress(JSONObject dressObject) throws JSONException {
	    Dress dress = new Dress();
	    
	    String resId = dressObject.getString("res_id");
	    dress.setResId(resId);
	    
	    //The resource ID has the form <name>_<x>_<y>_<number>:
	    String[] split = resId.split("_");
	    // For example, res_id coat_120_45_3 gives x 120, y 45 and number 3. The name part must
	    // contain no underscore, and the next three parts must be integers, or indexing or
	    // parseInt throws.
	    int x = Integer.parseInt(split[1]);
	    int y = Integer.parseInt(split[2]);
	    int number = Integer.parseInt(split[3]);
	    dress.setNumber(number);
	    dress.setPosition(new Point(x, y));
	    
	    // Similar dresses are kept as name strings, not resolved to Dress objects.
	    JSONArray similarDressesJson = dressObject.getJSONArray("similar_dresses");
	    List similarDresses = new ArrayList();
	    for(int i = 0; i< similarDressesJson.length(); i++){
	        similarDresses.add(similarDressesJson.getString(i));
	    }
	    dress.setSimilarDresses(similarDresses);
	    return dress;
	}

    /**
     * Asset sounds are opened through the factory's own context, while the resource fallback uses
     * the context passed in.
     */
    public MediaPlayer createPlayer(Context context, String soundName) {
        MediaPlayer player = null;
        
        // dataPath is null exactly when no set is selected, so the default set reads only from raw
        // resources.
        if (dataPath == null) {
            player = createPlayerFromResource(context, soundName);
        } else {
            AssetFileDescriptor assetDescriptor = null;
            try {
                assetDescriptor = this.context.getAssets().openFd(dataPath + soundName + ".ogg");
                player = new MediaPlayer();
                // Offset and length are passed because an asset descriptor can point into the
                // packaged file rather than into a standalone file.
                player.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
                player.prepare();
            } catch (Exception e) {
                // A partly set up player is released before falling back, so it does not keep
                // holding its native resources.
                if (player != null) {
                    player.release();
                }
                player = createPlayerFromResource(context, soundName);
            } finally {
                if (assetDescriptor != null) {
                    try { 
                        assetDescriptor.close(); 
                    } catch (IOException ignored) {}
                }
            }
        }
        
        return player;
    }

    /**
     * Returns null when no R.raw field has this name or when MediaPlayer.create fails; the
     * exception is only logged.
     */
    private MediaPlayer createPlayerFromResource(Context context, String soundName) {
        MediaPlayer player = null;
        
        try {
            //Look up the raw resource ID by the sound's name:
            Class rClass = R.raw.class;
            // The sound name must exactly match a public field of R.raw.
            Field field = rClass.getField(soundName);
            // R.raw fields are static, so getInt takes null as the instance.
            int soundId = field.getInt(null);
            player = MediaPlayer.create(context, soundId);
        } catch (Exception e) {
            Log.d("DressingFactory", "Exception during createMediaPlayer.", e);
        }
        
        return player;
    }
}
