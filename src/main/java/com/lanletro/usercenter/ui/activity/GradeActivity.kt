/*
 * Shows a list of education levels passed in as a JSON array string and returns the tapped one to
 * the caller. sendIntent starts this screen for a result with REQUESTCODE. initView parses the
 * extra into GradeBean objects and shows them through CradeAdapter. On an item child click it puts
 * the chosen bean under "grade" in its own intent, sets result code 1092 and finishes.
 */
package com.lanletro.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.GradeBean
import com.blankj.utilcode.util.GsonUtils

class GradeActivity : BaseActivity() {
    companion object {
        private const val GRADES = "GRADES"
        const val REQUESTCODE = 819
        fun sendIntent(context: Activity, grades: String) {
            val intent: Intent = Intent(context, GradeActivity::class.java)
            intent.putExtra(GRADES, grades)
            context.startActivityForResult(intent, REQUESTCODE)
        }
    }

    private lateinit var mCradeAdapter: CradeAdapter
    private var selectedGradeBean: GradeBean? = null

    private var gradesJson: String = ""
    private var gradesLists: List<GradeBean> = mutableListOf<GradeBean>()
    override fun attachLayoutRes(): Int = R.layout.activity_country
    override fun initView() {
        findViewById<TitleBar>(R.id.tv_titlebar).setTitleText("学历选择")

        // A missing extra becomes an empty string before parsing.
        gradesJson = intent.getStringExtra(GRADES) ?: ""
        gradesLists =
            GsonUtils.fromJson(gradesJson, Array<GradeBean>::class.java).toList()
        mCradeAdapter = CradeAdapter(this, gradesLists)
        findViewById<RecyclerView>(R.id.rcy_country).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mCradeAdapter
        }
        // Reuses the launching intent as the result intent, so the result still carries the GRADES
        // extra alongside "grade".
        mCradeAdapter.setOnItemChildClickListener { adapter, view, position ->
            intent.putExtra("grade", gradesLists[position])
            setResult(1092, intent)
            finish()
        }
    }
}
