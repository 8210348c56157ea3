/*
 * Shows the account and password that the login service currently holds, under a "registration
 * succeeded" title. The enter button hands control to the service's afterLogin. Back finishes the
 * host activity instead of returning to an earlier view. onResume only logs a message.
 */
package com.galdelor.legacy.fragment;

import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norlaza.util.AccountInfo;
import com.norlaza.util.SdkUtil;
import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.module.login.LoginService;

public class GARegisterSuccessFragment extends BaseFragment {
	private View view;
	private String account;
	private String password;
	private AccountInfo accountInfo;

	//截图功能相关，当前未使用
	private static final int REQUEST_EXTERNAL_STORAGE = 8888;
	private boolean hasDenyStoragePermission = false;

	@Override
	protected View getView(LayoutInflater inflater, ViewGroup container) {
		// Unlike the other fragments, the layout is resolved through the inherited res field
		// rather than through SdkUtil.
		return inflater.inflate(res.layout("galdelor_fragment_registersuccess"), container, false);
	}


	@Override
	protected void initView(View view) {
		accountInfo = SdkUtil.getInstance().getAccountInfo();
		super.initView(view);

		backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

		this.view = view;

		title.setText("注册成功");


		// The service is final so that the enter button's listener can call afterLogin on the same
		// instance.
		final LoginService loginService = (LoginService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);
		// Both values are read once, when the view is built, and shown as they are. A null value
		// appears as the text "null".
		account = loginService.getAccount();
		password = loginService.getPassword();

		TextView accountTv = view.findViewById(res.id("galdelor_account"));
		accountTv.setText("账号："+ account);

		TextView passwordTv = view.findViewById(res.id("galdelor_password"));
		passwordTv.setText("密码："+ password);

		Button enter = view.findViewById(res.id("galdelor_enter"));
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginService.afterLogin();
			}
		});

	}


	//不做截图操作，仅输出日志
	@Override
	public void onResume() {
		super.onResume();

		Log.e("GARegisterSuccessFragment", "母包sdk不做截图操作！！");
	}

	/**
	 * Returns true only when the external storage state equals MEDIA_MOUNTED. Any other state,
	 * including read-only mounts, returns false.
	 */
	private boolean isSDCardAvailable(){
		//判断sd是否插入或挂载正常
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
}
