/*
 * Exposes one mutable static string, APP_ID, readable and writable app-wide.
 */
package com.daldavia.docreader;

public class Config {
  public static String APP_ID = "alldocumentreader.pdfreader.documentreader";

  public Config() {
  }
}
