package com.galdelor.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.sdk.fyd.WebActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the app's main looper while the server stand-in answers, and starts the game shell. */
public final class TestHost {

    private TestHost() {
    }

    /** Runs the main looper until the condition holds (at most 10 s); returns whether it held. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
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

    /** Starts the launcher activity and waits until it has loaded the game page. */
    public static ActivityController<WebActivity> startGame() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        until(() -> lastUrl(controller.get()) != null);
        return controller;
    }
}
