/*
 * Registers a new account with the login service. The form is pre-filled with a generated account
 * name and a six-digit password, and the player may edit both. initView wires navigation to the
 * account-login and phone-login views, plus the agreement controls when sgameTag is not set.
 * doRegister validates the fields and submits them. On success it schedules the register-success
 * view through the view service after a short delay, and on failure it shows an alert.
 */
package com.galdelor.legacy.fragment;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaza.util.CheckString;
import com.norlaza.util.SdkUtil;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.loop.LoopUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKType;
import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.module.floatView.WebViewActivity;
import com.galdelor.module.floatView.WebViewType;
import com.galdelor.module.login.LoginListener;
import com.galdelor.module.login.LoginResult;
import com.galdelor.module.login.LoginService;

import java.security.SecureRandom;
import java.util.Date;

public class GARegisterFragment extends BaseFragment {
	private EditText userEdit;
	private EditText pwdEdit;
	private String account;
	private ViewService viewService;
	/**
	 * max and min bound the generated password to six digits (see setRandomAccountAndPassword).
	 */
	private final int max = 999999;
	private final int min = 100000;
	private LoginService loginService;

	//是否同意协议
	private CheckBox protocolRB;

	@Override
	protected View getView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(SdkUtil.getInstance().getRes().layout("galdelor_fragment_register"), container, false);
	}
	
	@Override
	protected void initView(View view) {
		// Both services are fetched before super.initView so that the click listeners below can
		// use them.
		viewService = (ViewService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.VIEW);
		loginService = (LoginService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);
		
		super.initView(view);

		GaldeLorMainActivity.HideActivity();

		backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	GaldeLorMainActivity.showLoginView();
            }
        });
		
		title.setText("账号注册");
		
		View user = view.findViewById(res.id("galdelor_userView"));
		userEdit = getUserEditText(user);
		
		View pwd = view.findViewById(res.id("galdelor_pwdView"));
		pwdEdit = getPasswordEditText(pwd);
		// The visible-password type shows the generated password in plain text, so the player can
		// read it before registering.
		pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		LinearLayout layout = pwd.findViewWithTag("galdelor_layout");
		addViewPasswordBtn(layout, pwdEdit);

		// The agreement checkbox is looked up only in this branch, so protocolRB stays null when
		// sgameTag is set.
		if(!sgameTag){
			//协议选择框
			protocolRB = view.findViewById(res.id("galdelor_agree_protocol"));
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
		}

		// The form must already be built here, because this call writes into userEdit and pwdEdit.
		setRandomAccountAndPassword();

		Button confirm = view.findViewById(res.id("galdelor_greenBtn"));
		confirm.setText("立即注册");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doRegister();
			}
		});
		
		TextView account_login = view.findViewById(res.id("galdelor_account_login"));
		account_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GaldeLorMainActivity.showLoginView();
			}
		});
		
		View phone_login = view.findViewById(res.id("galdelor_phone_login"));
		phone_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GaldeLorMainActivity.showPhoneLoginView();
			}
		});
	}
	

	/**
	 * The account is "hz", then the millisecond time without its last four digits in hex, then
	 * those four digits. For example, "1000000001234" gives "100000000", which is 5f5e100 in hex,
	 * so the account is "hz5f5e1001234". With a 13-digit time, the 9-digit prefix always fits in
	 * an int.
	 */
	private void setRandomAccountAndPassword() {
		String time = String.valueOf(new Date().getTime());
		String t1 = decToHex(time.substring(0, time.length()-4));
		userEdit.setText("hz"+t1+time.substring(time.length()-4));
		account = userEdit.getText().toString();
		// nextInt(999999) returns 0 to 999998. Taking that modulo 900000 gives 0 to 899999, and
		// adding 100000 gives 100000 to 999999, so the password always has exactly six digits.
		int i = new SecureRandom().nextInt(max) % (max - min + 1) + min;
		pwdEdit.setText(i+"");
	}
	/**
	 * 十进制转换为十六进制
	 */
	private String decToHex(String decimal) {
		int decimalValue = Integer.parseInt(decimal);
		String hexStr = Integer.toHexString(decimalValue);
		return hexStr;
	}


	private void doRegister(){
		// This local variable hides the account field. Registration uses the trimmed text as
		// edited by the player, not the generated value stored earlier.
		String account = userEdit.getText().toString().trim();
		String password = pwdEdit.getText().toString().trim();

		if (!isAccount(account)) {
			return;
		}
		// An 11-character account that CheckString accepts as a phone number is rejected, so phone
		// numbers stay with phone login.
		if (account.length() == 11 && CheckString.isPhoneNumber(account)) {
			this.showToast("不能使用手机号码作为账号");
			return;
		}
		if (!isPassword(password)) {
			return;
		}

		if(!sgameTag){// sgameTag 时未初始化协议选择框，因此不对协议进行校验
			// 校验协议
			if(!protocolRB.isChecked()){
				showToast("请先同意《用户注册服务协议》");
				return;
			}
		}

		loading.show();
		loginService.accountRegister(account, password, new LoginListener() {
			
			@Override
			public void loginSucceed(LoginResult result) {
				loading.dismiss();
				// The success view is scheduled through LoopUtils rather than shown inline. Any
				// exception thrown while showing it is caught and only printed, so the callback
				// itself never throws.
				LoopUtils.addLoop(new Runnable() {
					@Override
					public void run() {
						try {
							((ViewService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.VIEW))
									.showRegisterSuccessView();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 100L, 1L); // 注册成功后，延迟100毫秒再弹出“注册成功”的界面
			}
			
			@Override
			public void loginFail(ErrorMsg errorMsg) {
				loading.dismiss();
				showAlert("注册失败", errorMsg.getMsg(), errorMsg.getCode());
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
