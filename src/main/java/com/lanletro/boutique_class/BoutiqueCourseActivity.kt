/*
 * Shows course tabs loaded by the presenter and builds a share image from the course picture plus
 * a QR code. initView requests the tab list, and its success callback fills the pager. The
 * courseId and shareImageUrl values come from CourseEventBus events. Sharing runs down one of two
 * chains, each ending in startShare, which merges the two bitmaps. In one chain the QR code is
 * made locally (getSharePic, then toBitmap3). In the other, the QR path comes from the server
 * (getQRCodeSuccess, then toBitmap1, then toBitmap2).
 */
package com.lanletro.boutique_class

import android.graphics.Bitmap

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.boutique_class.bean.TabBean
import com.lanletro.boutique_class.event.CourseEventBus
import com.lanletro.boutique_class.presenter.MainPresenter
import com.lanletro.boutique_class.presenter.view.MainView
import com.lanletro.boutique_class.ui.fragment.CourseNewFragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import kotlinx.android.synthetic.main.activity_boutique_course.*

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.greenrobot.eventbus.Subscribe

class BoutiqueCourseActivity : BaseMvpActivity<MainView, MainPresenter>(), MainView {

    override fun attachLayoutRes(): Int = R.layout.activity_boutique_course
    override fun createPresenter(): MainPresenter = MainPresenter()
    private val lazyViewPagerAdapter: LazyViewPagerAdapter by lazy { LazyViewPagerAdapter(supportFragmentManager) }

    /**
     * startShare parses this with toInt, so it must be numeric by the time a share starts. The
     * value "0" blocks sharing.
     */
    var courseId: String = ""
    private var shareImageUrl: String = ""
    /**
     * Taken from the "courseId" intent extra and used only to choose the initial tab.
     */
    var fromParentCourseId :String? = ""

    override fun initView() {
        super.initView()
        titleBar.onRightClick {
            // Logged-out users are routed to the login page instead of sharing.
            if (!UserConfig.instance.isLogin) {
                Router.with(this)
                        .host("login")
                        .path("main")
                        .forward()
            } else {
                if ("0" == courseId) {
                    ToastUtils.showShort("暂时没有分享链接")
                    return@onRightClick
                }
                CommenOpenUtil.setNoteRecord(0, "通识课-分享", 110)
                showLoadingDialog()
                getSharePic()
            }
        }
        showLoadingDialog()
        // Read before getTabList so that initTabLayout can use it when the list arrives.
        fromParentCourseId = intent.getStringExtra("courseId")
        mPresenter?.getTabList()
    }

    private fun initTabLayout(list: List<TabBean>) {
        var tabSelect = 0
        // With no parent id, the tab titled "日本" is chosen. Otherwise the tab whose courseId
        // matches is chosen. The last match wins, and if nothing matches the first tab is used.
        // Example: with fromParentCourseId "5" and tabs [A, B(courseId 5)], tabSelect becomes 1.
        if (fromParentCourseId.isNullOrEmpty()) {
            var title = "日本"
            list.forEachIndexed { index, it ->
                if (title == it.title) {
                    tabSelect = index
                }
            }
        } else {
            list.forEachIndexed { index, it ->
                if(fromParentCourseId == "${it.courseId}"){
                    tabSelect = index
                }
            }
        }

        // Clearing first keeps a repeated success callback from duplicating pages.
        lazyViewPagerAdapter.clear()
        list.forEach {
            lazyViewPagerAdapter.addFragmentWithTitle(CourseNewFragment.getInstance(it.courseId), it.title)
        }
        lazyViewPagerAdapter.notifyDataSetChanged()
        viewPager.adapter = lazyViewPagerAdapter
        viewPager.currentItem = tabSelect
        // Runs after the adapter and current item are set, so the tabs mirror the finished pager.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun getTabListSuccess(list: List<TabBean>) {
        dismissLoadingDialog()
        initTabLayout(list)
    }

    override fun getTabListError() {
        dismissLoadingDialog()
        ToastUtils.showShort("获取标签列表失败")
    }

    override fun getQRCodeSuccess(qrCode: ResponseBody) {
        // The body text is a path that toBitmap1 appends to the study base URL to load the QR
        // image.
        val s = qrCode.string()
        toBitmap1(shareImageUrl, s)
    }

    override fun getQRCodeError() {
        dismissLoadingDialog()
        ToastUtils.showShort("获取分享图片失败")
    }

    /**
     * 生成课程链接二维码并加载分享图片
     */
    private fun getSharePic() {
        // A launch on GlobalScope with no context runs on Dispatchers.Default, so QR generation
        // and the call to toBitmap3 happen off the main thread.
        GlobalScope.launch {
            val url = "https://m.course-site.example/geek/GeCourse?pid=$courseId&userId=${UserConfig.instance.userId}&sourceStudent=${UserConfig.instance.userId}"

            val bitmap = CommenOpenUtil.createQcode(this@BoutiqueCourseActivity, url)
            LogUtils.e("url = $url")
            toBitmap3(shareImageUrl,bitmap)
        }
    }

    @Subscribe
    fun onEvent(courseEventBus: CourseEventBus) {
        // Both values the share flow reads come only from this event.
        courseId = courseEventBus.courseId
        shareImageUrl = courseEventBus.imgUrl
    }

    override fun useEventBus(): Boolean = true

    /**
     * First step of the server-QR chain: it loads the course picture, then hands a copy of it on
     * to fetch the QR image.
     */
    private fun toBitmap1(url: String, qrCode: String) {
        CommenOpenUtil.setSimpleTargetGlideUrl(this@BoutiqueCourseActivity, url.trim(), object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                val bitmap1 = Bitmap.createBitmap(resource)
                toBitmap2("https://study.course-site.example/$qrCode", bitmap1)
            }
        })
    }

    /**
     * Local-QR chain: the QR bitmap already exists, so only the course picture needs loading.
     */
    private fun toBitmap3(url: String, qrCode: Bitmap) {
        CommenOpenUtil.setSimpleTargetGlideUrl(this@BoutiqueCourseActivity, url.trim(), object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                val bitmap1 = Bitmap.createBitmap(resource)
                dismissLoadingDialog()
                startShare(bitmap1,qrCode)
            }
        })
    }

    fun toBitmap2(url: String, bitmap1: Bitmap) {
        CommenOpenUtil.setSimpleTargetGlideUrl(this@BoutiqueCourseActivity, url.trim(), object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                // 得到scale后的Bitmap对象
                val bitmap2 = Bitmap.createScaledBitmap(resource, 200, 200,
                        true)

                startShare(bitmap1,bitmap2)
            }
        })
    }

    /**
     * Both chains end here. A null result from mergeBitmap shows a failure toast and nothing is
     * shared.
     */
    fun startShare(bitmap1:Bitmap,bitmap2:Bitmap){
        dismissLoadingDialog()
        val shareBitmap = mergeBitmap(bitmap1,bitmap2)
        if (shareBitmap == null) {
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        val shareContent = ShareUtil.ShareContent(2, SHARE_MEDIA.WEIXIN_CIRCLE, shareImageUrl, "分享图片", "", "", 0, shareBitmap)
        // toInt throws NumberFormatException if courseId is not numeric.
        ShareUtil(this).showPlatformDialog(shareContent, courseId.toInt())
    }
}
