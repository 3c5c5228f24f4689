package app.order.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.base.BaseView

/**
 * Typed on BaseView, so it is bound to no specific view interface.
 */
class OrderRefundPresenter : BasePresenter<BaseView>()
