/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.sf.leafnet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sf.leafnet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from build type: release
  // Every service address points at the backend of this machine; its port is the setting
  // leafnet.server.port (default 18080).
  public static final String SERVER = "http://127.0.0.1:" + System.getProperty("leafnet.server.port", "18080");
  // Field from build type: release
  public static final String APP_CODE = "LEAFNET";
  // Field from build type: release
  public static final String APP_CODE_DC = "DCLEAFNET";
  // Field from build type: release
  public static final String APP_KEY = "YOUR_APP_KEY";
  // Field from build type: release
  public static final String APP_KEY_DC = "YOUR_DC_APP_KEY";
  // Field from build type: release
  public static final String APP_SGS_CODE = "YOUR_APP_SGS_CODE";
  // Field from build type: release
  public static final String BASE_URL = SERVER + "/";
  // Field from build type: release
  public static final String BUILD_UNIT_INTELLI_SORT_URL = SERVER + "/iss-pkg/";
  // Field from build type: release
  public static final String CAGE_H5_URL = SERVER + "/h5/cage/index.html";
  // Field from build type: release
  public static final String CAS_3_LOGIN_SERVER_URL = SERVER + "/apis-auth/login/casLogin";
  // Field from build type: release
  public static final String CAS_3_SERVICE_ID = "leafnet";
  // Field from build type: release
  public static final String CAS_3_SERVICE_URL = SERVER + "/apis-auth/";
  // Field from build type: release
  public static final String CAS_3_URL = SERVER;
  // Field from build type: release
  public static final String CAS_3_URL_THIRD = SERVER;
  // Field from build type: release
  public static final String CLOUD_PRINT_APP_KEY = "YOUR_CLOUD_PRINT_APP_KEY";
  // Field from build type: release
  public static final String COMMON_INFO = SERVER + "/oss/";
  // Field from build type: release
  public static final String COMMON_URL = SERVER + "/iss-common/";
  // Field from build type: release
  public static final String CONFIG_FLAVOR = "1";
  // Field from build type: release
  public static final String ENTRY_ENV = "PROD";
  // Field from build type: release
  public static final String EXCEPTION_URL = SERVER + "/iss-except/";
  // Field from build type: release
  public static final String GERMICIDAL_ACTION_URL = SERVER + "/h5/germicidal/index.html";
  // Field from build type: release
  public static final String HAND_OVER_URL = SERVER + "/iss-handover/";
  // Field from build type: release
  public static final String INTERCEPT_URL = SERVER + "/iss-intercept/";
  // Field from build type: release
  public static final String LOGIN_APP_KEY = "YOUR_LOGIN_APP_KEY";
  // Field from build type: release
  public static final String LOGIN_APP_SECRET = "YOUR_LOGIN_APP_SECRET";
  // Field from build type: release
  public static final String LOGIN_CAS_URL = SERVER;
  // Field from build type: release
  public static final String LOGIN_LOGIN_URL = SERVER;
  // Field from build type: release
  public static final String LOGIN_SYSTEM_URL = SERVER + "/";
  // Field from build type: release
  public static final String MICRO_WAREHOUSE_URL = SERVER + "/h5/microwarehouse/index.html";
  // Field from build type: release
  public static final String NEXT_APP_CODE = "LEAFNETNEXT";
  // Field from build type: release
  public static final String NEXT_APP_KEY = "YOUR_NEXT_APP_KEY";
  // Field from build type: release
  public static final String NTP_SERVER = "127.0.0.1:" + System.getProperty("leafnet.ntp.port", "18123");
  // Field from build type: release
  public static final String OSS_LOG_UPLOAD_URL = SERVER + "/oss-log/";
  // Field from build type: release
  public static final String PUSH_DEBUG = "false";
  // Field from build type: release
  public static final String PUSH_HOST = "127.0.0.1";
  // Field from build type: release
  public static final String QUERY_DDS_URL = SERVER + "/o2o-dds-iss/";
  // Field from build type: release
  public static final String SFGATHER_UPLOAD_URL = SERVER + "/sfgather/";
  // Field from build type: release
  public static final String TASK_URL = SERVER + "/iss-task/";
}
