/*
 * Lists scanned PDFs and creates new ones from the camera. PDFs come in through setData or are
 * prepended after a capture, and all of them live in one list that the adapter shares. The scan
 * button puts a ViewCameraScan into the camera frame and routes its ViewCam events through this
 * fragment. A captured bitmap is drawn onto a single A4 PdfDocument page and written as a
 * timestamped file. The new file is then added to the list, and the host activity is told its path
 * if it implements OnFinishCreatePDF.
 */
package com.pelveno.abc.pdfreader.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.adapters.AdapterListViewPDF;
import com.pelveno.abc.pdfreader.create_camera.ViewCam;
import com.pelveno.abc.pdfreader.model.RecycleViewModel;
import com.pelveno.abc.pdfreader.view_file.ViewCameraScan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The Scan tab: lists the PDFs of the ReaderPDFfiles folder, newest first, and turns a picture of
 * the in-app camera into a one-page PDF in that folder. The list is kept in a field, because the
 * host sets it before the fragment is attached and adds the same instance again on each tab
 * switch, so the view is rebuilt each time.
 */
public class FragmentFPDFScan extends Fragment implements ViewCam.CameraListener {
    private static final String TAG = "FragmentFPDFScan";
    public static final String FOLDER_SCAN = "ReaderPDFfiles";
    // A4 in PDF points
    private static final int PAGE_SHORT_SIDE = 595;
    /**
     * Width and height of the page are chosen from these two by the shape of the picture.
     */
    private static final int PAGE_LONG_SIDE = 842;

    /**
     * The adapter gets this same instance, so it must be changed in place; replacing it would
     * leave the adapter showing a stale list.
     */
    private final ArrayList<RecycleViewModel> mItemScans = new ArrayList<>();
    private AdapterListViewPDF listViewPDFAdapter;
    private TextView tvNoData;
    private FrameLayout frlCamera;
    private ViewCameraScan viewCameraScan;

    public FragmentFPDFScan() {
    }

    /**
     * This may run before onCreateView or after onDestroyView; updateList copes because it checks
     * its views for null.
     */
    public void setData(ArrayList<RecycleViewModel> itemScans) {
        mItemScans.clear();
        mItemScans.addAll(itemScans);
        // The items are sorted with RecycleViewModel.mComparatorByDate on each setData; after
        // that, items added by a capture are put at the front instead.
        Collections.sort(mItemScans, RecycleViewModel.mComparatorByDate);
        updateList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_scan, container, false);
        ListView lvList = view.findViewById(R.id.lv_fragment_pdf_scan__list);
        tvNoData = view.findViewById(R.id.tv_fragment_pdf_scan__no_data);
        frlCamera = view.findViewById(R.id.frl_fragment_pdf_scan__camera);

        // Rows open the viewer themselves, the way the File page does.
        listViewPDFAdapter = new AdapterListViewPDF(getContext(), mItemScans);
        listViewPDFAdapter.setOnClickCheckBox(new AdapterListViewPDF.OnClickCheckBox() {
            @Override
            public void onCheckBox(boolean isCheckBox, int position) {
                // position indexes mItemScans directly, since it is the list the adapter shows.
                mItemScans.get(position).setSelectEdit(isCheckBox);
            }
        });
        listViewPDFAdapter.setOnupdateListView(new AdapterListViewPDF.OnupdateListView() {
            @Override
            public void onUpdateListview() {
                updateList();
            }
        });
        lvList.setDivider(null);
        lvList.setDividerHeight(0);
        lvList.setAdapter(listViewPDFAdapter);

        view.findViewById(R.id.btn_fragment_pdf_scan__scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        // Needed because setData may have filled the list before this view existed.
        updateList();
        return view;
    }

    @Override
    public void onDestroyView() {
        closeCamera();
        // Nulled so a later setData or capture only updates the list and does not touch views of a
        // destroyed layout.
        listViewPDFAdapter = null;
        tvNoData = null;
        frlCamera = null;
        super.onDestroyView();
    }

