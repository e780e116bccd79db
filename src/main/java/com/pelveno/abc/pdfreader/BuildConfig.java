package com.pelveno.abc.pdfreader;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ralvalor.pdfreader.pdfviewer";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "3.1";
}
