/*
 * Account login screen. It fetches the view and login services from the GameSDKManager service
 * context and the saved accounts from AccountInfo. It then builds a username field with a dropdown
 * of saved accounts and a password field with a show-password button, and prefills the first
 * account of the reversed list. The login button validates both fields, shows loading and calls
 * loginService.accountLogin; the listener either runs afterLogin or shows an alert with the error.
 * Forget password and register go through viewService, and phone login through
 * GaldeLorMainActivity. When the config property use_joint_login is "true", a back button closes
 * the activity and starts the SDK login.
 */
package com.galdelor.legacy.fragment;

import android.graphics.Paint;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.SdkUtil;
import com.xd.properties.PropertiesUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;
import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.legacy.loginsdk.Setting;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.legacy.view.DropdownView;
import com.galdelor.module.login.LoginListener;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

/**
 * 登录fragment
 */
public class GALoginFragment extends BaseFragment
{

    private EditText userEdit;
    private EditText pwdEdit;
    private AccountInfo accountInfo;

    private LoginService loginService;
    private ViewService viewService;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(res.layout("galdelor_fragment_login"), container, false);
    }

    @Override
    protected void initView(View view)
    {
        // The casts assume the services registered under these types have these classes; otherwise
        // a ClassCastException is thrown.
        viewService = (ViewService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.VIEW);
        loginService = (LoginService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);

        accountInfo = SdkUtil.getInstance().getAccountInfo();

        super.initView(view);

        Properties prop = PropertiesUtils.loadProperties(getActivity(), "xdConfig.properties");
        // Only the exact string "true" enables this; "TRUE" or a missing key leaves the back
        // button untouched, and the literal-first equals tolerates a null property.
        if ("true".equals(prop.getProperty("use_joint_login")))
        {
            Log.e("GALoginFragment", "use_joint_login!!!");

            //显示返回键
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Closes this screen first, then hands login over to callSdkLogin.
                    getActivity().finish();
                    loginService.callSdkLogin();
                }
            });
        }

        title.setText("账号登录");


        View userView = view.findViewById(res.id("galdelor_userView"));
        userEdit = getUserEditText(userView);

        LinearLayout layout = userView.findViewWithTag("galdelor_layout");

        ArrayList<String> users = accountInfo.getAccountOrder();
        // Reversed in place and reused for both the dropdown and the prefill; a stored order [a,
        // b, c] becomes [c, b, a], so c is prefilled.
        Collections.reverse(users);
        addDropdownBtn(layout, userEdit, users, new DropdownView.OnClickDropdownViewListener()
        {
            @Override
            public void onClick(String name)
            {
                // pwdEdit is only assigned a few lines below; this works because the callback runs
                // on a later click, after initView has finished.
                String pwd = accountInfo.getAccounts().get(name);
                userEdit.setText(name);
                pwdEdit.setText(pwd);
            }
        });



        View pwdView = view.findViewById(res.id("galdelor_pwdView"));
        pwdEdit = getPasswordEditText(pwdView);

        LinearLayout playout = pwdView.findViewWithTag("galdelor_layout");
        addViewPasswordBtn(playout, pwdEdit);

        // Prefills only when at least one account is saved; otherwise both fields stay as
        // inflated.
        if(users.size() > 0)
        {
            userEdit.setText(users.get(0));
            pwdEdit.setText(accountInfo.getAccounts().get(users.get(0)));
        }

        Button ykbtn = view.findViewById(res.id("galdelor_ykbutton"));
        // Starts the account login with whatever the two fields hold.
        ykbtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                doLogin();
            }
        });

        //忘记密码
        TextView forgetTextView = view.findViewById(res.id("galdelor_forget_password"));
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing is
        // switched back on right after.
        forgetTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        forgetTextView.getPaint().setAntiAlias(true);

        forgetTextView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                viewService.showForgetPasswordView();
            }
        });

        Button regbtn = view.findViewById(res.id("galdelor_regbutton"));
        regbtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                viewService.showRegisterView();
            }
        });

        //手机登录
        view.findViewById(res.id("galdelor_phone_login")).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doPhoneLogin();
            }
        });
    }

    /**
     * Puts a forget-password text button beside the password field. It needs pwdEdit already
     * assigned, because it resets that field's layout params.
     */
    private void addforgetBtn(LinearLayout layout)
    {

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
        params.gravity = Gravity.CENTER;

        TextView btn = new TextView(getActivity());
        btn.setLayoutParams(params);
        btn.setText("忘记密码");
        btn.setTextColor(Setting.getButtonTextColor());
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(12);
        btn.setBackgroundResource(res.drawable("galdelor_border_orange_bg_orange"));
        btn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                GaldeLorMainActivity.showForgetPasswordView();
            }
        });

        layout.addView(btn);

        // Weights 1 and 1.7 split the free width of the row about 37% to 63% between the button
        // and the field, each losing 10 px on both sides for margins.
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT,1.7f);
        plp.gravity = Gravity.CENTER;
        plp.setMargins(10, 0, 10, 0);
        pwdEdit.setLayoutParams(plp);
    }

    /**
     * Both edit fields must exist before this runs, since it writes straight into them.
     */
    private void loadLastAccountAndPassword()
    {
        String acc = accountInfo.loadLastLoginAcc();
        String pwd = accountInfo.loadLastLoginPwd();

        userEdit.setText(acc);
        pwdEdit.setText(pwd);
    }

    private void doLogin()
    {
        String acc = userEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        // Each validator returning false stops the login before the loading dialog is shown.
        if (!isAccount(acc))
        {
            return;
        }
        if (!isPassword(pwd))
        {
            return;
        }
        // Shown before the asynchronous request; every callback except callSdkLogin and
        // callSdkLogout dismisses it again.
        loading.show();

        loginService.accountLogin(acc, pwd, new LoginListener()
        {
            @Override
            public void callSdkLogin(SDKType sdkType)
            {

            }

            @Override
            public void callSdkLogout(SDKType sdkType)
            {

            }

            @Override
            public void loginSucceed(LoginResult loginResult)
            {
                loading.dismiss();
                // Dismissed first so the loading dialog is gone before the post-login step runs.
                loginService.afterLogin();

            }

            @Override
            public void loginFail(ErrorMsg errorMsg)
            {

                loading.dismiss();
                // The alert shows both the message and the code from ErrorMsg.
                showAlert("登录失败", errorMsg.getMsg(), errorMsg.getCode());
            }

            @Override
            public void onLogout()
            {
                loading.dismiss();
            }

            @Override
            public void onBindAccount(boolean success)
            {
                loading.dismiss();
            }
        });
    }

    private void doPhoneLogin()
    {
        GaldeLorMainActivity.showPhoneLoginView();
    }
}
