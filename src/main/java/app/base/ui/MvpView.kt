package app.base.ui

/**
 * 表示一个视图，包含了使用的数据，UI组件
 */
interface MvpView {
    /**
     * 显示消息
     * @param msg
     */
    fun showMsg(msg: String)

    /**
     * 请求接口失败
     * @param errMsg
     */
    fun onError(errMsg: String?)

}
