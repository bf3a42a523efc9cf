// Stand-in for ShareSDK (cn.sharesdk): the name of the QQ platform, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qq;

/**
 * Only the name is kept here; ShareSDK's QQ is itself a Platform subclass.
 */
public class QQ {
    public static final String NAME = "QQ";
}
