// Stand-in for UMeng common config (com.umeng.commonsdk): analytics is not rebuilt; it only keeps the setting.
package com.umeng.commonsdk;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static boolean logEnabled;
    static String appKey;
    static String channel;
    static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(android.content.Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(android.content.Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialized = true;
    }
}
