// Stand-in for the xiaojinzi Component router library: a callback whose methods default to doing nothing.
package com.xiaojinzi.component.support;

import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;

public class CallbackAdapter implements BiCallback<ActivityResult> {
    public void onSuccess(RouterResult result) {
    }

    @Override
    public void onSuccess(RouterResult result, ActivityResult activityResult) {
        onSuccess(result);
    }

    @Override
    public void onCancel(RouterRequest originalRequest) {
    }

    @Override
    public void onError(RouterErrorResult errorResult) {
    }
}
