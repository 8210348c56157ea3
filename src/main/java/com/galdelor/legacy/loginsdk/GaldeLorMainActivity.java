/*
 * Hosts the SDK screens as fragments in one container and exposes static methods so other code can
 * switch screens without holding a reference to the activity. The static instance is set in
 * onCreate and cleared in onDestroy. Each show method either replaces the fragment at once through
 * showFragment or, for several screens, records a pending code in showViewCode while no activity
 * exists. onCreate replays that code once and then resets it. Touch events pass through
 * DropdownView first, and the back key is swallowed.
 */
package com.galdelor.legacy.loginsdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.norlaza.util.SharePerencesUtil;
import com.galdelor.legacy.fragment.GAAuthorityFragment;
import com.galdelor.legacy.fragment.GABindPhoneFragment;
import com.galdelor.legacy.fragment.GAForgetPasswordFragment;
import com.galdelor.legacy.fragment.GALoginFragment;
import com.galdelor.legacy.fragment.GANeedbindFragment;
import com.galdelor.legacy.fragment.GAPhoneLoginFragment;
import com.galdelor.legacy.fragment.GARealNameFragment;
import com.galdelor.legacy.fragment.GARegisterFragment;
import com.galdelor.legacy.fragment.GARegisterSuccessFragment;
import com.galdelor.legacy.fragment.GAResetPasswordFragment;
import com.galdelor.legacy.fragment.GAbindresultFragment;
import com.galdelor.legacy.fragment.SGAutoLoginFragment;
import com.galdelor.legacy.view.DropdownView;

public class GaldeLorMainActivity extends Activity {
    /**
     * The single live activity; the static accessors return null or skip their work while it is
     * null.
     */
    private static GaldeLorMainActivity instance;
    private Res res;

    /**
     * The fragment most recently passed to showFragment, used as the target for forwarded
     * permission results.
     */
    protected Fragment fragment;

    private FragmentManager fgManager; // 分段器管理

    /**
     * Codes for screens that can be requested before the activity exists; 0 means nothing is
     * pending.
     */
    private static final int SELECTLOGINVIEW = 1;
    private static final int LOGINVIEW = 2;
    private static final int USERCENTERVIEW = 3;
    private static final int AUTHORITYVIEW = 4;
    private static final int BINDVIEW = 5;
    private static final int YKBINDVIEW = 6;
    private static final int NEEDBINDVIEW = 7;
    private static final int AUTOLOGINVIEW = 8;
    private static final int REALNAMEVIEW = 9;

