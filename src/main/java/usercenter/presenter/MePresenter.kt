/*
 * Fetches user info for one userId. The query map comes from fixed ListParams plus user-filter
 * keys, and launchRequest runs the API call. Success hands the response data to the attached view
 * and failure calls its error callback; mView may be null, so either callback can be skipped.
 */
package usercenter.presenter

import android.util.ArrayMap
import app.base.ui.BasePresenter
import app.model.request.ListParams
import usercenter.UserInfoApi
import usercenter.UserInfoView

class MePresenter : BasePresenter<UserInfoView>() {

    private fun getMap(userId: String): ArrayMap<String, Any> {
        val listParams = ListParams(
            "448",
            "24654",
            1,
            0,
            20,
            null,
            null,
            "56df76b60cf2beac602aaed3"
        )
        // Starts from the map ListParams builds and adds keys on top, with the search element and
        // its id both set to the same userId.
        val map = listParams.params
        map["ifAjaxCount"] = true
        map["userId_4_andOr"] = 0
        map["userId_4_dicCond_pld"] = 0
        map["userId_searchEle"] = userId
        map["userId_searchEleId"] = userId

        return map
    }

    fun getUserInfo(userId: String) {
        launchRequest({
            UserInfoApi.instance.getUserInfo(getMap(userId))
        }, {
            // Only the response's data field reaches the view.
            mView?.getUserInfoSuccess(it.data)
        }, {
            mView?.getUserInfoError()
        })
    }
}
