// Stand-in for UMeng's web page media (com.umeng.socialize.media).
package com.umeng.socialize.media;

public class UMWeb extends UMMedia {
    public UMWeb(String url) {
        super(url);
    }
}
