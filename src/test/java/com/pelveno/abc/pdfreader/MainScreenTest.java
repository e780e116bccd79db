/*
 * Drives the main screen of the PDF reader through Robolectric over three PDFs written into a
 * temporary storage folder, covering tab paging, the recent and favourite lists, search, sorting,
 * list or grid mode, the back-button rate flow and the ad flow. Recent and favourite entries are
 * written through the app's SharedPreferences wrapper before AppLaunch.start, so the screen reads
 * them when it loads. Each AppLaunch.start gives a fresh activity, and a setting saved by one
 * launch, such as the view mode, is read again by the next launch within the same test.
 */
package com.pelveno.abc.pdfreader;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.pelveno.abc.pdfreader.dialogs.DialogRateStar;
import com.pelveno.abc.pdfreader.screen.MainActivity;
import com.pelveno.abc.pdfreader.utilities.AdsUtil;
import com.pelveno.abc.pdfreader.utilities.Constants;
import com.pelveno.abc.pdfreader.utilities.SharedPreferences;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * The three files differ in name, age and size, so each sort gives a different sequence. By
     * name it is Big, Mid, Old report. By date Mid is newest. The writePdf counts 9, 5 and 2 give
     * the size order Old report, Big, Mid.
     */
    private File big;
    private File old;
    private File mid;

    @Before
    public void writeFiles() throws Exception {
        big = AppLaunch.writePdf(new File(storage.getRoot(), "Big.pdf"), 5);
        old = AppLaunch.writePdf(new File(storage.getRoot(), "a/Old report.pdf"), 9);
        mid = AppLaunch.writePdf(new File(storage.getRoot(), "b/Mid.pdf"), 2);
        // Only the relative order of these timestamps matters: Big is oldest, then Old report,
        // then Mid.
        big.setLastModified(1_000_000_000_000L);
        old.setLastModified(1_500_000_000_000L);
        mid.setLastModified(1_600_000_000_000L);
    }

    @After
    public void noAdConfig() {
        // The ad config is kept in SharePreData beyond a single test, so it is emptied after each
        // one; the ad test writes a non-empty config.
        SharePreData.getInstance(null).setDataAdsInAppConfig("");
    }

    @Test
    public void textsAndSwipesMoveBetweenThePages() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        ViewPager pager = activity.findViewById(R.id.vpg_main_activity__viewpager);

        // Tapping a tab label moves the pager: Recent is page 1, Favourite is page 2 and File is
        // page 0.
        activity.findViewById(R.id.txt_recent).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.txt_favorite).performClick();
        // Idling lets posted work finish before the current page is read.
        AppLaunch.idle();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.txt_file).performClick();
        AppLaunch.idle();
        assertEquals(0, pager.getCurrentItem());

        // Moving the pager directly also updates the labels: the current page's label is disabled
        // and the others are enabled.
        pager.setCurrentItem(1);
        assertFalse(activity.findViewById(R.id.txt_recent).isEnabled());
        assertTrue(activity.findViewById(R.id.txt_file).isEnabled());
    }

    @Test
    public void recentIsNewestFirstAndFavouritesListTheStarredFiles() {
        SharedPreferences prefs = SharedPreferences.getInstance();
        // A bare Activity serves only as a Context for writing preferences before MainActivity
        // exists.
        Activity context = org.robolectric.Robolectric.buildActivity(Activity.class).get();
        // The history holds a path that was never written, placed between the two real files.
        prefs.saveArrayHistory(context, new ArrayList<>(Arrays.asList(old.getPath(),
                storage.getRoot() + "/gone.pdf", mid.getPath())));
        prefs.saveArrayFavorite(context, new ArrayList<>(Collections.singletonList(big.getPath())));

        MainActivity activity = AppLaunch.start(storage.getRoot());

        // The Recent page shows the newest file first, Mid before Old report, and leaves out the
        // missing path.
        assertEquals(Arrays.asList("Mid.pdf", "Old report.pdf"), AppLaunch.recentNames(activity));
        assertEquals(Collections.singletonList("Big.pdf"), AppLaunch.favouriteNames(activity));
        // The stored history is rewritten without the missing path and keeps its stored order, not
        // the displayed one.
        assertEquals(Arrays.asList(old.getPath(), mid.getPath()), prefs.getArrayHistory(activity));
    }

    @Test
    public void searchFiltersEveryPageByName() throws Exception {
        SharedPreferences.getInstance().saveArrayFavorite(
                org.robolectric.Robolectric.buildActivity(Activity.class).get(),
                new ArrayList<>(Arrays.asList(big.getPath(), old.getPath())));
        MainActivity activity = AppLaunch.start(storage.getRoot());
        EditText search = activity.findViewById(R.id.edt_view_search_animation__search);

        // Matching ignores case: REP finds Old report on both the File page and the Favourites
        // page, where Big drops out.
        search.setText("REP");
        AppLaunch.idleUntil(() -> AppLaunch.fileNames(activity).size() == 1 && AppLaunch.favouriteNames(activity).size() == 1);
        assertEquals(Collections.singletonList("Old report.pdf"), AppLaunch.fileNames(activity));
        assertEquals(Collections.singletonList("Old report.pdf"), AppLaunch.favouriteNames(activity));

        search.setText("nothing like it");
        AppLaunch.idleUntil(() -> AppLaunch.fileNames(activity).isEmpty());
        assertEquals(Collections.emptyList(), AppLaunch.fileNames(activity));

        search.setText("");
        AppLaunch.idleUntil(() -> AppLaunch.fileNames(activity).size() == 3);
        assertEquals(3, AppLaunch.fileNames(activity).size());
    }

    @Test
    public void sortOrdersByNameDateAndSize() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        Spinner sort = activity.findViewById(R.id.spn_main_activity__sort_by);

        assertEquals(Arrays.asList("Big.pdf", "Mid.pdf", "Old report.pdf"), AppLaunch.fileNames(activity));
        sort.setSelection(1);
        AppLaunch.idle();
        assertEquals(Arrays.asList("Mid.pdf", "Old report.pdf", "Big.pdf"),
                sortedBy(activity, Constants.SORT_BY_DATE, sort));
        sort.setSelection(2);
        AppLaunch.idle();
        assertEquals(Arrays.asList("Old report.pdf", "Big.pdf", "Mid.pdf"),
                sortedBy(activity, Constants.SORT_BY_SIZE, sort));
        sort.setSelection(0);
        AppLaunch.idle();
        assertEquals(Arrays.asList("Big.pdf", "Mid.pdf", "Old report.pdf"),
                sortedBy(activity, Constants.SORT_BY_A_Z, sort));
    }

    /**
     * Checks that the spinner's selected item carries the expected sort constant as its title,
     * then returns the File page names, so a wrong spinner position fails even if the list order
     * happened to match.
     */
    private static List<String> sortedBy(Activity activity, String mode, Spinner sort) {
        assertEquals(mode, ((com.pelveno.abc.pdfreader.model.SpinnerViewModel) sort.getSelectedItem()).getmTitle());
        return AppLaunch.fileNames(activity);
    }

    @Test
    public void listGridSwitchesAllPagesAndIsRemembered() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        // The mode toggle switches all three pages to grids at once.
        activity.findViewById(R.id.img_activity_main__mode_list).performClick();

        for (int grid : new int[]{R.id.grv_view_list_and_grid_pdf_file__gridview,
                R.id.grv_view_list_and_grid_pdf_recent__gridview, R.id.grv_view_list_and_grid_pdf_favorite__gridview}) {
            assertEquals(View.VISIBLE, activity.findViewById(grid).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.lv_view_list_and_grid_pdf_recent__listview).getVisibility());

        // A second launch reads the saved mode and starts in grid view, with the files still
        // listed.
        MainActivity next = AppLaunch.start(storage.getRoot());
        assertEquals(View.VISIBLE, next.findViewById(R.id.grv_view_list_and_grid_pdf_file__gridview).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.lv_view_list_and_grid_pdf_file__listview).getVisibility());
        assertEquals(3, AppLaunch.fileNames(next).size());

        next.findViewById(R.id.img_activity_main__mode_list).performClick();
        assertEquals(View.VISIBLE, next.findViewById(R.id.lv_view_list_and_grid_pdf_favorite__listview).getVisibility());
    }

    @Test
    public void backShowsTheRateDialogUntilRatedThenAsksTwice() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        // With no stored rating, back shows the rate dialog instead of closing the activity.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogRateStar);
        assertFalse(activity.isFinishing());

        // A check value of 1 in the launchMarket preferences counts as rated; commit writes it
        // before the next launch reads it.
        activity.getSharedPreferences("launchMarket", Activity.MODE_PRIVATE).edit().putInt("check", 1).commit();
        MainActivity rated = AppLaunch.start(storage.getRoot());
        // Once the app is rated, the first back only shows a toast and the second finishes the
        // activity.
        rated.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(rated.isFinishing());
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
    }

    @Test
    public void adFlowChangesScreenOnceWithoutAndWithAnAdConfig() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        List<String> changes = new ArrayList<>();
        // The listener records each ad name passed to changeScreen, so the list shows how often,
        // and for which click, the screen changed.
        AdsUtil.start(activity, 112, "", "", "", true, new AdsUtil.OnAdsUtilListener() {
            @Override
            public void onDataLoaded() {
            }

            @Override
            public void changeScreen(Activity a, String adName, boolean isBreakAds) {
                changes.add(adName);
            }

            @Override
            public void loadMainScreenParam() {
            }
        });

        // With the empty ad config, the click changes the screen once, straight away.
        AdsUtil.loadAndRunads(activity, Constants.CLICK_FAVORITE);
        AppLaunch.idle();
        assertEquals(Collections.singletonList(Constants.CLICK_FAVORITE), changes);

        // This config has two full-screen entries, one for each ad network type, both tagged with
        // the click_file parameter.
        SharePreData.getInstance(activity).setDataAdsInAppConfig("{\"ads_full\":["
                + "{\"id\":\"a1\",\"type\":\"admob\",\"first\":0,\"next\":1,\"param\":\"click_file\",\"is_show\":true},"
                + "{\"id\":\"f1\",\"type\":\"fan\",\"first\":0,\"next\":1,\"param\":\"click_file\",\"is_show\":true}]}");
        AdsUtil.loadAndRunads(activity, Constants.CLICK_FILE);
        AppLaunch.idle();
        // Advancing the main looper ten seconds lets delayed work run; after it, exactly one more
        // change, for the file click, is recorded.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList(Constants.CLICK_FAVORITE, Constants.CLICK_FILE), changes);
    }
}
