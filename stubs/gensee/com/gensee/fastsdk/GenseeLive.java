// Stand-in for Gensee live/playback (com.gensee.fastsdk): not rebuilt; starting opens nothing.
package com.gensee.fastsdk;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.fastsdk.core.GSFastConfig;

public class GenseeLive {
    public static void startLive(Context context, GSFastConfig config, InitParam param) {
    }

    public static void startAnchorLive(Context context, GSFastConfig config, InitParam param) {
    }

    public static void startVod(Context context, InitParam param, GSFastConfig config) {
    }
}
