/*
 * Offers a button that leads from a completed exchange to its order detail. The order id received
 * in the intent is forwarded to PLOrderDetailActivity, and this screen finishes first, so going
 * back from the detail does not return here. "继续兑换" opens the gift mall home the same way.
 */
package com.lanletro.pointsmall.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.pointsmall.R

class PLOrderSuccessActivity : BaseActivity() {

    companion object {
        fun start(context: Context, orderId: Int) {
            val intent = Intent(context, PLOrderSuccessActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Defaults to -1 when the extra is missing and is forwarded unchanged.
     */
    private val mOrderId: Int by lazy { intent.getIntExtra("orderId", -1) }

    override fun attachLayoutRes(): Int = R.layout.activity_pl_order_success

    override fun initView() {
        findViewById<TextView>(R.id.tvPLToOrderDetail).onClick {
            finish()
            PLOrderDetailActivity.start(this, mOrderId)
        }
        findViewById<TextView>(R.id.tvPLToConvert).onClick {
            finish()
            PLGiftListHomeActivity.start(this)
        }
    }
}
