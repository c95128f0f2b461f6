// Stand-in for the WeChat SDK (com.tencent.mm.sdk), not served: WeChat's result, read from its intent's extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {

    public int errCode;
    public String transaction;

    public void fromBundle(Bundle bundle) {
        // These are plain key names, unlike WeChat's SDK.
        errCode = bundle.getInt("errCode");
        transaction = bundle.getString("transaction");
    }
}
