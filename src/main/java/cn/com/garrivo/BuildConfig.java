package cn.com.garrivo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.garrivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wdjia";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0";
}
