// Stand-in for the WeChat SDK (com.tencent.mm.sdk), not served: the sign-in result.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Resp extends BaseResp {

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }
    }
}
