/*
 * Robolectric tests of the privacy-consent splash shown over the game shell. A WebActivity started
 * without stored consent records a start of XdSplashActivity, and the test builds that splash from
 * the recorded intent. The dialog's two links open SplashWebViewActivity pages on the local
 * server, and cancel finishes the splash without consent. Agree stores consent, requests
 * permissions and finishes the splash, after which a new game start records no splash. Each test
 * relies on no consent being stored when it begins.
 */
package com.galdelor.core.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galdelor.demo.R;
import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.sdk.fyd.WebActivity;
import com.xd.android.XAndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Through WithGameServer, GameServer listens on port 18080 for the whole class, and the page URLs
 * asserted below point there.
 */
@RunWith(RobolectricTestRunner.class)
public class XdSplashActivityTest extends WithGameServer {

    /** Starts the game without consent; the splash it starts over itself is shown. */
    private static Activity startGameAndSplash(ActivityController<WebActivity> game) {
        // Robolectric records started activities instead of launching them, so once the game page
        // has loaded, the splash intent is read from the record and the splash is built by hand.
        TestHost.until(() -> TestHost.lastUrl(game.get()) != null);
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(XdSplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(XdSplashActivity.class, intent).setup().get();
    }

    private static String openLink(Activity splash, ClickableSpan link) {
        // The link is clicked with the dialog's policy text view as the view argument, as a real
        // tap on the span would pass it.
        link.onClick(ShadowDialog.getLatestDialog().findViewById(R.id.galdelor_textView_privacy_policy));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SplashWebViewActivity.class, intent).setup().get();
        // Returns the URL the page's WebView was asked to load, not any page content.
        return shadowOf((android.webkit.WebView) page.findViewById(R.id.galdelor_privacy_webView)).getLastLoadedUrl();
    }

    @Test
    public void bothLinksOpenTheirPagesAndCancelClosesWithoutConsent() {
        ActivityController<WebActivity> game = Robolectric.buildActivity(WebActivity.class).setup();
        Activity splash = startGameAndSplash(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.galdelor_textView_privacy_policy);
        // The assertions below expect the first span to open the protocol page and the second the
        // privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String protocol = openLink(splash, links[0]);
        // Only the prefix up to timeStamp= is compared, so the query value is left unchecked.
        assertTrue(protocol, protocol.startsWith("http://127.0.0.1:18080/float/1.0/protocol.html?timeStamp="));
        String privacy = openLink(splash, links[1]);
        assertTrue(privacy, privacy.startsWith("http://127.0.0.1:18080/float/1.0/private.html?timeStamp="));

        dialog.findViewById(R.id.galdelor_textView_dialog_permission_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        // Cancel must leave the stored consent false, which is what makes the next start show the
        // splash again.
        assertFalse(XdSplashActivity.getPermission(splash));
        // The game is destroyed so the next test starts its own shell.
        game.destroy();
    }

    @Test
    public void agreeStoresConsentRequestsPermissionsAndTheNextStartShowsNoSplash() {
        ActivityController<WebActivity> game = Robolectric.buildActivity(WebActivity.class).setup();
        Activity splash = startGameAndSplash(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.galdelor_textView_dialog_permission_confirm).performClick();
        assertTrue(XdSplashActivity.getPermission(splash));
        // Both stores must hold consent; the splash and the login screens read different ones.
        assertTrue(XAndroidUtils.getPermission(splash)); // the login screens tick their agreement box from it
        // the splash asks for the permissions from a thread of its own
        Intent[] asked = new Intent[1];
        assertTrue(TestHost.until(() -> shadowOf(splash).getLastRequestedPermission() != null
                && (asked[0] != null || (asked[0] = shadowOf(splash).getNextStartedActivity()) != null)));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked[0].getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Answers with three grants; the test expects the splash to have asked for exactly three
        // permissions, and the splash finishes once they are answered.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(TestHost.until(splash::isFinishing));
        game.destroy();

        game = Robolectric.buildActivity(WebActivity.class).setup();
        WebActivity second = game.get();
        TestHost.until(() -> TestHost.lastUrl(second) != null);
        // Consent stored earlier in this test makes the second start load its page with no
        // activity started, so the record is empty.
        assertNull(shadowOf(second).getNextStartedActivity());
        game.destroy();
    }
}
