/*
 * Checks the server for a newer app version, stores the online version and the yearly-bill switch
 * in shared preferences, and offers a dialog whose positive button downloads the APK in the
 * background. The constructor attaches this helper as the presenter's view. checkUpdate sends the
 * local version name to the presenter, which answers through onCheckUpdateNew or onCheckUpdate,
 * and either may show a dialog. The button then goes through update for permissions and updateInfo
 * for the download. Call destroy to detach from the presenter and stopUpdate to halt a download.
 */
package com.lanletro.baselibrary.widgets

import android.Manifest
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.bean.AppVersionBean
import com.lanletro.baselibrary.bean.AppVersionNewBean
import com.lanletro.baselibrary.bean.AppVersionParent
import com.lanletro.baselibrary.bean.event.YearBillSwitch
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.presenter.AppUpdatePresenter
import com.lanletro.baselibrary.presenter.view.IAppUpdateView
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.king.app.updater.AppUpdater
import com.king.app.updater.UpdateConfig
import com.king.app.updater.callback.UpdateCallback
import com.king.app.updater.http.OkHttpManager
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference

/**
 * @Description    检测app新版本，基于网络接口和[AppUpdater]
 */
class AppUpdateHelper(activity: AppCompatActivity) : IAppUpdateView {

    /**
     * Held weakly so a helper that outlives its screen does not keep the activity alive; dialog
     * and permission steps return early once it is gone, finishing or destroyed.
     */
    private val mActivityRef = WeakReference(activity)
    private val mPresenter: AppUpdatePresenter = AppUpdatePresenter()
    /**
     * Set by updateInfo to the most recent downloader so stopUpdate can reach it; a second
     * download replaces the reference.
     */
    private var mUpdater: AppUpdater? = null

    init {
        mPresenter.attachView(this)
    }

    fun checkUpdate(activity: AppCompatActivity) {
        val localVersionName = AppUtils.getAppVersionName()
        LogUtils.i("本地版本：$localVersionName")
        mPresenter.checkUpdateNew(activity, localVersionName)
    }

    /**
     * 版本更新
     *
     * @param appVersion 版本信息
     */
    override fun onCheckUpdate(appVersion: AppVersionBean) {
        // Compares by plain string inequality, so any mismatch still shows the dialog, for example
        // local 1.2.0 against online 1.1.9.
        val localVersionName = AppUtils.getAppVersionName()
        LogUtils.i("本地版本：" + localVersionName + "   线上版本：" + appVersion.VERSION)
        spUtil().put("version_online", appVersion.VERSION)
        if (localVersionName != appVersion.VERSION) {
            showUpdateDialog(appVersion)
        }
    }

    override fun onCheckUpdateNew(activity: AppCompatActivity, appVersionParent: AppVersionParent) {
        // Only status 1 stores the online version and shows the dialog; the yearly-bill part below
        // runs whatever the status is.
        if (1 == appVersionParent.status) {
            LogUtils.i("线上版本：" + appVersionParent.appLastVersion.version)
            spUtil().put("version_online", appVersionParent.appLastVersion.version)
            showUpdateNewDialog(activity, appVersionParent.appLastVersion)
        }
        LogUtils.i("年度账单是否开启：" + appVersionParent.switch)
        // The switch and bill values are stored and broadcast only for a logged-in user; otherwise
        // they are only logged.
        if (UserConfig.getInstance().isLogin()) {
            spUtil().put("YEARBILLSWITCH", appVersionParent.switch)
            spUtil().put("YEARBILLPICTURE", appVersionParent.bill)
            // 通知年度账单开关状态
            EventBus.getDefault().post(YearBillSwitch(appVersionParent.switch))
        }
    }

    /**
     * 显示版本更新提示弹窗
     *
     * @param appVersion 版本信息
     */
    private fun showUpdateNewDialog(activity: AppCompatActivity, appVersion: AppVersionNewBean) {
        if (!isActivityAvailable()) {
            return
        }
        // The dialog is built on the weakly held activity, while the download later uses the
        // activity passed in as a parameter.
        val currentActivity = mActivityRef.get()
        currentActivity?.let {
            // The dialog can be dismissed by back or an outside touch only when if_force_update
            // equals 177; a null download URL makes the positive button close the dialog without
            // starting anything.
            AlertDialog.Builder(it)
                .setTitle("发现新版本")
                .setMessage(appVersion.version + "\n" + "\n" + appVersion.content)
                .setPositiveButton("后台更新") { dialog, _ ->
                    appVersion.android_download_url?.let { it1 ->
                        update(activity, it1)
                    }
                }
                .setCancelable(
                    appVersion.if_force_update != null && 177 == appVersion.if_force_update
                ).show()
        }
    }


    /**
     * 显示版本更新提示弹窗
     *
     * @param appVersion 版本信息
     */
    private fun showUpdateDialog(appVersion: AppVersionBean) {
        if (!isActivityAvailable()) {
            return
        }
        val activity = mActivityRef.get()
        activity?.let {
            // Cancelable only when DIC_IF_FORCE_UPDATE is "否"; the download address is
            // SDK_MONGODBID appended to a fixed base address, and nothing starts when that id is
            // null.
            AlertDialog.Builder(it)
                .setTitle("发现新版本")
                .setMessage(appVersion.VERSION + "\n" + "\n" + appVersion.CONTENT)
                .setPositiveButton("后台更新") { dialog, _ ->
                    appVersion.SDK_MONGODBID?.let { it1 ->
                        update(it, "http://files.example/" + it1)
                    }
                }
                .setCancelable("否" == appVersion.DIC_IF_FORCE_UPDATE).show()
        }
    }


    private fun update(activity: AppCompatActivity, url: String) {
        if (!isActivityAvailable()) {
            return
        }
        // On Android 13 and later this asks for the media and notification permissions, on older
        // versions for external storage read and write; updateInfo runs from the block handed to
        // runWithPermissions.
        activity.runWithPermissions(
            *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS,
            ) else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            updateInfo(url,activity)
        }
    }

    private fun updateInfo(url: String, activity: AppCompatActivity) {
        //开始下载
        val updateConfig = UpdateConfig()
        updateConfig.url = url
        updateConfig.filename = "bl_exam_app.apk"
        val updater = AppUpdater(activity, updateConfig)
            .setHttpManager(OkHttpManager.getInstance())
        mUpdater = updater
        // Only errors are acted on, by logging; start, progress, finish and cancel events are
        // ignored.
        updater.setUpdateCallback(object : UpdateCallback {
            override fun onStart(url: String?) {}
            override fun onProgress(progress: Long, total: Long, isChange: Boolean) {}
            override fun onFinish(file: File?) {}
            override fun onCancel() {}
            override fun onError(e: Exception?) {
                LogUtils.i("下载失败：" + e?.message)
            }

            override fun onDownloading(isDownloading: Boolean) {}
        })
        updater.start()
    }

    /**
     * Messages from the presenter are dropped.
     */
    override fun showMsg(msg: String) {

    }

    /**
     * Does not stop a running download; call stopUpdate for that.
     */
    fun destroy() {
        mPresenter.detachView()
    }

    fun stopUpdate() {
        mUpdater?.stop()
    }

    private fun isActivityAvailable(): Boolean {
        val activity = mActivityRef.get()
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    override fun onError(errMsg: String) {
        LogUtils.i("errMsg: $errMsg")
    }

}
