/*
 * Adds to SignedBaseView the callback that receives the loaded rows.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.fragment.testpaper

import com.lanletro.signed.SignedBaseView
import com.lanletro.signed.TestPaperWorkBean

interface TestPaperWorkView: SignedBaseView {
    fun showTestPaperWorkList(list: List<TestPaperWorkBean>)
}
