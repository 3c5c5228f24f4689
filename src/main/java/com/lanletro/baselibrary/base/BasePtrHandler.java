/*
 * The pull-to-refresh handler of the base screens: onRefreshBegin is empty by default, and
 * declared in Java so overrides may take PtrFrameLayout or PtrFrameLayout?.
 */
package com.lanletro.baselibrary.base;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public interface BasePtrHandler extends PtrHandler {
    @Override
    default void onRefreshBegin(PtrFrameLayout frame) {
    }
}
