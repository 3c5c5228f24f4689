// Stand-in for the Gensee live SDK entry (com.gensee.glivesdk): not rebuilt; init does nothing.
package com.gensee.glivesdk;

import android.app.Application;

public class GSLiveSDK {
    public static void init(Application application) {
    }
}
