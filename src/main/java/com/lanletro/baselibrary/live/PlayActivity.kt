/*
 * Intermediate screen that reads live or playback parameters from its launch intent, ensures
 * permissions, then starts the matching player and, once the user comes back, either opens the
 * evaluation screen or closes. After initView collects the extras, a storage or media permission
 * check decides whether an explanation dialog is shown before the runtime request, and the granted
 * callback dispatches on livePlatForm. Most platforms first ask SubmitPresenter whether the user
 * already evaluated, and its answer through ifEvaluateResultSuccess or ifEvaluateResultError
 * launches the player. The flags set during dispatch, plus isShowPingjia raised in onPause, drive
 * the decision taken in onResume.
 */
package com.lanletro.baselibrary.live

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.evaluate.EvaluateActivity
import com.lanletro.baselibrary.ext.getGenseeNumber
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.EvaluateDialog
import com.lanletro.live.tencentsdk.vod.TencentManager
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.LogUtils
import java.util.ArrayList

/**
 * 中间跳转页面
 */
class PlayActivity : BaseMvpActivity<ISubmitView, SubmitPresenter>(), ISubmitView {

    /**
     * Measured in initView and passed to the permission explanation dialog.
     */
    private var screenWidth = 0
    var courseId: String? = null//课程ID
    /**
     * Each dispatched platform sets exactly one of isBackFromPlay and isBackFromVod, and
     * sentIntent turns them into evaluation type 1 or 2.
     */
    var isBackFromPlay = false
    var isBackFromVod = false
    /**
     * Stays false until the first onPause, so onResume does nothing on the initial start and acts
     * only after something has covered this screen. A pause for the permission request is
     * forgotten once the permissions are granted.
     */
    var isShowPingjia = false
    var livePlatForm: Int = 0
    private var mEvaluateDialog: EvaluateDialog? = null
    /**
     * Defaults to true so that, without an evaluation answer, returning to this screen just
     * finishes it.
     */
    var isAlReadyPingjia: Boolean = true
    var sdkId: String = ""
    var classId: String = ""
    var token: String = ""
    var sessionId: String = ""
    var clientToken: String? = null
    var hkToken: String? = null
    var stuUrl: String = ""
    var hkUrl: String = ""
    var tencentRoomId: String = ""
    var tencentAppId: String = ""
    var tencentUserId: String = ""
    var tencentToken: String = ""
    var tencentRecordUrl: String = ""

    /**
     * Intent extra keys; callers must use the same keys for initView to find the values.
     */
    companion object {
        const val COURSE_ID = "courseId"
        const val ROOM_ID = "roomId"
        const val LIVE_PLATFORM = "livePlatform"
        const val TOKEN = "token"
        const val STU_URL = "strUrl"
        const val HK_URL = "hkUrl"
        const val HK_TOKEN = "hkToken"
        const val CLASS_ID = "classId"
        const val SESSION_ID = "session_id"
        const val TENCENTROOMID = "tencentRoomId"
        const val TENCENTAPPID = "tencentAppId"
        const val TENCENTTOKEN = "tencentToken"
        const val TENCENTUSERID = "tencentUserId"
        const val TENCENTRecordUrl = "tencentRecordUrl"
        const val CLIENT_TOKEN = "clientToken"
        const val SDKID = "SDKID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun createPresenter(): SubmitPresenter {
        return SubmitPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.layout_empty
    }

