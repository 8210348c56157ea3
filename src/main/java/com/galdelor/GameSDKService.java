/*
 * Handles the SDK's game-side reporting. On init it sends a signed device-activation request,
 * stores the returned configuration, passes its URLs to the float service, and reports success or
 * failure through the inherited initSucceed/initFail. uploadData records game data and sends role
 * registration or login reports; a role login also starts a repeating loop that sends role-session
 * reports while reporting is enabled. Session responses update the login result and may stop
 * reporting and open the real-name view, and failed session responses can show a dialog and log
 * the user out. Foreground state set in onResume/onPause decides whether loop ticks count as
 * online time.
 */
package com.galdelor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norlaza.util.SdkUtil;
import com.xd.XUtils;
import com.xd.android.IDialogBtnInfo;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.common.BaseRoleDTO;
import com.xd.http.HttpListener;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.loop.LoopUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.GameData;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdExtraType;
import com.xd.service.BaseService;
import com.galdelor.common.UrlKey;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.module.activate.dto.ActivateDTO;
import com.galdelor.module.activate.dto.ActivateResultDTO;
import com.galdelor.module.analysis.dto.BaseRoleResultDTO;
import com.galdelor.module.analysis.dto.RoleLoginDTO;
import com.galdelor.module.analysis.dto.RoleRegistDTO;
import com.galdelor.module.analysis.dto.RoleSessionDTO;
import com.galdelor.module.analysis.dto.RoleSessionResultDTO;
import com.galdelor.module.floatView.FloatService;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;

public class GameSDKService extends BaseService {
    private GameData gameData;
    /**
     * Reused for every session report; its fields are overwritten before each send.
     */
    private RoleSessionDTO roleSessionDTO;

    private String uid;
    private String session;

    /**
     * Minimum gap in seconds between loop-driven session reports, compared against second-based
     * timestamps.
     */
    private int FREQUENCY_TIME = 60;//N秒上报一次online_time
    private boolean needRoleSession = false;//是否需要上报角色session
    private boolean isOnline = false;//是否在线， 游戏在前台则为isOnline=true,游戏在后台运行则为isOnline=false
    /**
     * Starts at 0, so the first loop tick always sends a report: current epoch seconds minus 0 far
     * exceeds 60.
     */
    private long lastRoleSessionTimeStamp;
    /**
     * Counts loop ticks spent in the foreground since the last successful session report. It is
     * sent as online_time and reset only when a report succeeds, so failed reports let it keep
     * growing.
     */
    private int onLineCount;

    public GameSDKService(GameSDKServiceType which) {
        super(which);
    }

    @Override
    protected void subInit() {
        Activity activity = XAndroidManager.getIns().getCurrActivity();

        gameData = new GameData();
        roleSessionDTO = RoleSessionDTO.create();

        uid = "";
        session = "";

        // The outcome of this request, not the return of subInit, decides whether the service
        // counts as initialized.
        activateDevice(new XdInitListener() {
            @Override
            public void onSucceed() {
                initSucceed();
            }

            @Override
            public void onFail(ErrorMsg errorMsg) {
                initFail(errorMsg);
            }
        });

        //初始化
        SdkUtil.getInstance().init(activity);
    }

    @Override
    protected void subDestroy() {
        // Only stops the session loop from doing work. The loop stays registered and
        // hasStartLoopRoleSession stays true, so a later role login turns reporting back on
        // instead of adding a second loop.
        needRoleSession = false;
    }


    public void uploadData(AnalysisData analysisData) {
        gameData.updateGameData(analysisData);
        roleAnalysis(analysisData);
    }

    @Override
    public void onBackPressed() {

    }

    public String getChannelId() {
        return getChannelIdByMeta();
    }

    public GameData getGameData() {
        return gameData;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Foreground flag read by the session loop; onLineCount grows only on ticks where this is
        // true.
        isOnline = true;
    }

    @Override
    public void onPause() {
        isOnline = false;
    }

    @Override
    public void onStop() {

    }


    /**
     * Reads the integer meta-data entry and returns it as text. When the bundle lacks the key,
     * Bundle.getInt returns 0 and the result is "0"; an unknown package name leaves the result
     * empty.
     */
    private String getChannelIdByMeta() {
        String channelId = "";
        Activity activity = XAndroidManager.getIns().getCurrActivity();
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            int data = applicationInfo.metaData.getInt("galdelorChannelId");
            channelId = data + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelId;
    }

