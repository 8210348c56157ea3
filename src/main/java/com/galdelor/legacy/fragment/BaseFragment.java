/*
 * Base class for the SDK's login-flow fragments. onCreateView gets the shared Res resource lookup,
 * asks the subclass for its layout through getView, and then calls initView. Subclasses therefore
 * override getView to inflate a layout and initView, calling super first, to wire up controls; the
 * base initView finds the close button and title by id and creates the loading dialog. The helpers
 * restyle input rows found by tag, check input and toast the first failure, add side buttons to a
 * row, and start the verification-code countdown, and onDestroy closes any dropdown popup.
 */
package com.galdelor.legacy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaza.util.CheckString;
import com.norlaza.util.DialogUtil;
import com.norlaza.util.Res;
import com.norlaza.util.SdkUtil;
import com.xd.android.IDialogBtnInfo;
import com.xd.android.XAndroidUtils;
import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.legacy.loginsdk.Setting;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.legacy.view.DropdownView;
import com.galdelor.module.login.LoginService;
import com.galdelor.util.TimerUtil;

import java.util.ArrayList;

public class BaseFragment extends Fragment
{
  /**
   * Set in onCreateView before getView and initView run, so both can use it.
   */
  protected Res res;

  protected Button backButton;
  protected TextView title;
  /**
   * Created in initView; null until then.
   */
  protected Dialog loading = null;

  /**
   * Set only by addDropdownBtn; closed and cleared in onDestroy.
   */
  protected DropdownView drop = null;

