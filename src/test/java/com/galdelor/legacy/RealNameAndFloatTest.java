/*
 * Robolectric tests of real-name verification, the links on the login screen, the float menu,
 * GameSDK.showRealName and the FxService float button. next() builds each recorded activity and
 * keeps its controller in shown, newest first, and the @After method destroys those screens before
 * the game. Float views are found among the views added to the game's window service and searched
 * by their text. GameServer.newAccountIdentity decides whether new accounts start verified; 0
 * leads login to the real-name screen.
 */
package com.galdelor.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.galdelor.legacy.fragment.GARealNameFragment;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.legacy.suspension.FxService;
import com.galdelor.module.floatView.WebViewActivity;
import com.galdelor.open.GameSDK;
import com.galdelor.server.GameServer;
import com.sdk.fyd.WebActivity;
import com.xd.sdk.XdH5SDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameAndFloatTest extends WithGameServer {
    private static final String HOST = "http://127.0.0.1:18080";
    /**
     * The prefix of the javascript URL the game WebView loads when a login succeeds.
     */
    private static final String SUCCEED = "javascript:xdSdkJsGetMessage({\"m\":\"LOGINSUCCEECD\"";

    /**
     * Newest first, so end() destroys the latest screen first.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();
    private ActivityController<WebActivity> game;

    /** Shows the next started activity as the app would; it must be of the given class. */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = TestHost.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(0, controller);
        return controller.get();
    }

    /** Ends each test: the shown screens, then the game. */
    @After
    public void end() {
        // Screens are destroyed newest first, and the game goes last because it was opened first.
        shown.forEach(ActivityController::destroy);
        game.destroy();
    }

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static void type(Activity a, String row, String text) {
        ((EditText) view(a, row).findViewWithTag("galdelor_editText")).setText(text);
    }

    /**
     * Page activities show their URL in a WebView named galdelor_webView, and this reads the last
     * URL it was asked to load.
     */
    private static String pageUrl(Activity web) {
        return shadowOf((WebView) view(web, "galdelor_webView")).getLastLoadedUrl();
    }

    private static boolean realNameShown(GaldeLorMainActivity main) {
        return main.getFragmentManager().findFragmentById(main.getResources().getIdentifier(
                "galdelor_activity_main_container", "id", main.getPackageName())) instanceof GARealNameFragment;
    }

    /** The page's login through the account login screen; returns the login screen. */
    private GaldeLorMainActivity accountLogin(String account, String password) {
        // Submits the form without waiting; callers wait for the outcome they expect.
        XdH5SDK.getIns().login();
        GaldeLorMainActivity main = next(GaldeLorMainActivity.class);
        type(main, "galdelor_userView", account);
        type(main, "galdelor_pwdView", password);
        view(main, "galdelor_ykbutton").performClick();
        return main;
    }

    /**
     * The copy is a separate list, so a caller can hold it while windows come and go.
     */
    private static List<View> floatViews(Activity game) {
        return new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews());
    }

    private static View floatButton(Activity game, String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View v : floatViews(game)) {
            v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // findViewsWithText matches text that merely contains the search text, ignoring case, so
        // only views whose text is exactly equal are kept. The assertion then needs exactly one,
        // and its message names the text.
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    @Test
    public void unverifiedLoginShowsRealNameWhichChecksTheIdThenCompletesTheLogin() {
        // Accounts created after this start unverified, so the login below lands on
        // GARealNameFragment.
        GameServer.newAccountIdentity(0);
        TestHost.register("realname01", "pass123");
        game = TestHost.startGame();
        GaldeLorMainActivity main = accountLogin("realname01", "pass123");
        assertTrue(TestHost.until(() -> realNameShown(main)));

        // The real-name fragment reuses the phone and code row ids for the name and the ID number.
        type(main, "galdelor_phoneView", "张三");
        type(main, "galdelor_codeView", "110105194912310021");
        view(main, "galdelor_greenBtn").performClick();
        assertEquals("请输入正确的身份证号码!", ShadowToast.getTextOfLatestToast());
        // The rejected number leaves the fragment showing and the screen open, and the accepted
        // number below differs only in its last character.
        assertTrue(realNameShown(main) && !main.isFinishing());

        type(main, "galdelor_codeView", "11010519491231002X");
        view(main, "galdelor_greenBtn").performClick();
        assertTrue(TestHost.until(() -> TestHost.lastUrl(game.get()).startsWith(SUCCEED)));
        String js = TestHost.lastUrl(game.get());
        // After verification the message carries "identity":1, a numeric uid, and word-character
        // token and session values.
        assertTrue(js, js.matches(".*\"identity\":1,\"uid\":\"\\d+\",\"token\":\"\\w+\",\"session\":\"\\w+\".*"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void forgetPasswordAgreementAndPrivacyLinksOpenTheirPages() {
        game = TestHost.startGame();
        XdH5SDK.getIns().login();
        GaldeLorMainActivity main = next(GaldeLorMainActivity.class);
        view(main, "galdelor_forget_password").performClick();
        assertTrue(pageUrl(next(WebViewActivity.class)).startsWith(HOST + "/float/1.0/forget-password1.html?"));

        view(main, "galdelor_phone_login").performClick();
        // The protocol and privacy links belong to the phone view, so the test waits until they
        // exist.
        TestHost.until(() -> view(main, "galdelor_protocol") != null);
        view(main, "galdelor_protocol").performClick();
        assertTrue(pageUrl(next(WebViewActivity.class)).startsWith(HOST + "/float/1.0/protocol.html?appid=10001&channelid=1&"));
        view(main, "galdelor_private").performClick();
        assertTrue(pageUrl(next(WebViewActivity.class)).startsWith(HOST + "/float/1.0/private.html?appid=10001&channelid=1&"));
    }

    @Test
    public void floatMenuOpensAccountAndCustomerCentresAndLogsOut() {
        GameServer.newAccountIdentity(1);
        TestHost.register("floatuser", "pass123");
        game = TestHost.startGame();
        accountLogin("floatuser", "pass123");
        assertTrue(TestHost.until(() -> TestHost.lastUrl(game.get()).startsWith(SUCCEED)));

        // The account button is kept so that, after logout, its root view can be checked as
        // removed.
        View menu = floatButton(game.get(), "账号");
        menu.performClick();
        assertTrue(pageUrl(next(WebViewActivity.class)).startsWith(HOST + "/float/1.0/pp/user.html?"));
        floatButton(game.get(), "客服").performClick();
        assertTrue(pageUrl(next(WebViewActivity.class)).startsWith(HOST + "/float/1.0/customer-center.html?"));
        floatButton(game.get(), "注销").performClick();
        // Logout removes the window holding the menu and reloads the game page once.
        assertTrue(TestHost.until(() -> !floatViews(game.get()).contains(menu.getRootView())));
        assertEquals(1, shadowOf(TestHost.webView(game.get())).getReloadInvocations());
    }

    @Test
    public void showRealNameOpensTheRealNameScreen() {
        GameServer.newAccountIdentity(1);
        TestHost.register("shownamer", "pass123");
        game = TestHost.startGame();
        GaldeLorMainActivity login = accountLogin("shownamer", "pass123");
        assertTrue(TestHost.until(() -> TestHost.lastUrl(game.get()).startsWith(SUCCEED)));
        assertTrue(login.isFinishing());
        // Destroys the finished login screen, as the system would, before a new one is asked for.
        shown.remove(0).destroy();

        GameSDK.showRealName();
        GaldeLorMainActivity main = next(GaldeLorMainActivity.class);
        assertTrue(TestHost.until(() -> realNameShown(main)));
    }

    @Test
    public void fxFloatButtonShowsItsWindowsAndTucksTheLogoAwayAfterThreeSeconds() {
        game = TestHost.startGame();
        // The static activity field is set before the float button is shown and cleared at the
        // end, because static state outlives the test.
        FxService.activity = game.get();
        FxService.showFloatButton(game.get()); // the host then creates the service
        // The test creates the service itself, after the request above.
        ServiceController<FxService> fx = Robolectric.buildService(FxService.class).create();
        floatButton(game.get(), "客服");
        // Advancing the main looper's clock by 3 s lets the tuck-away run; the check expects a
        // view with alpha 0.7f.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(floatViews(game.get()).stream().anyMatch(v -> v.getAlpha() == 0.7f));
        fx.destroy();
        FxService.activity = null;
    }
}
