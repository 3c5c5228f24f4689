/*
 * View callback that receives the newest app version found by the update check.
 */
package app.update.view

import app.base.ui.MvpView
import app.model.AppVersion

interface AppUpdateView : MvpView {

    fun onCheckUpdate(appVersion: AppVersion)
}
