/*
 * Builds the route table for the "app" host. initMap creates one RouterBean per screen, each with
 * an empty description and a target class, and stores it in the inherited routerBeanMap under a
 * "host/path" string key. getHost reports "app", the text every key in this class starts with.
 * initMap is the only place entries are added here, so it must run before the map is read.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.classapp.presenter.ui.activity.BLwkWebViewActivity;
import com.lanletro.classapp.presenter.ui.activity.CommenWebActivity;
import com.lanletro.classapp.presenter.ui.activity.EasyWebActivity;
import com.lanletro.classapp.presenter.ui.activity.FlutterViewActivity;
import com.lanletro.classapp.presenter.ui.activity.MainActivity;
import com.lanletro.classapp.presenter.ui.activity.PaySuccessActivity;
import com.lanletro.classapp.presenter.ui.activity.PreviewPictureActivity;
import com.lanletro.classapp.presenter.ui.activity.TBSReaderActivity;
import com.lanletro.classapp.presenter.ui.activity.VIPWebActivity;
import com.lanletro.classapp.presenter.ui.activity.YearBillWebActivity;
import com.lanletro.classapp.sharepage.WXSharePageActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = app 的实现类
 */
public final class AppRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        // The parent's initMap runs before any put below, so these entries are added after
        // whatever it does with routerBeanMap.
        super.initMap();
        // Each route takes four steps in the same order: create the bean, give it a description,
        // set the class to open, and put it under its key. A new route should follow the same
        // shape.
        RouterBean bLwkWebViewActivityBean = new RouterBean();
        bLwkWebViewActivityBean.setDesc("");
        bLwkWebViewActivityBean.setTargetClass(BLwkWebViewActivity.class);
        // The key joins host and path with a slash, so "app" plus "blwkwebview" gives
        // "app/blwkwebview". The text is stored exactly as written, case included.
        routerBeanMap.put("app/blwkwebview", bLwkWebViewActivityBean);

        RouterBean flutterViewActivityBean = new RouterBean();
        flutterViewActivityBean.setDesc("");
        flutterViewActivityBean.setTargetClass(FlutterViewActivity.class);
        routerBeanMap.put("app/flutter", flutterViewActivityBean);

        RouterBean mainActivityBean = new RouterBean();
        mainActivityBean.setDesc("");
        mainActivityBean.setTargetClass(MainActivity.class);
        routerBeanMap.put("app/main", mainActivityBean);

        RouterBean wXSharePageActivityBean = new RouterBean();
        wXSharePageActivityBean.setDesc("");
        wXSharePageActivityBean.setTargetClass(WXSharePageActivity.class);
        // Keys mix letter case, as in "app/WxSharePageAty" here and "app/PAYSUCCESSATY" further
        // down, so callers must give each key exactly as stored.
        routerBeanMap.put("app/WxSharePageAty", wXSharePageActivityBean);

        RouterBean commenWebActivityBean = new RouterBean();
        commenWebActivityBean.setDesc("");
        commenWebActivityBean.setTargetClass(CommenWebActivity.class);
        routerBeanMap.put("app/commenWebView", commenWebActivityBean);

        RouterBean previewPictureActivityBean = new RouterBean();
        previewPictureActivityBean.setDesc("");
        previewPictureActivityBean.setTargetClass(PreviewPictureActivity.class);
        routerBeanMap.put("app/PreviewPictureAty", previewPictureActivityBean);

        RouterBean easyWebActivityBean = new RouterBean();
        easyWebActivityBean.setDesc("");
        easyWebActivityBean.setTargetClass(EasyWebActivity.class);
        routerBeanMap.put("app/webview", easyWebActivityBean);

        RouterBean yearBillWebActivityBean = new RouterBean();
        yearBillWebActivityBean.setDesc("");
        yearBillWebActivityBean.setTargetClass(YearBillWebActivity.class);
        routerBeanMap.put("app/billYearWebView", yearBillWebActivityBean);

        RouterBean tBSReaderActivityBean = new RouterBean();
        tBSReaderActivityBean.setDesc("");
        tBSReaderActivityBean.setTargetClass(TBSReaderActivity.class);
        routerBeanMap.put("app/TBSReaderAty", tBSReaderActivityBean);

        RouterBean paySuccessActivityBean = new RouterBean();
        paySuccessActivityBean.setDesc("");
        paySuccessActivityBean.setTargetClass(PaySuccessActivity.class);
        routerBeanMap.put("app/PAYSUCCESSATY", paySuccessActivityBean);

        RouterBean vIPWebActivityBean = new RouterBean();
        vIPWebActivityBean.setDesc("");
        vIPWebActivityBean.setTargetClass(VIPWebActivity.class);
        routerBeanMap.put("app/VIPWebView", vIPWebActivityBean);

    }
    /**
     * Returns "app", the host named in the class comment and the prefix of all eleven keys put in
     * initMap.
     */
    @Override
    public String getHost(){
        return "app";
    }
}
