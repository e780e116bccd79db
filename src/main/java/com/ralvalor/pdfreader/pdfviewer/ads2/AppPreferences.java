/*
 * Keeps the app's settings, counters, saved JSON and document details in one private
 * SharedPreferences file. Every key is built from an entry of a string table that the static
 * initializer fills at class load. Most keys go through CommonUtils.encrypt, keyed by KEY_SALT
 * plus the package name; the first-config time instead uses CipherUtil.deriveKey. Some string
 * values are encrypted the same way before storage, while search values are stored as given. All
 * instances share one static Context, and some setters log through DebugLog or flip the shared
 * DebugLog.verbose and EventLogger.enabled flags.
 */
package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvalor.pdfreader.pdfviewer.model.Category;

import java.util.ArrayList;

/**
 * Centralized SharedPreferences manager
 */
public class AppPreferences {
    /**
     * Created by the first getInstance call and then returned unchanged; later calls ignore the
     * context they pass.
     */
    private static AppPreferences instance;
    /**
     * Static, so it is shared by every instance: each constructor call replaces it, and all
     * methods on any instance then use the most recently passed Context.
     */
    private static Context context;
    /**
     * Lookup table of decoded strings, indexed by position; the preference file name, the salt and
     * every key and log prefix below come from it.
     */
    private static final String[] strings;

    // Decodes the string table from length-prefixed, XOR-masked blocks
    static {
        // Holds up to 38 entries, so the blocks together must yield no more than 38 segments or
        // the store below runs past the array.
        String[] decoded = new String[38];
        String[] blocks = {"", ""};
        // One entry per block, read by the same index: the length of that block's first segment.
        // Later segment lengths are stored inside the block data itself.
        int[] firstLengths = {26, 21};
        // Not reset between blocks, so the second block's strings continue the numbering right
        // after the first block's.
        int count = 0;
        for (int block = 0; block < blocks.length; block++) {
            String data = blocks[block];
            int start = 0;
            int segmentLength = firstLengths[block];
            while (true) {
                // Copies out the current segment only; the length char that follows it is not part
                // of the decoded text.
                char[] chars = data.substring(start, start + segmentLength).toCharArray();
                for (int k = 0; k < chars.length; k++) {
                    // The mask repeats every 7 chars, counting from the start of each segment: for
                    // k = 9, 9 % 7 = 2 gives mask 127, and for k = 8, 8 % 7 = 1 gives mask 109.
                    int mod = k % 7;
                    int mask = mod == 0 ? 112 : mod == 1 ? 109 : mod == 2 ? 127 : mod == 3 ? 52
                            : mod == 4 ? 31 : mod == 5 ? 105 : 62;
                    // XOR with the same mask is its own inverse, so this single pass both masks
                    // and unmasks a char.
                    chars[k] = (char) (mask ^ chars[k]);
                }
                // Interned so that equal decoded strings share one instance.
                decoded[count++] = new String(chars).intern();
                // Example: a first segment of length 26 at start 0 ends at 26; the char at index
                // 26 gives the next length, and the next segment starts at 27.
                int next = start + segmentLength;
                // Stops when a segment ends exactly at or past the end of the block, so each block
                // must end on a segment boundary with no trailing length char.
                if (next >= data.length()) {
                    break;
                }
                // The next length is the numeric value of a single char, so one segment can be at
                // most 65535 chars long.
                segmentLength = data.charAt(next);
                start = next + 1;
            }
        }
        // Published only after every block is decoded, so the static fields below see the full
        // table.
        strings = decoded;
    }

    /**
     * These initializers read strings, and Java runs static initializers in textual order; they
     * must stay below the static block, or strings is still null when they run.
     */
    private static final String PREFS_NAME = AppPreferences.strings[8];
    /**
     * Mixed into the secret of every CommonUtils.encrypt call here, together with the package
     * name.
     */
    private static final String KEY_SALT = AppPreferences.strings[26];
    private static final String KEY_LAST_LAUNCH_TIME = AppPreferences.strings[21];
    
    /**
     * Public, so callers can bypass getInstance; doing so still overwrites the shared static
     * context.
     */
    public AppPreferences(Context context) {
        AppPreferences.context = context;

    }
    
