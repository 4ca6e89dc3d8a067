package com.daldavia.zoodocumentreader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "alldocumentreader.pdfreader.documentreader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "free";
  public static final String VERSION_NAME = "1.36";
  public static final int VERSION_CODE = 36;

  public BuildConfig() {
  }
}
