/*
 * Builds the route table for the "base" host. After the parent's initMap, it stores five
 * RouterBean entries in routerBeanMap under string keys, each holding an empty description and a
 * target class.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.baselibrary.activity.QRCodeScanActivity;
import com.lanletro.baselibrary.audio.VideoPipFlutterActivity;
import com.lanletro.baselibrary.evaluate.EvaluateActivity;
import com.lanletro.baselibrary.live.PlayActivity;
import com.lanletro.baselibrary.officeWebview.OfficeWebViewActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = base 的实现类
 */
public final class BaseRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        // Runs first so that the parent's handling of routerBeanMap comes before these entries.
        super.initMap();
        RouterBean evaluateActivityBean = new RouterBean();
        evaluateActivityBean.setDesc("");
        evaluateActivityBean.setTargetClass(EvaluateActivity.class);
        routerBeanMap.put("base/blEvaluation", evaluateActivityBean);

        RouterBean videoPipFlutterActivityBean = new RouterBean();
        videoPipFlutterActivityBean.setDesc("");
        videoPipFlutterActivityBean.setTargetClass(VideoPipFlutterActivity.class);
        routerBeanMap.put("base/play", videoPipFlutterActivityBean);

        RouterBean playActivityBean = new RouterBean();
        playActivityBean.setDesc("");
        playActivityBean.setTargetClass(PlayActivity.class);
        routerBeanMap.put("base/gseeLive", playActivityBean);

        RouterBean qRCodeScanActivityBean = new RouterBean();
        qRCodeScanActivityBean.setDesc("");
        qRCodeScanActivityBean.setTargetClass(QRCodeScanActivity.class);
        routerBeanMap.put("base/QRCodeScanAty", qRCodeScanActivityBean);

        // This key starts with "app/", not "base/", so this entry sits in the base router's map
        // under an app prefix. A lookup must use "app/OfficeWebViewActivity" exactly as written.
        RouterBean officeWebViewActivityBean = new RouterBean();
        officeWebViewActivityBean.setDesc("");
        officeWebViewActivityBean.setTargetClass(OfficeWebViewActivity.class);
        routerBeanMap.put("app/OfficeWebViewActivity", officeWebViewActivityBean);

    }
    /**
     * Returns "base", which matches the first four keys but not the "app/OfficeWebViewActivity"
     * key.
     */
    @Override
    public String getHost(){
        return "base";
    }
}
