/*
 * Holds integer codes for three evaluation states: 3, 4 and 5.
 */
package com.lanletro.usercenter.ui.evaluate

object EvaluateStatus {
    const val unEvaluate = 3
    const val chaEvaluate = 4
    const val haoEvaluate = 5
}
