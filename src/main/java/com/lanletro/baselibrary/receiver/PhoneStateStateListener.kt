/*
 * Reacts to phone calls around video playback. When a call rings or connects, it records in
 * isPlaying whether GlobalLastStudyParams reports playback, then calls
 * PhoneBlueToothStateUtils.sendflutterclose. When the line goes idle with that flag set, it clears
 * the flag and sends toggle over the Flutter video channel.
 */
package com.lanletro.baselibrary.receiver

import android.app.Activity
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.PhoneBlueToothStateUtils
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams

class PhoneStateStateListener(val activity: Activity) : PhoneStateListener() {
    var isPlaying = false
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        super.onCallStateChanged(state, phoneNumber)
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                if (isPlaying) {
                    isPlaying = false
                    // Flutter method channel calls must be made on the main thread, and this
                    // callback may arrive on another thread.
                    activity.runOnUiThread {
                        CommenOpenUtil.flutterVideoChannel.invokeMethod("toggle", "")
                    }
                }
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                if (GlobalLastStudyParams.playing=="1"){
                    isPlaying = true
                }
                PhoneBlueToothStateUtils.sendflutterclose(activity)
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                //来电接通或者拨出通话
                if (GlobalLastStudyParams.playing=="1"){
                    isPlaying = true
                }
                PhoneBlueToothStateUtils.sendflutterclose(activity)
            }
        }
    }
}