  /**
   * Defaults to false; when true, the row helpers hide the icon instead of setting an image.
   */
  protected boolean sgameTag = false;

  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    this.res = SdkUtil.getInstance().getRes();
    View view = getView(inflater, group);
    initView(view);
    return view;
  }

  /**
   * Returns null here, so subclasses must override it, because initView dereferences the view it
   * returns.
   */
  protected View getView(LayoutInflater inflater, ViewGroup group)
  {
    return null;
  }

  protected void initView(View view)
  {
    this.backButton = view.findViewById(res.id("galdelor_close"));

    this.title = view.findViewById(res.id("galdelor_title"));

    this.loading = DialogUtil.createLoadingDialog(getActivity());
  }

  /**
   * Drops the runnable when the fragment is detached and getActivity returns null.
   */
  protected void runOnUiThread(Runnable runnable) {
    Activity activity = getActivity();
    if (activity == null) return;
    activity.runOnUiThread(runnable);
  }

  /**
   * Codes 215 and 216 replace the given title with a fixed heading; only 215 also logs out through
   * the LoginService when the single confirm button is tapped.
   */
  protected void showAlert(String title, String message, final int code) {
    if ((code == 215) || (code == 216)) {
      title = "健康游戏提示";
    }
    XAndroidUtils.showDialog(getActivity(), message, false, new IDialogBtnInfo()
    {
      public String getDesc() {
        return "确定";
      }

      public void onClick()
      {
        if (code == 215) {
          LoginService loginService = (LoginService)GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);
          loginService.logout();
        }
      }
    }
            , title);
  }

  /**
   * Each row helper expects a row containing children tagged galdelor_icon, galdelor_textType and
   * galdelor_editText, restyles them and returns the edit text; a missing tag makes the lookup
   * null and the next call on it throws.
   */
  protected EditText getUserEditText(View parent)
  {
    ImageView imageView = parent.findViewWithTag("galdelor_icon");
    if (this.sgameTag)
      imageView.setVisibility(View.GONE);
    else {
      imageView.setImageResource(this.res.drawable("galdelor_ui_yonghu"));
    }
    TextView textView = parent.findViewWithTag("galdelor_textType");
    textView.setVisibility(View.VISIBLE);
    textView.setText("账号：");
    EditText editText = parent.findViewWithTag("galdelor_editText");
    editText.setInputType(InputType.TYPE_CLASS_TEXT);
    editText.setHint("请输入账号");
    return editText;
  }

  protected EditText getPasswordEditText(View parent) {
    ImageView imageView = parent.findViewWithTag("galdelor_icon");
    if (this.sgameTag)
      imageView.setVisibility(View.GONE);
    else {
      imageView.setImageResource(this.res.drawable("galdelor_ui_mima"));
    }
    TextView textView = parent.findViewWithTag("galdelor_textType");
    textView.setVisibility(View.VISIBLE);
    textView.setText("密码：");
    EditText editText = parent.findViewWithTag("galdelor_editText");
    // Input type 129 is the value that addViewPasswordBtn toggles against, so the first tap on
    // that button switches to 144.
    editText.setInputType(129);
    editText.setHint("请输入密码");
    return editText;
  }

  protected EditText getCodeEditText(View parent)
  {
    ImageView imageView = parent.findViewWithTag("galdelor_icon");
    if (this.sgameTag)
      imageView.setVisibility(View.GONE);
    else {
      imageView.setImageResource(this.res.drawable("galdelor_ui_yanzhengma"));
    }
    EditText editText = parent.findViewWithTag("galdelor_editText");
    editText.setInputType(InputType.TYPE_CLASS_PHONE);
    editText.setHint("请填写手机验证码");

    TextView textView = parent.findViewWithTag("galdelor_textType");
    textView.setVisibility(View.VISIBLE);
    textView.setText("验证：");
    return editText;
  }

  /**
   * Unlike the other row helpers it leaves the label as it is, and the key listener set last
   * limits typed characters to digits and x or X.
   */
  protected EditText getIdentifyCodeEditText(View parent)
  {
    ImageView imageView = parent.findViewWithTag("galdelor_icon");
    if (this.sgameTag)
      imageView.setVisibility(View.GONE);
    else {
      imageView.setImageResource(this.res.drawable("galdelor_ui_yanzhengma"));
    }
    EditText editText = parent.findViewWithTag("galdelor_editText");
    editText.setInputType(InputType.TYPE_CLASS_PHONE);
    editText.setHint("请输入身份证号码");
    editText.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
    return editText;
  }

  protected EditText getPhoneEditText(View parent)
  {
    ImageView imageView = parent.findViewWithTag("galdelor_icon");
    if (this.sgameTag)
      imageView.setVisibility(View.GONE);
    else {
      imageView.setImageResource(this.res.drawable("galdelor_phoneicon"));
    }
    EditText editText = parent.findViewWithTag("galdelor_editText");
    editText.setInputType(InputType.TYPE_CLASS_PHONE);
    editText.setHint("请填写手机号");
    return editText;
  }

  /**
   * Requires exactly 11 characters, all numeric according to CheckString.isNumber; a 10-character
   * input fails the first check and shows only the 11-digit toast.
   */
  protected boolean isPhoneNumber(String num)
  {
    if (num.length() != 11) {
      showToast("请输入11位手机号码");
      return false;
    }

    boolean is = CheckString.isNumber(num);
    if (!is) showToast("请输入有效的手机号码");
    return is;
  }

  /**
   * The checks run in order and stop at the first toast: length from 6 to 20 inclusive, then
   * CheckString.isAccount; a 5-character input reports only the length error.
   */
  protected boolean isAccount(String account) {
    if (account.length() < 6) {
      showToast("输入账号不能少于6个字符");
      return false;
    }

    if (account.length() > 20) {
      showToast("输入账号不能多于20个字符");
      return false;
    }

    if (!CheckString.isAccount(account)) {
      showToast("请输入英文数字组成的账号");
      return false;
    }
    return true;
  }

  /**
   * Same bounds of 6 to 20 as isAccount, followed by CheckString.isPassword.
   */
  protected boolean isPassword(String password) {
    if (password.length() < 6) {
      showToast("输入密码不能少于6个字符");
      return false;
    }

    if (password.length() > 20) {
      showToast("输入密码不能多于20个字符");
      return false;
    }

    if (!CheckString.isPassword(password)) {
      showToast("请输入英文数字组成的密码");
      return false;
    }
    return true;
  }

  protected boolean isSamePassword(String password1, String password2) {
    if (!password1.equals(password2)) {
      showToast("两次输入密码不正确，请重新输入");
      return false;
    }
    return true;
  }

  /**
   * Exactly 4 characters, all numeric; for example 12a4 passes the length check but fails the
   * digit check.
   */
  protected boolean isCode(String code)
  {
    if (code.length() != 4)
    {
      showToast("请输入4位验证码");

      return false;
    }

    if (!CheckString.isNumber(code))
    {
      showToast("请输入4位数字验证码");

      return false;
    }
    return true;
  }

  /**
   * Hides both the icon and the label of a row, including a label that a row helper made visible
   * earlier.
   */
  protected void hideIcon(View view) {
    ((ImageView)view.findViewWithTag("galdelor_icon")).setVisibility(View.GONE);
    ((TextView)view.findViewWithTag("galdelor_textType")).setVisibility(View.GONE);
  }

  protected void doAccountLogin() {
    GaldeLorMainActivity.showLoginView();
  }

  /**
   * Appends a code-request text button with weight 1 and gives the edit text weight 1.5. With zero
   * base widths, and these two as the only weighted children, the edit gets 3/5 of the row and the
   * button 2/5. The caller attaches the click handler.
   */
  protected TextView addCodeBtn(LinearLayout layout, final EditText edit)
  {
    LinearLayout.LayoutParams blp = 
      new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
    blp.gravity = Gravity.CENTER;
    blp.topMargin = 2;
    blp.leftMargin = 2;
    blp.rightMargin = 2;
    blp.bottomMargin = 2;

    TextView button = new TextView(getActivity());
    button.setLayoutParams(blp);
    button.setText("获取验证码");
    button.setGravity(Gravity.CENTER);
    button.setTextColor(Setting.getTextColor());
    button.setBackgroundResource(this.res.drawable("galdelor_bg_white"));
    button.setTextSize(15.0F);

    layout.addView(button);

    LinearLayout.LayoutParams elp = 
      new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5F);
    elp.gravity = Gravity.CENTER;
    elp.setMargins(10, 0, 10, 0);
    edit.setLayoutParams(elp);

    return button;
  }

  /**
   * Returns null and adds nothing when the list is empty. Otherwise it adds a 60-pixel image
   * button whose click loads the list into the dropdown and shows it for the edit text; the list
   * is read at click time, so later changes to it appear.
   */
  protected ImageButton addDropdownBtn(LinearLayout layout, final EditText edit, final ArrayList<String> list, DropdownView.OnClickDropdownViewListener listener)
  {
    if (list.size() < 1) {
      return null;
    }

    LinearLayout.LayoutParams blp = 
      new LinearLayout.LayoutParams(60, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F);
    blp.gravity = Gravity.CENTER_VERTICAL;
    blp.rightMargin = 15;

    ImageButton button = new ImageButton(getActivity());
    button.setLayoutParams(blp);
    button.setImageResource(this.res.drawable("galdelor_dropdown"));
    button.setBackgroundColor(Color.TRANSPARENT);

    // The listener is set once here, while the data list is set again on every click.
    this.drop = DropdownView.getInstance(getActivity());
    this.drop.setListener(listener);

    button.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        BaseFragment.this.drop.setDataList(list);
        BaseFragment.this.drop.show(edit);
      }
    });
    this.drop.setNotCloseAtView(button);
    layout.addView(button);

    LinearLayout.LayoutParams elp = 
      new LinearLayout.LayoutParams(270, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0F);
    elp.gravity = Gravity.CENTER;
    elp.setMargins(10, 0, 10, 0);
    edit.setLayoutParams(elp);
    return button;
  }

  /**
   * Each tap switches the input type between 129 and 144 and then moves the cursor to the end of
   * the existing text.
   */
  protected ImageButton addViewPasswordBtn(LinearLayout layout, final EditText edit)
  {
    LinearLayout.LayoutParams blp = 
      new LinearLayout.LayoutParams(60, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0F);
    ImageButton button = new ImageButton(getActivity());
    blp.rightMargin = 15;
    button.setLayoutParams(blp);
    button.setImageResource(this.res.drawable("galdelor_eye"));
    button.setBackgroundColor(Color.TRANSPARENT);

    button.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        if (edit.getInputType() == 129)
          edit.setInputType(144);
        else {
          edit.setInputType(129);
        }
        edit.setSelection(edit.getText().length());
      }
    });
    layout.addView(button);

    LinearLayout.LayoutParams elp = 
      new LinearLayout.LayoutParams(270, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0F);
    elp.gravity = Gravity.CENTER;
    elp.setMargins(10, 0, 10, 0);
    edit.setLayoutParams(elp);
    return button;
  }

  /**
   * Counts down from the LoginService's send-code interval, or from 60000 ms when that interval is
   * 0, ticking every 1000 ms on the given text view.
   */
  protected void startTimer(TextView codeText) {
    LoginService loginService = (LoginService)GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);
    long millisInFuture = 60000L;
    if (loginService.getSendCodeMillisInFuture() != 0L) {
      millisInFuture = loginService.getSendCodeMillisInFuture();
    }

    TimerUtil timer = new TimerUtil(millisInFuture, 1000L, codeText);
    timer.start();
  }

  protected void showToast(String msg) {
    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * The popup is closed before super.onDestroy, and drop is cleared so the closed popup is not
   * reused.
   */
  public void onDestroy() {
    if (this.drop != null) {
      this.drop.closePopWindow();
      this.drop = null;
    }
    super.onDestroy();
  }
}
