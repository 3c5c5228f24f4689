/*
 * Launches Gensee live-watching, anchor (publishing) and on-demand playback sessions from an
 * activity. Each entry point turns a room number, password, user number and name into an InitParam
 * through getInitParam. Some entry points also pair it with a publishing GSFastConfig. Both are
 * then handed to GenseeLive. Overloads taking a FragmentActivity or AppCompatActivity first
 * request runtime permissions chosen by API level and start the session only inside the granted
 * callback, while the plain Activity overloads start at once. Anchor entry points initialise
 * GSLiveSDK with the application before the session starts.
 */
package com.lanletro.live.fastsdk

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lanletro.mpermission.MPermissionOptions
import com.lanletro.mpermission.runWithPermissions
import com.gensee.common.ServiceType
import com.gensee.entity.InitParam
import com.gensee.fastsdk.GenseeLive
import com.gensee.fastsdk.core.GSFastConfig
import com.gensee.glivesdk.GSLiveSDK

/**
 * Holds no mutable state, so its methods can be called from any activity in any order.
 */
object GenseeManager {
    private const val BL_DOMAIN = "school.gensee.example"

    /**
     * Kept as text so it is joined in front of the user number rather than added to it; see
     * getInitParam.
     */
    private const val USER_START_ID = "1000000000"

