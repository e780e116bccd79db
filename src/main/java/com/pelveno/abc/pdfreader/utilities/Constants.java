/*
 * Holds fixed strings and ints shared across the app: encoded values with keys, page and tab tags,
 * list modes, intent keys, numeric codes and click names. Each encoded ID_ or VALUE_ string has a
 * KEY_ partner with a matching suffix, forming a pair of text and key in the argument order that
 * SecurityUtil.decrypt takes. The entries marked public can be read from any package; the rest
 * only from this one.
 */
package com.pelveno.abc.pdfreader.utilities;

public class Constants {

    /**
     * These three pairs are declared without public, so only classes in the utilities package can
     * read them.
     */
    static final String ID_APP_ID_ADSUTILS = "BDJekGAnWOopulqD5hD1Bd0gAUuWHAC3upoi3L4Q02869Vq6Ltny5NqaFnG6191v";
    static final String KEY_APP_ID_ADSUTILS = "YOUR_16_BYTE_KEY";
    static final String ID_ADSUTIS_FB = "mJ+goxYzrOHIH1U44wtdsZlSX0Sa/HcZATv6nvO0PcE=";
    static final String KEY_ADSUTIS_FB = "YOUR_16_BYTE_KEY";

    static final String ID_ADSUTILS_ADSMOD = "mT2ua4+6ejvtSRjEMHZqRJ7TS3ZfLhZl/fjDAw5B3YsjxOPZGsfkMVMGnBXj1oLd";
    static final String KEY_ADSUTILS_ADSMOD = "YOUR_16_BYTE_KEY";

    public static final String ID_APP_ID_MAINIFEST = "ca-app-pub-0000000000000000~0000000000";

    public static final String ID_CLICK_ITEM = "y419ZuxYUNiIRi2SuA5t30F6psVEA1wSc+Ad+pBBtSw=";
    public static final String KEY_CLICK_ITEM = "YOUR_16_BYTE_KEY";

    public static final String ID_CLICK_FILE = "Bl7r1GXsrN2qW5okEy1jaoLFJepILby6exR68xMvUWIQTV03rl8bhH15Y4cZRt8e";
    public static final String KEY_CLICK_FILE = "YOUR_16_BYTE_KEY";

    public static final String ID_CLICK_FAVORITE = "xmQHfvoSd7DfAeZY1Oe7GMNr0ZI15pVw/+kRh/XZnrjkLTj/2W09aV7tUtv/wjoi";
    public static final String KEY_CLICK_FAVORITE = "YOUR_16_BYTE_KEY";

    public static final String ID_CLICK_BACK = "cbtE80rsN1gs11/aWOyl7QOmTcd5FzdAchEuZslaP1gePaazuM8hsWVaTprb1V29";
    public static final String KEY_CLICK_BACK = "YOUR_16_BYTE_KEY";

    public static final String VALUE_ADMOB_ADS_DEFAULT = "8Y/HgBwzYIUInUBAYakAivWAu/iSHMIj/qODhbddHdY=";
    public static final String KEY_ADMOB_ADS_DEFAULT = "YOUR_16_BYTE_KEY";

    public static final String VALUE_FB_ADS_DEFAULT = "hhyELv4CwUfiysyrAfXBWUnuJAuTVzd/uSduQM4a0n4snEHnEu/1djwL5vXBbvu/";
    public static final String KEY_FB_ADS_DEFAULT = "YOUR_16_BYTE_KEY";

    public static final String VALUE_BANNER_ADMOB = "mFo0rhU6RS6LBnv1IcJVHuYnNdHYHI6RAJlBejGnre9pL5bUVLXTJwshXP+FUbMp";
    public static final String KEY_BANNER_ADMOB = "YOUR_16_BYTE_KEY";

    public static final String VALUE_NATIVE_ADMOB = "B6FnuC1E/qAm3YI6ginOJpKjkX0I0xMXTL07qZVfr59t1E+zH0RLSAJwdPP/l+4k";
    public static final String KEY_NATIVE_ADMOB = "YOUR_16_BYTE_KEY";

