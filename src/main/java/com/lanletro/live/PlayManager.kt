/*
 * A singleton entry point that forwards live and recorded playback requests to GenseeManager.
 * Callers pass a room number, password, user number and display name, or a ready-made GSFastConfig
 * with an InitParam. The overloads differ mainly in the required host type, FragmentActivity,
 * Activity or AppCompatActivity, and each picks the GenseeManager method that matches that host.
 * No arguments are checked or changed here; they are passed through in the same order.
 */
package com.lanletro.live

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lanletro.live.fastsdk.GenseeManager
import com.gensee.entity.InitParam
import com.gensee.fastsdk.core.GSFastConfig

object PlayManager {


    /**
     * The five strings go straight to GenseeManager.startLive, with no empty or format checks
     * here.
     */
    fun startLiveGensee(
        context: FragmentActivity, number: String,
        pwd: String, userNumber: String, userName: String
    ) {
        GenseeManager.startLive(context, number, pwd, userNumber, userName)
    }

    /**
     * For callers that have already built the SDK's fast config and init parameters themselves.
     */
    fun startLiveGensee(context: FragmentActivity, gsFastConfig: GSFastConfig, initParam: InitParam) {
        GenseeManager.startLive(context, gsFastConfig, initParam)
    }

    /**
     * Same as the FragmentActivity version, but resolves to the Activity overload of startLive.
     */
    fun startLiveGensee(
        context: Activity, number: String,
        pwd: String, userNumber: String, userName: String
    ) {
        GenseeManager.startLive(context, number, pwd, userNumber, userName)
    }


    /**
     * Needs an AppCompatActivity and calls startAtyGSAnchorLive, unlike the FragmentActivity path
     * that calls startAnchorLive.
     */
    fun startAtyGSAnchorLiveGensee(
        context: AppCompatActivity, number: String,
        pwd: String, userNumber: String, userName: String
    ) {
        GenseeManager.startAtyGSAnchorLive(context, number, pwd, userNumber, userName)
    }

    fun startGSAnchorLiveGensee(
        context: FragmentActivity, number: String,
        pwd: String, userNumber: String, userName: String
    ) {
        GenseeManager.startAnchorLive(context, number, pwd, userNumber, userName)
    }

    /**
     * Starts recorded playback instead of a live session, using the same argument order as the
     * live calls.
     */
    fun startVodGensee(
        context: FragmentActivity, number: String,
        pwd: String, userNumber: String, userName: String
    ) {
        GenseeManager.startVod(context, number, pwd, userNumber, userName)
    }

    fun startVodGensee(
        context: Activity, number: String, pwd: String,
        userNumber: String, userName: String
    ) {
        GenseeManager.startVod(context, number, pwd, userNumber, userName)
    }

    /**
     * The AppCompatActivity variant goes to startActivityVod instead of startVod.
     */
    fun startVodActivityGensee(
        context: AppCompatActivity, number: String,
        pwd: String, userNumber: String, userName: String
    ) {
        GenseeManager.startActivityVod(context, number, pwd, userNumber, userName)
    }

    fun startLiveBJY(
        context: FragmentActivity, roomId: String?,
        userName: String, userAvatar: String, userNumber: String
    ) {
    }

    fun startVodBJY(context: FragmentActivity, url: String) {
    }

}
