/*
 * Defines one string constant, REAL_FILE_PATH, and an empty public constructor.
 */
package com.daldavia.libbase.libbase.constants;

public class Constants {
  public static final String REAL_FILE_PATH = "real_file_path_2";

  public Constants() {
  }
}
