/*
 * Base for banner items that only supply an image; the title is always null.
 */
package com.lanletro.marketfission.widgets.gallery2.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {

    // 简单的Banner不带文字，标题直接返回null
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
