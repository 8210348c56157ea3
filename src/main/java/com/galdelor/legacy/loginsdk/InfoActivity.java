package com.galdelor.legacy.loginsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.module.pay.PayService;

import java.util.List;

public class InfoActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private ImageView loadingView;
    private Button closeBtn;
    private Res res;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = SdkUtil.getInstance().getRes();
        this.setContentView(res.layout("galdelor_activity_pm"));
        // initView wires the close button before init loads the page.
        initView();
        init();
    }

    /**
     * Scans the installed package list for one package name built from single-character strings.
     * Returns true on the first exact match, and false when the list is null or nothing matches.
     */
    public static boolean isWAvilible(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        String a = "c";
        String b = "o";
        String c = "m";
        String d = ".";
        String e = "t";
        String f = "e";
        String g = "n";
        String h = "c";
        String i = "e";
        String j = "n";
        String k = "t";
        String l = ".";
        String m = "m";
        String weixin = a + b + c + d + e + f + g + h + i + j + k + l + m + m;

        if (packageInfos != null) {
            for (int index = 0; index < packageInfos.size(); index++) {
                if (packageInfos.get(index).packageName.equals(weixin)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds an ACTION_VIEW intent for a URI assembled from single-character strings; returns true
     * when some installed activity resolves it.
     */
    boolean checkAInstalled(Context context) {
        String a = "a";
        String b = "l";
        String c = "i";
        String d = "p";
        String e = "a";
        String f = "y";
        String g = "s";
        String h = ":";
        String i = "/";
        String j = "/";
        String k = "p";
        String l = "l";
        String m = "a";
        String n = "t";
        String o = "f";
        String p = "o";
        String q = "r";
        String r = "m";
        String s = "a";
        String t = "p";
        String u = "i";
        String v = "/";
        String w = "s";
        String x = "t";
        String u_str = a + b + c + d + e + f + g + h + i + j + k + l + m + n + o + p + q + r + s + t + u + v + w + x;

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u_str));

        if (intent.resolveActivity(pm) == null) {
            return false;
        } else {
            return true;
        }
    }

    private void init() {
        Log.e("InfoAcitivity", "init");
        webView = findViewById(res.id("galdelor_webView"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        PayService payService = (PayService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.PAY);
        String url = payService.getPayViewUrl();
        webView.loadUrl(url);
        // Only methods marked @JavascriptInterface, such as CallSafari, can be called by page
        // script through this name.
        webView.addJavascriptInterface(this, "guoan");
        //使用android客户端做回调
        final InfoActivity act = this;
        // Returning true means the app has handled the URL; returning false lets the WebView load
        // it itself.
        webView.setWebViewClient(new WebViewClient() {
            //覆写shouldOverrideUrlLoading实现内部显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                String a = "w";
                String b = "e";
                String c = "i";
                String d = "x";
                String e = "i";
                String f = "n";
                String wexin = a + b + c + d + e + f;

                String a1 = "a";
                String b1 = "l";
                String c1 = "i";
                String d1 = "p";
                String e1 = "a";
                String f1 = "y";
                String g1 = "s";
                String h1 = ":";
                String i1 = "/";
                String j1 = "/";
                String k1 = "p";
                String l1 = "l";
                String m1 = "a";
                String n1 = "t";
                String o1 = "f";
                String p1 = "o";
                String q1 = "r";
                String r1 = "m";
                String s1 = "a";
                String t1 = "p";
                String u1 = "i";
                String v1 = "/";
                String w1 = "s";
                String x1 = "t";
                String ali = a1 + b1 + c1 + d1 + e1 + f1 + g1 + h1 + i1 + j1 + k1 + l1 + m1 + n1 + o1 + p1 + q1 + r1 + s1 + t1 + u1 + v1 + w1 + x1;

                // A prefix match whose app is missing falls through to the galdelor checks and
                // ends in false, so the WebView tries the URL. A contains-match whose app is
                // missing returns false right away.
                if (url.startsWith(wexin + "://")) {
                    if (isWAvilible(act)) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                        return true;
                    }
                } else if (url.contains(ali)) {
                    if (checkAInstalled(act)) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url)));
                        return true;
                    }

                    return false;
                }
                String galdelor = "galdelor";
                String close = "://Close";
                String callback = "://CallBack";

                if (url.equals(galdelor + callback)) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.e("InfoAcitivity", "galdelor://CallBack");

                            // checkcallback runs before finish, so the pay service is told before
                            // the screen goes away.
                            checkcallback();
                            finish();
                        }
                    });

                    return true;
                } else if (url.equals(galdelor + close)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.e("InfoAcitivity", "galdelor://Close");

                            // Close finishes the screen without asking the pay service to check
                            // anything.
                            finish();

                        }
                    });
                    return true;
                }
                return false;
            }
        });
    }

    @JavascriptInterface
    public void CallSafari(String s) {
        Log.e("a bc", "CallSafari");
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one.
        setIntent(intent);
    }

    private void initView() {
        closeBtn = findViewById(res.id("galdelor_close"));
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Log.d("InfoActivity", "onClick");
        if (v == closeBtn) {
            Log.d("InfoActivity", "closeBtn");
            // Closing by button behaves like the CallBack URL: check first, then finish.
            checkcallback();
            finish();
        }
    }

    private void checkcallback() {
        Log.d("InfoActivity", "checkcallback");
        // The pay service is looked up again on every call, not cached.
        PayService payService = (PayService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.PAY);
        payService.checkCallback();
    }

}
