// Stand-in for ShareSDK (cn.sharesdk): the name of the WechatMoments platform, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

/**
 * Only the name is kept here; ShareSDK's WechatMoments is itself a Platform subclass.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
