/*
 * Runs the settings screen: it shows cache size and app version, shows account items only when
 * logged in, routes item taps to other screens or actions, and manages a switch for
 * floating-window video playback. The switch state is stored through CommenOpenUtil under
 * "flutter.isVideoWidonwPlay", and while a video engine runs each change is pushed to Flutter with
 * "reloadUserData". A second flag, "isOpenWindowPlayAlertShow", records that the
 * overlay-permission prompt has been answered. The permission path runs from the switch listener
 * to permissionAlert, then showAlertDialog, then the system settings page, and ends in
 * onActivityResult, which writes both flags.
 */
package com.lanletro.usercenter.ui.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.AppUpdateHelper
import com.lanletro.usercenter.R
import com.lanletro.usercenter.util.CacheManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.android.synthetic.main.dialog_video_pip_permission.view.*

import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created on the first version tap that finds a newer version, reused after that, and stopped
     * and destroyed in onDestroy.
     */
    private var mAppUpdateHelper: AppUpdateHelper? = null
    /**
     * Lets onActivityResult recognise the return from the overlay-permission settings page.
     */
    private val REQUEST_OVERlAY_PERMISSION = 103
    /**
     * Filled in initView; showAlertDialog uses it to size the permission dialog.
     */
    private var screenWidth = 0

    override fun attachLayoutRes(): Int = R.layout.activity_setting


    override fun initView() {
        var cacheSize = CacheManager.getTotalCacheSize(BaseApplication.context)
        // Any size string containing "Byte" is shown as "0", so a cache of a few hundred bytes
        // reads as 0. Larger units are shown as returned. cleanCache uses the same rule.
        itemCleanCache.setRightText(if (cacheSize.contains("Byte")) "0" else cacheSize)
        itemVersionCode.setRightText(AppUtils.getAppVersionName())

        // The stored "login" flag decides visibility. loginOut later sets it to false and hides
        // the logout button.
        if (usp().getBoolean("login")) {
            btnLogout.visibility = View.VISIBLE
            itemChangePwd.visibility = View.VISIBLE
        } else {
            btnLogout.visibility = View.GONE
            itemChangePwd.visibility = View.GONE
        }
        screenWidth = CommonUtil.screenWidth()
        // Every item shares this activity as its listener, and onClick tells them apart by view
        // reference.
        itemChangePwd.onClick(this)
        itemThirdBind.onClick(this)
        itemTel.onClick(this)
        itemCleanCache.onClick(this)
        itemVersionCode.onClick(this)
        itemAboutUs.onClick(this)
        btnLogout.onClick(this)
        cancelAccount.onClick(this)
//开启浮窗播放视频
        if ("1" == CommenOpenUtil.getFlutterPipFloatData(this, "flutter.isVideoWidonwPlay")) {
            switch_open.isChecked=true;
        }
        switch_open.setOnCheckedChangeListener { _, isChecked ->
            val isOpenWindowPlayAlertShow = CommenOpenUtil.getFlutterPipFloatData(this, "isOpenWindowPlayAlertShow")
            // Once the prompt has been answered, each toggle is saved and reloaded right away,
            // without checking the overlay permission again.
            if ("1" == isOpenWindowPlayAlertShow) {
                CommenOpenUtil.saveFlutterPipFloatData(this, "flutter.isVideoWidonwPlay", if (isChecked) "1" else "0")
                if (CommenOpenUtil.isFlutterVideoEngine()) CommenOpenUtil.flutterVideoChannel.invokeMethod("reloadUserData", "")
            } else {
                // Otherwise, on API 23 and above, a missing overlay permission opens the dialog
                // and the toggle is not saved here. The stored value is then set by the dialog's
                // cancel button or by onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上，先检查权限
                    if (!Settings.canDrawOverlays(this)) {
                        permissionAlert()
                    } else {
                        CommenOpenUtil.saveFlutterPipFloatData(this, "flutter.isVideoWidonwPlay", if (isChecked) "1" else "0")
                        if (CommenOpenUtil.isFlutterVideoEngine()) CommenOpenUtil.flutterVideoChannel.invokeMethod("reloadUserData", "")
                    }
                }
            }
        }

    }

    fun permissionAlert() {
        // The OK action opens the system overlay-permission page for this package. The result
        // comes back to onActivityResult with REQUEST_OVERlAY_PERMISSION.
        showAlertDialog(this, this.screenWidth) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName))
            startActivityForResult(intent, REQUEST_OVERlAY_PERMISSION)
        }
    }

    /**
     * Builds a non-cancelable dialog. OK dismisses it and then runs checkPermission. Cancel marks
     * the prompt as answered and stores the switch as off.
     */
    fun showAlertDialog(context: Context, screenWidth: Int, checkPermission: () -> Unit) {
        val alertPermissionDialog = Dialog(context, com.lanletro.baselibrary.R.style.alertPermissionDialog)
        val view = LayoutInflater.from(context).inflate(com.lanletro.baselibrary.R.layout.dialog_video_pip_permission, null)
        view.btn_ok?.setOnClickListener {
            alertPermissionDialog.dismiss()
            checkPermission()
        }
        view.btn_cancel?.setOnClickListener {
            alertPermissionDialog.dismiss()
            CommenOpenUtil.saveFlutterPipFloatData(context, "isOpenWindowPlayAlertShow", "1")
            CommenOpenUtil.saveFlutterPipFloatData(context, "flutter.isVideoWidonwPlay", "0")
            switch_open.isChecked = false
        }
        alertPermissionDialog.setContentView(view)
        // Back presses and outside taps are ignored, so the dialog only closes through one of the
        // two buttons.
        alertPermissionDialog.setCancelable(false)
        val window = alertPermissionDialog.window!!
        val layoutParams = window.attributes
        // The dialog is 100 px narrower than the screen; for example, 1080 gives 980.
        layoutParams.width = screenWidth - 100
        alertPermissionDialog.window!!.attributes = layoutParams
        alertPermissionDialog.show()
    }

    override fun onClick(v: View) {
        when (v) {
            itemChangePwd -> Router.with(this)
                    .host("login")
                    .path("modify")
                    .forward()
            itemThirdBind -> {
                var intent = Intent(this, BindThirdActivity::class.java)
                startActivity(intent)
            }
            itemTel -> {
                var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-0000-0000"))
                startActivity(intent);
            }
            itemCleanCache -> cleanCache()
            itemVersionCode -> checkVersionCode()
            itemAboutUs -> {
                var intent = Intent(this, AboutUsActivity::class.java);
                startActivity(intent);
            }
            btnLogout -> loginOut()
            cancelAccount -> {
                //取消账号
                Router.with(this)
                        .host("userCenter")
                        .path("cancelAccount")
                        .interceptorNames("user.login")
                        .forward()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_OVERlAY_PERMISSION) {
            // Whatever the user chose, the prompt now counts as answered, so later toggles skip
            // the permission check. The stored switch value then follows the switch when the
            // permission is granted, and is off (with the switch turned off) otherwise.
            CommenOpenUtil.saveFlutterPipFloatData(this, "isOpenWindowPlayAlertShow", "1")
            if (Settings.canDrawOverlays(this)) {
                LogUtils.i("videoVipFlutterAty = 用户已授予画中画权限")
                CommenOpenUtil.saveFlutterPipFloatData(this, "flutter.isVideoWidonwPlay", if (switch_open.isChecked) "1" else "0")
                if (CommenOpenUtil.isFlutterVideoEngine()) CommenOpenUtil.flutterVideoChannel.invokeMethod("reloadUserData", "")
                //保存浮窗开关状态  重载用户信息
            } else {
                LogUtils.i("videoVipFlutterAty = 用户拒绝了画中画权限")
                CommenOpenUtil.saveFlutterPipFloatData(this, "flutter.isVideoWidonwPlay", "0")
                switch_open.isChecked = false
            }
        }
    }

    private fun loginOut() {
        // Logout clears the user config and broadcasts LoginEvent with -1. It then hides the
        // button and resets the "login" flag, removes the WEIXIN authorization, and clears the
        // last-study parameters and source data.
        UserConfig.getInstance().loginOut()
        EventBus.getDefault().post(LoginEvent("退出登录", -1))
        btnLogout.visibility = View.GONE
        usp().put("login", false)
        UMShareAPI.get(BaseApplication.context).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        ToastUtils.showShort("已退出登录")
        GlobalLastStudyParams.clearValue()
        CommenOpenUtil.clearSourceStuData(false)
        // Dropping this reference leaves no cached Flutter video engine after logout.
        if (null != CommenOpenUtil.flutterVideoEngine) {
            CommenOpenUtil.flutterVideoEngine = null;
        }
    }


    private fun cleanCache() {
        var cacheSize = CacheManager.getTotalCacheSize(BaseApplication.context)
        LogUtils.i("Cache Size 总缓存大小 1: " + cacheSize)

        // Under the "Byte" rule, a nearly empty cache gets only a toast; any larger cache asks for
        // confirmation first.
        if (cacheSize.contains("Byte")) {
            ToastUtils.showShort("无需清理！")
        } else {
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您确定要清除缓存吗？")
                    .setPositiveButton("确定") { dialog, which ->
                        CacheManager.clearAllCache(BaseApplication.context)
                        // The spNormal preferences are also wiped. The cache is then measured
                        // again, and the label is updated with the same "0" rule.
                        spNormal().clear()
                        var cacheSize = CacheManager.getTotalCacheSize(BaseApplication.context)
                        LogUtils.i("Cache Size2 总缓存大小 2: " + cacheSize)
                        itemCleanCache.setRightText(if (cacheSize.contains("Byte")) "0" else cacheSize)
                    }
                    .setNegativeButton("取消") { dialog, which ->
                    }
                    .create().show()
        }
    }

    private fun checkVersionCode() {
        // This uses the same hasNewVersion check as onResume, so the update action and the
        // new-version icon always agree.
        if (!CommonUtil.hasNewVersion()) {
            ToastUtils.showShort("已经是最新版本")
            return
        }
        if (mAppUpdateHelper == null) {
            mAppUpdateHelper = AppUpdateHelper(this)
        }
        // AppUpdateHelper performs the update check itself; nothing is done here with its outcome.
        mAppUpdateHelper?.checkUpdate(this)
    }

    override fun onResume() {
        super.onResume()
        // The check runs again on every resume, so the icon reflects any state that changed while
        // this screen was in the background.
        if (CommonUtil.hasNewVersion()) {
            itemVersionCode.setNewIconVisibility(View.VISIBLE)
        } else {
            itemVersionCode.setNewIconVisibility(View.GONE)
        }
    }


    override fun onDestroy() {
        // The helper is stopped and released before super.onDestroy, and both calls are skipped if
        // it was never created.
        mAppUpdateHelper?.stopUpdate()
        mAppUpdateHelper?.destroy()
        super.onDestroy()
    }

}
