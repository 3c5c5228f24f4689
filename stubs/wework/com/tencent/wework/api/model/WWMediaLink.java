// Stand-in for the WeCom SDK link message (com.tencent.wework.api.model).
package com.tencent.wework.api.model;

public class WWMediaLink extends WWMediaMessage {
    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;
}
