/*
 * Presents a form to change the password: the old password, a new one, and the new one entered
 * again. Back returns to the user-center view. reset checks the fields locally and, once every
 * check passes, shows the loading dialog.
 */
package com.galdelor.legacy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norlaza.util.SdkUtil;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;

public class GAResetPasswordFragment extends BaseFragment {
	private EditText pwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	@Override
	protected View getView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(SdkUtil.getInstance().getRes().layout("galdelor_fragment_resetpassword"), container, false);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	GaldeLorMainActivity.showUserCenterView();
            }
        });
		title.setText("修改密码");

		View pwd = view.findViewById(res.id("galdelor_pwdView"));
		pwdEdit = getPasswordEditText(pwd);
		pwdEdit.setHint("输入旧密码");

		View newPwd = view.findViewById(res.id("galdelor_newpwdView"));
		newPwdEdit = getPasswordEditText(newPwd);
		newPwdEdit.setHint("输入新密码");

		View confirmPwd = view.findViewById(res.id("galdelor_confirmpwdView"));
		confirmPwdEdit = getPasswordEditText(confirmPwd);
		confirmPwdEdit.setHint("再输入密码");

		Button confirm = view.findViewById(res.id("galdelor_confirm"));
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
			}
		});
	}


	/**
	 * Checks run in order: each of the three fields must have at least 6 characters, the two new
	 * entries must be equal, and the new password must differ from the old one. The first failure
	 * shows a toast and stops. The values are not trimmed, so spaces count toward the 6
	 * characters.
	 */
	private void reset(){
		String oldPassword = pwdEdit.getText().toString();
		String newPassword = newPwdEdit.getText().toString();
		String newPassword2 = confirmPwdEdit.getText().toString();
		if (oldPassword.length() < 6) {
			Toast.makeText(getActivity(), "密码少于6个字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (newPassword.length() < 6) {
			Toast.makeText(getActivity(), "新密码少于6个字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (newPassword2.length() < 6) {
			Toast.makeText(getActivity(), "密码少于6个字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!newPassword.equals(newPassword2)) {
			Toast.makeText(getActivity(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		// This check runs only after the two new entries have matched, so comparing the old
		// password with the first of them is enough.
		if (oldPassword.equals(newPassword)) {
			Toast.makeText(getActivity(), "新旧密码一致", Toast.LENGTH_SHORT).show();
			return;
		}
		loading.show();
	}
}
