/*
 * Starts live and replay playback for several SDKs, either by packing parameters into an Intent
 * for PlayActivity or by handing off to PlayManager. The Gensee helpers that take a room number
 * build the viewer's identity through initParamFirst from the UserConfig singleton. For the replay
 * flow, a BJYPlaybackPresenter reports back through the IBJYPlaybackInfo callbacks. The success
 * and error callbacks close the shared loading dialog and detach the presenter before anything
 * else. Because of that, the caller must assign mPresenter, and usually call showLoadingDialog,
 * before the presenter answers.
 */
package com.lanletro.baselibrary.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.lanletro.baselibrary.bean.BJYPlayback
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.presenter.BJYPlaybackPresenter
import com.lanletro.baselibrary.presenter.view.IBJYPlaybackInfo
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.live.PlayManager
import com.blankj.utilcode.util.ToastUtils
import com.gensee.entity.InitParam
import com.gensee.fastsdk.core.GSFastConfig

class PlayUtil : IBJYPlaybackInfo {

    /**
     * Created lazily on the first showLoadingDialog call with a non-null context, then reused, so
     * it stays tied to that first context.
     */
    private var mLoadingDialog: BLLoadingDialog? = null
    /**
     * Must be assigned before either playback callback runs, since both call detachView on it and
     * an unset lateinit throws.
     */
    lateinit var mPresenter: BJYPlaybackPresenter

    /**
     * Only isLive == 1 takes the live branch, and any other value opens the record branch. Each
     * branch sends just its own extras: the live intent ignores recordUrl, and the record intent
     * ignores roomId, userId and token.
     */
    fun tencentPlatform(activity: AppCompatActivity, roomId: String, userId: String, token: String, recordUrl: String, sdkId: String,isLive:Int){
        if(isLive==1){
        val intent = Intent(activity, PlayActivity::class.java)
            intent.putExtra("tencentRoomId",roomId)
            intent.putExtra("tencentAppId",CommenOpenUtil.getTencentAppId())
            intent.putExtra("tencentUserId",userId)
            intent.putExtra("tencentToken",token)
            intent.putExtra("livePlatform",49)
            intent.putExtra("SDKID",sdkId)
            activity.startActivity(intent)
        }else{
            val intent = Intent(activity, PlayActivity::class.java)
            intent.putExtra("tencentAppId",CommenOpenUtil.getTencentAppId())
            intent.putExtra("tencentRecordUrl",recordUrl)
            intent.putExtra("livePlatform",50)
            intent.putExtra("SDKID",sdkId)
            activity.startActivity(intent)
        }
    }

    /**
     * The isLiveEnd flag picks the replay or live extras, and livePlatform 34 or 33 tells
     * PlayActivity which one it got.
     */
    fun genseePlatform(
        activity: AppCompatActivity,
        isLiveEnd: Boolean,
        hkUrl: String?,
        hkToken: String?,
        stuUrl: String?,
        clientToken: String?,
        courseId: String,
        sdkId: String
    ) {
        // Only the replay branch guards its URL: a null hkUrl shows a toast and starts nothing,
        // while hkToken, stuUrl and clientToken may still be put as null extras.
        if (isLiveEnd) {
            //直播结束
            if (hkUrl == null) {
                ToastUtils.showLong("暂无回放视频")
                return
            }
            val intent = Intent(activity, PlayActivity::class.java)
            intent.putExtra("hkUrl", hkUrl)
            intent.putExtra("hkToken", hkToken)
            intent.putExtra("livePlatform", 34)
            intent.putExtra("courseId", courseId)
            intent.putExtra("SDKID", sdkId)
            activity.startActivity(intent)
        } else {
            //直播中
            val intent = Intent(activity, PlayActivity::class.java)
            intent.putExtra("strUrl", stuUrl)
            intent.putExtra("clientToken", clientToken)
            intent.putExtra("livePlatform", 33)
            intent.putExtra("courseId", courseId)
            intent.putExtra("SDKID", sdkId)
            activity.startActivity(intent)
        }
    }

    fun bjyPlatform(
        activity: FragmentActivity,
        roomId: String?,
        isLiveEnd: Boolean,
        courseId: String
    ) {
    }

    fun startLive(context: FragmentActivity, roomId: String?, userName: String, userAvatar: String?, userNumber: String) {
    }

    /**
     * A null password is sent to PlayManager as an empty string.
     */
    fun startAnchorLive(context: FragmentActivity, number: String, pwd: String?, userId: String, userName: String) {
        PlayManager.startGSAnchorLiveGensee(context, number, pwd ?: "", userId, userName)
    }

    fun startAnchorLive2(context: AppCompatActivity, number: String, pwd: String?, userId: String, userName: String) {
        PlayManager.startAtyGSAnchorLiveGensee(context, number, pwd ?: "", userId, userName)
    }


