/*
 * Shows a "logging in" screen and starts a quick login through the login service after a scheduled
 * delay. A switch-account button offers a way out: it cancels the pending attempt and opens the
 * full login view. On entry the activity's shared main container is shrunk to a centred
 * wrap-content box, and its previous layout params are kept in flp and put back in onDestroy. The
 * switch button lives in the activity layout, not in this fragment's view, so initView shows it
 * and onDestroyView hides it again.
 */
package com.galdelor.legacy.fragment;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.SdkUtil;
import com.xd.loop.LoopUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;
import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.module.login.LoginListener;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;

/**
 * 快速登录中View
 */
public class SGAutoLoginFragment extends BaseFragment {

    /**
     * Written by the switch-account click and read when the scheduled runnable fires, so a user
     * who leaves before then never triggers quickLogin.
     */
    private boolean isCanceled = false;
    private Button switchAcc;
    /**
     * Original layout params of the main container, captured before they are replaced; null when
     * the container was not found.
     */
    private FrameLayout.LayoutParams flp;


    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(res.layout("galdelor_fragment_autologin"), container,
                false);
    }


    @Override
    public void onDestroy() {
        // Restores the container's original params, because later fragments are shown in the same
        // container and would otherwise inherit the small centred layout.
        View v = GaldeLorMainActivity.getMainFragment();
        if (v != null) {
            v.setLayoutParams(flp);
        }
        super.onDestroy();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        View mainFragment = GaldeLorMainActivity.getMainFragment();
        if (mainFragment != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Captured before setLayoutParams so the original object can be restored; the cast
            // requires the container to sit inside a FrameLayout.
            flp = (FrameLayout.LayoutParams) mainFragment.getLayoutParams();
            params.gravity = Gravity.CENTER;
            // Margins in LayoutParams are raw pixels, so this is 5 px on each side, not 5 dp.
            params.leftMargin = 5;
            params.rightMargin = 5;
            params.topMargin = 5;
            params.bottomMargin= 5;
            mainFragment.setLayoutParams(params);
        }
        TextView tview = v.findViewById(res.id("galdelor_mytextView"));
        tview.setTextSize(18);

        if (sgameTag) {
            // The two texts differ only in the colour of an empty font span, so the visible words
            // are the same either way.
            tview.setText(Html.fromHtml("正在登录:</font><font color='#4cc0fd'></font>"));
        } else {
            tview.setText(Html.fromHtml("正在登录:</font><font color='#F2842D'></font>"));
        }

        ImageView loadingImg = v
                .findViewById(res.id("galdelor_loadingView"));
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                res.anim("galdelor_tips"));
        LinearInterpolator lin = new LinearInterpolator();
        // A LinearInterpolator makes the animation run at constant speed through each cycle.
        anim.setInterpolator(lin);
        if (anim != null) {
            loadingImg.startAnimation(anim);
        }

        // Both services are fetched by type from the SDK service context and held in final locals
        // so the listener and the runnable can capture them.
        final LoginService loginService = (LoginService) GameSDKManager
                .get().getServiceContext().getService(GameSDKServiceType.LOGIN);

        final ViewService viewService = (ViewService) GameSDKManager.get()
                .getServiceContext().getService(GameSDKServiceType.VIEW);

        final LoginListener listener = new LoginListener() {

            @Override
            public void onLogout() {

            }

            @Override
            public void onBindAccount(boolean isBindSucceed) {

            }

            @Override
            public void loginSucceed(LoginResult result) {
                // On success, control passes to the login service's afterLogin step.
                loginService.afterLogin();
            }

            @Override
            public void loginFail(ErrorMsg msg) {
                showToast("快速登录失败:");
                // On failure, a toast is shown and the user falls back to the full login view.
                viewService.showLoginView();
            }

            @Override
            public void callSdkLogout(SDKType type) {

            }

            @Override
            public void callSdkLogin(SDKType type) {

            }
        };

        LoopUtils.addLoop(new Runnable() {

            @Override
            public void run() {
                // isCanceled is checked when the runnable runs, not when it is scheduled.
                if (!isCanceled) {
                    loginService.quickLogin(listener);
                }
            }
        }, 2000, 1);

        // getActivityLayout returns null without a live main activity, so this fragment must be
        // hosted by that activity.
        switchAcc = GaldeLorMainActivity.getActivityLayout().findViewById(res.id("galdelor_switch_account"));
        switchAcc.setVisibility(View.VISIBLE);
        switchAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before switching views so that the still-pending runnable skips its login
                // call.
                isCanceled = true;
                //切换到登录界面
                GaldeLorMainActivity.showLoginView();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (switchAcc != null) {
            // Hidden here because the button belongs to the activity layout and would otherwise
            // stay visible over the next screen; it is null if initView never ran.
            switchAcc.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the saved account, uid and session are all non-empty. For example, a
     * saved account and uid with an empty session gives false.
     */
    public static boolean isAutoLogin() {
        AccountInfo accInfo = SdkUtil.getInstance().getAccountInfo();
        String un = accInfo.loadLastLoginAcc();
        String uid = accInfo.loadLastLoginUid();
        String ss = accInfo.loadLastSession();
        if (un.equals("") || uid.equals("") || ss.equals("")) {
            return false;
        }
        return true;
    }
}
