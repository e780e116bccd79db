/*
 * Handles ad lifecycle events for one DeviceInfo entry and drives shared static state on
 * AppActivity: the ads-loading flag, the adShowing flag, the pending flag and the progress dialog.
 * Loaded views for two matched placements fill a top slot and then a bottom slot, counted by the
 * activity's slotCount; once both are set, the entry's package is launched and a result code is
 * reported. Failures move on through loadAdListFor with the same index, config and items, or
 * report an end code once index has reached the list size. Open, click and close events dismiss
 * the dialog and update the loading and showing flags. At several points the flow branches on
 * AppActivity.restartCount: zero returns early, and nonzero falls through to later steps.
 */
package com.ralvalor.pdfreader.pdfviewer.main;

import android.view.ViewGroup;

import com.ralvalor.pdfreader.pdfviewer.ads.AdCallback;
import com.ralvalor.pdfreader.pdfviewer.ads2.AppPreferences;
import com.ralvalor.pdfreader.pdfviewer.ads2.CommonUtils;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.ErrorReporter;
import com.ralvalor.pdfreader.pdfviewer.model.DeviceInfo;
import com.ralvalor.pdfreader.pdfviewer.model.PageLayout;

import java.util.ArrayList;

class ReaderFlowListener implements AdCallback {

    final PageLayout config;
    /**
     * Compared against items.size(): when index is at or past the end, an end code is reported
     * instead of loading more ads.
     */
    final int index;
    final AppActivity activity;
    final DeviceInfo entry;
    final ArrayList<DeviceInfo> items;
    /**
     * Mode 1 skips slot filling for loaded views, and for other placements it blocks the launch
     * while night mode is on.
     */
    final int mode;

    ReaderFlowListener(AppActivity activity, int mode, DeviceInfo entry, int index, ArrayList<DeviceInfo> items, PageLayout config) {
        this.activity = activity;
        this.mode = mode;
        this.entry = entry;
        this.index = index;
        this.items = items;
        this.config = config;
    }

