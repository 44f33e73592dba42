// Stand-in for the WeChat open SDK (not served by any registry): an answer from WeChat.
// errCode: 0 paid, -2 cancelled, anything else failed.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
}
