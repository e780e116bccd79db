/*
 * Persists the reader's settings and two path lists through Android SharedPreferences, reached
 * through one lazily created shared object that holds no state of its own. Each scalar setting
 * lives in its own private preferences file whose single key repeats the file name, and it is
 * written asynchronously with apply. These settings are the sort or view mode, the brightness
 * lock, the lock flag, night mode and three colour components. The history and favorite path lists
 * go to the app's default preferences as a size entry plus one indexed key per element. They are
 * written with a synchronous commit whose result is returned.
 */
package com.pelveno.abc.pdfreader.utilities;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class SharedPreferences {
    /**
     * Created on the first getInstance call and reused by every call after that.
     */
    private static SharedPreferences sPreferencesSaveData;

    public static SharedPreferences getInstance() {
        if (sPreferencesSaveData == null)
            sPreferencesSaveData = new SharedPreferences();
        return sPreferencesSaveData;
    }

    public void saveModeSortBy(String mode, Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("MODE_SORT_BY", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MODE_SORT_BY", mode);
        editor.apply();
    }

    /**
     * A first run, before saveModeSortBy has stored anything, reads Constants.MODE_LISTVIEW.
     */
    public String getModeSortBy(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("MODE_SORT_BY", Context.MODE_PRIVATE);
        return sharedPreferences.getString("MODE_SORT_BY", Constants.MODE_LISTVIEW);
    }

    public void saveScreenBrightnessLock(Context context, boolean isLockScreen) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("LOCK_SCREEN", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("LOCK_SCREEN", isLockScreen);
        editor.apply();

    }

    /**
     * Reads false until saveScreenBrightnessLock has run at least once.
     */
    public boolean getScreenBrightnessLock(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("LOCK_SCREEN", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("LOCK_SCREEN", false);
    }

    /**
     * Stores the list as History_size plus History0 to History(n-1) and returns commit's result,
     * which is true once the values are written. Only indexes below the new size are rewritten.
     * Saving five paths and then three leaves History3 and History4 in storage, but reads ignore
     * them because they stop at History_size. An empty list just writes a size of zero.
     */
    public boolean saveArrayHistory(Context context, ArrayList<String> arrPath) {
        android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putInt("History_size", arrPath.size());
        for (int i = 0; i < arrPath.size(); i++) {
            editor.remove("History" + i);
            editor.putString("History" + i, arrPath.get(i));
        }
        return editor.commit();
    }

    /**
     * Rebuilds the list in saved order by reading History_size and then each indexed key. An index
     * with no stored string adds null, and with no saved size the result is empty.
     */
    public ArrayList<String> getArrayHistory(Context context) {

        ArrayList<String> arrPath = new ArrayList<>();
        android.content.SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        arrPath.clear();
        int size = sharedPreferences.getInt("History_size", 0);

        for (int i = 0; i < size; i++) {
            arrPath.add(sharedPreferences.getString("History" + i, null));
        }
        return arrPath;
    }

    /**
     * Uses the same layout as the history list, but under Favorite_size and Favorite<i> in the
     * same default preferences file, so the two lists never share keys.
     */
    public boolean saveArrayFavorite(Context context, ArrayList<String> arrPath) {
        android.content.SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Favorite_size", arrPath.size());
        for (int i = 0; i < arrPath.size(); i++) {
            editor.remove("Favorite" + i);
            editor.putString("Favorite" + i, arrPath.get(i));
        }
        return editor.commit();
    }

    /**
     * Reads the favorites back the same way as getArrayHistory and gives an empty list when
     * Favorite_size was never written.
     */
    public ArrayList<String> getArrayFavorite(Context context) {

        ArrayList<String> arrPath = new ArrayList<>();
        android.content.SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        arrPath.clear();
        int size = sharedPreferences.getInt("Favorite_size", 0);

        for (int i = 0; i < size; i++) {
            arrPath.add(sharedPreferences.getString("Favorite" + i, null));
        }
        return arrPath;
    }

    public void saveIsLock(boolean isLock, Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("LOCK", isLock);
        editor.apply();
    }

    /**
     * Defaults to false before any saveIsLock call.
     */
    public boolean getIsLock(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("LOCK", false);
    }

    public void saveNightMode(boolean isNightMode, Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("NIGHT_MODE", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("NIGHT_MODE", isNightMode);
        editor.apply();
    }

    /**
     * Defaults to false, meaning day mode, until saveNightMode stores a value.
     */
    public boolean getNightMode(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("NIGHT_MODE", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("NIGHT_MODE", false);
    }

    /**
     * Each colour component is an int kept in its own file (RED, GREEN or BLUE). Nothing here
     * bounds the value, and each getter returns 0 when nothing was saved, so an unset colour reads
     * as 0,0,0.
     */
    public void saveR(int red, Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("RED", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("RED", red);
        editor.apply();
    }

    public int getR(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("RED", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("RED", 0);
    }

    public void saveG(int green, Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("GREEN", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("GREEN", green);
        editor.apply();
    }

    public int getG(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("GREEN", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("GREEN", 0);
    }

    public void saveB(int blue, Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("BLUE", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("BLUE", blue);
        editor.apply();
    }

    public int getB(Context context) {
        android.content.SharedPreferences sharedPreferences = context.getSharedPreferences("BLUE", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("BLUE", 0);
    }
}
