/*
 * Runs the floating ball: on init it resets all state to defaults, starts Float with the current
 * activity and routes the ball's item clicks to ViewService or LoginService. After login,
 * updateData copies the ball type and page URLs from the login result, and showFloat skips showing
 * when that type is NONE. WebViewActivity reads the URLs back through the getters, and other
 * services are looked up from serviceContext on each use.
 */
package com.galdelor.module.floatView;

import android.app.Activity;
import android.content.Context;

import com.xd.android.XAndroidManager;
import com.xd.service.BaseService;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.legacy.suspension.Float;
import com.galdelor.module.floatView.dto.FloatUrlDTO;
import com.galdelor.module.login.LoginService;
import com.galdelor.module.login.dto.LoginResultDTO;

public final class FloatService extends BaseService {

    // Application Context
    private Context appContext;
    // 游戏是否未开放悬浮球
    private boolean isUnviewable;
    // 客户端需要选择显示悬浮球，登陆后由SDK来告知客户端显示什么悬浮球
    private FloatType floatType;
    private String indexUrl;
    private String accountUrl;
    private String forgetPasswordUrl;
    private String protocolUrl;
    private String customerUrl;

    public FloatService(GameSDKServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // Needs a current activity at init time; only its application context is stored.
        Activity currActivity = XAndroidManager.getIns().getCurrActivity();
        appContext = currActivity.getApplicationContext();

        isUnviewable = false;
        floatType = FloatType.NAVIGATION;
        // Empty URLs mark pages not configured; WebViewActivity detects them from the address that
        // results.
        indexUrl = "";
        accountUrl = "";
        forgetPasswordUrl = "";
        protocolUrl = "";
        customerUrl = "";

        Float.getInstance().init(currActivity);
        Float.setListener(new Float.FloatClickListener() {
            @Override
            public void click(int viewId) {
                // 0: 账号中心, 1: 客服中心, 2: 切换账号
                switch (viewId) {
                    case 0:
                        getViewService().showWebActivity(WebViewType.ACCOUNT);
                        break;
                    case 1:
                        getViewService().showWebActivity(WebViewType.CUSTOMER);
                        break;
                    case 2:
                        getLoginService().logout();
                        break;
                    default:
                        break;
                }
            }
        });
        // Called last, after Float and its click listener are in place.
        this.initSucceed();
    }

    public FloatType getFloatType(){
        return this.floatType;
    }

    /**
     * isUnviewable is reset first so a login after one that returned NONE can show the ball again.
     * NAVIGATION overwrites only the account and customer URLs and INDEX only the index URL, so
     * URLs from an earlier login stay for the rest; NAVIGATION needs a non-null float_url.
     */
    public void updateData(LoginResultDTO loginResultDTO) {
        floatType = loginResultDTO.getFloatType();
        log("floatType:" + floatType);
        isUnviewable = false;
        switch (floatType) {
            case NONE:
                isUnviewable = true;
                break;
            case NAVIGATION:
                FloatUrlDTO floatUrl = loginResultDTO.getFloat_url();
                this.accountUrl = floatUrl.getAccount_center();
                this.customerUrl = floatUrl.getCustomer_center();
                break;
            case INDEX:
                this.indexUrl = loginResultDTO.getFloat_index();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the last updateData saw NONE.
     */
    public void showFloat(Activity act) {
        if (isUnviewable) {
            return;
        }
        log("showFlowWindow!");
        Float.getInstance().showFlowWindow();
    }

    public void closeFloat() {
        Float.getInstance().close();
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    /**
     * Forget-password and protocol URLs change only through these setters and the reset in
     * subInit; updateData never touches them.
     */
    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    /**
     * Looks the service up from serviceContext on each call rather than caching it.
     */
    private LoginService getLoginService() {
        return (LoginService) serviceContext.getService(GameSDKServiceType.LOGIN);
    }

    private ViewService getViewService() {
        return (ViewService) serviceContext.getService(GameSDKServiceType.VIEW);
    }

    /**
     * Nothing to release here; Float is closed separately through closeFloat.
     */
    @Override
    protected void subDestroy() {

    }
}
