/*
 * Shows the screen after a payment. initView reads the order id from the intent, wires the save
 * and order-detail buttons and a right-side title button, then shows a loading dialog and asks the
 * presenter for a QR code. The view callbacks getQrCodeSuccess and getQrCodeError both dismiss
 * that dialog. On success the image is loaded at a fixed size into the ImageView and kept in
 * qrCodeImage, which the save button later writes to the gallery. The title button closes the
 * screen and posts a PaySuccessEvent carrying the order id.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.classapp.R
import com.lanletro.classapp.presenter.PaySuccessPresenter
import com.lanletro.classapp.presenter.bean.QrCodeBean
import com.lanletro.classapp.presenter.view.PaySuccessView
import com.lanletro.ordercenter.ui.activity.OrderDetailActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

import org.greenrobot.eventbus.EventBus

class PaySuccessActivity : BaseMvpActivity<PaySuccessView, PaySuccessPresenter>(),
    PaySuccessView, View.OnClickListener {

    override fun createPresenter(): PaySuccessPresenter {
        return PaySuccessPresenter()
    }

    /**
     * Stays null until the QR image finishes loading, so the save button has no effect before
     * then.
     */
    private var qrCodeImage: Bitmap? = null
    private var orderId = ""

    override fun initView() {
        super.initView()
        // Calling toString() on a missing extra gives the text "null", not an empty string.
        orderId = intent.getStringExtra("orderId").toString()
        findViewById<TextView>(R.id.tv_save_img).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_order_select).setOnClickListener(this)
        val titleRightTv = TextView(this)
        titleRightTv?.textSize = 14f
        titleRightTv?.text = "完成"
        titleRightTv?.setTextColor(
            ContextCompat.getColor(
                this@PaySuccessActivity,
                R.color.common_text_black_color
            )
        )
        findViewById<TitleBar>(R.id.title_bar).setRightView(titleRightTv)
        findViewById<TitleBar>(R.id.title_bar).onRightClick {
            finish()
            // finish() only schedules teardown, so this post still runs inside the same handler.
            EventBus.getDefault().post(PaySuccessEvent(orderId))
        }
        showLoadingDialog("请稍等")
        // Must come after showLoadingDialog, because both result callbacks dismiss the dialog.
        mPresenter?.getQrCode(orderId)
    }

    override fun attachLayoutRes(): Int = R.layout.activity_paysuccess

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_save_img -> {
                // Taps made before the bitmap arrives, or after a failed load, are ignored.
                qrCodeImage?.let {
                    BitmapUtils.saveImageToGallery(this, it)
                    ToastUtils.showShort("保存成功！")
                }
            }
            R.id.tv_order_select -> {
                OrderDetailActivity.startIntent(this@PaySuccessActivity, orderId, false, true)
            }
        }
    }

    override fun getQrCodeError(errMsg: String) {
        dismissLoadingDialog()
        // The error is only logged, so qrCodeImage stays null and saving remains inert.
        LogUtils.i(errMsg)
    }

    override fun getQrCodeSuccess(qrCodeBean: QrCodeBean) {
        dismissLoadingDialog()
        val imgurl = qrCodeBean.qrCode
        // A null qrCode leaves the ImageView empty.
        if (imgurl != null) {
            // The callback hands back the bitmap requested at 209 by 209. It is cached for saving
            // and also set on the view.
            CommenOpenUtil.loadFixedSizeBitmap(
                this,
                findViewById(R.id.iv_code),
                imgurl,
                209,
                209
            ) {
                qrCodeImage = it
                findViewById<ImageView>(R.id.iv_code).setImageBitmap(it)
            }
        }
    }


}
