// Stand-in for the xiaojinzi Component router library: the result a started activity returned.
package com.xiaojinzi.component.bean;

import android.content.Intent;

public class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
