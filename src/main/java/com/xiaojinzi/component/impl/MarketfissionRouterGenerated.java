/*
 * Registers three screens for the "marketfission" host. After the parent's initMap runs, it puts
 * one RouterBean per screen, each with an empty description and a target class, into routerBeanMap
 * under a "marketfission/" key.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.marketfission.ui.MarketDoTaskGetPointActivity;
import com.lanletro.marketfission.ui.MarketDoTheTaskActivity;
import com.lanletro.marketfission.ui.MarketInvitationRecordActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = marketfission 的实现类
 */
public final class MarketfissionRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        // Each path repeats a "market" start after the prefix, as in
        // "marketfission/marketDoTaskGetPoint", and the whole string is the key.
        RouterBean marketDoTaskGetPointActivityBean = new RouterBean();
        marketDoTaskGetPointActivityBean.setDesc("");
        marketDoTaskGetPointActivityBean.setTargetClass(MarketDoTaskGetPointActivity.class);
        routerBeanMap.put("marketfission/marketDoTaskGetPoint", marketDoTaskGetPointActivityBean);

        RouterBean marketInvitationRecordActivityBean = new RouterBean();
        marketInvitationRecordActivityBean.setDesc("");
        marketInvitationRecordActivityBean.setTargetClass(MarketInvitationRecordActivity.class);
        routerBeanMap.put("marketfission/marketInvitationRecord", marketInvitationRecordActivityBean);

        RouterBean marketDoTheTaskActivityBean = new RouterBean();
        marketDoTheTaskActivityBean.setDesc("");
        marketDoTheTaskActivityBean.setTargetClass(MarketDoTheTaskActivity.class);
        routerBeanMap.put("marketfission/marketDoTheTask", marketDoTheTaskActivityBean);

    }
    /**
     * Returns the lower-case "marketfission" that all three keys begin with.
     */
    @Override
    public String getHost(){
        return "marketfission";
    }
}
