/*
 * Receives WeChat payment results. The IWXAPI created with Constants.APP_ID dispatches each
 * launching or new intent to onResp, which reports the error code to DxJniHelper.rechargeSuccess,
 * shows a Toast and finishes.
 */
package com.lanvira.dxzp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lanvira.util.DxJniHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Constants;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "AAA";

    /**
     * Set in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the intent is handed to
        // the API.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Codes 0, -1 and -2 are forwarded unchanged with an empty string; any other code gets no
        // report or Toast, but the activity still finishes.
        if (resp.errCode == 0) {
            DxJniHelper.rechargeSuccess(0, "");
            Toast.makeText(this, "支付成功，金币如未及时刷新，请重新登录游戏查看金币", Toast.LENGTH_LONG).show();
        } else if (resp.errCode == -1) {
            DxJniHelper.rechargeSuccess(-1, "");
            Toast.makeText(this, "配置错误，充值失败", Toast.LENGTH_LONG).show();
        } else if (resp.errCode == -2) {
            DxJniHelper.rechargeSuccess(-2, "");
            Toast.makeText(this, "充值已取消", Toast.LENGTH_LONG).show();
        }

        finish();
    }
}
