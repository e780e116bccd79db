package com.pelveno.abc.pdfreader;

import android.view.View;

import com.pelveno.abc.pdfreader.screen.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void launchListsThePdfsInExternalStorage() throws Exception {
        AppLaunch.writePdf(new File(storage.getRoot(), "b.pdf"), 1);
        AppLaunch.writePdf(new File(storage.getRoot(), "Download/a.pdf"), 2);
        new File(storage.getRoot(), "notes.txt").createNewFile();

        MainActivity activity = AppLaunch.start(storage.getRoot());

        assertEquals(View.GONE, activity.findViewById(R.id.pb_test).getVisibility());
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), AppLaunch.fileNames(activity));
    }
}
