/*
 * Binds newcomer task rows: the task image, the task name, the points reward, and a finished
 * marker.
 */
package com.lanletro.pointsmall.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.HomeNewTaskItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

// 主页新手任务Adapter
class PLHomeNewTaskAdapter(taskList: List<HomeNewTaskItemData>) :
    BaseQuickAdapter<HomeNewTaskItemData, BaseViewHolder>(R.layout.item_pl_home_new_task, taskList) {

    override fun convert(helper: BaseViewHolder, item: HomeNewTaskItemData?) {
        item?.run {
            val ivTaskImg = helper.getView<ImageView>(R.id.ivPLHomeNewTaskImg)
            // PICTURE is URL-encoded before loading; the second argument is passed to loadImage
            // unchanged.
            ivTaskImg.loadImage(encodeUrl(PICTURE), true)
            helper.getView<TextView>(R.id.tvPLHomeNewTaskName).text = TYPYNAME
            val tvTaskInfo = helper.getView<TextView>(R.id.tvPLHomeNewTaskInfo)
            // NUMBER is placed into fixed text, so a reward of 20 reads "可获得20分>>".
            tvTaskInfo.text = "可获得${NUMBER}分>>"
            // The reward colour is picked by an exact match on TYPYNAME against six known task
            // names; any other name leaves the text colour unchanged.
            when (TYPYNAME) {
                //首次报名免费课程
                "首次报名免费课程" -> {
                    tvTaskInfo.setTextColor(Color.parseColor("#FF4C67"))
                }
                //首次报名付费课程
                "首次报名付费课程" -> {
                    tvTaskInfo.setTextColor(Color.parseColor("#F18F41"))
                }
                //关注公众号
                "关注公众号" -> {
                    tvTaskInfo.setTextColor(Color.parseColor("#7D98FD"))
                }
                //完善学员档案
                "完善学员档案" -> {
                    tvTaskInfo.setTextColor(Color.parseColor("#FEB400"))
                }
                //设置学习阶段及兴趣标签
                "设置学习阶段及兴趣标签" -> {
                    tvTaskInfo.setTextColor(Color.parseColor("#2E93FD"))
                }
                //绑定微信
                "绑定微信" -> {
                    tvTaskInfo.setTextColor(Color.parseColor("#22C3BD"))
                }

            }
            val ivTaskFinish = helper.getView<ImageView>(R.id.ivPLHomeNewTaskFinish)
            // The finished marker shows only when STATUS is exactly 1; every other value hides it.
            ivTaskFinish.visibility = if (STATUS == 1) View.VISIBLE else View.GONE
        }
    }

}
