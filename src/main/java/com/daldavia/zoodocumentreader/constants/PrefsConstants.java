/*
 * Defines string constants in pairs, a _SIZE key and a _COUNT key for each of PDF, TXT, PPT, XLS
 * and DOC documents, screenshots, bookmarks and an all-group total. Each constant's value is
 * identical to its own name.
 */
package com.daldavia.zoodocumentreader.constants;

public class PrefsConstants {

  /**
   * Each SIZE key sits directly above the COUNT key for the same category, so a new category needs
   * both constants.
   */
  public static final String PDF_SIZE = "PDF_SIZE";
  public static final String PDF_COUNT = "PDF_COUNT";
  public static final String TXT_SIZE = "TXT_SIZE";
  public static final String TXT_COUNT = "TXT_COUNT";
  public static final String PPT_SIZE = "PPT_SIZE";
  public static final String PPT_COUNT = "PPT_COUNT";
  public static final String XLS_SIZE = "XLS_SIZE";
  public static final String XLS_COUNT = "XLS_COUNT";
  public static final String DOC_SIZE = "DOC_SIZE";
  public static final String DOC_COUNT = "DOC_COUNT";
  public static final String SCREENSHOT_SIZE = "SCREENSHOT_SIZE";
  public static final String SCREENSHOT_COUNT = "SCREENSHOT_COUNT";
  public static final String BOOKMARK_SIZE = "BOOKMARK_SIZE";
  public static final String BOOKMARK_COUNT = "BOOKMARK_COUNT";
  public static final String ALL_GROUP_SIZE = "ALL_GROUP_SIZE";
  public static final String ALL_GROUP_COUNT = "ALL_GROUP_COUNT";
}
