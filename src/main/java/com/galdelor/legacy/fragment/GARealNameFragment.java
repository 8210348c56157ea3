/*
 * Collects a real name and an ID-card number and submits them to the login service's identity
 * check. The layout reuses the phone and code input rows of the shared base fragment, relabelled
 * for a name and an ID. When sgameTag is set, the main fragment view of the activity is re-centred
 * with small margins. On success the view service closes the activity; on failure an alert shows
 * the server's message and code.
 */
package com.galdelor.legacy.fragment;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norlaza.util.SdkUtil;
import com.xd.result.ErrorMsg;
import com.galdelor.GameSDKManager;
import com.galdelor.core.GameListener;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.core.view.ViewService;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.module.login.LoginService;
import com.galdelor.util.IDCardUtil;

public class GARealNameFragment extends BaseFragment{
	private EditText phoneEditText;
	private EditText codeEditText;
	private LinearLayout layout;
	private Button confirm;
	/**
	 * Holds the main fragment's layout params as they were before the sgameTag re-centring
	 * replaced them.
	 */
	private FrameLayout.LayoutParams flp;

	@Override
	protected View getView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(SdkUtil.getInstance().getRes().layout("galdelor_fragment_realname"), container, false);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);

		//sgameTag 时将主界面居中显示
		if (sgameTag) {
			View fragment = GaldeLorMainActivity.getMainFragment();
			if(fragment != null){
				// The new params wrap their content and are centred, with 5-pixel margins on each
				// side, since raw LayoutParams margins are in pixels.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				flp = (FrameLayout.LayoutParams) fragment.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER;
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				layoutParams.topMargin = 5;
				layoutParams.bottomMargin = 5;
				fragment.setLayoutParams(layoutParams);
			}
		}

		view.findViewById(res.id("galdelor_close"));

		//姓名
		View phone = view.findViewById(res.id("galdelor_phoneView"));
		if (sgameTag) {
			phone.setBackgroundResource(res.drawable("galdelor_bg_gray_rounded"));
		}
		phoneEditText = getPhoneEditText(phone);
		hideIcon(phone);
		phoneEditText.setHint("请输入姓名");
		// 输入类型改为 text 以便输入姓名
		phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		layout = phone.findViewWithTag("galdelor_layout");

		//身份证号
		View code = view.findViewById(res.id("galdelor_codeView"));
		codeEditText = getIdentifyCodeEditText(code);
		codeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		hideIcon(code);
		// Input is capped at 18 characters, the length of a full ID-card number, before IDCardUtil
		// validates the format.
		codeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});


		//确认
		confirm = view.findViewById(res.id("galdelor_greenBtn"));
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {// 点击“确定”的操作
				doRealName();
			}
		});
	}

	//姓名检测
	private boolean isName(String name) {
		// Only emptiness is rejected here, and the name is not trimmed, so a name made only of
		// spaces passes this check.
		if (name.length() < 1) {
			this.showToast("请输入姓名");
			return false;
		} else {
			return true;
		}
	}

	//身份证号检测
	private boolean isID(String ID) {
		if (!IDCardUtil.idCardValidate(ID)) {
			this.showToast("请输入正确的身份证号码!");
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Name is checked before ID, so a player with both fields wrong sees only the name message
	 * first.
	 */
	private void doRealName(){
		String name = phoneEditText.getText().toString();
		String ID = codeEditText.getText().toString();
		if (!isName(name)) {
			return;
		}
		if (!isID(ID)) {
			return;
		}

		loading.show();
		((LoginService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN))
				.identity(ID, name, new GameListener() {
			@Override
			public void onSucceed() {
				loading.dismiss();
				// A successful verification closes the whole host activity through the view
				// service, not just this fragment.
				GARealNameFragment.this.getViewService().closeActivity();
			}

			@Override
			public void onFail(ErrorMsg errorMsg) {
				loading.dismiss();
				showAlert("实名认证失败", errorMsg.getMsg(), errorMsg.getCode());
			}
		});
	}
	private ViewService getViewService(){
		return (ViewService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.VIEW);
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed here so that it does not stay on screen if the fragment is
		// destroyed while an identity request is still pending.
		if(loading != null){
			loading.dismiss();
		}

		super.onDestroy();
	}

}
