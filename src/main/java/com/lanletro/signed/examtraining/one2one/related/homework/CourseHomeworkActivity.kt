/*
 * Hosts two homework tabs for one ID read from the launching intent. The ID is passed to both
 * fragments, which sit in a ViewPager2 linked to a TabLayout. start() writes the "APID" extra that
 * initView reads, so launching through it keeps the key in step.
 */
package com.lanletro.signed.examtraining.one2one.related.homework

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.signed.R
import com.lanletro.signed.SignedBaseView
import com.lanletro.signed.examtraining.one2one.related.homework.fragment.enclosure.EnclosureWorkFragment
import com.lanletro.signed.examtraining.one2one.related.homework.fragment.testpaper.TestPaperWorkFragment
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_signed_home_work.*

class CourseHomeworkActivity : BaseMvpActivity<SignedBaseView, BasePresenter<SignedBaseView>>(),
    SignedBaseView {

    override fun attachLayoutRes() = R.layout.activity_signed_home_work

    // Empty until initView runs. It stays empty if the extra is missing, and both fragments then
    // get the empty string.
    private var mAPID = ""

    override fun initView() {
        super.initView()
        mAPID = intent.getStringExtra("APID") ?: ""

        img_left.setOnClickListener { finish() }

        initViewPager()
    }

    private fun initViewPager() {
        // Indexed by tab position, so its order must match fragmentList below: position 0 gets the
        // first title and the EnclosureWorkFragment page.
        val title = listOf("附件作业", "试卷作业")
        val fragmentList = mutableListOf<Fragment>().apply {
            add(EnclosureWorkFragment.newInstance(mAPID))
            add(TestPaperWorkFragment.newInstance(mAPID))
        }
        val adapter = CommonViewPager2Adapter(this).apply {
            fragmentList.forEach {
                addFragment(it)
            }
        }
        viewPager.adapter = adapter
        viewPager.currentItem = 0
        // The mediator builds one tab per adapter page, and attach() links them. The adapter must
        // already be set on viewPager, or attach() throws.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabView = LayoutInflater.from(this).inflate(
                R.layout.tab_one_2_one_plan, tabLayout, false
            ) as TextView
            // The inflated root is cast to TextView, so tab_one_2_one_plan must have a TextView
            // root or tab creation throws.
            tabView.text = title[position]
            tab.customView = tabView
        }.attach()
    }

    override fun createPresenter() = BasePresenter<SignedBaseView>()

    override fun useStatusBarColor() = false

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            apid: String,
        ) {
            context.startActivity(
                Intent(context, CourseHomeworkActivity::class.java).apply {
                    putExtra("APID", apid)
                }
            )
        }
    }
}
