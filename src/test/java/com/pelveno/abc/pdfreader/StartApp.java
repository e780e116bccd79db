package com.pelveno.abc.pdfreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelveno.abc.pdfreader.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric (README, "Start"): mvn -B test -Dtest=StartApp [-Dstorage=DIR].
 * External storage is DIR (by default target/start-storage with two small PDFs); prints the names the File page
 * shows and saves the screen as target/start-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String given = System.getProperty("storage");
        File storage = new File(given != null ? given : "target/start-storage").getAbsoluteFile();
        if (given == null) {
            AppLaunch.writePdf(new File(storage, "Report.pdf"), 2);
            AppLaunch.writePdf(new File(storage, "Documents/Letter.pdf"), 1);
        }
        MainActivity activity = AppLaunch.start(storage);
        for (String name : AppLaunch.fileNames(activity)) {
            System.out.println("File page: " + name);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
