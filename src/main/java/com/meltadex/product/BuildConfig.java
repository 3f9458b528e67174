package com.meltadex.product;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.productManualPhone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app_release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.1.0";
  // The server bases: a Java system property of the same name overrides each default.
  public static final String URL = System.getProperty("URL", "https://app.vendorglobal.example/HEMPlatform-service/rest");
  public static final String URL2 = System.getProperty("URL2", "https://product.vendor.example");
  public static final String URL3 = System.getProperty("URL3", "http://zhishi.vendor.example");
  public static final String URL4 = System.getProperty("URL4", "https://apihhd.vendor.example");
  public static final String URL5 = "http://app.vendorglobal.example";
}
