/*
 * Watches connectivity broadcasts, sorts the active network into Wi-Fi, mobile or none, and shows
 * a toast when it switches to mobile or drops. LAST_TYPE remembers the last type it sorted, so a
 * repeat is not treated as a change. Each type also stores the timestamp at which it was entered.
 * onReceive first asks getTime for a timestamp to the second and skips the event if it matches any
 * stored entry time. It then asks getNetWorkState for the current type.
 */
package com.lanletro.baselibrary.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date

class NetStateReceiver : BroadcastReceiver() {
    private val tag = "NetStateReceiver"
    /**
     * Starts at -3, which matches none of the type codes, so the first broadcast always counts as
     * a change.
     */
    private var LAST_TYPE=-3
    private var NETWORK_WIFI=0
    //没有网络时的开始时间
    private var NONE_TIME:Long = 0
    //使用wifi网络时的开始时间
    private var WIFI_TIME:Long = 0
    //使用数据网络时的开始时间
    private var MOBILE_TIME:Long = 0
    private val NETWORK_NONE=-1
    private val NETWORK_MOBILE=1
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
            var time = getTime()
            // A broadcast in the same second that a type was entered is dropped, so a burst within
            // one second is handled once.
            if(time == WIFI_TIME || time == MOBILE_TIME || time == NONE_TIME){
                return
            }
            val netWorkState: Int = getNetWorkState(context)

            // 判断网络类型
            if (netWorkState==NETWORK_WIFI && LAST_TYPE!=NETWORK_WIFI) {
                WIFI_TIME = time
                LAST_TYPE =  NETWORK_WIFI
                LogUtils.i(tag+"NetStateReceiverwifi："+time)
            } else if (netWorkState==NETWORK_MOBILE && LAST_TYPE !=NETWORK_MOBILE) {
                MOBILE_TIME = time
                LAST_TYPE = NETWORK_MOBILE
                LogUtils.i(tag+"数据网络："+time)
                ToastUtils.showLong("您正在使用移动网络")
            } else if (netWorkState== NETWORK_NONE && LAST_TYPE!=netWorkState) {
                NONE_TIME = time
                LAST_TYPE = NETWORK_NONE
                LogUtils.i(tag+"无网络："+time)
                ToastUtils.showLong("网络断开")
            } else if (netWorkState == NETWORK_NONE) {
                ToastUtils.showLong("网络断开")
            }
        }
    }
    /**
     * Packs the formatted clock digits, from year down to second, into one Long, so equal values
     * mean the same second.
     */
    fun getTime():Long{
        var dateFormat:SimpleDateFormat
        dateFormat = SimpleDateFormat("yyyyMMddHHmmss");
        val str: String = dateFormat.format(Date())
        return str.toLong()
    }

    private fun getNetWorkState(context: Context): Int {
        val connectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo =
            connectivityManager.activeNetworkInfo
        return if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            when (activeNetworkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> NETWORK_WIFI
                ConnectivityManager.TYPE_MOBILE -> NETWORK_MOBILE
                else -> NETWORK_NONE
            }
        } else {
            NETWORK_NONE
        }
    }
}
