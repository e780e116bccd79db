/*
 * A full-screen camera preview with its own shutter and close buttons, driven by two lifecycles
 * that can finish in either order: the view's window attach and detach, which open and release the
 * camera, and the SurfaceHolder callbacks, which supply and withdraw the drawing surface. The
 * preview starts only once both a camera and a surface exist. A shutter tap captures a JPEG, which
 * is downsampled, rotated by the same angle given to the preview, and passed to the
 * CameraListener. Failures to open, preview or capture release the camera and go to the listener
 * as onCameraError.
 */
package com.pelveno.abc.pdfreader.create_camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelveno.abc.pdfreader.R;

import java.io.IOException;

/**
 * Camera preview with its own shutter and close controls. The camera is opened when the view is
 * attached and released when it is detached. A shot is handed on as a Bitmap, turned upright.
 */
public class ViewCam extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Upper bound, in pixels, on the longer side of a decoded picture; the decode halves the size
     * until it fits.
     */
    private static final int MAX_PICTURE_SIDE = 2048;

    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Computed once when the camera opens; used both for the preview orientation and for turning
     * the decoded picture, so the two always agree.
     */
    private int mRotation = 0;
    /**
     * Set while a capture is waiting for its callback, so that extra shutter taps in that time are
     * dropped.
     */
    private boolean isTakingPicture = false;
    private CameraListener cameraListener;

    public ViewCam(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(R.layout.layout_view_cam, this, true);
        SurfaceView svViewCamPreview = findViewById(R.id.sv_view_cam__preview);
        // Gives this view the surface events that control when the preview can start.
        svViewCamPreview.getHolder().addCallback(this);
        findViewById(R.id.img_view_cam__shutter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.img_view_cam__close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is released before the listener hears of the close, so a listener
                // that removes this view finds nothing still held.
                releaseCamera();
                if (cameraListener != null) {
                    cameraListener.onCameraClose();
                }
            }
        });
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view's window attachment is what opens the camera, so a ViewCam that is never
        // attached never holds one.
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Released before super so the camera is given up even if the detach goes on to free the
        // surface.
        releaseCamera();
        super.onDetachedFromWindow();
    }

    private void openCamera() {
        // Skips a second open when the view is attached again while it still holds a camera.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera, and gives null when there is none.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("No back-facing camera");
            }
            mRotation = getCameraRotation();
            mCamera.setDisplayOrientation(mRotation);
            // If the surface is not ready yet, surfaceCreated starts the preview later; together
            // these start it whichever of the two arrives last.
            if (mHolder != null) {
                startPreview();
            }
        } catch (Exception e) {
            releaseCamera();
            onError(e);
        }
    }

    /**
     * Degrees the picture of the first back-facing camera must turn to appear upright on the
     * current display.
     */
    private int getCameraRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Searches for the first back-facing camera, the same one the open call chose, so the
        // angle belongs to the camera in use.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                int degrees = 0;
                WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                switch (windowManager.getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                // Adding 360 keeps the result in 0..359. Example: sensor orientation 90 on a
                // display at ROTATION_0 gives (90 - 0 + 360) % 360 = 90; at ROTATION_270 it gives
                // (90 - 270 + 360) % 360 = 180.
                return (info.orientation - degrees + 360) % 360;
            }
        }
        return 0;
    }

    private void startPreview() throws IOException {
        mCamera.setPreviewDisplay(mHolder);
        mCamera.startPreview();
    }

    private void takePicture() {
        // Returns silently if there is no camera, which happens after a failed open or a close, or
        // if a capture is already in progress.
        if (mCamera == null || isTakingPicture) {
            return;
        }
        isTakingPicture = true;
        try {
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The flag is cleared before the preview restarts, so the next tap is accepted
                    // as soon as the preview is live again.
                    isTakingPicture = false;
                    // The preview stops with the shot, so it is started again for the next one.
                    camera.startPreview();
                    Bitmap bitmap = decodePicture(data);
                    if (bitmap == null) {
                        onError(new RuntimeException("The picture could not be decoded"));
                    } else if (cameraListener != null) {
                        cameraListener.onCapture(bitmap);
                    }
                }
            });
        } catch (Exception e) {
            // If takePicture throws, no callback will ever come, so the flag is cleared here or
            // every later tap would be ignored.
            isTakingPicture = false;
            onError(e);
        }
    }

    /**
     * Decodes the JPEG at most MAX_PICTURE_SIDE pixels on its longer side and turns it upright.
     */
    private Bitmap decodePicture(byte[] data) {
        // Decoding an empty buffer gives null, which the caller reports as an error.
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Integer division of the longer side. Example: 4160 x 3120 gives 4160 > 2048, so 2; 2080
        // > 2048, so 4; 1040 stops the loop, and the result is 1040 x 780. If the bounds could not
        // be read the sides are -1, the loop never runs, and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PICTURE_SIDE) {
            sampleSize *= 2;
        }
        // New options are used because the old ones still have inJustDecodeBounds set.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // At 0 degrees no rotated copy is made and the decoded bitmap is returned as it is.
        if (bitmap == null || mRotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(mRotation);
        // filter=true smooths the resampling. The rotated result is a new bitmap, and the
        // unrotated one is not kept.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview is stopped before release, and the field is cleared so openCamera and
            // takePicture treat the camera as gone.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Reset so a camera opened later accepts a shot even if a capture was pending at release.
        isTakingPicture = false;
    }

    private void onError(Throwable th) {
        if (cameraListener != null) {
            cameraListener.onCameraError(th);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored even when there is no camera yet, so that openCamera can start the
        // preview later.
        mHolder = holder;
        if (mCamera != null) {
            try {
                startPreview();
            } catch (Exception e) {
                releaseCamera();
                onError(e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so openCamera does not start a preview on a surface that no longer exists; the
        // camera itself stays open until the view is detached.
        mHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Events go out on whichever thread runs the camera callbacks, and every one is skipped if no
     * listener is set.
     */
    public interface CameraListener {
        void onCapture(Bitmap bitmap);

        void onCameraClose();

        void onCameraError(Throwable th);
    }
}
