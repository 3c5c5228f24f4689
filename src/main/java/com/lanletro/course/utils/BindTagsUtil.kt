/*
 * Sends a virtual-account update for a product id to the API, stores the returned id in shared
 * preferences under main_id, and announces the change by posting a TagChangeEvent on EventBus.
 */
package com.lanletro.course.utils

import android.util.ArrayMap

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.bean.event.TagChangeEvent
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

object BindTagsUtil {

    fun addVirtualAccount(id: Int){
        // Each call builds its own main-thread scope and cancels it in finally, so the scope lives
        // only as long as this one request.
        val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job() ) }
        val params = ArrayMap<String, Any>()
        params["tableId"] = "18497"
        params["pageId"] = "25274"
        params["isInterFace"] = 1
        params["userId"] = ""
        params["source"] = 1
        params["PRODUCT_TYPE"] = 1
        params["PRODUCT_TYPE_ID"] = id
        params["app_id"] = UserConfig.getInstance().userId
        params["root_in"] = 4
        presenterScope.launch {
            try {
                val response = ApiService.getInstance().updateVirtualAccount(params)
                // The cast requires the response data to be a String; otherwise the Throwable
                // catch logs the error and nothing is stored or posted.
                spUtil().put("main_id",response.data)
                EventBus.getDefault().post(TagChangeEvent())
            }catch (e:Throwable){
                LogUtils.e("操作虚拟账户发送错误：${e.message}")
            }finally {
                presenterScope.cancel()
            }
        }
    }
}
