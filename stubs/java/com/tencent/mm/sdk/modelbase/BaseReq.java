// Stand-in for the WeChat SDK (com.tencent.mm.sdk), not served: a request from WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
