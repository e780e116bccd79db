/*
 * Shared helpers for the Robolectric tests: start launches MainActivity against a given folder as
 * external storage and returns after the file scan has run, names and its three wrappers read the
 * names a list or grid page shows, idle and idleUntil drive the main looper, and writePdf creates
 * test files. start keeps a fixed order: storage and FileProvider roots are set before the
 * activity exists, AsyncTask work is made to run inline, and the permission result is delivered
 * after the grant so the scan can read the files.
 */
package com.pelveno.abc.pdfreader;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelveno.abc.pdfreader.screen.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts MainActivity as a device would: external storage, the permission answer, the finished scan. */
public final class AppLaunch {

    /**
     * Order matters: onRequestPermissionsResult gets this array with a grant array matched to it
     * by index, three of each.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AppLaunch() {
    }

    public static MainActivity start(File storage) {
        // Must come before the activity is built, so every path the app derives from external
        // storage points at the test folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        forgetFileProviderRoots();
        // AsyncTask bodies now run at once on the calling thread, so the work they do is finished
        // before idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Grants in the shadow application so later permission checks pass, then delivers the
        // answer the activity would get from the system dialog.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST_CODE, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs the main-looper work the permission answer queued, so the lists are filled before
        // tests read them.
        idle();
        return activity;
    }

    /** A device's external storage never moves, so FileProvider keeps the roots it read first; tests move it. */
    private static void forgetFileProviderRoots() {
        try {
            // Clearing the static cache makes the next FileProvider call read its roots again from
            // the current storage folder; a missing field fails the test with AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names that a page's visible list or grid shows, in order. */
    public static List<String> names(Activity activity, int listId, int gridId) {
        // The list is tried first; if it is GONE or INVISIBLE, the grid and its name view id are
        // used, as after the mode toggle.
        AbsListView list = activity.findViewById(listId);
        int nameId = R.id.tv_item_listview_pdf__name_file;
        if (list.getVisibility() != View.VISIBLE) {
            list = activity.findViewById(gridId);
            nameId = R.id.tv_item_gridview_pdf__name_file;
        }
        List<String> names = new ArrayList<>();
        // Rows come from the adapter with no recycled view, so items off screen are included and
        // each row is built fresh.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(nameId)).getText().toString());
        }
        return names;
    }

    public static List<String> fileNames(Activity activity) {
        return names(activity, R.id.lv_view_list_and_grid_pdf_file__listview,
                R.id.grv_view_list_and_grid_pdf_file__gridview);
    }

    public static List<String> recentNames(Activity activity) {
        return names(activity, R.id.lv_view_list_and_grid_pdf_recent__listview,
                R.id.grv_view_list_and_grid_pdf_recent__gridview);
    }

    public static List<String> favouriteNames(Activity activity) {
        return names(activity, R.id.lv_view_list_and_grid_pdf_favorite__listview,
                R.id.grv_view_list_and_grid_pdf_favorite__gridview);
    }

    /** Runs the main looper until the condition holds (a list filter works on its own thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds; the sleep gives the filter thread time,
        // and the loop returns quietly if the condition never holds, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Writes a small valid PDF of the given number of pages. */
    public static File writePdf(File file, int pages) throws IOException {
        // Objects are numbered 1 for the catalog, 2 for the page tree, then pages from 3; with
        // pages 2, kids is 3 0 R 4 0 R and there are four objects, and pages 0 gives an empty Kids
        // array.
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
        }
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >>");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // Each offset is the length before the object is appended, which is its byte position
            // because the text is ASCII.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The xref table has one entry per object plus the free entry 0 with generation 65535;
        // each entry is 20 bytes, a 10-digit offset, a 5-digit generation and n.
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // startxref holds the xref table's byte offset, so a reader finds the objects from the end
        // of the file.
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        // Creates missing parent folders, needed for nested paths such as docs/Beta.pdf.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        }
        return file;
    }
}
