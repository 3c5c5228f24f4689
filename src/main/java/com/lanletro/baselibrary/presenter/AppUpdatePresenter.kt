/*
 * Checks the server for a newer app version and passes the outcome to the attached view.
 * checkUpdateNew sends a fixed 2 with the current version and forwards the whole response along
 * with the activity.
 */
package com.lanletro.baselibrary.presenter

import androidx.appcompat.app.AppCompatActivity

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.bean.AppVersionBean
import com.lanletro.baselibrary.presenter.view.IAppUpdateView

/**
 * 检测更新
 */
class AppUpdatePresenter : BasePresenter<IAppUpdateView>() {
    fun checkUpdate() {
        launchRequest(
            {
                ApiService.instance.checkUpdate()
            },
            {
                // Only the first row is used; an empty list is reported as an error.
                if (it.data.rows.isNotEmpty()) {
                    val appVersionBean: AppVersionBean = it.data.rows[0]
                    mView?.onCheckUpdate(appVersionBean)
                } else {
                    mView?.onError("检查更新失败")
                }
            },
            {
                mView?.onError(it)
            }
        )
    }



    fun checkUpdateNew(activity: AppCompatActivity,version:String) {
        launchRequest(
            {
                ApiService.instance.checkUpdateNew(2, version)
            },
            {

                // A null appLastVersion is reported the same way as an empty row list.
                if (it.appLastVersion!=null ) {
                    mView?.onCheckUpdateNew(activity,it)
                } else {
                    mView?.onError("检查更新失败")
                }
            },
            {
                mView?.onError(it)
            }
        )
    }
}
