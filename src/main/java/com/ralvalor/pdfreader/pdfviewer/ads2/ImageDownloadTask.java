package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image and hands the bitmap to the callback on the UI thread
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    private final String url;
    private final BitmapCallback callback;

    public ImageDownloadTask(Context context, String url, BitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bmp) {
        if (bmp != null && callback != null) {
            callback.onBitmapReady(bmp);
        }
    }
}
