// Stand-in for the WeCom SDK factory (com.tencent.wework.api): WeCom is not installed, so nothing registers or sends.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.WWMediaMessage;

public class WWAPIFactory {
    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendMessage(WWMediaMessage message) {
                return false;
            }
        };
    }
}
