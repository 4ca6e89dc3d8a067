/*
 * Holds string key constants whose values spell their own constant names. The class has no state
 * and no behaviour beyond these static fields and an empty constructor.
 */
package com.daldavia.libbase.libbase.constants;

public class PrefKeys {
  /**
   * Each value is identical to its identifier. Editing a value changes the text every caller
   * passes along, while renaming only the identifier leaves that text unchanged.
   */
  public static final String KEY_CATEGORY_LIST_MODE = "KEY_CATEGORY_LIST_MODE";
  public static final String KEY_CACHE_APP_ANALYSIS = "KEY_CACHE_APP_ANALYSIS";
  public static final String KEY_CATEGORY_APP_INFO = "KEY_CATEGORY_APP_INFO";
  public static final String KEY_CATEGORY_VIDEO_INFO = "KEY_CATEGORY_VIDEO_INFO";
  public static final String KEY_CATEGORY_IMAGE_INFO = "KEY_CATEGORY_IMAGE_INFO";
  public static final String KEY_CATEGORY_AUDIO_INFO = "KEY_CATEGORY_AUDIO_INFO";
  public static final String KEY_CATEGORY_DOC_INFO = "KEY_CATEGORY_DOC_INFO";
  public static final String KEY_CATEGORY_NEWFILE_INFO = "KEY_CATEGORY_NEWFILE_INFO";
  public static final String KEY_CATEGORY_DOWNLOAD_INFO = "KEY_CATEGORY_DOWNLOAD_INFO";
  public static final String KEY_CATEGORY_DELETE_INFO = "KEY_CATEGORY_DELETE_INFO";
  public static final String KEY_ACCESS_GRANT_STORAGE = "KEY_ACCESS_GRANT_STORAGE";
  public static final String KEY_OPEN_APP_COUNTING = "KEY_OPEN_APP_COUNTING";
  public static final String KEY_OPEN_FILE_COUNTING = "KEY_OPEN_FILE_COUNTING";
  public static final String KEY_DELETED_FILES = "KEY_DELETED_FILES";

  /**
   * An instance carries no state, so the constants are used through the class itself.
   */
  public PrefKeys() {
  }
}
