// Stand-in for UMeng share platforms (com.umeng.socialize.bean): the ones this app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
