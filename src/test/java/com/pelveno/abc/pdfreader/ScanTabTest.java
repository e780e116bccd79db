/*
 * Exercises the scan tab of the main screen: listing the PDFs in the ReaderPDFfiles folder,
 * opening one in the viewer, and turning a camera picture into a one-page PDF. The picture comes
 * from ShadowCameraPicture, whose bytes are what the shutter returns. The helpers open the tab and
 * the camera by clicking, then idle the looper so the fragment's views exist before they are
 * looked up. The scans helper reads the listed names by building each adapter row.
 */
package com.pelveno.abc.pdfreader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveno.abc.pdfreader.screen.MainActivity;
import com.pelveno.abc.pdfreader.screen.PDFViewActivity;
import com.pelveno.abc.pdfreader.shadows.ShadowCameraPicture;
import com.pelveno.abc.pdfreader.utilities.Constants;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @After
    public void noAdConfig() {
        SharePreData.getInstance(null).setDataAdsInAppConfig("");
    }

    /**
     * Builds every row through the adapter rather than reading the ListView's children, so it sees
     * every entry whether or not the list has laid it out.
     */
    private static List<String> scans(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lv_fragment_pdf_scan__list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_item_listview_pdf__name_file)).getText().toString());
        }
        return names;
    }

    private static Paint paint(int colour) {
        Paint paint = new Paint();
        paint.setColor(colour);
        return paint;
    }

    /**
     * JPEG compression shifts colours slightly, so each channel may differ by up to 15; the
     * failure message shows the actual colour in hex.
     */
    private static void assertColour(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    private static MainActivity openScanTab(File storage) {
        MainActivity activity = AppLaunch.start(storage);
        activity.findViewById(R.id.rdb_camera).performClick();
        AppLaunch.idle();
        return activity;
    }

    /**
     * The camera frame gets one child view while the camera is open and loses it when the camera
     * closes.
     */
    private static ViewGroup openCamera(MainActivity activity) {
        activity.findViewById(R.id.btn_fragment_pdf_scan__scan).performClick();
        AppLaunch.idle();
        return activity.findViewById(R.id.frl_fragment_pdf_scan__camera);
    }

    /**
     * Scans are written to, and listed from, this folder under the storage root.
     */
    private File folder() {
        return new File(storage.getRoot(), "ReaderPDFfiles");
    }

    @Test
    public void theTabListsTheScansNewestFirstAndATapOpensOne() throws Exception {
        AppLaunch.writePdf(new File(folder(), "Old.pdf"), 1).setLastModified(1_500_000_000_000L);
        AppLaunch.writePdf(new File(folder(), "New.pdf"), 1).setLastModified(1_600_000_000_000L);
        // This PDF lies outside the scan folder, so the tab must leave it out.
        AppLaunch.writePdf(new File(storage.getRoot(), "Other.pdf"), 1);

        MainActivity activity = openScanTab(storage.getRoot());
        assertEquals(Arrays.asList("New.pdf", "Old.pdf"), scans(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_fragment_pdf_scan__no_data).getVisibility());

        ListView list = activity.findViewById(R.id.lv_fragment_pdf_scan__list);
        // Clicking the row's parent layout opens PDFViewActivity, passing the file path under
        // KEY_PATH.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rlt_parent_item_listPDF).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(folder(), "New.pdf").getPath(), intent.getStringExtra(Constants.KEY_PATH));
    }

    @Test
    public void aTabOpenedWhileTheFilesLoadListsThemOnceLoaded() throws Exception {
        AppLaunch.writePdf(new File(folder(), "Old.pdf"), 1);
        // The tab is opened before the permission answer starts the file scan.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // Any AsyncTask runs inline on the calling thread as soon as it is executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rdb_camera).performClick();
        AppLaunch.idle();
        // Before permission is granted, the tab is empty.
        assertEquals(new ArrayList<String>(), scans(activity));

        activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST_CODE, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppLaunch.idle();
        // The grant starts the scan, and the tab that is already open picks up its result.
        assertEquals(Arrays.asList("Old.pdf"), scans(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture's pixels are drawn and kept
    public void aPictureBecomesAOnePagePdfThatShowsItAndTheFilePageShows() throws Exception {
        // An older existing scan lets the test check that the new scan is listed ahead of it.
        AppLaunch.writePdf(new File(folder(), "Old.pdf"), 3).setLastModified(1_500_000_000_000L);
        // A 320x240 picture: a red rectangle on light blue.
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(170, 210, 255));
        new Canvas(picture).drawRect(new Rect(100, 80, 220, 160), paint(Color.RED));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 95 keeps the colours close enough to the source for the pixel checks below.
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        ShadowCameraPicture.setPicture(jpeg.toByteArray());
        MainActivity activity = openScanTab(storage.getRoot());
        ViewGroup camera = openCamera(activity);
        // The camera view is present once the scan button is tapped.
        assertEquals(1, camera.getChildCount());

        camera.findViewById(R.id.img_view_cam__shutter).performClick();
        AppLaunch.idle();

        assertEquals(0, camera.getChildCount());
        // Exactly one new file must appear besides Old.pdf.
        File[] files = folder().listFiles((dir, name) -> !name.equals("Old.pdf"));
        assertEquals(1, files.length);
        File scan = files[0];
        assertTrue(scan.getName().startsWith("Scan_") && scan.getName().endsWith(".pdf"));
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(scan)) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        PdfiumCore pdfium = new PdfiumCore(activity);
        // Pdfium parses the file, which shows it is a readable PDF with a single page.
        PdfDocument document = pdfium.newDocument(ParcelFileDescriptor.open(scan, ParcelFileDescriptor.MODE_READ_ONLY));
        assertEquals(1, pdfium.getPageCount(document));
        pdfium.closeDocument(document);
        // The page's image is the picture, scaled to fit the landscape A4 page and centred.
        String pdf = new String(Files.readAllBytes(scan.toPath()), StandardCharsets.ISO_8859_1);
        // The JPEG is cut out of the first stream after /DCTDecode. ISO-8859-1 maps each byte to
        // one char and back, so the bytes survive the String round trip.
        int start = pdf.indexOf("stream\n", pdf.indexOf("/DCTDecode")) + "stream\n".length();
        byte[] image = pdf.substring(start, pdf.indexOf("\nendstream", start)).getBytes(StandardCharsets.ISO_8859_1);
        Bitmap page = BitmapFactory.decodeByteArray(image, 0, image.length);
        // 842 by 595 points is A4 in landscape.
        assertEquals(842, page.getWidth());
        assertEquals(595, page.getHeight());
        // Fitting 320x240 into 842x595 scales it by 595/240, about 2.48, to roughly 793 wide,
        // leaving a white margin near 24 on each side. So x=5 lies in the margin, x=60 in the
        // blue, and (421, 297) maps back to about (160, 120), inside the red rectangle from (100,
        // 80) to (220, 160).
        assertColour(Color.WHITE, page.getPixel(5, 297));
        assertColour(Color.rgb(170, 210, 255), page.getPixel(60, 297));
        assertColour(Color.RED, page.getPixel(421, 297));
        // The new scan is listed first, since it is newer than Old.pdf.
        assertEquals(Arrays.asList(scan.getName(), "Old.pdf"), scans(activity));

        // The document tab's file list includes the new scan too.
        activity.findViewById(R.id.rdb_document).performClick();
        AppLaunch.idle();
        assertTrue(AppLaunch.fileNames(activity).contains(scan.getName()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // legacy graphics decode any bytes as a picture
    public void closingTheCameraOrACameraErrorWritesNothing() {
        MainActivity activity = openScanTab(storage.getRoot());
        ViewGroup camera = openCamera(activity);
        // Closing removes the camera view.
        camera.findViewById(R.id.img_view_cam__close).performClick();
        AppLaunch.idle();
        assertEquals(0, camera.getChildCount());

        // A picture that is no JPEG cannot be decoded: a camera error.
        ShadowCameraPicture.setPicture(new byte[]{1, 2, 3});
        camera = openCamera(activity);
        camera.findViewById(R.id.img_view_cam__shutter).performClick();
        AppLaunch.idle();
        // The decode failure also closes the camera view.
        assertEquals(0, camera.getChildCount());

        // Neither path may leave a file: the folder must be either absent or empty.
        assertFalse(folder().exists() && folder().list().length > 0);
        assertEquals(new ArrayList<String>(), scans(activity));
        // With no scans, the no-data text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_fragment_pdf_scan__no_data).getVisibility());
        activity.findViewById(R.id.rdb_document).performClick();
        AppLaunch.idle();
        assertEquals(new ArrayList<String>(), AppLaunch.fileNames(activity));
    }
}
