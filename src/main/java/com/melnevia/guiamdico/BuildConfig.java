package com.melnevia.guiamdico;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnevia.guiamdico";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1939065569;
  public static final String VERSION_NAME = "2.0.0";
  public static final String SERVER_URL = "https://app-prd.health.example/apps/Proxy/api/";
}
