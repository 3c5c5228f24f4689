/*
 * Builds request parameters for each section of the discover screen, runs each request through
 * launchRequest, and passes the result to the attached DiscoverView. Each method is independent
 * and reads login state only from the UserConfig singleton. Because every callback uses mView?.,
 * results are dropped when no view is attached.
 */
package com.lanletro.discover.presenter

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.discover.api.DiscoverService
import com.lanletro.discover.presenter.view.DiscoverView

class DiscoverPresenter :BasePresenter<DiscoverView>(){
    fun getBookList(){
        // Fixed filters: book_type 1, order 1, and at most four rows.
        val map = ArrayMap<String,Any>()
        map["book_type"]=1
        map["order"] = 1
        map["limit"] = 4
        launchRequest({DiscoverService.instance.getBookList(map)}, {
            mView?.getBooksSuccess(it.data.rows)
        },{
            mView?.getBooksError()
        })
    }


    fun getTopLists(){
        val map = ArrayMap<String,Any>()
        map["userId"] = UserConfig.instance.userId
        map["terminalType"] = 2
        map["pageId"] = 10
        //pid 为空或为 "null" 时不传 patriarchId
        if (!UserConfig.instance.pid.isNullOrEmpty() && UserConfig.instance.pid != "null" ) {
            map["patriarchId"] = UserConfig.instance.pid
        }
        launchRequest({DiscoverService.instance.getUserPermission(map)},{
            mView?.getTopListSuccess(it.data)
        },{
            mView?.getTopListError()
        })
    }


    /**
     * Shared parameter builder for getVideoList; userId is added only when logged in, so guests
     * get the same three-row query without it.
     */
    private fun getParam(type: Int, order: Int): ArrayMap<String, Any> {
        val postMap: ArrayMap<String, Any> = ArrayMap()
        postMap["type"] = type
        postMap["order"] = order
        postMap["limit"] = 3
        if (UserConfig.instance.isLogin) {
            postMap["userId"] =UserConfig.instance.userId
        }
        return postMap
    }


    /**
     * 发现频道的视频
     */
    fun getVideoList() {
        // getParam(1,1) yields type=1, order=1, limit=3.
        launchRequest({DiscoverService.instance.getVideoList(getParam(1,1))},{
            mView?.getVideoSuccess(it.data.rows)
        },{
            mView?.getVideoError()
        })
    }

    fun getBailiList(){
        val map = ArrayMap<String,Any>()
        map["video_type"]=1
        map["order"] = 1
        if (UserConfig.instance.isLogin) {
            // The userId is sent as an Int here, while getTopLists passes it unconverted.
            map["userId"] = UserConfig.instance.userId.toInt()
        }
        map["limit"] = 2
        launchRequest({DiscoverService.instance.getBailiList(map)}, {
            mView?.getBailiVideoSuccess(it.data.rows)
        },{
            mView?.getBailiVideoError()
        })
    }

    /**
    点赞
     */
    fun setDianzan(productId:Int, knowledgeId:Int, ifCancel:Int){
        val map = ArrayMap<String,Any>()
        map["studentId"] = UserConfig.instance.userId.toInt()
        map["productId"] = productId
        map["knowledgeId"] = knowledgeId
        // ifCancel is passed unchanged as the ZD_IF_CANCEL value.
        map["ZD_IF_CANCEL"] = ifCancel
        launchRequest({DiscoverService.instance.getDianzanUrl(map)},{
            mView?.getDianzanSuccess(it.data.status)
        },{
            // Unlike the other requests, failure goes to the generic onError with the error value
            // instead of a section-specific callback.
            mView?.onError(it)
        })
    }
}
