package com.belvodex.syh;

/**
 * The build's constants, in the form the Android build generates them; VERSION_CODE and
 * VERSION_NAME match AndroidManifest.xml.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.belvodex.syh";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
