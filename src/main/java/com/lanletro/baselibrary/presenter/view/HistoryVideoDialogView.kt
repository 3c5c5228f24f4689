/*
 * Marker view contract that adds no methods beyond BaseView.
 */
package com.lanletro.baselibrary.presenter.view

import com.lanletro.baselibrary.base.BaseView

interface HistoryVideoDialogView : BaseView
