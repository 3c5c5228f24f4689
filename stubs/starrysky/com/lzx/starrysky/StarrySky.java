// Stand-in for StarrySky (com.lzx.starrysky): only the members this app calls.
package com.lzx.starrysky;

import android.app.Activity;
import android.app.Application;
import com.blankj.utilcode.util.ActivityUtils;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy;
import java.util.List;

public class StarrySky {
    private static final PlayerControl control = new PlayerControl();

    public static Builder init(Application application) {
        return new Builder();
    }

    public static PlayerControl with() {
        return control;
    }

    /** This stand-in shows no media notification, so the switch has nothing to turn on. */
    public static void setIsOpenNotification(boolean open) {
    }

    public static List<Activity> getActivityStack() {
        return ActivityUtils.getActivityList();
    }

    /** Cache, focus and image options are accepted and not used: songs play straight from their URL. */
    public static class Builder {
        public Builder setOpenCache(boolean open) { return this; }
        public Builder setAutoManagerFocus(boolean auto) { return this; }
        public Builder setCacheDestFileDir(String dir) { return this; }
        public Builder setCacheMaxBytes(long bytes) { return this; }
        public Builder setImageLoader(ImageLoaderStrategy loader) { return this; }
        public void apply() { }
    }
}
