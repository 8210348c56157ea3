/*
 * Covers the game screen's start and SDK initialization. Starting WebActivity loads the game URL
 * with device parameters and registers the bridge. XdSDK.init must call onSucceed exactly once,
 * store an OAID in shared preferences and put it in login requests as the device mark. The last
 * test sends a request whose answer data cannot be read as the expected type and expects a failure
 * result rather than none.
 */
package com.sdk.fyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.galdelor.module.login.dto.LoginDTO;
import com.xd.XUtils;
import com.xd.android.phone.DeviceMarkType;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.XdH5SDK;
import com.xd.sdk.XdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends WithGameServer {

    @Test
    public void startLoadsTheGamePageWithDeviceParamsAndTheBridge() {
        XdH5SDK.attachBaseContext(RuntimeEnvironment.getApplication()); // as a host forwards it, before onCreate
        ActivityController<WebActivity> controller = TestHost.startGame();
        String url = TestHost.lastUrl(controller.get());
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/h5/agame/10001/1?timestamp="));
        // os=2 and sdk_version=1.0.7 are fixed parameters the page URL must carry.
        assertTrue(url, url.contains("&deviceid=") && url.contains("&os=2&") && url.contains("&sdk_version=1.0.7"));
        assertSame(XdH5SDK.getIns(), shadowOf(TestHost.webView(controller.get())).getJavascriptInterface("XdSDK"));
        controller.destroy();
    }

    @Test
    public void initSucceedsOnceAndTheOaidIsStoredAndSent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AtomicInteger succeeded = new AtomicInteger();
        XdSDK.init(activity, new XdInitListener() {
            @Override
            public void onSucceed() {
                succeeded.incrementAndGet();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
            }
        });
        // Waits for the first success, then runs the main looper one more second so that a second
        // onSucceed, if posted, is counted before the check.
        TestHost.until(() -> succeeded.get() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, succeeded.get());

        String oaid = activity.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE).getString("oaid", "");
        assertTrue(XUtils.isNotEmpty(oaid));
        // A freshly built LoginDTO takes its base values from the activity, which is where the
        // stored OAID must show up.
        String request = XUtils.toJson(new LoginDTO().setBaseValue(activity));
        assertTrue(request, request.contains("\"deviceMark\":\"" + oaid + "\""));
        assertTrue(request, request.contains("\"deviceMarkType\":" + DeviceMarkType.OAID.getId()));
        // Tears down the manager so later tests do not start with this init already done.
        XdManager.get().destroy();
    }

    @Test
    public void anAnswerWhoseDataDoesNotParseReachesTheListenerAsAFailure() {
        AtomicReference<HttpResult<Integer>> got = new AtomicReference<>();
        // The answer's data cannot be read as an Integer, yet postJson must still call the
        // listener, here with code 500.
        HttpUtils.getIns().postJson("http://127.0.0.1:18080/api/10001/1/init", "{}", got::set, Integer.class);
        assertTrue(TestHost.until(() -> got.get() != null));
        assertEquals(500, got.get().getCode());
    }
}
