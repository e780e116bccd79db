/*
 * Each test writes small PDFs into a fresh temporary folder, starts the app on it with
 * AppLaunch.start, taps a row of the File page to capture the intent the app would start, and then
 * builds the viewer from that intent by hand. Robolectric records started activities instead of
 * launching them, so the test drives each screen itself. It also brings MainActivity back with
 * backToMain to see what the viewer saved. The recent and favourite lists live in the app's
 * SharedPreferences singleton, and the ad config lives in the SharePreData singleton. The ad
 * config is cleared after every test so a banner set by one test does not reach the next.
 */
package com.pelveno.abc.pdfreader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.pelveno.abc.pdfreader.screen.MainActivity;
import com.pelveno.abc.pdfreader.screen.PDFViewActivity;
import com.pelveno.abc.pdfreader.screen.WebViewReadPDF;
import com.pelveno.abc.pdfreader.utilities.SharedPreferences;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private File book;
    private File other;

    /**
     * The folder is new for each test, so every test starts with only these two files plus
     * whatever it writes itself. Book has three pages and Other has one, which the page-count
     * asserts below rely on.
     */
    @Before
    public void writeFiles() throws Exception {
        book = AppLaunch.writePdf(new File(storage.getRoot(), "Book.pdf"), 3);
        other = AppLaunch.writePdf(new File(storage.getRoot(), "Other.pdf"), 1);
    }

    @After
    public void noAdConfig() {
        // Empty strings are written back so that the banner JSON set in
        // theViewerWorksOnWhenTheBannerFails does not shape the viewer in later tests.
        SharePreData.getInstance(null).setDataAdsInAppConfig("");
        SharePreData.getInstance(null).setDataAdsInAppBanner("");
    }

    /** Records what the PDFView hands the viewer's listeners. */
    public static class RecordingViewer extends PDFViewActivity {
        /**
         * The callbacks in arrival order. For a three-page file this is "loaded 3" and then "page
         * 0/3", so pages are counted from zero.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void loadComplete(int nbPages) {
            // The call is recorded before super, so the list still shows the call even when the
            // viewer's own handling throws.
            calls.add("loaded " + nbPages);
            super.loadComplete(nbPages);
        }

        @Override
        public void onPageChanged(int page, int pageCount) {
            calls.add("page " + page + "/" + pageCount);
            super.onPageChanged(page, pageCount);
        }
    }

    /** Taps the File page's row of that name and returns the intent the app starts. */
    private static Intent openRow(MainActivity main, String name) {
        // The row is found by its position in AppLaunch.fileNames, so a name that is not listed
        // gives -1 and the getView call fails instead of tapping a wrong row.
        ListView list = main.findViewById(R.id.lv_view_list_and_grid_pdf_file__listview);
        int row = AppLaunch.fileNames(main).indexOf(name);
        // getView is given a null convertView, so it inflates a fresh, unattached row. Clicking
        // that row's item runs the same click listener that a tap on the shown list would run.
        list.getAdapter().getView(row, null, list).findViewById(R.id.rlt_parent_item_listPDF).performClick();
        // Robolectric keeps the intent instead of starting the activity. It is null if the click
        // started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T view(Class<T> screen, Intent intent) {
        // setClass replaces whatever component the app put in the intent. This lets the same
        // intent start a subclass such as RecordingViewer. setup() runs the activity through
        // create, start and resume.
        T viewer = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        AppLaunch.idle();
        return viewer;
    }

    private PDFViewActivity open(MainActivity main, String name) {
        return view(PDFViewActivity.class, openRow(main, name));
    }

    private static void backToMain(MainActivity main) {
        // The viewer is never finished, so the main screen is brought back by hand. onRestart
        // comes before onStart, as in the Android lifecycle, and the File page then shows the
        // lists the viewer just saved.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(main);
        AppLaunch.idle();
    }

    private static int favouriteIcon(Activity viewer) {
        ImageView icon = viewer.findViewById(R.id.img_pdf_view_activity__favorite);
        // This compares the drawable resource the star was made from, not its pixels. The asserts
        // can then name R.drawable ids directly.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void openingAFileDrawsItsPagesVerticallyWithTheHandleAndSpacing() {
        MainActivity main = AppLaunch.start(storage.getRoot());
        RecordingViewer viewer = view(RecordingViewer.class, openRow(main, "Book.pdf"));
        PDFView pages = viewer.findViewById(R.id.pdfv_pdf_view_activity_view_vertical);

        assertEquals(3, pages.getPageCount());
        assertTrue(pages.isSwipeVertical());
        // The spacing is 10 dp turned into pixels and rounded. At density 1.5 this is 15 px, and
        // at 2.0 it is 20 px.
        assertEquals(Math.round(10 * viewer.getResources().getDisplayMetrics().density), pages.getSpacingPx());
        // The scroll handle is expected as the PDFView's last child.
        assertTrue(pages.getChildAt(pages.getChildCount() - 1) instanceof DefaultScrollHandle);
        assertEquals(Arrays.asList("loaded 3", "page 0/3"), viewer.calls);

        // jumpTo uses zero-based pages, so 2 is the third and last page of Book, reported as "page
        // 2/3".
        pages.jumpTo(2);
        assertEquals(2, pages.getCurrentPage());
        assertEquals("page 2/3", viewer.calls.get(viewer.calls.size() - 1));
    }

    @Test
    public void theTitleIsTheNameTheFileGoesLastInRecentAndTheStarIsSavedForTheFavouritePage() {
        // A plain Activity serves only as a Context for writing preferences before the app starts.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // The history is stored as [Book, Other], and the Recent page lists it newest first:
        // Other, then Book.
        SharedPreferences.getInstance().saveArrayHistory(context, new ArrayList<>(Arrays.asList(book.getPath(), other.getPath())));
        MainActivity main = AppLaunch.start(storage.getRoot());
        assertEquals(Arrays.asList("Other.pdf", "Book.pdf"), AppLaunch.recentNames(main));

        PDFViewActivity viewer = open(main, "Book.pdf");
        assertEquals("Book.pdf", ((TextView) viewer.findViewById(R.id.tv_pdf_view_activity__title)).getText().toString());
        // Opening Book moves it to the end of the stored history, giving [Other, Book]. After
        // backToMain the Recent page therefore shows Book first.
        assertEquals(Arrays.asList(other.getPath(), book.getPath()), SharedPreferences.getInstance().getArrayHistory(viewer));
        assertEquals(R.drawable.image_unselect_favorite, favouriteIcon(viewer));

        viewer.findViewById(R.id.img_pdf_view_activity__favorite).performClick();
        assertEquals(R.drawable.icon_button_favorite, favouriteIcon(viewer));
        // Clicking the star appends the file's path to the stored favourites, which started empty.
        assertEquals(Collections.singletonList(book.getPath()), SharedPreferences.getInstance().getArrayFavorite(viewer));

        backToMain(main);
        assertEquals(Arrays.asList("Book.pdf", "Other.pdf"), AppLaunch.recentNames(main));
        assertEquals(Collections.singletonList("Book.pdf"), AppLaunch.favouriteNames(main));
    }

    @Test
    public void aFileWithAHashInItsNameOpensAndStaysInRecent() throws Exception {
        // In a URI a '#' starts the fragment. This file checks that the whole name, "Notes
        // #2.pdf", reaches the title, the loaded pages and the history.
        AppLaunch.writePdf(new File(storage.getRoot(), "Notes #2.pdf"), 2);
        MainActivity main = AppLaunch.start(storage.getRoot());

        PDFViewActivity viewer = open(main, "Notes #2.pdf");
        PDFView pages = viewer.findViewById(R.id.pdfv_pdf_view_activity_view_vertical);
        assertEquals("Notes #2.pdf", ((TextView) viewer.findViewById(R.id.tv_pdf_view_activity__title)).getText().toString());
        assertEquals(2, pages.getPageCount());

        backToMain(main);
        assertEquals(Collections.singletonList("Notes #2.pdf"), AppLaunch.recentNames(main));
    }

    @Test
    public void aStarredFileToggledTwiceIsUnstarredThenStarredAgain() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Both files start as favourites. Unlike Recent, the Favourite page keeps the stored
        // order: [Other, Book] is shown as Other, Book.
        SharedPreferences.getInstance().saveArrayFavorite(context, new ArrayList<>(Arrays.asList(book.getPath(), other.getPath())));
        MainActivity main = AppLaunch.start(storage.getRoot());
        PDFViewActivity viewer = open(main, "Book.pdf");
        View star = viewer.findViewById(R.id.img_pdf_view_activity__favorite);
        assertEquals(R.drawable.icon_button_favorite, favouriteIcon(viewer));

        // The star view fetched once stays valid across backToMain because the viewer activity is
        // never destroyed.
        star.performClick();
        assertEquals(R.drawable.image_unselect_favorite, favouriteIcon(viewer));
        // Unstarring removes only Book's path and leaves [Other].
        assertEquals(Collections.singletonList(other.getPath()), SharedPreferences.getInstance().getArrayFavorite(viewer));
        backToMain(main);
        assertEquals(Collections.singletonList("Other.pdf"), AppLaunch.favouriteNames(main));

        star.performClick();
        assertEquals(R.drawable.icon_button_favorite, favouriteIcon(viewer));
        // Starring again appends Book at the end, so the order becomes [Other, Book] and not the
        // original [Book, Other].
        assertEquals(Arrays.asList(other.getPath(), book.getPath()), SharedPreferences.getInstance().getArrayFavorite(viewer));
        backToMain(main);
        assertEquals(Arrays.asList("Other.pdf", "Book.pdf"), AppLaunch.favouriteNames(main));
    }

    @Test
    public void shareHandsAContentUriFromTheFileProviderToAChooser() {
        PDFViewActivity viewer = open(AppLaunch.start(storage.getRoot()), "Book.pdf");
        viewer.findViewById(R.id.img_pdf_view_activity__share).performClick();

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The read grant lets the app that receives the chooser's choice open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority and the "external" segment come from the FileProvider setup. Book sits at
        // the root of storage, so only its name follows.
        assertEquals("content://com.ralvalor.pdfreader.pdfviewer.fileProvider/external/Book.pdf", uri.toString());
    }

    @Test
    public void theMorePanelSlidesInAndOutAndBackClosesItBeforeTheViewer() {
        PDFViewActivity viewer = open(AppLaunch.start(storage.getRoot()), "Book.pdf");
        View panel = viewer.findViewById(R.id.lnl_pdf_view_activity__layout_more);
        View more = viewer.findViewById(R.id.img_pdf_view_activity__more);
        // The panel starts hidden.
        assertEquals(View.GONE, panel.getVisibility());

        more.performClick();
        // The panel slides, so each state is checked only after settle has run the animation.
        settle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getTranslationY(), 0f);
        more.performClick();
        settle();
        assertEquals(View.GONE, panel.getVisibility());
        // When closed, the panel is GONE and moved down by its own height, so the next open slides
        // it up from there.
        assertEquals(panel.getHeight(), panel.getTranslationY(), 0f);

        more.performClick();
        settle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getTranslationY(), 0f);
        // The first back press only closes the open panel. A second back press with the panel
        // closed finishes the viewer.
        viewer.onBackPressed();
        settle();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(viewer.isFinishing());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    private static void settle() {
        // Moves the main looper 500 ms ahead. The asserts after each call show this is long enough
        // for the panel's slide to end.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void colourNightAndBrightnessTintTheFilterWhichLetsTouchesThroughToThePages() {
        PDFViewActivity viewer = open(AppLaunch.start(storage.getRoot()), "Book.pdf");
        View filter = viewer.findViewById(R.id.rlt_activity_pdf_view__filter);
        viewer.findViewById(R.id.img_pdf_view_activity__more).performClick();
        settle();

        int[] icons = {R.id.img_pdf_view_activity__color_one, R.id.img_pdf_view_activity__color_two,
                R.id.img_pdf_view_activity__color_three, R.id.img_pdf_view_activity__color_four,
                R.id.img_pdf_view_activity__color_five, R.id.img_pdf_view_activity__color_six,
                R.id.img_pdf_view_activity__color_seven};
        int[] colours = {R.color.col_shape_one, R.color.col_shape_two, R.color.col_shape_three, R.color.col_shape_four,
                R.color.col_shape_five, R.color.col_shape_six, R.color.col_shape_seven};
        // icons[i] and colours[i] pair up, so each of the seven swatches must set exactly its own
        // colour as a ColorDrawable on the filter.
        for (int i = 0; i < icons.length; i++) {
            viewer.findViewById(icons[i]).performClick();
            assertEquals(viewer.getResources().getColor(colours[i]), ((ColorDrawable) filter.getBackground()).getColor());
        }

        Switch night = viewer.findViewById(R.id.sw_pdf_view_activity__on_of_night_mode);
        night.setChecked(true);
        // Night mode replaces the plain colour with the filter_night_mode drawable. Turning it off
        // leaves the filter with no background at all, not the last swatch colour.
        assertEquals(R.drawable.filter_night_mode, shadowOf(filter.getBackground()).getCreatedFromResId());
        night.setChecked(false);
        assertNull(filter.getBackground());

        ((SeekBar) viewer.findViewById(R.id.sb_pdf_view_activity__brightness)).setProgress(120);
        // The brightness progress is used for all three channels: progress 120 gives grey rgb(120,
        // 120, 120).
        assertEquals(Color.rgb(120, 120, 120), ((ColorDrawable) filter.getBackground()).getColor());

        // The panel is closed first so that the drag starts over the filter and not over the
        // panel.
        viewer.onBackPressed();
        settle();
        PDFView pages = viewer.findViewById(R.id.pdfv_pdf_view_activity_view_vertical);
        float before = pages.getCurrentYOffset();
        drag(viewer, filter, 300);
        // A drag that starts over the filter still scrolls the pages. This shows the filter does
        // not consume touches. Scrolling down lowers the Y offset.
        assertTrue(pages.getCurrentYOffset() < before);
    }

    /** Drags a finger up across the middle of the view, as a user scrolling down. */
    private static void drag(Activity activity, View over, int distance) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        float x = at[0] + over.getWidth() / 2f;
        // The finger starts half the distance below the view's centre and ends half above it. For
        // example, a view 600 high at window top 0 with distance 300 goes from y 450 to y 150.
        float y = at[1] + over.getHeight() / 2f + distance / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of distance/5 each, 20 ms apart, with the up event at 120 ms. With distance
        // 300 the moves land at y 390, 330, 270, 210 and 150.
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y - i * distance / 5f, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - distance, 0));
        AppLaunch.idle();
    }

    @Test
    public void theViewerWorksOnWhenTheBannerFails() {
        MainActivity main = AppLaunch.start(storage.getRoot());
        // The banner config is written before the viewer opens so that the viewer reads it at
        // start. The settle below lets any ad callback posted to the main looper run.
        SharePreData.getInstance(main).setDataAdsInAppBanner("{\"id\":\"b1\",\"type\":\"admob\",\"is_show\":true}");
        PDFViewActivity viewer = open(main, "Book.pdf");
        settle();

        android.view.ViewGroup banner = viewer.findViewById(R.id.banner_container);
        // No ad fills, so the container gets no child, yet the pages, the star and the activity
        // keep working.
        assertEquals(0, banner.getChildCount());
        assertEquals(3, ((PDFView) viewer.findViewById(R.id.pdfv_pdf_view_activity_view_vertical)).getPageCount());
        viewer.findViewById(R.id.img_pdf_view_activity__favorite).performClick();
        assertEquals(Collections.singletonList(book.getPath()), SharedPreferences.getInstance().getArrayFavorite(viewer));
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void aFileThatIsNotAPdfLeavesTheViewerUp() throws Exception {
        File broken = new File(storage.getRoot(), "Broken.pdf");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // new char[200] is 200 NUL characters, turned into 200 'x' bytes. This is not a PDF.
            out.write(new String(new char[200]).replace('\0', 'x').getBytes());
        }
        MainActivity main = AppLaunch.start(storage.getRoot());
        PDFViewActivity viewer = open(main, "Broken.pdf");

        assertFalse(viewer.isFinishing());
        // The file loads no pages, yet the viewer stays up with its title, and its back icon still
        // finishes it.
        assertEquals(0, ((PDFView) viewer.findViewById(R.id.pdfv_pdf_view_activity_view_vertical)).getPageCount());
        assertEquals("Broken.pdf", ((TextView) viewer.findViewById(R.id.tv_pdf_view_activity__title)).getText().toString());
        viewer.findViewById(R.id.img_pdf_view_activity__back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theReadPdfIconOpensTheWebReaderWhichLoadsATypedAddress() {
        MainActivity main = AppLaunch.start(storage.getRoot());
        main.findViewById(R.id.imgReadPDF).performClick();
        AppLaunch.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewReadPDF.class.getName(), started.getComponent().getClassName());
        WebViewReadPDF reader = view(WebViewReadPDF.class, started);
        EditText address = reader.findViewById(R.id.edtSearch);
        View go = reader.findViewById(R.id.btnClickView);
        ShadowWebView web = shadowOf((android.webkit.WebView) reader.findViewById(R.id.webview));

        // An address of only spaces loads nothing at all.
        address.setText("  ");
        go.performClick();
        assertNull(web.getLastLoadedUrl());

        address.setText("example.com/a.pdf");
        go.performClick();
        assertEquals("http://example.com/a.pdf", web.getLastLoadedUrl());
        address.setText("https://example.com/b.pdf");
        go.performClick();
        assertEquals("https://example.com/b.pdf", web.getLastLoadedUrl());

        reader.findViewById(R.id.imgBackWebview).performClick();
        assertTrue(reader.isFinishing());
    }
}
