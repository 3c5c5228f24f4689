/*
 * Turns system Bluetooth broadcasts into calls on a single listener. ACL connect and disconnect
 * broadcasts forward the device carried in the intent, while adapter state broadcasts report only
 * the final on and off states as a boolean. Intermediate turning states and unknown actions are
 * only logged or ignored. The receiver keeps no state, so it hears only the actions it was
 * registered for.
 */
package com.lanletro.baselibrary.receiver

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils

class BluetoothReceiver(private val listener: OnBluetoothEventListener) : BroadcastReceiver() {
    interface OnBluetoothEventListener {
        fun onBluetoothStatePlaying(isPlay: Boolean)
        fun onDeviceConnected(device: BluetoothDevice)
        fun onDeviceDisconnected(device: BluetoothDevice)
        fun onBluetoothStateChanged(isOpen: Boolean)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                //蓝牙连接时触发
                LogUtils.i("Bluetooth is CONNECTED")
                // If the intent carries no device extra, the listener is not called, though the
                // log line has already run.
                intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    ?.let { listener.onDeviceConnected(it) }
            }
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                //蓝牙断开连接时触发
                LogUtils.i("Bluetooth is DISCONNECTED")
                intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    ?.let { listener.onDeviceDisconnected(it) }
            }
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                //蓝牙状态发生改变触发
                when (intent?.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
                )) {
                    BluetoothAdapter.STATE_OFF -> {
                        LogUtils.i("Bluetooth is STATE_OFF")
                        listener.onBluetoothStateChanged(false)

                    }
                    BluetoothAdapter.STATE_ON -> {
                        LogUtils.i("Bluetooth is STATE_ON")
                        listener.onBluetoothStateChanged(true)

                    }
                    // Transitional states are only logged, so the listener hears one call per
                    // switch: OFF to ON gives just onBluetoothStateChanged(true).
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        LogUtils.i("Bluetooth is turning OFF")
                        //蓝牙正在关闭时
                    }
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        LogUtils.i("Bluetooth is turning ON")
                        //蓝牙正在打开时
                    }
                    else -> {
                        //异常情况
                    }
                }

            }
            else -> {
                //其他情况
            }
        }
    }

}
