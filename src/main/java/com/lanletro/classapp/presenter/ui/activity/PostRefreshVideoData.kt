/*
 * Wraps the Flutter call's argument map in ReFreshVideoData and posts it on the default EventBus
 * for its subscribers.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.bean.event.ReFreshVideoData

import io.flutter.plugin.common.MethodCall

import org.greenrobot.eventbus.EventBus

/**
 * Not a FlutterViewActivity extension, because it needs no activity.
 */
suspend fun postRefreshVideoData(call: MethodCall) {
    val param= call.arguments as Map<String,Any>
    EventBus.getDefault().post(ReFreshVideoData(param))
}
