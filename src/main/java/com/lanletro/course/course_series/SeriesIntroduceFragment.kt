/*
 * Shows a series course's introduction, either as text sections or as one large image cut into
 * strips, in the list of fragment_series_list. The course id and type arrive as newInstance
 * arguments and are read in initView, so realLoad can then pick a page id and ask the presenter
 * for data. Results come back through getIntroduceResult or getIntroduceError, and each display
 * path ends by setting the list's layout manager and adapter.
 */
package com.lanletro.course.course_series

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.splitVertical
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.course.BannerItem
import com.lanletro.course.R
import com.lanletro.course.TextIntroDetail
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.fragment_series_list.*

class SeriesIntroduceFragment :
    BaseLazyMVPFragment<SeriesIntroduceView, SeriesIntroducePresenter>(), SeriesIntroduceView {

    companion object {
        private const val KEY_COURSE_ID = "key_course_id"

        private const val KEY_COURSE_TYPE = "key_course_type"

        /**
         * The constructor takes no parameters, so the id and type travel in the arguments
         * Bundle; initView reads them back with the same keys.
         */
        fun newInstance(courseId: String, courseType: Int): SeriesIntroduceFragment {
            val fragment = SeriesIntroduceFragment()
            val bundle = Bundle().apply {
                putString(KEY_COURSE_ID, courseId)
                putInt(KEY_COURSE_TYPE, courseType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mIntroduceAdapter: SeriesIntroduceAdapter? = null
    private var mTextIntroductionAdapter: TextIntroductionAdapter? = null
    private lateinit var mCourseId: String
    private var mCourseType = 0

    override fun attachLayoutRes() = R.layout.fragment_series_list

    override fun initView(view: View) {
        // Missing arguments fall back to an empty id and type 0.
        mCourseId = arguments?.getString(KEY_COURSE_ID) ?: ""
        mCourseType = arguments?.getInt(KEY_COURSE_TYPE) ?: 0
    }

    override fun createPresenter() = SeriesIntroducePresenter()

    override fun retryOnLoadFailed() {
        realLoad()
    }

    override fun realLoad() {
        switchLoadingStatus()
        // Any positive course type selects the first page id; 0 or a negative type selects the
        // second.
        val pageId = if(mCourseType > 0) "30446" else "29354"
        mPresenter?.getSeriesIntroduce(mCourseId, pageId)
    }

    override fun getIntroduceResult(introduceList: List<BannerItem>) {
        // Only the first item's DIC_G_TYPE decides how the whole list is shown; an empty list
        // shows the empty status.
        if (introduceList.isNotEmpty()) {
            if (introduceList[0].DIC_G_TYPE == "文字") {
                showTextIntroduction(introduceList.filter { !it.CONTENT.isNullOrEmpty() })
            } else {
                showPicIntroduction(introduceList)
            }
        } else {
            switchEmptyStatus(true)
        }
    }

    /**
     * 显示文字类型的列表
     */
    private fun showTextIntroduction(textList: List<BannerItem>) {
        if (textList.isEmpty()) {
            switchEmptyStatus(true)
            return
        }
        switchContentStatus()
        val data = mutableListOf<TextIntroDetail>()

        // Each item becomes a header row with its NAME, or a default title when NAME is null,
        // followed by one row per segment of CONTENT split on "_@"; for example "a_@b" gives a
        // header, then rows a and b.
        textList.forEach {
            val title = it.NAME ?: "介绍详情"
            data.add(TextIntroDetail(title, true))

            it.CONTENT?.let { content ->
                val contentList = content.split(Regex("_@"))
                contentList.forEach {
                    data.add(TextIntroDetail(it, false))
                }
            }
        }
        mTextIntroductionAdapter = TextIntroductionAdapter(data)
        mRvSeries.layoutManager = LinearLayoutManager(mActivity)
        mRvSeries.adapter = mTextIntroductionAdapter
    }

    /**
     * 显示图片类型的列表
     */
    private fun showPicIntroduction(introduceList: List<BannerItem>) {
        // Only items with a BG_FILE count, and only the first of those is loaded.
        val validList = introduceList.filter { !it.BG_FILE.isNullOrEmpty() }
        if (validList.isEmpty()) {
            switchEmptyStatus(true)
            return
        }
        // Glide.with(this) ties the request to this fragment's lifecycle, and skipping the memory
        // cache keeps the full-size bitmap out of Glide's memory cache.
        Glide.with(this)
                .asBitmap()
                .load(encodeUrl(validList[0].BG_FILE))
                .skipMemoryCache(true)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        LogUtils.e("系列课介绍图片加载失败")
                        switchErrorStatus(true)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        switchContentStatus()
                        splitAndShowBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
    }

    /**
     * 分割并显示大bitmap
     */
    private fun splitAndShowBitmap(bitmap: Bitmap) {
        // The strip height is 200dp in pixels, so it scales with density, e.g. 600px at a density
        // of 3.
        val splitHeight = CommonUtil.dp2px(mActivity, 200f)
        val splitList = splitVertical(bitmap, splitHeight)
        LogUtils.e("分割为 ${splitList.size} 张 bitmap")
        mIntroduceAdapter = SeriesIntroduceAdapter(splitList)
        mRvSeries.layoutManager = LinearLayoutManager(mActivity)
        mRvSeries.adapter = mIntroduceAdapter
    }

    override fun getIntroduceError(errMsg: String) {
        switchErrorStatus(true)
    }
}
