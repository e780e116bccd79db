/*
 * Launches MainActivity in Robolectric over a temporary folder used as external storage and checks
 * two start-up paths: the PDF scan of that folder, and what happens when storage permission is
 * refused and the user comes back from the app's system settings page.
 */
package com.pelveno.abc.pdfreader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.pelveno.abc.pdfreader.screen.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void launchListsThePdfsInExternalStorage() throws Exception {
        // PDFs sit at the root and in a subfolder, next to one text file, so the scan must descend
        // into folders and skip the text file.
        AppLaunch.writePdf(new File(storage.getRoot(), "b.pdf"), 1);
        AppLaunch.writePdf(new File(storage.getRoot(), "Download/a.pdf"), 2);
        new File(storage.getRoot(), "notes.txt").createNewFile();

        MainActivity activity = AppLaunch.start(storage.getRoot());

        assertEquals(View.GONE, activity.findViewById(R.id.pb_test).getVisibility());
        // Only the two PDFs appear, and a.pdf comes first although it lies deeper, so the list is
        // ordered by name, not by folder.
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), AppLaunch.fileNames(activity));
    }

    @Test
    public void comingBackFromTheAppSettingsWithoutThePermissionLeavesTheAppOpen() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int denied = PackageManager.PERMISSION_DENIED;
        // Three denied results make the activity start its app-details settings screen for a
        // result.
        activity.onRequestPermissionsResult(MainActivity.PERMISSIONS_REQUEST_CODE, AppLaunch.PERMISSIONS,
                new int[]{denied, denied, denied});
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Coming back cancelled, still without the permission, must not finish the activity.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertFalse(activity.isFinishing());
    }
}
