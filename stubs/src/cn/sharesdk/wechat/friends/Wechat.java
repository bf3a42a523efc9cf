// Stand-in for ShareSDK (cn.sharesdk): the name of the Wechat platform, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

/**
 * Only the name is kept here; ShareSDK's Wechat is itself a Platform subclass.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
