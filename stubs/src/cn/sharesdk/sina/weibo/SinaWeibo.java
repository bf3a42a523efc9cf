// Stand-in for ShareSDK (cn.sharesdk): the name of the SinaWeibo platform, for ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

/**
 * Only the name is kept here; ShareSDK's SinaWeibo is itself a Platform subclass.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
