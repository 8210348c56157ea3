/*
 * Checks the start of the game screen against the local server. With the server up, the manager
 * gets init data, and the bridge's init sends INITSUCCEECD with that data to the page as a
 * javascript: URL. With the server stopped, the init ends with a logged network error.
 */
package com.sdk.galdelor;

import static org.junit.Assert.assertTrue;

import com.galdelor.core.splash.XdSplashActivity;
import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.galdelor.server.GameServer;
import com.sdk.fyd.WebActivity;
import com.xd.framework.XdManager;
import com.xd.sdk.XdH5SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XGameSDKTest extends WithGameServer {

    @Test
    public void startActivatesTheGaldelorChannelAndThePageGetsItsInitData() {
        ActivityController<WebActivity> controller = TestHost.startGame();
        String initData = XdManager.get().getXdData().getInitData();
        assertTrue(initData, initData.contains("\"h5_url\":\"http://127.0.0.1:18080/h5/index.html\""));
        assertTrue(TestHost.lastUrl(controller.get()).startsWith("http://127.0.0.1:18080/h5/agame/"));

        // The bridge answers init by loading a javascript: URL, so the test waits until the last
        // loaded URL becomes one.
        XdH5SDK.getIns().init();
        TestHost.until(() -> TestHost.lastUrl(controller.get()).startsWith("javascript:"));
        String js = TestHost.lastUrl(controller.get());
        assertTrue(js, js.startsWith("javascript:xdSdkJsGetMessage({\"m\":\"INITSUCCEECD\",\"data\":{"));
        assertTrue(js, js.contains("\"wv_forget\":\"http://127.0.0.1:18080/float/1.0/forget-password1.html\""));
        controller.destroy();
    }

    @Test
    public void aFailedActivationEndsTheInitWithItsError() throws Exception {
        // Stopping the server makes activation fail; the finally block restarts it on the same
        // port so the other tests still have it.
        GameServer.stop();
        try {
            // Called with true before the activity is built directly, without TestHost.startGame.
            XdSplashActivity.setPermission(RuntimeEnvironment.getApplication(), true);
            ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
            assertTrue(TestHost.until(() -> ShadowLog.getLogsForTag("WebViewActivity").stream()
                    .anyMatch(l -> l.msg.equals("init errorMsg!请检查网络"))));
            controller.destroy();
        } finally {
            GameServer.start(18080);
        }
    }
}
