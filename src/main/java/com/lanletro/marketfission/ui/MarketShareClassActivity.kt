/*
 * Shows a share screen that previews a cached bitmap from BitmapTemp and sends it to a WeChat chat
 * or to Moments through ShareUtil. On start a loading dialog is shown and the presenter is asked
 * for share texts. getShareSkillsSuccess stores those texts and closes the dialog. The Moments
 * button opens a bottom popup that cycles through the texts and can copy the shown one before
 * sharing. A ShareEvent with status 1 sets flag, and the next onResume uses it to show a
 * GetPointDialog once.
 */
package com.lanletro.marketfission.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.ShareEvent
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.marketfission.R
import com.lanletro.marketfission.presenter.MarketSharePresenter
import com.lanletro.marketfission.presenter.view.IMarketShareView
import com.lanletro.marketfission.widgets.BorderRoundTransformation
import com.lanletro.marketfission.widgets.GetPointDialog
import com.lanletro.marketfission.widgets.util.BitmapTemp
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.umeng.socialize.bean.SHARE_MEDIA

import org.greenrobot.eventbus.Subscribe

/**
 *  分享客户赚积分
 */
class MarketShareClassActivity : BaseMvpActivity<IMarketShareView, MarketSharePresenter>(),IMarketShareView {

    private val TAG: String = "MarketShareClassAct"

    private lateinit var mContext: AppCompatActivity
    private lateinit var share_2_wechat_group: TextView
    private lateinit var share_2_wechat_circle: TextView
    private lateinit var imageShare: ImageView
    private var popupWindow: PopupWindow? = null //底部弹出窗口

    private lateinit var getPointDialog: GetPointDialog
    /**
     * Set to 1 by onEvent and reset to 0 in onResume after the points dialog is shown, so each
     * matching share event opens the dialog at most once.
     */
    private var flag = 0

