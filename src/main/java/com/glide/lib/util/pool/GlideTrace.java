package com.glide.lib.util.pool;

/**
 * Tracing hooks whose calls compile to no-ops while TRACING_ENABLED stays false.
 */
public final class GlideTrace {

  private static final int MAX_LENGTH = 127;
  private static final boolean TRACING_ENABLED = false;

  private GlideTrace() {
  }

  public static void beginSectionFormat(String format, Object arg1) {
    // The flag is a compile-time constant, so String.format never runs and callers pay no
    // formatting cost.
    if (TRACING_ENABLED) {
      beginSection(truncateTag(String.format(format, arg1)));
    }
  }

  public static void beginSectionFormat(String format, Object arg1, Object arg2) {
    if (TRACING_ENABLED) {
      beginSection(truncateTag(String.format(format, arg1, arg2)));
    }
  }

  public static void beginSectionFormat(String format, Object arg1, Object arg2, Object arg3) {
    if (TRACING_ENABLED) {
      beginSection(truncateTag(String.format(format, arg1, arg2, arg3)));
    }
  }

  public static void beginSection(String sectionName) {
  }

  public static void endSection() {
  }

  private static String truncateTag(String tag) {
    // Tags over 127 characters are cut to 126; a 200-character tag becomes 126, while a
    // 127-character tag is kept whole.
    return tag.length() > MAX_LENGTH ? tag.substring(0, MAX_LENGTH - 1) : tag;
  }

}
