/*
 * Receives WeChat callbacks through the Umeng WXCallbackActivity base class. On creation it parses
 * the launching intent's extras as a SendAuth response and closes itself whatever the error code.
 * onResp forwards share results to DxJniHelper together with the SIM subscriber ID.
 */
package com.lanvira.dxzp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanvira.util.DxJniHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent2(getIntent());
    }

    private void handleIntent2(Intent intent) {
        // Error code 0 and every other code both just finish the activity; the parsed response is
        // not passed on.
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        switch (resp.errCode) {
            case 0:
                finish();
                break;
            default:
                finish();
        }

    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("AAA", req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Responses without a transaction are ignored; errCode 0 is reported as 1 and any other
        // code as 3.
        if (resp.transaction != null && resp.transaction.length() != 0) {
            switch (resp.errCode) {
                case 0:
                    DxJniHelper.weiXinShareSuccess(1, telManager
                            .getSubscriberId());
                    break;
                default:
                    DxJniHelper.weiXinShareSuccess(3, telManager
                            .getSubscriberId());
                    break;
            }
        }
    }
}
