/*
 * Marker view contract for coupon choosing; it adds nothing beyond BaseView.
 */
package com.lanletro.ordercenter.presenter.view

import com.lanletro.baselibrary.base.BaseView

interface IChooseCouponView : BaseView {
}
