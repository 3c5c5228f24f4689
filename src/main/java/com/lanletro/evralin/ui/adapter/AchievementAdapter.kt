/*
 * Supplies a fixed set of four achievement rows to a list widget, with no data source behind it.
 * getCount fixes the row count at four, and getView fills each row from a hard-coded table keyed
 * by position. getItem returns an empty string and getItemId echoes the position, so row content
 * can't be read back through the adapter.
 */
package com.lanletro.evralin.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.evralin.R

class AchievementAdapter (private val mContext: Context) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each call inflates a fresh row with no parent and does not reuse convertView.
        val rootView: View = LayoutInflater.from(mContext).inflate(R.layout.item_achievement, null)
        val ivIcon = rootView.findViewById<ImageView>(R.id.iv_level_icon)
        val tvName = rootView.findViewById<TextView>(R.id.tv_level_name)
        val tvCount = rootView.findViewById<TextView>(R.id.tv_level_count)

        // Position modulo 4 picks the entry. Position 1 gives the second name, count x3 and
        // drawable level2. Since getCount is 4, only positions 0 to 3 ever reach this.
        when (position % 4) {
            0 -> {
                tvName.text = "大能手"
                tvCount.text = "x4"
                ivIcon.setImageResource(R.drawable.level1)
            }
            1 -> {
                tvName.text = "大王峰"
                tvCount.text = "x3"
                ivIcon.setImageResource(R.drawable.level2)
            }
            2 -> {
                tvName.text = "小能手"
                tvCount.text = "x4"
                ivIcon.setImageResource(R.drawable.level3)
            }
            3 -> {
                tvName.text = "小蜜蜂"
                tvCount.text = "x1"
                ivIcon.setImageResource(R.drawable.level4)
            }
        }

        return rootView
    }

    override fun getItem(position: Int): Any {
        return ""
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return 4
    }
}
