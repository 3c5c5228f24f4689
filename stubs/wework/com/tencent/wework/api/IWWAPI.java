// Stand-in for the WeCom SDK API (com.tencent.wework.api): only the members this app calls.
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWMediaMessage;

public interface IWWAPI {
    boolean registerApp(String appId);

    boolean sendMessage(WWMediaMessage message);
}
