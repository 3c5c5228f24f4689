/*
 * Renders one evaluation record per row and wires its buttons according to the fixed status the
 * whole adapter was built with. Status 3 routes to the evaluation page, 4 offers a solution page
 * when a plan exists plus a details view, and 5 offers details only. Navigation goes through
 * Router with the record's MYEVALUATE_ID. A video icon starts playback on one of two platforms
 * when the record carries replay data.
 */
package com.lanletro.usercenter.ui.evaluate

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.EvaluateListItemBean
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

class EvaluateListBaseAdapter(val context: Activity, data: MutableList<EvaluateListItemBean>, val status: Int) : BaseQuickAdapter<EvaluateListItemBean, BaseViewHolder>(R.layout.item_evaluate_list, data) {
    override fun convert(helper: BaseViewHolder, item: EvaluateListItemBean) {
        helper.setText(R.id.tv_title, item.COURSENAME)
        helper.setText(R.id.tv_time, item.COURSEDATE)
        helper.setText(R.id.tv_state, item.BUSINESS)
        // A null TEACHER falls back to the fixed label 考试规划师.
        helper.setText(R.id.tv_teacher_name, item.TEACHER ?: "考试规划师")
        // A null or empty TEACHER_IMAGE uses the bundled default avatar; otherwise the URL is
        // encoded before loading.
        if (item.TEACHER_IMAGE == null || item.TEACHER_IMAGE.isEmpty()) {
            helper.getView<ImageView>(R.id.iv_avatar)?.setImageResource(R.drawable.login_defualt_avatar)
        } else {
            helper.getView<ImageView>(R.id.iv_avatar)?.loadImageTwo(encodeUrl(item.TEACHER_IMAGE), true)
        }
        val btnSel = helper.getView<TextView>(R.id.btn_sel)
        val btnEvaluate = helper.getView<TextView>(R.id.btn_evaluate)
        val ivVideo = helper.getView<ImageView>(R.id.iv_video)
        // Any status other than 3, 4 or 5 leaves both buttons as the layout defines them.
        when (status) {
            EvaluateStatus.unEvaluate -> {
                btnSel?.visibility = View.GONE
                btnEvaluate?.text = "去评价"
                btnEvaluate?.setOnClickListener {
                    // Type 33 is passed unchanged to the blEvaluation route alongside the record
                    // id.
                    Router.with(context)
                            .host("base")
                            .path("blEvaluation")
                            .putString("evaluationID", item.MYEVALUATE_ID)
                            .putInt("type", 33)
                            .forward()
                }
            }
            EvaluateStatus.chaEvaluate -> {
                // An IS_PLAN of null, empty or 0 hides the solution button; any other value, such
                // as 1, shows it.
                if (item.IS_PLAN.isNullOrEmpty() || item.IS_PLAN == "0") {
                    btnEvaluate?.visibility = View.GONE
                } else {
                    btnEvaluate?.visibility = View.VISIBLE
                }
                btnEvaluate?.setOnClickListener {
                    Router.with(context).host("evaluateCenter")
                            .path("EVALUATESOLUTION")
                            .putString("id", item.MYEVALUATE_ID)
                            .forward()
                }
                // btnSel keeps its layout text here; only status 5 renames it.
                btnSel?.setOnClickListener {
                    Router.with(context).host("userCenter")
                            .path("blCheckEvaluationInfo")
                            .putString("evaluationID", item.MYEVALUATE_ID)
                            .forward()
                }
            }
            EvaluateStatus.haoEvaluate -> {
                btnEvaluate?.visibility = View.GONE
                btnSel?.text = "查看"
                btnSel?.setOnClickListener {
                    Router.with(context).host("userCenter")
                            .path("blCheckEvaluationInfo")
                            .putString("evaluationID", item.MYEVALUATE_ID)
                            .forward()
                }
            }
        }

        //回放规则：TOKEN 和 URL 走 gensee 平台，RECORDURL 走腾讯平台
        if (!item.RECORDURL.isNullOrEmpty() || (!item.TOKEN.isNullOrEmpty() && !item.URL.isNullOrEmpty())) {
            // The icon is shown when RECORDURL is set, or when TOKEN and URL are both set;
            // otherwise it is hidden.
            ivVideo?.visibility = View.VISIBLE
            ivVideo?.setOnClickListener {
                // When both kinds of replay data exist, the TOKEN/URL pair wins and RECORDURL is
                // ignored.
                if (!item.TOKEN.isNullOrEmpty() && !item.URL.isNullOrEmpty()) {
                    // The cast requires the adapter's Activity to be an AppCompatActivity, or the
                    // click throws ClassCastException.
                    PlayUtil().genseePlatform(context as AppCompatActivity,
                            true, item.URL,
                        item.TOKEN, "", "", "", item.MYEVALUATE_ID)
                } else if (!item.RECORDURL.isNullOrEmpty()) {
                    PlayUtil().tencentPlatform(context as AppCompatActivity,"0", "","",
                        item.RECORDURL, item.MYEVALUATE_ID,0)
                } else {
                    ToastUtils.showShort("暂无回放")
                }
            }
        } else {
            ivVideo?.visibility = View.GONE
        }
    }
}
