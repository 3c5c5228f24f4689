/*
 * Starts Gensee live or on-demand playback after asking for the storage, audio and camera
 * permissions that each needs. Both entry points build the same InitParam from the room number,
 * the join password and the current session's user id. The launch runs inside the lambda handed to
 * PermissionHelper.runWithPermissions, so whether and when it runs depends on how that helper
 * invokes the callback.
 */
package app.live

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import app.util.UserSession
import lib.permission.PermissionDialogConfig
import lib.permission.PermissionHelper
import com.gensee.common.ServiceType
import com.gensee.entity.InitParam
import com.gensee.fastsdk.GenseeLive
import com.gensee.fastsdk.core.GSFastConfig

object LiveLauncher {

    /** 直播服务器的域名地址  */
    const val BL_DOMAIN = "school-live.example"

    /** 学生用户的id基础数， 学生的用户id规则是  1000000000 + 我们自己的id */
    const val USER_START_ID = 1000000000

    /** 需要权限  */
    val LIVE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    /** 需要权限  */
    val VOD_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    /**
     *
     * @see .LIVE_PERMISSIONS
     * @see PermissionHelper.runWithPermissions
     */
    fun startLive(context: AppCompatActivity, number: String, pwd: String) {
        PermissionHelper.runWithPermissions(
            context, LIVE_PERMISSIONS, PermissionDialogConfig(
                message = "观看直播需要【读写权限】【录音权限】【相机权限】，才能正常使用相关功能"
            )
        ) {
            val initParam = getInitParam(number, pwd)
            // GenseeLive.startLive takes the config before the init parameters, while startVod
            // takes them the other way round.
            GenseeLive.startLive(context, GSFastConfig(), initParam)

        }
    }


    /**
     *
     *
     * @see VOD_PERMISSIONS
     *
     * @see PermissionHelper.runWithPermissions
     */
    fun startVod(context: AppCompatActivity, number: String, pwd: String) {
        PermissionHelper.runWithPermissions(
            context, VOD_PERMISSIONS, PermissionDialogConfig(
                message = "观看直播需要【读写权限】，才能正常使用相关功能"
            )
        ) {
            val initParam = getInitParam(number, pwd)
            GenseeLive.startVod(context, initParam, GSFastConfig())
        }
    }

    /**
     * 初始化 直播的初始化参数
     */
    private fun getInitParam(num: String, pwd: String): InitParam {
        val number = num
        val pwd = pwd
        val param = InitParam()

        // 这些都是样例参数
        param.domain = BL_DOMAIN
        param.number = number
        param.joinPwd = pwd
        param.nickName = "昵称xxxx"

        // 用户类型， 自定义userId
        // 规则： USER_START_ID + 本平台用户userId
        param.serviceType = ServiceType.TRAINING
        // The session user id is a string, and if it is empty or not a number, toLongOrNull gives
        // null and userId stays unset on the param.
        val blUserId = UserSession.instance.userId.toLongOrNull()
        if (blUserId != null) {
            // The Int base is widened to Long before adding, so a session id of "42" becomes
            // 1000000042 without Int overflow.
            val userId: Long = USER_START_ID + blUserId// 学生
            param.userId = userId
        }
        return param
    }

}