    override fun initView() {
        super.initView()
        screenWidth = CommonUtil.screenWidth()
        courseId = intent.getStringExtra(COURSE_ID)
        // Missing string extras fall back to empty strings, except courseId, clientToken and
        // hkToken, which stay nullable.
        val roomId = intent.getStringExtra(ROOM_ID) ?: ""
        classId = intent.getStringExtra(CLASS_ID) ?: ""
        token = intent.getStringExtra(TOKEN) ?: ""
        sessionId = intent.getStringExtra(SESSION_ID) ?: ""
        stuUrl = intent.getStringExtra(STU_URL) ?: ""
        clientToken = intent.getStringExtra(CLIENT_TOKEN)
        hkUrl = intent.getStringExtra(HK_URL) ?: ""
        hkToken = intent.getStringExtra(HK_TOKEN)
        sdkId = intent.getStringExtra(SDKID).toString()
        // Defaults to 0 when absent, which reaches the else branch of initSentData and finishes
        // the screen.
        livePlatForm = intent.getIntExtra(LIVE_PLATFORM, 0)
        tencentRoomId = intent.getStringExtra(TENCENTROOMID) ?: ""
        tencentUserId = intent.getStringExtra(TENCENTUSERID) ?: ""
        tencentAppId = intent.getStringExtra(TENCENTAPPID) ?: ""
        tencentRecordUrl = intent.getStringExtra(TENCENTRecordUrl) ?: ""
        tencentToken = intent.getStringExtra(TENCENTTOKEN) ?: ""
        // API 33 and newer check READ_MEDIA_IMAGES and older versions check READ_EXTERNAL_STORAGE.
        // This single check only decides whether the explanation dialog is shown first, because
        // checkPermission still requests the full set from Permission1Util.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                checkPermission(roomId)
            } else {
                noPermission(roomId)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkPermission(roomId)
            } else {
                noPermission(roomId)
            }
        }
    }

    /**
     * Builds name and content entries for storage, camera and recording, shows them in the
     * explanation dialog, and requests permissions only from the dialog's callback.
     */
    private fun noPermission(roomId: String) {
        val permissionInfoList = ArrayList<Map<String, String>>()
        permissionInfoList.add(mutableMapOf<String, String>().apply {
            this["name"] = "存储权限使用说明"
            this["content"] = "为了帮您实现分享图片、保存图片等功能"
        })
        permissionInfoList.add(mutableMapOf<String, String>().apply {
            this["name"] = "相机权限使用说明"
            this["content"] = "为了帮您实现扫码、拍照、录视频等功能"
        })
        permissionInfoList.add(mutableMapOf<String, String>().apply {
            this["name"] = "录音权限使用说明"
            this["content"] = "为了让您与老师更好的互动，请打开录音权限"
        })
        CommenOpenUtil.showPermissionInfoDialog(
            this,
            screenWidth,
            permissionInfoList
        ) {
            //发起授权
            checkPermission(roomId)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkPermission(roomId: String) {
        // The dispatch runs only inside the granted block, so no player starts without the
        // requested permissions.
        runWithPermissions(*Permission1Util.obtainPermissions()) {
            // The permission request's own pause is not a return from a player.
            isShowPingjia = false
            initSentData(livePlatForm, roomId, classId, token, sessionId)
        }
    }

    /**
     * Maps the platform code to a player start or an evaluation query. For example, 34 sets the
     * playback flag and queries with type 2, and the answer then starts playback from hkUrl.
     */
    private fun initSentData(
        livePlatForm: Int,
        roomId: String,
        classId: String,
        token: String,
        sessionId: String
    ) {
        // 17 starts the room directly, 18 only marks playback; the others query the evaluation state first
        when (livePlatForm) {
            17 -> {
                isBackFromPlay = true
                isBackFromVod = false
                PlayUtil().startLive(this@PlayActivity, roomId)
            }
            18 -> {
                isBackFromPlay = false
                isBackFromVod = true
            }
            33 -> {
                isBackFromPlay = true
                isBackFromVod = false
                mPresenter?.getIfEvaluate(1, sdkId, UserConfig.getInstance().userId)
            }
            34 -> {
                isBackFromPlay = false
                isBackFromVod = true
                mPresenter?.getIfEvaluate(2, sdkId, UserConfig.getInstance().userId)
            }
            49 -> {
                isBackFromPlay = true
                isBackFromVod = false
                mPresenter?.getIfEvaluate(3, sdkId, UserConfig.getInstance().userId)
            }
            50 -> {
                isBackFromPlay = false
                isBackFromVod = true
                mPresenter?.getIfEvaluate(4, sdkId, UserConfig.getInstance().userId)
            }
            else -> {
                // Any unknown code, including the default 0, closes the screen without starting
                // anything.
                finish()
            }
        }
    }

    /**
     * Runs on every return. With the flag set, a user who has not evaluated is sent to the
     * evaluation screen; otherwise this screen closes.
     */
    override fun onResume() {
        super.onResume()
        if (isShowPingjia) {
            if (!isAlReadyPingjia) {
                sentIntent(this)
            } else {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as launching a player, marks the next onResume as a return.
        isShowPingjia = true
    }

    /**
     * 发送跳转页面
     */
    private fun sentIntent(activity: Activity) {
        // Live returns use evaluation type 1 and playback returns use type 2; if neither flag is
        // set, nothing is launched and the screen stays open.
        LogUtils.e("isShowPingjia=" + isShowPingjia)
        if (isShowPingjia) {
            when {
                isBackFromPlay -> {
                    EvaluateActivity.sendIntent(activity, sdkId, 1)
                    activity.finish()
                }
                isBackFromVod -> {
                    EvaluateActivity.sendIntent(activity, sdkId, 2)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Called by the presenter with the type that was queried. Data equal to 1 marks the user as
     * already evaluated, so data 0 with type 3 records a pending evaluation and starts the Tencent
     * live room.
     */
    override fun ifEvaluateResultSuccess(data: Int, type: Int) {
        LogUtils.e("ifEvaluateResultSuccess=" + data)
        isAlReadyPingjia = data == 1
        if (type == 1) {
            // Null tokens are replaced by fixed fallback values before the player starts.
            PlayUtil().startLive(this@PlayActivity, getGenseeNumber(stuUrl), clientToken ?: "333333")
        } else if (2 == type) {
            PlayUtil().startVod(this@PlayActivity, getGenseeNumber(hkUrl), hkToken ?: "222222")
        } else if (3 == type) {
            // toLong throws NumberFormatException when tencentRoomId is empty or not numeric; the
            // app id comes from CommenOpenUtil rather than the tencentAppId extra.
            TencentManager.startLive(this, CommenOpenUtil.getTencentAppId().toInt(), tencentRoomId.toLong(), tencentUserId, tencentToken)
        } else if (4 == type) {
            TencentManager.startVod(this, CommenOpenUtil.getTencentAppId().toInt(), tencentRecordUrl)

        }
    }

    /**
     * On a failed query the user is treated as already evaluated, so the player still starts
     * through the same branch as on success but no evaluation screen follows.
     */
    override fun ifEvaluateResultError(type: Int) {
        isAlReadyPingjia = true
        if (type == 1) {
            PlayUtil().startLive(this@PlayActivity, getGenseeNumber(stuUrl), clientToken ?: "333333")
        } else if (2 == type) {
            PlayUtil().startVod(this@PlayActivity, getGenseeNumber(hkUrl), hkToken ?: "222222")
        } else if (3 == type) {
            TencentManager.startLive(this, CommenOpenUtil.getTencentAppId().toInt(), tencentRoomId.toLong(), tencentUserId, tencentToken)
        } else if (4 == type) {
            TencentManager.startVod(this, CommenOpenUtil.getTencentAppId().toInt(), tencentRecordUrl)

        }
    }
}
