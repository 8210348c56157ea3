/*
 * Drives the payment flow on a logged-in game screen. The bridge's pay call starts InfoActivity,
 * whose web view loads the local server's pay page for a new order. Tests mark that order paid on
 * GameServer, end the pay page, and watch for a PAYEND message to the game page. They also watch
 * for log lines that show whether the recharge was uploaded or the order will be queried again.
 * Messages to the game page are read from the URL last loaded into its web view, and log lines are
 * counted through ShadowLog.
 */
package com.galdelor.legacy.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.galdelor.demo.R;
import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.galdelor.server.GameServer;
import com.sdk.fyd.WebActivity;
import com.xd.sdk.XdH5SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest extends WithGameServer {

    /**
     * Pay request as the page hands it to the bridge; money 600 shows up as money=600 in the pay
     * page URL.
     */
    private static final String PAY = "{\"money\":600,\"productName\":\"gem\",\"cpOrderId\":\"cp1\"}";

    /**
     * A message reaches the game page as a loaded URL, so a match on its "m" field means that
     * message was the latest one sent.
     */
    private static boolean pageGot(ActivityController<WebActivity> game, String m) {
        return TestHost.lastUrl(game.get()).contains("\"m\":\"" + m + "\"");
    }

    private static ActivityController<WebActivity> login(String account) {
        ActivityController<WebActivity> game = TestHost.startGame();
        TestHost.login(game, account, "secret01");
        // Every payment test needs a logged-in account, so the login answer to the page is checked
        // before any pay call.
        assertTrue(pageGot(game, "LOGINSUCCEECD"));
        return game;
    }

    /** Pays through the bridge and shows the pay page the app starts. */
    private static InfoActivity openPayPage() {
        XdH5SDK.getIns().pay(PAY);
        // The pay call only starts the activity; Robolectric records the intent, and the activity
        // is built here by hand from that same intent so InfoActivity sees the order data.
        Intent intent = TestHost.nextStarted();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
    }

    private static String payUrl(InfoActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.galdelor_webView)).getLastLoadedUrl();
    }

    private static boolean logged(String text) {
        return count(text) > 0;
    }

    /**
     * Counts lines across all logs captured in the test, so repeated retries of one order can be
     * told apart.
     */
    private static long count(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void paidOrderEndsThePayAndUploadsTheRecharge() {
        ActivityController<WebActivity> game = login("payer01");
        InfoActivity page = openPayPage();
        String url = payUrl(page);
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/pay/1.0/pay.html?") && url.contains("&uid=") && url.contains("&money=600"));

        // The order id is taken from the pay page URL, since that is the id the server knows.
        GameServer.markPaid(Uri.parse(url).getQueryParameter("orderid"));
        WebView web = page.findViewById(R.id.galdelor_webView);
        // The page's callback link is fed to the WebViewClient; true means the client handles it
        // instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "galdelor://CallBack"));
        assertTrue(TestHost.until(() -> pageGot(game, "PAYEND")));
        assertTrue(page.isFinishing() && logged("上报sdk付费事件"));
        game.destroy();
    }

    @Test
    public void unpaidOrderFailsAndIsCheckedAgainUntilPaid() {
        ActivityController<WebActivity> game = login("payer02");
        InfoActivity page = openPayPage();
        page.findViewById(R.id.galdelor_close).performClick();
        assertTrue(TestHost.until(() -> pageGot(game, "PAYEND")));
        assertTrue(page.isFinishing() && !logged("上报sdk付费事件") && logged("毫秒后重新查询订单"));
        // the retry finds the order still pending: it is checked again, and the page is not told again
        assertTrue(TestHost.until(() -> count("毫秒后重新查询订单") == 2) || TestHost.until(() -> count("毫秒后重新查询订单") == 2));
        // Exactly one PAYEND callback in the logs shows that the retry did not message the page
        // again.
        assertEquals(1, count("callback:{\"m\":\"PAYEND\""));

        // Paying while retries are still scheduled lets a later query find the order paid and
        // upload the recharge without any page action.
        GameServer.markPaid(Uri.parse(payUrl(page)).getQueryParameter("orderid"));
        assertTrue(TestHost.until(() -> logged("充值成功")) || TestHost.until(() -> logged("充值成功")));
        assertTrue(TestHost.until(() -> logged("上报sdk付费事件")));
        game.destroy();
    }

    @Test
    public void payBeforeLoginOrBelowZeroFails() {
        // Pay is called before any login, so no pay page opens, yet the page still gets PAYEND.
        ActivityController<WebActivity> before = TestHost.startGame();
        XdH5SDK.getIns().pay(PAY);
        assertTrue(TestHost.until(() -> pageGot(before, "PAYEND")));
        assertTrue(logged("还没认证成功"));
        before.destroy();

        ActivityController<WebActivity> game = login("payer03");
        // A negative amount is refused, and the toast text is what the test checks.
        XdH5SDK.getIns().pay("{\"money\":-1,\"productName\":\"gem\",\"cpOrderId\":\"cp2\"}");
        assertTrue(TestHost.until(() -> pageGot(game, "PAYEND")));
        assertEquals("支付金额为0", ShadowToast.getTextOfLatestToast());
        game.destroy();
    }
}
