package com.sdk.fyd;

import android.content.ComponentName;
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
import android.webkit.SslErrorHandler;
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
import com.xd.properties.PropertiesUtils;
import com.galdelor.demo.R;
import com.galdelor.module.login.dto.LoginDTO;

import java.util.List;
import java.util.Properties;

public class WebWithoutNativeActivity extends AppCompatActivity {
    private WebView webView;
    private LinearLayout linearLayout;

    //缩放的比例，这里直接取1.0f
    static float fontScale = 1.0f;
    // 获得当前的resource，并设置指定的运行时的fontsize
    public Resources getResources() {
        // Every resource lookup passes through DisplayUtil with the current fontScale, so text
        // sizing follows this field rather than the unmodified base resources.
        return DisplayUtil.getResources(this, super.getResources(), fontScale);
    }
    // 设置设备的DPI
    protected void attachBaseContext(Context newBase) {
        // The scale is applied to the base context as well as in getResources, so it is already in
        // effect when onCreate inflates the layout.
        super.attachBaseContext(DisplayUtil.attachBaseContext(newBase, fontScale));
    }
    // 外部手动设置fontScale，并重新创建Activity
    public void setFontScale(float fontScale) {
        // The static field is written before the recreate, because the new instance reads it back
        // in attachBaseContext.
        WebWithoutNativeActivity.fontScale = fontScale;
        DisplayUtil.recreate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("WebViewActivity", "onCreate!");
        // Registers this activity as the current one. XOaid1025SDK.subInit reads it back through
        // getCurrActivity, so this must run before that SDK initialises.
        XAndroidManager.getIns().setCurrActivity(this);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        super.onCreate(savedInstanceState);
        // Hides the status bar. Together with the notch setting above, the page fills the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().setTitle("");
        setContentView(R.layout.activity_privacy_webview);

        XdPrivacyAndroidBug5497Workaround.assistActivity(this);

        webView = findViewById(R.id.privacy_webView);

        linearLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.activity_privacy_webview, null);

        // The JavaScript and mixed-content settings are queued through XAndroidManager.execute. go
        // queues a second task that sets JavaScript again and then loads the page.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setJavaScriptEnabled(true);

