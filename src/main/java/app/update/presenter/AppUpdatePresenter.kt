/*
 * Asks the server for the latest app version and passes the first returned row to the view, or
 * reports an error when the list is empty or the request fails.
 */
package app.update.presenter

import app.base.ui.BasePresenter
import app.network.api.ApiService
import app.update.view.AppUpdateView

class AppUpdatePresenter: BasePresenter<AppUpdateView>() {

    fun checkUpdate(){
        launchRequest({
            ApiService.instance.checkUpdate()
        }, { appVersionData ->
            if (appVersionData.data.rows.isNotEmpty()){
                val appVersion = appVersionData.data.rows[0]
                // mView is nullable, so with no view attached the result is silently dropped.
                mView?.onCheckUpdate(appVersion)
            }else{
                mView?.onError("检查更新失败")
            }
        },{ errMsg ->
            mView?.onError(errMsg)
        })
    }
}
