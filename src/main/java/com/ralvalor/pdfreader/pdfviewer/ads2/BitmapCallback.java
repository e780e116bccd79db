package com.ralvalor.pdfreader.pdfviewer.ads2;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bmp);
}
