/*
 * Requests the course tab list and a course share picture from BoutiqueApi and reports each
 * outcome to the attached MainView. Both methods hand launchRequest a request block, a success
 * callback and an error callback, and skip the view calls when no view is attached.
 */
package com.lanletro.boutique_class.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.Response
import com.lanletro.boutique_class.api.BoutiqueApi
import com.lanletro.boutique_class.bean.TabBean
import com.lanletro.boutique_class.presenter.view.MainView
import okhttp3.ResponseBody

class MainPresenter : BasePresenter<MainView>() {

    /**
     * On success, response.data goes to the view unchanged.
     */
    fun getTabList() {
        launchRequest(
            { BoutiqueApi.getInstance().getCourseTabList() },
            { response: Response<List<TabBean>> ->
                mView?.getTabListSuccess(response.data)
            },
            {
                mView?.getTabListError()
            }
        )
    }

    fun getSharePic(courseId: String) {
        launchRequest(
            {
                // The courseId is inserted between fixed parts of the scene string, so an empty id
                // still sends a request.
                val code = "S:1034172,ID:${courseId},T:10"
                // All other request parameters keep their defaults
                BoutiqueApi.getInstance().getSharePic(sceneStr = code)
            },
            { body: ResponseBody -> mView?.getQRCodeSuccess(body) },
            {
                mView?.getQRCodeError()
            }
        )
    }
}