    /**
     * Used only below API 33; liveSystemPermission swaps it for the media-read set on newer
     * systems.
     */
    private val LIVE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    private val VOD_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Recomputed on every read, so the list always matches the running device. On 33 and above the
     * three media-read permissions take the place of storage writing, and recording and camera
     * stay. The lint check is suppressed because those constants are referenced in code that may
     * also run below 33, where that branch is never taken.
     */
    @get:SuppressLint("InlinedApi")
    private val liveSystemPermission: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
        } else LIVE_PERMISSIONS
    /** 适配Android 13 获取系统资源权限 read_media_images图片 read_media_audio音频 read_media_video视频 */
    @get:SuppressLint("InlinedApi")
    private val vodSystemPermission: Array<String>
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else VOD_PERMISSIONS

    fun startLive(context: FragmentActivity, number: String, pwd: String, userNumber: String, userName: String) {
        val initParam = getInitParam(number, pwd, userName, userNumber)
        startLive(context, GSFastConfig(), initParam)
    }

    /**
     * The session gets the application context, unlike the anchor paths, which pass the activity
     * itself.
     */
    fun startLive(context: FragmentActivity, gsFastConfig: GSFastConfig, initParam: InitParam) {
        context.runWithPermissions(liveSystemPermission, MPermissionOptions(message = "观看直播需要【读写权限】【录音权限】【相机权限】，才能正常使用相关功能")) {
            GenseeLive.startLive(context.applicationContext, gsFastConfig, initParam)
        }
    }

    /**
     * Starts without any permission request. A FragmentActivity argument resolves to the
     * FragmentActivity overload instead, because that type is more specific.
     */
    fun startLive(context: Activity, gsFastConfig: GSFastConfig, initParam: InitParam) {
        GenseeLive.startLive(context.applicationContext, gsFastConfig, initParam)
    }

    fun startLive(context: Activity, number: String, pwd: String, userNumber: String, userName: String) {
        val initParam = getInitParam(number, pwd, userName, userNumber)
        startLive(context, GSFastConfig(), initParam)
    }

    /**
     * Same permission gate as startLive, but the activity itself is handed to startAnchorLive.
     */
    fun startFragmentAnchorLive(context: FragmentActivity, gsFastConfig: GSFastConfig, initParam: InitParam) {
        context.runWithPermissions(liveSystemPermission, MPermissionOptions(message = "观看直播需要【读写权限】【录音权限】【相机权限】，才能正常使用相关功能")) {
            GenseeLive.startAnchorLive(context, gsFastConfig, initParam)
        }
    }

    fun startAnchorLive(context: AppCompatActivity, gsFastConfig: GSFastConfig, initParam: InitParam) {
        context.runWithPermissions(liveSystemPermission, MPermissionOptions(message = "观看直播需要【读写权限】【录音权限】【相机权限】，才能正常使用相关功能")) {
            GenseeLive.startAnchorLive(context, gsFastConfig, initParam)
        }
    }

    /**
     * InitParam is built inside the callback, so nothing is prepared when permission is denied.
     * Playback uses a default GSFastConfig.
     */
    fun startVod(context: FragmentActivity, number: String, pwd: String, userNumber: String, userName: String) {
        context.runWithPermissions(vodSystemPermission, MPermissionOptions(message = "观看直播需要【读写权限】，才能正常使用相关功能")) {
            val param = getInitParam(number, pwd, userName, userNumber)
            GenseeLive.startVod(context, param, GSFastConfig())
        }
    }

    /**
     * Plays on demand at once, with no storage-permission request.
     */
    fun startVod(context: Activity, number: String, pwd: String, userNumber: String, userName: String) {
        val initParam = getInitParam(number, pwd, userName, userNumber)
        GenseeLive.startVod(context, initParam, GSFastConfig())
    }

    /**
     * GSLiveSDK.init runs here before the permission prompt, whereas startAtyGSAnchorLive runs it
     * only after a grant.
     */
    fun startAnchorLive(context: FragmentActivity, number: String, pwd: String, userNumber: String, userName: String) {
        GSLiveSDK.init(context.application)
        val initGsFastConfig = initGsFastConfig(number, pwd, userName, userNumber)
        val initParam = initGsFastConfig.first
        val gsFastConfig = initGsFastConfig.second
        startFragmentAnchorLive(context, gsFastConfig, initParam)
    }

    fun startAtyGSAnchorLive(context: AppCompatActivity, number: String, pwd: String, userNumber: String, userName: String) {
        context.runWithPermissions(liveSystemPermission, MPermissionOptions(message = "观看直播需要【读写权限】【录音权限】【相机权限】，才能正常使用相关功能")) {
            GSLiveSDK.init(context.application)
            val initGsFastConfig = initGsFastConfig(number, pwd, userName, userNumber)
            val initParam = initGsFastConfig.first
            val gsFastConfig = initGsFastConfig.second
            startAnchorLive(context, gsFastConfig, initParam)
        }
    }

    /**
     * Builds the publishing setup used by both anchor entry points. isPublish with hardware encode
     * and decode lets the anchor push video. The show flags enable the document, chat, Q&A, intro,
     * hand-raise, network-switch, danmaku, picture-in-picture, close-video and camera-switch
     * controls. The pair returns InitParam first and config second, matching how callers unpack
     * it.
     */
    private fun initGsFastConfig(number: String, pwd: String, userName: String, userNumber: String): Pair<InitParam, GSFastConfig> {
        val initParam = getInitParam(number, pwd, userName, userNumber)
        val config = GSFastConfig().apply {
            isPublish = true

            isHardDecode = true
            isShowDoc = true //文档
            isShowChat = true //聊天
            isShowQa = true //问答
            isShowIntro = true //详情
            isBackGroudPlay = true//后台播放

            publishScreenMode = 4

            watchScreenMode = 0

            isHardEncode = true

            isShowPIP = true
            /**
             * 举手开关
             */
            isShowHand = true
            isShownetSwitch = true
            isShowDanmuBtn = true

            isShowCloseVideo = true

            skinType = 0

            // 是显示摄像头切换
            isShowCameraSwitch = true
        }
        return Pair(initParam, config)
    }

    /**
     * Identical to initGsFastConfig except that publishScreenMode is 2 instead of 4.
     */
    private fun initFastAnchorConfig(number: String, pwd: String, userName: String, userNumber: String): Pair<InitParam, GSFastConfig> {
        val initParam = getInitParam(number, pwd, userName, userNumber)
        val config = GSFastConfig().apply {
            isPublish = true

            isHardDecode = true
            isShowDoc = true //文档
            isShowChat = true //聊天
            isShowQa = true //问答
            isShowIntro = true //详情
            isBackGroudPlay = true//后台播放

            publishScreenMode = 2

            watchScreenMode = 0

            isHardEncode = true

            isShowPIP = true
            /**
             * 举手开关
             */
            isShowHand = true
            isShownetSwitch = true
            isShowDanmuBtn = true

            isShowCloseVideo = true

            skinType = 0

            // 是显示摄像头切换
            isShowCameraSwitch = true
        }
        return Pair(initParam, config)
    }

    private fun addGSMoreItem(context: AppCompatActivity, gsFastConfig: GSFastConfig) {
    }

    /**
     * Fills the fields every session type shares: the fixed domain, room number, join password,
     * nickname and ServiceType.TRAINING.
     */
    internal fun getInitParam(num: String, pwd: String, userName: String, userNumber: String): InitParam {
        val param = InitParam()
        param.domain = BL_DOMAIN
        param.number = num
        param.joinPwd = pwd
        param.nickName = userName
        param.serviceType = ServiceType.TRAINING

        // Only a userNumber that parses as a Long sets userId; a value such as "abc" leaves userId
        // untouched. For example, "42" becomes "1000000000" + 42 = "100000000042", which is parsed
        // back to the Long 100000000042.
        userNumber.toLongOrNull()?.let {
            val userId = USER_START_ID + it
            userId.toLongOrNull()?.let { id -> param.userId = id }
        }
        return param
    }




    /**
     * AppCompatActivity variant of startVod, with the same storage-permission gate and a default
     * config.
     */
    fun startActivityVod(context: AppCompatActivity, number: String, pwd: String, userNumber: String, userName: String) {
        context.runWithPermissions(vodSystemPermission, MPermissionOptions(message = "观看直播需要【读写权限】，才能正常使用相关功能")) {
            val param = getInitParam(number, pwd, userName, userNumber)
            GenseeLive.startVod(context, param, GSFastConfig())
        }
    }

}
