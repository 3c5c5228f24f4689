/*
 * Presenter that sends two Alipay order requests through launchRequest and passes each result or
 * error to the attached view; the safe calls on mView mean results are dropped when no view is
 * attached.
 */
package app.order.presenter

import app.base.ui.BasePresenter
import app.order.api.OrderApi
import app.order.view.AliPayView
import com.lanletro.baselibrary.bean.Response

class PayPresenter : BasePresenter<AliPayView>() {


    /**
     * 获取支付宝预支付
     */
    fun getAliPrePay(payPrice : Float, orderNum: String, orderName:String) {
        launchRequest(
                {
                    OrderApi.getInstance().aliPrePay(payPrice,orderNum,orderName)
                },
                { result: Response<String> ->
                    mView?.onGetAliPrePayResult(result.data)
                },

                { errMsg ->
                    mView?.onGetAliPrePayError(errMsg)
                }
        )
    }

    /**
     * The view gets true only when result.data exactly equals the success text; any other value,
     * including null, gives false.
     */
    fun checkAliPayReturn(orderNum: String) {
        launchRequest(
                {
                    OrderApi.getInstance().aliPayReturn(orderNum)
                },
                { result: Response<String> ->
                    mView?.onAliPayReturn("支付成功" == result.data)
                },
                {
                    // The error message is ignored here, so the view learns only that the check
                    // failed.
                    mView?.onCheckError()
                }
        )
    }
}
