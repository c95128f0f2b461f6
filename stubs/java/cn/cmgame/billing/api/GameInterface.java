// Stand-in for China Mobile's billing SDK, not rebuilt: every payment answers unpaid (resultCode 2).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {

    private static Activity game;

    public interface ILoginCallback {
        void onResult(int resultCode, String userId, Object obj);
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public static void initializeApp(Activity act, String gameName, String cpName, String tel, String uKey,
            ILoginCallback callback) {
        game = act;
    }

    public static void doBilling(Activity act, boolean useSms, boolean repeated, String billingIndex, String cpParam,
            IPayCallback callback) {
        Log.d("GameInterface", "doBilling " + billingIndex + " " + cpParam);
        callback.onResult(2, billingIndex, null);
    }

    public static void exitApp() {
        game.finish();
    }
}
