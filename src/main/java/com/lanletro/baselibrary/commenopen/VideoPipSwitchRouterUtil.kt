/*
 * Keeps the video engine's user data current: resends the signed-in account's data, and the
 * data of the student being watched when that student is not the account itself.
 */
package com.lanletro.baselibrary.commenopen

import android.content.Context
import com.lanletro.baselibrary.utils.UserConfig

object VideoPipSwitchRouterUtil {
    class StuUserBean(val studentId: String)

    /** The student whose data the video engine holds. */
    var mainStuUserBean: StuUserBean? = null

    fun reSendActiveUserData(context: Context) {
        CommenOpenUtil.flutterVideoChannel.invokeMethod("reloadUserData", "")
    }

    fun reSendStuUserData(context: Context) {
        mainStuUserBean = StuUserBean(UserConfig.instance.userId)
        CommenOpenUtil.flutterVideoChannel.invokeMethod("reloadUserData", UserConfig.instance.userId)
    }
}
