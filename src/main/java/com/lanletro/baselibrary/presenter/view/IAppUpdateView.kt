/*
 * Callbacks through which an update check delivers its version data, either as one AppVersionBean
 * or as an AppVersionParent along with an activity.
 */
package com.lanletro.baselibrary.presenter.view

import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.AppVersionBean
import com.lanletro.baselibrary.bean.AppVersionParent

interface IAppUpdateView : BaseView {

    fun onCheckUpdate(appVersion: AppVersionBean)
    fun onCheckUpdateNew(activity: AppCompatActivity, appVersionParent: AppVersionParent)
}
