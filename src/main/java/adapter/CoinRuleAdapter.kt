/*
 * Lists coin rules as question-and-answer rows, where each item's TYPE decides whether the answer
 * is text or a loaded image. getItemViewType hands TYPE to RecyclerView, and onBindViewHolder
 * reads it back to choose which answer view is shown. The question text is set on every row.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.base.ext.encodeUrl
import app.core.base.ext.loadImage
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinRuleBean

/**
 * 金币规则适配器
 */

class CoinRuleAdapter(private val list: List<CoinRuleBean>) :
    RecyclerView.Adapter<CoinRuleAdapter.CoinRuleViewHolder>() {

    /**
     * 创建 Viewholder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinRuleViewHolder {
        // Every type inflates the same layout, which holds both the text answer view and the image
        // answer view.
        return CoinRuleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_coin_rule, parent, false)
        )
    }

    /**
     * 获取item数量
     */
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * 绑定 Viewholder
     */
    override fun onBindViewHolder(holder: CoinRuleViewHolder, position: Int) {
        val coinRuleBean = list[position]
        holder.tvQuestion.text = coinRuleBean.NAME

        // Type 1 is text; any other value, such as 2, is treated as an image.
        if (getItemViewType(position) == 1) {
            // 文本
            holder.tvAnswer.visibility = View.VISIBLE
            holder.ivImg.visibility = View.GONE
            holder.tvAnswer.text = coinRuleBean.CONTENT
        } else {
            // 图片
            holder.tvAnswer.visibility = View.GONE
            holder.ivImg.visibility = View.VISIBLE
            // The BG_FILE path is URL-encoded before it is handed to the image loader.
            holder.ivImg.loadImage(coinRuleBean.BG_FILE.encodeUrl())
        }

    }

    /**
     * 获取 item 类型：文本 或者 图片
     */
    override fun getItemViewType(position: Int): Int {
        // Returning TYPE makes RecyclerView keep a separate holder pool for each distinct TYPE
        // value.
        return list[position].TYPE
    }

    /**
     * ViewHolder
     */
    class CoinRuleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvQuestion: TextView = view.findViewById(R.id.tv_question)
        val tvAnswer: TextView = view.findViewById(R.id.tv_answer)
        val ivImg: ImageView = view.findViewById(R.id.iv_rule)
    }
}
