/*
 * Registers three screens for the "orderCenter" host. After the parent's initMap, it puts
 * RouterBean entries into routerBeanMap under "orderCenter/" keys, each with a target class and a
 * description.
 */
package com.xiaojinzi.component.impl;

import com.lanletro.ordercenter.ui.activity.CreateOrderActivity;
import com.lanletro.ordercenter.ui.activity.MyCouponActivity;
import com.lanletro.ordercenter.ui.activity.MyOrderActivity;
import com.xiaojinzi.component.bean.RouterBean;

/**
 * 对 HOST = orderCenter 的实现类
 */
public final class OrderCenterRouterGenerated extends com.xiaojinzi.component.impl.ModuleRouterImpl {

    @Override
    public void initMap() {
        super.initMap();
        RouterBean myOrderActivityBean = new RouterBean();
        myOrderActivityBean.setDesc("");
        myOrderActivityBean.setTargetClass(MyOrderActivity.class);
        routerBeanMap.put("orderCenter/myOrder", myOrderActivityBean);

        RouterBean createOrderActivityBean = new RouterBean();
        // This is the only non-empty description in these routers: it says, in Chinese, that the
        // create-order page needs a product id passed in. Nothing in this entry enforces that, so
        // callers must supply it themselves.
        createOrderActivityBean.setDesc("创建订单页面，需要传参：商品 id");
        createOrderActivityBean.setTargetClass(CreateOrderActivity.class);
        routerBeanMap.put("orderCenter/createOrder", createOrderActivityBean);

        RouterBean myCouponActivityBean = new RouterBean();
        myCouponActivityBean.setDesc("");
        myCouponActivityBean.setTargetClass(MyCouponActivity.class);
        routerBeanMap.put("orderCenter/myCoupon", myCouponActivityBean);

    }
    @Override
    public String getHost(){
        return "orderCenter";
    }
}
