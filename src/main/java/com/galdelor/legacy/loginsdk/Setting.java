/*
 * Supplies fixed colours, a button background lookup and a base URL for the legacy screens, all as
 * static methods. getInstance lazily creates one Setting object and returns it on later calls.
 */
package com.galdelor.legacy.loginsdk;

import android.graphics.Color;

import com.norlaza.util.Res;

public class Setting {
	
	public static Setting instance;

	private Setting() {
		
	}

	public static Setting getInstance() {
		if (Setting.instance == null) {
			Setting.instance = new Setting();
		}
		return Setting.instance;
	}

	/**
	 * 获取输入框文本颜色
	 * 
	 * @return
	 */
	public static int getTextColor() {
		// Light grey, 183 on each channel.
		return Color.rgb(183, 183, 183);
	}

	public static int getOrangeColor() {
		// Orange 235, 97, 0, which is hex EB6100, the same colour GAbindresultFragment uses for
		// the phone number.
		return Color.rgb(235, 97, 0);
	}

	public static int getOtherButtonBackground(Res res) {
		// The drawable is looked up by name through Res.
		return res.drawable("sdk_btn_normal_orgin");
	}

	public static int getButtonTextColor() {
		return Color.WHITE;
	}

	/**
	 * 获取主url
	 * @return
	 */
	public static String getGlobalBaseUrl(){
		// Ends in a slash so relative paths can be appended directly.
		return "https://sh.account.gamehub.example/2.0/";
	}
}
