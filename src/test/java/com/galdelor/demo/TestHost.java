package com.galdelor.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.galdelor.core.splash.XdSplashActivity;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.sdk.fyd.WebActivity;
import com.xd.sdk.XdH5SDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helper: runs the app's main looper while the server stand-in answers, and starts the game shell. */
public final class TestHost {

    private TestHost() {
    }

    /** Runs the main looper until the condition holds (at most 10 s); returns whether it held. */
    public static boolean until(BooleanSupplier condition) {
        // 200 rounds of 50 ms sleep is 10 s of real time. Each round also advances the main looper
        // by 50 ms.
        for (int i = 0; i < 200; i++) {
            // The looper runs before the check, so work already posted is seen in the same round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    public static WebView webView(WebActivity activity) {
        return activity.findViewById(R.id.privacy_webView);
    }

    public static String lastUrl(WebActivity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /** Starts the launcher activity (privacy consent already given) and waits until it has loaded the game page. */
    public static ActivityController<WebActivity> startGame() {
        // Consent is stored first, so the game starts no privacy splash.
        XdSplashActivity.setPermission(RuntimeEnvironment.getApplication(), true);
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        // The wait result is ignored: after 10 s it returns even if no page loaded.
        until(() -> lastUrl(controller.get()) != null);
        return controller;
    }

    /** Waits for the next activity the app starts (from any of its screens); null when none is started. */
    public static Intent nextStarted() {
        // A one-element array, because a lambda cannot assign a local variable.
        Intent[] intent = new Intent[1];
        // Reading the intent consumes it, so each started activity is returned once.
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static String post(String path, String json) {
        try {
            // Port 18080 must match WithGameServer and AppLauncher.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            // A non-2xx answer makes getInputStream throw, and it is rethrown as
            // IllegalStateException.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers an account on the stand-in, as another device would; returns the server's login data. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> register(String account, String password) {
        try {
            // The JSON is built by concatenation, so account and password must not contain quotes
            // or backslashes.
            String body = post("/api/10001/1/regist", "{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}");
            // Returns the "data" object, or null when the answer has none.
            return (Map<String, Object>) new ObjectMapper().readValue(body, Map.class).get("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers a real-name-verified account on the stand-in (as another device would), then logs in as the page
     * does: XdSDK.login() and the account login screen. Waits for LOGINSUCCEECD; returns the uid.
     */
    public static String login(ActivityController<WebActivity> game, String account, String password) {
        String uid = (String) register(account, password).get("uid");
        // Marks the account verified, so this login does not stop at the real-name screen.
        post("/api/10001/1/identity", "{\"uid\":\"" + uid + "\",\"real_name\":\"Test\",\"identity_num\":\"110101199003077777\"}");
        XdH5SDK.getIns().login();
        // The login screen started by login() is built by hand from its intent.
        ActivityController<GaldeLorMainActivity> screen = Robolectric.buildActivity(GaldeLorMainActivity.class, nextStarted()).setup();
        Activity main = screen.get();
        ((EditText) main.findViewById(R.id.galdelor_userView).findViewWithTag("galdelor_editText")).setText(account);
        ((EditText) main.findViewById(R.id.galdelor_pwdView).findViewWithTag("galdelor_editText")).setText(password);
        main.findViewById(R.id.galdelor_ykbutton).performClick();
        // Waits up to 10 s for the page's login message.
        until(() -> lastUrl(game.get()).contains("LOGINSUCCEECD"));
        screen.destroy(); // the login screen closed itself; the host destroys it
        return uid;
    }
}
