/*
 * Lets a player log in with a phone number and an SMS code inside the shared login activity, using
 * the login service fetched from the SDK service context. initView wires the navigation, agreement
 * and code-sending controls, then fills the phone field from saved account data. doPhoneLogin
 * validates the input and calls the service's phone login. The countdown for the send-code button
 * lives in the login service rather than the fragment, so a recreated fragment can resume it and
 * restore the number that was used.
 */
package com.galdelor.legacy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.SdkUtil;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;
import com.galdelor.GameSDKManager;
import com.galdelor.SendCodeListener;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.legacy.view.DropdownView;
import com.galdelor.module.floatView.WebViewActivity;
import com.galdelor.module.floatView.WebViewType;
import com.galdelor.module.login.LoginListener;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;

import java.util.ArrayList;
import java.util.Collections;

public class GAPhoneLoginFragment extends BaseFragment {
	private EditText phoneEditText;
	private EditText codeEditText;
	private LinearLayout layout;
	private ImageButton dropdown;
	private Button confirm;
	private CheckBox protocolRB;
	private AccountInfo accountInfo;
	private String number;
	private LoginService loginService;
	
	@Override
	protected View getView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(SdkUtil.getInstance().getRes().layout("galdelor_fragment_phonelogin"), container, false);
	}

	@Override
	protected void initView(View view) {
		// The service is fetched before super.initView so that it is available to every listener
		// wired below.
		loginService = (LoginService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);
		
		super.initView(view);
		backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	GaldeLorMainActivity.showLoginView();
            }
        });
		title.setText("手机号登录");

		//协议选择框
		protocolRB = view.findViewById(res.id("galdelor_agree_protocol"));
		// The agreement box starts checked only when XAndroidUtils.getPermission returns true for
		// the host activity; otherwise the player must tick it before doPhoneLogin will proceed.
		if(XAndroidUtils.getPermission(getActivity())){
			protocolRB.setChecked(true);
		}
		//点击查看 用户协议&个人隐私保护
		TextView protocol = view.findViewById(res.id("galdelor_protocol"));
		protocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.startWebActivity(XAndroidManager.getIns().getCurrActivity(), WebViewType.PROTOCOL);
			}
		});
		TextView privateTv = view.findViewById(res.id("galdelor_private"));
		privateTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.startWebActivity(XAndroidManager.getIns().getCurrActivity(), WebViewType.PRIVATE);
			}
		});

		accountInfo = SdkUtil.getInstance().getAccountInfo();
		
		View phone = view.findViewById(res.id("galdelor_phoneView"));
		phoneEditText = getPhoneEditText(view);
		layout = phone.findViewWithTag("galdelor_layout");
		
		// The last phone used to log in is shown first. The countdown branch further down may
		// overwrite it with the number that requested the pending code, so that number wins when
		// both exist.
		String lastPhone = accountInfo.loadLastLoginPhone();
		phoneEditText.setText(lastPhone);
		
		ArrayList<String> phoneOrder = accountInfo.getPhoneOrder();
		// The saved phone list is reversed in place before it reaches the dropdown, so the
		// dropdown shows the numbers in the opposite of their stored order.
		Collections.reverse(phoneOrder);
				
		dropdown = addDropdownBtn(layout, phoneEditText, phoneOrder, new DropdownView.OnClickDropdownViewListener(){
			@Override
			public void onClick(String text) {
				phoneEditText.setText(text);
			}
		});
		
		View code = view.findViewById(res.id("galdelor_codeView"));
		if (sgameTag) {
			code.setBackgroundResource(res.drawable("galdelor_bg_gray_rounded"));
		}
		// The layout field is reassigned here from the phone row to the code row, so the send-code
		// button is added beside the code input.
		layout = code.findViewWithTag("galdelor_layout");
		
		codeEditText = getCodeEditText(code);
		final TextView btn = addCodeBtn(layout, codeEditText);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read again on each click, and the field is kept so that the number
				// sent to matches what the player sees.
				number = phoneEditText.getText().toString();
				if (!isPhoneNumber(number)) {
					return;
				}
				btn.setClickable(false);// 在发验证码的请求过程中取消发送验证码的点击事件
				// The number is stored on the service before the request so that a later initView
				// can restore it alongside a still-running countdown.
				loginService.setSendCodePhoneNumber(number);
				loginService.sendCodeForLogin(number, new SendCodeListener() {
					@Override
					public void onSucceed() {
						// The countdown starts only after the server accepts the request. A
						// failure just re-enables the button so the player can retry at once.
						startTimer(btn);
						btn.setClickable(true);// 再次激活发送验证码按钮
					}

					@Override
					public void onFail(ErrorMsg errorMsg) {
						showAlert("获取验证码失败", errorMsg.getMsg(), errorMsg.getCode());
						btn.setClickable(true);// 再次激活发送验证码按钮
					}
				});
				
			}
		});
		
		// 上次发送验证码的倒计时未结束时，继续倒计时并恢复手机号
		if(loginService.getSendCodeMillisInFuture() != 0L){
			startTimer(btn);
			String oldPhoneNumber = loginService.getSendCodePhoneNumber();
			if (XUtils.isNotEmpty(oldPhoneNumber)) {
				phoneEditText.setText(oldPhoneNumber);
			}
		}
		
		confirm = view.findViewById(res.id("galdelor_greenBtn"));
		confirm.setText("立即登录");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 点击“立即登录”的操作
				doPhoneLogin();
			}
		});

        TextView account_login = view.findViewById(res.id("galdelor_account_login"));
        account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaldeLorMainActivity.showLoginView();
            }
        });
	}

	/**
	 * Checks run in a fixed order: phone format, then code format, then agreement. The first
	 * failing check shows its own message and stops, so only one message appears per tap.
	 */
	private void doPhoneLogin(){
		number = phoneEditText.getText().toString();
		if (!isPhoneNumber(number)) {
			return;
		} 
		String code = codeEditText.getText().toString();
		if (!isCode(code)) {
			return;
		}

        // 校验协议
        if(!protocolRB.isChecked()){
            showToast("请先同意《用户注册服务协议》");
            return;
        }

		// The loading dialog is dismissed in every callback that has a body. Only the two SDK
		// login and logout hooks are empty.
		loading.show();
		loginService.phoneLogin(number, code, new LoginListener() {
			
			@Override
			public void loginSucceed(LoginResult result) {
				loading.dismiss();
				// After a successful login, control passes to the service's afterLogin, and this
				// fragment does nothing further.
				loginService.afterLogin();
			}
			
			@Override
			public void loginFail(ErrorMsg errorMsg) {
				loading.dismiss();
				showAlert("登录失败", errorMsg.getMsg(), errorMsg.getCode());
			}

			@Override
			public void onLogout() {
				loading.dismiss();
			}

			@Override
			public void onBindAccount(boolean success) {
				loading.dismiss();
			}

			@Override
			public void callSdkLogin(SDKType type) {
				
			}

			@Override
			public void callSdkLogout(SDKType type) {
				
			}
		});
	}
}
