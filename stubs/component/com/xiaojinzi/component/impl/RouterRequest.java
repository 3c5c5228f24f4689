// Stand-in for the xiaojinzi Component router library: a route request (host/path, extras, request code,
// flags, interceptors) that runs its interceptors and then starts the activity registered for "host/path".
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.support.CallbackAdapter;

import java.io.Serializable;
import java.util.Random;

public class RouterRequest {
    public final Context rawContext;
    private final Fragment fragment;
    public Integer requestCode;
    private String host;
    private String path;
    private int flags;
    private String[] interceptorNames = {};
    private final Bundle bundle = new Bundle();
    private Runnable afterJump;

    RouterRequest(Context rawContext, Fragment fragment) {
        this.rawContext = rawContext;
        this.fragment = fragment;
    }

    public RouterRequest host(String host) {
        this.host = host;
        return this;
    }

    public RouterRequest path(String path) {
        this.path = path;
        return this;
    }

    public RouterRequest putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public RouterRequest putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public RouterRequest putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public RouterRequest putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public RouterRequest putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public RouterRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** A request code in 1..0xfffe (fragments may only use the lower 16 bits). */
    public RouterRequest requestCodeRandom() {
        return requestCode(new Random().nextInt(0xfffe) + 1);
    }

    public RouterRequest addIntentFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /** Interceptors registered in InterceptorCenter under these names, run in order before the start. */
    public RouterRequest interceptorNames(String... names) {
        interceptorNames = names;
        return this;
    }

    /** Starts the route; with a request code the caller's own onActivityResult gets the result. */
    /** Runs after the activity has been started. */
    public RouterRequest afterJumpAction(Runnable action) {
        this.afterJump = action;
        return this;
    }

    public void forward() {
        next(0, null, false);
    }

    /** As forward(); callback hears onSuccess once the activity is started, or onError. */
    public void forward(CallbackAdapter callback) {
        next(0, callback, false);
    }

    /** Starts the route for a result (needs a request code); callback gets the returned ActivityResult. */
    public void forwardForResult(BiCallback<ActivityResult> callback) {
        next(0, callback, true);
    }

    /** As forwardForResult; onSuccess only when the returned result code equals resultCode, else onError. */
    public void navigateForResultCodeMatch(final CallbackAdapter callback, final int resultCode) {
        next(0, new CallbackAdapter() {
            @Override
            public void onSuccess(RouterResult result, ActivityResult activityResult) {
                if (activityResult.resultCode == resultCode) callback.onSuccess(result);
                else callback.onError(new RouterErrorResult(new IllegalStateException(
                        "result code " + activityResult.resultCode + ", expected " + resultCode)));
            }

            @Override
            public void onError(RouterErrorResult errorResult) {
                callback.onError(errorResult);
            }
        }, true);
    }

    /**
     * Interceptors run one after another through proceed. This stub never calls a callback's
     * onCancel, unlike the library, which calls it when a request is cancelled.
     */
    private void next(final int index, final BiCallback<ActivityResult> callback, final boolean forResult) {
        if (index == interceptorNames.length) {
            start(callback, forResult);
            return;
        }
        RouterInterceptor interceptor = InterceptorCenter.getInstance().get(interceptorNames[index]);
        if (interceptor == null) {
            fail(callback, new IllegalStateException("no interceptor named " + interceptorNames[index]));
            return;
        }
        interceptor.intercept(new RouterInterceptor.Chain() {
            @Override
            public RouterRequest request() {
                return RouterRequest.this;
            }

            @Override
            public void proceed(RouterRequest request) {
                request.next(index + 1, callback, forResult);
            }

            @Override
            public RouterInterceptor.Callback callback() {
                return error -> fail(callback, error);
            }
        });
    }

    private void start(BiCallback<ActivityResult> callback, boolean forResult) {
        RouterBean bean = RouterCenter.getInstance().get(host + "/" + path);
        if (bean == null) {
            fail(callback, new IllegalStateException("no route " + host + "/" + path));
            return;
        }
        Intent intent = new Intent(rawContext, bean.getTargetClass()).putExtras(bundle).addFlags(flags);
        try {
            if (forResult) {
                FragmentActivity activity = fragment != null ? fragment.requireActivity() : (FragmentActivity) rawContext;
                ResultFragment holder = new ResultFragment();
                holder.request = this;
                holder.callback = callback;
                activity.getSupportFragmentManager().beginTransaction().add(holder, "router").commitNow();
                holder.startActivityForResult(intent, requestCode);
                return;
            }
            if (requestCode != null && fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (requestCode != null && rawContext instanceof Activity) {
                ((Activity) rawContext).startActivityForResult(intent, requestCode);
            } else {
                if (!(rawContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rawContext.startActivity(intent);
            }
        } catch (RuntimeException e) {
            fail(callback, e);
            return;
        }
        if (afterJump != null) afterJump.run();
        if (callback != null) callback.onSuccess(new RouterResult(this), null);
    }

    private static void fail(BiCallback<ActivityResult> callback, Throwable error) {
        if (callback != null) callback.onError(new RouterErrorResult(error));
        else Log.w("Router", "route failed", error);
    }

    /** Headless fragment that waits for the started activity's result, hands it on and removes itself. */
    public static class ResultFragment extends Fragment {
        RouterRequest request;
        BiCallback<ActivityResult> callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) callback.onSuccess(new RouterResult(request), new ActivityResult(resultCode, data));
        }
    }
}