    /**
     * 设备激活
     */
    private void activateDevice(XdInitListener initListener) {
        // Seconds since the epoch, as text, placed in the signed request body.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);

        Activity activity = getActivity();

        String url = UrlKey.ACTIVATE_PATH.getUrl();
        ActivateDTO activateDTO = ActivateDTO.create();
        activateDTO
                .setBaseValue(activity)
                .setTimestamp(timestamp)
                .setSign();

        HttpUtils.getIns().postJson(url, XUtils.toJson(activateDTO),
                new HttpListener<ActivateResultDTO>() {
                    @Override
                    public void onFinishRequest(HttpResult<ActivateResultDTO> httpResult) {
                        // The HTTP code and message are passed on, which makes the service's init
                        // fail.
                        if (!httpResult.isSuccessful()) {
                            log(("请求失败"));
                            initListener.onFail(ErrorMsg.create(httpResult.getCode(), httpResult.getMsg()));
                            return;
                        }

                        log(("请求成功:"));

                        String sharedPreferencesDeviceId = XAndroidUtils.getSharedPreferencesDeviceId(activity);
                        if (XUtils.isNotEmpty(sharedPreferencesDeviceId)) {
                            log("更新sharedPreferencesDeviceId:" + sharedPreferencesDeviceId);
                            XAndroidUtils.setSharedPreferencesDeviceId(activity, sharedPreferencesDeviceId);
                        }

                        ActivateResultDTO activateResultDTO = httpResult.getData();
                        log("activateResultDTO:" + XUtils.toJson(activateResultDTO));

                        // The raw response is kept as JSON both in the SDK data and in XdManager's
                        // data, so the activation result can be read from either place.
                        GameSDKManager.get().getGameSDKData().setInitData(XUtils.toJson(activateResultDTO));
                        XdManager.get().getXdData().setInitData(XUtils.toJson(activateResultDTO));

                        // A missing payload skips the URL setup but still counts as success below.
                        if (activateResultDTO != null) {
                            String language = activateResultDTO.getLanguage_version();
                            String wv_forget = activateResultDTO.getWv_forget();
                            String wv_protocol = activateResultDTO.getWv_protocol();
                            // ad_callback is true only when the server sends 1, and here it is
                            // only logged.
                            boolean ad_callback = activateResultDTO.getAd_callback() == 1;
                            log("language:" + language);
                            log("foregePasswordUrl:" + wv_forget);
                            log("protocolUrl:" + wv_protocol);
                            log("ad_callback:" + ad_callback);

                            getFloatService().setForgetPasswordUrl(wv_forget);
                            getFloatService().setProtocolUrl(wv_protocol);
                        }

                        initListener.onSucceed();
                    }
                },
                ActivateResultDTO.class);
    }

    private FloatService getFloatService() {
        return (FloatService) serviceContext.getService(GameSDKServiceType.FLOAT);
    }

    private LoginService getLoginService() {
        return (LoginService) serviceContext.getService(GameSDKServiceType.LOGIN);
    }

    private ViewService getViewService() {
        return (ViewService) serviceContext.getService(GameSDKServiceType.VIEW);
    }

