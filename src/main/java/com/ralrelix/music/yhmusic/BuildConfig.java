package com.ralrelix.music.yhmusic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrelix.music.yhmusic";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "3.3.9";
  // Fields from build type: release
  public static final String ENVIRONMENT = "https://webapi.audio-platform.example";
  public static final String UPLOAD = "https://static.audio-platform.example/app/";
}
