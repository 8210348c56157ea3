/*
 * Robolectric tests that drive the account, register, phone and quick-login paths of
 * GaldeLorMainActivity from the game shell. Each test starts WebActivity with consent given and
 * calls XdH5SDK login. It builds the login screen from the recorded intent, fills rows found by
 * resource name and tag, and clicks. Success is read from the javascript URL the game WebView
 * loads, from the values AccountInfo saved, and from the float ball window. The @After method
 * destroys the login screen first, then the game.
 */
package com.galdelor.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.galdelor.legacy.fragment.GAAuthorityFragment;
import com.galdelor.legacy.fragment.SGAutoLoginFragment;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.server.GameServer;
import com.norlaza.util.AccountInfo;
import com.sdk.fyd.WebActivity;
import com.xd.sdk.XdH5SDK;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends WithGameServer {

    /**
     * Runs once before any test. The accounts GameServer creates from then on are already
     * verified, so logins here reach success without the real-name screen; RealNameAndFloatTest
     * passes 0 to get that screen.
     */
    @BeforeClass
    public static void verifiedAccounts() {
        GameServer.newAccountIdentity(1);
    }

    /**
     * Assigned in every test, which is why closeScreen destroys it without a check.
     */
    private ActivityController<WebActivity> game;
    /**
     * Set by login(), or directly in the last test, and null until then.
     */
    private ActivityController<GaldeLorMainActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.destroy(); // as the system does with the finished (or left) login screen
        }
        // Destroyed after the screen, matching the order in which they were opened.
        game.destroy();
    }

    /** Starts the game, calls the page's XdSDK.login() and shows the login screen the app starts. */
    private GaldeLorMainActivity login() {
        XdH5SDK.getIns().login();
        // Waits for the application's next recorded start, which XdH5SDK login issues.
        Intent intent = TestHost.nextStarted();
        assertEquals(GaldeLorMainActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(GaldeLorMainActivity.class, intent).setup();
        // Runs the work the screen posted while starting, so its views exist before the test looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Ids are resolved by resource name at run time; getIdentifier returns 0 when no id of that
     * name exists.
     */
    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static View view(Activity a, String id) {
        return a.findViewById(id(a, id));
    }

    /**
     * Idling after the click runs the posted work, but server answers can arrive later, hence the
     * until() waits in the tests.
     */
    private static void click(Activity a, String id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each input row is a container whose EditText carries the tag "galdelor_editText"; the row id
     * picks the row.
     */
    private static EditText edit(Activity a, String row) {
        return (EditText) view(a, row).findViewWithTag("galdelor_editText");
    }

    /**
     * The float ball counts as shown when any view added to the game's window manager is a
     * RelativeLayout.
     */
    private boolean floatShown() {
        return ((ShadowWindowManagerImpl) Shadow.extract(game.get().getWindowManager())).getViews().stream().anyMatch(v -> v instanceof RelativeLayout);
    }

    /** The page got LOGINSUCCEECD with the saved uid/session and a token, the screen closed, the float ball shows. */
    private void assertLoggedIn(Activity main) {
        assertTrue(TestHost.until(() -> TestHost.lastUrl(game.get()).contains("LOGINSUCCEECD")));
        String js = TestHost.lastUrl(game.get());
        AccountInfo saved = AccountInfo.getInstance();
        // The uid and session inside the javascript must equal what AccountInfo saved last, the
        // token must be word characters only, and the saved session must not be empty.
        assertTrue(js, js.contains("\"uid\":\"" + saved.loadLastLoginUid() + "\"") && js.matches(".*\"token\":\"\\w+\".*")
                && js.contains("\"session\":\"" + saved.loadLastSession() + "\"") && !saved.loadLastSession().isEmpty());
        assertTrue(main.isFinishing());
        assertTrue(floatShown());
    }

    @Test
    public void accountLogin() {
        // Registers on the server before the game starts, so the account exists when the form is
        // submitted.
        TestHost.register("player01", "secret1");
        game = TestHost.startGame();
        GaldeLorMainActivity main = login();
        edit(main, "galdelor_userView").setText("player01");
        edit(main, "galdelor_pwdView").setText("secret1");
        click(main, "galdelor_ykbutton");
        assertLoggedIn(main);
        // AccountInfo keeps the password under the account name after an account login.
        assertEquals("secret1", AccountInfo.getInstance().getAccounts().get("player01"));
    }

    @Test
    public void registerShowsTheNewAccountThenEntersTheGame() {
        game = TestHost.startGame();
        GaldeLorMainActivity main = login();
        // The register button leaves a new account name in the account row, which the test reads
        // back on the next line.
        click(main, "galdelor_regbutton");
        String account = edit(main, "galdelor_userView").getText().toString();
        ((CheckBox) view(main, "galdelor_agree_protocol")).setChecked(true);
        click(main, "galdelor_greenBtn");
        // Waits for the result view that shows the new account with an enter button.
        TestHost.until(() -> view(main, "galdelor_enter") != null);
        assertEquals("账号：" + account, ((TextView) view(main, "galdelor_account")).getText().toString());
        click(main, "galdelor_enter");
        assertLoggedIn(main);
        // Only the registration path checks for "regist_mark":1 in the message sent to the page.
        assertTrue(TestHost.lastUrl(game.get()).contains("\"regist_mark\":1"));
        assertEquals(account, AccountInfo.getInstance().loadLastLoginAcc());
    }

    @Test
    public void phoneLoginWithSmsCode() {
        game = TestHost.startGame();
        GaldeLorMainActivity main = login();
        click(main, "galdelor_phone_login");
        edit(main, "galdelor_phoneView").setText("13800138000");
        LinearLayout codeRow = (LinearLayout) view(main, "galdelor_codeView");
        // The send-code button is the code row's last child.
        TextView sendCode = (TextView) codeRow.getChildAt(codeRow.getChildCount() - 1);
        sendCode.performClick();
        // After a send, its text becomes a countdown such as "59s", which matches \d+s, and the
        // button stops being clickable.
        assertTrue(TestHost.until(() -> sendCode.getText().toString().matches("\\d+s")));
        assertFalse(sendCode.isClickable());
        // GameServer.smsCode returns the code the server issued for that phone, so the submission
        // succeeds.
        edit(main, "galdelor_codeView").setText(GameServer.smsCode("13800138000"));
        ((CheckBox) view(main, "galdelor_agree_protocol")).setChecked(true);
        click(main, "galdelor_greenBtn");
        assertLoggedIn(main);
        assertEquals("13800138000", AccountInfo.getInstance().loadLastLoginPhone());
    }

    @Test
    public void storedSessionGoesThroughQuickLogin() {
        Map<String, Object> account = TestHost.register("player02", "secret2");
        game = TestHost.startGame();
        // Saving the session and uid before login makes the screen open on SGAutoLoginFragment
        // instead of the form.
        AccountInfo.getInstance().saveAccount("player02", "secret2", (String) account.get("session"), (String) account.get("uid"));
        GaldeLorMainActivity main = login();
        assertTrue(main.getFragmentManager().findFragmentById(view(main, "galdelor_activity_main_container").getId()) instanceof SGAutoLoginFragment);
        assertLoggedIn(main);
        assertTrue(TestHost.lastUrl(game.get()).contains("\"uid\":\"" + account.get("uid") + "\""));
        // The session saved after quick login differs from the one registration returned, so a new
        // one was stored.
        assertFalse(account.get("session").equals(AccountInfo.getInstance().loadLastSession()));
    }

    @Test
    public void logoutClosesTheFloatClearsTheSessionAndReloadsThePage() {
        Map<String, Object> account = TestHost.register("player03", "secret3");
        game = TestHost.startGame();
        AccountInfo.getInstance().saveAccount("player03", "secret3", (String) account.get("session"), (String) account.get("uid"));
        assertLoggedIn(login());
        XdH5SDK.getIns().logout();
        // Logout must reload the game page exactly once, remove the float ball and store an empty
        // session.
        assertTrue(TestHost.until(() -> shadowOf(TestHost.webView(game.get())).getReloadInvocations() == 1));
        assertFalse(floatShown());
        assertEquals("", AccountInfo.getInstance().loadLastSession());
    }

    @Test
    public void errorsKeepTheScreenOpenAndShowTheirMessage() {
        game = TestHost.startGame();
        GaldeLorMainActivity main = login();
        // Each case holds {account, password, expected toast}: an empty account and a 2-character
        // password are each refused with a toast.
        String[][] accountCases = {{"", "secret1", "输入账号不能少于6个字符"}, {"player01", "12", "输入密码不能少于6个字符"}};
        for (String[] c : accountCases) {
            edit(main, "galdelor_userView").setText(c[0]);
            edit(main, "galdelor_pwdView").setText(c[1]);
            click(main, "galdelor_ykbutton");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        edit(main, "galdelor_userView").setText("nobody01");
        edit(main, "galdelor_pwdView").setText("secret9");
        click(main, "galdelor_ykbutton");
        // An unknown account is refused in a dialog whose text view holds the server's message; it
        // is dismissed before the phone part.
        assertTrue(TestHost.until(() -> "账号或密码错误".equals(dialogMessage(main))));
        ShadowDialog.getLatestDialog().dismiss();

        click(main, "galdelor_phone_login");
        // Seven digits fail the 11-digit check, "12" fails the 4-digit check, and "0000" passes
        // both but draws the server's wrong-code dialog. The screen stays open throughout.
        edit(main, "galdelor_phoneView").setText("1380013");
        click(main, "galdelor_greenBtn");
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        edit(main, "galdelor_phoneView").setText("13800138001");
        edit(main, "galdelor_codeView").setText("12");
        click(main, "galdelor_greenBtn");
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        edit(main, "galdelor_codeView").setText("0000");
        ((CheckBox) view(main, "galdelor_agree_protocol")).setChecked(true);
        click(main, "galdelor_greenBtn");
        assertTrue(TestHost.until(() -> "验证码错误".equals(dialogMessage(main))));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aScreenRequestedBeforeTheLoginScreenExistsShowsWhenItOpens() {
        game = TestHost.startGame();
        // showAuthorityView is called while no login screen exists; the screen built afterwards,
        // with no intent, must still open on GAAuthorityFragment.
        GaldeLorMainActivity.showAuthorityView();
        screen = Robolectric.buildActivity(GaldeLorMainActivity.class).setup();
        GaldeLorMainActivity main = screen.get();
        assertTrue(main.getFragmentManager().findFragmentById(id(main, "galdelor_activity_main_container")) instanceof GAAuthorityFragment);
    }

    /**
     * Returns null when the latest dialog has no such text view, which lets until() keep waiting.
     */
    private static String dialogMessage(Activity a) {
        TextView message = ShadowDialog.getLatestDialog().findViewById(id(a, "xd_textView_dialog_common_contend"));
        return message == null ? null : message.getText().toString();
    }
}