    /**
     * The scene key chooses the request. Registration posts a RoleRegistDTO; login posts a
     * RoleLoginDTO and starts the session loop; session sends a report at once and returns. Any
     * other key only updates game data and ids, with no request.
     */
    private void roleAnalysis(AnalysisData analysisData) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);

        Activity activity = getActivity();
        gameData.updateGameData(analysisData);
        this.uid = (String) analysisData.getXdExtra(XdExtraType.UID.getName());
        // An id delivered as the text "null" is stored as empty.
        if (uid.equals("null")) {
            uid = "";
        }
        // String.valueOf turns a missing session extra into the text "null", which is stored as
        // is.
        this.session = String.valueOf(analysisData.getXdExtra(XdExtraType.SESSION.getName()));

        BaseRoleDTO roleDTO = null;
        String urlPath = UrlKey.ROLE_LOGIN.getUrl();
        if (AnalysisScene.ROLE_REGIST.getKey().equals(analysisData.getKey())) {
            urlPath = UrlKey.ROLE_REGIST.getUrl();
            roleDTO = RoleRegistDTO.create();
            roleDTO.setUid(uid);
            roleDTO
                    .update(analysisData)
                    .setBaseValue(activity)
                    .setTimestamp(timestamp)
                    .setSign();
        } else if (AnalysisScene.ROLE_LOGIN.getKey().equals(analysisData.getKey())) {
            urlPath = UrlKey.ROLE_LOGIN.getUrl();
            roleDTO = RoleLoginDTO.create();
            roleDTO.setUid(uid);
            roleDTO
                    .update(analysisData)
                    .setBaseValue(activity)
                    .setTimestamp(timestamp)
                    .setSign();

            startLoopRoleSession();
        } else if (AnalysisScene.ROLE_SESSION.getKey().equals(analysisData.getKey())) {
            doRoleSession(System.currentTimeMillis() / 1000L);
            return;
        }

        // roleDTO is still null here only for keys that match none of the three scenes.
        if (roleDTO == null) {
            return;
        }

        HttpUtils.getIns().postJson(urlPath, XUtils.toJson(roleDTO),
                new HttpListener<BaseRoleResultDTO>() {
                    @Override
                    public void onFinishRequest(HttpResult<BaseRoleResultDTO> httpResult) {
                        // A failed role report is only logged and is not retried.
                        if (!httpResult.isSuccessful()) {
                            log(("请求失败"));
                            return;
                        }

                        log(("请求成功:"));
                        BaseRoleResultDTO responseRoleResultDTO = httpResult.getData();
                        log("adcallback:" + responseRoleResultDTO.getAd_callback());
                        responseRoleResultDTO.getAd_callback();
                    }
                },
                BaseRoleResultDTO.class);
    }

    /**
     * Only the first call registers the loop; later calls just turn reporting back on.
     */
    private void startLoopRoleSession() {
        if (hasStartLoopRoleSession == true) {
            needRoleSession = true; // 实名检查关闭上报后, 角色再次登录时恢复
            return;
        }
        hasStartLoopRoleSession = true;
        needRoleSession = true;
        // Treats the game as in the foreground from role login on and clears any earlier online
        // count.
        isOnline = true;
        onLineCount = 0;

        LoopUtils.addLoop(new Runnable() {
            @Override
            public void run() {
                // With reporting off, the tick returns before counting or sending, so the loop
                // keeps running but does nothing.
                if (needRoleSession == true) {
                    if (isOnline == true)
                        onLineCount++;
                } else {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis() / 1000L;
                // Example: with the last report at 1000 s, a tick at 1059 sends nothing, while a
                // tick at 1060 sends and moves the mark to 1060.
                if (currentTimeMillis - lastRoleSessionTimeStamp >= FREQUENCY_TIME) {
                    lastRoleSessionTimeStamp = currentTimeMillis;
                    log("setOnline_time");
                    doRoleSession(currentTimeMillis);
                }
            }
        }, 1000, true);
    }

    private boolean hasStartLoopRoleSession = false;

    /**
     * 角色上报
     *
     * @param timestamp 上报时间戳(秒)
     */
    private void doRoleSession(final long timestamp) {

        final ViewService viewService = getViewService();
        final LoginResult loginResult = getLoginService().getLoginResult();

        roleSessionDTO.setOnline_time(onLineCount)
                .setSession(session)
                .setUid(uid)
                .update(gameData)
                .setBaseValue(getActivity())
                .setTimestamp(String.valueOf(timestamp))
                .setSign();

        String url = UrlKey.ROLE_SESSION.getUrl();
        HttpUtils.getIns().postJson(url,
                XUtils.toJson(roleSessionDTO),
                new HttpListener<RoleSessionResultDTO>() {
                    @Override
                    public void onFinishRequest(HttpResult<RoleSessionResultDTO> httpResult) {
                        if (!httpResult.isSuccessful()) {
                            log(("请求失败"));
                            // The server's error code decides whether a dialog and a logout
                            // follow.
                            checkSessionTips(ErrorMsg.create(httpResult.getCode(), httpResult.getMsg()));
                            return;
                        }

                        log(("请求成功:"));
                        onLineCount = 0;

                        RoleSessionResultDTO roleSessionResultDTO = httpResult.getData();

                        if (roleSessionResultDTO != null) {
                            int identity = roleSessionResultDTO.getIdentity();
                            String session = roleSessionResultDTO.getSession();

                            log("identity:" + roleSessionResultDTO.getIdentity());
                            log("session:" + roleSessionResultDTO.getSession());

                            // The server's identity and session values update the shared
                            // LoginResult.
                            loginResult.setIdentity(identity).setSession(session);

                            // Identity 0 stops further session reports until the next role login
                            // and opens the real-name view.
                            boolean needRealName = identity == 0;

                            if (needRealName) {
                                needRoleSession = false;
                                viewService.showRealNameView();
                            }
                        }
                    }
                },
                RoleSessionResultDTO.class);
    }

    /**
     * Only codes 215, 216 and 206 show a dialog. Codes 215 and 216 get the alternative title, and
     * confirming a 215 or 206 dialog logs the user out. A 215 while the last login type is TAPTAP
     * is skipped entirely, and any other code does nothing.
     */
    private void checkSessionTips(ErrorMsg errorMsg) {
        int code = errorMsg.getCode();

        Activity activity = getActivity();

        SDKType curLoginSdkType = XAndroidUtils.getLastLogintype(activity);

        //taptap登录特殊处理
        if (code == 215 && curLoginSdkType.equals(SDKType.TAPTAP)) {
            log("================");
            log("================");
            log("code == 215 && curLoginSdkType TAPTAP skip checkSessionTips!!");
            log("================");
            log("================");
            return;
        }

        String msg = errorMsg.getMsg();
        String title = "提示";
        if (code == 215 ||
                code == 216
        ) {
            title = "健康游戏提示";
        }


        if (code == 215 ||
                code == 216 ||
                code == 206
        ) {
            XAndroidUtils.showDialog(
                    activity,
                    msg,
                    false,
                    new IDialogBtnInfo() {
                        @Override
                        public void onClick() {
                            if (code == 215 ||
                                    code == 206) {
                                getLoginService().logout();
                            }
                        }

                        @Override
                        public String getDesc() {
                            return "确定";
                        }
                    },
                    title);
        }
    }

    /**
     * Holds the uid from the latest uploaded analysis data; it is empty before any upload.
     */
    public String getUid() {
        return uid;
    }
}
