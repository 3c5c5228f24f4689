/*
 * Shows coin-reward goods in a RecyclerView, one row per item, each with a picture, its coin
 * threshold, two connecting lines and a ring. A row is drawn light when the current coin count
 * reaches its threshold and grey otherwise. Every row therefore depends on one shared value,
 * currCoin, which updateCurrCoin replaces before redrawing the list.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.base.ext.encodeUrl
import app.core.base.ext.loadImage
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinGoodsBean

class CoinGoodsAdapter(private val context: Context, private val list: List<CoinGoodsBean>, private var currCoin: Int)
    : RecyclerView.Adapter<CoinGoodsAdapter.CoinGoodsViewHolder>() {

    /**
     * Every row's colours depend on currCoin, so the whole data set is invalidated rather than a
     * single item.
     */
    fun updateCurrCoin(currCoin: Int) {
        this.currCoin = currCoin
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinGoodsViewHolder {
        return CoinGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coin_goods, parent,false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CoinGoodsViewHolder, position: Int) {
        val coinGoodsBean = list[position]
        // A row counts as reached when currCoin is at least NUM: with 50 coins, an item needing 50
        // is light and one needing 60 is grey.
        val isReward = if (currCoin >= coinGoodsBean.NUM) true else false

        holder.flBubble.setBackgroundResource(if (isReward) R.drawable.bg_bubble_light else R.drawable.bg_bubble_grey)
        holder.ivGoodsPic.loadImage(coinGoodsBean.BG_FILE.encodeUrl())
        // Both lines and the ring take the same light or grey state as the bubble, so a row is
        // always styled one way.
        holder.lineLeft.setBackgroundColor(ContextCompat.getColor(context, if (isReward) R.color.bg_coin_goods_light else R.color.bg_coin_goods_grey))
        holder.lineRight.setBackgroundColor(ContextCompat.getColor(context, if (isReward) R.color.bg_coin_goods_light else R.color.bg_coin_goods_grey))
        holder.ringView.setBackgroundResource(if (isReward) R.drawable.circle_coin_goods_light else R.drawable.circle_coin_goods_grey)
        holder.tvCoinNum.text = "${coinGoodsBean.NUM}"

    }

    /**
     * Looks up the row's child views once, when the holder is created, so that binding only sets
     * their contents.
     */
    class CoinGoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flBubble:FrameLayout = view.findViewById(R.id.fl_bubble)
        val ivGoodsPic:ImageView = view.findViewById(R.id.iv_goods_pic)
        val lineLeft:View = view.findViewById(R.id.view_line_left)
        val ringView: View = view.findViewById(R.id.view_ring)
        val lineRight:View = view.findViewById(R.id.view_line_right)
        val tvCoinNum:TextView = view.findViewById(R.id.tv_coin_num)
    }
}
