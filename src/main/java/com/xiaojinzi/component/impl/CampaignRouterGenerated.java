/*
 * Registers four screens for the "campaign" host. initMap lets the parent run first, then puts one
 * RouterBean per screen, each with an empty description and a target class, into routerBeanMap
 * under a "campaign/" key. getHost returns that same "campaign" prefix.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.campaign.CampaignCenterActivity;
import com.lanletro.campaign.message.MessageCenterActivity;
import com.lanletro.campaign.message.msgdetail.MsgDetailActivity;
import com.lanletro.campaign.message.msglist.MsgListActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = campaign 的实现类
 */
public final class CampaignRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean campaignCenterActivityBean = new RouterBean();
        campaignCenterActivityBean.setDesc("");
        campaignCenterActivityBean.setTargetClass(CampaignCenterActivity.class);
        // The path "eventPoster" opens CampaignCenterActivity, so the key text and the class name
        // do not match. Because the key is a literal, it stays the same if the class is renamed.
        routerBeanMap.put("campaign/eventPoster", campaignCenterActivityBean);

        // The three message screens use distinct keys (messageList, messageCenter, msgDetail), and
        // each key stores its own bean.
        RouterBean msgListActivityBean = new RouterBean();
        msgListActivityBean.setDesc("");
        msgListActivityBean.setTargetClass(MsgListActivity.class);
        routerBeanMap.put("campaign/messageList", msgListActivityBean);

        RouterBean messageCenterActivityBean = new RouterBean();
        messageCenterActivityBean.setDesc("");
        messageCenterActivityBean.setTargetClass(MessageCenterActivity.class);
        routerBeanMap.put("campaign/messageCenter", messageCenterActivityBean);

        RouterBean msgDetailActivityBean = new RouterBean();
        msgDetailActivityBean.setDesc("");
        msgDetailActivityBean.setTargetClass(MsgDetailActivity.class);
        routerBeanMap.put("campaign/msgDetail", msgDetailActivityBean);

    }
    @Override
    public String getHost(){
        return "campaign";
    }
}
