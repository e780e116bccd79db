/*
 * Robolectric tests of how the app reads its remote ad and update config and acts on it. Some
 * tests serve base64-encoded JSON under the cf_in_app, bn_in_app and update_in_app keys before
 * AppLaunch.start, then check what SharePreData parsed and whether DialogUpdate appears; others
 * write plain JSON into SharePreData after launch and check the banner container, the pager and
 * the LogUtils debug log. The two @Before methods reset process-wide statics and write Book.pdf,
 * and @After clears the served values, the stored config strings and the debug switch, since that
 * state carries from one test to the next.
 */
package com.pelveno.abc.pdfreader;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryConfig;
import com.github.barteksc.pdfviewer.PDFView;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.pelveno.abc.pdfreader.screen.MainActivity;
import com.pelveno.abc.pdfreader.screen.PDFViewActivity;
import com.ralvalor.pdfreader.pdfviewer.a.Pdf;
import com.ralvalor.pdfreader.pdfviewer.a.dialog.DialogUpdate;
import com.ralvalor.pdfreader.pdfviewer.a.log.LogUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /**
     * Store link used both inside the served update JSON and as the Uri the Update button must
     * open; the tests treat version 31 as newer than the running app and 30 as not.
     */
    private static final String LINK = "market://details?id=com.ralvalor.pdfreader.pdfviewer";

    /**
     * A new empty folder for each test; AppLaunch.start uses it as external storage, so the scan
     * finds only what the test wrote there.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Pdf.init runs once per process (a private static flag, no reset in the code), and Robolectric keeps statics
     * between tests, so a launch in an earlier test would leave it spent. Each test therefore starts as a fresh
     * process would: the flag is cleared and the Flurry stand-in's process-wide instance dropped (with it the
     * listeners that earlier launches registered, each tied to its own, older activity).
     */
    @Before
    public void freshProcess() throws Exception {
        setStatic(Pdf.class, "isInit", false);
        setStatic(FlurryConfig.class, "instance", null);
    }

    @Before
    public void writeBook() throws Exception {
        // One two-page book, so the file list has a single row at position 0, which openBook taps
        // and assertViewerWorks checks by name and page count.
        AppLaunch.writePdf(new File(storage.getRoot(), "Book.pdf"), 2);
    }

    @After
    public void noConfig() {
        // Clears what a test may have left in process-wide state: the served remote values, the
        // three config strings SharePreData stored and the debug-log switch. Without it a banner
        // or update config written by one test would reach the next test's launch.
        FlurryConfig.setServedValues(null);
        SharePreData.getInstance(null).setDataAdsInAppConfig("");
        SharePreData.getInstance(null).setDataAdsInAppBanner("");
        SharePreData.getInstance(null).setDataConfigUpdate("");
        LogUtils.isDebug = false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * NO_WRAP keeps the encoding on one line, so the served value is a single unbroken base64
     * string.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String update(int versionNew) {
        return update(LINK, versionNew, false);
    }

    /**
     * Builds the update JSON by concatenation: link is quoted but not escaped, so it must hold no
     * quote or backslash, while force and versionNew go in bare as a JSON boolean and number.
     * update(31) gives link_action set to LINK, an empty link_icon, force false and version_new
     * 31.
     */
    private static String update(String link, int versionNew, boolean force) {
        return "{\"link_action\":\"" + link + "\",\"link_icon\":\"\",\"force\":" + force + ",\"version_new\":" + versionNew + "}";
    }

    /**
     * Each call replaces the whole served map, so the three keys are set together; null arguments
     * go into the map as null values.
     */
    private static void serve(String cf, String bn, String update) {
        Map<String, String> values = new HashMap<>();
        values.put("cf_in_app", cf);
        values.put("bn_in_app", bn);
        values.put("update_in_app", update);
        FlurryConfig.setServedValues(values);
    }

    /**
     * Looks only at the most recent dialog, so it returns null when there is none, when the latest
     * is of another type, or when it is no longer showing.
     */
    private static DialogUpdate shownUpdateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof DialogUpdate && dialog.isShowing() ? (DialogUpdate) dialog : null;
    }

    /** The ad layer's own debug log (LogUtils, switched on as the debug_in_app meta-data would). */
    private static List<String> adLog() {
        // Keeps only the message of each entry under LogUtils.TAG, in logged order, so tests can
        // match whole lines or prefixes.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtils.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private PDFViewActivity openBook(MainActivity main) {
        // Taps row 0 as a user would, then takes the Intent MainActivity asked to start, which
        // Robolectric records instead of starting the activity.
        ListView list = main.findViewById(R.id.lv_view_list_and_grid_pdf_file__listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rlt_parent_item_listPDF).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The viewer is built by hand from that Intent, its component set against the application,
        // so the extras MainActivity put in reach PDFViewActivity; idle then runs the work it
        // posted during setup.
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), PDFViewActivity.class)).setup().get();
        AppLaunch.idle();
        return viewer;
    }

    private static void assertViewerWorks(PDFViewActivity viewer) throws InterruptedException {
        final PDFView pages = viewer.findViewById(R.id.pdfv_pdf_view_activity_view_vertical);
        // Pages may load after setup, so this waits up to about two seconds for two pages; if they
        // never come, the assertEquals below fails rather than the wait.
        AppLaunch.idleUntil(() -> pages.getPageCount() == 2);
        assertEquals(2, pages.getPageCount());
        assertEquals("Book.pdf", ((TextView) viewer.findViewById(R.id.tv_pdf_view_activity__title)).getText().toString());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void launchStoresTheRemoteConfigAndOffersANewerVersion() {
        // Serves an ad config with iron_id k1 and one admob entry, an iron banner and an update to
        // version 31; after launch each is expected decoded and stored, and the update dialog
        // shown because 31 is newer.
        serve(base64("{\"iron_id\":\"k1\",\"ads_full\":[{\"id\":\"a1\",\"type\":\"admob\",\"first\":0,\"next\":1,"
                        + "\"param\":\"click_favorite\",\"is_show\":true}]}"),
                base64("{\"id\":\"b1\",\"type\":\"iron\",\"is_show\":true}"), base64(update(31)));
        MainActivity main = AppLaunch.start(storage.getRoot());

        SharePreData data = SharePreData.getInstance(main);
        assertEquals("k1", data.getAdsInApp().getIron_id());
        assertEquals("a1", data.getAdsInApp().getObjectAdsConfigs().get(0).id);
        assertEquals("iron", data.getBannerObject().getType());
        DialogUpdate dialog = shownUpdateDialog();
        assertNotNull(dialog);

        dialog.findViewById(R.id.tv_update).performClick();
        // The Update button starts the store Intent from the application, so it is read from the
        // application's shadow rather than the activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(LINK), store.getData());
        // For an update that is not forced, Later closes the dialog.
        dialog.findViewById(R.id.tv_later).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdateDialogWhenTheVersionIsNotNewer() {
        serve(base64("{}"), base64("{}"), base64(update(30)));
        MainActivity main = AppLaunch.start(storage.getRoot());

        // The stored update string equals the served JSON after base64 decoding, unchanged.
        assertEquals(update(30), SharePreData.getInstance(null).getDataConfigUpdate());
        assertNull(shownUpdateDialog());
        // A store link with more parameters after the id still names this app.
        SharePreData.getInstance(null).setDataConfigUpdate(update(LINK + "&hl=en", 30, false));
        // Called directly after changing only the stored string, so no second launch or fetch is
        // involved; version 30 must still give no dialog.
        DialogUpdate.showDialogUpdate(main);
        assertNull(shownUpdateDialog());
    }

    @Test
    public void aForcedUpdateHasNoLaterAndBackDoesNotCloseIt() {
        serve(base64("{}"), base64("{}"), base64(update(LINK, 31, true)));
        AppLaunch.start(storage.getRoot());

        DialogUpdate dialog = shownUpdateDialog();
        // With force true the Later button is GONE, and onBackPressed leaves the dialog showing.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_later).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void withNoRemoteValuesTheFetchFailsAndTheAppGoesOn() {
        // Nothing is served, since @After left the values null, so the fetch fails; no config is
        // stored, no dialog appears, and the scan still lists Book.pdf.
        MainActivity main = AppLaunch.start(storage.getRoot());

        assertNull(SharePreData.getInstance(main).getAdsInApp());
        assertNull(shownUpdateDialog());
        assertEquals(1, AppLaunch.fileNames(main).size());
    }

    @Test
    public void fileAndFavouriteLoadTheConfiguredInterstitialAndChangePage() {
        MainActivity main = AppLaunch.start(storage.getRoot());
        // Plain JSON written straight into the stored config after launch, so it skips both the
        // fetch and base64 decoding.
        SharePreData.getInstance(main).setDataAdsInAppConfig("{\"ads_full\":[{\"id\":\"f1\",\"type\":\"fan\","
                + "\"first\":0,\"next\":1,\"param\":\"click_favorite\",\"is_show\":true}]}");
        // Turned on before the taps so the interstitial load failures are logged; @After turns it
        // off again.
        LogUtils.isDebug = true;
        ViewPager pager = main.findViewById(R.id.vpg_main_activity__viewpager);

        // Favorite moves the pager to page 2 and File back to page 0, and each tap also tries to
        // load entry f1.
        main.findViewById(R.id.txt_favorite).performClick();
        AppLaunch.idle();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.txt_file).performClick();
        AppLaunch.idle();
        assertEquals(0, pager.getCurrentItem());

        // Counts by prefix so the error detail after the id may vary; 2 means one failed load per
        // tap.
        int failures = 0;
        for (String line : adLog()) {
            if (line.startsWith("onError Fan:    type :fan---id :f1")) {
                failures++;
            }
        }
        assertEquals(2, failures);
    }

    @Test
    public void aConfigValueThatIsNotBase64OrJsonGivesNoConfigAndNoCrash() {
        // Each value breaks at a different stage: the first is not base64, the second decodes to
        // text that is not JSON, the third to a JSON array cut short.
        serve("%%% not base64 %%%", base64("not json"), base64("[1, 2"));
        MainActivity main = AppLaunch.start(storage.getRoot());
        ViewPager pager = main.findViewById(R.id.vpg_main_activity__viewpager);

        SharePreData data = SharePreData.getInstance(main);
        // All three parsed objects stay null and the Favorite tap still changes page, so a bad
        // config stops neither launch nor navigation.
        assertNull(data.getAdsInApp());
        assertNull(data.getBannerObject());
        assertNull(data.getUpdateObject());
        assertNull(shownUpdateDialog());
        main.findViewById(R.id.txt_favorite).performClick();
        AppLaunch.idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void viewerBannerContainerGetsTheConfiguredBannerAndWorksOnWhenItFails() throws Exception {
        MainActivity main = AppLaunch.start(storage.getRoot());
        // The banner config is written after launch and before openBook, so the viewer finds it
        // when it starts.
        SharePreData.getInstance(main).setDataAdsInAppBanner("{\"id\":\"b1\",\"type\":\"iron\",\"is_show\":true}");
        LogUtils.isDebug = true;

        PDFViewActivity viewer = openBook(main);
        ViewGroup banner = viewer.findViewById(R.id.banner_container);
        // The iron config puts an IronSourceBannerLayout in the container; its load fails with No
        // fill, and the viewer must still load both pages.
        assertTrue(banner.getChildAt(0) instanceof IronSourceBannerLayout);
        assertTrue(adLog().contains("iron_banner : onBannerAdLoadFailed No fill"));
        assertViewerWorks(viewer);
    }

    @Test
    public void aBannerConfigWithIsShowFalseShowsNoBanner() throws Exception {
        MainActivity main = AppLaunch.start(storage.getRoot());
        // With is_show false nothing is added to the container at all, while the viewer works as
        // usual.
        SharePreData.getInstance(main).setDataAdsInAppBanner("{\"id\":\"b1\",\"type\":\"iron\",\"is_show\":false}");

        PDFViewActivity viewer = openBook(main);
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.banner_container)).getChildCount());
        assertViewerWorks(viewer);
    }
}
