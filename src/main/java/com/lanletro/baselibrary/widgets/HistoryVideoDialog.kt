/*
 * Shows a floating bar at the bottom of the screen for the last studied item, with its cover,
 * title, teacher name, a play/pause icon and a ring progress bar. All displayed values are read
 * from GlobalLastStudyParams. show and changeProcess copy the current values into the views.
 * Clicks are forwarded to the Flutter side through CommenOpenUtil.flutterVideoChannel, or open the
 * Flutter activity. The views, the Dialog and the presenter are all built once in init, so every
 * public method relies on init having run and the bar is only ever shown while the user is logged
 * in.
 */
package com.lanletro.baselibrary.widgets

import android.app.Dialog
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.presenter.HistoryVideoDialogPresenter
import com.lanletro.baselibrary.presenter.view.HistoryVideoDialogView
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import org.jetbrains.anko.runOnUiThread

/**
 * 播放条
 */
class HistoryVideoDialog(val activity: AppCompatActivity) : HistoryVideoDialogView, View.OnClickListener {
    private lateinit var play_close: ImageView
    private lateinit var play_cancle: RelativeLayout
    private lateinit var cmVideo: RelativeLayout
    private lateinit var play_bookphoto: ImageView
    private lateinit var play_title: TextView
    private lateinit var play_desc: TextView
    private lateinit var paly_status: ImageView
    private lateinit var play_progressBar: ProgressBarView
    /**
     * Set by show(height) only when the dialog is not yet showing; it becomes the window's y
     * offset.
     */
    private var marginBottom = 0//底部外边距
    private var loadingDialog: BLLoadingDialog? = null
    /**
     * Read once in init; the bar's window width is this value minus 40 px.
     */
    private var screenWidth = 0
    private lateinit var mDialog: Dialog
    /**
     * Created and attached in init; destroy detaches it but does not dismiss the dialog.
     */
    private val historyVideoDialogPresenter: HistoryVideoDialogPresenter

    override fun onClick(v: View?) {
        if (v == play_cancle) {//关闭
            // Flutter platform channel methods must be invoked on the main thread, so each call is
            // posted through runOnUiThread even when onClick already runs there.
            mDialog.context.runOnUiThread {
                CommenOpenUtil.flutterVideoChannel.invokeMethod("close", "")
            }
            // Closing tells Flutter first and then hides the bar; the bar's own views are not
            // reset, so the next show repaints them from GlobalLastStudyParams.
            dismiss()
        } else if (v == paly_status) {//切换播放/暂停
            mDialog.context.runOnUiThread {
                CommenOpenUtil.flutterVideoChannel.invokeMethod("toggle", "")
            }
            GlobalLastStudyParams.playing
        } else if (v == cmVideo) {
            // Opens the full player screen while leaving this bar as it is.
            CommenOpenUtil.startFlutterActivity(activity)
        }
    }

    override fun showMsg(msg: String) {

    }

    override fun onError(errMsg: String) {
    }

    /**
     * Only acts when hidden: a logged-in user gets the bar shown with whatever the views last
     * held, and a logged-out user gets an explicit dismiss.
     */
    fun showData() {
        if (!mDialog.isShowing) {
            if (UserConfig.instance.isLogin()) {
                mDialog.show()
            } else {
                mDialog.dismiss()
            }
        }
    }

    fun setBookHead(headUrl: String) {
        // Uses the application context, so the request is not tied to the activity; the head
        // drawable covers both the loading and the failed state.
        Glide.with(BaseApplication.context).load(headUrl).placeholder(R.drawable.liuxuesheng_head).error(R.drawable.liuxuesheng_head).into(play_bookphoto)
    }

