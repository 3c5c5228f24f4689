// Stand-in for the WeCom SDK message base (com.tencent.wework.api.model): the fields the app sets.
package com.tencent.wework.api.model;

public abstract class WWMediaMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
