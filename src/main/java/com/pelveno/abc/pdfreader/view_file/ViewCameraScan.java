/*
 * Shows a camera preview overlay and saves each captured frame as a JPEG at full quality. fromXml
 * inflates it and stores the host ViewGroup through setTag, openLayout adds it to that host, and
 * onFinishInflate places a ViewCam in the camera container with this view as its listener. A
 * camera close or error removes the overlay from the host.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.create_camera.ViewCam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewCameraScan extends RelativeLayout implements ViewCam.CameraListener {
    private Context mContext;
    private ViewGroup mRootView;
    private RelativeLayout rltViewCameraScanCamera;
    private ViewCam cameraView;
    private String path;

    public ViewCameraScan(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Fixed once per instance, so every capture made by the same instance overwrites this one
        // file.
        path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera_" + System.currentTimeMillis() + ".jpg";
    }

    public static ViewCameraScan fromXml(Context context, ViewGroup viewGroup){
        // Inflated without a parent, so the view stays detached until openLayout; the layout root
        // must be this class or the cast throws.
        ViewCameraScan viewCameraScan = ((ViewCameraScan)LayoutInflater.from(context).inflate(R.layout.layout_view_camera_scan, null));
        viewCameraScan.setTag(viewGroup);
        return viewCameraScan;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rltViewCameraScanCamera = findViewById(R.id.rlt_view_camera_scan__camera);
        cameraView = new ViewCam(mContext);
        rltViewCameraScanCamera.addView(cameraView);
        if (TextUtils.isEmpty(path)) {
            closeLayout();
            return;
        }
        cameraView.setCameraListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup){
            mRootView = (ViewGroup) tag;
        }
    }

    public void openLayout(){
        // Skips when no host is stored or the view already has a parent, since adding a child that
        // already has a parent throws.
        if (mRootView==null || getParent()!=null)return;
        mRootView.addView(this);
    }

    public void closeLayout(){
        if (mRootView==null)return;
        mRootView.removeView(this);
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // The stream is closed even on failure; an IOException is only logged and the overlay
        // stays open.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e("TAG", "save picture error", e);
        }
    }

    @Override
    public void onCameraClose() {
        closeLayout();
    }

    @Override
    public void onCameraError(Throwable th) {
        onCameraClose();
    }
}
