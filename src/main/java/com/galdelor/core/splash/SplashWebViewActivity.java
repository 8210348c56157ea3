/*
 * Shows one of two configured web pages in a WebView. The int extra "type" picks protocolUrl when
 * it is 1 or absent and privateUrl for any other value, and both URLs are read from
 * galdelor.properties. JavaScript is enabled, mixed content is refused on API 21 and up, and any
 * SSL error cancels the load.
 */
package com.galdelor.core.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xd.android.XResUtils;
import com.xd.properties.PropertiesUtils;

import java.util.Properties;

public class SplashWebViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(XResUtils.getLayoutID("galdelor_activity_privacy_webview",this));

        webView = findViewById(XResUtils.getID("galdelor_privacy_webView",this));
        // The default of 1 means an intent without the extra shows the protocol page.
        int type = getIntent().getIntExtra("type",1);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources inside https pages; this setting exists only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //获取配置内容
        Properties properties = PropertiesUtils.loadProperties(this,"galdelor.properties");
        String protocolUrl = properties.getProperty("protocolUrl");
        String privateUrl = properties.getProperty("privateUrl");

        // The current time in milliseconds as a query parameter gives each load a distinct URL.
        String url = "?timeStamp=" +System.currentTimeMillis();
        if (type == 1){
            webView.loadUrl(protocolUrl + url);
        }else {
            webView.loadUrl(privateUrl + url);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load rather than proceeding past the certificate error, so
                // the page is left unloaded.
                handler.cancel();
            }
        });
    }




}