    public static final String VALUE_NATIVE_ADMOB2 = "APoPjAodbPOksn8rg0lkb8o7rbW47C072IWHmfd8uBpDVZK+prtCm7AR7Tguk7tZ";
    public static final String KEY_NATIVE_ADMOB2 = "YOUR_16_BYTE_KEY";

    public static final String VALUE_BANNER_FACEBOOK = "3jIl579VEVTogl/CZCQuvgsGhpwP+HAF7SqQcHaTP44=";
    public static final String KEY_BANNER_FACEBOOK = "YOUR_16_BYTE_KEY";

    public static final String VALUE_NATIVE_FACBOOK = "gJ0Pd0IJzSCDZg5c2L94ZiK9lsquolJo9o3SOfMa0cc=";
    public static final String KEY_NATIVE_FACEBOOK = "YOUR_16_BYTE_KEY";

    public static final String VALUE_NATIVE_BANNER_FACBOOK2 = "mu3qiflDjZXCLMGWyDAcFya+PbHJNhmu0VenZZuCxp4=";
    public static final String KEY_NATIVE_BANNER_FACEBOOK2 = "YOUR_16_BYTE_KEY";

    // flurry
    public static final String VALUE_FLURRY = "A6cVdtRjVBusgFwN24Mi1jY3kwppy95OQV38ESz2f44=";
    public static final String KEY_FLURRY = "YOUR_16_BYTE_KEY";
    // firebase analytics
    public static final String VALUE_FIREBASEKEY = "JTkWu0k4FBPaxJiZetW1KkZQjQw8Rc4YP6EEWM679chLJ6wC7ugX9t0EbPpO45/Y";
    public static final String KEY_FIREBASEKEY = "YOUR_16_BYTE_KEY";

    public static final String VALUE_APPID = "WMcA9e+XZx+ncq+/oFnmkCyzZnEgECRJn7fP802p33bdxXgmjk+ZDrY7TLefoqHj";
    public static final String KEY_APPID = "YOUR_16_BYTE_KEY";


    /**
     * The sort labels are plain words. SORT_BY_A_Z holds "Name", so code should compare against
     * the value, not the constant name.
     */
    public static String SORT_BY_SIZE = "Size";
    public static String SORT_BY_DATE = "Date";
    public static String SORT_BY_A_Z = "Name";
    /**
     * Identifier strings for three list pages and three bottom-bar tabs, grouped by a shared
     * dotted prefix.
     */
    public static String FILE_VIEW_PAGER= "pdf.list_file";
    public static String RECENT_VIEW_PAGER = "pdf.list_recent";
    public static String FAVORITE_VIEW_PAGER = "pdf.list_favorite";
    public static String PDF_TAB_BOTTOMBAR = "pdf.tab_pdf";
    public static String CAMERA_TAB_BOTTOMBAR = "pdf.tab_camera";
    public static String SETTINGS_TAB_BOTTOMBAR = "pdf.tab_settings";
    public static int KEY_DATA = 111;
    /**
     * The two display modes are compared as text, so any stored mode must match one of these
     * values exactly.
     */
    public static String MODE_LISTVIEW = "listview";
    public static String MODE_GRIDVIEW = "gridview";
    /**
     * KEY_PATH and KEY_PDF hold the same text, so a value stored under one key is also found under
     * the other.
     */
    public static String KEY_PATH = "path of file pdf";
    public static String KEY_PDF = "path of file pdf";
    /**
     * KEY_POSITION and KEY_TITLE have text of their own, so they do not collide with the path key.
     */
    public static String KEY_POSITION = "position of file pdf" ;
    public static String KEY_TITLE = "title of file pdf";
    public static int KEY_LOAD_DATA = 29;
    public static int KEY_LOAD_CREATE_PDF = 10;
    public static int CAMERA_CAPTURE = 100;
    public static int GALLERY_PICTURE = 101;

    /**
     * Click names are lower-case words joined by underscores, the same form as the RUN_APP name in
     * AdsUtil.
     */
    public static String CLICK_ITEM = "click_item";
    public static String CLICK_FILE = "click_file";
    public static String CLICK_FAVORITE = "click_favorite";
    public static String CLICK_BACK = "click_back";

}
