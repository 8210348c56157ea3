/*
 * Hosts a full-screen WebView that loads an H5 game page. onCreate sets up the window and layout,
 * enables JavaScript and starts XdH5SDK init. Only the success callback runs go(), which reads
 * xdConfig.properties, resolves the app and channel ids, fills the URL template, installs a
 * WebViewClient and loads the page. The client sends some custom-scheme URLs to external apps or
 * closes the activity. Each lifecycle callback calls super and then forwards to the XdH5SDK
 * singleton.
 */
package com.sdk.demo;

import android.app.Activity;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sdk.xd_privacy.XdPrivacyAndroidBug5497Workaround;
import com.sdk.xd_privacy.common.DisplayUtil;
import com.smarx.notchlib.NotchScreenManager;
import com.xd.XUtils;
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

/**
 * 打开免费游戏H5
 */
public class WebViewActivity extends Activity {
    private LinearLayout linearLayout;
    private WebView webView;


    /**
     * Static, so the value outlives the recreate in setFontScale and is read by both getResources
     * and attachBaseContext.
     */
    static float fontScale = 1f;//字体缩放倍数，1为不缩放

    @Override
    public Resources getResources() {//还原字体大小，不随系统的字体大小改变而改变
        return DisplayUtil.getResources(this, super.getResources(), fontScale);
    }


    @Override
    protected void attachBaseContext(Context newBase) {//还原字体大小，不随系统的字体大小改变而改变
        // The base context is wrapped before the activity attaches, so even early resource reads
        // see the scale.
        super.attachBaseContext(DisplayUtil.attachBaseContext(newBase, fontScale));
    }

    public void setFontScale(float fontScale) {
        WebViewActivity.fontScale = fontScale;
        // A recreate is needed because attachBaseContext runs only at creation, so the new scale
        // applies to the new instance.
        DisplayUtil.recreate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("WebViewActivity", "onCreate!");
        //H5需要判断是否为全屏模式
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        super.onCreate(savedInstanceState);

        //隐藏标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//定义全屏参数

        // The requestFeature and setFlags calls above must come before setContentView;
        // requestFeature throws once content has been added.
        setContentView(R.layout.activity_privacy_webview);

        //解决键盘挡住状态栏，设置填充原软键盘高度
        XdPrivacyAndroidBug5497Workaround.assistActivity(this);

        webView = findViewById(R.id.privacy_webView);
        linearLayout = (LinearLayout) this.getLayoutInflater().inflate(
                R.layout.activity_privacy_webview, null);
        WebSettings webSettings = webView.getSettings();//初始化webSettings
        //启用javaScript支持
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some insecure subresources.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The page loads only from onSucceed. On failure, just a log line is written and nothing
        // is loaded.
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
        // Forwarded right after init is started, without waiting for its callback.
        XdH5SDK.getIns().onCreate(savedInstanceState);
    }


    void go() {

        LoginDTO loginDTO = new LoginDTO();

        // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        loginDTO.setBaseValue(this)
                .setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        String appId = null;
        String defaultChannelId = null;
        String h5uri = null;
        String channelId = null;
        //appid 请在闪游平台后台获取
        Properties xdConfig = PropertiesUtils.loadProperties(this, "xdConfig.properties");
        //应用初始化id
        appId = xdConfig.getProperty("app_id");
        //闪游兜底渠道号
        defaultChannelId = xdConfig.getProperty("channel_id");
        //渠道号(HW、OP、VIVO、XM、SMS...)
        channelId = XAndroidUtils.getChannelId(this);
        //强制使用sdk渠道号
        if (xdConfig.getProperty("use_sdk_channel_id").equals("true")) {
            // Reached only when use_sdk_channel_id is exactly "true". The key is expected in the
            // config because equals is called on its value.
            Log.e("WebViewActivity", "use_sdk_channel_id");
            channelId = XdH5SDK.getIns().getSdkChannelId();
            Log.e("WebViewActivity", "use_sdk_channel_id:" + channelId);
        }

        //查找不到，使用默认渠道id
        if (XUtils.isEmpty(channelId)) {
            // Applies when neither the device nor the SDK gave a nonempty channel id.
            Log.e("WebViewActivity", "use defaultChannelId!");
            channelId = defaultChannelId;
        }
        Log.e("WebViewActivity", "channelId:" + channelId);

        //资源服拼接URL，$appid 替换成平台获取下来该应用的appId，$channelId 替换成渠道号
        h5uri = "https://h5.demo-games.example/h5/agame/$appid/$channelId";
        // The try covers only the h5_uri override and the debug switch. Any exception there is
        // dropped, and the built-in template stays.
        try {
            String configUri = xdConfig.getProperty("h5_uri");
            if (XUtils.isNotEmpty(configUri)) {
                // A configured URI replaces the template entirely, so it needs its own $appid and
                // $channelId placeholders to get the ids filled in.
                h5uri = configUri;
            }
            //开启debug，APP提交必须关闭
            String h5_debug = xdConfig.getProperty("h5_debug");
            if (XUtils.isNotEmpty(h5_debug)) {
                if (h5_debug.equals("true")) {
                    XAndroidUtils.showTips(this, "webview开启Debug！");
                    // setWebContentsDebuggingEnabled exists only from API 19.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        WebView.setWebContentsDebuggingEnabled(true);//启用WebView调试
                    }
                }
            }
        } catch (Exception e) {
        }
        if (XUtils.isNotEmpty(h5uri)) {
            // The replacements are literal text. For example, ".../agame/$appid/$channelId" with
            // appId "123" and channel "HW" becomes ".../agame/123/HW".
            h5uri = h5uri.replace("$appid", appId);
            h5uri = h5uri.replace("$channelId", channelId);
        }


