/*
 * Builds the route table for the "pointsMall" host. After the parent's initMap, it stores seven
 * RouterBean entries in routerBeanMap, each with an empty description and a target class, under
 * keys that all begin with "pointsMall/", the same text getHost returns.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.pointsmall.ui.activity.PLGiftDetailActivity;
import com.lanletro.pointsmall.ui.activity.PLGiftListActivity;
import com.lanletro.pointsmall.ui.activity.PLGiftListHomeActivity;
import com.lanletro.pointsmall.ui.activity.PLHomeActivity;
import com.lanletro.pointsmall.ui.activity.PLPointDetailListActivity;
import com.lanletro.pointsmall.ui.activity.PLPointRankListActivity;
import com.lanletro.pointsmall.ui.activity.PLPointRuleActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = pointsMall 的实现类
 */
public final class PointsMallRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        // Paths here mix styles. "pointsMallDetailList" and "pointsMallHome" start in lower case;
        // "PLGiftList", "PLGiftDetailPage", "PLGiftRulePage" and "PLPointRankPage" start with PL;
        // "pathGiftListHome" starts with path. Each key is stored exactly as written.
        RouterBean pLPointDetailListActivityBean = new RouterBean();
        pLPointDetailListActivityBean.setDesc("");
        pLPointDetailListActivityBean.setTargetClass(PLPointDetailListActivity.class);
        routerBeanMap.put("pointsMall/pointsMallDetailList", pLPointDetailListActivityBean);

        RouterBean pLGiftListActivityBean = new RouterBean();
        pLGiftListActivityBean.setDesc("");
        pLGiftListActivityBean.setTargetClass(PLGiftListActivity.class);
        routerBeanMap.put("pointsMall/PLGiftList", pLGiftListActivityBean);

        RouterBean pLGiftDetailActivityBean = new RouterBean();
        pLGiftDetailActivityBean.setDesc("");
        pLGiftDetailActivityBean.setTargetClass(PLGiftDetailActivity.class);
        routerBeanMap.put("pointsMall/PLGiftDetailPage", pLGiftDetailActivityBean);

        // PLGiftListHomeActivity and PLGiftListActivity get separate keys,
        // "pointsMall/pathGiftListHome" and "pointsMall/PLGiftList".
        RouterBean pLGiftListHomeActivityBean = new RouterBean();
        pLGiftListHomeActivityBean.setDesc("");
        pLGiftListHomeActivityBean.setTargetClass(PLGiftListHomeActivity.class);
        routerBeanMap.put("pointsMall/pathGiftListHome", pLGiftListHomeActivityBean);

        RouterBean pLHomeActivityBean = new RouterBean();
        pLHomeActivityBean.setDesc("");
        pLHomeActivityBean.setTargetClass(PLHomeActivity.class);
        routerBeanMap.put("pointsMall/pointsMallHome", pLHomeActivityBean);

        // The key says "PLGiftRulePage", but the target is PLPointRuleActivity, so the path and
        // the class name do not line up.
        RouterBean pLPointRuleActivityBean = new RouterBean();
        pLPointRuleActivityBean.setDesc("");
        pLPointRuleActivityBean.setTargetClass(PLPointRuleActivity.class);
        routerBeanMap.put("pointsMall/PLGiftRulePage", pLPointRuleActivityBean);

        RouterBean pLPointRankListActivityBean = new RouterBean();
        pLPointRankListActivityBean.setDesc("");
        pLPointRankListActivityBean.setTargetClass(PLPointRankListActivity.class);
        routerBeanMap.put("pointsMall/PLPointRankPage", pLPointRankListActivityBean);

    }
    /**
     * Returns "pointsMall", the prefix shared by all seven keys.
     */
    @Override
    public String getHost(){
        return "pointsMall";
    }
}