    private void updateList() {
        if (listViewPDFAdapter != null) {
            listViewPDFAdapter.notifyDataSetChanged();
        }
        if (tvNoData != null) {
            tvNoData.setVisibility(mItemScans.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void openCamera() {
        // Ignores a second tap while a camera is open, and any tap with no layout.
        if (viewCameraScan != null || frlCamera == null) {
            return;
        }
        viewCameraScan = ViewCameraScan.fromXml(getContext(), frlCamera);
        // ViewCameraScan keeps its picture to itself, so its ViewCam reports to this fragment,
        // which hands each event on to ViewCameraScan as well.
        ViewGroup rltCamera = viewCameraScan.findViewById(R.id.rlt_view_camera_scan__camera);
        // The ViewCam is found among the children by type; if none is there, no events reach this
        // fragment.
        for (int i = 0; i < rltCamera.getChildCount(); i++) {
            if (rltCamera.getChildAt(i) instanceof ViewCam) {
                ((ViewCam) rltCamera.getChildAt(i)).setCameraListener(this);
            }
        }
        // Opening the layout is what attaches the ViewCam, which in turn opens the camera.
        viewCameraScan.openLayout();
    }

    private void closeCamera() {
        if (viewCameraScan != null) {
            viewCameraScan.closeLayout();
            viewCameraScan = null;
        }
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        // A capture that arrives after the camera was closed or failed is dropped.
        if (viewCameraScan == null) {
            return;
        }
        // ViewCameraScan gets the bitmap first, then its layout is closed; the bitmap is still
        // used afterwards to draw the PDF.
        viewCameraScan.onCapture(bitmap);
        closeCamera();
        File file = createPDF(bitmap);
        if (file == null) {
            Toast.makeText(getContext(), "Could not save the PDF", Toast.LENGTH_SHORT).show();
            return;
        }
        // Putting the file at index 0 keeps the newest first without sorting again.
        mItemScans.add(0, new RecycleViewModel(file, file.getPath(), file.length(), file.lastModified(), file.getName(), false, false, false));
        updateList();
        Toast.makeText(getContext(), "Saved " + file.getName(), Toast.LENGTH_SHORT).show();
        if (getActivity() instanceof OnFinishCreatePDF) {
            ((OnFinishCreatePDF) getActivity()).onFinishPDF(file.getPath());
        }
    }

    @Override
    public void onCameraClose() {
        if (viewCameraScan != null) {
            viewCameraScan.onCameraClose();
            // Only the reference is cleared here, so that the scan button can open a new camera.
            viewCameraScan = null;
        }
    }

    @Override
    public void onCameraError(Throwable th) {
        Log.e(TAG, "onCameraError", th);
        if (viewCameraScan != null) {
            viewCameraScan.onCameraError(th);
            viewCameraScan = null;
        }
        // The context is null once the fragment is detached, so no toast is shown then.
        if (getContext() != null) {
            Toast.makeText(getContext(), "Camera is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the picture as one A4 page (landscape for a wide picture), scaled to fit and
     * centred. Returns the new file, or null when it could not be written.
     */
    private File createPDF(Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER_SCAN);
        // The folder is created only when it is missing; if mkdirs fails, no file is written.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        // The millisecond timestamp in the name keeps two scans in the same second from
        // overwriting each other.
        File file = new File(folder, "Scan_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".pdf");

        // Example: a 1536 x 2048 picture is portrait, so the page is 595 x 842 and scale =
        // min(595/1536, 842/2048) = min(0.387, 0.411) = 0.387. It is drawn 595 x 793 with left 0
        // and top about 24.
        boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
        int pageWidth = isLandscape ? PAGE_LONG_SIDE : PAGE_SHORT_SIDE;
        int pageHeight = isLandscape ? PAGE_SHORT_SIDE : PAGE_LONG_SIDE;
        PdfDocument document = new PdfDocument();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create());
        Canvas canvas = page.getCanvas();
        // This paints the margins around the letterboxed picture white.
        canvas.drawColor(Color.WHITE);
        float scale = Math.min((float) pageWidth / bitmap.getWidth(), (float) pageHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (pageWidth - width) / 2;
        float top = (pageHeight - height) / 2;
        // A null source rect means the whole bitmap is drawn, scaled into the destination rect.
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        document.finishPage(page);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            document.writeTo(out);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "createPDF", e);
            // Removes a partly written file so a failed save leaves nothing behind.
            file.delete();
            return null;
        } finally {
            // The document is closed on success and failure alike, after writeTo has used it.
            document.close();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnFinishCreatePDF {
        void onFinishPDF(String path);
    }
}
