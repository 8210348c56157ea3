package com.galdelor.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galdelor.server.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (build/start.sh): runs the app as its users do, with Robolectric as the host.
 * Starts the game-server stand-in, launches the activity the manifest names as launcher, and prints
 * the app's log and the page the WebView loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Port 18080 is where the app's pages and the tests expect the game server.
     */
    public static void main(String[] args) throws Exception {
        GameServer.start(18080);
        // JUnit runs the test method, so Robolectric can set up the Android environment that main
        // alone lacks.
        boolean ok = JUnitCore.runClasses(AppLauncher.class).wasSuccessful();
        GameServer.stop();
        // Exits 0 only when launch passed.
        System.exit(ok ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Sends the app's Log output to stdout.
        ShadowLog.stream = System.out;
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is the one named in the manifest. The cast is unchecked because the
        // name is only known at run time.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        WebView webView = activity.findViewById(R.id.privacy_webView);
        // Up to 100 rounds of 100 ms looper time plus 100 ms real sleep, about 10 s, because the
        // page is loaded after network work off the main thread.
        for (int i = 0; i < 100 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Prints null if no page loaded in time.
        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
