// Stand-in for EasyPay's WeChat pay way: only its instance is used.
package com.xgr.wechatpay.wxpay;

public class WXPay {
    private static final WXPay INSTANCE = new WXPay();

    public static WXPay getInstance() {
        return INSTANCE;
    }
}
