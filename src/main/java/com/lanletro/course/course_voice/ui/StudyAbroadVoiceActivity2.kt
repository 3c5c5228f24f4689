/*
 * Shows a collapsing-header screen for a voice course category. On creation it resumes paused
 * playback, fills the header from cached category data read through MusicConstant, and builds a
 * ViewPager2 with one playlist fragment per tab, linked to a TabLayout by a TabLayoutMediator. An
 * AppBarLayout offset listener scales and moves the head image, title, subtitle and arrow as the
 * header collapses, computing its movement factors on its first call. Tab labels are restyled on
 * page selection, and every header tap opens the introduction screen with the category data as
 * JSON.
 */
package com.lanletro.course.course_voice.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.R
import com.lanletro.course.course_voice.presenter.StudyAbroadVoicePresenter
import com.lanletro.course.course_voice.view.StudyAbroadVoiceView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lzx.starrysky.StarrySky
import com.xiaojinzi.component.impl.Router

class StudyAbroadVoiceActivity2 : BaseMvpActivity<StudyAbroadVoiceView, StudyAbroadVoicePresenter>(), StudyAbroadVoiceView {

    private lateinit var toolbar: Toolbar
    private lateinit var image: ImageView
    private lateinit var mHeadImage: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mSubTitle: TextView
    private lateinit var left_back: RelativeLayout
    private lateinit var to_introduce: RelativeLayout
    private lateinit var right_to: ImageView
    private lateinit var layout_appbar: AppBarLayout
    private lateinit var viewPager2: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private var mFragments = ArrayList<StudyAbroadVoicePlayListFragment>()
    /**
     * Also serves as a "not yet measured" flag: while it is zero, the offset listener has not yet
     * computed the factors below.
     */
    private var mTitleHeight = 0F
    private var mHeadImgScale = 0F
    /**
     * These factors are pixels of movement per pixel of vertical offset, so each is multiplied by
     * verticalOffset directly.
     */
    private var mTitleTransX = 0F
    private var mTitleTransY = 0F
    private var mSubTitleTransX = 0F
    private var mSubTitleTransY = 0F
    /**
     * The array size sets the page count, and each page position indexes its label here.
     */
    private val tabs = arrayOf("全部", "素养", "就业", "学业", "高考", "留学")
    /**
     * The ColorStateList in the tab strategy picks between these two colors by selected state,
     * with no extra code.
     */
    private val activeColor: Int = Color.parseColor("#FB4C0B")
    private val normalColor: Int = Color.parseColor("#666666")
    /**
     * Both sizes are 14, so selecting a tab changes only its weight.
     */
    private val activeSize: Int = 14
    private val normalSize: Int = 14
    /**
     * Assigned in initView and detached in onDestroy, so initView must run before the activity is
     * destroyed.
     */
    private lateinit var mediator: TabLayoutMediator


    override fun attachLayoutRes(): Int = R.layout.activity_study_abroad_voice2

    override fun initView() {
        super.initView()
        //恢复播放
        if (StarrySky.with().isPaused) {
            StarrySky.with().restoreMusic()
        }
        // The views must be bound before getPageTitleSuccess and the listeners below use them.
        toolbar = findViewById(R.id.toolbar)
        image = findViewById(R.id.image)
        mHeadImage = findViewById(R.id.title_tch_head)
        mTitle = findViewById(R.id.title_title)
        mSubTitle = findViewById(R.id.title_second_title)
        left_back = findViewById(R.id.left_back)
        right_to = findViewById(R.id.right_to)
        to_introduce = findViewById(R.id.to_introduce)
        layout_appbar = findViewById(R.id.layout_appbar)
        viewPager2 = findViewById(R.id.vp)
        tabLayout = findViewById(R.id.tabLayout)
        collapsingToolbarLayout = findViewById(R.id.ctb)

        toolbar.setLogo(R.mipmap.ic_launcher)
        // This must come before the supportActionBar calls, because those calls depend on the
        // action bar set here.
        setSupportActionBar(toolbar)

        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        upArrow?.setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_ATOP)
        supportActionBar?.setHomeAsUpIndicator(upArrow)

        supportActionBar?.setDisplayUseLogoEnabled(false)
        //隐藏原来的toolbar标题
        supportActionBar?.setDisplayShowTitleEnabled(false)
        //隐藏原来的toolbar返回键
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        // This custom back area stands in for the hidden home button.
        left_back.setOnClickListener {
            finish()
        }


