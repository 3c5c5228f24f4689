/*
 * Lists coin rules as question and answer items, where each bean's TYPE decides how the answer
 * appears. Type 1 shows CONTENT as text and hides the image. Any other type hides the text and
 * loads BG_FILE as an image. Because getItemViewType returns TYPE, RecyclerView pools holders per
 * type, although every type inflates the same layout.
 */
package com.lanletro.evralin.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinRuleBean

class CoinRuleAdapter(private val list: List<CoinRuleBean>) :
    RecyclerView.Adapter<CoinRuleAdapter.CoinRuleHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinRuleHolder =
        CoinRuleHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_coin_rule, parent, false)
        )

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CoinRuleHolder, position: Int) {
        val bean = list[position]
        holder.tvQuestion.text = bean.NAME
        // Each branch sets both views' visibility, so a holder's state depends only on the bean it
        // is currently bound to.
        if (getItemViewType(position) == 1) {
            holder.tvAnswer.visibility = View.VISIBLE
            holder.ivImg.visibility = View.GONE
            holder.tvAnswer.text = bean.CONTENT
        } else {
            holder.tvAnswer.visibility = View.GONE
            holder.ivImg.visibility = View.VISIBLE
            holder.ivImg.loadImage(bean.BG_FILE.encodeUrl())
        }
    }

    /**
     * Any TYPE other than 1, such as 0 or 2, takes the image branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = list[position].TYPE

    class CoinRuleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView = itemView.findViewById(R.id.tv_question)
        val tvAnswer: TextView = itemView.findViewById(R.id.tv_answer)
        val ivImg: ImageView = itemView.findViewById(R.id.iv_rule)
    }
}
