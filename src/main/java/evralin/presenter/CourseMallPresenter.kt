/*
 * Loads the course mall screen for a main id from two LearnApi calls and delivers both results to
 * the view in one callback. Each call is wrapped by launchForResult inside its own async block,
 * and the outcome is judged only after both are awaited. A non-Success from either gives the view
 * a fixed error string, while the second tryCacheOnUI lambda passes its argument to onError.
 */
package evralin.presenter

import app.base.ui.BasePresenter
import app.learn.api.LearnApi
import app.model.Result
import app.model.request.ListParams
import app.model.request.PageTypeParams
import com.lanletro.evralin.bean.CoinGoodsList
import com.lanletro.evralin.bean.CourseMallData
import kotlinx.coroutines.async
import view.CourseCoinMallView

class CourseMallPresenter : BasePresenter<CourseCoinMallView>() {

    fun getCourseCoinMall(mainId: String) {
        val courseMallParam = PageTypeParams("17412",
            "23899", "7", mainId,
            "17412").params
        val coinGoodsParams = ListParams("18411",
            "23900",
            1,
            0,
            20,
            "17412",
            mainId,
            "YOUR_APP_ID").params
        tryCacheOnUI({
            // Both requests run in parallel; the view is only fed when both succeed
            val courseMallDef = async {
                launchForResult {
                    LearnApi.instance.getCourseMall(courseMallParam)
                }
            }
            val coinGoodsDef = async {
                launchForResult {
                    LearnApi.instance.getCoinGoodsList(coinGoodsParams)
                }
            }
            // Both async blocks are already running, so awaiting in this order still waits only
            // about as long as the slower call.
            val courseMallRes = courseMallDef.await()
            val coinGoodsRes = coinGoodsDef.await()
            if (courseMallRes is Result.Success && coinGoodsRes is Result.Success) {
                mView?.onGetCourseCoinMall(courseMallRes.data.data as CourseMallData,
                    coinGoodsRes.data.data as CoinGoodsList)
            } else {
                mView?.onError("加载数据失败")
            }
        }, {
            mView?.onError(it)
        })
    }
}
