/*
 * Receives a downloaded bitmap and shows it in the promotion dialog's image view, which it reaches
 * through PromoDialog's static accessor.
 */
package com.ralvalor.pdfreader.pdfviewer.promo;

import android.graphics.Bitmap;

import com.ralvalor.pdfreader.pdfviewer.ads2.BitmapCallback;

class PromoBitmapCallback implements BitmapCallback
{
    final PromoDialog dialog;

    PromoBitmapCallback (PromoDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapReady (Bitmap bmp)
    {
        PromoDialog.getImageView(dialog).setImageBitmap(bmp);
    }

}
