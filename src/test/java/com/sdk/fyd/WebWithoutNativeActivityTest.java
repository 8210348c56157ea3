package com.sdk.fyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galdelor.demo.R;
import com.galdelor.demo.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebWithoutNativeActivityTest {

    @Test
    public void startLoadsThePageAndCloseOrBackEndIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebWithoutNativeActivity.class);
        ActivityController<WebWithoutNativeActivity> controller = Robolectric.buildActivity(WebWithoutNativeActivity.class, intent).setup();
        WebWithoutNativeActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.privacy_webView);
        // The URL may be loaded after setup returns, so the test waits until one shows up.
        TestHost.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/h5/agame/10001/1?timestamp=") && url.contains("&deviceid="));
        assertFalse(activity.isFinishing());
        // With mixed content never allowed, http parts cannot load into an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "galdelor://Close");
        assertTrue(TestHost.until(activity::isFinishing));
        controller.destroy();

        // A fresh instance is needed because the first one has finished; here back finishes the
        // activity with no wait.
        controller = Robolectric.buildActivity(WebWithoutNativeActivity.class, intent).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
