/*
 * Runs an Alipay app payment: tapping the pay button takes the text in the et field and
 * AES-decrypts it with AesUtil into an order string. That string goes to the Alipay PayTask on a
 * new background thread. When the SDK returns, its result map is posted back to the UI thread,
 * shown in the result view and turned into a toast on success or cancel. Separately, the presenter
 * created here delivers a pay URL through getPayUrlSuccess, which stores it in payUrl and echoes
 * it into the param view; the button path never reads that field.
 */
package com.lanletro.ordercenter.ui.activity

import com.alipay.sdk.app.PayTask
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.ordercenter.R
import app.order.presenter.OrderPayPresenter
import app.order.view.PayUrlView
import app.util.AesUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_order_pay.*

class OrderPayActivity : BaseMvpActivity<PayUrlView, OrderPayPresenter>(), PayUrlView {

    // BaseMvpActivity calls this to get the presenter paired with this PayUrlView; a new instance
    // is returned on every call.
    override fun createPresenter(): OrderPayPresenter {
        return OrderPayPresenter()
    }

    // An empty data string leaves payUrl and the param text unchanged, so a blank response never
    // wipes the previous value.
    override fun getPayUrlSuccess(response: Response<String>) {
        if (response.data.isNotEmpty()) {
            payUrl = response.data
            param.text = payUrl
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_order_pay
    }

    override fun initView() {
        super.initView()
        val alipayUrl = AesUtil.decrypt(encodeUrl)
        LogUtils.e("decrypt:$alipayUrl")

        button_pay.setOnClickListener {
            // The typed text is treated as encrypted order info, not a plain order string; payV2
            // decrypts it before it reaches the SDK.
            payV2(et.text.toString())
        }
    }

    // Whatever AesUtil.decrypt returns is passed on as is, and each tap starts a separate thread
    // for its own payment attempt.
    private fun payV2(orderInfo: String) {
        val alipayUrl = AesUtil.decrypt(orderInfo)
        val payRunnable = PayTaskRunnable(this@OrderPayActivity, alipayUrl)
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    // Keeps a strong reference to the activity for as long as the thread runs, because PayTask
    // needs it and runOnUiThread is called on it.
    private class PayTaskRunnable(activity: OrderPayActivity, v: String) : Runnable {
        private val activity: OrderPayActivity = activity
        private val payUrl: String = v

        /**
         * Declared inner so it can reach the enclosing runnable's activity. Only the statuses
         * "9000" (success) and "6001" (cancelled) produce a toast; any other status, or a missing
         * key, shows only the raw map in the result view.
         */
        private inner class PayResultRunnable(val payV2: Map<String, String>) : Runnable {
            override fun run() {
                activity.result.text = payV2.toString()
                val resultStatus: String? = payV2["resultStatus"]
                if (resultStatus != null) {
                    // 判断resultStatus 为9000则代表支付成功
                    when (resultStatus) {
                        "9000" -> {
                            ToastUtils.showShort("支付成功")
                        }
                        "6001" -> {
                            ToastUtils.showShort("操作已经取消")
                        }
                    }
                }
            }
        }

        /**
         * Runs on the thread started in payV2, so waiting for the payV2 SDK call here does not
         * freeze the UI.
         */
        override fun run() {
            //支付宝支付的核心代码
            val alipay: PayTask = PayTask(activity)
            //获取支付结果信息，第二个参数 =true 表示支付宝会在调用改方法后显示一个加载框
            var result = alipay.payV2(payUrl, true)
            LogUtils.e(result.toString())
            //需要将结果传递到UI主线程更新UI
            activity.runOnUiThread(PayResultRunnable(result))
        }
    }

    // Initialised when the activity is constructed, so it already holds its value when initView
    // reads it.
    private val encodeUrl: String = "OO2rdxGJcVWhfzFfZIB3KQvCxqLSNZQvz6NVV+3CRadup1pEQy0sTqB5bWyHF45GcxiC5XQAZjHDkTgVR4BjORruP9+TKauDDwAtX/wf4criGbSFzsdcw9eS0izb7/Ax4e2Jnr7CUDb91Lt/QVTqo/4d0ygoePglSJW62IS+gO9nyUG0Boc/cJ6pRmtGwUU70TbnPliYcoemF/JU8jBRZy2mvFN+Z45ca6A0oWEAVKJ0Xl4TJFEMfT/WZ8BtHOP3yVzry7AoUwvJ3pE5VjyGW8lv+ugNJ2D6T5dn6IaWSgFQ63rJhd7LBAjJHVxHzekTT0Qpon45MAcawUeIlL5uIeeOJuakAVl64q906ZxGWSD7r/k+bY5UxOHjmEkYZWpSO7xkmLoP/IdlG3gY0KIzs+8P0gvN+mRw9RPmPoRckw5cmECU6C9ufe+9gg4kvLPtLasp9qN9BVXmjT3At6ga8CBk/1Aeg1SlKK+CtyTwoeuEuvsiq5oaEAGe4lDoYkbHwK2OUKHucQYdDfj+gyOUpgIJ8rpwzzpO8nTFDo2ajx2lK2PEwKNEHIsYLC4NGbR+yK8hZdU4TQS8wJ9Vzp3ABRkIs7E+gOdFkgWipOYkzEnGsuiI/GwwtSdNi+H/aQXDa46ttZ2Zq+rDBiDgVoc2MftnvMJFE5c/awMLUpjE6tdr1RTX30nJS12iaY6/g5RviQmsw6x1HtMDJgsrGI1owbMaBNDgAmHEg7g/Hd/nq1W48wbk93sQQESyKnORaYqlaSpeOogsFIj/5FUD6cCduU+X7ae2iYAYm04cKv3SCwU2yiRlSGZbCOpnKprLOaUGvoMQiHR69U6d6lo3JwMy8yz6W1x1NNuaV9glZHrUKCN/B55tRH5IA8cpKHoajrgZD+71CllPmt94qu+9bBdri3yNi0NzXFVBRLx1GxKMRFKEgcQao70S+IN+A7QeObvaC8RIk7vgftuxHd5u3kIMsjBQshB8FjdErv9USipkSJa0Wy7oiJcwk5mIIy+BxbO6kadFkQ0RW6/ucdVqE4nLdwpRq3V8Nmx1Dxzo109xJuidkjdzsYSkDpaYTBQV9Dblz+0/YLTRLGDP97KU9gKN6nUhBu90O3qR4kwfNuUlxj16Et6CXDKkLW0pnqfg9Q2PEwhQAzGBU7OzvyWxS4OBc1d8wYz5hwI2FFdkUTOblkG4nY9AMQrHVF2pSI+XhEFk0heETAZ137lfYG/vadEfFhVgNh97x2mSa/gjXS7LL5mpnMTBYAfj7RViWeTNGWjr9wVTH1OHQ38tauST1RJWqk0mYRkIoP35WOep5iivCATsWPsRNaAk6mMHBHlTcxQzwevVmI5yykHdrst/4mESy60agBbv4oLJWtXFgEWh3ks="
    // Starts with a fixed default and is replaced only by a non-empty response in
    // getPayUrlSuccess.
    private var payUrl: String = "alipay_sdk=alipay-sdk-php-easyalipay-20191227&app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22%5Cu6211%5Cu662f%5Cu6d4b%5Cu8bd5%5Cu6570%5Cu636e%2C%5Cu5546%5Cu54c1%5Cu540d%5Cu79f0%5Cu65e5%5Cu8bed0-N2%5Cu9636%5Cu6bb5%5Cu8c6a%5Cu534e%5Cu7cbe%5Cu54c112%5Cu4eba%5Cu73ed191201%5Cu6d4b%5Cu8bd5%5Cu6570%5Cu636e%22%2C%22subject%22%3A%22%5Cu65e5%5Cu8bed0-N2%5Cu9636%5Cu6bb5%5Cu8c6a%5Cu534e%5Cu7cbe%5Cu54c112%5Cu4eba%5Cu73ed191201%5Cu6d4b%5Cu8bd5%5Cu6570%5Cu636e%22%2C%22out_trade_no%22%3A%2220200302000048%22%2C%22total_amount%22%3A0.01%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fapi.payment.example%2Fexam_app%2Fv1%2Falipays%2Fnotify&sign_type=RSA2&timestamp=2020-03-03+14%3A24%3A58&version=1.0&sign=YrSGANfwwXDfaLbmQbaf8RTPcn0iokvEch3dSmalTdhtXNaT9R9eT6VD7TNJCqV1A9%2FxGZ%2FPP%2FbEI87SgRo0x2ch8JZmPq7Lb8K%2BBe3gh4Gco7KQRphwPQTFLtshVMsLMwCgYrvkmKL6e0nwEBbqNRuf%2BFQwFRQECGw7TeXyTUOQJVuu5V3hdauie0krqqMNijfKOlrmMYY0gm8tyuDxCdqnu2cmYCuskRmdjwSgJMOyMoGvAMgm%2BfNHwjdPSo5QtmYTFcl5zKv6Kp48Dc0JZ%2FMPqmh%2Bn73bcZljNfQKjYfQCHWdDs1E4SbDPj0A2Bst7KbRbI%2BSHUri7s9Wf5UG5w%3D%3D"
}
