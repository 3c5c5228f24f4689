/*
 * Shows the messages of one type that MsgListPresenter fetches. initView reads the type from the
 * launching intent, builds the adapter over mList and asks for the list. Pull-to-refresh asks
 * again and sets isRefresh, so the next success replaces the rows instead of appending to them. A
 * non-empty result is added to mList, the adapter is notified and two EventBus events are posted.
 * Tapping a row routes to the campaign msgDetail page and passes it the tapped item.
 */
package com.lanletro.campaign.message.msglist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.MsgListData
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.campaign.R
import com.lanletro.campaign.message.MeUnReadNumEvent
import com.lanletro.campaign.message.MessageCenterEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.EventBus

class MsgListActivity : BaseMvpActivity<MsgListView, MsgListPresenter>(), MsgListView {

    /**
     * Built over mList itself, so the adapter and the click handler read the same list that the
     * success callback changes.
     */
    private lateinit var msgListAdapter: MsgListAdapter
    private val mList : MutableList<MsgListData> = mutableListOf()
    /**
     * Set when a pull-to-refresh starts, so that the next success clears mList first and ends the
     * refresh.
     */
    private var isRefresh = false
    /**
     * Sent with every request; stays 1 when the intent carries no "type" extra.
     */
    private var type = 1

    override fun createPresenter() = MsgListPresenter()

    override fun attachLayoutRes(): Int  = R.layout.activity_msg_list

    override fun initView() {
        super.initView()
        type = intent.getIntExtra("type",1)
        initAdapter()
        // The loading state lasts until getMsgListSuccess or getMsgListError switches back to the
        // content state.
        switchLoadingStatus()
        mPresenter?.getMsgList(type)

    }

    private fun initAdapter() {
        msgListAdapter = MsgListAdapter(mList)
        findViewById<RecyclerView>(R.id.rvmsg).apply {
            layoutManager = LinearLayoutManager(this@MsgListActivity)
            adapter = msgListAdapter
        }

        // position can index mList directly because the adapter renders that same list.
        msgListAdapter.setOnItemClickListener { _, _, position ->
            Router.with()
                .host("campaign")
                .path("msgDetail")
                .putSerializable("msgBean", mList[position])
                .forward()
        }
    }

    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        mPresenter?.getMsgList(type)
        isRefresh = true
    }

    override fun getMsgListSuccess(data: List<MsgListData>) {
        switchContentStatus()
        if (isRefresh) {
            // Without this clear, a refresh would append the new results after the old rows and
            // show them twice.
            mList.clear()
            isRefresh = false
            endRefresh()
        }
        if (data.isEmpty()) {
            // the list may have been cleared by a refresh
            msgListAdapter.notifyDataSetChanged()
            switchContentStatus()
            return
        }
        mList.addAll(data)
        msgListAdapter.notifyDataSetChanged()
        // Reached only with a non-empty result, so an empty response posts neither event.
        EventBus.getDefault().post(MessageCenterEvent())
        EventBus.getDefault().post(MeUnReadNumEvent())


    }

    override fun getMsgListError() {
        switchContentStatus()
        if (isRefresh) {
            isRefresh = false
            endRefresh()
        }
    }

    class MsgListAdapter(data: MutableList<MsgListData>) : BaseQuickAdapter<MsgListData,
            BaseViewHolder>(R.layout.item_msg_list_listview, data) {
        override fun convert(helper: BaseViewHolder, item: MsgListData?) {
            item?.let {
                helper.setText(R.id.tv_name, it.NOTICE_TITLE)
                    .setText(R.id.tv_content, it.NOTICE_CONTENT)
                helper.setText(R.id.tv_date, getTime(it.SEND_DATE))
            }

        }


        /**
         * Returns an empty string for null. It returns the raw text when the text is empty or not
         * in this week. Otherwise it returns CommonUtil.getWeek's label with its word swapped,
         * followed by the text from index 10 on, so a 16-character value keeps its last six
         * characters.
         */
        private fun getTime(dateStr: String?): String {
            var str =""
            dateStr?.let {
                str = dateStr
                if(dateStr.isNotEmpty()) {
                    val strToTime = CommonUtil.strToTime(dateStr)
                    if (CommonUtil.isThisWeek(strToTime)) {
                        str = CommonUtil.getWeek(it).replace("周","星期") + dateStr.substring(10)
                    }

                }


            }
            return str
        }


    }
}
