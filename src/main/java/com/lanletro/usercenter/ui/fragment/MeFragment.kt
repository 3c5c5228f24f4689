/*
 * Renders the user-centre "Me" tab and sends each tap on it to another screen. All login state,
 * avatar and name are read from the UserConfig singleton. initView binds every clickable view to
 * this fragment's onClick and, when logged in, asks MePresenter for fresh user info.
 * getUserInfoSuccess stores the first returned row back into UserConfig, then redraws.
 * setAvatarAndName is the single redraw path, and it also runs on every onResume and every
 * LoginEvent, so the header follows login changes made on other screens.
 */
package com.lanletro.usercenter.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.lanletro.baselibrary.base.BaseMvpFragment
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.user.UserData
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.baselibrary.widgets.CommonItem
import com.lanletro.marketfission.ui.MarketRecommendStudentsActivity
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.MeNewBean
import com.lanletro.usercenter.presenter.MePresenter
import com.lanletro.usercenter.presenter.view.IMeView
import com.lanletro.usercenter.ui.activity.UserInfoActivity
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is both the click listener for its own views and the IMeView that MePresenter
 * reports results to.
 */
class MeFragment : BaseMvpFragment<IMeView, MePresenter>(), View.OnClickListener, IMeView {

    /**
     * This is the base share link. initView appends the user id only when logged in, so a
     * logged-out session keeps the link ending at the bare query key.
     */
    private var shareUrl = "https://m.edu.example/geek/appRegister?userId="

    /**
     * The base class keeps this as mPresenter, which is why calls on it below go through the
     * null-safe operator.
     */
    override fun createPresenter(): MePresenter {
        return MePresenter()
    }

