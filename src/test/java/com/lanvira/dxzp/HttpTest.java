/*
 * Robolectric tests for HttpHelp and VersionUpdateAsyncTask against an in-process HttpServer on a
 * free loopback port. The server records every request URI. It answers /game.apk with a
 * 300000-byte pattern, /missing.apk with 404, and any other path with a fixed UTF-8 text. The
 * JVM's HTTP proxy points at the server, so requests for any host reach it. Each test first
 * launches the game through DXzipaiTest.start.
 */
package com.lanvira.dxzp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanvira.download.VersionUpdateAsyncTask;
import com.sun.net.httpserver.HttpServer;
import com.weldezo.httphelp.HttpHelp;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay server and the update host, served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /**
     * This is the body served for /game.apk, which the download must reproduce byte for byte.
     */
    private final byte[] apk = new byte[300000];
    private final List<URI> requests = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI());
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/game.apk") ? apk : "pay-ok 支付".getBytes("UTF-8");
            int status = path.equals("/missing.apk") ? 404 : 200;
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // getServerData is given no host, so its requests can reach this server only through the
        // proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        // The cast wraps every 256 bytes, so a truncated or reordered copy will not match.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
    }

    @After
    public void stop() {
        server.stop(0);
        // The properties are cleared so that the proxy does not carry over to other test classes
        // in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void serverDataQueriesPayServer() throws Exception {
        DXzipaiTest.start();
        assertEquals("pay-ok 支付", HttpHelp.getServerData("u1", "2", "1", "10", "0", "460001234567890"));
        assertEquals(1, requests.size());
        assertEquals("/czsdk/getczsdk.asp", requests.get(0).getPath());
        // The wxid must be 1 to 32 alphanumerics, which is the shape of
        // WeiXinPayHelper.genOutTradNo's output.
        assertTrue(requests.get(0).getQuery().matches(
                "userid=u1&kindid=2&yysnet=1&feevalue=10&tc=0&imsi=460001234567890&vison=8&wxid=[0-9a-zA-Z]{1,32}"));

        // With the server stopped the connection fails, and getServerData returns null rather than
        // throwing.
        server.stop(0);
        assertNull(HttpHelp.getServerData("u1", "2", "1", "10", "0", "460001234567890"));
    }

    @Test
    public void versionUpdateDownloadsAndInstalls() throws Exception {
        Activity game = DXzipaiTest.start();
        File file = new File(Environment.getExternalStorageDirectory(), "dxgame/temp.apk");
        Signature key = new Signature("0a0b0c");
        // The installed package and the archive share one signature, so the update counts as
        // signed by the same key.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {key};
        PackageInfo update = new PackageInfo();
        update.signatures = new Signature[] {key};
        shadowOf(game.getPackageManager()).setPackageArchiveInfo(file.getPath(), update);
        // get() waits for the background work, and idling the main looper then runs onPostExecute
        // and any other posted UI work.
        new VersionUpdateAsyncTask(base + "/game.apk").execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(pd.isShowing());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A 404 ends with a failure toast and no install intent.
        new VersionUpdateAsyncTask(base + "/missing.apk").execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("更新失败。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        // The archive's signature now differs, so there is no install. Only two toasts appear in
        // total: the successful download showed none, and the 404 and this case showed one each.
        update.signatures = new Signature[] {new Signature("0d0e0f")};
        new VersionUpdateAsyncTask(base + "/game.apk").execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void downloadSizeInMegabytes() {
        // 300000 bytes / 1048576 is about 0.286, which shows with two decimals as 0.29MB, and a
        // string that is not a URL gives null.
        assertEquals("0.29MB", VersionUpdateAsyncTask.getDownLoadSize(base + "/game.apk"));
        assertNull(VersionUpdateAsyncTask.getDownLoadSize("no url"));
    }
}
