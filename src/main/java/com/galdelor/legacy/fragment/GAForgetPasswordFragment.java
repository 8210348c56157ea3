/*
 * Password recovery screen by phone with a phone field, a code field, a new password field and a
 * confirm button. addCodeBtn adds a code button to the code row; pressing it validates the phone
 * with isPhoneNumber, keeps it in user, and shows the loading dialog. Confirm runs findBack, which
 * validates the code and then the password before showing loading. Back and the account login link
 * both return to the login view through GaldeLorMainActivity.showLoginView.
 */
package com.galdelor.legacy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;

/**
 * 游客找回密码fragment
 */
public class GAForgetPasswordFragment extends BaseFragment
{
    private EditText userEdit;
    private EditText codeEdit;
    private EditText pwdEdit;
    private Button confirm;
    private View codeView;
    private View inputFirst;
    private View inputSecond;

    /**
     * user is set by sendCode; findBack declares its own local code, so the code field is not
     * updated there.
     */
    private String user;
    private String phone;
    private String code;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container)
    {
        Res res = SdkUtil.getInstance().getRes();
        return inflater.inflate(res.layout("galdelor_fragment_forgetpassword"), container, false);
    }

    @Override
    protected void initView(View view)
    {
        super.initView(view);

        backButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Returns to the login view inside the same activity instead of finishing it.
                GaldeLorMainActivity.showLoginView();
            }
        });

        title.setText("手机验证");

        inputFirst = view.findViewById(res.id("galdelor_userView"));
        userEdit = getPhoneEditText(inputFirst);

        inputSecond = view.findViewById(res.id("galdelor_codeView"));
        codeEdit = getCodeEditText(inputSecond);

        LinearLayout layout = inputSecond.findViewWithTag("galdelor_layout");

        // The code button comes from addCodeBtn in BaseFragment; only its click handler is set
        // here.
        codeView = addCodeBtn(layout, codeEdit);

        codeView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                sendCode(v);
            }
        });

        View inputThird = view.findViewById(res.id("galdelor_pwdView"));
        pwdEdit = getPasswordEditText(inputThird);


        confirm = view.findViewById(res.id("galdelor_greenBtn"));
        confirm.setText("确定");
        confirm.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                findBack();
            }
        });

        TextView login = view.findViewById(res.id("galdelor_account_login"));
        login.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                GaldeLorMainActivity.showLoginView();
            }
        });

    }

    private void sendCode(View view)
    {
        // Kept in a field, so the phone outlives this call.
        user = userEdit.getText().toString();

        if (!isPhoneNumber(user))
        {
            return;
        }

        loading.show();



    }

    private void findBack()
    {
        String pwd = pwdEdit.getText().toString();
        String code = codeEdit.getText().toString();

        // The code is checked before the password, so a bad code is reported first.
        if (!isCode(code))
        {
            return;
        }
        if (!isPassword(pwd))
        {
            return;
        }

        loading.show();


    }

}
