/*
 * Writes an error-level log line on the ON_DESTROY, ON_PAUSE, ON_RESUME and ON_STOP events of
 * whatever Lifecycle this observer is added to. The lifecycle library invokes the annotated
 * methods, and they share no state.
 */
package com.lanletro.baselibrary.receiver;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class MyObserver implements LifecycleObserver {
    private static final String TAG = "MyObserver";
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void disconnect() {
        Log.e(TAG,"生命周期检测 killed");
    }
    /**
     * pause：后台
     * resume：前台(只要activity在前台onResume就会被回调，即动一下也会回调)
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void pause() {
        Log.e(TAG,"生命周期检测 Paused");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void resume() {
        Log.e(TAG,"生命周期检测 Resumed");
    }
    /**
     * ON_STOP follows ON_PAUSE when the owner leaves the screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop() {
        Log.e(TAG,"生命周期检测 Stopped");
    }
}