        //设置展开时Toolbar上字体的颜色
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE)
        //设置收缩后Toolbar上字体的颜色
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK)
        // Does nothing when no cached title data is available, and the header then keeps its
        // layout defaults.
        getPageTitleSuccess()

        viewPager2.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // 加载对应页面的适配器
        viewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // The fragment receives the tab position, so position 0 matches the first label in
                // tabs.
                return StudyAbroadVoicePlayListFragment.newInstance(position)
            }

            override fun getItemCount(): Int {
                return tabs.size
            }

        }
        viewPager2.registerOnPageChangeCallback(changeCallback)
        // Each tab gets its own TextView. The empty state array matches any state, so it must stay
        // last; a tab that is not selected falls through to normalColor.
        val configurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val textView = TextView(this)
            val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
            val colors = intArrayOf(activeColor, normalColor)
            val csl = ColorStateList(states, colors)
            textView.text = tabs[position]
            textView.textSize = normalSize.toFloat()
            textView.setTextColor(csl)
            tab.customView = textView
        }
        // 关联ViewPager与TabLayout
        mediator = TabLayoutMediator(tabLayout, viewPager2, configurationStrategy).apply { attach() }

        //获取toolbar的高度
        val toolbarHeight = resources.getDimension(R.dimen.toolbar_height)
        val subscriptionHeight = resources.getDimension(R.dimen.subscription_head)

        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses.
        layout_appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            //通过verticalOffset来判断展开还是折叠
            if (verticalOffset == 0) {
                mSubTitle.visibility = View.VISIBLE
            } else {
                mSubTitle.visibility = View.GONE
            }

            // The factors are computed on the first offset callback because view sizes and
            // positions are known only after layout.
            if (mTitleHeight == 0F) {
                mTitleHeight = mTitle.height.toFloat()
                val titleHalfHeight = (mTitleHeight - toolbarHeight) / 2.0f
                val titleTopHeight = mTitle.top + titleHalfHeight
                val subTitleHalfHeight = (mSubTitle.height - toolbarHeight-100) / 2.0f
                val subTitleTopHeight = mSubTitle.top + subTitleHalfHeight
                // With range R = subscriptionHeight - toolbarHeight, at offset -R the image moves
                // up by its y plus half of (its height minus the toolbar height).
                val mHeadImageScaleMax = (mHeadImage.y + (mHeadImage.height - toolbarHeight) / 2.0f) / (subscriptionHeight - toolbarHeight)

                // Over the full range R, the title slides left by one eighth of its width.
                mTitleTransX=(mTitle.width/8).toFloat()/(subscriptionHeight - toolbarHeight)
                mTitleTransY = titleTopHeight / (subscriptionHeight - toolbarHeight)
                mSubTitleTransY = subTitleTopHeight / (subscriptionHeight - toolbarHeight)
                mHeadImgScale = mHeadImageScaleMax
            }

            //移动的距离总共为subscriptionHeight-toolbarHeight
            val headScale = 1 - -verticalOffset * 2 / (3 * (subscriptionHeight - toolbarHeight))
            val titleScale = 1 - -verticalOffset / (subscriptionHeight - toolbarHeight)
            mHeadImage.scaleX = headScale
            mHeadImage.scaleY = headScale
            mSubTitle.scaleX = titleScale
            mSubTitle.scaleY = titleScale
            right_to.scaleX = titleScale
            right_to.scaleY = titleScale
            //位移逻辑需要结合单位像素、设计稿大小、刘海屏大小以及被移动处的顶部对齐属性
            if (titleScale<0.2f) {
                toolbar.setBackgroundResource(R.mipmap.bg_title)
            }else{
                toolbar.setBackgroundColor(Color.parseColor("#00000000"))
            }

            // The offset is negative, so these products move the views up, and the title also
            // moves left.
            mHeadImage.translationY = mHeadImgScale * verticalOffset
            mTitle.translationY = mTitleTransY * verticalOffset
            mTitle.translationX = mTitleTransX * verticalOffset
        })

    }

    override fun onDestroy() {
        // Both registrations made in initView are removed here, before the base class finishes
        // destroying the activity.
        mediator.detach();
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        super.onDestroy()
    }

    /**
     * Every tab is walked on each selection: the matching tab turns bold and the others revert.
     * Tabs without a TextView custom view are skipped.
     */
    private val changeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val count: Int = tabLayout.tabCount
            for (i in 0 until count) {
                val tab: TabLayout.Tab? = tabLayout.getTabAt(i)
                if (tab != null) {
                    val textView: TextView? = tab.customView as TextView?
                    if (textView != null) {
                        if (tab.position == position) {
                            textView.textSize = activeSize.toFloat()
                            textView.typeface = Typeface.DEFAULT_BOLD
                        } else {
                            textView.textSize = normalSize.toFloat()
                            textView.typeface = Typeface.DEFAULT
                        }
                    }
                }
            }
        }
    }

    /**
     * The data must hold at least six categoryImage entries and one categoryIntroduce entry,
     * because fixed indexes are read. If an image fails to load, default_16_9 is shown instead.
     */
    private fun getPageTitleSuccess() {
        val voiceTitleData = MusicConstant.getVoiceTitleData()
        if (voiceTitleData != null) {
            Glide.with(this)
                .load(voiceTitleData.categoryImage[5].F_MONGOID)
                .error(R.drawable.default_16_9)
                .into(image)
            Glide.with(this)
                .load(voiceTitleData.categoryImage[2].F_MONGOID)
                .error(R.drawable.default_16_9)
                .into(mHeadImage)
            mTitle.text = voiceTitleData.categoryIntroduce[0].CATEGROY_NAME
            mSubTitle.text = voiceTitleData.categoryIntroduce[0].CATEGORY_INTRODUCE

            //跳转简介 外层点击事件
            to_introduce.setOnClickListener {
                toNext(voiceTitleData)
            }

            //跳转简介 内层点击事件集合
            right_to.setOnClickListener {
                toNext(voiceTitleData)
            }
            mHeadImage.setOnClickListener {
                toNext(voiceTitleData)
            }
            mTitle.setOnClickListener {
                toNext(voiceTitleData)
            }
            mSubTitle.setOnClickListener {
                toNext(voiceTitleData)
            }
        }

    }

    /**
     * The whole object is serialized with GsonUtils under the key "itemData", so the target route
     * must parse that JSON.
     */
    private fun toNext(titleData: CourseVoiceCategoryIntroduceData) {
        Router.with(this)
            .host("app")
            .path("StudyAbroadVoiceInfo")
            .putString("itemData", GsonUtils.toJson(titleData))
            .forward()
    }

    /**
     * The base MVP activity calls this to get its presenter.
     */
    override fun createPresenter(): StudyAbroadVoicePresenter {
        return StudyAbroadVoicePresenter()
    }

    override fun getPageInfoSuccess(pageData: CourseVoiceListData, tagPosition: Int) {
        TODO("Not yet implemented")
    }

}
