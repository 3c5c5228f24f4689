/*
 * Minimal screen contract for reporting errors and messages; both are no-ops unless a screen
 * overrides them. Declared in Java so overrides may take String or String?.
 */
package com.lanletro.baselibrary.base;

/**
 * 基类接口，主要用于管理基本行为
 */
public interface BaseView {

    default void onError(String errMsg) {
    }

    default void showMsg(String msg) {
    }
}
