// Stand-in for UMeng common config (com.umeng.commonsdk): analytics is not rebuilt; it only keeps the setting.
package com.umeng.commonsdk;

public class UMConfigure {
    static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
