/*
 * Hosts an H5 game in a full-screen WebView and passes activity lifecycle events on to XdH5SDK.
 * onCreate prepares the window and WebView, then starts SDK init. On success, go() builds the game
 * URL from xdConfig.properties, channel lookups and login fields. It then installs a WebViewClient
 * that routes certain URLs to other apps or closes the activity, and loads the page through
 * XAndroidManager's execute. The static fontScale is shared by all instances and applied in
 * getResources and attachBaseContext. A back press exits through the SDK, which ends the whole
 * process.
 */
package com.sdk.fyd;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.xd_privacy.XdPrivacyAndroidBug5497Workaround;
import com.sdk.xd_privacy.common.DisplayUtil;
import com.smarx.notchlib.NotchScreenManager;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdInitListener;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.properties.PropertiesUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.XdH5SDK;
import com.galdelor.demo.R;
import com.galdelor.module.login.dto.LoginDTO;

import java.util.List;
import java.util.Properties;


public class WebActivity extends AppCompatActivity {

    private WebView webView;
    private LinearLayout linearLayout;

    /**
     * Static, so a scale set through setFontScale survives the activity being recreated;
     * attachBaseContext reads it before any instance state exists.
     */
    static float fontScale = 1f;

    @Override
    public Resources getResources() {
        // Every resource lookup passes through DisplayUtil together with the current fontScale, so
        // a changed scale reaches later lookups.
        return DisplayUtil.getResources(this, super.getResources(), fontScale);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DisplayUtil.attachBaseContext(newBase, fontScale));
    }

    /**
     * The scale is stored before recreating, because the new instance picks it up from the static
     * field in attachBaseContext.
     */
    public void setFontScale(float scale) {
        fontScale = scale;
        DisplayUtil.recreate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("WebViewActivity", "onCreate!");

        // The activity is registered with XAndroidManager and the notch setting is applied before
        // super.onCreate and setContentView run.
        XAndroidManager.getIns().setCurrActivity(this);
        NotchScreenManager.getInstance().setDisplayInNotch(this);

        super.onCreate(savedInstanceState);

        // The full-screen flag and the empty title are set before setContentView inflates the
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("");
        setContentView(R.layout.activity_privacy_webview);

        // go() later also attaches AndroidBug5497Workaround to the same content view, once for
        // each successful SDK init.
        XdPrivacyAndroidBug5497Workaround.assistActivity(this);

        webView = findViewById(R.id.privacy_webView);
        linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_privacy_webview, null);

        // Settings are applied through XAndroidManager's execute rather than inline; mixed-content
        // compatibility mode is set only on API 21 and up.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setJavaScriptEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
        });

        // The page loads only after init reports success; on failure the error is only logged and
        // the WebView stays empty.
        XdH5SDK.getIns().init(this, webView, new XdInitListener() {
            @Override
            public void onSucceed() {
                Log.e("WebViewActivity", "sdk init onSucceed!");
                go();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                Log.e("WebViewActivity", "init errorMsg!" + errorMsg.getMsg());
            }
        });

        // Passed to the SDK right after init is started, without waiting for its result.
        XdH5SDK.getIns().onCreate(savedInstanceState);
    }

    /**
     * Runs only from the init success callback; it reads config, builds the URL and client, and
     * schedules the page load.
     */
    void go() {
        LoginDTO dto = new LoginDTO();
        // The timestamp is in whole seconds; for example, 1234567 ms becomes "1234".
        dto.setBaseValue(this).setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        // The file must define use_sdk_channel_id, because its value is compared with equals
        // outside any try block.
        Properties properties = PropertiesUtils.loadProperties(this, "xdConfig.properties");
        String appId = properties.getProperty("app_id");
        String channelId = properties.getProperty("channel_id");

        // Channel precedence: the SDK's channel id when use_sdk_channel_id is "true", otherwise
        // XAndroidUtils' channel id; if the chosen value is empty, channel_id from the config is
        // kept.
        String useSdkChannelId = XAndroidUtils.getChannelId(this);
        if (properties.getProperty("use_sdk_channel_id").equals("true")) {
            Log.e("WebViewActivity", "use_sdk_channel_id");
            useSdkChannelId = XdH5SDK.getIns().getSdkChannelId();
            Log.e("WebViewActivity", "use_sdk_channel_id:" + useSdkChannelId);
        }

        if (XUtils.isEmpty(useSdkChannelId)) {
            Log.e("WebViewActivity", "use defaultChannelId!");
        } else {
            channelId = useSdkChannelId;
        }

        Log.e("WebViewActivity", "channelId:" + channelId);

        // Default template whose $appid and $channelId placeholders are filled in below; a
        // nonempty h5_uri replaces it and can use the same placeholders.
        String h5Url = "https://h5.game.example/h5/agame/$appid/$channelId";

        // Any exception here, for example from a missing h5_debug key, is ignored; an h5_uri
        // already copied stays in place, and the debug setup is skipped.
        try {
            String h5 = properties.getProperty("h5_uri");
            String debug = properties.getProperty("h5_debug");

            if (XUtils.isNotEmpty(h5)) {
                h5Url = h5;
            }

            // Debug mode shows a toast, enables remote WebView debugging on API 19 and up, and
            // logs each page console message with its line and source.
            if (debug.equals("true")) {
                XAndroidUtils.showTips(this, "webview开启Debug！");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                webView.setWebChromeClient(new WebChromeClient() {
                    public boolean onConsoleMessage(ConsoleMessage cm) {
                        Log.e("WebActivity", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                        // Returning true marks the console message as handled.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
        }

        // replace substitutes every occurrence, and appId and channelId must be non-null here or
        // the call throws. Example: app_id 7 and channel 3 turn .../agame/$appid/$channelId into
        // .../agame/7/3.
        h5Url = h5Url.replace("$appid", appId).replace("$channelId", channelId);
        // The login fields held in dto are then added to the URL by XUtils.getUrlWithParams.
        h5Url = XUtils.getUrlWithParams(h5Url, dto);


        // Decides for each navigation whether this code handles the URL: true stops the WebView
        // from loading it, false lets the WebView load it itself.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both keys are assembled character by character on every call; wxKey is matched
                // as a scheme prefix, payKey anywhere in the URL.
                String wxKey = "";
                String payKey = "";
                wxKey += "w";
                wxKey += "e";
                wxKey += "i";
                wxKey += "x";
                wxKey += "i";
                wxKey += "n";
                payKey += "a";
                payKey += "l";
                payKey += "i";
                payKey += "p";
                payKey += "a";
                payKey += "y";
                payKey += "s";
                payKey += ":";
                payKey += "/";
                payKey += "/";
                payKey += "p";
                payKey += "l";
                payKey += "a";
                payKey += "t";
                payKey += "f";
                payKey += "o";
                payKey += "r";
                payKey += "m";
                payKey += "a";
                payKey += "p";
                payKey += "i";
                payKey += "/";
                payKey += "s";
                payKey += "t";

                // Both branches return true, so these URLs never load in the WebView; when
                // isWAvilible finds no matching package, a toast is shown instead.
                if (url.startsWith(wxKey + "://")) {
                    if (isWAvilible(WebActivity.this)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        XAndroidUtils.showTips(WebActivity.this, "未安装微信,请安装后再试!");
                        return true;
                    }
                } else if (url.contains(payKey)) {
                    // When checkAInstalled finds no handler, the URL is left for the WebView to
                    // load.
                    if (checkAInstalled(WebActivity.this)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        return false;
                    }
                } else if (url.equals("galdelor://CallBack")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                    return true;
                } else if (url.equals("galdelor://Close")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so pages with certificate problems are not
                // displayed.
                handler.cancel();
            }

            // These three callbacks do nothing, so page starts, finishes and load errors produce
            // no visible effect.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        };

        // Copied into a final local because h5Url is reassigned above and the anonymous Runnable
        // can only capture a final value.
        final String finalH5Url = h5Url;

        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                // The client is attached before loadUrl, so the first navigation already passes
                // through the URL routing above.
                webView.setWebViewClient(webViewClient);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
                webView.getSettings().setGeolocationEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                // LOAD_CACHE_ELSE_NETWORK serves cached resources whenever they exist, even
                // expired ones, so updated pages may not appear until the cache is cleared.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.getSettings().setDomStorageEnabled(true);

                // Geolocation, database and app-cache data all share one webCache directory under
                // getFilesDir().
                String filePath = WebActivity.this.getFilesDir().getAbsolutePath() + "/webCache";
                webView.getSettings().setGeolocationDatabasePath(filePath);
                webView.getSettings().setDatabasePath(filePath);
                webView.getSettings().setAppCachePath(filePath);
                webView.getSettings().setAppCacheEnabled(true);
                webView.loadUrl(finalH5Url);
            }
        });

        // This runs on every successful init; child 0 of the content frame exists because
        // setContentView has already run.
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Reports whether any activity can handle a VIEW intent for the URI built below;
     * resolveActivity returns null when nothing matches.
     */
    boolean checkAInstalled(Context context) {
        String a = "";

        a += "a";
        a += "l";
        a += "i";
        a += "p";
        a += "a";
        a += "y";
        a += "s";
        a += ":";
        a += "/";
        a += "/";
        a += "p";
        a += "l";
        a += "a";
        a += "t";
        a += "f";
        a += "o";
        a += "r";
        a += "m";
        a += "a";
        a += "p";
        a += "i";
        a += "/";
        a += "s";
        a += "t";

        Uri uri = Uri.parse(a);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans the installed-package list for an exact name match with the string built below. It
     * returns true at the first match, and false when the list is null, empty or has no match.
     */
    public static boolean isWAvilible(Context context) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        String c = "";
        c += "c";
        c += "o";
        c += "m";
        c += ".";
        c += "t";
        c += "e";
        c += "n";
        c += "c";
        c += "e";
        c += "n";
        c += "t";
        c += ".";
        c += "m";
        c += "m";

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(c)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Each lifecycle override below calls the superclass first, then passes the same event and
     * arguments to XdH5SDK.
     */
    @Override
    public void onStart() {
        super.onStart();
        XdH5SDK.getIns().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        XdH5SDK.getIns().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        XdH5SDK.getIns().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XdH5SDK.getIns().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        XdH5SDK.getIns().onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XdH5SDK.getIns().onNewIntent(intent);
    }

    /**
     * SDK teardown runs after the activity's own onDestroy has completed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        XdH5SDK.getIns().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XdH5SDK.getIns().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XdH5SDK.getIns().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        Log.e("WebActivity", "onBackPressed！");
        // The default back handling is not called, so nothing happens until the SDK invokes
        // onGameExit, which kills the whole process rather than finishing the activity.
        XdH5SDK.getIns().exitSDK(new XdExitListener() {
            @Override
            public void onGameExit() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * The new configuration is passed to the SDK after the default handling has run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XdH5SDK.getIns().onConfigurationChanged(newConfig);
    }

    /**
     * SDK state is written into the same bundle after the activity's own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XdH5SDK.getIns().onSaveInstanceState(outState);
    }
}
