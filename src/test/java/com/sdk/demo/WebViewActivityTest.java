package com.sdk.demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.webkit.WebView;

import com.galdelor.demo.R;
import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.xd.sdk.XdH5SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends WithGameServer {

    @Test
    public void startLoadsThePageWithTheBridgeAndCloseAndBackEndIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.privacy_webView);
        // The URL may be loaded after setup returns, so the test waits until one shows up.
        TestHost.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/h5/agame/10001/1?timestamp=") && url.contains("&deviceid="));
        assertSame(XdH5SDK.getIns(), shadowOf(webView).getJavascriptInterface("XdSDK"));

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "galdelor://Close");
        assertTrue(TestHost.until(activity::isFinishing));

        // Close has only finished the activity; the process is still alive until back is pressed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(TestHost.until(() -> ShadowProcess.wasKilled(Process.myPid())));
        controller.destroy();
    }
}
