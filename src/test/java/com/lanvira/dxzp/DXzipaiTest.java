/*
 * Robolectric tests that launch the game through the manifest's launcher intent and drive
 * GameBaseSDK against GameInterface, which here logs each billing call and always reports unpaid.
 * HttpTest reuses start(), so its tests rely on start() leaving GameActivity.getCurActivity set.
 */
package com.lanvira.dxzp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivelor.pay.sdk.gamebase.GameBaseSDK;
import com.lanvira.util.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DXzipaiTest {

    /** Starts the game as the launcher does: the manifest's launcher intent. */
    static Activity start() throws Exception {
        // Reads the main activity from the manifest rather than naming DXzipai, so the test fails
        // if the launcher entry changes.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvira.dxzp");
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create through resume, so onCreate has already set the current activity and
        // initialized the SDK.
        return Robolectric.buildActivity(main, launch).setup().get();
    }

    @Test
    public void startsFromLauncherIntent() throws Exception {
        Activity game = start();
        assertTrue(game instanceof DXzipai);
        assertSame(game, GameActivity.getCurActivity());
    }

    @Test
    public void payBillsPayCodeAndShowsUnpaidResult() throws Exception {
        Activity game = start();
        GameBaseSDK.getInstance().sdkPay(game, "1234", 10);
        // GameInterface logs billingIndex and then cpParam: price 10 maps to pay code "002", and
        // orderGroup pads id 1234 to 16 characters with A.
        assertEquals("doBilling 002 1234AAAAAAAAAAAA", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
        assertEquals("您选择的:[10] 元充值失败!", ShadowToast.getTextOfLatestToast());
        // Price 7 has no pay code, and the toast reports 0 rather than 7.
        GameBaseSDK.getInstance().sdkPay(game, "1234", 7);
        assertEquals("您选择的:[0] 元充值失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesGame() throws Exception {
        Activity game = start();
        GameBaseSDK.getInstance().exitGame();
        assertTrue(game.isFinishing());
    }

    @Test
    public void payRules() {
        GameBaseSDK sdk = GameBaseSDK.getInstance();
        int[] prices = {5, 10, 20, 30, 50};
        for (int i = 0; i < prices.length; i++) {
            String code = "00" + (i + 1);
            assertEquals(code, sdk.getPayCode(prices[i]));
            assertEquals(prices[i], sdk.billingIndexConvert(code));
        }
        assertEquals("", sdk.getPayCode(7));
        assertEquals(0, sdk.billingIndexConvert("006"));
        // Ids of 4 to 10 characters are padded with A to 16, so 12345 becomes 12345AAAAAAAAAAA,
        // while 3 or 11 characters give an empty string.
        for (String id = "1234"; id.length() <= 10; id += "5") {
            assertEquals(id + "AAAAAAAAAAAAAAAA".substring(id.length()), sdk.orderGroup(id));
        }
        assertEquals("", sdk.orderGroup("123"));
        assertEquals("", sdk.orderGroup("12345678901"));
    }
}
