/*
 * Loads a remote configuration and turns JSON text into model objects: a RequestData settings
 * record with a nested ItemGroup, PageLayout and ApiResponse, and lists of Category objects that
 * each hold FileItem children. loadRemote reads the stored config JSON from AppPreferences and
 * passes it, with the caller's listener, to a DataLoadTask running on the thread-pool executor;
 * parseSettingsFor gives same-package code access to the private parseSettings. Every JSON key is
 * taken by index from the static strings table, which the static initializer fills once before any
 * method runs, so one index can serve as a key in several object kinds. Parsing is lenient: a
 * field is read only when its key is present, a value of the wrong type is printed and skipped,
 * and the EventLogger.singlePass flag stops each array loop after its first element. toJson writes
 * Category lists back out with the same keys that parseEntries reads.
 */
package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralvalor.pdfreader.pdfviewer.model.ApiResponse;
import com.ralvalor.pdfreader.pdfviewer.model.Category;
import com.ralvalor.pdfreader.pdfviewer.model.DeviceInfo;
import com.ralvalor.pdfreader.pdfviewer.model.FileItem;
import com.ralvalor.pdfreader.pdfviewer.model.ItemGroup;
import com.ralvalor.pdfreader.pdfviewer.model.PageLayout;
import com.ralvalor.pdfreader.pdfviewer.model.RequestData;

public class RemoteDataLoader {

    /**
     * Shared instance that getInstance creates on its first call; because the field is public and
     * not final, other code can also read or replace it directly.
     */
    public static RemoteDataLoader instance;

    /**
     * Table of 59 key strings, filled once by the static initializer. Parsers and toJson refer to
     * entries only by index, so reordering the table would change which JSON key each model field
     * maps to.
     */
    private static final String[] strings;

    /**
     * Holds the task most recently started by loadRemote; each call overwrites it with a new task
     * and does nothing to the previous one.
     */
    private DataLoadTask fetchTask;
    public RequestData settings = null;

    /**
     * Creates the loader on the first call and returns that same object on every later call.
     */
    public static RemoteDataLoader getInstance() {
        if (instance == null) {
            instance = new RemoteDataLoader();
        }
        return instance;
    }

    static {
        // Has exactly 59 slots; if the sources held more chunks, count would run past the end and
        // class initialization would fail with ArrayIndexOutOfBoundsException.
        String[] decoded = new String[59];
        String encoded = "";
        int encodedLength = "".length();
        // position is the index of the length character that precedes the next chunk; starting at
        // -1 makes the first chunk begin at index 0 with no length prefix of its own.
        int position = -1;
        // Length of the first chunk only; every later chunk length is the char value read from the
        // position just after the previous chunk.
        char chunkLength = '\n';
        int count = 0;
        // The label lets the second-table branch leave both loops at once when its input runs out.
        decode:
        while (true) {
            int start = position + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            // -1 while reading the first table, 0 while reading the second one
            int phase = -1;
            while (true) {
                char[] array = chunk.toCharArray();
                for (int j = 0, t = array.length; j < t; j++) {
                    char key = array[j];
                    // Each character is XORed with one of seven fixed key values picked by its
                    // index mod 7, so the key repeats every seven characters. For example, the
                    // ninth character (j = 8) uses the case 1 value, because 8 % 7 is 1.
                    switch (j % 7) {
                        case 0:
                            key = (char) (key ^ 'D');
                            break;
                        case 1:
                            key = (char) (key ^ '\'');
                            break;
                        case 2:
                            key = (char) (key ^ 'w');
                            break;
                        case 3:
                            key = (char) (key ^ 5);
                            break;
                        case 4:
                            key = (char) (key ^ 'K');
                            break;
                        case 5:
                            key = (char) (key ^ '2');
                            break;
                        case 6:
                            key = (char) (key ^ 79);
                            break;
                    }
                    array[j] = key;
                }
                // intern makes equal decoded strings share a single instance.
                String value = new String(array).intern();
                int next;
                // First-table branch: store the value and step past the chunk. If a length
                // character follows, read it and break to the outer loop, which recomputes start
                // and resets phase to -1 for the next chunk.
                if (phase != 0) {
                    decoded[count++] = value;
                    position = start + chunkLength;
                    if (position < encodedLength) {
                        chunkLength = encoded.charAt(position);
                        break;
                    }
                    // The first table is used up: switch encoded to the second table and reset the
                    // chunk length. next becomes -1, so start below becomes 0 and the second
                    // table's first chunk also has no length prefix.
                    encoded = "";
                    encodedLength = "".length();
                    next = -1;
                    chunkLength = '\n';
                } else {
                    // Second-table branch: store the value, then end all decoding once the next
                    // position reaches the end; otherwise read the next length and stay in this
                    // phase.
                    decoded[count++] = value;
                    next = start + chunkLength;
                    if (next >= encodedLength) {
                        break decode;
                    }
                    chunkLength = encoded.charAt(next);
                }
                // Shared step for both branches: skip over the length character and cut the next
                // chunk. Setting phase to 0 keeps every later pass in the second-table branch.
                start = next + 1;
                chunk = encoded.substring(start, start + chunkLength);
                phase = 0;
            }
        }
        // Publishes the filled table; instance methods can only run after class initialization has
        // finished, so they always see it complete.
        strings = decoded;
    }

