/*
 * Shows one course's detail page: header image, name, teacher, a catalogue list and up to two
 * recommended courses, and lets a catalogue item be shared as a merged picture with a QR code.
 * initView reads the id, builds both adapters around lists the fragment keeps, and wires the click
 * handlers. onResume asks the presenter for the detail and the recommendations, and the success
 * callbacks fill the views and lists in place. Sharing runs from the catalogue adapter's callback
 * through sharePic and toBitmap1 into startShare. teacherId and shareImageUrl are set by the
 * detail callback and read later by the click and share paths.
 */
package com.lanletro.boutique_class.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.ext.CircleImageView
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.CatalogueBean
import com.lanletro.boutique_class.bean.DetailBean
import com.lanletro.boutique_class.bean.RecommendCourseBean
import com.lanletro.boutique_class.event.CourseEventBus
import com.lanletro.boutique_class.presenter.CourseNewPresenter
import com.lanletro.boutique_class.presenter.view.CourseNewView
import com.lanletro.boutique_class.ui.activity.TeacherInfoActivity
import com.lanletro.boutique_class.ui.adapter.BoutiqueCourseDirectoryNewAdapter
import com.lanletro.boutique_class.ui.adapter.BoutiqueRecommendCourseAdapter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

class CourseNewFragment : BaseLazyMVPFragment<CourseNewView, CourseNewPresenter>(), CourseNewView,
    View.OnClickListener {

    /**
     * Holds the "courseId" argument; 0 is treated by onResume as "no course" and leads to the
     * empty page.
     */
    private var courseId: Int = 0
    private lateinit var mCatalogueAdapter: BoutiqueCourseDirectoryNewAdapter
    /**
     * Handed by reference to the catalogue adapter, so getCourseDetailSuccess refills this same
     * list and notifies rather than replacing it.
     */
    private val data = mutableListOf<CatalogueBean>()
    override fun createPresenter(): CourseNewPresenter {
        return CourseNewPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_course_new
    }

    companion object {
        fun getInstance(courseId: Int) =
            CourseNewFragment().apply {
                arguments = Bundle().apply {
                    putInt("courseId", courseId)
                }
            }
    }

    override fun initView(view: View) {
        // The !! throws if no arguments were set, and Bundle.getInt returns 0 when the key is
        // absent.
        courseId = arguments?.getInt("courseId")!!
        LogUtils.e("countryId=$courseId")
        mCatalogueAdapter =
            BoutiqueCourseDirectoryNewAdapter(mActivity as FragmentActivity?, courseId.toString(), data)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mCatalogueAdapter
        // Runs when a catalogue item's share action fires; the checks below stop the flow before
        // the loading dialog is shown.
        mCatalogueAdapter.setCallBack(object : BoutiqueCourseDirectoryNewAdapter.CallBack{
            override fun onSendClick(shareImg: String?,name:String,catalogueId:Int?,mp4Url: String?,mp3Url: String?) {
                // A user who is not logged in is routed to the login screen and nothing is shared.
                if (!UserConfig.getInstance().isLogin()) {
                    Router.with(mActivity).host("login").path("main").forward()
                    return
                }

                // Without an image there is nothing to merge, so the flow stops with a toast
                // before any dialog opens.
                if(shareImg.isNullOrEmpty()){
                    ToastUtils.showShort("暂无分享图片")
                    return
                }
                CommenOpenUtil.setNoteRecord(0, "通识课列表分享", 113)
                // The loading dialog opened here is dismissed inside toBitmap1's image callback.
                showLoadingDialog()
                shareName = name
                sharePic(shareImg,catalogueId,mp4Url,mp3Url)
            }

        })

        requireView().findViewById<RelativeLayout>(R.id.rlTeacher).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.tvChange).setOnClickListener(this)

        // The adapter reads mRecommendCourseList by reference, so getRecommendCoursesSuccess
        // refills that list and notifies.
        mRecommendAdapter = BoutiqueRecommendCourseAdapter(mActivity, mRecommendCourseList)
        requireView().findViewById<RecyclerView>(R.id.rvRecommend).run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mRecommendAdapter
        }

        mRecommendAdapter.setOnItemClickListener { _, _, position ->
            CommenOpenUtil.setNoteRecord(
                0,
                "通识课-推荐",
                112
            )
            // The position indexes the same list the adapter shows; the !! throws if that entry
            // has no COURSEID.
            CommonUtil.sendCourseDel(mActivity, mRecommendCourseList[position].COURSEID!!, 0, "", "")

        }
    }

    /**
     * Loading is driven by onResume instead, so this override only logs.
     */
    override fun realLoad() {
        LogUtils.e("111")
    }

    override fun onResume() {
        super.onResume()

        // With no course id, the empty state is shown and the event still carries the id "0" with
        // an empty share image.
        if (courseId == 0) {
            switchEmptyStatus(true)
            requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
            EventBus.getDefault().post(
                CourseEventBus("$courseId", "")
            )
        } else {
            // Both requests are issued on every resume; the scroll view stays hidden until
            // getCourseDetailSuccess makes it visible.
            switchLoadingStatus()
            requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
            mPresenter?.getCourseDetail(courseId.toString())
            mPresenter?.getRecommendCourses(courseId.toString())
        }
    }

    private var shareImageUrl = ""

    private var shareName = ""

    /**
     * Passes an empty qrCode to toBitmap1, which builds its own QR code from the course URL.
     */
    fun sharePic(shareImg:String,catalogueId:Int?,mp4Url:String?,mp3Url: String?) {
        ToastUtils.showShort("分享")
        toBitmap1(shareImg, "",catalogueId, mp4Url, mp3Url)
    }

    override fun getCourseDetailSuccess(rows: List<DetailBean>) {
        switchContentStatus()
        requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
        // Only the first row, and the first entry of its introduce list, feed the header, teacher
        // and share fields.
        if (rows != null && rows.isNotEmpty() && !rows[0].introduce.isNullOrEmpty()) {
            val bean = rows[0].introduce!![0]
            setImg(requireView().findViewById(R.id.ivTop), bean.courseImg)

            mCatalogueAdapter.setCourseImg(bean.courseImg)

            requireView().findViewById<TextView>(R.id.tvName).text = bean.SHOW_2
            bean.OUT_NAME?.let {
                requireView().findViewById<TextView>(R.id.tvDes).text = it
            }
            // Kept for onClick, which passes it to TeacherInfoActivity.
            teacherId = bean.TEACHER_ID
            requireView().findViewById<CircleImageView>(R.id.ivAvatar).loadImageForth(
                bean.USER_PHOTO,
                R.drawable.default_avatar,
                false,
                R.drawable.default_avatar
            )

            // Stored for startShare and posted with the course id on the event bus.
            shareImageUrl = bean.SHARE_PICTURE
            EventBus.getDefault().post(
                CourseEventBus("$courseId", shareImageUrl)
            )
        }
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") if (
            rows != null && rows.isNotEmpty() && rows[0].catalogue != null
        ) {
            // The list is cleared before copying the catalogue entries, so a repeat load does not
            // duplicate items.
            data.clear()
            rows[0].catalogue?.let {
                for (i in it) {
                    data.add(i)
                }
            }
            // One notifyDataSetChanged call redraws the whole catalogue after the in-place refill.
            mCatalogueAdapter.run {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Loads the bitmap through the Glide helper and sets a minimum height from its aspect ratio
     * before showing it.
     */
    private fun setImg(img: ImageView, url: String) {
        CommenOpenUtil.setSimpleTargetGlideUrl(mActivity, url, resourceReadyInterface = object :
            ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                val w = resource.width
                val h = resource.height
                val gw = ScreenUtils.getScreenWidth()
                // scale the image height to the screen width minus margins
                img.minimumHeight = (h.toFloat() / w * (gw - 20)).toInt()
                img.setImageBitmap(resource)
            }
        })
    }

    override fun getCourseDetailError() {
        LogUtils.e("课程请求失败")
        // Hides the content and shows the error state; the recommendation section is handled
        // separately by its own callbacks.
        requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        switchErrorStatus(true)
    }

    override fun getQRCodeSuccess(qrCode: ResponseBody) {
        qrCode.string()
    }

    /**
     * Loads the share image, closes the loading dialog, builds a QR code for a course page URL,
     * and passes both bitmaps to startShare.
     */
    private fun toBitmap1(url: String, qrCode: String,catalogueId:Int?, mp4Url: String?, mp3Url: String?) {
        CommenOpenUtil.setSimpleTargetGlideUrl(
            mActivity,
            url.trim(),
            resourceReadyInterface = object : ResourceReadyInterface {
                override fun onResourceReadyInterface(resource: Bitmap) {
                    val bitmap = Bitmap.createBitmap(resource)
                    dismissLoadingDialog()
                    CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().getUserId())
                    // The query carries the catalogue id, the course id as pid, and the logged-in
                    // user id as both userId and sourceStudent.
                    val s = "https://m.courses.example/geek/GeCourse?" +
                            "id=" + catalogueId.toString() + "" +
                            "&pid=" + courseId.toString() + "" +
                            "&userId=" + UserConfig.getInstance().getUserId() + "" +
                            "&sourceStudent=" + UserConfig.getInstance().getUserId()
                    val createQcode = CommenOpenUtil.createQcode(mActivity, s)
                    LogUtils.e("url = $s")
                    // The !! throws if createQcode returns null.
                    startShare(bitmap, createQcode!!)
                }
            })
    }


    /**
     * Scales the loaded image to 200×200 and shares it together with bitmap1.
     */
    fun toBitmap2(url: String, bitmap1: Bitmap) {
        CommenOpenUtil.setSimpleTargetGlideUrl(
            mActivity,
            url.trim(),
            resourceReadyInterface = object : ResourceReadyInterface {
                override fun onResourceReadyInterface(resource: Bitmap) {
                    val bitmap = Bitmap.createScaledBitmap(resource, 200, 200, true)
                    startShare(bitmap1, bitmap)
                }
            })
    }

    /**
     * Merges the two bitmaps with mergeBitmap; a null result ends the flow with a toast.
     */
    fun startShare(bitmap1: Bitmap, bitmap2: Bitmap) {
        val bmp = mergeBitmap(bitmap1, bitmap2)
        if (bmp == null) {
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        // The share targets WEIXIN_CIRCLE and carries shareImageUrl and the merged bitmap; the
        // dialog also receives the course id.
        val shareContent = ShareUtil.ShareContent(
            2,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            shareImageUrl,
            "分享图片",
            "",
            "",
            0,
            bmp
        )

        val shareUtil = ShareUtil(mActivity)
        shareUtil.showPlatformDialog(shareContent, courseId)
    }

    /**
     * Closes the dialog that the share callback opened and reports the failure.
     */
    override fun getQRCodeError() {
        dismissLoadingDialog()
        ToastUtils.showShort("获取分享图片失败")
    }

    /**
     * Empty until getCourseDetailSuccess sets it, so an earlier tap opens the teacher screen with
     * "".
     */
    private var teacherId = ""
    override fun onClick(v: View?) {
        // Each branch matches the clicked view by equality against a fresh lookup of the
        // registered view.
        when (v) {
            requireView().findViewById<RelativeLayout>(R.id.rlTeacher) -> {
                CommenOpenUtil.setNoteRecord(
                    0,
                    "通识课-老师",
                    111
                )
                startActivity(
                    Intent(
                        mActivity,
                        TeacherInfoActivity::class.java
                    ).putExtra("teacherId", teacherId)
                )
            }
            requireView().findViewById<LinearLayout>(R.id.tvChange) -> {
                // Requests another recommendation list, which getRecommendCoursesSuccess then
                // trims and shows.
                mPresenter?.getRecommendCourses(courseId.toString())

            }
        }
    }

    private lateinit var mRecommendAdapter: BoutiqueRecommendCourseAdapter
    private val mRecommendCourseList = mutableListOf<RecommendCourseBean>()
    /**
     * A null or empty result hides the section; otherwise the list is replaced with at most the
     * first two items.
     */
    override fun getRecommendCoursesSuccess(list: List<RecommendCourseBean>?) {
        if (list.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.llRecommend).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.llRecommend).visibility = View.VISIBLE
            mRecommendCourseList.clear()
            if (list.size > 2) {
                // Example: with five recommendations, only items 0 and 1 fill the two-column grid.
                mRecommendCourseList.addAll(list.subList(0, 2))
            } else {
                mRecommendCourseList.addAll(list)
            }
            mRecommendAdapter.notifyDataSetChanged()
        }
    }

    /**
     * On failure the recommendation section is hidden, the same as for an empty result.
     */
    override fun getRecommendCoursesError() {
        requireView().findViewById<RelativeLayout>(R.id.llRecommend).visibility = View.GONE
    }
}