    /**
     * Clears the loading flag first so later load requests are not held back, then dismisses the
     * dialog if it is showing. A failure during dismissal is printed rather than propagated, so
     * the result report below still runs.
     */
    @Override
    public void onClosed() {
        AppActivity.setAdsLoading(false);
        try {
            if (AppActivity.getProgressDialog() != null) {
                try {
                    if (AppActivity.getProgressDialog().isShowing()) {
                        AppActivity.getProgressDialog().dismiss();
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Code 24 is reported only when getActivity returns an AppActivity instance.
            if (AppActivity.getActivity(activity) instanceof AppActivity) {
                activity.handleAdResult(24);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onFailed(final String placement, final int type) {
        DebugLog.getInstance().logLong(strings[6]);
        // restartCount is read once, so every branch below sees the same value for the whole call.
        int restartCount = AppActivity.restartCount;
        // For the two slot placements, banner (type 0) and native (type 1) failures are flagged
        // separately, and both must fail before the flow moves on. Example: a banner failure sets
        // bannerFailed and makes slotCount 1, then returns; a later native failure sets
        // nativeFailed and makes slotCount 2, then continues.
        if (placement.equalsIgnoreCase(strings[7]) || placement.equalsIgnoreCase(strings[8])) {
            if (type == 0) {
                activity.bannerFailed = true;
                ++activity.slotCount;
            }
            if (type == 1) {
                activity.nativeFailed = true;
                ++activity.slotCount;
            }
            if (!activity.nativeFailed) {
                return;
            }
            if (!activity.bannerFailed) {
                return;
            }
            try {
                if (AppActivity.getProgressDialog() != null) {
                    try {
                        if (AppActivity.getProgressDialog().isShowing()) {
                            AppActivity.getProgressDialog().dismiss();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppActivity.setAdsLoading(false);
            // With the list used up, code 21 is reported. If restartCount is zero the call stops
            // here; otherwise loadAdListFor still runs.
            if (index >= items.size()) {
                activity.handleAdResult(21);
                if (restartCount == 0) {
                    return;
                }
            }
            // Requests the next ads for the same index and items. If restartCount is nonzero,
            // control falls through to the placement checks below.
            AppActivity.loadAdListFor(activity, index, config, items);
            if (restartCount == 0) {
                return;
            }
        }
        // Same handling for the strings[4] placement, reporting end code 22 instead.
        if (placement.equalsIgnoreCase(strings[4])) {
            try {
                if (AppActivity.getProgressDialog() != null) {
                    try {
                        if (AppActivity.getProgressDialog().isShowing()) {
                            AppActivity.getProgressDialog().dismiss();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppActivity.setAdsLoading(false);
            if (index >= items.size()) {
                activity.handleAdResult(22);
                if (restartCount == 0) {
                    return;
                }
            }
            AppActivity.loadAdListFor(activity, index, config, items);
            if (restartCount == 0) {
                return;
            }
        }
        // Every other placement, and any fall-through from above, ends here with end code 23 or a
        // new load. Exceptions from this step are reported through ErrorReporter and printed, not
        // rethrown.
        try {
            if (AppActivity.getProgressDialog() != null) {
                try {
                    if (AppActivity.getProgressDialog().isShowing()) {
                        AppActivity.getProgressDialog().dismiss();
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            AppActivity.setAdsLoading(false);
            if (index >= items.size()) {
                activity.handleAdResult(23);
                if (restartCount == 0) {
                    return;
                }
            }
            AppActivity.loadAdListFor(activity, index, config, items);
        } catch (Exception e) {
            ErrorReporter.getInstance(activity).reportError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(final String placement, final ViewGroup container, final int type) {
        int restartCount = AppActivity.restartCount;
        DebugLog.getInstance().logLong(strings[2] + type);
        // Mode 1 and a null container both skip slot handling for this placement.
        if (placement.equalsIgnoreCase(strings[7])) {
            if (mode == 1) {
                return;
            }
            if (container == null) {
                return;
            }
            try {
                // The top slot is filled first, the bottom one on the next load
                slots:
                {
                    // Example with restartCount zero: the first load with slotCount 0 becomes the
                    // top view and sets slotCount to 1, and the block ends; the next load fills
                    // the bottom view and sets slotCount to 2. With restartCount nonzero, a single
                    // call fills both slots with the same container.
                    if (activity.slotCount == 0) {
                        DebugLog.getInstance().logLong(strings[3] + type + " " + AppActivity.getBottomContainer(activity));
                        AppActivity.setTopAdView(container);
                        ++activity.slotCount;
                        if (restartCount == 0) {
                            break slots;
                        }
                    }
                    if (activity.slotCount == 1) {
                        DebugLog.getInstance().logLong(strings[0] + type + " " + AppActivity.getBottomContainer(activity));
                        AppActivity.setBottomAdView(container);
                        ++activity.slotCount;
                    }
                }
            } catch (Exception e) {
                throw e;
            }
            // The launch happens only once both slots are set and no load is flagged. Setting the
            // flag before launching makes a later loaded callback for these placements return here
            // instead of launching again.
            if (AppActivity.isAdsLoading()) {
                return;
            }
            if (activity.slotCount < 2) {
                return;
            }
            try {
                AppActivity.setAdsLoading(true);
                AppActivity.launch(activity, entry.getPackageName());
                // Code 19 marks a launch that followed the first placement's two slots.
                activity.handleAdResult(19);
                if (restartCount == 0) {
                    return;
                }
            } catch (Exception e) {
                throw e;
            }
        }
        try {
            // The second slot placement mirrors the first one but reports code 20.
            if (placement.equalsIgnoreCase(strings[8])) {
                if (mode == 1) {
                    return;
                }
                if (container == null) {
                    return;
                }
                try {
                    slots:
                    {
                        if (activity.slotCount == 0) {
                            DebugLog.getInstance().logLong(strings[9] + type + " " + AppActivity.getBottomContainer(activity));
                            AppActivity.setTopAdView(container);
                            ++activity.slotCount;
                            if (restartCount == 0) {
                                break slots;
                            }
                        }
                        if (activity.slotCount == 1) {
                            DebugLog.getInstance().logLong(strings[5] + type + " " + AppActivity.getBottomContainer(activity));
                            AppActivity.setBottomAdView(container);
                            ++activity.slotCount;
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
                if (AppActivity.isAdsLoading()) {
                    return;
                }
                if (activity.slotCount < 2) {
                    return;
                }
                try {
                    AppActivity.setAdsLoading(true);
                    AppActivity.launch(activity, entry.getPackageName());
                    activity.handleAdResult(20);
                    if (restartCount == 0) {
                        return;
                    }
                } catch (Exception e2) {
                    throw e2;
                }
            }
            // Other placements launch the entry's package directly. In mode 1 with night mode on,
            // the method returns after setting the loading flag and does not launch.
            try {
                AppActivity.setAdsLoading(true);
                if (mode == 1) {
                    if (AppPreferences.getInstance(activity).isNightMode()) {
                        return;
                    }
                }
                AppActivity.launch(activity, entry.getPackageName());
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onClicked() {
        // Clears the loading and showing flags and sets the pending flag, then dismisses the
        // dialog; a failure during dismissal is only printed.
        AppActivity.setAdsLoading(false);
        AppActivity.adShowing = false;
        AppActivity.setPending(true);
        try {
            if (AppActivity.getProgressDialog() != null) {
                try {
                    if (AppActivity.getProgressDialog().isShowing()) {
                        AppActivity.getProgressDialog().dismiss();
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpened() {
        int restartCount = AppActivity.restartCount;
        DebugLog.getInstance().logLong(strings[1]);
        // Marks the ad as showing and loading as finished before the dialog is dismissed.
        AppActivity.adShowing = true;
        AppActivity.setAdsLoading(false);
        try {
            if (AppActivity.getProgressDialog() != null) {
                try {
                    if (AppActivity.getProgressDialog().isShowing()) {
                        AppActivity.getProgressDialog().dismiss();
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores the open time in seconds and increments the persisted show count; for example, a
        // stored count of 3 becomes 4.
        AppPreferences.getInstance(activity).setLastLaunchTime(CommonUtils.currentTimeSeconds());
        int session = AppPreferences.getInstance(activity).getAdShowCount() + 1;
        try {
            AppPreferences.getInstance(activity).setAdShowCount(session);
            if (restartCount == 0) {
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        // Reached only when restartCount is nonzero; each such open inverts the DebugLog.verbose
        // flag.
        DebugLog.verbose = !DebugLog.verbose;
    }

    /**
     * Ten entries filled once by the static block. Indices 4, 7 and 8 are matched as placement
     * names, and the rest are log prefixes.
     */
    private static final String[] strings;


    // Decodes the XOR-masked string table, first block then second block
    static {
        String[] decoded = new String[10];
        String data = "";
        int dataLength = "".length();
        // Each segment's length is taken from the char just before it. The first segment's length
        // of 19 and the second block's first length of 13 are given inline instead.
        char partLength = 19;
        int offset = -1;
        int count = 0;
        decoding:
        while (true) {
            int start = offset + 1;
            String part = data.substring(start, start + partLength);
            boolean firstBlock = true;
            while (true) {
                char[] chars = part.toCharArray();
                for (int i = 0, il = chars.length; il > i; i++) {
                    int key;
                    // Each char is XORed with a seven-entry key cycle chosen by its position. For
                    // example, the char at index 8 uses 8 % 7 = 1, so key 118.
                    switch (i % 7) {
                        case 0:
                            key = 105;
                            break;
                        case 1:
                            key = 118;
                            break;
                        case 2:
                            key = 64;
                            break;
                        case 3:
                            key = 54;
                            break;
                        case 4:
                            key = 64;
                            break;
                        case 5:
                            key = 80;
                            break;
                        default:
                            key = 15;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                String value = new String(chars).intern();
                int next;
                // In the first block, the break sends control back to the outer loop, which reads
                // the next segment starting one char past its length char. When the first block's
                // data runs out, decoding switches to the second block.
                if (firstBlock) {
                    decoded[count++] = value;
                    offset = start + partLength;
                    if (offset < dataLength) {
                        partLength = data.charAt(offset);
                        break;
                    }
                    data = "";
                    dataLength = "".length();
                    partLength = 13;
                    next = -1;
                } else {
                    decoded[count++] = value;
                    next = start + partLength;
                    if (next >= dataLength) {
                        strings = decoded;
                        break decoding;
                    }
                    partLength = data.charAt(next);
                }
                start = next + 1;
                part = data.substring(start, start + partLength);
                firstBlock = false;
            }
        }
    }

}
