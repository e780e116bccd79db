/*
 * Stands in for the camera hardware behind android.hardware.Camera.takePicture on the test host.
 * Robolectric's ShadowCamera hands the callbacks an empty picture; this one hands the JPEG callback
 * the picture a test chose with setPicture, or else a small JPEG made at the call (the raw callback
 * gets null, as on devices without raw pictures). As on a device, the shot stops the preview and
 * the callbacks arrive later on the main looper, not inside the call.
 */
package com.pelveno.abc.pdfreader.shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowCameraPicture extends ShadowCamera {

    private static final int DEFAULT_WIDTH = 64;
    private static final int DEFAULT_HEIGHT = 48;

    private static byte[] sPicture;
    // Robolectric calls no @Resetter of a shadow from robolectric.properties, so the picture is
    // tied to the test's application and a later test starts without it.
    private static Object sPictureOwner;

    @RealObject
    private Camera realCamera;

    /** The JPEG the next pictures of this test deliver; null goes back to the made-up one. */
    public static void setPicture(byte[] jpeg) {
        sPicture = jpeg;
        sPictureOwner = RuntimeEnvironment.getApplication();
    }

    @Implementation
    @Override
    protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw,
                               final Camera.PictureCallback jpeg) {
        stopPreview();
        final byte[] picture = sPicture != null && sPictureOwner == RuntimeEnvironment.getApplication()
                ? sPicture.clone() : makePicture();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shutter != null) {
                    shutter.onShutter();
                }
                if (raw != null) {
                    raw.onPictureTaken(null, realCamera);
                }
                if (jpeg != null) {
                    jpeg.onPictureTaken(picture, realCamera);
                }
            }
        });
    }

    private static byte[] makePicture() {
        Bitmap bitmap = Bitmap.createBitmap(DEFAULT_WIDTH, DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
