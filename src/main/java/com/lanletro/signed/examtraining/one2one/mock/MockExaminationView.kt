/*
 * Defines the view that the mock exam presenter fills with list rows.
 */
package com.lanletro.signed.examtraining.one2one.mock

import com.lanletro.signed.MockExaminationBean
import com.lanletro.signed.SignedBaseView

interface MockExaminationView : SignedBaseView {

    /**
     * 显示模考列表
     */
    fun showMockExaminationList(list: List<MockExaminationBean>)
}
