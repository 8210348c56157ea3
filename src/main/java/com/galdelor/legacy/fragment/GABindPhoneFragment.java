/*
 * Phone verification screen with a phone field, a code field, a code request button and a confirm
 * button. Pressing the code button checks that the phone text has exactly 11 characters and then
 * hands the pressed button to startTimer from BaseFragment. Confirm runs bindPhone, which checks
 * phone and code with the BaseFragment validators and shows the loading dialog. Back closes the
 * whole activity.
 */
package com.galdelor.legacy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;

//手机认证
public class GABindPhoneFragment extends BaseFragment
{
    private EditText phoneEditText;
    private EditText codeEditText;
    private Button confirm;
    private LinearLayout layout;

    @Override
    protected View getView(LayoutInflater inflater, ViewGroup container)
    {
        Res res=SdkUtil.getInstance().getRes();
        return inflater.inflate(res.layout("galdelor_fragment_bindphone"), container, false);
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
                getActivity().finish();
            }
        });

        title.setText("手机验证");

        View phoneView = view.findViewById(res.id("galdelor_phoneView"));
        phoneEditText = getPhoneEditText(phoneView);

        View codeView = view.findViewById(res.id("galdelor_codeView"));
        codeEditText = getCodeEditText(codeView);

        // Row inside the code view, found by tag rather than by id.
        layout = codeView.findViewWithTag("galdelor_layout");

        //验证码
        RadioButton codeBtn = view.findViewWithTag("galdelor_foregetbtn");
        codeBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String phone = phoneEditText.getText().toString();

                // Only the length is checked, not the digits; "1380013800" has 10 characters and
                // is rejected.
                if(phone.length() != 11)
                {
                    String hint = "请输入11位手机号码";
                    Toast.makeText(getActivity(), hint, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The view was found as a RadioButton, which is a Button subclass, so the cast
                // holds.
                startTimer((Button) v);
            }
        });

        //确认键
        confirm = view.findViewById(res.id("galdelor_confirm"));
        confirm.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                bindPhone();
            }
        });
    }

    /**
     * Checks the phone text is non-empty and the code text with isPassword, then shows the loading
     * dialog.
     */
    private void sendCode(View view)
    {
        String phone = phoneEditText.getText().toString();
        String pwd = codeEditText.getText().toString();

        if (phone.equals(""))
        {
            showToast("用户名不能为空");
            return;
        }

        if (!isPassword(pwd))
        {
            return;
        }

        loading.show();

    }

    private void bindPhone()
    {

        String phone = phoneEditText.getText().toString();
        String code = codeEditText.getText().toString();
        // Each validator returning false ends the method before the loading dialog appears.
        if (!isPhoneNumber(phone))
        {
            return;
        }
        if (!isCode(code))
        {
            return;
        }

        loading.show();
    }
}
