/*
 * Banner item contract: an image source of any type and a title.
 */
package com.lanletro.marketfission.widgets.gallery2.entity;

public interface BaseBannerInfo {

    public Object getXBannerUrl();

    public String getXBannerTitle();
}