    /**
     * Lazily creates the single instance; no synchronization is done here, and a context passed
     * after the first call is never stored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Returns the stored int, or 0 when the key is absent or when key derivation or the read
     * throws.
     */
    public int getFirstConfigTime() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Uses CipherUtil.deriveKey rather than CommonUtils.encrypt, so this key only matches
            // the one written by setFirstConfigTime, which derives it the same way.
            String hashKey = CipherUtil.deriveKey(context, AppPreferences.strings[36]);
            return prefs.getInt(hashKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the getter, this has no try block, so an exception from deriveKey or
     * getSharedPreferences reaches the caller.
     */
    public void setFirstConfigTime(int time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String hashKey = CipherUtil.deriveKey(context, AppPreferences.strings[36]);
        editor.putInt(hashKey, time);
        editor.apply();
    }

    /**
     * Returns 0 both when the value was never written and when encryption or the read fails.
     */
    public int getFlurryActivateTime() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Every CommonUtils key below follows this pattern, key name plus KEY_SALT + package
            // name, so a getter finds its value only if its setter used the same table entry and
            // the same package.
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[37], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Exceptions are printed and swallowed, so a failed write leaves any earlier value in place
     * without telling the caller.
     */
    public void setFlurryActivateTime(int time) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[37], KEY_SALT + context.getPackageName());
            editor.putInt(encryptedKey, time);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the KEY_LAST_LAUNCH_TIME constant rather than a direct table lookup; the stored int is
     * written through apply, which returns before the disk write completes.
     */
    public void setLastLaunchTime(int time) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String encryptedKey = CommonUtils.encrypt(KEY_LAST_LAUNCH_TIME, KEY_SALT + context.getPackageName());
            editor.putInt(encryptedKey, time);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to false when never written or when anything in the lookup throws.
     */
    public boolean isRatingPrompted() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[33], KEY_SALT + context.getPackageName());
            return prefs.getBoolean(encryptedKey, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the flag under the same derived key that isRatingPrompted reads.
     */
    public void setRatingPrompted(boolean prompted) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[33], KEY_SALT + context.getPackageName());
            editor.putBoolean(encryptedKey, prompted);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Logs the uri, stores it encrypted under an encrypted key, and may invert DebugLog.verbose;
     * no try block, so failures propagate.
     */
    public void setCurrentDocument(String uri) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Read before the write, so the toggle below depends on the flag's value at entry.
        boolean debug = EventLogger.enabled;
        DebugLog.getInstance().logLong(AppPreferences.strings[13] + uri);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[34], KEY_SALT + context.getPackageName());
        // The value is encrypted with the same secret as the key, so getCurrentDocument must
        // decrypt with KEY_SALT + package name as well.
        String encryptedValue = CommonUtils.encrypt(uri, KEY_SALT + context.getPackageName());
        editor.putString(encryptedKey, encryptedValue);
        editor.apply();
        // When EventLogger.enabled was true at entry, DebugLog.verbose is inverted; calling this
        // twice in that state restores it. setReadingMode reads DebugLog.verbose, so call order
        // between the two matters.
        if (debug)
            DebugLog.verbose ^= true;
    }
    
    /**
     * Reads the encrypted value with "" as default and returns what decrypt yields for it,
     * including when nothing was stored; any exception gives null.
     */
    public String getCurrentDocument() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[34], KEY_SALT + context.getPackageName());
            String encryptedValue = prefs.getString(encryptedKey, "");
            return CommonUtils.decrypt(encryptedValue, KEY_SALT + context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here, unlike getRecordsJson and getConfigJson, which fall back to "".
        return null;
    }
    
    /**
     * Encrypts both key and JSON text; saveRecords is the path that serializes a list before
     * calling this.
     */
    public void setRecordsJson(String json) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[27], KEY_SALT + context.getPackageName());
            String encryptedValue = CommonUtils.encrypt(json, KEY_SALT + context.getPackageName());
            editor.putString(encryptedKey, encryptedValue);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Returns the decrypted JSON, or "" when decrypt gives null or anything throws, so callers
     * never receive null.
     */
    public String getRecordsJson() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[27], KEY_SALT + context.getPackageName());
            String encryptedValue = prefs.getString(encryptedKey, "");
            String decrypted = CommonUtils.decrypt(encryptedValue, KEY_SALT + context.getPackageName());
            // Maps a null decrypt result to "" so JSON parsing upstream always receives a string.
            return decrypted == null ? "" : decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Same read shape as getRecordsJson but under its own table entry; never returns null.
     */
    public String getConfigJson() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[3], KEY_SALT + context.getPackageName());
            String encryptedValue = prefs.getString(encryptedKey, "");
            String decrypted = CommonUtils.decrypt(encryptedValue, KEY_SALT + context.getPackageName());
            return decrypted == null ? "" : decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Failures are printed and dropped, leaving the previous config in place.
     */
    public void setConfigJson(String json) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[3], KEY_SALT + context.getPackageName());
            String encryptedValue = CommonUtils.encrypt(json, KEY_SALT + context.getPackageName());
            editor.putString(encryptedKey, encryptedValue);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * No try block: an encryption failure propagates to the caller, and the name is stored
     * encrypted.
     */
    public void setAccountName(String name) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[12], KEY_SALT + context.getPackageName());
        String encryptedValue = CommonUtils.encrypt(name, KEY_SALT + context.getPackageName());
        editor.putString(encryptedKey, encryptedValue);
        editor.apply();
    }

    /**
     * Returns decrypt's result directly, with no null mapping and no exception handling, unlike
     * getRecordsJson.
     */
    public String getAccountName() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[12], KEY_SALT + context.getPackageName());
        String encryptedValue = prefs.getString(encryptedKey, "");
        return CommonUtils.decrypt(encryptedValue, KEY_SALT + context.getPackageName());
    }
    
    /**
     * A null list is ignored; otherwise the list is serialized by RemoteDataLoader and stored
     * through setRecordsJson, and a serialization failure is printed and leaves the stored JSON
     * unchanged.
     */
    public void saveRecords(ArrayList<Category> records) {
        if (records != null)
            try {
                String json = RemoteDataLoader.getInstance().toJson(records);
                setRecordsJson(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    
    /**
     * The int is stored as given; no range check is made on the mode value.
     */
    public void setPageOrientation(int mode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[30], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, mode);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset; there is no try block, so exceptions reach the caller, and a value
     * stored under this key with another type would make getInt throw ClassCastException.
     */
    public int getPageOrientation() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[30], KEY_SALT + context.getPackageName());
        return prefs.getInt(encryptedKey, 0);
    }
    
    /**
     * Stores the boolean under an encrypted key read back by isNightMode.
     */
    public void setNightMode(boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[20], KEY_SALT + context.getPackageName());
        editor.putBoolean(encryptedKey, enabled);
        editor.apply();
    }
    
    /**
     * Defaults to false when the key has never been written.
     */
    public boolean isNightMode() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[20], KEY_SALT + context.getPackageName());
        return prefs.getBoolean(encryptedKey, false);
    }
    
    /**
     * Logs the new mode together with the current ad count, stores the mode, then may flip
     * EventLogger.enabled.
     */
    public void setReadingMode(int mode) {
        // Uses the same log prefix as setAdShowCount; getAdShowCount performs a preferences read
        // before this write.
        DebugLog.getInstance().logLong(AppPreferences.strings[5] + mode + " " + getAdShowCount());
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[25], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, mode);
        // Captured before apply, so the assignment below is based on the flag's value at this
        // point.
        boolean debug=EventLogger.enabled;
        editor.apply();
        // Only when DebugLog.verbose is set is EventLogger.enabled inverted; setCurrentDocument
        // can change DebugLog.verbose, so the outcome depends on which was called earlier.
        if(DebugLog.verbose)
        EventLogger.enabled = !debug;
    }
    
    /**
     * Returns 0 when unset or when encryption or the read throws.
     */
    public int getReadingMode() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[25], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Stores the size as given under its own encrypted key.
     */
    public void setFontSize(int size) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[4], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, size);
        editor.apply();
    }
    
    /**
     * Returns 0 for never-written values, so 0 cannot be told apart from an absent setting.
     */
    public int getFontSize() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[4], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Logs the value with a prefix from the table before storing it under an encrypted key.
     */
    public void setBrightness(int value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        DebugLog.getInstance().logLong(AppPreferences.strings[10] + value);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[31], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, value);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or on failure.
     */
    public int getBrightness() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[31], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Stores the zoom level as a plain int under an encrypted key.
     */
    public void setZoomLevel(int level) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[15], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, level);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or when anything in the lookup throws.
     */
    public int getZoomLevel() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[15], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Stores the time as given; unlike setFirstConfigTime, its key comes from CommonUtils.encrypt.
     */
    public void setLastConfigTime(int time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[24], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, time);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or on failure.
     */
    public int getLastConfigTime() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[24], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Logs the new count followed by the currently stored one, so the log shows the old value next
     * to the new before the write.
     */
    public void setAdShowCount(int count) {
        DebugLog.getInstance().logLong(AppPreferences.strings[5] + count + " " + getAdShowCount());
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[23], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, count);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or on failure, which also makes the value logged in setAdShowCount and
     * setReadingMode 0 on first use.
     */
    public int getAdShowCount() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[23], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Logs the index between put and apply; the editor's change is not visible to readers until
     * apply runs.
     */
    public void setTabIndex(int index) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[22], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, index);
        DebugLog.getInstance().logLong(AppPreferences.strings[0] + index);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset; no try block, so exceptions propagate.
     */
    public int getTabIndex() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[22], KEY_SALT + context.getPackageName());
        return prefs.getInt(encryptedKey, 0);
    }
    
    /**
     * Only the key is encrypted here; the query itself is stored as given, unlike
     * setDocumentTitle, which encrypts its value.
     */
    public void setSearchQuery(String query) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[18], KEY_SALT + context.getPackageName());
        editor.putString(encryptedKey, query);
        editor.apply();
    }
    
    /**
     * Returns the stored plain text, or "" when never written.
     */
    public String getSearchQuery() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[18], KEY_SALT + context.getPackageName());
        return prefs.getString(encryptedKey, "");
    }
    
    /**
     * Like setSearchQuery, the history string is stored unencrypted under an encrypted key.
     */
    public void setSearchHistory(String history) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[17], KEY_SALT + context.getPackageName());
        editor.putString(encryptedKey, history);
        editor.apply();
    }
    
    /**
     * Returns "" when no history has been saved.
     */
    public String getSearchHistory() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[17], KEY_SALT + context.getPackageName());
        return prefs.getString(encryptedKey, "");
    }
    
    /**
     * Stores the scale as a plain int under its own encrypted key.
     */
    public void setPageScale(int scale) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[35], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, scale);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset; no try block.
     */
    public int getPageScale() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[35], KEY_SALT + context.getPackageName());
        return prefs.getInt(encryptedKey, 0);
    }
    
    /**
     * Key and title are both encrypted with the same secret; getDocumentTitle reverses the value.
     */
    public void setDocumentTitle(String title) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[29], KEY_SALT + context.getPackageName());
        String encryptedValue = CommonUtils.encrypt(title, KEY_SALT + context.getPackageName());
        editor.putString(encryptedKey, encryptedValue);
        editor.apply();
    }
    
    /**
     * Returns decrypt's result for the stored value, or for "" when unset; exceptions are not
     * caught.
     */
    public String getDocumentTitle() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[29], KEY_SALT + context.getPackageName());
        String encryptedValue = prefs.getString(encryptedKey, "");
        return CommonUtils.decrypt(encryptedValue, KEY_SALT + context.getPackageName());
    }
    
    /**
     * Stores the author encrypted, with no exception handling.
     */
    public void setDocumentAuthor(String author) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[14], KEY_SALT + context.getPackageName());
        String encryptedValue = CommonUtils.encrypt(author, KEY_SALT + context.getPackageName());
        editor.putString(encryptedKey, encryptedValue);
        editor.apply();
    }
    
    /**
     * Same shape as getDocumentTitle, under its own table entry.
     */
    public String getDocumentAuthor() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[14], KEY_SALT + context.getPackageName());
        String encryptedValue = prefs.getString(encryptedKey, "");
        return CommonUtils.decrypt(encryptedValue, KEY_SALT + context.getPackageName());
    }
    
    /**
     * Logs the count with a table prefix and stores it under an encrypted key.
     */
    public void setCopies(int copies) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        DebugLog.getInstance().logLong(AppPreferences.strings[19] + copies);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[2], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, copies);
        editor.apply();
    }
    
    /**
     * Stores the count as given under an encrypted key.
     */
    public void setReadCount(int count) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[7], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, count);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or on failure.
     */
    public int getReadCount() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[7], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Stores the page index as given; callers decide whether it is zero- or one-based.
     */
    public void setLastPage(int page) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[28], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, page);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or on failure, so page 0 and no saved page read the same.
     */
    public int getLastPage() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[28], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Stores the count as given under an encrypted key.
     */
    public void setPageCount(int count) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[6], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, count);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or on failure.
     */
    public int getPageCount() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[6], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Logs the start page between put and apply, as setTabIndex does.
     */
    public void setStartPage(int startPage) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[16], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, startPage);
        DebugLog.getInstance().logLong(AppPreferences.strings[1] + startPage);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset or on failure.
     */
    public int getStartPage() {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[16], KEY_SALT + context.getPackageName());
            return prefs.getInt(encryptedKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Returns false until setFirstRun stores a value, so a fresh install reads false here.
     */
    public boolean isFirstRun() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[9], KEY_SALT + context.getPackageName());
        return prefs.getBoolean(encryptedKey, false);
    }
    
    /**
     * Stores the flag under the same encrypted key isFirstRun reads.
     */
    public void setFirstRun(boolean isFirstRun) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[9], KEY_SALT + context.getPackageName());
        editor.putBoolean(encryptedKey, isFirstRun);
        editor.apply();
    }
    
    /**
     * Stores the limit without validating it; 0 or negative values are kept as given.
     */
    public void setRecentLimit(int limit) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[32], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, limit);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset; no try block.
     */
    public int getRecentLimit() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[32], KEY_SALT + context.getPackageName());
        return prefs.getInt(encryptedKey, 0);
    }
    
    /**
     * Stores the mode as a plain int under an encrypted key.
     */
    public void setSortMode(int mode) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[11], KEY_SALT + context.getPackageName());
        editor.putInt(encryptedKey, mode);
        editor.apply();
    }
    
    /**
     * Returns 0 when unset; exceptions reach the caller.
     */
    public int getSortMode() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String encryptedKey = CommonUtils.encrypt(AppPreferences.strings[11], KEY_SALT + context.getPackageName());
        return prefs.getInt(encryptedKey, 0);
    }
}
