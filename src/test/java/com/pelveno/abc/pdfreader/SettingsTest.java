/*
 * Checks the Settings tab of the main screen and the dialogs it opens: the keep-screen-on wake
 * lock, the night filter and its three colour seekbars, how these settings persist across
 * launches, the star rating flow with its feedback mail, and the more-apps dialog. Each test opens
 * Settings through openSettings, which drops the activities started so far, so
 * getNextStartedActivity sees only what the test's own taps start. The filter colour is read from
 * the ColorDrawable background of the main screen's filter view; a null background means the
 * filter is off.
 */
package com.pelveno.abc.pdfreader;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.pelveno.abc.pdfreader.dialogs.DialogMoreApp;
import com.pelveno.abc.pdfreader.dialogs.DialogRateFeedBack;
import com.pelveno.abc.pdfreader.dialogs.DialogRateStar;
import com.pelveno.abc.pdfreader.screen.MainActivity;
import com.pelveno.abc.pdfreader.utilities.SharedPreferences;
import com.ralvalor.pdfreader.pdfviewer.a.utils.SharePreData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @After
    public void noAdConfig() {
        SharePreData.getInstance(null).setDataAdsInAppConfig("");
    }

    private MainActivity openSettings() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        activity.findViewById(R.id.rdb_settings).performClick();
        AppLaunch.idle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static int filterColour(MainActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.rlt_activity_main__filter_view).getBackground()).getColor();
    }

    private static SeekBar bar(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Opens the rate dialog from the Settings row and taps the given star. */
    private DialogRateStar rate(MainActivity activity, int stars) {
        activity.findViewById(R.id.rlt_view_tab_settings__rate).performClick();
        AppLaunch.idle();
        // After the row click, the rate dialog is the latest dialog shown.
        DialogRateStar dialog = (DialogRateStar) ShadowDialog.getLatestDialog();
        View bar = dialog.findViewById(R.id.rtb_dialog_rate_star);
        // Aims at the centre of the chosen star in a five-star bar, inside its padding. With no
        // padding and a width of 500, three stars gives 500 / 5 * 2.5 = 250.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 5f * (stars - 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point makes a tap at that x.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        AppLaunch.idle();
        return dialog;
    }

    @Test
    public void keepScreenOnTakesAndReleasesTheWakeLockAndIsSaved() {
        MainActivity activity = openSettings();

        // Tapping the row turns keep-screen-on on: a wake lock is held and the choice is saved.
        activity.findViewById(R.id.lnl_view_tab_settings__lock_screen).performClick();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(SharedPreferences.getInstance().getIsLock(activity));

        // Tapping the switch itself turns the setting off again and releases the lock.
        activity.findViewById(R.id.sw_view_tab_settings__switch_lock_screen).performClick();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(SharedPreferences.getInstance().getIsLock(activity));

        // The row toggles from what the switch shows.
        activity.findViewById(R.id.lnl_view_tab_settings__lock_screen).performClick();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void nightFilterCoversAndClearsTheMainScreenAndIsSaved() {
        MainActivity activity = openSettings();

        // The row turns night mode on, and the filter becomes black.
        activity.findViewById(R.id.rlt_view_tab_settings__night_mode).performClick();
        assertEquals(Color.BLACK, filterColour(activity));
        assertTrue(SharedPreferences.getInstance().getNightMode(activity));

        // The switch turns night mode off and removes the background altogether.
        activity.findViewById(R.id.sw_view_tab_settings__switch_night_mode).performClick();
        assertNull(activity.findViewById(R.id.rlt_activity_main__filter_view).getBackground());
        assertFalse(SharedPreferences.getInstance().getNightMode(activity));
    }

    @Test
    public void eachSeekbarSetsItsOwnChannelAndIsSaved() {
        MainActivity activity = openSettings();

        // Each bar drives one channel: colour temperature sets red, darkness sets green and
        // opacity sets blue. So 10, 20 and 30 give rgb(10, 20, 30), saved as R, G and B.
        bar(activity, R.id.sb_view_tab_settings__color_temperature).setProgress(10);
        bar(activity, R.id.sb_view_tab_settings__darkness).setProgress(20);
        bar(activity, R.id.sb_view_tab_settings__opacity).setProgress(30);

        assertEquals(Color.rgb(10, 20, 30), filterColour(activity));
        SharedPreferences prefs = SharedPreferences.getInstance();
        assertEquals(10, prefs.getR(activity));
        assertEquals(20, prefs.getG(activity));
        assertEquals(30, prefs.getB(activity));
    }

    @Test
    public void savedSettingsSurviveARestart() {
        // The first launch sets all three bars and turns on both night mode and keep-screen-on.
        MainActivity first = openSettings();
        bar(first, R.id.sb_view_tab_settings__color_temperature).setProgress(10);
        bar(first, R.id.sb_view_tab_settings__darkness).setProgress(20);
        bar(first, R.id.sb_view_tab_settings__opacity).setProgress(30);
        first.findViewById(R.id.rlt_view_tab_settings__night_mode).performClick();
        first.findViewById(R.id.lnl_view_tab_settings__lock_screen).performClick();

        // A fresh launch must restore the wake lock, the filter colour and the bar positions from
        // the saved values.
        MainActivity activity = openSettings();

        // The wake lock is taken again at start-up because the saved setting is on.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(Color.rgb(10, 20, 30), filterColour(activity));
        assertEquals(10, bar(activity, R.id.sb_view_tab_settings__color_temperature).getProgress());
        assertEquals(20, bar(activity, R.id.sb_view_tab_settings__darkness).getProgress());
        assertEquals(30, bar(activity, R.id.sb_view_tab_settings__opacity).getProgress());
        // Moving one bar after the restart keeps the other two channels.
        bar(activity, R.id.sb_view_tab_settings__darkness).setProgress(200);
        assertEquals(Color.rgb(10, 200, 30), filterColour(activity));
        // The first row tap after the restart turns each setting off.
        activity.findViewById(R.id.lnl_view_tab_settings__lock_screen).performClick();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(SharedPreferences.getInstance().getIsLock(activity));
        activity.findViewById(R.id.rlt_view_tab_settings__night_mode).performClick();
        assertNull(activity.findViewById(R.id.rlt_activity_main__filter_view).getBackground());
        assertFalse(SharedPreferences.getInstance().getNightMode(activity));
    }

    @Test
    public void rateRowOpensTheRateDialog() {
        MainActivity activity = openSettings();

        activity.findViewById(R.id.rlt_view_tab_settings__rate).performClick();
        AppLaunch.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogRateStar);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void oneToThreeStarsLeadToTheFeedbackDialog() {
        MainActivity activity = openSettings();
        // One activity serves all three ratings. Each time, the rate dialog closes, the feedback
        // dialog opens and no activity starts; the feedback is then cancelled before the next
        // round.
        for (int stars = 1; stars <= 3; stars++) {
            DialogRateStar dialog = rate(activity, stars);

            assertFalse(dialog.isShowing());
            Dialog feedback = ShadowDialog.getLatestDialog();
            assertTrue(feedback instanceof DialogRateFeedBack);
            assertTrue(feedback.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            feedback.findViewById(R.id.btn_dialog_feedback_cancel).performClick();
        }
        // A low rating never marks the app as rated, so check stays 0.
        assertEquals(0, activity.getSharedPreferences("launchMarket", 0).getInt("check", 0));
    }

    @Test
    public void fourAndFiveStarsOpenTheStorePageAndCountAsRated() {
        // Each rating gets its own activity, with the rated flag cleared first, since a rating of
        // four already sets it.
        for (int stars = 4; stars <= 5; stars++) {
            activityRatedWith(stars);
        }
    }

    private void activityRatedWith(int stars) {
        MainActivity activity = openSettings();
        activity.getSharedPreferences("launchMarket", 0).edit().clear().commit();

        DialogRateStar dialog = rate(activity, stars);

        assertFalse(dialog.isShowing());
        // A rating of four or five opens the app's own store page through a market URI built from
        // its package name.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Rated: back no longer asks for a rating.
        activity.onBackPressed();
        // The latest dialog is still the dismissed rate dialog, so back opened no new one.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackSendsAMailOnlyWithText() {
        MainActivity activity = openSettings();
        rate(activity, 1);
        Dialog feedback = ShadowDialog.getLatestDialog();

        // Submitting empty feedback keeps the dialog open and starts nothing.
        feedback.findViewById(R.id.btn_dialog_feedback_submit).performClick();
        assertTrue(feedback.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.edt_dialog_rate_feedback_title)).setText("Pages load slowly");
        // With text entered, submit closes the dialog and starts a mailto SENDTO intent that
        // carries the text as its body.
        feedback.findViewById(R.id.btn_dialog_feedback_submit).performClick();

        assertFalse(feedback.isShowing());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Pages load slowly", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensWithItsNoDataText() {
        MainActivity activity = AppLaunch.start(storage.getRoot());

        // The ads tab opens the more-apps dialog; with no app list, the dialog shows its no-data
        // text and its list has no adapter.
        activity.findViewById(R.id.rdb_ads).performClick();
        AppLaunch.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogMoreApp);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtNodata).getVisibility());
        assertNull(((ListView) dialog.findViewById(R.id.lvMoreapp)).getAdapter());
    }
}
