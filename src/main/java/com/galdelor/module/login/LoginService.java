/*
 * Runs account login for the SDK. It picks the auto-login view or the login view, then posts
 * signed JSON requests for username login and register, phone and SMS login, session quick login
 * and real-name identity. Every login request sends its response to one shared HTTP listener. That
 * listener updates the single loginResult and reports to the per-request innerListener. afterLogin
 * reads accountType and the stored credentials to decide what to persist. It then shows the
 * real-name view, or it finishes by showing the float, closing the host activity and notifying the
 * game's loginListener. subInit must run before any login call.
 */
package com.galdelor.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.SdkUtil;
import com.norlaza.util.ToastUtil;
import com.xd.XUtils;
import com.xd.android.IDialogBtnInfo;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.http.HttpListener;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AccountType;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.service.BaseService;
import com.galdelor.GameSDKManager;
import com.galdelor.SendCodeListener;
import com.galdelor.common.UrlKey;
import com.galdelor.core.GameListener;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.module.floatView.FloatService;
import com.galdelor.module.login.dto.IdentityDTO;
import com.galdelor.module.login.dto.LoginDTO;
import com.galdelor.module.login.dto.LoginResultDTO;
import com.galdelor.module.login.dto.PhoneLoginDTO;
import com.galdelor.module.login.dto.QuickLoginDTO;
import com.galdelor.module.login.dto.RegisterDTO;
import com.galdelor.module.login.dto.SmsLoginDTO;
import com.galdelor.module.login.dto.SmsRegisterDTO;

public final class LoginService extends BaseService {
    /**
     * This is the game-facing listener set by login. It gets the final success from afterLogin and
     * every login failure from the shared HTTP listener.
     */
    private LoginListener loginListener;
    private Context appContext;
    private LoginResult loginResult;
    /**
     * Reset to 0 and "" in subInit. This class only stores these values and returns them through
     * the accessors.
     */
    private long sendCodeMillisInFuture;
    private String sendCodePhoneNumber;

    private boolean logined = false;
    /**
     * accountType, account, password and phone are written before a request is sent, and
     * afterLogin reads them to decide what to save.
     */
    private AccountType accountType;
    private String account;
    private String password;
    private String phone;

    /**
     * True for register and for the quick login that identity starts. On a successful response it
     * makes the shared listener force regist_mark to 1.
     */
    private boolean isRegistApi = false;
    /**
     * Each login call sets this per-request listener. The shared HTTP listener reports raw success
     * or failure to it first.
     */
    private LoginListener innerListener;

    public LoginService(GameSDKServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // Keeps the application context instead of the activity, because showActivity starts the
        // host activity from it.
        appContext = XAndroidManager.getIns().getCurrActivity().getApplicationContext();
        loginResult = LoginResult.create();
        sendCodeMillisInFuture = 0;
        sendCodePhoneNumber = "";
        // Reported only after the fields above are ready.
        initSucceed();
    }

    @Override
    protected void subDestroy() {
        loginListener = null;
        loginResult = null;
        logined = false;
        isRegistApi = false;
    }


    /**
     * type is not read. The view depends only on isAutoLogin, and it is chosen before the host
     * activity is started.
     */
    public void login(AccountType type, LoginListener loginListener){
        this.loginListener = loginListener;

        //如果有曾经登录的账号，直接自动登录，没有则显示登录框
        if(isAutoLogin()){
            getViewService().showAutoLoginView();
        }else {
            getViewService().showLoginView();
        }
        showActivity();
    }

    public void login(LoginListener loginListener){
        this.loginListener = loginListener;
        // Delegates with a null type, which the other overload ignores.
        login(null,loginListener);
    }