    /**
     * Static bridge to the private parseSettings on the given loader; it returns null in the same
     * cases parseSettings does.
     */
    static RequestData parseSettingsFor(RemoteDataLoader loader, String response) {
        return loader.parseSettings(response);
    }

    /**
     * Starts a DataLoadTask on the shared thread-pool executor rather than the default serial one,
     * so it can run at the same time as other AsyncTasks. This method returns at once, and the
     * caller gets its result through the listener passed here.
     */
    public void loadRemote(Context context, ResultListener listener) {
        String configJson = AppPreferences.getInstance(context).getConfigJson();
        fetchTask = new DataLoadTask(this, listener);
        fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, configJson);
    }


    public ArrayList<Category> parseEntries(String response) {
        ArrayList<Category> list = new ArrayList<>();
        // The flag is read once so every loop in this call uses the same value; when it is true,
        // only the first category and that category's first file are kept.
        boolean single = EventLogger.singlePass;
        // Null or empty input gives an empty list, never null.
        if (response == null || response.equalsIgnoreCase("")) {
            return list;
        }
        // The outer catch handles failures outside the per-field blocks, such as a root that is
        // not an array or an element that is not an object; the categories added before the
        // failure are still returned.
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = array.getJSONObject(i);
                Category category = new Category();
                // Each field is set only when its key is present. A value of the wrong type prints
                // a stack trace and leaves that field at the Category default, and the remaining
                // fields are still read.
                if (itemObj.has(strings[31])) {
                    try {
                        category.setCategoryName(itemObj.getString(strings[31]));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The same key index is also read as the FileItem path and as the DeviceInfo model
                // below.
                if (itemObj.has(strings[19])) {
                    try {
                        category.setCategoryKey(itemObj.getString(strings[19]));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (itemObj.has(strings[10])) {
                    try {
                        category.setItemCount(itemObj.getInt(strings[10]));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (itemObj.has(strings[47])) {
                    try {
                        category.setSortOrder(itemObj.getInt(strings[47]));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (itemObj.has(strings[11])) {
                    try {
                        category.setVisible(itemObj.getBoolean(strings[11]));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (itemObj.has(strings[23])) {
                    try {
                        category.setExpanded(itemObj.getBoolean(strings[23]));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // getJSONArray and getJSONObject here sit outside any inner try, so a malformed
                // file list ends the whole parse through the outer catch. setItems runs only when
                // the key is present, so a category without it keeps whatever list Category starts
                // with.
                if (itemObj.has(strings[40])) {
                    JSONArray fileArray = itemObj.getJSONArray(strings[40]);
                    ArrayList<FileItem> fileItems = new ArrayList<>();
                    for (int j = 0; j < fileArray.length(); j++) {
                        JSONObject fileObj = fileArray.getJSONObject(j);
                        FileItem file = new FileItem();
                        if (fileObj.has(strings[42])) {
                            try {
                                file.setSize(fileObj.getInt(strings[42]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[25])) {
                            try {
                                file.setMimeType(fileObj.getString(strings[25]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[39])) {
                            try {
                                file.setPageCount(fileObj.getInt(strings[39]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[4])) {
                            try {
                                file.setRotation(fileObj.getInt(strings[4]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[20])) {
                            try {
                                file.setFavorite(fileObj.getBoolean(strings[20]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[27])) {
                            try {
                                file.setDuration(fileObj.getInt(strings[27]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[30])) {
                            try {
                                file.setSelected(fileObj.getBoolean(strings[30]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[19])) {
                            try {
                                file.setPath(fileObj.getString(strings[19]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileObj.has(strings[45])) {
                            try {
                                file.setName(fileObj.getString(strings[45]));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A FileItem is added even when none of its keys matched, so the list has
                        // one entry per array element, or a single entry in single-pass mode.
                        fileItems.add(file);
                        if (single) {
                            break;
                        }
                    }
                    category.setItems(fileItems);
                }
                list.add(category);
                if (single) {
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds RequestData from one JSON object. It returns null for null or empty input and for any
     * exception that escapes the field blocks, such as a root that is not an object, after logging
     * through DebugLog. Nested objects are turned back into text with toString and passed to the
     * matching helper parser.
     */
    private RequestData parseSettings(String response) {
        boolean single = EventLogger.singlePass;
        try {
            if (response == null || response.equalsIgnoreCase("")) {
                DebugLog.getInstance().logLong(strings[7]);
                return null;
            }

            JSONObject root = new JSONObject(response);
            RequestData settings = new RequestData();

            if (root.has(strings[55])) {
                try{
                    settings.setTotalPages(root.getInt(strings[55]));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            if (root.has(strings[17])) {
                try{
                    settings.setCurrentPage(root.getInt(strings[17]));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            if (root.has(strings[3])) {
                try{
                    settings.setRetryCount(root.getInt(strings[3]));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            if (root.has(strings[43])) {
                try{
                    settings.setElapsedMs(root.getInt(strings[43]));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // Any tag element that cannot be read as a string is skipped. If the value under this
            // key is not an array, the list stays empty. In single-pass mode only the first
            // element is tried.
            if (root.has(strings[54])) {
                ArrayList<String> tagList = new ArrayList<>();
                try {
                    JSONArray arr = root.getJSONArray(strings[54]);
                    for (int k = 0; k < arr.length(); k++) {
                        try {
                            tagList.add(arr.getString(k));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (single) {
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called even when the list is empty, so whenever the key is present the settings
                // get a non-null tag list.
                settings.setTags(tagList);
            }
            if (root.has(strings[1])) {
                try{
                    settings.setFileCount(root.getInt(strings[1]));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            if (root.has(strings[38])) {
                try{
                    settings.setWordCount(root.getInt(strings[38]));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            if (root.has(strings[48])) {
                try{
                    settings.setErrorCount(root.getInt(strings[48]));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // parseGroup catches its own parse errors and returns null, so setGroup can receive
            // null. Only a value that is not an object under this key reaches this catch, and then
            // the group is left unset.
            if (root.has(strings[15])) {
                try {
                    JSONObject groupObj = root.getJSONObject(strings[15]);
                    ItemGroup itemGroup = parseGroup(groupObj.toString());
                    settings.setGroup(itemGroup);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // parseLayout returns null on any failure inside it, including a malformed entries
            // array, so setLayout can receive null.
            if (root.has(strings[49])) {
                try {
                    JSONObject layoutObj = root.getJSONObject(strings[49]);
                    PageLayout pageLayout = parseLayout(layoutObj.toString());
                    settings.setLayout(pageLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // parseResponse also returns null when its text is not an object, and that null is
            // stored as the response.
            if (root.has(strings[56])) {
                try {
                    JSONObject respObj = root.getJSONObject(strings[56]);
                    ApiResponse apiResponse = parseResponse(respObj.toString());
                    settings.setResponse(apiResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (root.has(strings[24])) {
                try {
                    settings.setAdType(root.getString(strings[24]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return settings;

        } catch (Exception e) {
            DebugLog.getInstance().logLong(strings[18] + e.toString());
            DebugLog.getInstance().logLong(strings[32]);
            return null;
        }
    }

    /**
     * Returns null only when the text is not a JSON object; otherwise it returns a group with
     * every present field set.
     */
    private ItemGroup parseGroup(String json) {
        ItemGroup group = new ItemGroup();
        try {
            JSONObject root = new JSONObject(json);
            if (root.has(strings[12])) {
                try {
                    group.setEnd(root.getInt(strings[12]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[50])) {
                try {
                    group.setOffset(root.getInt(strings[50]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[58])) {
                try {
                    group.setLimit(root.getInt(strings[58]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[35])) {
                try {
                    group.setLabel(root.getString(strings[35]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Items reuse parseEntries on the array turned back into text, so the same category
            // and file keys and the same single-pass rule apply. Bad content there gives a partial
            // or empty list rather than an error here.
            if (root.has(strings[46])) {
                try {
                    JSONArray itemsArr = root.getJSONArray(strings[46]);
                    ArrayList<Category> itemList = parseEntries(itemsArr.toString());
                    group.setItems(itemList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return group;
    }

    /**
     * Unlike parseEntries, any failure outside the per-field blocks, including a non-array entries
     * value or a non-object entry, discards the whole layout and returns null.
     */
    private PageLayout parseLayout(String json) {
        boolean single = EventLogger.singlePass;
        try {
            JSONObject root = new JSONObject(json);
            PageLayout layout = new PageLayout();
            if (root.has(strings[22])) {
                try {
                    layout.setPageWidth(root.getInt(strings[22]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[37])) {
                try {
                    layout.setPageHeight(root.getInt(strings[37]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[8])) {
                try {
                    layout.setMarginTop(root.getInt(strings[8]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This key index is also the Category sort order key.
            if (root.has(strings[47])) {
                try {
                    layout.setMarginBottom(root.getInt(strings[47]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[34])) {
                try {
                    layout.setZoomLevel(root.getInt(strings[34]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[13])) {
                try {
                    layout.setStartPage(root.getInt(strings[13]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[9])) {
                try {
                    layout.setPageIndex(root.getInt(strings[9]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[53])) {
                try {
                    layout.setScale(root.getInt(strings[53]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[26])) {
                try {
                    layout.setOffset(root.getInt(strings[26]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each entry becomes a DeviceInfo. Screen width and height are read as ints and the
            // premium flag as a boolean; every other field is a string.
            if (root.has(strings[21])) {
                ArrayList<DeviceInfo> itemList = new ArrayList<>();
                JSONArray entries = root.getJSONArray(strings[21]);
                // Using != here works the same as < because i starts at 0 and goes up by one.
                for (int i = 0; i != entries.length(); i++) {
                    JSONObject itemObj = entries.getJSONObject(i);
                    DeviceInfo item = new DeviceInfo();
                    if (itemObj.has(strings[52])) {
                        try {
                            item.assignDeviceId(itemObj.getString(strings[52]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[5])) {
                        try {
                            item.setBannerNetwork(itemObj.getString(strings[5]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[41])) {
                        try {
                            item.setNativeNetwork(itemObj.getString(strings[41]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[36])) {
                        try {
                            item.setSecondNativeNetwork(itemObj.getString(strings[36]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[2])) {
                        try {
                            item.setPackageName(itemObj.getString(strings[2]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[19])) {
                        try {
                            item.setDeviceModel(itemObj.getString(strings[19]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[14])) {
                        try {
                            item.setAdUnitId(itemObj.getString(strings[14]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[33])) {
                        try {
                            item.setBannerSize(itemObj.getString(strings[33]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[44])) {
                        try {
                            item.setNativeAdUnitId(itemObj.getString(strings[44]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[57])) {
                        try {
                            item.setSecondNativeAdUnitId(itemObj.getString(strings[57]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This key index is also the Category name key.
                    if (itemObj.has(strings[31])) {
                        try {
                            item.setAppVersion(itemObj.getString(strings[31]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[28])) {
                        try {
                            item.setScreenWidth(itemObj.getInt(strings[28]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[29])) {
                        try {
                            item.setScreenHeight(itemObj.getInt(strings[29]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This key index is also the Category expanded flag key.
                    if (itemObj.has(strings[23])) {
                        try {
                            item.setPremium(itemObj.getBoolean(strings[23]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (itemObj.has(strings[51])) {
                        try {
                            item.setLanguage(itemObj.getString(strings[51]));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The entry is added even if no key matched, and in single-pass mode the loop
                    // stops after the first one.
                    itemList.add(item);
                    if (single) {
                        break;
                    }
                }
                layout.setEntries(itemList);
            }
            return layout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads four optional fields and returns null only when the text is not a JSON object. Index
     * 22 is also the layout page-width key.
     */
    private ApiResponse parseResponse(String json) {
        try {
            ApiResponse response = new ApiResponse();
            JSONObject root = new JSONObject(json);
            if (root.has(strings[22])) {
                try {
                    response.setEnabled(root.getInt(strings[22]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[6])) {
                try {
                    response.setLocked(root.getInt(strings[6]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[0])) {
                try {
                    response.setImageUrl(root.getString(strings[0]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (root.has(strings[16])) {
                try {
                    response.setLinkUrl(root.getString(strings[16]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does the reverse of parseEntries using the same keys. A null list gives "" (which
     * parseEntries turns back into an empty list), while an empty list gives "[]". Android's
     * JSONObject.put removes the key when the value is null, so null strings are left out instead
     * of written as JSON null, and parsing then leaves those fields at their defaults.
     */
    public String toJson(ArrayList<Category> items) {
        boolean single = EventLogger.singlePass;
        if (items == null) return "";
        JSONArray jsonArray = new JSONArray();
        // Each category has its own try, so a JSONException drops only that category and the loop
        // moves on to the next one.
        for (Category item : items) {
            try {
                JSONObject itemObj = new JSONObject();

                itemObj.put(strings[19], item.getCategoryKey());

                itemObj.put(strings[31], item.getCategoryName());

                itemObj.put(strings[10], item.getItemCount());

                itemObj.put(strings[47], item.getSortOrder());

                itemObj.put(strings[11], item.isVisible());

                itemObj.put(strings[23], item.isExpanded());

                JSONArray fileItemsArr = new JSONArray();
                // getItems must not return null: the NullPointerException that would follow is not
                // a JSONException, so it would escape to the caller.
                for (FileItem file : item.getItems()) {
                    JSONObject fileObj = new JSONObject();

                    fileObj.put(strings[42], file.getSize());

                    fileObj.put(strings[25], file.getMimeType());

                    fileObj.put(strings[39], file.getPageCount());

                    fileObj.put(strings[4], file.getRotation());

                    fileObj.put(strings[20], file.isFavorite());

                    fileObj.put(strings[42], file.getSize());

                    fileObj.put(strings[27], file.getDuration());

                    fileObj.put(strings[30], file.isSelected());

                    fileObj.put(strings[19], file.getPath());

                    fileObj.put(strings[45], file.getName());

                    fileItemsArr.put(fileObj);
                    if (single)
                        break;
                }

                // The file array is always written, even when empty, so on a round trip
                // parseEntries still calls setItems.
                itemObj.put(strings[40], fileItemsArr);

                jsonArray.put(itemObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // In single-pass mode only the first category is written.
            if (single)
                break;
        }
        // Entries appear in the same order as the input list, apart from any categories dropped by
        // the catch above.
        return jsonArray.toString();
    }

}
