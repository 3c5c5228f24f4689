// Stand-in for UMeng's WeChat mini-program media (com.umeng.socialize.media).
package com.umeng.socialize.media;

public class UMMin extends UMMedia {
    public String path;
    public String userName;

    public UMMin(String url) {
        super(url);
    }
}
