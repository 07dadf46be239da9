package com.alvoro;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alvoro.design";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "1.0.10";
    // Fields from build type: release
    public static final String SERVER_URL = "https://app.example/";
    public static final String LIVE_COUNT_URL = "https://webrtc.streaming.example:5443/WebRTCAppEE/";
    public static final String SHARE_DOMAIN = "demo.share.example";
}
