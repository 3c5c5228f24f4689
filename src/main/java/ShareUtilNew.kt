/*
 * Builds a share-record request for the current user and hands it to the inherited launchRequest
 * with an ApiService getShareRecord call, sending fixed source and device codes with the user id.
 */
import android.app.Activity
import android.util.ArrayMap

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.utils.UserConfig

class ShareUtilNew(context: Activity) : BasePresenter<BaseView>() {

    /**
     * courseId  和 activityId 传其一即可
     */
    fun addShareRecord(courseId: Int, activityId: Int) {
        val param: ArrayMap<String, Any?> = ArrayMap()
        param["userId"] = UserConfig.getInstance().userId
        param["source"] = 4
        param["device"] = 2

        // Only positive ids are added, so 0 or a negative value omits that key; if both are
        // positive, both are sent.
        if (courseId > 0) {
            param["courseId"] = courseId
        }

        if (activityId > 0) {
            param["activityId"] = activityId
        }

        launchRequest(api = { ApiService.getInstance().getShareRecord(param) })
    }

}
