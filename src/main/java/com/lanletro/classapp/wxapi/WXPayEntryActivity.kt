/*
 * Receives WeChat API callbacks for payments and mini-program launches and closes itself after
 * each response. onCreate builds an IWXAPI and hands it the launching intent, and onNewIntent
 * stores a new intent and passes it through the same api, so onResp runs in either case. Payment
 * results go out on EventBus as a WxPayResultEvent carrying the error code, while mini-program
 * launch responses only log their extMsg.
 */
package com.lanletro.classapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import com.lanletro.baselibrary.bean.event.WxPayResultEvent
import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api:IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //此处加入沉浸式状态栏代码
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api?.handleIntent(intent, this);
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this);

    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if(resp is PayResp){
            EventBus.getDefault().post(WxPayResultEvent(resp.errCode))
        }else if(resp!!.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            val launchResp = resp as WXLaunchMiniProgram.Resp
            val extMsg = launchResp.extMsg
            LogUtils.e("小程序==$extMsg")
        }
        // finish runs after every response, including types matched by neither branch.
        finish()
    }

}
