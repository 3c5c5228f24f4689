/*
 * Registers the two screens of the "login" host after the parent's initMap has run. It puts a
 * RouterBean with an empty description and its target class into routerBeanMap under "login/main"
 * and "login/modify".
 */
package com.xiaojinzi.component.impl;

import com.lanletro.login.ui.LoginActivity;
import com.lanletro.login.ui.ModifyPasswordActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = login 的实现类
 */
public final class LoginRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean loginActivityBean = new RouterBean();
        loginActivityBean.setDesc("");
        loginActivityBean.setTargetClass(LoginActivity.class);
        routerBeanMap.put("login/main", loginActivityBean);

        RouterBean modifyPasswordActivityBean = new RouterBean();
        modifyPasswordActivityBean.setDesc("");
        modifyPasswordActivityBean.setTargetClass(ModifyPasswordActivity.class);
        routerBeanMap.put("login/modify", modifyPasswordActivityBean);

    }
    /**
     * Returns "login", the prefix both keys share.
     */
    @Override
    public String getHost(){
        return "login";
    }
}
