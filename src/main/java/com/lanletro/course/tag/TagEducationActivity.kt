/*
 * Builds a screen that lists education stages in groups and stores the user's chosen stage. A
 * built-in JSON text is parsed into TagBean. Each group gets an inflated section with its title
 * and a three-column grid of TagAdapter chips, and that section is appended to ll_education_tag. A
 * tap saves the stage under "tag_e", then either closes the screen or routes to app/main,
 * depending on the "fromPage" extra.
 */
package com.lanletro.course.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.R
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

/**
 *  学历页面
 */
class TagEducationActivity : BaseMvpActivity<TagView, TagPresenter>() {
    /**
     * Fixed data parsed in initView: four groups. Each group has id, stageTitle and a subList
     * whose entries carry id, a parentId equal to the group id, stage and isSelected set to false.
     */
    private val tagEduBeanJson = "{\n" +
            "\t\"status\": 200,\n" +
            "\t\"msg\": \"\",\n" +
            "\t\"data\": [{\n" +
            "\t\t\t\"id\": 0,\n" +
            "\t\t\t\"stageTitle\": \"高中\",\n" +
            "\t\t\t\"subList\": [{\n" +
            "\t\t\t\t\t\"id\": 11,\n" +
            "\t\t\t\t\t\"parentId\": 0,\n" +
            "\t\t\t\t\t\"stage\": \"高一\",\n" +
            "\t\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"id\": 12,\n" +
            "\t\t\t\t\t\"parentId\": 0,\n" +
            "\t\t\t\t\t\"stage\": \"高二\",\n" +
            "\t\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"id\": 13,\n" +
            "\t\t\t\t\t\"parentId\": 0,\n" +
            "\t\t\t\t\t\"stage\": \"高三\",\n" +
            "\t\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t\t}\n" +
            "\t\t\t]\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"id\": 1,\n" +
            "\t\t\t\"stageTitle\": \"大学\",\n" +
            "\t\t\t\"subList\": [{\n" +
            "\t\t\t\t\"id\": 22,\n" +
            "\t\t\t\t\"parentId\": 1,\n" +
            "\t\t\t\t\"stage\": \"大一\",\n" +
            "\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"id\": 23,\n" +
            "\t\t\t\t\"parentId\": 1,\n" +
            "\t\t\t\t\"stage\": \"大二\",\n" +
            "\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"id\": 24,\n" +
            "\t\t\t\t\"parentId\": 1,\n" +
            "\t\t\t\t\"stage\": \"大三\",\n" +
            "\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"id\": 25,\n" +
            "\t\t\t\t\"parentId\": 1,\n" +
            "\t\t\t\t\"stage\": \"大四\",\n" +
            "\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t}]\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"id\": 2,\n" +
            "\t\t\t\"stageTitle\": \"研究生\",\n" +
            "\t\t\t\"subList\": [{\n" +
            "\t\t\t\t\t\"id\": 33,\n" +
            "\t\t\t\t\t\"parentId\": 2,\n" +
            "\t\t\t\t\t\"stage\": \"研一\",\n" +
            "\t\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"id\": 34,\n" +
            "\t\t\t\t\t\"parentId\": 2,\n" +
            "\t\t\t\t\t\"stage\": \"研二\",\n" +
            "\t\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t\t},\n" +
            "\t\t\t\t{\n" +
            "\t\t\t\t\t\"id\": 35,\n" +
            "\t\t\t\t\t\"parentId\": 2,\n" +
            "\t\t\t\t\t\"stage\": \"研三\",\n" +
            "\t\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t\t}\n" +
            "\t\t\t]\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"id\": 3,\n" +
            "\t\t\t\"stageTitle\": \"其他\",\n" +
            "\t\t\t\"subList\": [{\n" +
            "\t\t\t\t\"id\": 44,\n" +
            "\t\t\t\t\"parentId\": 3,\n" +
            "\t\t\t\t\"stage\": \"在职\",\n" +
            "\t\t\t\t\"isSelected\": false\n" +
            "\t\t\t}]\n" +
            "\t\t}\n" +
            "\t]\n" +
            "}"

    override fun attachLayoutRes(): Int = R.layout.activity_tag_education
    /**
     * Read from the launching intent in initView; it decides what happens after a stage is chosen.
     */
    private var fromPage: String? = null

    override fun createPresenter(): TagPresenter = TagPresenter()

    /**
     * Runs once per screen creation and builds every group section from the fixed JSON.
     */
    override fun initView() {
        super.initView()
        fromPage = intent.getStringExtra("fromPage")
        // The stage saved by an earlier tap; it is passed to each TagAdapter so the matching chip
        // shows as selected.
        val tagNameStr = spUtil().getString("tag_e")
        val tagBean = GsonUtils.fromJson(tagEduBeanJson, TagBean::class.java)
        val context: Context = this
        val inflater = LayoutInflater.from(context)
        // One pass per group: the example data yields four sections, each added to
        // ll_education_tag in data order.
        for (t in tagBean.data) {
            // The view is inflated without a parent and attached by addView at the end of the
            // pass.
            val view: View = inflater.inflate(R.layout.item_tag_education_layout, null)
            // The same list backs the adapter and the click handler, so a click position indexes
            // straight into it.
            val subList: MutableList<TagBean.DataBean.SubListBean> = t.subList
            val tagEducationAdapter = TagAdapter(subList, tagNameStr)
            view.findViewById<TextView>(R.id.tv_tag_name).text = t.stageTitle
            // setPadding takes pixels, so this is 5 px above and below the group title.
            view.findViewById<TextView>(R.id.tv_tag_name).setPadding(0, 5, 0, 5)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            // Three columns, so a group of four stages wraps to a second row.
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.adapter = tagEducationAdapter
            recyclerView.itemAnimator = DefaultItemAnimator()
            tagEducationAdapter.bindToRecyclerView(view.findViewById(R.id.recyclerView))
            // Each group registers its own listener, and the lambda holds that group's t, so
            // position always refers to that group's subList.
            tagEducationAdapter.setOnItemChildClickListener { _, view, position ->
                if (t.subList.size == 0) return@setOnItemChildClickListener
                val tagUnit = t.subList[position]
                when (view.id) {
                    R.id.tv_tag_name -> {
                        // The value stored here is what initView reads back next time to highlight
                        // the chosen stage.
                        spUtil().put("tag_e", tagUnit.stage)
                        // Screens opened from "userInfo" or "pointsMallHome" only close, so the
                        // caller sees the new stored stage. Any other or missing fromPage goes on
                        // to the main route.
                        if (fromPage == "userInfo" || fromPage == "pointsMallHome") {
                            finish()
                            return@setOnItemChildClickListener
                        }
                        // Routes to host "app", path "main", and finishes this screen only after
                        // the jump is made.
                        Router.with(this@TagEducationActivity)
                                .host("app")
                                .path("main")
                                .afterJumpAction { finish() }
                                .forward()
                    }
                }
            }
            findViewById<LinearLayout>(R.id.ll_education_tag).addView(view)
            // Runs inside the group loop, so each pass replaces the listener and the button ends
            // with one. The button closes the screen only when "first" is false; "first" counts as
            // true when the key is absent, and then a toast asks for a stage.
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                if (spUtil().getBoolean("first", true)) {
                    ToastUtils.showShort("请选择您的学历")
                } else {
                    finish()
                }
            }
        }
    }
}