    /**
     * 添加数据
     */
    fun show(height: Int) {

        LogUtils.i("process", GlobalLastStudyParams.progress)

        // The first call positions and shows the window; later calls while it is visible only
        // refresh the text, icon and cover, leaving the position and the progress ring untouched.
        if (!mDialog.isShowing) {
            marginBottom = height
            play_progressBar.setProgress(GlobalLastStudyParams.progress)
            play_title.text = GlobalLastStudyParams.name
            play_desc.text = GlobalLastStudyParams.teacherName
            // playing is compared as the string "1"; any other value, including null, shows the
            // play icon instead of the pause icon.
            if (("1") == GlobalLastStudyParams.playing) {
                paly_status.loadImage("", true, R.mipmap.play_zanting)
            } else {
                paly_status.loadImage("", true, R.mipmap.play)
            }

            setBookHead(GlobalLastStudyParams.photo)

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM)
                val layoutParams = dialogWindow.attributes
                // With BOTTOM gravity, y is measured up from the bottom edge, so height 150 lifts
                // the bar 150 px above it.
                layoutParams.y = marginBottom
                // Example: on a 1080 px wide screen the bar is 1040 px wide, leaving about 20 px
                // on each side when centred.
                layoutParams.width = screenWidth - 40
                dialogWindow.attributes = layoutParams
                // The window is configured even for a logged-out user, but it is only shown after
                // login.
                if (UserConfig.instance.isLogin()) {
                    mDialog.show()
                } else {
                    mDialog.dismiss()
                }
            }
        }else{
            play_title.text = GlobalLastStudyParams.name
            play_desc.text = GlobalLastStudyParams.teacherName
            if (("1") == GlobalLastStudyParams.playing) {
                paly_status.loadImage("", true, R.mipmap.play_zanting)
            } else {
                paly_status.loadImage("", true, R.mipmap.play)
            }

            setBookHead(GlobalLastStudyParams.photo)
        }
    }

    /**
     * 改变进度
     */
    fun changeProcess() {
        val process = GlobalLastStudyParams.progress
        // A progress of 0 or below leaves the ring at its previous value rather than clearing it.
        if (process > 0) {
            play_progressBar.setProgress(process)
        }
        if (("1") == GlobalLastStudyParams.playing) {
            paly_status.loadImage("", true, R.mipmap.play_zanting)
        } else {
            paly_status.loadImage("", true, R.mipmap.play)
        }
        play_title.text = GlobalLastStudyParams.name
        play_desc.text = GlobalLastStudyParams.teacherName

        setBookHead(GlobalLastStudyParams.photo)
    }

    /**
     * 隐藏
     */
    fun dismiss() {
        // Only hides the window; the presenter stays attached until destroy is called.
        mDialog.dismiss()
    }

    fun cancel() {
        mDialog.cancel()
    }

    fun destroy() {
        // Call once when the host activity goes away; the dialog object can still be shown
        // afterwards.
        historyVideoDialogPresenter.detachView()
    }


    /**
     * 显示加载提示
     */
    private fun showLoading(msg: String = "请稍后...") {
        // Created on first use and reused, so repeated calls update the message of a single
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = BLLoadingDialog(activity)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.showWithMsg(msg)
    }

    /**
     * 隐藏加载提示
     */
    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    init {
        // Must run before show, because the window width is derived from this value.
        screenWidth = CommonUtil.screenWidth()
        // Inflated without a parent, since the Dialog becomes its container through
        // setContentView.
        val view = LayoutInflater.from(activity).inflate(R.layout.video_dialog, null)
        play_close = view.findViewById(R.id.play_close)
        play_cancle = view.findViewById(R.id.play_cancle)
        cmVideo = view.findViewById(R.id.cmVideo)
        play_bookphoto = view.findViewById(R.id.play_bookphoto)
        play_title = view.findViewById(R.id.play_title)
        play_desc = view.findViewById(R.id.play_desc)
        paly_status = view.findViewById(R.id.paly_status)
        play_progressBar = view.findViewById(R.id.play_progressBar)
        // Clears the ring so nothing is drawn until real progress arrives.
        play_progressBar.setProgress(0.0)


        play_cancle.setOnClickListener(this)
        paly_status.setOnClickListener(this)
        cmVideo.setOnClickListener(this)
        mDialog = Dialog(activity, R.style.VideoDialogStyle)
        mDialog.setContentView(view)
        // With cancelable false, back does not close the bar; the key listener below handles back
        // instead.
        mDialog.setCancelable(false)
        mDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // A dim amount of 0 keeps the activity underneath fully visible.
        mDialog.window?.setDimAmount(0f)
        // NOT_FOCUSABLE plus NOT_TOUCH_MODAL lets touches outside the bar and input focus go to
        // the activity below, so the screen stays usable while the bar floats over it.
        mDialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        mDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                // The back press is handed to the activity and its result is returned, so the
                // activity decides whether the event is consumed.
                activity.onKeyDown(keyCode, event)
            } else {
                false
            }

        }
        // The presenter is built last so that attachView receives a fully set-up view.
        historyVideoDialogPresenter = HistoryVideoDialogPresenter()
        historyVideoDialogPresenter.attachView(this)
    }

}
