// Stand-in for UMeng's video media (com.umeng.socialize.media).
package com.umeng.socialize.media;

public class UMVideo extends UMMedia {
    public UMVideo(String url) {
        super(url);
    }
}
