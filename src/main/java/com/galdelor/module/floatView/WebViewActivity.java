/*
 * Shows one SDK web page, chosen by the WebViewType passed in the intent, inside a WebView.
 * onCreate picks a bare layout for INDEX or one with a title bar and close button for other types,
 * then init builds the address from FloatService's URL plus login, session and game parameters and
 * a timestamp. Page scripts reach Java through the bridge named galdelor; its calls are handed to
 * XAndroidManager's execute, and all but Close first check that the page is still on the host
 * first loaded.
 */
package com.galdelor.module.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.xd.XUrlKey;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.log.XLog;
import com.galdelor.GameSDKManager;
import com.galdelor.GameSDKService;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.module.floatView.dto.WebViewDTO;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;

public class WebViewActivity extends Activity implements View.OnClickListener {
    private final static String TAG = "WebViewActivity";
    private static boolean isHideLoading = true;
    private ImageView loadingView;
    private WebView webView;
    private TextView title;
    private WebViewType type;
    private Button closeBtn;
    private Res res;
    private static View selectedView;
    private FloatService floatService;
    private String pageHost;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context; the type travels
     * as a Serializable extra.
     */
    public static void startWebActivity(Context context, WebViewType type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        floatService = (FloatService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.FLOAT);
        res = SdkUtil.getInstance().getRes();
        type = (WebViewType)getIntent().getSerializableExtra("type");
        // title and closeBtn are bound only for types other than INDEX and stay null for INDEX,
        // which is why the title callback checks the type.
        switch(type){
            case INDEX:
                setContentView(res.layout("galdelor_activity_web"));
                break;
            default:
                setContentView(res.layout("galdelor_activity_web_bar"));
                title = findViewById(res.id("galdelor_title"));
                closeBtn = findViewById(res.id("galdelor_close"));
                closeBtn.setOnClickListener(this);
        }
        init();
    }

    private void init() {
        webView = findViewById(res.id("galdelor_webView"));
        // JavaScript and DOM storage serve the page scripts and bridge; cached copies are used
        // even when expired, the network only when none exists.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        LoginResult loginResult = ((LoginService) GameSDKManager.get().getServiceContext()
                        .getService(GameSDKServiceType.LOGIN)).getLoginResult();
        GameSDKService gameSDKService = (GameSDKService) GameSDKManager.get().getServiceContext()
                        .getService(GameSDKServiceType.GAME);
        String url = "";
        WebViewDTO keyDTO = WebViewDTO.create();
        keyDTO.setUid(loginResult.getUid());
        keyDTO.setSession(loginResult.getSession());
        keyDTO.update(gameSDKService.getGameData());
        keyDTO.setBaseValue(WebViewActivity.this)
                .setTimestamp(String.valueOf((System.currentTimeMillis() / 1000)));
        // Parameters are rendered against an empty base, so params holds only the query part that
        // is appended to each configured URL below.
        String params = XUtils.getUrlWithParams(url, keyDTO);

        // PROTOCOL and PRIVATE use fixed addresses with only the timestamp added and no login
        // parameters; the other types start from the URL FloatService holds.
        switch (type) {
            case INDEX:
                url = floatService.getIndexUrl() + params + getTimeStampParams();
                break;
            case FORGET_PASSWORD:
                url = floatService.getForgetPasswordUrl() + params + getTimeStampParams();
                break;
            case PROTOCOL:
                url = XUrlKey.PROTOCOL_URL.getUrl() + getTimeStampParams();
                break;
            case PRIVATE:
                url = XUrlKey.PRIVATE_URL.getUrl() + getTimeStampParams();
                break;
            case ACCOUNT:
                url = floatService.getAccountUrl() + params + getTimeStampParams();
                break;
            case CUSTOMER:
                url = floatService.getCustomerUrl() + params + getTimeStampParams();
            default:
        }
        // 地址以'?'开头说明未配置页面地址
        if (url.charAt(0) == '?'){
            Toast.makeText(this, "加载页面失败!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        XLog.d(TAG, "init: type:" + type);
        // The host of the first address is kept; the bridge later compares the current page's host
        // against it.
        pageHost = Uri.parse(url).getHost();
        webView.loadUrl(url);
        webView.addJavascriptInterface(this, "galdelor");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title1) {
                switch(type){
                    case INDEX:
                        break;
                    default:
                        title.setText(title1);
                }
            }
        });
        // Every navigation is loaded in this same WebView and reported as handled, so links never
        // leave the activity; opening elsewhere goes through OpenURL.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
    }

    /**
     * Bridge calls arrive on a WebView background thread, so the work, including reading the
     * WebView's URL, is handed to XAndroidManager's execute. Logout proceeds only while the page
     * is on its original host.
     */
    @JavascriptInterface
    public void Logout(){
        XAndroidManager.getIns().execute(() -> {
            if (!isPageHost()) {
                return;
            }
            GameSDKManager.get().logout();
            finish();
        });
    }

    /**
     * Close has no host check, so any loaded page can close the activity.
     */
    @JavascriptInterface
    public void Close() {
        XAndroidManager.getIns().execute(() -> {
            finish();
        });
    }

    /**
     * ACTION_DIAL fills the dialer with the number without calling; a failure to start it, such as
     * no dialer app, is logged and dropped.
     */
    @JavascriptInterface
    public void Phone_kf(String phone) {
        XAndroidManager.getIns().execute(() -> {
            if (!isPageHost()) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            try {
                XAndroidManager.getIns().getCurrActivity().startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Phone_kf: " + e.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void OpenURL(String url) {
        Log.e(TAG, "OpenURL: " + url);
        XAndroidManager.getIns().execute(() -> {
            if (!isPageHost()) {
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });
    }

    /**
     * False when either host is unknown; otherwise a case-insensitive match, so the original host
     * in other letter case passes while a page on any other host fails.
     */
    private boolean isPageHost() {
        String current = webView == null ? null : webView.getUrl();
        if (current == null || pageHost == null) {
            return false;
        }
        return pageHost.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * Left empty, so the back key does not close the page; it closes through the close button,
     * Close or Logout.
     */
    @Override
    public void onBackPressed(){
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * Only replaces the stored intent; the type and page are read in onCreate, so a new intent
     * does not change what is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Apart from the close button, views act as a single-select group: the clicked view gets its
     * galdelor_isSelected mark, the previous one loses it, and clicking the selected view again
     * does nothing. selectedView is static, so the choice outlives this activity until the close
     * button clears it.
     */
    @Override
    public void onClick(View v) {
        if(v == closeBtn){
            selectedView = null;
            finish();
            return;
        }else{
            if(selectedView == v){
                return;
            }
        }
        ImageView image = v.findViewById(res.id("galdelor_isSelected"));
        image.setVisibility(View.VISIBLE);
        v.setSelected(true);
        if(selectedView != null){
            selectedView.setSelected(false);
            image = selectedView.findViewById(res.id("galdelor_isSelected"));
            image.setVisibility(View.GONE);
        }
        selectedView = v;
    }

    /**
     * Seconds since the epoch, prefixed with '&' to follow an existing query: at 5250 ms it gives
     * &timestamp=5.
     */
    private String getTimeStampParams() {
        return "&timestamp=" + System.currentTimeMillis() / 1000L;
    }

}
