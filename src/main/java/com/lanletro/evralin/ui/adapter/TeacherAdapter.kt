/*
 * Feeds an AdapterView a fixed two rows, inflating item_teacher_learn anew for each row. Only the
 * name color is set, based on the course type. getItem returns an empty string and item ids equal
 * positions.
 */
package com.lanletro.evralin.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanletro.evralin.R
import com.lanletro.evralin.common.CourseType

class TeacherAdapter(private val mContext: Context, private val mCourseType:Int) : BaseAdapter() {


    override fun getView(position: Int, converView: View?, parent: ViewGroup?): View {

        val view = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_learn, null)
        view.findViewById<ImageView>(R.id.iv_avatar)

        val teacherName = view.findViewById<TextView>(R.id.tv_name)
            // mCourseType 0 selects common_text_sub_color, and any other value selects
            // common_white.
            teacherName.setTextColor(ContextCompat.getColor(mContext,
                if(mCourseType == CourseType.EXPERIENCE)
                    R.color.common_text_sub_color
                else
                    R.color.common_white))
        return view
    }

    override fun getItem(position: Int): Any {
        return ""
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // Fixed at two, so getView only ever receives position 0 or 1.
        return 2
    }
}
