/*
 * Holds a merchant number, an app id, an app key and an API base address as public string
 * constants.
 */
package com.qualavik.mvc.activity.tab;

public class SybConstants {

    // 通联支付
    //商户号
    public static final String SYB_CUSID = "YOUR_CUSID";
    //appid
    public static final String SYB_APPID = "YOUR_APPID";
    //appkey
    public static final String SYB_APPKEY = "YOUR_APPKEY";

    public static final String SYB_APIURL = "https://vsp.allinpay.com/apiweb/weixin";


}
