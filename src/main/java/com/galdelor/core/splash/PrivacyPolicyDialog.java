/*
 * Shows a non-cancelable consent dialog whose message links two phrases to SplashWebViewActivity
 * and whose confirm and cancel buttons report back through PermissionTipListener. Callers get the
 * one shared instance from getInstance and call showDialog, which stores the context and listener,
 * builds the view in initContentView and shows the dialog. The built dialog is kept in a static
 * field, and the button handlers later dismiss it from there.
 */
package com.galdelor.core.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xd.android.XResUtils;
import com.xd.android.dialog.CommonDialog;

public class PrivacyPolicyDialog {

	/**
	 * Static and shared by every showDialog call, so the button handlers dismiss whichever dialog
	 * was created last.
	 */
	public static Dialog dialog;
	private Context context;
	private PermissionTipListener permissionTipListener;

	/**
	 * Holder idiom: the instance is created when SingleHolder is first loaded, which happens on
	 * the first getInstance call.
	 */
	public static class SingleHolder {
		public static final PrivacyPolicyDialog instance = new PrivacyPolicyDialog();
	}

	public static PrivacyPolicyDialog getInstance() {
		return SingleHolder.instance;
	}

	/**
	 * 显示隐私政策提示
	 */
	public void showDialog(Context context,PermissionTipListener permissionTipListener) {
		this.context =context;
		this.permissionTipListener = permissionTipListener;
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		View contentView = initContentView(context);
		if (null != contentView) {
			builder.setContentView(contentView);
			dialog = builder.createEmptyBtnPortraitDialog();
			// Back presses and outside touches are ignored, so the dialog closes only through the
			// two buttons.
			dialog.setCancelable(false);
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

	}

	/**
	 * 获取页面
	 */
	private View initContentView(Context context) {
		// Layout and view ids are looked up by name at run time through XResUtils instead of
		// through generated R constants.
		View view = LayoutInflater.from(context).inflate(XResUtils.getLayoutID("galdelor_dialog_privacy_policy_tip",context), null);
		TextView textView_privacy_policy = view.findViewById(XResUtils.getID("galdelor_textView_privacy_policy",context));
		String knowAgreement = "阅读完整的《用户服务协议》和《隐私政策》了解详细内容。";
		SpannableString spannableString = new SpannableString(knowAgreement);
		ClickableSpan serviceTerms = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(context,SplashWebViewActivity.class);
				// Type 1 makes SplashWebViewActivity load protocolUrl; the privacy span passes 2,
				// which loads privateUrl.
				intent.putExtra("type",1);
				context.startActivity(intent);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				int colorID = XResUtils.getColorID("galdelor_color_dialog_cancel_blue_nor",context);
				ds.setColor(ContextCompat.getColor(context, colorID));
				// Both spans draw in the same named color with no underline, replacing
				// ClickableSpan's default link look.
				ds.setUnderlineText(false);
			}
		};
		// Offsets count chars in knowAgreement: 5 up to 13 covers 《用户服务协议》 including both
		// brackets, so changing the sentence means recomputing these offsets.
		spannableString.setSpan(serviceTerms, 5, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		ClickableSpan privacyPolicy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(context,SplashWebViewActivity.class);
				intent.putExtra("type",2);
				context.startActivity(intent);
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				int colorID = XResUtils.getColorID("galdelor_color_dialog_cancel_blue_nor",context);
				ds.setColor(ContextCompat.getColor(context, colorID));
				ds.setUnderlineText(false);
			}
		};
		// 14 up to 20 covers 《隐私政策》, skipping the 和 at index 13.
		spannableString.setSpan(privacyPolicy, 14, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		textView_privacy_policy.setText(spannableString);
		// Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
		// and the links would do nothing.
		textView_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
		view.findViewById(XResUtils.getID("galdelor_textView_dialog_permission_confirm",context)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener runs before dismiss; in XdSplashActivity it stores the agreement
				// and starts the permission step.
				permissionTipListener.agreement();
				dialog.dismiss();
			}
		});
		view.findViewById(XResUtils.getID("galdelor_textView_dialog_permission_cancel",context)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissing first means the dialog is already closed when the listener finishes
				// its activity, as XdSplashActivity's cancel does.
				dialog.dismiss();
				permissionTipListener.cancel();
			}
		});
		return view;
	}


    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface PermissionTipListener {
		public void agreement();
		public void cancel();
	}

}
