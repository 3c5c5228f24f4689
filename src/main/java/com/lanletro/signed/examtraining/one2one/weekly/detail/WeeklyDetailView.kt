/*
 * Defines the contract that the weekly detail presenter drives, extending SignedBaseView.
 */
package com.lanletro.signed.examtraining.one2one.weekly.detail

import com.lanletro.signed.SignedBaseView
import com.lanletro.signed.WeeklyDetailBean

/**
 *  ================================================
 *  Class comment：周信息详情 View
 *  ================================================
 */
interface WeeklyDetailView : SignedBaseView {
    /**
     * Receives the response data once a successful request has closed the dialog.
     */
    fun showMessage(message: WeeklyDetailBean)
}
