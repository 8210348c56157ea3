/*
 * Static entry point that passes every call on to the shared XdManager.get() instance and keeps no
 * state of its own. Account, payment, advert, push-topic and data-report actions are wrapped in a
 * Runnable and handed to XAndroidManager.getIns().execute, so the caller gets control back without
 * a result, and outcomes arrive only through the supplied listeners. init, getChannelId, the
 * Activity lifecycle hooks and attachBaseContext instead call the manager directly on the caller's
 * thread.
 */
package com.xd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.android.XAndroidManager;
import com.xd.framework.XdInitListener;
import com.xd.framework.XdManager;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.exit.XdExitListener;
import com.xd.framework.module.login.XdBindListener;
import com.xd.framework.module.login.XdDeleteListener;
import com.xd.framework.module.login.XdLoginListener;
import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.framework.module.pay.XdPayListener;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.sdk.advert.AdvertParams;

import java.util.List;

/**
 * 对外接口
 */
public final class XdSDK {

	/**
	 * 初始化
	 * 
	 * @param activity
	 * @param listener
	 */
	public static void init(Activity activity, XdInitListener listener) {
		// Unlike most actions here, init is not queued through execute, so the manager call is
		// made before this method returns.
		XdManager.get().init(activity, listener);
	}

	/**
	 * 游戏初始化数据埋点
	 */
	public static void uploadData(AnalysisData data) {
		// The Runnable captures a reference to data and makes no copy here, so changes made to the
		// object after this call may still be seen when the task runs.
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().uploadData(data);
			}
		});
	}

	/**
	 * 玩家游戏行为数据上报
	 */
	public static void behaviorLog(BehaviorData data) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().behaviorLog(data);
			}
		});
	}

	/**
	 * 游戏登录
	 * 
	 * @param activity
	 * @param listener
	 */
	public static void login(Activity activity, XdLoginListener listener) {
		// All three login overloads forward their arguments unchanged; they differ only in the
		// extra argument given to the manager (none, an account type, or a parameter list).
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().login(activity,  listener);
			}
		});
	}
	
	public static void login(Activity activity, AccountType accountType, XdLoginListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().login(activity, accountType, listener);
			}
		});
	}
	
	/**
	 * The list is captured by reference, so changing it after this call can change what the queued
	 * login receives.
	 */
	public static void login(Activity activity, List<XParam> loginParams, XdLoginListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().login(activity, loginParams, listener);
			}
		});
	}


	/**
	 * 注销登录
	 */
	public static void logout() {
		// Logout takes no listener, so this method gives no signal of when or whether it finished.
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().logout();
			}
		});
	}

	
	/**
	 * 绑定账号
	 */
	public static void bindAccount(AccountType accountType, XdBindListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().bindAccount(accountType, listener);
			}
		});
	}
	
	/**
	 * 删除账号
	 */
	public static void deleteAccount(XdDeleteListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().deleteAccount(listener);
			}
		});
	}
	
	/**
	 * 退出游戏
	 */
	public static void exitSDK(XdExitListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().exitSDK(listener);
			}
		});
	}

	/**
	 * 游戏支付
	 * 
	 * @param activity
	 * @param rechargeParams
	 * @param listener
	 */
	public static void pay(Activity activity, XdPayParams rechargeParams, XdPayListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().pay(activity, rechargeParams, listener);
			}
		});
	}

	/**
	 * 广告
	 */
	public static void showAdvert(AdvertParams advertParams, XdAdvertListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().showAdvert(advertParams, listener);
			}
		});
	}

	/**
	 * 广告
	 */
	public static void hideAdvert(AdvertParams advertParams) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().hideAdvert(advertParams);
			}
		});
	}

	/**
	 * 渠道号
	 */
	public static String getChannelId() {
		// The only method here that returns a value; it is read synchronously from the manager
		// rather than queued.
		return XdManager.get().getChannelId();
	}

	/**
	 * 推送相关
	 * 
	 * @param topic
	 * @param listener
	 */
	public static void subscribePushTopic(String topic, XdSubscribeListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().subscribePushTopic(topic, listener);
			}
		});
	}

	public static void unsubscribePushTopic(String topic, XdSubscribeListener listener) {
		XAndroidManager.getIns().execute(new Runnable() {
			@Override
			public void run() {
				XdManager.get().unsubscribePushTopic(topic, listener);
			}
		});
	}

	/**
	 * Activity生命周期方法
	 * 
	 * @param bundle
	 */
	public static void onCreate(Bundle bundle) {
		// Lifecycle hooks are forwarded synchronously with their arguments unchanged, so each runs
		// inside the host's own callback rather than later.
		XdManager.get().onCreate(bundle);
	}

	public static void onStart() {
		XdManager.get().onStart();
	}

	public static void onRestart() {
		XdManager.get().onRestart();
	}

	public static void onResume() {
		XdManager.get().onResume();
	}

	public static void onPause() {
		XdManager.get().onPause();
	}

	public static void onStop() {
		XdManager.get().onStop();
	}

	public static void onNewIntent(Intent newIntent) {
		XdManager.get().onNewIntent(newIntent);
	}

	public static void onDestroy() {
		// Forwards to destroy(), not to a method named onDestroy.
		XdManager.get().destroy();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		XdManager.get().onActivityResult(requestCode, resultCode, data);
	}

	public static void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
		XdManager.get().onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
	}

	public static void onBackPressed() {
		XdManager.get().onBackPressed();
	}

	public static void onConfigurationChanged(Configuration configuration) {
		XdManager.get().onConfigurationChanged(configuration);
	}

	public static void onSaveInstanceState(Bundle outState) {
		XdManager.get().onSaveInstanceState(outState);
	}

	/**
	 * Receives a Context rather than an Activity, so it can be called before an Activity is fully
	 * set up.
	 */
	public static void attachBaseContext(Context base) {
		XdManager.get().attachBaseContext(base);
	}

}
