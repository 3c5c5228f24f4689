// Stand-in for Gensee's live UI config (com.gensee.fastsdk.core): the settings the app sets.
package com.gensee.fastsdk.core;

public class GSFastConfig {
    public boolean isPublish, isHardDecode, isHardEncode, isBackGroudPlay;
    public boolean isShowDoc, isShowChat, isShowQa, isShowIntro, isShowPIP, isShowHand;
    public boolean isShownetSwitch, isShowDanmuBtn, isShowCloseVideo, isShowCameraSwitch;
    public int publishScreenMode, watchScreenMode, skinType;
}