    /**
     * Index of the text the refresh button will show next. Opening the popup shows entry 0 and
     * moves this on, so the first refresh shows entry 1.
     */
    private var indexContent = 0
    private var skillsList: MutableList<String>? = ArrayList()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_market_share_class
    }

    override fun initView() {
        super.initView()

        // The loading dialog stays up until getShareSkillsSuccess dismisses it.
        showLoadingDialog("请稍后...")
        mContext = this
        supportActionBar?.hide()

        getShareSkills()

        imageShare = findViewById(R.id.image_share)

        //加载图片
        Glide.with(mContext)
            .load(BitmapTemp.bitmap)
            .transform(BorderRoundTransformation(mContext, 40, 0, 1, Color.GRAY, 15))
            .into(imageShare)

        share_2_wechat_group = findViewById(R.id.share_2_wechat_group)
        share_2_wechat_circle = findViewById(R.id.share_2_wechat_circle)
        share_2_wechat_group.setOnClickListener {
            ToastUtils.showShort("分享到微信群")
            wxShareCircleImage(SHARE_MEDIA.WEIXIN, false)
        }

        share_2_wechat_circle.setOnClickListener {
            showPopWindow()
        }
    }

    //获取分享话术
    private fun getShareSkills() {
        mPresenter?.getShareSkills()
    }

    //话术成功
    override fun getShareSkillsSuccess(data: MutableList<String>) {
        skillsList = data
        dismissLoadingDialog()
    }

    private fun showPopWindow() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.market_bottom_pop, null)

        val no_share = view.findViewById<TextView>(R.id.no_share) //不分享
        val wordContent = view.findViewById<TextView>(R.id.word_content) //话术内容
        // indexContent is a field and is set here, so each popup starts from entry 0 whatever
        // an earlier popup left in it.
        if (skillsList!!.isNotEmpty()) {
            wordContent.text = skillsList?.get(0)
            indexContent = 1
        } else {
            wordContent.text = ""
        }
        val one_key_share = view.findViewById<TextView>(R.id.one_key_share) //一键分享

        val fresh_word = view.findViewById<LinearLayout>(R.id.fresh_word)
        fresh_word.setOnClickListener {
            // nothing to rotate through when no texts were loaded
            if (skillsList!!.isEmpty()) {
                return@setOnClickListener
            }
            // Wraps around the list. With three texts, opening shows 0, then clicks show 1 and 2,
            // and the next click finds index 3, resets it to 0 and shows 0 again.
            if (indexContent >= skillsList!!.size) {
                indexContent = 0
            }
            wordContent.text = skillsList?.get(indexContent) //话术内容
            indexContent++
        }

        //一个自定义的布局，作为显示的内容
        popupWindow = PopupWindow(
            view,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Skipping the text still shares the image to Moments, only without copying anything.
        no_share.setOnClickListener {
            popupWindow?.dismiss()
            setBackgroundAlpha(1f)
            wxShareCircleImage(SHARE_MEDIA.WEIXIN_CIRCLE, true)
        }
        one_key_share.setOnClickListener {
            popupWindow?.dismiss()
            setBackgroundAlpha(1f)
            ToastUtils.showShort("复制成功\n去朋友圈粘贴分享")
            // The copied text is whatever the popup currently shows, so the refresh button decides
            // what goes to the clipboard.
            copyText(wordContent.text.toString())
            wxShareCircleImage(SHARE_MEDIA.WEIXIN_CIRCLE, true)
        }

        popupWindow?.isFocusable = true
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        popupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isTouchable = true

        popupWindow?.setOnDismissListener { setBackgroundAlpha(1f) } // 取消监听
        //设置layout在PopupWindow中显示的位置
        popupWindow?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // Dims the activity while the popup is open. The dismiss listener restores alpha 1 however
        // the popup closes, so the buttons' own reset is repeated.
        setBackgroundAlpha(0.3f) // 透明度
    }


    //分享给微信好友 ,true 分享到朋友圈
    private fun wxShareCircleImage(weixinType: SHARE_MEDIA, isCircle: Boolean) {
        // Nothing is shared when no bitmap is cached.
        val bitmap = BitmapTemp.bitmap ?: return
        //微信分享
        val title = resources.getString(R.string.app_name)
        val content = ShareUtil.ShareContent(
            2,
            weixinType,
            "",
            "",
            title,
            "",
            0,
            bitmap
        )
        // Callers pass WEIXIN with false for a chat and WEIXIN_CIRCLE with true for Moments, so
        // the media type and the share method always agree.
        if (isCircle) {
            ShareUtil(this@MarketShareClassActivity).share2WxCircle(content) //分享到朋友圈
        } else {
            ShareUtil(this@MarketShareClassActivity).share2WX(content)
        }
    }

    override fun createPresenter(): MarketSharePresenter {
        return MarketSharePresenter()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the activity comes back to the foreground, so a share event
        // received while it was hidden shows the dialog here.
        if (1 == flag) {
            getPointDialog = GetPointDialog(mContext, R.style.dialogTransparent)
            getPointDialog.setOnClickItemListener(object : GetPointDialog.OnClickItemListener {
                override fun onPositiveClick() {
                    getPointDialog.dismiss()
                }

                override fun onImageClick() {
                    getPointDialog.dismiss()
                    val intent = Intent(mContext, MarketDoTaskGetPointActivity::class.java)
                    mContext.startActivity(intent)
                }
            })
            getPointDialog.show()
            flag = 0
        }
    }


    private fun copyText(copyText: String) {
        val copyBoolean: Boolean = CommonUtil.copy2Clipboard(mContext, copyText)
        // Only a failed copy gets a toast. Success is already announced by the one-key share
        // handler.
        if (!copyBoolean) {
            ToastUtils.showShort("复制失败")
        }
    }


    @Subscribe
    fun onEvent(event: ShareEvent) {
        // Only status 1 raises the flag. Any other status leaves it unchanged.
        if (event.status == 1) {
            flag = 1
        }
    }


    //设置添加屏幕的背景透明度
    private fun setBackgroundAlpha(bgAlpha: Float) {
        // Changes the alpha of the whole activity window by reading its layout params, editing
        // them and writing them back.
        val lp: WindowManager.LayoutParams = mContext.getWindow().getAttributes()
        lp.alpha = bgAlpha
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mContext.getWindow().setAttributes(lp)
    }

}