    /**
     * logout
     */
    public void logout() {
        getFloatService().closeFloat();
        loginListener.onLogout();
        SdkUtil.getInstance().getAccountInfo().cleanSession();
        logined = false;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void callSdkLogin(){
        callSdkLogin(SDKType.DEFAULT);
    }

    //为游戏方调用登录功能提供的接口
    public void callSdkLogin(SDKType sdkType){
        log("callSdkLogin sdkType:" + sdkType);
        // Until login has registered a listener there is nothing to forward to, so the call is
        // only logged.
        if(loginListener==null){
            log("callSdkLogin loginListener is null!");
            return;
        }
        loginListener.callSdkLogin(sdkType);
    }

    public void accountLogin(String name, String psd,LoginListener loginListener){
        isRegistApi = false;
        this.innerListener = loginListener;
        // Seconds since the epoch, for example 12345678 ms becomes 12345. Every request here uses
        // the same conversion.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        Activity activity = getActivity();
        String url = UrlKey.LOGIN_PATH.getUrl();
        LoginDTO param = LoginDTO.create();
        param.setAccount(name);
        param.setPassword(psd);
        param.setBaseValue(activity)
                .setTimestamp(timestamp)
                .setSign()
        ;
        // Recorded before sending so that afterLogin can save the username and password once the
        // response arrives.
        accountType =  AccountType.USERNAME;
        this.account =  name;
        this.password = psd;
        String json = XUtils.toJson(param);
        HttpUtils.getIns().postJson(url, json, gameSDKloginListener, LoginResultDTO.class);
    }


    public void accountRegister(String name, String psd,LoginListener loginListener){
        // Same flow as accountLogin except for this flag, which makes the shared listener set
        // regist_mark to 1 on success.
        isRegistApi = true;
        this.innerListener = loginListener;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        Activity activity = getActivity();
        String url = UrlKey.REGISTER_PATH.getUrl();
        RegisterDTO param = RegisterDTO.create();
        param.setAccount(name);
        param.setPassword(psd);
        param.setBaseValue(activity)
            .setTimestamp(timestamp)
            .setSign()
        ;
        accountType =  AccountType.USERNAME;
        this.account = name;
        this.password = psd;
        String json = XUtils.toJson(param);
        HttpUtils.getIns().postJson(url, json, gameSDKloginListener, LoginResultDTO.class);
    }

    public void sendCodeForLogin(String phone, final SendCodeListener listener){
        // This leaves innerListener and the login fields alone. The result goes only to the given
        // SendCodeListener, with the server's code and message on failure.
        isRegistApi = false;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        SmsLoginDTO param = SmsLoginDTO.create();
        param.setPhone(phone)
         .setTimestamp(timestamp)
         .setSign()
        ;
        String url = UrlKey.SMS_LOGIN_PATH.getUrl();
        String json = XUtils.toJson(param);
        HttpUtils.getIns().postJson(url, json, new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("请求失败");
                    listener.onFail(ErrorMsg.create(result.getCode(),result.getMsg()));
                } else {
                    log("请求成功");
                    listener.onSucceed();
                }
            }
        }, Object.class);
    }

    public void sendCodeForRegister(String phone, final SendCodeListener listener){
        // Unlike sendCodeForLogin, a failure is reported with the fixed SEND_CODE_FAIL code rather
        // than the server's code and message.
        isRegistApi = false;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        SmsRegisterDTO param = SmsRegisterDTO.create();
        param.setPhone(phone)
                .setTimestamp(timestamp)
                .setSign()
        ;
        String url = UrlKey.SMS_REGISTER_PATH.getUrl();
        String json = XUtils.toJson(param);
        HttpUtils.getIns().postJson(url, json, new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("请求失败");
                    listener.onFail(ErrorMsg.fromCode(SDKResultCode.SEND_CODE_FAIL));
                } else {
                    log("请求成功");
                    listener.onSucceed();
                }
            }
        }, Object.class);
    }

    public void phoneLogin(String phone, String code,LoginListener loginListener){
        isRegistApi = false;
        this.innerListener = loginListener;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        Activity activity = getActivity();
        String url = UrlKey.PHONE_LOGIN_PATH.getUrl();
        PhoneLoginDTO param = PhoneLoginDTO.create();
        param.setPhone(phone);
        param.setCode(code);
        param.setBaseValue(activity)
           .setTimestamp(timestamp)
           .setSign()
        ;
        // Only phone is recorded here. afterLogin's savePhone also passes account, which keeps
        // whatever an earlier call stored.
        accountType =  AccountType.PHONE;
        this.phone = phone;
        String json = XUtils.toJson(param);
        HttpUtils.getIns().postJson(url, json, gameSDKloginListener, LoginResultDTO.class);
    }

    public void quickLogin(LoginListener loginListener){
        // The public entry is never treated as a registration.
        quickLogin(loginListener,false);
    }

    private void quickLogin(LoginListener loginListener,boolean isRegistApi){
        this.isRegistApi = isRegistApi;
        this.innerListener = loginListener;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        AccountInfo accountInfo = SdkUtil.getInstance().getAccountInfo();
        Activity activity = getActivity();
        String url = UrlKey.QUICK_LOGIN_PATH.getUrl();
        QuickLoginDTO param = QuickLoginDTO.create();
        // The stored uid must parse as an int. An empty string, for example, throws, so only the
        // given listener is told LOGIN_FAIL and no request is sent.
        try{
            param.setUid(Integer.parseInt(accountInfo.loadLastLoginUid()));
        }catch (NumberFormatException e){
            log("quickLogin NumberFormatException:" + e);
            if(loginListener != null)
                loginListener.loginFail(ErrorMsg.fromCode(SDKResultCode.LOGIN_FAIL));
            return;
        }
        param.setSession(accountInfo.loadLastSession());
        param.setBaseValue(activity)
            .setTimestamp(timestamp)
            .setSign()
        ;
        // SESSION makes afterLogin only refresh the stored session and uid for the current
        // account.
        accountType =  AccountType.SESSION;
        String json = XUtils.toJson(param);
        HttpUtils.getIns().postJson(url, json, gameSDKloginListener, LoginResultDTO.class);
    }

    public void identity(String identity, String realName, final GameListener listener){
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000l);
        Activity activity = getActivity();
        String url = UrlKey.IDENTITY_PATH.getUrl();
        IdentityDTO param = IdentityDTO.create();
        // Uses the uid from the previous login, so loginResult must already have been filled by a
        // login.
        param.setUid(this.loginResult.getUid());
        param.setIdentity_num(identity);
        param.setReal_name(realName)
                .setTimestamp(timestamp)
                .setSign()
        ;
        String json = XUtils.toJson(param);
        HttpUtils.getIns().postJson(url, json, new HttpListener<Object>() {
            @Override
            public void onFinishRequest(HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("请求失败");
                    listener.onFail(ErrorMsg.create(result.getCode(),result.getMsg()));
                } else {
                    log("请求成功");
                    // On success the host activity is closed and the user logs in again from the
                    // saved session with the registration flag set. The new result therefore
                    // carries regist_mark 1, and afterLogin checks identity again.
                    getViewService().closeActivity();
                    quickLogin(new LoginListener() {
                        @Override
                        public void loginSucceed(LoginResult result) {
                            afterLogin();
                        }

                        @Override
                        public void loginFail(ErrorMsg msg) {
                            // A failure is shown in a dialog and also passed on to the game's
                            // listener.
                            showAlert("登录失败",msg.getMsg(),msg.getCode());
                            loginListener.loginFail(msg);
                        }

                        @Override
                        public void onLogout() {
                            loginListener.onLogout();
                        }

                        @Override
                        public void callSdkLogin(SDKType sdkType) {

                        }

                        @Override
                        public void callSdkLogout(SDKType sdkType) {

                        }

                        @Override
                        public void onBindAccount(boolean isSuccess) {

                        }
                    },true);

                }
            }
        }, Object.class);
    }

    public String getPassword() {
        return password;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public void afterLogin() {
        AccountInfo accountInfo = SdkUtil.getInstance().getAccountInfo();
        log("accountType:" + accountType.getName());
        log("regist_mark:" + loginResult.getRegist_mark());

        String session = loginResult.getSession();
        String uid = loginResult.getUid() + "";
        int identity = loginResult.getIdentity();
        // An identity of 0 means the real-name view is shown instead of finishing the login. Any
        // other value completes it.
        boolean needShowRealNameView = identity == 0;
        // For example, after accountLogin the username, password, session and uid are saved. After
        // quickLogin only the session and uid are updated.
        if(accountType == AccountType.USERNAME){
            accountInfo.saveAccount(account, password, session, uid);
        }else if(accountType == AccountType.PHONE){
            accountInfo.savePhone(account, phone, session, uid);
        }else if(accountType == AccountType.SESSION){
            accountInfo.updateSession(this.account,session,uid);
        }
        // With identity 0 the game is not notified here. Once the real-name request succeeds,
        // identity runs quickLogin, which comes back here.
        if(needShowRealNameView){
            log("needShowRealNameView");
            getViewService().showRealNameView();
        }else{
            log("loginSucceed");
            // Completion order: the float is shown on the current activity, the host activity is
            // closed, then the game's listener gets loginResult.
            getFloatService().showFloat(XAndroidManager.getIns().getCurrActivity());
            getViewService().closeActivity();
            loginListener.loginSucceed(loginResult);
        }

    }

    public long getSendCodeMillisInFuture() {
        return sendCodeMillisInFuture;
    }

    public void setSendCodeMillisInFuture(long sendCodeMillisInFuture) {
        this.sendCodeMillisInFuture = sendCodeMillisInFuture;
    }

    public String getSendCodePhoneNumber() {
        return sendCodePhoneNumber;
    }

    public void setSendCodePhoneNumber(String sendCodePhoneNumber) {
        this.sendCodePhoneNumber = sendCodePhoneNumber;
    }

    private boolean isAutoLogin(){
        AccountInfo accountInfo = SdkUtil.getInstance().getAccountInfo();
        String uid = accountInfo.loadLastLoginUid();
        String session = accountInfo.loadLastSession();
        // Auto login needs both a stored uid and a stored session. If either is empty, the normal
        // login view is shown.
        return !uid.equals("") && !session.equals("");
    }

    private void showActivity() {
        Intent intent = new Intent();
        intent.setClass(appContext, GaldeLorMainActivity.class );
        // Android needs this flag because the intent is started from the application context
        // rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent );
    }

    //////////////////////////////////获取其他服务////////////////////////////////////////////


    private FloatService getFloatService(){
        // Sibling services are looked up from the shared service context on each call and cast to
        // their concrete type.
        return (FloatService) serviceContext.getService(GameSDKServiceType.FLOAT);
    }

    private ViewService getViewService(){
        return (ViewService) serviceContext.getService(GameSDKServiceType.VIEW);
    }

    private void showToast(String msg){
        // The toast is posted through XAndroidManager.execute rather than created on the calling
        // thread.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                ToastUtil.createToast(getActivity(), msg, Toast.LENGTH_SHORT);
            }
        });
    }

    ////////////////////////////回调监听////////////////////////////

    private HttpListener<LoginResultDTO> gameSDKloginListener =  new HttpListener<LoginResultDTO>() {
        @Override
        public void onFinishRequest(HttpResult<LoginResultDTO> result) {
            // On failure, the inner listener is told if there is one. Otherwise the server message
            // is shown in an alert whose title depends on the result code.
            if (!result.isSuccessful()) {
                log("请求失败");
                if(innerListener != null)
                    innerListener.loginFail(ErrorMsg.create(result.getCode(), result.getMsg()));
                else
                    showAlert("登录失败",result.getMsg(),result.getCode());
                // The game's listener gets the failure too, whether or not an inner listener
                // exists.
                loginListener.loginFail(ErrorMsg.create(result.getCode(), result.getMsg()));
            } else {
                log("请求成功");
                LoginResultDTO data = result.getData();
                // The float service gets the raw DTO first. loginResult is then overwritten in
                // place, so anyone holding it sees the new values.
                getFloatService().updateData(data);
                loginResult.update(data);
                if(isRegistApi){
                    log("注册成功!");
                    // Overrides the regist_mark the server returned.
                    loginResult.setRegist_mark(1);
                }
                // The game's listener is not told of success here; that happens only in
                // afterLogin.
                if(innerListener != null){
                    log("通知登录成功!");
                    innerListener.loginSucceed(loginResult);
                }else{
                    log("innerListener 为空!");
                }
            }
        }
    };




    protected void runOnUiThread(Runnable r){
        Activity currActivity = getActivity();
        // With no current activity the runnable is dropped without any notice.
        if(currActivity ==null)
            return;
        currActivity.runOnUiThread(r);
    }

    //alertType 是登录回调的类型，为 215 或 206 时确认后清除会话并重新登录
    protected void showAlert(String sTitle, String sMessage,final int alertType) {
        String title = sTitle;
        // Title by code: 206 gives a fixed prompt title, 215 and 216 give the health title, and
        // any other code keeps sTitle.
        if (alertType == 206) {
            title = "提示";
        }else if (alertType == 215||alertType == 216){
            title = "健康游戏提示";
        }

        XAndroidUtils.showDialog(getActivity(),sMessage, false, new IDialogBtnInfo() {
            @Override
            public void onClick() {
                // 216 only changes the title. For 215 and 206 the click closes the float, clears
                // the stored session and restarts login with the current game listener through the
                // service registered for LOGIN.
                if (alertType == 215||alertType == 206){
                    getFloatService().closeFloat();
                    SdkUtil.getInstance().getAccountInfo().cleanSession();
                    logined = false;
                    LoginService loginService = (LoginService)GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);
                    loginService.login(loginListener);
                }

            }

            @Override
            public String getDesc() {
                return "确定";
            }
        },title);

    }


}
