/*
 * Renders the multi-section "me" screen as a RecyclerView whose rows are MeNewBean entries, each
 * row's item type choosing a layout and a branch in convert. Most sections take the row's button
 * list, build a nested RecyclerView with its own adapter, and route taps back into initClickData
 * or clickItem. clickItem is the single dispatcher that turns a JUMPARRAYBean into navigation, a
 * share sheet, a mini program launch or a flutter route, chosen by its JUMP_ADDRESS_TYPE string.
 * The header section reads login state from UserConfig on every bind and shows an unread badge
 * from msgTotal, which notifyTotal updates before forcing a full rebind.
 */
package com.lanletro.usercenter.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.usercenter.data.BUTTONARRAYBean
import com.lanletro.usercenter.data.JUMPARRAYBean
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.drawableToBitmap
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.loadImageThird
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.baselibrary.html.HtmlUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.MeNewBean
import com.lanletro.usercenter.event.MeEvent
import com.lanletro.usercenter.ui.activity.UserInfoActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

import org.greenrobot.eventbus.EventBus

/**
 * Two activity references are kept: context is used for activity starts, flutter routing and share
 * resources, while aty is passed to CommenOpenUtil, WXCommonUtil and the routes that carry the
 * ISSTU flag.
 */
class MeNewAdapter(
    private val context: AppCompatActivity,
    private val aty: FragmentActivity,
    private val meNewInterface: MeNewInterface,
    data: MutableList<MeNewBean>
) : BaseMultiItemQuickAdapter<MeNewBean, BaseViewHolder>(data) {
    /**
     * Unread message count for the header badge, never negative because notifyTotal stores 0 for
     * any value at or below zero.
     */
    private var msgTotal = 0
    /**
     * Encoded as the QR code content when clickItem handles jump types "2" and "6", with the
     * current user's id.
     */
    private val shareUrl get() = "https://m.app.example/geek/appRegister?userId=" + UserConfig.getInstance().userId //分享

    /**
     * Each key is the value a MeNewBean reports as its item type; BaseMultiItemQuickAdapter uses
     * this table to inflate the layout, and a type not registered here has no layout to inflate.
     */
    init {
        addItemType(TYPE_TOP, R.layout.item_fragment_me_first)
        addItemType(TYPE_SECOND, R.layout.item_fragment_me_sec)
        addItemType(TYPE_THIRD, R.layout.item_fragment_me_third)
        addItemType(TYPE_FORTH, R.layout.item_fragment_me_five)
        addItemType(TYPE_FIVE, R.layout.item_fragment_me_forth)
        addItemType(TYPE_SEVEN, R.layout.item_fragment_me_six)
        addItemType(TYPE_NINE, R.layout.item_fragment_me_nine)
        addItemType(TYPE_TEN, R.layout.item_fragment_me_ten)
    }

    /**
     * Dispatches on the view type of the holder; item may be null, so every branch reads the
     * button list through a safe call and treats null like an empty list.
     */
    override fun convert(helper: BaseViewHolder, item: MeNewBean?) {
        when (helper.itemViewType) {
            TYPE_TOP -> {
                val imageView = helper.getView<ImageView>(R.id.ivAvatar)
                // The first button of the header row carries the avatar URL and the display name;
                // the avatar is also saved to UserConfig so other screens can read it.
                val buttons = item?.BUTTON_ARRAY
                if (!buttons.isNullOrEmpty()) {
                    imageView.loadImage(buttons[0].IMAGE, true, R.drawable.login_defualt_avatar)
                    UserConfig.getInstance().saveStuHead(buttons[0].IMAGE)
                    helper.setText(R.id.tvName, buttons[0].BUTTON_NAME)
                } else {
                    // With no buttons the header falls back to the default avatar and a fixed
                    // placeholder name.
                    imageView.loadImage(R.drawable.login_defualt_avatar, true)
                    helper.setText(R.id.tvName, "未登录")
                }

                // Notice and scan entries exist only for a logged-in user; this check runs on each
                // bind, so a notifyTotal or data refresh after login or logout updates them.
                if (UserConfig.getInstance().isLogin()) {
                    //登录
                    helper.getView<RelativeLayout>(R.id.rl_notice).visibility = View.VISIBLE
                    helper.getView<RelativeLayout>(R.id.rl_scan).visibility = View.VISIBLE
                    // The badge shows the exact count, e.g. msgTotal 12 shows "12"; at 0 the badge
                    // is removed from layout with GONE.
                    if (msgTotal > 0) {
                        helper.getView<TextView>(R.id.tv_total).visibility = View.VISIBLE
                        helper.getView<TextView>(R.id.tv_total).text = msgTotal.toString()
                    } else {
                        helper.getView<TextView>(R.id.tv_total).visibility = View.GONE
                    }

                } else {
                    //未登录
                    helper.getView<RelativeLayout>(R.id.rl_notice).visibility = View.GONE
                    helper.getView<RelativeLayout>(R.id.rl_scan).visibility = View.GONE
                }

                // Listeners are set again on every bind, replacing the previous ones; a tap while
                // logged out opens the login route instead of the profile.
                helper.getView<LinearLayout>(R.id.ll_head).setOnClickListener(View.OnClickListener {
                    if (!UserConfig.getInstance().isLogin()) {
                        Router.with(context).host("login").path("main").forward()
                        return@OnClickListener
                    }
                    jump(UserInfoActivity::class.java)
                })

                helper.getView<RelativeLayout>(R.id.rl_notice).setOnClickListener(View.OnClickListener {
                    if (!UserConfig.getInstance().isLogin()) {
                        Router.with(context).host("login").path("main").forward()
                        return@OnClickListener
                    }
                    Router.with().host("campaign").path("messageCenter").forward()
                })
                //扫码交给回调处理
                helper.getView<RelativeLayout>(R.id.rl_scan).setOnClickListener(View.OnClickListener {
                    meNewInterface.scanCode(context)

                })
            }

            TYPE_SECOND -> {
                val list = item?.BUTTON_ARRAY
                val rcvView = helper.getView<RecyclerView>(R.id.rcv_view)
                // A fresh nested adapter is built on every bind; when the list is empty the whole
                // section container is hidden instead of leaving a blank grid.
                if (!list.isNullOrEmpty()) {
                    helper.setVisible(R.id.view_sec, true)
                    val mAdapter = TypeSecondAdapter(context, list)
                    // Five equal columns, so the list of 7 buttons wraps into rows of 5 and 2.
                    rcvView.layoutManager = GridLayoutManager(rcvView.context, 5)
                    // Click positions from the nested adapter index straight into list, which is
                    // the same list passed to its constructor.
                    rcvView.adapter = mAdapter

                    //item点击
                    mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        initClickData(list[position].JUMP_ARRAY)
                    }
                } else {
                    helper.setVisible(R.id.view_sec, false)
                }

            }


            TYPE_THIRD -> {
                val list = item?.BUTTON_ARRAY
                val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
                if (!list.isNullOrEmpty()) {
                    helper.setVisible(R.id.view_third, true)
                    var mAdapter: TypeThirdAdapter?
                    mAdapter = TypeThirdAdapter(context, list)
                    // Two-column grid; taps forward the tapped button's jump entries to
                    // initClickData, which runs every entry in order.
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)

                    recyclerView.adapter = mAdapter

                    //点击
                    mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        initClickData(list[position].JUMP_ARRAY)

                    }
                } else {
                    helper.setVisible(R.id.view_third, false)
                }

            }

            // No row click is set here because TypeFiveAdapter wires its own buttons inside each
            // cell.
            TYPE_FORTH -> {
                val list = item?.BUTTON_ARRAY
                val rcvView = helper.getView<RecyclerView>(R.id.recyclerView)
                if (!list.isNullOrEmpty()) {
                    helper.setVisible(R.id.view_five, true)
                    val mAdapter = TypeFiveAdapter(context, list)
                    rcvView.layoutManager = GridLayoutManager(rcvView.context, 2)
                    rcvView.adapter = mAdapter
                } else {
                    helper.setVisible(R.id.view_five, false)
                }
            }
            TYPE_FIVE -> {
                val list = item?.BUTTON_ARRAY
                val rcvView = helper.getView<RecyclerView>(R.id.rcv_view)
                if (!list.isNullOrEmpty()) {
                    helper.setVisible(R.id.view_forth, true)
                    val mAdapter = TypeForthAdapter(context, list)
                    // Vertical single-column list, unlike the grid sections.
                    rcvView.layoutManager = LinearLayoutManager(rcvView.context)
                    rcvView.adapter = mAdapter
                    //点击
                    mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        initClickData(list[position].JUMP_ARRAY)

                    }
                } else {
                    helper.setVisible(R.id.view_forth, false)
                }
            }
            // Only the first button is used, as a banner image with one click target; with an
            // empty list nothing here changes the row's visibility.
            TYPE_SEVEN -> {
                val list = item?.BUTTON_ARRAY
                if (!list.isNullOrEmpty()) {
                    helper.setVisible(R.id.view_six, true)
                    val iv = helper.getView<ImageView>(R.id.my_share_description)
                    iv.loadImageTwo(list[0].BACK_IMAGE, false)
                    helper.setOnClickListener(R.id.view_six, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val twoJumpData = list[0].JUMP_ARRAY
                            if (twoJumpData.isNullOrEmpty()) {
                                ToastUtils.showShort("暂未开通该功能..")
                                return
                            }
                            // The jump address must hold a host and a path separated by "/", e.g.
                            // "user/invite" gives host "user" and path "invite"; without a "/" the
                            // index 1 lookup throws.
                            val nextPage = twoJumpData[0].JUMP_ADDRESS.split("/")
                            val title = twoJumpData[0].TITLE
                            // A null title goes to initClickData; a title
                            // containing the fixed phrase skips clickItem and routes directly with
                            // ISSTU false behind the user.login interceptor.
                            if (title != null && title.contains("邀请家人")) {
                                Router.with(aty).host(nextPage[0]).path(nextPage[1])
                                    .putBoolean("ISSTU", false)
                                    .interceptorNames("user.login").forward()
                            } else {
                                initClickData(twoJumpData)
                            }
                        }

                    })

                }
            }
            // Same two-column grid as the others, but the cell at position 2 is special-cased in
            // both click listeners.
            TYPE_NINE -> {
                val list = item?.BUTTON_ARRAY
                val rcvView = helper.getView<RecyclerView>(R.id.rcv_view)
                if (!list.isNullOrEmpty()) {
                    helper.setVisible(R.id.view_nine, true)
                    val mAdapter = TypeNineAdapter(context, list)
                    rcvView.layoutManager = GridLayoutManager(rcvView.context, 2)
                    rcvView.adapter = mAdapter

                    //item点击
                    mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                        var twoFirstData = list[position].JUMP_ARRAY
                        if (twoFirstData.isNullOrEmpty()) {
                            ToastUtils.showShort("暂未开通该功能..")
                            return@OnItemClickListener
                        }
                        // Position 2 always routes to its first jump address with ISSTU true,
                        // bypassing clickItem and its event post.
                        if (2 == position) {
                            val nextPage = twoFirstData!![0].JUMP_ADDRESS.split("/")
                            Router.with(aty).host(nextPage[0]).path(nextPage[1])
                                .putBoolean("ISSTU", true)
                                .interceptorNames("user.login").forward()
                            return@OnItemClickListener
                        }
                        clickItem(twoFirstData[0])
                    }


                    //item的子控件点击
                    mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                        var twoArr = list[position].JUMP_ARRAY
                        if (twoArr.isNullOrEmpty()) {
                            return@OnItemChildClickListener
                        }
                        if (twoArr.size>=2){
                            clickItem(twoArr[1])
                        }else if(2==position){
                            val nextPage = twoArr[0].JUMP_ADDRESS.split("/")
                            Router.with(aty).host(nextPage[0]).path(nextPage[1])
                                .putBoolean("ISSTU", true)
                                .interceptorNames("user.login").forward()
                        } else{
                            clickItem(twoArr[0])
                        }

                    }
                } else {
                    helper.setVisible(R.id.view_nine, false)
                }
            }


        }
    }


    //item的子布局
    inner class TypeFiveAdapter(
        val context: Context,
        data: List<BUTTONARRAYBean>?
    ) : BaseQuickAdapter<BUTTONARRAYBean, BaseViewHolder>(R.layout.item_fragment_me_five_sub, data) {
        /**
         * Binds one cell from a button: name, HTML-formatted subheading and background image are
         * always set, while the jump-driven parts need at least two jump entries.
         */
        override fun convert(helper: BaseViewHolder, item: BUTTONARRAYBean?) {
            item?.let {
                helper.setText(R.id.tv_first, it.BUTTON_NAME)
                val tvSec = helper.getView<TextView>(R.id.tv_sec)
                tvSec.text = HtmlUtil.fromHtml(item.SUBHEADING)
                val ivBg = helper.getView<ImageView>(R.id.iv_bg)
                ivBg.loadImageThird(item.BACK_IMAGE, false)
                val threeArr = item.JUMP_ARRAY
                if (threeArr.isNullOrEmpty()) {
                    return
                }
                // Entry 0 drives the record row and its icon, entry 1 the share button; with
                // exactly one entry neither text nor listener is set, so a recycled cell can keep
                // the previous values.
                if (threeArr.size >= 2) {
                    helper.setText(R.id.tv_third, threeArr[0].TITLE)
                    helper.setText(R.id.btn_share, threeArr[1].TITLE)
                    val ivInto = helper.getView<ImageView>(R.id.iv_into)
                    ivInto.loadImageTwo(threeArr[0].BTJ_IMAGE, false)

                    // Inner class, so these taps can call the outer clickItem and share its aty
                    // and shareUrl.
                    helper.getView<LinearLayout>(R.id.toInvitationRecord).setOnClickListener(View.OnClickListener {
                        clickItem(threeArr[0])
                    })
                    helper.getView<Button>(R.id.btn_share).setOnClickListener(View.OnClickListener {
                        clickItem(threeArr[1])
                    })
                }
            }


        }
    }

    //更新数量
    fun notifyTotal(msgTotal: Int) {
        // Any count of zero or less is stored as 0, e.g. -3 becomes 0 and hides the badge; both
        // branches rebind every row, not just the header.
        if (msgTotal > 0) {
            this.msgTotal = msgTotal
            notifyDataSetChanged()
        } else {
            this.msgTotal = 0
            notifyDataSetChanged()
        }
    }

    /**
     * Runs clickItem for every entry in order, so two type "1" entries would post two events and
     * start two navigations; a null or empty list only shows a toast.
     */
    private fun initClickData(jumpArr: List<JUMPARRAYBean>?) {
        if (jumpArr.isNullOrEmpty()) {
            ToastUtils.showShort("暂未开通该功能，请等待...")
            return
        }

        jumpArr?.forEach(){
            clickItem(it)
        }
    }

    /**
     * Unknown JUMP_ADDRESS_TYPE values fall through the when and do nothing.
     */
    fun clickItem(it: JUMPARRAYBean) {
        when (it.JUMP_ADDRESS_TYPE) {
            "1" -> {
                val twoJumpDatas = it.JUMP_ADDRESS.split("/")
                // The event is posted before navigating; with an empty or null title the MeEvent
                // carries a fixed placeholder title.
                EventBus.getDefault().post(
                    MeEvent(
                        0,
                        if (it.TITLE.isNullOrEmpty()) "暂无" else it.TITLE!!,
                        it.PK_BUTTON_ID
                    )
                )
                // IF_LOGIN equal to "1" uses routerJump, anything else including null uses
                // routerJumpNoLogin.
                if (it.IF_LOGIN=="1") {
                    CommenOpenUtil.routerJump(
                        aty,
                       twoJumpDatas[0],
                       twoJumpDatas[1]
                    )
                }else{
                    CommenOpenUtil.routerJumpNoLogin(
                        aty,
                        twoJumpDatas[0],
                        twoJumpDatas[1]
                    )
                }

            }
            "2" -> {
                // Builds a QR bitmap from shareUrl and a fixed poster drawable, then passes both
                // to the share helper; type "6" takes this same path.
                val bitmap = CommenOpenUtil.createQcode(context, shareUrl)
                val wxShareBitmap = context.resources.getDrawable(R.drawable.yaohy_fenxianghb).drawableToBitmap()
                CommenOpenUtil.startShare(context, wxShareBitmap, bitmap)
            }
            "4" -> {
                ToastUtils.showShort("跳转【示例学堂】小程序")
                LogUtils.e("小程序=" + it.JUMP_ADDRESS_TYPE)
                LogUtils.e("小程序url=" + it.JUMP_ADDRESS)
                // The raw JUMP_ADDRESS is handed to the mini program helper unsplit, unlike the
                // router types.
                WXCommonUtil.go2MiniProgram(aty, it.JUMP_ADDRESS)
            }
            "5" -> {
                //flutter页面
                var nextPage = it.JUMP_ADDRESS.split("/")
                // Needs at least three "/"-separated parts and takes the third, e.g.
                // "app/flutter/orders" sends "orders" as the router argument.
                LogUtils.e("flutter = ${nextPage[2]}")
                Router.with(context).host("app").path("flutter")
                    .putString("router",nextPage[2])
                    .forward()
            }

            "6" -> {
                val bitmap = CommenOpenUtil.createQcode(context, shareUrl)
                val wxShareBitmap = context.resources.getDrawable(R.drawable.yaohy_fenxianghb).drawableToBitmap()
                CommenOpenUtil.startShare(context, wxShareBitmap, bitmap)

            }

        }
    }


    /**
     * Plain explicit-intent start from the adapter's activity, used only for the profile screen.
     */
    private fun <T> jump(clazz: Class<T>) {
        val intent = Intent(context, clazz)
        context.startActivity(intent)
    }

    /**
     * These values are the item types the data must carry; they are not in layout order, e.g. the
     * header is 8 while the first grid section is 3.
     */
    companion object {
        const val TYPE_TOP = 8          // 头像
        const val TYPE_SECOND = 3
        const val TYPE_THIRD = 4
        const val TYPE_FIVE = 6
        const val TYPE_FORTH = 5
        const val TYPE_SEVEN = 7
        const val TYPE_NINE = 9
        const val TYPE_TEN = 10


    }
}
