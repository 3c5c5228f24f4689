/*
 * Renders a course catalogue where each chapter shows a share picture scaled to the screen width,
 * above a nested list of lessons. The outer adapter loads the picture through CommenOpenUtil. When
 * a chapter has lessons, it attaches a new DirectoryLessonAdapter carrying the course id, the
 * current CallBack and the cover URL. In each lesson row, the share button passes the lesson's
 * poster, title, id and media URLs to CallBack. The trial button records an event and routes to
 * the boutique detail page.
 */
package com.lanletro.boutique_class.ui.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.CatalogueBean
import com.lanletro.boutique_class.bean.ItemData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

class BoutiqueCourseDirectoryNewAdapter(
    val context: FragmentActivity?,
    val courseId: String,
    mutableList: MutableList<CatalogueBean>
) : BaseQuickAdapter<CatalogueBean, BaseViewHolder>(R.layout.item_boutique_course_directory_new, mutableList) {

    private var mImgUrl: String = ""
    /**
     * The width is read once when the adapter is constructed and stays fixed afterwards.
     */
    private var screenWidth: Int = ScreenUtils.getScreenWidth()
    private var callBack: CallBack? = null

    /**
     * Each inner adapter copies this reference when it is created, so a CallBack set later only
     * reaches chapters bound after the call.
     */
    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun setCourseImg(url: String) {
        mImgUrl = url
    }

    override fun convert(helper: BaseViewHolder, item: CatalogueBean?) {
        val imageView = helper.getView<ImageView>(R.id.iv_img)
        imageView.setTag(R.id.iv_img, item?.SHARE_PICTURE ?: "")
        // With a null activity, no picture is requested for the row.
        context?.let {
            CommenOpenUtil.setSimpleTargetGlideUrl(
                it,
                item?.SHARE_PICTURE ?: "",
                object : ResourceReadyInterface {
                    override fun onResourceReadyInterface(resource: Bitmap) {
                        if (imageView.getTag(R.id.iv_img) != (item?.SHARE_PICTURE ?: "")) return
                        val imageWidth = resource.width
                        val imageHeight = resource.height
                        // The minimum height keeps the bitmap's aspect ratio across screenWidth
                        // minus 20 pixels. For example, a 1000x500 bitmap on a 1080 px screen
                        // gives 500*1060/1000 = 530. Multiplying before dividing keeps integer
                        // precision.
                        imageView.minimumHeight = (imageHeight * (screenWidth - 20) / imageWidth)
                        imageView.setImageBitmap(resource)
                    }
                })
        }
        // Chapters whose ARR is null or empty get no inner adapter set here.
        if (item != null && item.ARR != null && item.ARR.isNotEmpty()) {
            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter =
                DirectoryLessonAdapter(courseId, callBack, item.ARR[0].ID, mImgUrl, item.ARR)
        }

    }

    class DirectoryLessonAdapter(
        val courseId: String,
        private var callBack: CallBack?,
        private var mId: Int?,
        private var mImgUrl: String,
        mutableList: List<ItemData>?
    ) : BaseQuickAdapter<ItemData, BaseViewHolder>(
        R.layout.item_boutique_course_directory_new_sub,
        mutableList
    ) {

        override fun convert(helper: BaseViewHolder, item: ItemData?) {
            helper.setText(R.id.tv_item_num, (helper.adapterPosition + 1).toString())
                .setText(R.id.tv_name, item?.TITLE)
            // Tapping share does nothing when no CallBack was given. A null TITLE is sent as an
            // empty string.
            helper.getView<LinearLayout>(R.id.ll_share).setOnClickListener {
                callBack?.onSendClick(
                    item?.POSTER,
                    item?.TITLE ?: "",
                    item?.ID,
                    item?.MP4_URL,
                    item?.MP3_URL
                )
            }

            helper.getView<TextView>(R.id.tv_try_see).setOnClickListener {
                // The tap is recorded through CommenOpenUtil before navigation starts.
                CommenOpenUtil.setNoteRecord(0, "通识课列表观看", 114)
                LogUtils.e("boutiqueCoursedirectory=" + item?.USE_TIME)
                // Unlike the older directory adapter, this path opens the lesson with no purchase
                // or free check. USE_TIME defaults to 0 when missing.
                Router.with(mContext)
                    .host("boutique")
                    .path("boutiqueDetail")
                    .putString("catalogueId", item?.ID.toString())
                    .putString("productId", courseId)
                    .putString("mp4Url", item?.MP4_URL)
                    .putString("mp3Url", item?.MP3_URL)
                    .putString("imgUrl", item?.MP4_URL)
                    .putLong("USERTIME", item?.USE_TIME ?: 0L)
                    .putString("title", item?.TITLE)
                    .putString("sharePic", item?.POSTER)
                    .forward()

            }
        }

    }

    interface CallBack {
        fun onSendClick(
            shareImg: String?,
            name: String,
            catalogueId: Int?,
            mp4Url: String?,
            mp3Url: String?
        )
    }
}