        // The final URL comes from XUtils.getUrlWithParams, combining the filled template with the
        // LoginDTO built above.
        String url = XUtils.getUrlWithParams(h5uri, loginDTO);


        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // URLs with this scheme are handed to an external app through ACTION_VIEW when
                // isWAvilible finds its package. Otherwise a tip is shown. Either way the method
                // returns true, so the WebView never loads the URL itself.
                String hyPrefix = "w" + "e";
                if (url.startsWith(hyPrefix + "i" + "x" + "i" + "n" + "://")) {
                    if (isWAvilible(WebViewActivity.this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        XAndroidUtils.showTips(WebViewActivity.this, "未安装微信,请安装后再试!");
                    }
                    return true;
                }
                // Matched with contains, not startsWith. If checkAInstalled finds a handler, the
                // URL is opened externally and consumed. Otherwise false lets the WebView try to
                // load it.
                if (url.contains("a" + "l" + "i" + "p" + "a" + "y" + "s" + ":" + "/" + "/" + "pl" + "at" + "f" + "orm" + "ap" + "i" + "/" + "st")) {
                    if (checkAInstalled(WebViewActivity.this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));

                        startActivity(intent);
                        return true;
                    }
                    return false;
                } else if (url.equals("galdelor://CallBack")) {
                    //游戏退出
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewActivity.this.finish();
                        }
                    });
                    // Both CallBack and Close finish the activity on the UI thread. The match is
                    // exact, so any suffix such as a query string falls through to the final
                    // return false.
                    return true;
                } else if (url.equals("galdelor://Close")) {
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewActivity.this.finish();
                        }
                    });
                    return true;
                }
                // Any other URL returns false, so the WebView loads it in place.
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, and no path proceeds past it.
                handler.cancel();
            }
        };
        // The client is set before loadUrl so its overrides apply to the first navigation.
        webView.setWebViewClient(webViewClient);
        // The same settings object as in onCreate, so JavaScript is enabled twice. DOM storage is
        // also set twice below.
        WebSettings webSettings = webView.getSettings();//初始化webSettings
        //启用javaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //新窗口打开
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Cached resources are used even when expired, and the network is used only when nothing
        // is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //缓存模式
        webSettings.setDomStorageEnabled(true);

        // A single directory under the app's internal files dir serves as the geolocation,
        // database and app cache path.
        String webCache = this.getFilesDir().getAbsolutePath() + "/webCache";

        webSettings.setGeolocationDatabasePath(webCache);
        webView.getSettings().setDatabasePath(webCache);

        webView.getSettings().setAppCachePath(webCache);
        webView.getSettings().setAppCacheEnabled(true);

        //加载网页
        webView.loadUrl(url);

        // Adds this class's layout listener alongside the XdPrivacyAndroidBug5497Workaround call
        // made in onCreate, once per successful init callback.
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * 检测支付宝启动页是否可用正常打开
     */
    boolean checkAInstalled(Context context) {
        String hyPrefix = "a" + "l";
        Uri uri = Uri.parse(hyPrefix + "i" + "p" + "a" + "y" + "s" + ":" + "/" + "/" + "pl" + "at" + "f" + "orm" + "ap" + "i" + "/" + "st");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no activity handles a VIEW intent for this URI, so
        // true means some app can open it.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * 判断是否安装微信
     */
    public static boolean isWAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flags of 0 request only basic package info. The list is scanned linearly for one package
        // name, and a null list yields false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        String hyPrefix = "c" + "o";
        String hyPre = hyPrefix + "m";
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                // 循环判断是否存在微信应用
                if (pinfo.get(i).packageName.equals(hyPre + "." + "t" + "e" + "n" + "c" + "e" + "n" + "t" + "." + "m" + "m")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle method below calls super first and then passes the same arguments to the
        // XdH5SDK singleton.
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
        Log.e("WebViewActivity", "onBackPressed！");
        // super.onBackPressed is never called, so back never finishes the activity directly.
        // Exiting is left to the SDK, and onGameExit kills the whole process.
        XdH5SDK.getIns().exitSDK(new XdExitListener() {
            @Override
            public void onGameExit() {
                //退出系统调用
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XdH5SDK.getIns().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK receives the same bundle after super has written the activity's own state into
        // it.
        XdH5SDK.getIns().onSaveInstanceState(outState);
    }
}
