/*
 * Builds a stage picker from a fixed JSON string and lets the user choose one stage before moving
 * on to a direction screen. initView parses the JSON into a TagResponse, then for each top-level
 * stage inflates a title plus a three-column grid and appends it to ll_education_tag. The last
 * choice, stored under "tag_e", goes into each adapter. Tapping an item stores its stage text
 * under "tag_e", opens TagDirectionActivity and finishes this screen.
 */
package com.lanletro.classapp.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.tmpSp
import com.lanletro.classapp.R
import com.lanletro.course.tag.TagAdapter
import com.lanletro.course.tag.TagDirectionActivity
import app.course.tag.TagPresenter
import app.course.tag.TagResponse
import app.course.tag.TagView
import com.blankj.utilcode.util.GsonUtils
import kotlinx.android.synthetic.main.activity_tag_education.ll_education_tag

class TagEducationActivity : BaseMvpActivity<TagView, TagPresenter>() {

    /**
     * Four stages with ids 0 to 3, each with a title and a subList. The sub-entries number 3, 4, 3
     * and 1, each carries a parentId equal to its stage id, and all start with isSelected false.
     * Editing this string changes the screen directly, since nothing else supplies the stages.
     */
    val tagEduBeanJson = "{\n" +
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

    override fun createPresenter(): TagPresenter = TagPresenter()

    override fun attachLayoutRes(): Int = R.layout.activity_tag_education

    override fun initView() {
        super.initView()
        // The stage stored by an earlier tap; each adapter gets it along with its list.
        val tagName = tmpSp().getString("tag_e")
        val tagEduBean = GsonUtils.fromJson(tagEduBeanJson, TagResponse::class.java)
        val inflater = LayoutInflater.from(this)
        tagEduBean.data.forEach { l ->
            val recyclerViewParent = inflater.inflate(R.layout.item_stage_layout, null)
            val data = l.subList
            val mAdapter = TagAdapter(data, tagName)
            val tv_tag_name = recyclerViewParent.findViewById<TextView>(R.id.tv_tag_name)
            tv_tag_name.text = l.stageTitle
            // The padding values are in pixels, not dp.
            recyclerViewParent.findViewById<TextView>(R.id.tv_tag_name).setPadding(10, 5, 10, 5)
            val recyclerView = recyclerViewParent.findViewById<RecyclerView>(R.id.recyclerView)
            // Three columns, so the stage with four entries wraps onto a second row.
            recyclerView.layoutManager = GridLayoutManager(this, 3)
            recyclerView.adapter = mAdapter
            recyclerView.itemAnimator = DefaultItemAnimator()
            mAdapter.bindToRecyclerView(recyclerViewParent.findViewById(R.id.recyclerView))
            // The adapter was built from this same subList, so the click position indexes it
            // directly. The size check skips stages with no entries, and only clicks on the
            // tv_tag_name child react.
            mAdapter.setOnItemChildClickListener { _, view, position ->
                if (l.subList.size != 0) {
                    val data1 = l.subList[position]
                    when (view.id) {
                        R.id.tv_tag_name -> {
                            tmpSp().put("tag_e", data1.stage)
                            val intent = Intent()
                            intent.setClass(this@TagEducationActivity, TagDirectionActivity::class.java)
                            startActivity(intent)
                            finish()
                        }

                    }
                }
            }
            ll_education_tag.addView(recyclerViewParent)
        }
    }
}
