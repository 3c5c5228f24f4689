/*
 * Requests product types from SignedApi with fixed parameters plus the current user id and caches
 * them in mProductTypes. The view's loading dialog is shown first and dismissed on both success
 * and failure. On success the cache is replaced and the first type is applied.
 */
package com.lanletro.signed.examtraining

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.ProductTypeBean
import com.lanletro.signed.SignedApi

class ExamTrainingPresenter : BasePresenter<ExamTrainingView>() {

    /**
     * The activity reads this cache to decide whether tapping the label needs a new request.
     */
    var mProductTypes = ArrayList<ProductTypeBean>()

    /**
     * A showWindow value of true also opens the picker after a successful load.
     */
    fun getProductType(showWindow: Boolean) {
        val map = ArrayMap<String, Any>().apply {
            put("tableId", 470)
            put("pageId", 36887)
            put("mainId", UserConfig.getInstance().userId)
            put("source", 1)
            put("isInterFace", 1)
        }

        mView?.showLoadingDialog()
        launchRequest(
            {
                SignedApi.instance.getProductType(map)
            },
            {
                mView?.dismissLoadingDialog()
                mProductTypes.clear()
                mProductTypes.addAll(it.data.rows)
                if (showWindow) {
                    mView?.showTypeWindow(mProductTypes)
                }
                // An empty result applies no type, so the label keeps its previous text and tag.
                if (mProductTypes.isNotEmpty()) {
                    mView?.showType(mProductTypes[0])
                }
            },
            {
                // A failure leaves the cache as it was.
                mView?.dismissLoadingDialog()
            }
        )
    }

}
