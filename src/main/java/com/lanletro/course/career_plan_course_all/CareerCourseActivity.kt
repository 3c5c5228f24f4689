/*
 * Shows course topics as collapsible rows, each holding a nested list of knowledge items. initView
 * shows the loading state and asks CareerCoursePresenter for the list, which answers through
 * getCourseListSuccess or getCourseListError. A successful load loads the header bitmap, marks a
 * topic open and appends the topics to mSpecialList, the list the adapter shows. Pull-to-refresh
 * and LoginEvent both call refreshPageData, which refetches and sets isRefresh so the next result
 * replaces the old items instead of adding to them. Tapping a knowledge item opens a flutter
 * route, and skipPostion remembers its topic so a later reload reopens that topic.
 */
package com.lanletro.course.career_plan_course_all

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.utils.NumberUtils
import com.lanletro.course.R
import com.lanletro.course.SpecialListBean
import com.lanletro.course.SpecialListSubBean
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerCourseActivity : BaseMvpActivity<CareerCourseView, CareerCoursePresenter>(), CareerCourseView {

    /**
     * The adapter gets this same list instance, so adding to it and then notifying the adapter
     * updates the screen.
     */
    private var mSpecialList = mutableListOf<SpecialListBean>()
    /**
     * When true, the next successful load clears the old topics and ends the refresh animation
     * before adding the new ones.
     */
    private var isRefresh: Boolean = false
    /**
     * Starts at 210 and is replaced by the header ImageView's maxHeight once the header bitmap has
     * loaded.
     */
    private var topImg = 210
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var specialListAdapter: CareerCourseAllAdapter
    /**
     * Index of the topic whose item was tapped last. Any nonzero value makes the next load open
     * that topic instead of the first. Index 0 behaves the same as nothing recorded.
     */
    var skipPostion: Int = 0

    override fun createPresenter(): CareerCoursePresenter = CareerCoursePresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_career_course

    override fun initView() {
        super.initView()
        mRecyclerView = findViewById(R.id.recyclerView)
        switchLoadingStatus()
        mPresenter?.getCouseList()
        initLectureAdapter()
    }


    /**
     * 知识点列表适配器
     */
    private fun initLectureAdapter() {
        // The adapter wraps mSpecialList itself, which getCourseListSuccess fills later.
        specialListAdapter = CareerCourseAllAdapter(this, mSpecialList)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = specialListAdapter
    }

    inner class CareerCourseAllAdapter(
        private val context: Context, data: MutableList<SpecialListBean>
    ) : BaseQuickAdapter<SpecialListBean, BaseViewHolder>(R.layout.item_career_course_all, data) {
        override fun convert(helper: BaseViewHolder, item: SpecialListBean?) {


            item?.let { data ->
                val mRcv = helper.getView<RecyclerView>(R.id.recyclerView)
                helper.getView<ImageView>(R.id.iv_bg).loadImageForth(data.packageBackgroundImage,
                    R.drawable.ic_default_pic
                )
                helper.setText(R.id.tv_title, data.package_name)
                    .setText(R.id.tv_special, "专题${NumberUtils.toChinese(helper.adapterPosition + 1)}")
                // Each bind builds a new child adapter and passes it this topic's position, so a
                // tap on a child can store that topic in skipPostion.
                CareerCourseAllSubAdapter(data.child, helper.adapterPosition).apply {
                    mRcv.layoutManager = LinearLayoutManager(mRcv.context)
                    mRcv.adapter = this
                }
                // Rows are recycled, so the arrow and the item list are reset from the bean's
                // isOpen on every bind.
                if (data.isOpen) {
                    setOpen(data, helper)
                } else {
                    setClose(data, helper)
                }
                //展开
                helper.getView<RelativeLayout>(R.id.rl_top).setOnClickListener {
                    if (data.isOpen) {//已经展开
                        setClose(data, helper)
                    } else {//未展开
                        // Opening goes through setItemOpen, which closes every other topic.
                        // Closing only changes this row.
                        setItemOpen(helper.adapterPosition)
                    }
                }
            }
        }

        /**
         * Sets isOpen true at position and false everywhere else, rebinds all rows, then scrolls
         * to the topic. For example, position 2 among four topics gives false, false, true, false.
         */
        fun setItemOpen(position: Int) {
            var pos = 0
            data.forEach {
                it.isOpen = pos == position
                pos++
            }
            notifyDataSetChanged()
            setItemPositon(position)
        }


        /**
         * Updates the bean and this row's views directly, without notifying the adapter.
         */
        private fun setClose(data: SpecialListBean, helper: BaseViewHolder) {
            data.isOpen = false//设置当前item的状态为关闭
            helper.getView<ImageView>(R.id.iv_btn)
                .setBackgroundResource(R.mipmap.iv_bottom_white)
            helper.getView<LinearLayout>(R.id.ll_rcv).setVisibility(View.GONE)
        }

        private fun setOpen(data: SpecialListBean, helper: BaseViewHolder) {
            data.isOpen = true//设置当前item的状态为展开
            helper.getView<ImageView>(R.id.iv_btn).setBackgroundResource(R.mipmap.iv_top_white)
            helper.getView<LinearLayout>(R.id.ll_rcv).setVisibility(View.VISIBLE)
        }

        inner class CareerCourseAllSubAdapter(
            data: List<SpecialListSubBean>?, private val superPosition: Int
        ) : BaseQuickAdapter<SpecialListSubBean, BaseViewHolder>(
            R.layout.item_career_course_all_sub, data
        ) {

            override fun convert(helper: BaseViewHolder, item: SpecialListSubBean?) {

                // Items are numbered from 1 inside each topic.
                helper.setText(R.id.tv_item_num, "${helper.adapterPosition + 1}")
                    .setText(R.id.tv_name, item?.knowledge_name)
                helper.getView<TextView>(R.id.tv_try_see).setOnClickListener {
                    // The route receives knowledge_id as a string, along with the item's name and
                    // f_MONGOID, all encoded as JSON by GsonUtils.
                    val map = mapOf("bookId" to "${item?.knowledge_id}", "title" to item?.knowledge_name, "img" to item?.F_MONGOID)
                    val toJson = GsonUtils.toJson(map)
                    // The "user.login" interceptor runs on the way to the app/flutter route, which
                    // gets the page name and the JSON.
                    Router.with(mContext)
                        .host("app")
                        .path("flutter")
                        .putString("router", "read_book_new_video_page")
                        .putString("toJson", toJson)
                        .interceptorNames("user.login")
                        .forward()
                    // Stores the parent topic's index so the next successful load reopens it, for
                    // example after a LoginEvent refetch.
                    skipPostion = superPosition
                }
            }
        }

    }


    override fun getCourseListSuccess(imgBg: String, specialList: List<SpecialListBean>?) {
        switchContentStatus()
        if (isRefresh) {
            mSpecialList.clear()
            isRefresh = false
            endRefresh()
        }
        // The header bitmap arrives later through the callback, which sets the image size and the
        // bitmap.
        CommenOpenUtil.setSimpleTargetGlideUrl(this, imgBg, object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                val width = resource.width
                val height = resource.height
                // Integer math of screen width times bitmap height divided by bitmap width. For
                // example, a 1080 screen and a 750x300 bitmap give 1080*300/750 = 432.
                val topImgHeight = ScreenUtils.getScreenWidth() * height / width

                val imgTop: ImageView = findViewById(R.id.img_top)
                imgTop.maxHeight = topImgHeight
                topImg = findViewById<ImageView>(R.id.img_top).maxHeight
                findViewById<ImageView>(R.id.img_top).setImageBitmap(resource)
            }
        })
        // A null or empty list adds nothing, so after a refresh the list stays cleared.
        if (!specialList.isNullOrEmpty()) {
            //默认打开第一个
            specialList[0].isOpen = true
            mSpecialList.addAll(specialList)
            //更新
            if (skipPostion == 0) {
                specialListAdapter.notifyDataSetChanged()
            } else {
                specialListAdapter.setItemOpen(skipPostion)
            }

        }
    }

    override fun getCourseListError() {
        switchErrorStatus()
        if (isRefresh) {
            endRefresh()
        }
    }


    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        super.onRefreshBegin(frame)
        refreshPageData()
    }

    /**
     * 下拉刷新
     */
    private fun refreshPageData() {
        mPresenter?.getCouseList()
        isRefresh = true
    }


    /**
     * 设置定位
     */
    fun setItemPositon(position: Int) {
        // Scrolls to the header height topImg plus 150 for each topic up to and including the
        // target. For example, with topImg at 210, position 2 gives 210 + 3*150 = 660.
        findViewById<NestedScrollView>(R.id.scrollView).scrollY = topImg + ((position + 1) * 75 * 2)
    }

    override fun useEventBus(): Boolean = true

    /**
     * POSTING runs the handler on the thread that posted the event. The handler refetches the list
     * with isRefresh set.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent){
        LogUtils.d("refreshPageData()${loginEvent.status}")
        refreshPageData()
    }

}
