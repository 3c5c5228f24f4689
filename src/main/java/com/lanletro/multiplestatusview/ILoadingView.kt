/*
 * Contract a loading view implements so its host can start and stop its animation.
 */
package com.lanletro.multiplestatusview

interface ILoadingView {
    /**
     * 开启loading动画
     */
    fun startAnim()

    /**
     * 停止loading动画
     */
    fun stopAnim()
}