    /**
     * The viewer number and name are worked out fresh on every call, so a guest gets new values
     * each time.
     */
    fun startLive(context: FragmentActivity, number: String, pwd: String) {
        val userData = initParamFirst()
        PlayManager.startLiveGensee(
            context,
            number,
            pwd,
            userData["userNumber"] ?: "未知",
            userData["userName"] ?: "未知"
        )
    }

    fun startVod(context: FragmentActivity, number: String, pwd: String) {
        val userData = initParamFirst()
        PlayManager.startVodGensee(
            context,
            number,
            pwd,
            userData["userNumber"] ?: "未知",
            userData["userName"] ?: "未知"
        )
    }


    /**
     * Unlike startVod, the caller supplies the viewer id and name directly, so UserConfig is never
     * read here.
     */
    fun startVodFH5(context: FragmentActivity, userId: String, userName: String, number: String, pwd: String) {
        PlayManager.startVodGensee(context, number, pwd, userId, userName)
    }

    /**
     * Carries the same extras as the live branch of genseePlatform, without its isLiveEnd switch.
     */
    fun startGSLive(activity: AppCompatActivity,stuUrl: String?, clientToken: String?,courseId: String, sdkId: String) {
        val intent = Intent(activity, PlayActivity::class.java)
        intent.putExtra("strUrl", stuUrl)
        intent.putExtra("clientToken", clientToken)
        intent.putExtra("livePlatform", 33)
        intent.putExtra("courseId", courseId)
        intent.putExtra("SDKID", sdkId)
        activity.startActivity(intent)
    }

    /**
     * Carries the same extras as the replay branch of genseePlatform, but it does not stop on a
     * null hkUrl.
     */
    fun startGSVod(activity: AppCompatActivity, hkUrl: String?, hkToken: String?, courseId: String, sdkId: String) {
        val intent = Intent(activity, PlayActivity::class.java)
        intent.putExtra("hkUrl", hkUrl)
        intent.putExtra("hkToken", hkToken)
        intent.putExtra("livePlatform", 34)
        intent.putExtra("courseId", courseId)
        intent.putExtra("SDKID", sdkId)
        activity.startActivity(intent)
    }

    /**
     * Builds the viewer's number and display name: parent account if present, otherwise student, otherwise a random guest.
     */
    private fun initParamFirst(): Map<String, String> {
        val userNumber: String
        val userName: String
        if (UserConfig.getInstance().isLogin) {
            // The literal text "null" in PID is treated the same as no parent account.
            if (UserConfig.getInstance().PID.isNullOrEmpty() || UserConfig.getInstance().PID == "null") {
                val last4PhoneNums =
                    if (!UserConfig.getInstance().userPhone.isNullOrEmpty() && UserConfig.getInstance().userPhone.length >= 8) {
                        // substring(7) keeps everything from index 7 onward. An 11-character phone
                        // such as 13800001234 yields "1234", and an 8-character one yields a
                        // single character.
                        UserConfig.getInstance().userPhone.substring(7)
                    } else {
                        RegexUtil.getRadomData(4)
                    }
                userNumber = if (UserConfig.getInstance().userId.isNullOrEmpty()) {
                    last4PhoneNums
                } else {
                    UserConfig.getInstance().userId
                }
                userName = if (UserConfig.getInstance().stuActualName.isNullOrEmpty()) {
                    // The fallback name is that phone fragment (or the random value) followed by
                    // the student suffix.
                    last4PhoneNums + "+学员"
                } else {
                    UserConfig.getInstance().stuActualName
                }
            } else {
                val last4PhoneNums =
                    if (!UserConfig.getInstance().PPHONE.isNullOrEmpty() && UserConfig.getInstance().PPHONE.length >= 8) {
                        UserConfig.getInstance().PPHONE.substring(7)
                    } else {
                        RegexUtil.getRadomData(4)
                    }
                userNumber = if (UserConfig.getInstance().PID.isNullOrEmpty()) {
                    last4PhoneNums
                } else {
                    UserConfig.getInstance().PID
                }
                userName = if (UserConfig.getInstance().PName.isNullOrEmpty()) {
                    // Same as the student case, but it uses the parent phone and adds the parent
                    // suffix.
                    last4PhoneNums + "+家长"
                } else {
                    UserConfig.getInstance().PName
                }
            }

        } else {
            // Each call to getRadomData is separate, so the guest number and the digits in the
            // guest name are produced independently.
            userNumber = RegexUtil.getRadomData(10)
            userName = "游客" + RegexUtil.getRadomData(10)
        }

        return mapOf("userNumber" to userNumber, "userName" to userName)

    }

    fun startLive(context: FragmentActivity, gsFastConfig: GSFastConfig, initParam: InitParam) {
        PlayManager.startLiveGensee(context, gsFastConfig, initParam)
    }

