/*
 * Shows a four-row message-center summary: personal info, class reminders, service notices and
 * system announcements, each row showing the newest item of its category. The activity asks the
 * presenter for the data on start, on pull-to-refresh and whenever a MessageCenterEvent arrives.
 * getMsgCenterSuccess rebuilds mList in that fixed category order, and the adapter picks icon and
 * title by row position, so the two must stay aligned. The title-bar action marks everything read,
 * then posts events that make this screen reload and tell other listeners to refresh unread
 * counts. A banner, and on API 33 and above a permission prompt, appear while notifications are
 * off.
 */
package com.lanletro.campaign.message

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.campaign.MessageCenterData
import com.lanletro.campaign.PersonalSubData
import com.lanletro.campaign.R
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_message_center.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description:消息中心
 */
class MessageCenterActivity : BaseMvpActivity<MessageCenterView, MessageCenterPresenter>(), MessageCenterView {

    /**
     * Uses mList as its backing list, so changing mList and then calling notifyDataSetChanged
     * updates the rows.
     */
    private lateinit var messageCenterAdapter: MessageCenterAdapter
    /**
     * After a load it holds four entries in category order: personal, remind, serve, system. Row
     * index plus one is also the type passed to the list screen.
     */
    private val mList = mutableListOf<PersonalSubData>()
    /**
     * Screen width from CommonUtil, passed to the permission explanation dialog.
     */
    private var screenWidth = 0
    /**
     * Makes the next successful load clear the old rows and end the refresh animation instead of
     * appending.
     */
    private var isRefresh = false//是否是下拉刷新
    override fun attachLayoutRes(): Int = R.layout.activity_message_center

    override fun createPresenter(): MessageCenterPresenter {
        return MessageCenterPresenter()
    }

    override fun initView() {
        super.initView()
        // Right-hand title-bar button built in code rather than from the layout.
        val textView: TextView = TextView(this)
        screenWidth = CommonUtil.screenWidth()
        textView.text = "一键已读"
        textView.setTextColor(Color.BLACK)
        textView.textSize = 16f
        title_bar.setRightView(textView)
        // The loading dialog stays up until updateMsgSuccess dismisses it.
        title_bar.onRightClick {
            showLoadingDialog()
            //设置全部已读
            mPresenter?.updateAllRead()
        }
        // The adapter must exist before the first load, because getMsgCenterSuccess calls
        // notifyDataSetChanged on this lateinit field.
        initAdapter()
        //首次进入应该展示菊花
        switchLoadingStatus()
        mPresenter?.getMsgCenterList()
        //如果没有开启通知权限让开启通知权限

        ll_notice.setOnClickListener {
            startNotificationSetting(this@MessageCenterActivity)
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Here an explanation dialog
        // is shown first, and its callback requests the permission with an empty on-granted
        // action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this@MessageCenterActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            val notificationTypeMapList: MutableList<Map<String, String>> = ArrayList()
            val notificationTypeMap = LinkedHashMap<String, String>()
            notificationTypeMap["name"] = "通知权限使用说明"
            notificationTypeMap["content"] = "为了及时提醒您上课信息，请打开此权限"
            notificationTypeMapList.add(notificationTypeMap)
            CommenOpenUtil.showPermissionInfoDialog(
                    this@MessageCenterActivity, screenWidth, notificationTypeMapList
            ) {
                    runWithPermissions(
                            this@MessageCenterActivity, arrayOf(
                            Manifest.permission.POST_NOTIFICATIONS
                    )
                    ) { }
            }
        }


    }

    /**
     * The flag makes the next success replace the rows rather than add four more.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        mPresenter?.getMsgCenterList()
        isRefresh = true
    }


    /**
     * Checked on every resume, so the banner updates after the user comes back from system
     * settings.
     */
    override fun onResume() {
        super.onResume()
        //根据通知权限显示或隐藏提示
        if (checkNotifySetting(this)) {
            ll_notice.visibility = View.GONE
        } else {
            ll_notice.visibility = View.VISIBLE
        }
    }

