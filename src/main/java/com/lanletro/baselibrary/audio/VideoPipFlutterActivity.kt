/*
 * Hosts a Flutter video player screen on a shared engine taken from CommenOpenUtil, whose Dart
 * entrypoint is "serviceentrance". The live instance is kept in the companion's mContext so that
 * the static calls hideActivity, closeActivity and requestDrawOverlays can act on it from outside.
 * requestDrawOverlays uses two saved flags to choose between hiding the screen and showing a
 * dialog that leads to the system overlay-permission page. onActivityResult then stores the
 * outcome in those flags and asks Flutter to enter picture-in-picture. Lifecycle callbacks pass
 * resumed, inactive, paused and detached to the engine, and onCreate asks for phone and Bluetooth
 * permissions so playback can pause on calls or connections.
 */
package com.lanletro.baselibrary.audio

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.Button
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.bean.event.RefreshLastStudyData
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.PhoneBlueToothStateUtils
import com.lanletro.baselibrary.utils.CommonUtil
import com.xiaojinzi.component.impl.Router
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import org.greenrobot.eventbus.EventBus

class VideoPipFlutterActivity : FlutterActivity() {
    companion object {
        /**
         * Set in onCreate and cleared by closeActivity or when this instance is destroyed; the
         * companion functions and several
         * instance methods reach the activity through it, so they do nothing, or throw at a !!,
         * once it is null.
         */
        var mContext: VideoPipFlutterActivity? = null
        internal const val REQUEST_OVERlAY_PERMISSION = 103
        /**
         * Companion state, so it outlives a single instance; it is read from the "fromPage" extra
         * in onCreate and reset to null after the one-time redirect in requestDrawOverlays.
         */
        private var fromPage: String? = null
        private const val REQUEST_CODE_PHONE_STATE = 107;// 授权电话状态，接听电话时暂停音视频
        private const val REQUEST_CODE_PHONE_Bluetooth_STATE = 106;// 授权蓝牙状态，蓝牙连接时暂停音视频

        //隐藏当前activity
        fun hideActivity() {
            // Leaves through onBackPressed rather than finish, and posts RefreshLastStudyData(0)
            // even when mContext is null.
            mContext?.onBackPressed()
            EventBus.getDefault().post(RefreshLastStudyData(0));
        }

        fun closeActivity() {
            // Nulling mContext after finish makes a second call a no-op.
            if (mContext != null) {
                mContext?.finish()
                mContext = null
            }
        }

        //检查绘制权限
        @RequiresApi(api = Build.VERSION_CODES.M)
        fun requestDrawOverlays(argsMap: Map<String, Any>) {
            // When opened from "WxEntryActivity", routes to host "app", path "main" with
            // SINGLE_TOP and NEW_TASK, clears fromPage so this happens once, and skips all overlay
            // handling.
            if ("WxEntryActivity" == fromPage) {
                Router.with(mContext!!)
                    .host("app")
                    .path("main")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    .forward()
                fromPage = null
                return
            }
            // Any "type" other than exactly "Video", including a missing key, just hides the
            // screen.
            if (argsMap["type"] != "Video") {
                hideActivity()
                return
            }
            val needCallPop = argsMap["needCallPop"]
            // The cases are checked in order. If window play is already "1", the screen hides only
            // when needCallPop is the Int 1, so flag "1" with needCallPop 0 leaves it open. If the
            // alert was already shown, it hides. Otherwise the explanation dialog appears.
            if (mContext != null) {
                if ("1" == CommenOpenUtil.getFlutterPipFloatData(
                        mContext!!,
                        "flutter.isVideoWidonwPlay"
                    )
                ) {
                    if (needCallPop is Int && needCallPop == 1) {
                        hideActivity()
                    }
                } else if ("1" == CommenOpenUtil.getFlutterPipFloatData(
                        mContext!!,
                        "isOpenWindowPlayAlertShow"
                    )
                ) {
                    hideActivity()
                } else {
                    mContext?.permissionAlert()
                }
            }
        }

    }

    /**
     * The same object that provideFlutterEngine returns; the lifecycle overrides dereference it
     * with !!, so they rely on onCreate having assigned it.
     */
    private var flutterEngine: FlutterEngine? = null
    private var screenWidth: Int = 0
    /**
     * Holds the last picture-in-picture state reported by onPictureInPictureModeChanged, which
     * onStop reads.
     */
    private var wasInPipMode = false

