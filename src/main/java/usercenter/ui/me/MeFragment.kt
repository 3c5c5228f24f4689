/*
 * Shows the profile tab: avatar, display name and menu entries that open other screens. The first
 * paint uses the saved session when the stored login flag is true. Later updates come either
 * through this fragment's UserInfoView callbacks or through LoginEvent posts on EventBus. Both
 * paths end in setAvatarAndName, with getUserName choosing the visible name. Menu taps go through
 * the router, mostly with a login interceptor, or start activities directly. A successful fetch
 * also saves the first returned row into UserSession.
 */
package usercenter.ui.me

import android.content.Intent
import android.view.View
import app.base.ui.BasePresenterFragment
import app.ext.configSp
import app.ext.encodeUrl
import app.ext.loadImage
import app.ext.onClick
import app.model.order.LoginEvent
import app.login.model.UserData
import app.login.model.UserInfo
import app.util.UserSession
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import com.lanletro.usercenter.R
import com.lanletro.usercenter.ui.activity.KF53Activity
import com.lanletro.usercenter.ui.activity.SettingActivity
import org.greenrobot.eventbus.Subscribe
import kotlinx.android.synthetic.main.fragment_me.*
import org.greenrobot.eventbus.ThreadMode
import usercenter.UserInfoView
import usercenter.presenter.MePresenter

class MeFragment : BasePresenterFragment<UserInfoView, MePresenter>(), View.OnClickListener,
    UserInfoView {

    override fun createPresenter(): MePresenter {
        return MePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_me
    }

    override fun initView(view: View) {
        // info
        if (configSp(this).getBoolean("login")) {
            // Session values are read only when the login flag is true; otherwise nothing is set
            // on the avatar or name here.
            val userName =
                getUserName(UserSession.instance.stuName, UserSession.instance.stuLoginName)
            setAvatarAndName(UserSession.instance.stuHead, userName)
        }
        // Every clickable item shares this fragment's onClick, which tells them apart by view
        // identity.
        llUser.onClick(this)
        // order
        itemOrder.onClick(this)
        itemCoupon.onClick(this)
        itemCountdown.onClick(this)
        itemService.onClick(this)
        itemAdvice.onClick(this)
        itemSetting.onClick(this)
    }

    override fun onClick(v: View) {

        when (v) {
            llUser -> {
                // When the user is already logged in, tapping the user row does nothing.
                if (!configSp(this).getBoolean("login")) {
                    // 如果未登录，跳转到登录界面
                   Router.with(this).host("login").path("main").forward()
                }
            }
            itemOrder -> {
                // 我的订单,需校验登录
                routerJump("orderCenter",  "myOrder")
            }
            itemCoupon -> {
                // 我的优惠券
                routerJump("orderCenter", "myCoupon")
            }
            itemCountdown -> {
                // 考试时间
                routerJump("userCenter",  "examCountdown")
            }
            // Started directly, without any login check.
            itemService -> {
                jump(KF53Activity::class.java)
            }
            itemAdvice -> {
                ToastUtils.showShort("意见反馈")
            }
            itemSetting -> {
                jump(SettingActivity::class.java)
            }
        }
    }

    override fun getUserInfoSuccess(userData: UserData) {
        // 将获取的用户信息数据存储
        if (!userData.rows.isEmpty()) {
            // Only the first row is cast to UserInfo, shown and saved; an empty list leaves both
            // the display and the session unchanged.
            val userInfo = userData.rows[0] as UserInfo
            // 姓名
            val userName = getUserName(userInfo.STU_NAME, userInfo.STU_LOGIN_NAME)
            // 头像，名称
            setAvatarAndName(userInfo.STU_HEAD, userName)

            // 存储用户信息
            UserSession.instance.saveUserInfo(userInfo)
        }
    }

    override fun getUserInfoError() {
        // 设置默认头像，显示手机号码
        ivAvatar.setImageResource(R.drawable.login_defualt_avatar)
        // On error, the stored phone number appears in place of a name.
        tvName.text = UserSession.instance.userPhone
    }

    private fun getUserName(stuName: String, stuLoginName: String): String {
        // Falls back to the login name only when the real name is empty, so stuName "" and
        // stuLoginName "s01" give "s01".
        return if (stuName.isEmpty()) {
            stuLoginName
        } else {
            stuName
        }
    }

    private  fun setAvatarAndName(head: String, name: String) {
        // An empty head path shows the default drawable; a non-empty one is URL-encoded before
        // loading.
        if (head.isNotEmpty()) {
            ivAvatar.loadImage(encodeUrl(head), true)
        } else {
            ivAvatar.setImageResource(R.drawable.login_defualt_avatar)
        }
        tvName.text = name
    }

    /**
     * Opts this fragment into EventBus so onEvent can receive LoginEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * POSTING runs the handler on whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        // Status 0 repaints from the session and -1 shows the logged-out avatar and prompt; any
        // other status is ignored.
        when (loginEvent.status) {
            0 -> {
                val userName =
                    getUserName(UserSession.instance.stuName, UserSession.instance.stuLoginName)
                setAvatarAndName(UserSession.instance.stuHead, userName)
            }
            -1 -> {
                // 头像设置为未登录
                ivAvatar.setImageResource(R.drawable.default_avatar)
                // 姓名设置为“请登录”
                tvName.text = "请登录"
            }
        }
    }

    private fun <T> jump(cls: Class<T>) {
        startActivity(Intent(mActivity, cls))
    }

    private fun routerJump(host: String, path: String) {
        // Every route opened here carries the "user.login" interceptor, unlike the user-row route
        // in onClick.
        Router.with(this).host(host).path(path).interceptorNames("user.login").forward()
    }
}
