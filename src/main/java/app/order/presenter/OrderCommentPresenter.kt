package app.order.presenter

import app.base.ui.BasePresenter

/**
 * Typed on Any, so it is bound to no specific view interface.
 */
class OrderCommentPresenter : BasePresenter<Any>()
