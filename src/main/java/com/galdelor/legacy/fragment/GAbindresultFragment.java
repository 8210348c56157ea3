/*
 * Shows the result screen after a phone number has been bound. The number enters through
 * newInstance and is kept in the fragment arguments, so initView reads it back from there. The
 * screen renders a coloured HTML sentence that contains the number, and both the back button and
 * the confirm button finish the hosting activity.
 */
package com.galdelor.legacy.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norlaza.util.SdkUtil;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;

public class GAbindresultFragment extends BaseFragment {

	private String phone;

	/**
	 * Stores the number both in the field and in the arguments Bundle, because a fragment the
	 * system re-creates is built with the no-argument constructor and only its arguments survive.
	 */
	public static GAbindresultFragment newInstance(String phone) {
		GAbindresultFragment fragment = new GAbindresultFragment();
		fragment.phone = phone;
		Bundle args = new Bundle(); // 系统重建Fragment时由此取回手机号
		args.putString("phone", phone);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View getView(LayoutInflater inflater, ViewGroup container) {
		// The layout is found by name through the SDK's resource helper; attachToRoot is false
		// because the fragment manager attaches the view itself.
		return inflater.inflate(SdkUtil.getInstance().getRes().layout("galdelor_fragment_bindresult"), container, false);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		// Replaces the field with the argument value, which is the only copy present after
		// re-creation.
		phone = getArguments().getString("phone");

		// Does nothing when no main activity instance exists.
		GaldeLorMainActivity.ShowActivity();

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		title.setText("账号登录");

		TextView textView = view.findViewById(res.id("mytextView"));

		String inputString = "";
		// sgameTag is inherited from BaseFragment and only changes the platform wording; in both
		// texts the phone number sits in an orange span between two grey spans.
		if (sgameTag) {
			inputString = "<font color='#6c6c6c'>您已成功“绑定手机号” 并升级为平台账号，以后请您使用</font><font color='#EB6100'>" + phone
					+ "</font><font color='#6c6c6c'>登陆游戏。</font>";
		} else {
			inputString = "<font color='#6c6c6c'>您已成功“绑定手机号” 并升级为6873平台账号，以后请您使用</font><font color='#EB6100'>" + phone
					+ "</font><font color='#6c6c6c'>登陆游戏。</font>";
		}

		textView.setTextSize(18f);
		// Html.fromHtml turns the font tags into coloured spans, so the raw tags are never shown.
		textView.setText(Html.fromHtml(inputString));

		Button regButton = view.findViewById(res.id("galdelor_regbutton"));
		regButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming has the same effect as going back: the whole host activity closes.
				getActivity().finish();

			}
		});
	}
}