    @RequiresApi(api = Build.VERSION_CODES.N)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Used only to size dialogs, as screen width minus 100.
        screenWidth = CommonUtil.screenWidth()
        this.flutterEngine = CommenOpenUtil.flutterVideoEngine
        fromPage = intent.getStringExtra("fromPage")
        // Runs on every create and may show the permission explanation dialog at once.
        openPhoneBluetoothPermission()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
    }

    /**
     * Supplies the shared engine instead of letting the activity build its own; the !! requires it
     * to be set up before this activity starts.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine {
        return CommenOpenUtil.flutterVideoEngine!!
    }

    private fun navigateBackToPreviousActivity(activityName: String?) {
        try {
            // A null name becomes the string "null", which Class.forName rejects; the catch only
            // prints the trace.
            val activityClass = Class.forName(activityName.toString())
            val intent = Intent(this, activityClass)
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }


    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        // firstIn is shared across instances. Clearing it before posting means only the first UI
        // display sends the start-playback and reloadUserData calls.
        if (CommenOpenUtil.firstIn) {
            CommenOpenUtil.firstIn = false
            runOnUiThread {
                //第一次打开画中画,这个方法是为了开始播放视频；
                CommenOpenUtil.flutterVideoChannel
                    .invokeMethod("androidFirstShowAvplayer", "")
                CommenOpenUtil.flutterVideoChannel.invokeMethod("reloadUserData", "")
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        wasInPipMode = isInPictureInPictureMode
    }

    override fun onResume() {
        super.onResume()
        flutterEngine!!.lifecycleChannel.appIsResumed()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent reads see the new extras, but fromPage is read only in onCreate and is
        // not refreshed here.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        flutterEngine!!.lifecycleChannel.appIsInactive()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    fun permissionAlert() {
        // The lambda runs only when OK is tapped. It opens the overlay-permission settings page
        // for this package, and the result returns to onActivityResult under
        // REQUEST_OVERlAY_PERMISSION.
        showAlertDialog(this, screenWidth) {
            val uri = Uri.parse("package:" + mContext!!.packageName)
            val intent =
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
            mContext!!.startActivityForResult(intent, REQUEST_OVERlAY_PERMISSION)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Marks the alert as shown whatever the user chose, so a later requestDrawOverlays goes
        // straight to hiding instead of showing the dialog again.
        if (requestCode == REQUEST_OVERlAY_PERMISSION) {
            CommenOpenUtil.saveFlutterPipFloatData(
                mContext!!,
                "isOpenWindowPlayAlertShow",
                "1"
            )
            // Granted: enables window play and waits 500 ms before asking Flutter to open
            // picture-in-picture. isActivityResumed skips that call if the activity is no longer
            // resumed by then.
            if (Settings.canDrawOverlays(mContext)) {
                CommenOpenUtil.saveFlutterPipFloatData(
                    mContext!!,
                    "flutter.isVideoWidonwPlay",
                    "1"
                )
                Handler().postDelayed({
                    if (isActivityResumed()) {
                        CommenOpenUtil.flutterVideoChannel
                            .invokeMethod("openPictureInPictureAndPop", "")
                    }
                }, 500)

            } else {
                // Denied: window play is stored as "0" and the screen hides.
                CommenOpenUtil.saveFlutterPipFloatData(
                    mContext!!,
                    "flutter.isVideoWidonwPlay",
                    "0"
                )
                hideActivity()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults follows the order of the request array: [0] READ_PHONE_STATE, [1]
        // BLUETOOTH_SCAN, [2] BLUETOOTH_CONNECT. Only [0] and [2] are checked, so [GRANTED,
        // DENIED, GRANTED] enables both listeners.
        if (requestCode == REQUEST_CODE_PHONE_Bluetooth_STATE) {
            // 请求码是电话和蓝牙权限的，再判断各权限是否授权
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                runOnUiThread {
                    PhoneBlueToothStateUtils.obtainPhoneStatePermissionSuccess(
                        this@VideoPipFlutterActivity
                    )
                    PhoneBlueToothStateUtils.obtainBluetoothPermissionSuccess(
                        this@VideoPipFlutterActivity
                    )
                }

            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runOnUiThread {
                    PhoneBlueToothStateUtils.obtainPhoneStatePermissionSuccess(
                        this@VideoPipFlutterActivity
                    )
                }

            } else if (grantResults.isNotEmpty() && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                runOnUiThread {
                    PhoneBlueToothStateUtils.obtainBluetoothPermissionSuccess(
                        this@VideoPipFlutterActivity
                    )
                }

            } else {
                // 用户拒绝了权限
                println("Permission denied for REQUEST_CODE_PHONE_Bluetooth_STATE")
            }
        } else if (requestCode == REQUEST_CODE_PHONE_STATE) {
            // The pre-31 request carries READ_PHONE_STATE alone, so only [0] is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhoneBlueToothStateUtils.obtainPhoneStatePermissionSuccess(
                    this@VideoPipFlutterActivity
                )
            }
        }
    }

    // 检查Activity是否处于resumed状态
    private fun isActivityResumed(): Boolean {
        // A finishing or destroyed activity counts as not resumed, whatever its lifecycle state
        // reports.
        return !isFinishing &&
                !isDestroyed &&
                lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        flutterEngine!!.lifecycleChannel.appIsPaused()
        // If the last reported state was picture-in-picture when the activity stops, Flutter is
        // sent "close".
        if (wasInPipMode) {
            runOnUiThread {
                CommenOpenUtil.flutterVideoChannel.invokeMethod("close", "")
            }
        }
    }

    override fun onDestroy() {
        // Detaches the engine before super tears down the host.
        flutterEngine!!.lifecycleChannel.appIsDetached()
        if (mContext === this) {
            mContext = null
        }
        super.onDestroy()
    }

    override fun getDartEntrypointFunctionName(): String {
        // Names the Dart function used as the Flutter entrypoint for this host.
        return "serviceentrance"
    }

    fun showAlertDialog(
        context: Context,
        screenWidth: Int,
        checkPermission: () -> Unit
    ) {
        val dialog = Dialog(context, R.style.alertPermissionDialog)
        val inflater = LayoutInflater.from(context)
        val layoutView = inflater.inflate(R.layout.dialog_video_pip_permission, null)

        //确认开启权限
        val btnOk = layoutView.findViewById<Button>(R.id.btn_ok)
        btnOk?.apply {
            setOnClickListener {
                dialog.dismiss()
                checkPermission()
            }
        }

        // Cancel stores the alert as shown and window play as "0", so the next requestDrawOverlays
        // hides at once. It does not hide the screen now.
        val btnCancel = layoutView.findViewById<Button>(R.id.btn_cancel)
        btnCancel?.apply {
            setOnClickListener {
                dialog.dismiss()
                CommenOpenUtil.saveFlutterPipFloatData(
                    mContext!!,
                    "isOpenWindowPlayAlertShow",
                    "1"
                )
                CommenOpenUtil.saveFlutterPipFloatData(
                    mContext!!,
                    "flutter.isVideoWidonwPlay",
                    "0"
                )
            }
        }
        dialog.setContentView(layoutView)
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false)
        val lp = dialog.window!!.attributes
        // For example, a 1080 px screen gives a 980 px wide dialog.
        lp.width = screenWidth - 100
        dialog.window!!.attributes = lp
        dialog.show()
    }


    private fun openPhoneBluetoothPermission() {
        val context: Context = this

        // 检查电话状态权限
        val checkPhone =
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)

        val permissionInfo = arrayListOf<Map<String, String>>()
        // On API 31 and above, Bluetooth connect needs a runtime grant. If both are granted,
        // both callbacks run. If only Bluetooth connect is granted, only the Bluetooth callback
        // runs. Otherwise both are explained and requested under
        // REQUEST_CODE_PHONE_Bluetooth_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val checkBluetoothConnect =
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
            if (checkPhone == PackageManager.PERMISSION_GRANTED && checkBluetoothConnect == PackageManager.PERMISSION_GRANTED) {
                PhoneBlueToothStateUtils.obtainPhoneStatePermissionSuccess(this)
                PhoneBlueToothStateUtils.obtainBluetoothPermissionSuccess(this)
            } else if (checkBluetoothConnect == PackageManager.PERMISSION_GRANTED) {
                PhoneBlueToothStateUtils.obtainBluetoothPermissionSuccess(this)
            } else {
                // Each entry is a name/content pair shown as one row of the explanation dialog.
                permissionInfo.add(mapOf("name" to "电话权限使用说明", "content" to "可以在接听电话时正常暂停音视频"))
                permissionInfo.add(mapOf("name" to "蓝牙权限使用说明", "content" to "可以在蓝牙连接时正常暂停音视频"))
                //权限说明弹窗
                CommenOpenUtil.showPermissionInfoDialog(
                    context,
                    screenWidth,
                    permissionInfo
                ) {
                    //请求电话和蓝牙权限
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ), REQUEST_CODE_PHONE_Bluetooth_STATE
                    )
                }
            }
        } else {
            // Below API 31 only phone state is checked and requested, under
            // REQUEST_CODE_PHONE_STATE.
            if (checkPhone == PackageManager.PERMISSION_GRANTED) {
                PhoneBlueToothStateUtils.obtainPhoneStatePermissionSuccess(this)
            } else {
                permissionInfo.add(mapOf("name" to "电话权限使用说明", "content" to "可以在接听电话时正常暂停音视频"))
                //权限说明弹窗
                CommenOpenUtil.showPermissionInfoDialog(
                    context,
                    screenWidth,
                    permissionInfo
                ) {
                    //请求电话权限
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.READ_PHONE_STATE
                        ), REQUEST_CODE_PHONE_STATE
                    )
                }
            }
        }
    }
}