                // setMixedContentMode exists only from API 21, hence the check. NEVER_ALLOW stops
                // an https page from loading http subresources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }
        });

        go();
    }

    void go(){
                /* 组建url和参数 */
        LoginDTO dto = new LoginDTO();
        // Unix time in whole seconds, for example 1700000000123 ms becomes 1700000000.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // setBaseValue returns the dto, so setTimestamp chains on it. The filled dto is turned
        // into query parameters when url is built.
        dto.setBaseValue(this).setTimestamp(timestamp);

        // The keys read from xdConfig.properties are app_id, channel_id, h5_uri and h5_debug.
        Properties properties = PropertiesUtils.loadProperties(this, "xdConfig.properties");
        String app_id = properties.getProperty("app_id");
        // 获取渠道号
        String defaultChannelID = properties.getProperty("channel_id");
        // The channel reported by XAndroidUtils wins. The properties value is used only when that
        // channel is empty, for example an empty channel with channel_id 7 gives 7.
        String channelID = XAndroidUtils.getChannelId(this);

        if(XUtils.isEmpty(channelID)){
            channelID = defaultChannelID;
            Log.e("WebViewActivity", "use defaultChannelId!");
        }

        Log.e("WebViewActivity", "channelId:" + channelID);

        // This is the default template, and a non-empty h5_uri property replaces all of it. $appid
        // and $channelId are placeholders that are filled in below.
        String h5_uri = "https://h5.gamehost.example/h5/agame/$appid/$channelId";
        try{
            /* 获取H5_URI */
            String config_h5_uri = properties.getProperty("h5_uri");
            String h5_debug = properties.getProperty("h5_debug");

            if (XUtils.isNotEmpty(config_h5_uri)){
                h5_uri = config_h5_uri;
            }

            // equals is called on the property value itself, so a missing h5_debug key throws. The
            // empty catch absorbs that, leaving debugging off and h5_uri as already assigned.
            if(h5_debug.equals("true")){
                XAndroidUtils.showTips(this, "webview开启Debug！");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    // setWebContentsDebuggingEnabled is static and acts on every WebView in the
                    // process. It exists only from API 19.
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        }catch (Exception ignored){}

        // replace substitutes every occurrence. With app_id 100 and channel 7,
        // .../$appid/$channelId becomes .../100/7.
        h5_uri = h5_uri.replace("$appid", app_id);
        h5_uri = h5_uri.replace("$channelId", channelID);

        // url is final so the queued Runnable below can capture it.
        final String url = XUtils.getUrlWithParams(h5_uri,dto);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Returning true keeps the WebView from loading the url itself, while false lets it
            // load. The two app-link checks come first, then the two galdelor addresses, and
            // anything else loads normally.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String str1 = "w";
                String str2 = str1 + "e";
                String str3 = str2 + "i";
                String str4 = str3 + "x";
                String str5 = str4 + "i";
                String str6 = str5 + "n";
                String aliStr1 = "a";
                String aliStr2 = aliStr1 + "l";
                String aliStr3 = aliStr2 + "i";
                String aliStr4 = aliStr3 + "p";
                String aliStr5 = aliStr4 + "a";
                String aliStr6 = aliStr5 + "y";
                String aliStr7 = aliStr6 + "s";
                String aliStr8 = aliStr7 + ":";
                String aliStr9 = aliStr8 + "/";
                String aliStr10 = aliStr9 + "/";
                String aliStr11 = aliStr10 + "p";
                String aliStr12 = aliStr11 + "l";
                String aliStr13 = aliStr12 + "a";
                String aliStr14 = aliStr13 + "t";
                String aliStr15 = aliStr14 + "f";
                String aliStr16 = aliStr15 + "o";
                String aliStr17 = aliStr16 + "r";
                String aliStr18 = aliStr17 + "m";
                String aliStr19 = aliStr18 + "a";
                String aliStr20 = aliStr19 + "p";
                String aliStr21 = aliStr20 + "i";
                String aliStr22 = aliStr21 + "/";
                String aliStr23 = aliStr22 + "s";
                String aliStr24 = aliStr23 + "t";
                // A link with the str6 scheme is always consumed. It opens in an external app when
                // isWAvilible finds the package, otherwise a tip is shown and the page stays where
                // it is.
                if(url.startsWith(str6 + "://")){
                    if(isWAvilible(WebWithoutNativeActivity.this)){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }else {
                        XAndroidUtils.showTips(WebWithoutNativeActivity.this, "未安装微信,请安装后再试!");
                        return true;
                    }
                }else if(url.contains(aliStr24)){
                    if (checkAInstalled(WebWithoutNativeActivity.this)){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                        return true;
                    }
                    return false;
                }


                // Both galdelor addresses close the activity, with finish posted through
                // runOnUiThread. The WebView is never sent to them.
                if(url.equals("galdelor://CallBack")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebWithoutNativeActivity.this.finish();
                        }
                    });
                    return true;
                }

                if(url.equals("galdelor://Close")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebWithoutNativeActivity.this.finish();
                        }
                    });
                    return true;
                }

                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                    SslError error) {
                // Cancels any load that hits a certificate error, so such a page is not shown.
                handler.cancel();
            }
        };

        // The client and every setting go into one queued task, so the client is in place before
        // loadUrl runs.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                webView.setWebViewClient(webViewClient);
                webView.getSettings().setJavaScriptEnabled(true);

                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setSupportMultipleWindows(true);//允许多窗口

                webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
                webView.getSettings().setGeolocationEnabled(true);
                webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and goes to
                // the network only on a cache miss.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.getSettings().setDomStorageEnabled(true);


                // One directory under the app's private files dir is shared by geolocation,
                // database and app-cache storage.
                String dir = getFilesDir().getAbsolutePath() + "/webCache";
                webView.getSettings().setGeolocationDatabasePath(dir);
                webView.getSettings().setDatabasePath(dir);
                webView.getSettings().setAppCachePath(dir);
                webView.getSettings().setAppCacheEnabled(true);

                webView.loadUrl(url);
            }
        });

        AndroidBug5497Workaround.assistActivity(this);

    }
    /**
     * Builds a VIEW intent for the aliStr24 address and asks PackageManager to resolve it. A
     * non-null component means some installed activity can handle such links.
     */
    boolean checkAInstalled(Context context) {
        String aliStr1 = "a";
        String aliStr2 = aliStr1 + "l";
        String aliStr3 = aliStr2 + "i";
        String aliStr4 = aliStr3 + "p";
        String aliStr5 = aliStr4 + "a";
        String aliStr6 = aliStr5 + "y";
        String aliStr7 = aliStr6 + "s";
        String aliStr8 = aliStr7 + ":";
        String aliStr9 = aliStr8 + "/";
        String aliStr10 = aliStr9 + "/";
        String aliStr11 = aliStr10 + "p";
        String aliStr12 = aliStr11 + "l";
        String aliStr13 = aliStr12 + "a";
        String aliStr14 = aliStr13 + "t";
        String aliStr15 = aliStr14 + "f";
        String aliStr16 = aliStr15 + "o";
        String aliStr17 = aliStr16 + "r";
        String aliStr18 = aliStr17 + "m";
        String aliStr19 = aliStr18 + "a";
        String aliStr20 = aliStr19 + "p";
        String aliStr21 = aliStr20 + "i";
        String aliStr22 = aliStr21 + "/";
        String aliStr23 = aliStr22 + "s";
        String aliStr24 = aliStr23 + "t";
        Uri uri = Uri.parse(aliStr24);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    /**
     * Scans every installed package for an exact match on packName. Returns false when the list is
     * null or nothing matches.
     */
    public static boolean isWAvilible(Context context){
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        String str1 = "c";
        String str2 = str1 + "o";
        String str3 = str2 + "m";
        String str4 = str3 + ".";
        String str5 = str4 + "t";
        String str6 = str5 + "e";
        String str7 = str6 + "n";
        String str8 = str7 + "c";
        String str9 = str8 + "e";
        String str10 = str9 + "n";
        String str11 = str10 + "t";
        String str12 = str11 + ".";
        String str13 = str12+"m";
        String packName= str13+"m";

        if(pinfo != null){
            for(int i=0;i<pinfo.size();i++){
                final String pn = pinfo.get(i).packageName;
                if(pn.equals(packName)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This override and the remaining ones only delegate to the superclass and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() { super.onRestart();
    }

    @Override
    public void onResume() { super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
