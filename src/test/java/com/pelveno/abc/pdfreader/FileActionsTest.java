/*
 * Robolectric tests of what the File page does with its rows: opening the viewer, the error for a
 * 100-byte file, delete, share and rename, each checked on disk and in the listed names. Two PDFs
 * are written before each test, Alpha.pdf at the root and Beta.pdf in a docs subfolder, and the
 * tests rely on them listing in that order at positions 0 and 1. row builds a row through the
 * list's adapter, pick drives its popup menu, and openedPath reads back the Intent the app tried
 * to start.
 */
package com.pelveno.abc.pdfreader;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelveno.abc.pdfreader.dialogs.DialogRename;
import com.pelveno.abc.pdfreader.screen.MainActivity;
import com.pelveno.abc.pdfreader.screen.PDFViewActivity;
import com.pelveno.abc.pdfreader.utilities.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileActionsTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Beta sits in a subfolder, so the scan has to look below the root to list it, and the share
     * test can check the path suffix /docs/Beta.pdf.
     */
    private File alpha;
    private File beta;

    @Before
    public void writeFiles() throws Exception {
        alpha = AppLaunch.writePdf(new File(storage.getRoot(), "Alpha.pdf"), 2);
        beta = AppLaunch.writePdf(new File(storage.getRoot(), "docs/Beta.pdf"), 1);
    }

    /** The File page's list row at that position, as the list's own adapter builds it. */
    private static View row(MainActivity activity, int position) {
        // Built with no recycled view, so each call gives a new row whose click listeners are the
        // adapter's own.
        ListView list = activity.findViewById(R.id.lv_view_list_and_grid_pdf_file__listview);
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the row's menu and picks one of its items. */
    private static void pick(MainActivity activity, int position, int itemId) {
        // The more button shows a PopupMenu; Robolectric does not click menu items itself, so the
        // stored listener is called with the item, which must exist in that menu.
        row(activity, position).findViewById(R.id.img_item_listview_pdf__more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        // Runs the work the action queued, so list changes and toasts are in place before the
        // caller checks them.
        AppLaunch.idle();
    }

    private static void bringBack(MainActivity activity) {
        // Calls onRestart then onStart in that order, as when the user returns to the screen, so
        // any reload done there runs before the check.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(activity);
        AppLaunch.idle();
    }

    private static String openedPath(MainActivity activity) {
        // Takes and removes the next started Intent; it must target PDFViewActivity, and the path
        // extra it carries is returned. If nothing was started, intent is null and the test fails
        // with an exception.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Constants.KEY_PATH);
    }

    @Test
    public void rowTapOpensTheViewerWithThatFile() {
        MainActivity activity = AppLaunch.start(storage.getRoot());

        // Row 1 is Beta.pdf, so the viewer must get Beta's full path.
        row(activity, 1).findViewById(R.id.rlt_parent_item_listPDF).performClick();

        assertEquals(beta.getPath(), openedPath(activity));
    }

    @Test
    public void gridCardOpensTheViewerButAFileOf100BytesShowsTheError() throws Exception {
        // A file of 100 zero bytes that the scan still lists, as Tiny.pdf, third by name.
        try (FileOutputStream out = new FileOutputStream(new File(storage.getRoot(), "Tiny.pdf"))) {
            out.write(new byte[100]);
        }
        MainActivity activity = AppLaunch.start(storage.getRoot());
        // Switches the page to grid mode; fileNames then reads the grid because the list is no
        // longer visible.
        activity.findViewById(R.id.img_activity_main__mode_list).performClick();
        GridView grid = activity.findViewById(R.id.grv_view_list_and_grid_pdf_file__gridview);
        assertEquals(Arrays.asList("Alpha.pdf", "Beta.pdf", "Tiny.pdf"), AppLaunch.fileNames(activity));

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cardviewItemPDF).performClick();
        assertEquals(alpha.getPath(), openedPath(activity));

        // Clears the first tap's Intent, so the null below shows that the tiny file started
        // nothing.
        shadowOf(activity).clearNextStartedActivities();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.cardviewItemPDF).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Instead an error MaterialDialog shows with the des_open_error_file text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.des_open_error_file),
                ((MaterialDialog) dialog).getContentView().getText().toString());
    }

    @Test
    public void deleteRemovesTheFileAndItStaysGoneWhenTheScreenReturns() {
        MainActivity activity = AppLaunch.start(storage.getRoot());

        // Deletes row 0, Alpha.pdf, through the menu.
        pick(activity, 0, R.id.menu_delete);

        assertFalse(alpha.exists());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Beta.pdf"), AppLaunch.fileNames(activity));
        // The screen is brought back to check that a reload on return does not list the deleted
        // file again.
        bringBack(activity);
        assertEquals(Collections.singletonList("Beta.pdf"), AppLaunch.fileNames(activity));
    }

    @Test
    public void aRowDeletedWhileSearchingStaysGoneWhenTheSearchIsCleared() throws Exception {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        EditText search = activity.findViewById(R.id.edt_view_search_animation__search);
        // alp matches Alpha.pdf, so the filter must ignore case; it runs on its own thread, hence
        // the wait.
        search.setText("alp");
        AppLaunch.idleUntil(() -> AppLaunch.fileNames(activity).size() == 1);

        // Position 0 of the filtered list is Alpha.pdf; clearing the search rebuilds the full
        // list, which must not bring the deleted row back.
        pick(activity, 0, R.id.menu_delete);
        search.setText("");
        AppLaunch.idleUntil(() -> !AppLaunch.fileNames(activity).isEmpty());

        assertFalse(alpha.exists());
        assertEquals(Collections.singletonList("Beta.pdf"), AppLaunch.fileNames(activity));
    }

    @Test
    public void aDeleteThatFailsShowsErrorAndKeepsTheRow() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        // Another app removed the file while the list was shown, so File.delete fails.
        assertTrue(alpha.delete());

        // The delete then fails: the toast says Error! and both names remain listed.
        pick(activity, 0, R.id.menu_delete);

        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alpha.pdf", "Beta.pdf"), AppLaunch.fileNames(activity));
    }

    @Test
    public void shareSendsAContentUriFromTheFileProvider() {
        MainActivity activity = AppLaunch.start(storage.getRoot());

        // Row 1 is Beta.pdf in docs; share wraps an ACTION_SEND in a chooser.
        pick(activity, 1, R.id.menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content URI's authority is the package name plus .fileProvider, and its path ends
        // with the file's place under storage.
        assertEquals(activity.getPackageName() + ".fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/docs/Beta.pdf"));
    }

    @Test
    public void renameRenamesOnDiskAndTheRowOpensAndDeletesTheRenamedFile() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        // The rename dialog opens with the full current name, extension included.
        pick(activity, 1, R.id.menu_rename);
        DialogRename dialog = (DialogRename) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_dialog_rename);
        assertEquals("Beta.pdf", name.getText().toString());

        name.setText("Gamma.pdf");
        // OK renames on disk within the same docs folder, and Gamma.pdf takes Beta's place at row
        // 1.
        dialog.findViewById(R.id.btn_dialog_rename_OK).performClick();
        AppLaunch.idle();

        File gamma = new File(beta.getParentFile(), "Gamma.pdf");
        assertTrue(gamma.exists());
        assertFalse(beta.exists());
        assertEquals(Arrays.asList("Alpha.pdf", "Gamma.pdf"), AppLaunch.fileNames(activity));
        // The renamed row must open and delete the new path, not the old one.
        row(activity, 1).findViewById(R.id.rlt_parent_item_listPDF).performClick();
        assertEquals(gamma.getPath(), openedPath(activity));
        pick(activity, 1, R.id.menu_delete);
        assertFalse(gamma.exists());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameOkStaysDisabledForANameUnderFiveCharacters() {
        MainActivity activity = AppLaunch.start(storage.getRoot());
        pick(activity, 0, R.id.menu_rename);
        DialogRename dialog = (DialogRename) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_dialog_rename);
        View ok = dialog.findViewById(R.id.btn_dialog_rename_OK);

        // a.pd has four characters and leaves OK disabled; a.pdf has five and enables it.
        name.setText("a.pd");
        assertFalse(ok.isEnabled());
        name.setText("a.pdf");
        assertTrue(ok.isEnabled());
    }
}
