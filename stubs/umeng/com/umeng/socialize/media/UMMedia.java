// Stand-in for the UMeng share media base (com.umeng.socialize.media): holds what the app sets.
package com.umeng.socialize.media;

public abstract class UMMedia {
    public final Object source;
    public String title;
    public String description;
    public UMImage thumb;

    UMMedia(Object source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
