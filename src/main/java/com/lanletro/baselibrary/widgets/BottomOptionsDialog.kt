/*
 * Bottom sheet that lists string options above a cancel entry. Cancel dismisses the sheet, while
 * tapping an option only reports its position to the registered listener, so the caller decides
 * whether to dismiss. Options can be replaced at any time through setOptionItems.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.onClick
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomOptionsDialog(context: Context) :
    BottomSheetDialog(context, R.style.BottomEnterDialogStyle) {
    private val recyclerView: RecyclerView
    private val tvCancel: TextView
    private val mAdapter: BottomOptionsAdapter
    private val mOptions: MutableList<String> = ArrayList()
    private var mOptionClickListener: OnOptionClickListener? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_item, null)
        recyclerView = rootView.findViewById(R.id.rv_item)
        tvCancel = rootView.findViewById(R.id.tv_cancel)
        tvCancel.onClick { dismiss() }
        mAdapter = BottomOptionsAdapter(mOptions)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        // With no listener set, option taps do nothing; the sheet stays open either way.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mOptionClickListener?.onOptionClick(position)
        }
        setContentView(rootView)
    }

    fun setOptionItems(options: List<String>) {
        // Refills the list already handed to the adapter in place rather than swapping in a new
        // one, then redraws all rows.
        mOptions.clear()
        mOptions.addAll(options)
        mAdapter.notifyDataSetChanged()
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        mOptionClickListener = listener
    }

    interface OnOptionClickListener {
        fun onOptionClick(position: Int)
    }

}
