package com.ralvalor.pdfreader.pdfviewer.promo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvalor.pdfreader.pdfviewer.ads2.CommonUtils;
import com.ralvalor.pdfreader.pdfviewer.ads2.DebugLog;
import com.ralvalor.pdfreader.pdfviewer.ads2.EventLogger;
import com.ralvalor.pdfreader.pdfviewer.ads2.ImageDownloadTask;

/**
 * Promotion Dialog Box
 */
public class PromoDialog extends Dialog
{
    private Context context;
    private String imageUrl;
    private String linkUrl;
    private boolean locked;

    private ImageView imageView;

    public static boolean sFlag;

    public PromoDialog (Context context, String url, String link, boolean isLocked)
    {
        super(context);
        boolean flag = sFlag;
        this.context = context;
        this.imageUrl = url;
        this.linkUrl = link;
        this.locked = isLocked;
        if (DebugLog.verbose) {
            sFlag = !flag;
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean flag = sFlag;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(!locked);
        imageView = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                CommonUtils.getScreenWidth()*2/3, CommonUtils.getScreenHeight()/2);
        setContentView(imageView, params);
        PromoBitmapCallback callback = new PromoBitmapCallback(this);
        ImageDownloadTask task = new ImageDownloadTask(context, imageUrl, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new PromoClickListener(this));
        if (flag) {
            DebugLog.verbose = !DebugLog.verbose;
        }
    }

    @Override
    public void show()
    {
        if (linkUrl == null || imageUrl == null || linkUrl.equals("") || imageUrl.equals(""))
            return;
        EventLogger.logEvent(context, sStrings[3], sStrings[2], sStrings[0]);
        super.show();
    }

    private static final String[] sStrings;

    static void openLinkFrom (PromoDialog dialog) {
        dialog.openLink();
    }

    static ImageView getImageView (PromoDialog dialog) {
        return dialog.imageView;
    }

    static Context getContext (PromoDialog dialog) {
        return dialog.context;
    }

    private void openLink () {
        if (linkUrl == null || linkUrl.equals("")) return;
        Intent browserIntent = new Intent(sStrings[1]);
        browserIntent.setData(Uri.parse(linkUrl));
        context.startActivity(browserIntent);
    }

    // Decodes the obfuscated string table
    static {
        String[] decodedStrings = new String[4];
        String source = "";
        int sourceLength = "".length();
        char chunkLength = '\u000b';
        int end = -1;
        int index = 0;
        decoding:
        while (true) {
            int start = end + 1;
            String chunk = source.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int pos = 0; charCount > pos; pos++) {
                    char ch = chars[pos];
                    int slot = pos % 7;
                    chars[pos] = (char) ((slot != 0 ?
                            slot != 1 ?
                            slot != 2 ?
                            slot != 3 ?
                            slot != 4 ?
                            slot != 5 ? 76 : 115 : 112 : 95 : 50 : 102 : 13) ^ ch);
                }
                String decoded = new String(chars).intern();
                int next;
                if (pass != 0) {
                    int nextIndex = index + 1;
                    decodedStrings[index] = decoded;
                    end = start + chunkLength;
                    if (end < sourceLength) {
                        chunkLength = source.charAt(end);
                        index = nextIndex;
                        break;
                    }
                    source = "";
                    sourceLength = "".length();
                    chunkLength = '\u0006';
                    index = nextIndex;
                    next = -1;
                } else {
                    int nextIndex = index + 1;
                    decodedStrings[index] = decoded;
                    next = start + chunkLength;
                    if (next >= sourceLength) {
                        break decoding;
                    }
                    chunkLength = source.charAt(next);
                    index = nextIndex;
                }
                start = next + 1;
                chunk = source.substring(start, start + chunkLength);
                pass = 0;
            }
        }
        sStrings = decodedStrings;
    }
}