    /**
     * The parent account is chosen whenever PID is non-empty; unlike initParamFirst, a PID holding
     * "null" counts as a parent here. Avatar strings go through encodeUrl before they are passed
     * on.
     */
    fun startLive(context: FragmentActivity, roomId: String?) {

        val userId: String
        val username: String
        val headImg: String?
        if (UserConfig.getInstance().PID.isEmpty()) {
            userId = UserConfig.getInstance().userId
            username = UserConfig.getInstance().stuActualName
            // The student avatar is read from the shared preferences key "stuHead", not from
            // UserConfig.
            headImg = encodeUrl(usp().getString("stuHead"))
        } else {
            userId = UserConfig.getInstance().PID
            username = UserConfig.getInstance().PName
            headImg = encodeUrl(UserConfig.getInstance().PHead)
        }

        startLive(context, roomId, username, headImg, userId)
    }

    fun startVod(context: FragmentActivity, roomId: String?, token: String?, sessionId: String?) {
    }

    fun startVod(context: FragmentActivity, response: Response<BJYPlayback>) {

        // A total of zero stops here with a toast. A non-zero total with an empty list falls
        // through and starts nothing.
        if (response.data.total == 0) {
            ToastUtils.showLong("没有回放视频")
            return
        }
        val rows = response.data.list
        if (rows.isNotEmpty()) {
            // Only the first row's play_url is used, and it is passed to PlayManager without
            // checks.
            PlayManager.startVodBJY(context, rows[0].play_url)
        }
    }

    fun startLive(context: Activity, number: String, pwd: String) {
        val userData = initParamFirst()
        PlayManager.startLiveGensee(
            context,
            number,
            pwd,
            userData["userNumber"] ?: "未知",
            userData["userName"] ?: "未知"
        )
    }

    fun startVod(context: Activity, number: String, pwd: String) {
        val userData = initParamFirst()
        PlayManager.startVodGensee(
            context,
            number,
            pwd,
            userData["userNumber"] ?: "未知",
            userData["userName"] ?: "未知"
        )
    }

    override fun onGetPlaybackInfoSuccess(
        activity: FragmentActivity,
        response: Response<BJYPlayback>,
        courseId: String
    ) {
        // The dialog is closed and the presenter detached before any check, so every return path
        // below leaves them in that state.
        dismissLoadingDialog()
        mPresenter.detachView()
        if (response.data.total == 0) {
            ToastUtils.showLong("没有回放视频")
            return
        }
        val rows = response.data.list
        if (rows.isNotEmpty()) {
            val playUrl = rows[0].play_url
            // The URL must use http or https and have a non-empty host; otherwise the method
            // returns without any message.
            if (TextUtils.isEmpty(playUrl)
                || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://"))
            ) {
                return
            }
            val host = Uri.parse(playUrl).host
            if (TextUtils.isEmpty(host)) {
                return
            }
            var classId: String? = Uri.parse(playUrl).getQueryParameter("classid")
            var sessionId: String? = Uri.parse(playUrl).getQueryParameter("session_id")
            var token: String? = Uri.parse(playUrl).getQueryParameter("token")
            // Both classid and token are required. A URL that lacks either one is dropped
            // silently.
            if (TextUtils.isEmpty(classId)
                || TextUtils.isEmpty(token)
            ) {
                return
            } else {
                // A missing session_id falls back to "0", so the example URL above still opens the
                // player with session "0".
                if (TextUtils.isEmpty(sessionId)) {
                    sessionId = "0"
                }

                val intent = Intent(activity, PlayActivity::class.java)
                // The task flag is set only on this path, and no SDKID extra is sent, unlike the
                // other PlayActivity intents.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("classId", classId)
                intent.putExtra("token", token)
                intent.putExtra("session_id", sessionId)
                intent.putExtra("livePlatform", 18)
                intent.putExtra("courseId", courseId)
                activity.startActivity(intent)
            }
        }
    }


    /**
     * The error path does the same cleanup as the success path, then shows the presenter's message
     * as a toast.
     */
    override fun onGetPlaybackInfoError(errorMsg: String) {
        dismissLoadingDialog()
        mPresenter.detachView()
        ToastUtils.showLong(errorMsg)
    }

    override fun showMsg(msg: String) {
        TODO("Not yet implemented")
    }

    override fun onError(errMsg: String) {
        TODO("Not yet implemented")
    }

    /**
     * A null context does nothing. Repeated calls reuse one dialog and only change its message.
     */
    fun showLoadingDialog(context: Context?,msg: String = "请稍后...") {
        if (context != null) {
            if (mLoadingDialog == null) {
                mLoadingDialog = BLLoadingDialog(context)
            }
            mLoadingDialog?.showWithMsg(msg)
        }
    }

    /**
     * If no dialog was ever created, this does nothing, so it is fine to call it unconditionally
     * from both callbacks.
     */
    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

}
