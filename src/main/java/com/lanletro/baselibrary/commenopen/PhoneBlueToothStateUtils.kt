/*
 * Watches phone call state and Bluetooth connection events once the caller reports that the
 * matching permission was granted. When a Bluetooth device connects or disconnects, it tells the
 * Flutter video page to close. State lives in singleton fields: obtainPhoneStatePermissionSuccess
 * creates a PhoneStateStateListener and subscribes it to call-state changes through
 * TelephonyManager.listen, and obtainBluetoothPermissionSuccess registers a BluetoothReceiver on
 * the given Activity. destroyPhoneStateListen and destroyBluetoothReceiver undo these, and the
 * Activity passed to destroyBluetoothReceiver should be the one used to register.
 */
package com.lanletro.baselibrary.commenopen

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import com.lanletro.baselibrary.receiver.BluetoothReceiver
import com.lanletro.baselibrary.receiver.PhoneStateStateListener
import com.blankj.utilcode.util.LogUtils

/**
 *  * Introduce获取手机电话权限和蓝牙权限监听
 * 电话只要开始打电话和结束电话回调
 * 蓝牙连接和安开连接回调
 */
object PhoneBlueToothStateUtils {
    //电话声明
    private var callStateCallback: CallStateCallback? = null
    /**
     * Fetched lazily by startListeningToPhoneState and cleared by destroyPhoneStateListen.
     */
    private var telephonyManager: TelephonyManager? = null

    /**
     * Non-null once listening has been set up; it also acts as the flag that stops a second setup.
     */
    private var phoneStateListener: PhoneStateStateListener? = null


    /**
     * Set when the receiver is registered; doubles as the guard against registering twice.
     */
    private var bluetoothReceiver: BluetoothReceiver? = null

    /**
     * 获取电话管理者
     */
    private fun getTelephonyManager(context: Context) {
        telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    /**
     * 注册电话状态回调监听
     */
    private fun registerCallStateCallback(context: Context) {
        // TelephonyCallback exists only from API 31, so on older releases this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            callStateCallback = CallStateCallback()
            telephonyManager?.registerTelephonyCallback(
                context.mainExecutor,
                callStateCallback!!
            )
        }
    }

    /**
     * 解注册电话状态回调监听
     */
    private fun unregisterCallStateCallback(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (callStateCallback != null) telephonyManager?.unregisterTelephonyCallback(
                callStateCallback!!
            )
        }
    }

    /**
     * 初始化手机状态监听
     */
    private fun initPhoneStateStateListener(activity: Activity) {
        //注册手机监听状态
        phoneStateListener = PhoneStateStateListener(activity)
    }

    /**
     * 开始监听手机状态
     */
    private fun startListeningToPhoneState(context: Context) {
        // Gets the manager on demand, so this works even if no earlier call fetched it.
        if (telephonyManager == null) getTelephonyManager(context)
        if (telephonyManager != null) {
            // LISTEN_CALL_STATE subscribes the listener to ringing, off-hook and idle changes of
            // the call state.
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /**
     * 结束监听手机状态
     */
    private fun stopListeningToPhoneState() {
        if (telephonyManager != null) {
            if (telephonyManager != null) telephonyManager?.listen(
                phoneStateListener,
                PhoneStateListener.LISTEN_NONE
            )
        }
    }

    /**
     * 请求完权限后end监听手机状态
     */
    fun destroyPhoneStateListen() {
        stopListeningToPhoneState()
        phoneStateListener = null
        telephonyManager = null
    }

    /**
     * Builds a receiver whose connect and disconnect callbacks close the Flutter video page, then
     * registers it on the Activity for adapter-state, connection-state and ACL connect and
     * disconnect broadcasts.
     */
    private fun rigesterBlueToothReceiver(context: Activity) {
        bluetoothReceiver = BluetoothReceiver(object : BluetoothReceiver.OnBluetoothEventListener {
            override fun onBluetoothStateChanged(isEnabled: Boolean) {
                //监听当前蓝牙资源使用
                if (isEnabled) {
                    println("Bluetooth is ON")
                } else {
                    println("Bluetooth is OFF")
                }
            }
            //连接
            override fun onDeviceConnected(device: BluetoothDevice) {
                // From API 31, reading device.name needs BLUETOOTH_CONNECT; without it a
                // connection is only logged and no close is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        println("Device Connected checkSelfPermission")
                        return
                    } else {
                        println("Device Connected: ${device.name}")
                        sendflutterclose(context)
                    }
                } else {
                    println("Device Connected: ${device.name}")
                    sendflutterclose(context)
                }

            }
            //断开
            override fun onDeviceDisconnected(device: BluetoothDevice) {

                // Same permission rule as on connect: without BLUETOOTH_CONNECT on API 31 and
                // later, a disconnect is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // 无蓝牙连接权限时不处理
                    } else {
                        println("Device Disconnected: ${device.name}")
                        sendflutterclose(context)
                    }
                }else{
                    println("Device Disconnected: ${device.name}")
                    sendflutterclose(context)
                }
            }

            override fun onBluetoothStatePlaying(isPlay: Boolean) {
                //在播放中
                LogUtils.i("Bluetooth is  "+"蓝牙设备状态 "+isPlay)
            }

        })
        // Register for Bluetooth broadcasts
        val bluetoothFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        // Registered on the Activity itself, so it has to be unregistered through that same
        // Activity.
        context.registerReceiver(bluetoothReceiver, bluetoothFilter)
    }

    /**
     * Posts to the UI thread because Flutter method channels must be invoked on the platform main
     * thread; the close method is sent with an empty-string argument.
     */
    fun sendflutterclose(context: Activity){
        context.runOnUiThread {
            CommenOpenUtil.flutterVideoChannel.invokeMethod("close","")
        }
    }
    /**
     * Unregisters only if a receiver was created; the field is cleared afterwards, so
     * obtainBluetoothPermissionSuccess can register again.
     */
    fun destroyBluetoothReceiver(context: Activity) {
        // Unregister the BluetoothReceiver
        if (bluetoothReceiver!=null) context.unregisterReceiver(bluetoothReceiver)
        bluetoothReceiver = null
    }

    /**
     * 获取手机权限后开始监听并注册监听手机状态
     */
    fun obtainPhoneStatePermissionSuccess(activity: Activity) {
        // phoneStateListener is cleared by destroyPhoneStateListen, so listening is set up once
        // until then.
        if (phoneStateListener == null) {
            //开始监听和初始化监听
            initPhoneStateStateListener(activity)
            //开始监听
            startListeningToPhoneState(activity)
        }
    }

    /**
     * 获取蓝牙权限后开始监听并注册监听手机状态
     */
    fun obtainBluetoothPermissionSuccess( activity: Activity) {
        // Registers at most once; later calls are ignored while bluetoothReceiver is set.
        if (bluetoothReceiver == null) {
            LogUtils.e("bluetoothReceiver")
            rigesterBlueToothReceiver(activity)
        }
    }


    // 自定义电话状态回调类
    private class CallStateCallback : TelephonyCallback(), TelephonyCallback.CallStateListener {

        /**
         * Only prints the call state; this class is created only inside the API 31 checks, where
         * TelephonyCallback is available.
         */
        @RequiresApi(Build.VERSION_CODES.S)
        override fun onCallStateChanged(state: Int) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> println("Call State: Idle (No calls)")
                TelephonyManager.CALL_STATE_OFFHOOK -> println("Call State: Off-hook (Call in progress)")
                TelephonyManager.CALL_STATE_RINGING -> println("Call State: Ringing (Incoming call)")
                else -> println("Call State: Unknown")
            }
        }
    }

}
