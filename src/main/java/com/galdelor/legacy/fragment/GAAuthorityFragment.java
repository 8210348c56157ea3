/*
 * Fragment for a form that takes a phone number and a verification code. getView inflates
 * galdelor_fragment_authority, and initView styles the phone and code rows with the BaseFragment
 * helpers, hides their icons and labels, hides the back button and makes the close button close
 * GaldeLorMainActivity. The code button checks the phone number before starting the countdown. The
 * confirm button runs bindPhone, which checks the phone number and then the code, and shows the
 * loading dialog.
 */
package com.galdelor.legacy.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaza.util.SdkUtil;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;

public class GAAuthorityFragment extends BaseFragment
{
  private LinearLayout layout;
  private EditText phoneEditText;
  private EditText codeEditText;
  private Button confirm;
  private FrameLayout.LayoutParams flp;

  protected View getView(LayoutInflater inflater, ViewGroup group)
  {
    return inflater.inflate(SdkUtil.getInstance().getRes().layout("galdelor_fragment_authority"), group, false);
  }

  protected void initView(View view)
  {
    super.initView(view);
    // When sgameTag is set, the main fragment container is laid out again as a centered
    // wrap-content box with 5-pixel margins, and its previous parameters are saved in flp.
    if (this.sgameTag == true) {
      View parent = GaldeLorMainActivity.getMainFragment();
      if (parent != null) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        this.flp = ((FrameLayout.LayoutParams)parent.getLayoutParams());
        params.gravity = Gravity.CENTER;
        params.leftMargin = 5;
        params.rightMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;

        parent.setLayoutParams(params);
      }
    }

    view.findViewById(this.res.id("galdelor_close")).setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        GaldeLorMainActivity.closeActivity();
      }

    });
    View phoneView = view.findViewById(this.res.id("galdelor_phoneView"));
    if (this.sgameTag) {
      phoneView.setBackgroundResource(this.res.drawable("galdelor_bg_gray_rounded"));
    }
    this.phoneEditText = getPhoneEditText(phoneView);
    // This runs after getPhoneEditText, so the label that helper made visible is hidden again.
    hideIcon(phoneView);

    this.phoneEditText.setHint("请输入手机号码");

    this.layout = phoneView.findViewWithTag("galdelor_layout");

    Button backButton = view.findViewById(this.res.id("galdelor_back"));
    // Made invisible rather than gone, so the button still takes its space in the layout.
    backButton.setVisibility(View.INVISIBLE);

    // Adding the code button to the phone row's inner layout also resizes the phone edit text to
    // weight 1.5.
    final TextView code = addCodeBtn(this.layout, this.phoneEditText);
    code.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        String phoneNumber = GAAuthorityFragment.this.phoneEditText.getText().toString();
        // An invalid number toasts and returns, so no countdown starts.
        if (!GAAuthorityFragment.this.isPhoneNumber(phoneNumber)) return;

        GAAuthorityFragment.this.startTimer(code);
      }
    });
    View codeView = view.findViewById(this.res.id("galdelor_codeView"));
    this.codeEditText = getCodeEditText(codeView);
    hideIcon(codeView);
    this.codeEditText.setHint("请输入收到的验证码");

    this.confirm = view.findViewById(this.res.id("galdelor_greenBtn"));
    this.confirm.setText("确定");

    this.confirm.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        GAAuthorityFragment.this.bindPhone();
      }

    });
  }

  private void sendCode(View codeBtn)
  {
    String userText = this.phoneEditText.getText().toString();
    String password = this.codeEditText.getText().toString();
    if (userText.equals(""))
    {
      showToast("用户名不能为空");
      return;
    }

    boolean isPassword = isPassword(password);
    if (!isPassword) {
      return;
    }
    this.loading.show();
  }

  /**
   * The phone number is checked before the code, and each check stops at its first toast; the
   * loading dialog is shown only when both pass.
   */
  private void bindPhone()
  {
    String phoneNumber = this.phoneEditText.getText().toString();
    String code = this.codeEditText.getText().toString();

    boolean isNumber = isPhoneNumber(phoneNumber);
    if (!isNumber) {
      return;
    }
    boolean isCode = isCode(code);
    if (!isCode) {
      return;
    }
    this.loading.show();
  }
}
