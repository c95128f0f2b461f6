/*
 * Robolectric tests for WXEntryActivity and WXPayEntryActivity, fed WeChat results whose errCode
 * and transaction extras the SDK copies into a response. Each forwarded result is checked as the
 * last message logged under the tag "game", together with the activity's toast and whether it
 * finishes.
 */
package com.lanvira.dxzp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxapiTest {

    /** WeChat's result intent for the given callback activity. */
    private static Intent result(Class<? extends Activity> activity, int errCode, String transaction) {
        // These extra names are the ones BaseResp.fromBundle reads.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("errCode", errCode)
                .putExtra("transaction", transaction);
    }

    private static String gameLog() {
        List<LogItem> logs = ShadowLog.getLogsForTag("game");
        // Returns null when nothing was logged, so a test can assert that no call happened.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void shareResultReachesGame() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The share call passes this subscriber id as its second argument.
        shadowOf(tm).setSubscriberId("460001234567890");

        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, result(WXEntryActivity.class, 0, "share1"))
                .create().get();
        // errCode 0 reaches the game as share type 1.
        assertEquals("weiXinShareSuccess(1, 460001234567890)", gameLog());
        assertTrue(entry.isFinishing());

        Robolectric.buildActivity(WXEntryActivity.class, result(WXEntryActivity.class, -2, "share2")).create();
        // errCode -2 gives share type 3.
        assertEquals("weiXinShareSuccess(3, 460001234567890)", gameLog());

        ShadowLog.clear();
        // Without a transaction no share call is made, yet the activity still finishes.
        entry = Robolectric.buildActivity(WXEntryActivity.class, result(WXEntryActivity.class, 0, null)).create().get();
        assertNull(gameLog());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResultReachesGame() {
        String[] toasts = {"支付成功，金币如未及时刷新，请重新登录游戏查看金币", "配置错误，充值失败", "充值已取消"};
        // Codes 0, -1 and -2 select toasts[-code]: success, configuration error and cancelled,
        // each forwarded with an empty message.
        for (int code = 0; code >= -2; code--) {
            Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class,
                    result(WXPayEntryActivity.class, code, null)).create().get();
            assertEquals("rechargeSuccess(" + code + ", )", gameLog());
            assertEquals(toasts[-code], ShadowToast.getTextOfLatestToast());
            assertTrue(pay.isFinishing());
        }

        ActivityController<WXPayEntryActivity> again = Robolectric.buildActivity(WXPayEntryActivity.class,
                result(WXPayEntryActivity.class, -2, null)).create();
        // A created activity takes a second result through onNewIntent and handles it like the
        // first.
        again.newIntent(result(WXPayEntryActivity.class, 0, null));
        assertEquals("rechargeSuccess(0, )", gameLog());
        assertEquals(toasts[0], ShadowToast.getTextOfLatestToast());
    }
}
