/*
 * Presenter bound to IChooseCouponView that adds no members of its own to BasePresenter.
 */
package com.lanletro.ordercenter.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.ordercenter.presenter.view.IChooseCouponView

class ChooseCouponPresenter : BasePresenter<IChooseCouponView>() {

}
