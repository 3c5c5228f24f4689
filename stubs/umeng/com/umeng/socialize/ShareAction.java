// Stand-in for UMeng's ShareAction (com.umeng.socialize): no share app is installed, so share reports an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMedia;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The media is dropped in this stub, whereas UMeng's ShareAction sends it with the share.
     */
    public ShareAction withMedia(UMMedia media) {
        return this;
    }

    public void share() {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException(platform + " not installed"));
    }
}
