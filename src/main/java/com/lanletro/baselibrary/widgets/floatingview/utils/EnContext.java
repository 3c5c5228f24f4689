/*
 * The application context the floating player bar is built from.
 */
package com.lanletro.baselibrary.widgets.floatingview.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class EnContext {
    public static Context get() {
        return Utils.getApp();
    }
}