    /**
     * Static, so a request made with no activity survives until the next onCreate reads it.
     */
    private static int showViewCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = SdkUtil.getInstance().getRes();
        this.setContentView(res.layout("galdelor_activity_mainview"));
        fgManager = getFragmentManager();
        // Must be set before the replay switch, because the show methods check instance; otherwise
        // they would only record the code again instead of showing the screen.
        instance = this;
        switch (showViewCode) {
            case SELECTLOGINVIEW:
                // This code shows no fragment.
                break;
            case LOGINVIEW:
                showLoginView();
                break;
            case YKBINDVIEW:
                showYKBindPhoneView();
                break;
            case USERCENTERVIEW:
                showUserCenterView();
                break;
            case BINDVIEW:
                showBindPhoneView();
                break;
            case AUTHORITYVIEW:
                showAuthorityView();
                break;
            case NEEDBINDVIEW:
                showNeedbindView();
                break;
            case AUTOLOGINVIEW:
                showAutoLoginView();
                break;
            case REALNAMEVIEW:
                showRealNameView();
                break;
        }
        // Reset so the same screen is not replayed by a later re-creation.
        showViewCode = 0;
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions,
                                           int[] grantResults) {

        // Every request code except 123 is forwarded to the current fragment; code 123 is handled
        // here.
        if (reqCode != 123) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(reqCode, permissions,
                        grantResults);
            }

            return;
        }

        if (grantResults.length > 0) {
            int permission = grantResults[0];
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch first lets an open dropdown close itself, then normal dispatch continues, so
        // views still receive the event.
        DropdownView.getInstance(this).closeAtPoint(ev);
        return super.dispatchTouchEvent(ev);
    }

    public static void ShowActivity() {
        if (instance == null) {
            return;
        }

        // Does nothing when no activity exists.
        instance.setVisible(true);
    }

    /**
     * 获取游戏主fragment
     *
     * @return
     */
    public static View getMainFragment() {
        if (instance != null) {
            // Looks up the fragment container by resource name; returns null when no activity
            // exists.
            return instance.findViewById(instance.res.id("galdelor_activity_main_container"));
        }
        return null;
    }

    /**
     * 获取激活游戏layout
     * @return
     */
    public static View getActivityLayout() {
        if (instance != null) {
            return instance.findViewById(instance.res.id("galdelor_activity_view"));
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is not passed to super, so the default back handling never runs; all
            // other keys go through as usual.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so that static calls from now on take the deferred path; shared
        // preferences are then saved through SharePerencesUtil.
        instance = null;
        SharePerencesUtil.getInstance().SaveParams();
        super.onDestroy();
    }

    public static void HideActivity() {

    }

    /**
     * 显示指定fg
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {

        if (instance == null) {
            return;
        }

        // Kept so that permission results can be forwarded to the screen now on display.
        this.fragment = fragment;

        // replace removes whatever fragment the container held. commitAllowingStateLoss permits a
        // commit after the state is saved, at the risk of losing this transaction if the activity
        // is restored.
        fgManager.beginTransaction()
                .replace(res.id("galdelor_activity_main_container"), fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the login fragment at once, or defers it as LOGINVIEW until the next onCreate.
     */
    public static void showLoginView() {

        Log.d("GameMainActivity", "showLoginView");
        if (instance != null) {

            Log.d("viewService", "showLoginView111");

            instance.showFragment(new GALoginFragment());
        } else {

            Log.d("viewService", "showLoginView222");

            showViewCode = LOGINVIEW;
        }
    }

    public static void showQuickRegisterView() {

    }

    public static void showAutoLoginView() {

        if (instance != null) {

            instance.showFragment(new SGAutoLoginFragment());
        } else {
            showViewCode = AUTOLOGINVIEW;
        }
    }

    public static void showNeedbindView() {

        if (instance != null) {

            instance.showFragment(new GANeedbindFragment());
        } else {
            showViewCode = NEEDBINDVIEW;
        }
    }

    public static Context getAppContext() {
        // Only valid while the activity exists, since instance is dereferenced directly.
        return instance.getApplicationContext();
    }

    /**
     * Unlike the login, bind and authority screens, this and the register, forgot-password,
     * phone-login and reset screens are dropped when no activity exists.
     */
    public static void showbindresultView(final String phone) {

        if (instance != null) {

            instance.showFragment(GAbindresultFragment.newInstance(phone));
        }
    }

    public static void showRegisterView() {

        if (instance != null) {

            instance.showFragment(new GARegisterFragment());
        }
    }

    public static void showRegisterSuccessView() {

        if (instance != null) {
            instance.showFragment(new GARegisterSuccessFragment());
        }
    }

    public static void showForgetPasswordView() {

        if (instance != null) {

            instance.showFragment(new GAForgetPasswordFragment());
        }
    }

    public static void showPhoneLoginView() {

        if (instance != null) {

            instance.showFragment(new GAPhoneLoginFragment());
        }
    }

    public static void showUserCenterView() {

        if (instance == null) {
            showViewCode = USERCENTERVIEW;
        }
    }

    public static void showBindPhoneView() {

        if (instance != null) {
            instance.showFragment(new GABindPhoneFragment());
        } else {
            showViewCode = BINDVIEW;
        }
    }

    public static void showAuthorityView() {
        if (instance != null) {
            instance.showFragment(new GAAuthorityFragment());
        } else {
            showViewCode = AUTHORITYVIEW;
        }
    }

    public static void showRealNameView() {
        if (instance != null) {
            instance.showFragment(new GARealNameFragment());
        } else {
            showViewCode = REALNAMEVIEW;
        }
    }

    public static void showYKBindPhoneView() {

        if (instance == null) {
            showViewCode = YKBINDVIEW;
        }
    }

    public static void showResetPasswordView() {

        if (instance != null) {

            instance.showFragment(new GAResetPasswordFragment());
        }
    }

    public static void closeActivity() {
        if (instance != null) {
            // finish leads to onDestroy, which clears instance.
            instance.finish();
        }
    }

    public static Activity getInstance() {

        // Returns null when no activity exists.
        return instance;

    }


}