    /**
     * Reports whether notifications are enabled for the app as a whole; individual channels are
     * not inspected.
     */
    private fun checkNotifySetting(context: Context): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    //进入App通知设置界面
    private fun startNotificationSetting(context: Context) {
        // Tries the app notification settings page first, filling both the standard package extra
        // and the app_package/app_uid keys. If startActivity throws, for example when no activity
        // handles the action, it falls back to the app details page. A second failure is only
        // logged.
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e("e1=" + e.message)
            try {
                //打开应用详情设置
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            } catch (e1: Exception) {
                LogUtils.e("e2=" + e1.message)

            }
        }
    }


    /**
     * Builds one row per category. Each row is the first element of that category's data, with the
     * category-level ifSee copied onto it. An empty category gets a placeholder with ifSee = 1, so
     * no unread marker shows. For example, if personal has items and remind is empty, row 0 is the
     * real item and row 1 is the placeholder. Each answer replaces the rows, so two overlapping
     * reloads don't leave eight.
     */
    override fun getMsgCenterSuccess(data: MessageCenterData) {
        //如果该板块没有消息，那么标为已读
        switchContentStatus()
        mList.clear()
        if (isRefresh) {
            mList.clear()
            isRefresh = false
            endRefresh()
        }
        if (!data.personal.data.isNullOrEmpty()) {
            val bean: PersonalSubData = data.personal.data[0]
            bean.ifSee = data.personal.ifSee.ifSee
            mList.add(bean)
        } else {
            // Placeholder row; ifSee = 1 hides iv_visible in convert.
            val bean: PersonalSubData = PersonalSubData("", 1, "", "暂无信息", "")
            bean.ifSee = 1
            mList.add(bean)
        }

        if (!data.remind.data.isNullOrEmpty()) {
            val bean: PersonalSubData = data.remind.data[0]
            bean.ifSee = data.remind.ifSee.ifSee
            mList.add(bean)
        } else {
            val bean: PersonalSubData = PersonalSubData("", 1, "", "暂无信息", "")
            bean.ifSee = 1
            mList.add(bean)
        }
        if (!data.serve.data.isNullOrEmpty()) {
            val bean: PersonalSubData = data.serve.data[0]
            bean.ifSee = data.serve.ifSee.ifSee
            mList.add(bean)
        } else {
            val bean: PersonalSubData = PersonalSubData("", 1, "", "暂无信息", "")
            bean.ifSee = 1
            mList.add(bean)
        }

        if (!data.system.data.isNullOrEmpty()) {
            val bean: PersonalSubData = data.system.data[0]
            bean.ifSee = data.system.ifSee.ifSee
            mList.add(bean)
        } else {
            val bean: PersonalSubData = PersonalSubData("", 1, "", "暂无信息", "")
            bean.ifSee = 1
            mList.add(bean)
        }
        // One full redraw after all four rows are in place.
        messageCenterAdapter.notifyDataSetChanged()
    }

    private fun initAdapter() {
        messageCenterAdapter = MessageCenterAdapter(mList)
        recyclerView.layoutManager = LinearLayoutManager(this@MessageCenterActivity)
        recyclerView.adapter = messageCenterAdapter
        // position + 1 maps rows 0–3 to types 1–4. Tapping the class reminder row (position 1)
        // opens messageList with type 2.
        messageCenterAdapter.setOnItemClickListener { _, _, position ->
            Router.with()
                .host("campaign")
                .path("messageList")
                .putInt("type", position + 1)
                .forward()
        }
    }

    /**
     * Switches to the error view and ends a pending pull-to-refresh; the current rows are left as
     * they are.
     */
    override fun getMsgCenterError() {
        switchErrorStatus()
        if (isRefresh) {
            isRefresh = false
            endRefresh()
        }
    }

    /**
     * MessageCenterEvent comes back to this activity's onEvent and reloads the list with the new
     * read flags. MeUnReadNumEvent is for other subscribers that show unread counts.
     */
    override fun updateMsgSuccess(data: Any) {
        dismissLoadingDialog()
        EventBus.getDefault().post(MessageCenterEvent())
        EventBus.getDefault().post(MeUnReadNumEvent())
    }

    /**
     * Receives the event this screen posts itself after marking everything read. Clearing mList
     * makes the rebuilt four rows replace the old ones instead of following them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageCenterEvent: MessageCenterEvent) {
        //请求网络
        switchLoadingStatus()
        mPresenter?.getMsgCenterList()
        mList.clear()
        messageCenterAdapter.notifyDataSetChanged()
    }

    /**
     * Opts this screen into the base class's EventBus handling, which onEvent relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Row appearance depends on adapter position, not on the item's data, so list order decides
     * which category each row presents.
     */
    class MessageCenterAdapter(data: MutableList<PersonalSubData>) : BaseQuickAdapter<PersonalSubData, BaseViewHolder>(R.layout.item_msg_center_listview, data) {
        /**
         * The date is always set, and the unread marker shows when ifSee is anything but 1. Row 0
         * shows NOTICE_TITLE while rows 1–3 show NOTICE_CONTENT. Positions above 3 only get the
         * date and the marker.
         */
        override fun convert(helper: BaseViewHolder, item: PersonalSubData?) {
            item?.let {
                val position = helper.adapterPosition
                helper.setText(R.id.tv_date, getTime(it.SEND_DATE)).setVisible(R.id.iv_visible, it.ifSee != 1)
                when (position) {
                    0 -> {
                        helper.getView<RelativeLayout>(R.id.rl_img).setBackgroundResource(R.drawable.bg_item_msg_first)
                        helper.getView<ImageView>(R.id.iv_img).setBackgroundResource(R.mipmap.msg_personal)
                        helper.setText(R.id.tv_name, "个人信息").setText(R.id.tv_content, it.NOTICE_TITLE)
                    }
                    1 -> {
                        helper.getView<RelativeLayout>(R.id.rl_img).setBackgroundResource(R.drawable.bg_item_msg_sec)
                        helper.getView<ImageView>(R.id.iv_img).setBackgroundResource(R.mipmap.msg_clock)
                        helper.setText(R.id.tv_name, "上课提醒").setText(R.id.tv_content, it.NOTICE_CONTENT)
                    }
                    2 -> {
                        helper.getView<RelativeLayout>(R.id.rl_img).setBackgroundResource(R.drawable.bg_item_msg_third)
                        helper.getView<ImageView>(R.id.iv_img).setBackgroundResource(R.mipmap.msg_xin)
                        helper.setText(R.id.tv_name, "服务通知").setText(R.id.tv_content, it.NOTICE_CONTENT)
                    }
                    3 -> {
                        helper.getView<RelativeLayout>(R.id.rl_img).setBackgroundResource(R.drawable.bg_item_msg_forth)
                        helper.getView<ImageView>(R.id.iv_img).setBackgroundResource(R.mipmap.msg_msg)
                        helper.setText(R.id.tv_name, "系统公告").setText(R.id.tv_content, it.NOTICE_CONTENT)
                    }
                    else -> {

                    }
                }
            }
        }


        /**
         * 时间规则
         * 本周内显示  星期X + 时间
         * 其他原样显示
         */
        fun getTime(dateStr: String?): String {
            // Null or empty input returns an empty string or the input unchanged. A date in the
            // current week becomes the CommonUtil weekday label, with 周 replaced by 星期, followed
            // by the input from index 10 on. If that tail is " 14:30", the result is the weekday
            // label plus " 14:30". Dates outside this week are returned as they are.
            var showDate = dateStr ?: ""
            if (!dateStr.isNullOrEmpty()) {
                val timeMillis: Long = CommonUtil.strToTime(dateStr)
                showDate = if (CommonUtil.isThisWeek(timeMillis)) {
                    //本周
                    val week = CommonUtil.getWeek(dateStr).replace("周", "星期", false)
                    val time = dateStr.substring(10)
                    "$week$time"
                } else {
                    //其他
                    dateStr
                }
            }
            return showDate
        }

    }
}