    /**
     * Returning true opts this fragment in to event delivery, which onEvent relies on to redraw
     * after login or logout.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_me
    }

    /**
     * Every view bound here sends its clicks to onClick. A new clickable view has to be both bound
     * here and matched by a branch in onClick's when.
     */
    override fun initView(view: View) {
        requireView().findViewById<LinearLayout>(R.id.llUser).onClick(this)
        requireView().findViewById<LinearLayout>(R.id.itemOrder).onClick(this)
        requireView().findViewById<CommonItem>(R.id.itemEvaluate).onClick(this)
        requireView().findViewById<LinearLayout>(R.id.itemJifen).onClick(this)
        requireView().findViewById<LinearLayout>(R.id.itemYouhui).onClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_recommend_students).onClick(this)
        requireView().findViewById<CommonItem>(R.id.itemCoupon).onClick(this)
        requireView().findViewById<CommonItem>(R.id.itemCountdown).onClick(this)
        requireView().findViewById<CommonItem>(R.id.itemService).onClick(this)
        requireView().findViewById<CommonItem>(R.id.itemAdvice).onClick(this)
        requireView().findViewById<CommonItem>(R.id.itemSetting).onClick(this)
        requireView().findViewById<LinearLayout>(R.id.ll_dejifen).onClick(this)
        requireView().findViewById<ImageView>(R.id.my_share_description).onClick(this)
        requireView().findViewById<Button>(R.id.toShare).onClick(this)
        requireView().findViewById<LinearLayout>(R.id.toInvitationRecord).onClick(this)
        requireView().findViewById<Button>(R.id.toDoTask).onClick(this)
        //判断当前是否有新版本，控制显示/隐藏红点
        if(CommonUtil.hasNewVersion()){
            requireView().findViewById<CommonItem>(R.id.itemSetting).setNewIconVisibility(View.VISIBLE)

        }else{
            requireView().findViewById<CommonItem>(R.id.itemSetting).setNewIconVisibility(View.GONE)
        }
        // User info is fetched only for a logged-in user. The result comes back through
        // getUserInfoSuccess or getUserInfoError rather than as a return value.
        if (UserConfig.getInstance().isLogin) {
            shareUrl += UserConfig.getInstance().userId
            //登录情况下拉取用户信息
            mPresenter?.getUserInfo()
        }
    }

    /**
     * The when compares the clicked view against each view it looks up, using View equality, which
     * is identity, and the first match wins. llUser and itemJifen check login themselves and send
     * the user to the login route. Branches that call routerJump leave the check to the
     * "user.login" interceptor. The remaining branches open their target whether or not the user
     * is logged in.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<LinearLayout>(R.id.llUser) -> {
                //个人信息界面
                if (!UserConfig.getInstance().isLogin) {
                    // A logged-out tap on the header goes to login. A logged-in tap opens the
                    // profile screen.
                    Router.with(this).host("login").path("main").forward()
                } else {
                    jump(UserInfoActivity::class.java)
                }
            }
            requireView().findViewById<LinearLayout>(R.id.itemOrder) -> {
                //订单中心跳转
                routerJump("orderCenter", "myOrder")
            }
            requireView().findViewById<LinearLayout>(R.id.itemJifen) -> {
                //积分
                if (!UserConfig.getInstance().isLogin) {
                    Router.with(this).host("login").path("main").forward()
                } else {
                    // This route is built with Router.with() without the fragment, unlike the
                    // other routes here.
                    Router.with().host("pointsMall").path("pointsMallHome").forward()
                }
            }
            requireView().findViewById<LinearLayout>(R.id.itemYouhui) -> {
                //优惠提升
                ToastUtils.showShort("跳转【示例学堂】小程序")
                WXCommonUtil.go2MiniProgram(activity!!,"/packageComponents/pages/new_list/new_list?pageId=27725&tableId=18438&initCheckId=0&callBackType=0&dataMaxNum=1&USERID="+UserConfig.getInstance().userId)

            }
            requireView().findViewById<LinearLayout>(R.id.ll_recommend_students) -> {
                //我的邀请
                jump(MarketRecommendStudentsActivity::class.java)
            }
            requireView().findViewById<CommonItem>(R.id.itemCoupon) -> {
                //我的优惠券
                routerJump("orderCenter", "myCoupon")
            }

            requireView().findViewById<CommonItem>(R.id.itemCountdown) -> {
                //考试倒计时
                routerJump("userCenter", "examCountdown")
            }
            // The customer-service screen gets its page address as the "url" string extra, taken
            // from CommonUtil at click time. No login interceptor is attached.
            requireView().findViewById<CommonItem>(R.id.itemService) -> {
                //客服
                Router.with(this).host("userCenter").path("kf").putString("url", CommonUtil.getK53Url()).forward()
            }
            requireView().findViewById<CommonItem>(R.id.itemAdvice) -> {
                //意见反馈
                routerJump("userCenter", "feedback")
            }
            requireView().findViewById<CommonItem>(R.id.itemSetting) -> {
                //设置
                routerJump("userCenter", "setting")
            }
            // This route to the points detail list has no login interceptor, unlike itemJifen
            // above.
            requireView().findViewById<LinearLayout>(R.id.ll_dejifen) -> {
                Router.with(this).host("pointsMall").path("pointsMallDetailList").forward()
            }
            requireView().findViewById<CommonItem>(R.id.itemEvaluate) -> {
                //评测
                routerJump("evaluateCenter", "myEvaluate")
            }
            requireView().findViewById<ImageView>(R.id.my_share_description) -> {
                //分享说明
                ToastUtils.showShort("跳转【示例学堂】小程序")
                WXCommonUtil.go2MiniProgram(activity!!,"/pages/pageShow/look/look?pageId=30246&tableId=448&mainId=1034172&callBackType=1&USERID="+UserConfig.getInstance().userId)
            }
            requireView().findViewById<Button>(R.id.toShare) -> {
                //市场裂变分享
                routerJump("marketfission", "marketDoTheTask")
            }
            requireView().findViewById<LinearLayout>(R.id.toInvitationRecord) -> {
                //市场裂变邀请记录
                routerJump("marketfission", "marketInvitationRecord")
            }
            requireView().findViewById<Button>(R.id.toDoTask) -> {
                //如何邀请
                routerJump("marketfission", "marketDoTaskGetPoint")
            }
        }
    }

    /**
     * The header is redrawn on every resume so that edits made in UserInfoActivity, or a logout in
     * settings, show when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        setAvatarAndName()
    }

    /**
     * Only the first row is kept. An empty rows list leaves UserConfig and the header unchanged.
     */
    override fun getUserInfoSuccess(userData: UserData) {
        if (userData.rows.size > 0) {
            UserConfig.getInstance().saveUserInfo(userData.rows[0])
            setAvatarAndName()
        }
    }

    /**
     * On failure the header shows the login default avatar and the stored phone number in place of
     * the name.
     */
    override fun getUserInfoError() {
        requireView().findViewById<ImageView>(R.id.ivAvatar).setImageResource(R.drawable.login_defualt_avatar)
        requireView().findViewById<TextView>(R.id.tvName).setText(UserConfig.getInstance().userPhone)
    }

    override fun getListSuccess(lists: List<MeNewBean>) {
        TODO("Not yet implemented")
    }

    override fun getListError() {
        TODO("Not yet implemented")
    }

    override fun getLogSuccess(status: Any) {
        TODO("Not yet implemented")
    }

    override fun getTotalMsgSuccess(total: Any) {
        TODO("Not yet implemented")
    }

    /**
     * 设置展示头像和姓名
     */
    private fun setAvatarAndName() {
        // The header is drawn from UserConfig alone, not from any presenter result. A logged-in
        // user gets the avatar, the name, the card and the invite sections. A logged-out user gets
        // a different default avatar, a login prompt, and those sections hidden.
        if (UserConfig.getInstance().isLogin) {
            val stuHead = UserConfig.getInstance().stuHead
            // An empty avatar address falls back to the login default drawable. A non-empty one is
            // passed through encodeUrl before it is loaded.
            if (stuHead.isNotEmpty()) {
                requireView().findViewById<ImageView>(R.id.ivAvatar)
                    .loadImage(encodeUrl(stuHead), true)
            } else {
                requireView().findViewById<ImageView>(R.id.ivAvatar)
                    .loadImage(R.drawable.login_defualt_avatar, true)
            }
            requireView().findViewById<TextView>(R.id.tvName).text =
                UserConfig.getInstance().userName
            // cv_view, both invite rows and the share-description icon are shown and hidden
            // together, so the logged-in and logged-out layouts always match.
            requireView().findViewById<CardView>(R.id.cv_view).visibility = View.VISIBLE
            //如果登录了，展示邀请好友
            requireView().findViewById<LinearLayout>(R.id.ll_yaoqing).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_yaoqing_).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.my_share_description).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.ivAvatar)
                .loadImage(R.drawable.default_avatar, true)
            requireView().findViewById<TextView>(R.id.tvName).text =
                "请登录"
            requireView().findViewById<CardView>(R.id.cv_view).visibility = View.GONE
            //未登录时隐藏邀请好友
            requireView().findViewById<LinearLayout>(R.id.ll_yaoqing).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_yaoqing_).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.my_share_description).visibility = View.GONE
        }
    }

    /**
     * 登录状态变化时刷新头像和姓名
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
            // POSTING runs this on the thread that posted the LoginEvent. Because it touches views
            // through requireView, the event must be posted on the main thread while this fragment
            // has a view, since requireView throws when there is none.
            setAvatarAndName()

    }

    /**
     * This opens the given activity with a plain explicit intent from mActivity. It adds no extras
     * and performs no login check.
     */
    private fun <T> jump(clazz: Class<T>) {
        val intent = Intent(mActivity, clazz)
        startActivity(intent)
    }

    /**
     * Attaching the "user.login" interceptor makes the navigation pass through that interceptor
     * before the target host and path are opened.
     */
    private fun routerJump(host: String, path: String) {
        Router.with(this).host(host).path(path).interceptorNames("user.login").forward()
    }

    private fun startShare(activity: Activity, bitmap1: Bitmap, bitmap2: Bitmap){
        dismissLoadingDialog()
        val bitmap = mergeBitmap(bitmap1,bitmap2)
        if(bitmap == null){
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        val shareContent = ShareUtil.ShareContent(2,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            shareUrl,
            "分享图片",
            "",
            "", 0, bitmap)
        val shareUtil = ShareUtil(activity)
        shareUtil.showPlatformDialog(shareContent)
    }
}
