/*
 * Builds Firebase Analytics parameter bundles and holds the screen and action labels put into
 * them. trackingEvent only fills a Bundle; sending it, for example through
 * FirebaseAnalytics.logEvent, is left to the caller. The text of each label, not its constant
 * name, is what reaches the recorded event.
 */
package com.pelveno.abc.pdfreader.utilities;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class GATracking {
    /**
     * ITEM_ID joins the name and the type with one space. For example, ("Main Screen BackPress",
     * "click", s) gives "Main Screen BackPress click". A null part becomes the text null through
     * string concatenation. CONTENT_TYPE carries typeScreen unchanged.
     */
    public static Bundle trackingEvent(String nameEvent, String typeEvent, String typeScreen){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, nameEvent + " " + typeEvent);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, typeScreen);
        return bundle;
    }

    /**
     * Labels meant for nameEvent, grouped by the screen they come from. The main screen comes
     * first, then the PDF view screen.
     */
    public static class Screen {
        public final static String MAIN_SCREEN_CHANGE_VIEWPAGER = "Main Screen Change View";
        public final static String MAIN_SCREEN_BACKPRESS = "Main Screen BackPress";
        public final static String MAIN_SCREEN_CLICK_IMAGE_SETTING = "Main Screen Click Image Setting";
        public final static String MAIN_SCREEN_CLICK_IMAGE_PDF = "Main Screen Click Image PDF";
        public final static String MAIN_SCREEN_CLICK_IMAGE_SCAN = "Main Screen Click Image Scan";
        public final static String MAIN_SCREEN_FRAGMENT_SCAN_CLICK_IMAGE_SCAN = "Main Screen Fragment Scan Click Image Scan";
        public final static String MAIN_SCREEN_CLICK_IMAGE_FILE = "Main Screen Click Image File";
        public final static String MAIN_SCREEN_CLICK_IMAGE_FAVOURITE = "Main Screen Click Image Favourite";
        public final static String MAIN_SCREEN_CLICK_IMAGE_RECENT = "Main Screen Click Image Recent";
        public final static String MAIN_SCREEN_CLICK_MODE_LIST = "Main Screen Click Mode List";
        public final static String MAIN_SCREEN_CLICK_SPINNER_SORT = "Main Screen Click Spinner Sort";
        public final static String MAIN_SCREEN_CLICK_SEARCHVIEW = "Main Screen Click Search View";
        public final static String MAIN_SCREEN_CLICK_DELETE_SEARCHVIEW = "Main Screen Click Delete Search View";
        public final static String MAIN_SCREEN_CUSTOMVIEW_SEETING_SWITCH_BRIGHTNESS = "Main Screen Custom View Switch Screen Brightness";
        public final static String MAIN_SCREEN_CLICK_LISTVIEW_FILE_PDF = "Main Screen Click ListView File PDF";
        public final static String MAIN_SCREEN_CLICK_GRIDVIEW_FILE_PDF = "Main Screen Click GridView File PDF";
        /**
         * The FFEDBACK constants record the text "Feedback", so searches in reports should use
         * that spelling.
         */
        public final static String MAIN_SCREEN_DIALOG_FFEDBACK_OK = "Main Screen Dialog Feedback OK";
        public final static String MAIN_SCREEN_DIALOG_FFEDBACK_CANCEL = "Main Screen Dialog Feedback Cancel";
        public final static String MAIN_SCREEN_DIALOG_RATE_ONE_STAR = "Main Screen Dialog Rate One Star";
        public final static String MAIN_SCREEN_DIALOG_RATE_TWO_STAR = "Main Screen Dialog Rate Two Star";
        public final static String MAIN_SCREEN_DIALOG_RATE_THREE_STAR = "Main Screen Dialog Rate Three Star";
        public final static String MAIN_SCREEN_DIALOG_RATE_FOUR_STAR = "Main Screen Dialog Rate Four Star";
        public final static String MAIN_SCREEN_DIALOG_RATE_FIVE_STAR = "Main Screen Dialog Rate Five Star";
        public final static String PDF_VIEW_SCREEN_BACK = "PDF View Screen Click Back";
        public final static String PDF_VIEW_SCREEN_BACKPRESS = "PDF View Backpress";
        public final static String PDF_VIEW_SCREEN_SHARE = "PDF View Screen Click Share";
        public final static String PDF_VIEW_SCREEN_FAVOURITE = "PDF View Screen Click Favourite";
        public final static String PDF_VIEW_SCREEN_MORE = "PDF View Screen Click More";
        public final static String PDF_VIEW_SCREEN_BACK_MORE = "PDF View Screen Click Back More";
        /**
         * Only COLOR_ONE_MORE's text includes the word Color. TWO through SEVEN record just the
         * number, for example "PDF View Screen Click Two More".
         */
        public final static String PDF_VIEW_SCREEN_COLOR_ONE_MORE = "PDF View Screen Click Color One More";
        public final static String PDF_VIEW_SCREEN_COLOR_TWO_MORE = "PDF View Screen Click Two More";
        public final static String PDF_VIEW_SCREEN_COLOR_THREE_MORE = "PDF View Screen Click Three More";
        public final static String PDF_VIEW_SCREEN_COLOR_FOURMORE = "PDF View Screen Click Four More";
        public final static String PDF_VIEW_SCREEN_COLOR_FIVE_MORE = "PDF View Screen Click Five More";
        public final static String PDF_VIEW_SCREEN_COLOR_SIXMORE = "PDF View Screen Click Six More";
        public final static String PDF_VIEW_SCREEN_COLOR_SEVEN_MORE = "PDF View Screen Click Seven More";
        public final static String PDF_VIEW_SCREEN_SWITCH_NIGHT = "PDF View Screen Switch Night";
        public final static String PDF_VIEW_SCREEN_SEEKBAR = "PDF View Screen SeekBar";

    }
}
