/*
 * Drives the third-party SDKs listed under sdk_types in xdConfig.properties. subInit builds one
 * ISDK per distinct type into an insertion-ordered map, then initializes them in three passes:
 * TOUTIAO first, then XD_GAME, XD_OVERSEAS and XD_CN, then the rest. Each successful init raises
 * initedNum, and initSucceed fires once it reaches the map size, while any failure goes to
 * initFail. Afterwards calls fan out to every SDK in map order: analytics through uploadData and
 * behaviorLog, which first fold the data into the shared GameData, and Activity lifecycle events,
 * most of them dropped until initialization has succeeded.
 */
package com.xd.framework.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.IActivityResult;
import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.pay.XdPayService;
import com.xd.log.XLog;
import com.xd.properties.PropertiesUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.BehaviorData;
import com.xd.sdk.DataType;
import com.xd.sdk.GameData;
import com.xd.sdk.ISDK;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKInitListener;
import com.xd.sdk.SDKType;
import com.xd.sdk.XdExtraType;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;

public class XdSDKService extends BaseService implements ILifeCycle, IActivityResult{

	/**
	 * Insertion-ordered, so lookups and fan-out follow the order of sdk_types. Keys are unique, so
	 * a type listed twice is held once.
	 */
	private LinkedHashMap<SDKType, ISDK> sdkMap;
	/**
	 * Count of SDKs whose init reported success, compared against sdkMap.size() to decide when the
	 * whole service counts as initialized.
	 */
	private int initedNum = 0;
	/**
	 * Merged game state fed by uploadData and behaviorLog and handed out by getGameData.
	 */
	private GameData gameData;
	
	public XdSDKService(IServiceType serviceType) {
		super(serviceType);
	}

	@Override
	protected void subInit() {
		gameData = new GameData();
		sdkMap = new LinkedHashMap<>();
			
		//加载sdk配置文件
		Properties properties = PropertiesUtils.loadProperties(XAndroidManager.getIns().getCurrActivity(), "xdConfig.properties");
		// The file must define sdk_types: getProperty returns null for a missing key, and the
		// equals call below would then throw.
		String sdksStr = properties.getProperty("sdk_types");
		
		// NONE short-circuits to success with an empty sdkMap, so every later fan-out loop does
		// nothing.
		if(sdksStr.equals(SDKType.NONE.name())) { //没有配置第三方SDK直接按正常初始化流程处理
			XLog.d("XdSDKService", "SDKType:NONE skip sdk!");
			initSucceed();
			return;
		} 
		
		// Shows an error and returns without calling initSucceed or initFail, so initialization
		// stays pending.
		if(sdksStr.isEmpty()) { //sdk配置为空
			XAndroidUtils.showErrorDialog(getActivity(), "缺乏sdk配置，请查看xd_strings.xml");
			return;
		} 
		
		// Names must match SDKType constants exactly, because valueOf throws for anything else.
		// "ADJUST, FIREBASE" fails on " FIREBASE" because of its leading space.
		String[] sdks = sdksStr.split(",");
			
		for (String sdkname : sdks) {
			SDKType sdkType = SDKType.valueOf(sdkname);
			
			// Skips repeats, so "ADJUST,ADJUST" yields one entry and the success count is compared
			// with the number of distinct SDKs.
			if(hasSDK(sdkType)) {
				continue;
			}
			
			ISDK sdk = XUtils.createSDK(sdkType);
			// A type whose library can't be created stops the whole setup. SDKs already put in the
			// map stay there, but none of them is initialized.
			if(sdk == null) { 
				XLog.d("XdSDKService", "缺乏sdk的库：" + sdkType.name());
				XAndroidUtils.showErrorDialog(getActivity(), "缺乏sdk的库：" + sdkType.name());
				return;
			}
			//初始化将sdk加入配置表
			sdkMap.put(sdkType, sdk);
		}

		// The three loops fix the init order regardless of config order, and each SDK falls into
		// exactly one pass. For example, "ADJUST,XD_CN,TOUTIAO" initializes TOUTIAO, then XD_CN,
		// then ADJUST.
		XdData data = XdManager.get().getXdData();
		//优先调用特殊sdk
		for (ISDK sdk : sdkMap.values()) {
			if(isChannelIdSdk(sdk)) {
				doSdkInit(sdk, data);
			}
		}
		
		//次级优先调用官方sdk
		for (ISDK sdk : sdkMap.values()) {
			if (isChannelIdSdk(sdk)) {
				continue;
			} 
			
			if (isCoreSdk(sdk)) {
				doSdkInit(sdk, data);
			}
		}
		
		//调用普通sdk
		for (ISDK sdk : sdkMap.values()) {
			if (isChannelIdSdk(sdk)) {
				continue;
			} 
			
			if (isCoreSdk(sdk)) {
				continue;
			}
			
			doSdkInit(sdk, data);
		}
	}
	
	/**
	 * Only TOUTIAO counts here, which gives it the first init pass.
	 */
	private boolean isChannelIdSdk(ISDK sdk) {
		if(sdk.getType() == SDKType.TOUTIAO) {
			return true;
		}
		return false;
	}
	
	/**
	 * XD_GAME, XD_OVERSEAS and XD_CN form the second init pass.
	 */
	private boolean isCoreSdk(ISDK sdk) {
		if(sdk.getType() == SDKType.XD_GAME) {
			return true;
		} else if(sdk.getType() == SDKType.XD_OVERSEAS) {
			return true;
		} else if(sdk.getType() == SDKType.XD_CN) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Starts one SDK's init and hands it its extras. The channel id and callback URL are set right
	 * after sdk.init returns, whether or not its listener has fired yet.
	 */
	private void doSdkInit(ISDK sdk, XdData data ) {
		// For these four types a behavior event is logged before init. behaviorLog forwards it to
		// every SDK in the map, including ones not yet initialized.
		if(sdk.getType() == SDKType.ADJUST) {
			behaviorLog(new BehaviorData("adjustSdkInitCall"));
		} else if(sdk.getType() == SDKType.KOCHAVA) {
			behaviorLog(new BehaviorData("kochavaSdkInitCall"));
		} else if(sdk.getType() == SDKType.ADMOD) {
			behaviorLog(new BehaviorData("admodSdkInitCall"));
		} else if(sdk.getType() == SDKType.FIREBASE) {
			behaviorLog(new BehaviorData("firebaseSdkInitCall"));
		} 
		
		
		XLog.d("XdSDKService", sdk.getType().getName() + "：" + "init");
		// ENV_MODE is attached before sdk.init, whereas CALLBACK_URL below is attached only after
		// it.
		sdk.addExtra(XParam.create(DataType.ENV_MODE.getKey(), XdManager.get().getXdData().getEnvMode().name()));
		sdk.init(new SDKInitListener() {
			
			@Override
			public void onSucceed() {
				if(sdk.getType() == SDKType.ADJUST) {
					behaviorLog(new BehaviorData("adjustSdkInitSuccess"));
				} else if(sdk.getType() == SDKType.KOCHAVA) {
					behaviorLog(new BehaviorData("kochavaSdkInitSuccess"));
				} else if(sdk.getType() == SDKType.ADMOD) {
					behaviorLog(new BehaviorData("admodSdkInitSuccess"));
				} else if(sdk.getType() == SDKType.FIREBASE) {
					behaviorLog(new BehaviorData("firebaseSdkInitSuccess"));
				}
				
				// With three SDKs, the third success makes initedNum 3 >= 3 and triggers
				// initSucceed. A failed SDK adds nothing to this count.
				initedNum++;
				if(initedNum >= sdkMap.size()) {
					initSucceed();
				}
				
				// Logs every configured type followed by how many have succeeded so far.
				String sdkList = "sdk init ";
				Iterator<ISDK> iter = sdkMap.values().iterator();
				while (iter.hasNext()) {
					ISDK sdk = iter.next();
					sdkList += sdk.getType().getName() + ", ";
				}
				XLog.d("XdSDKService", sdkList + initedNum);
			}
			
			@Override
			public void onFail(ErrorMsg errorMsg) {
				// A single failure reports the whole service as failed, and the remaining SDKs
				// still go through doSdkInit.
				initFail(errorMsg);
			}
		});
		// Written unconditionally, so the SDK initialized last sets XdData's value, even when its
		// channel id is empty. getSdkChannelId below instead returns the first non-empty one in
		// map order.
		String channelId = sdk.getSdkChannelId();
		XLog.d("XdSDKService", "setSdkChannelId：" + channelId);
		data.setSdkChannelId(channelId);
		//设置回调地址
		sdk.addExtra(XParam.create(DataType.CALLBACK_URL.getKey(), XdUrlKey.REPORT_ORDER.getUrl()));
	}
	
	/**
	 * Destroys each SDK, then nulls the map. Methods that read sdkMap must not run again until
	 * subInit rebuilds it.
	 */
	@Override
	protected void subDestroy() {
		
		for (ISDK sdk : sdkMap.values()) {
			sdk.destroy();
		}
		
		sdkMap.clear();
		sdkMap = null;
		
		initedNum = 0;
		gameData = null;
	}
	
	public boolean hasSDK(SDKType type) {
		return sdkMap.containsKey(type);
	}
	
	/**
	 * Returns null when the type is absent. Because the cast is unchecked, a wrong T only fails
	 * with ClassCastException where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ISDK> T getSDK(SDKType type) {

		return (T) sdkMap.get(type);
	}

	/**
	 * Returns the first SDK in map order that offers the function, skipping the XD type, or null
	 * if none does.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ISDK> T getSDK(SDKFunctionType functionType) {

		Iterator<ISDK> iterator = sdkMap.values().iterator();
		while (iterator.hasNext()) {
			ISDK sdk = iterator.next();
			if (sdk.hasFunctionType(functionType)) {
				if(sdk.getType() != SDKType.XD) {
					return (T) sdk;
				}
			}
		}

		return null;
	}
	
	/**
	 * Returns the first non-empty channel id in map order, or an empty string when no SDK has one.
	 */
	public String getSdkChannelId() {

		Iterator<ISDK> iterator = sdkMap.values().iterator();
		while (iterator.hasNext()) {
			ISDK sdk = iterator.next();
			String value = sdk.getSdkChannelId();
			if(XUtils.isNotEmpty(value)) {
				log(sdk.getType().getName() + " channelId:"+value);
				return value;
			}
		}

		log("no sdk channelId has value!");
		return "";
	}

	public String getChannelId() {
		return XdManager.get().getXdData().getChannelId();
	}
	

	/**
	 * Stamps the login session onto the data and fills in the login uid when the data carries
	 * none. It then merges the data into gameData and forwards it to every SDK in map order.
	 */
	public void uploadData(AnalysisData data) {
		XdLoginResult loginResult = ((XdLoginService) serviceContext.getService(XdServiceType.LOGIN)).getLoginResult();
		data.addXdExtra(XdExtraType.SESSION.getName(), loginResult.getSession());
		// String.valueOf turns a missing uid into the text "null", which is why the check below
		// also compares against "null".
		String uid =  String.valueOf(data.getXdExtra(XdExtraType.UID.getName()));
		log("uploadData uid:" + uid);
		if(XUtils.isEmpty(uid) || uid.equals("null")) {
			log("uid isEmpty:" + uid);//如果uid不存在，则写入登录业务结果中的uid
			data.addXdExtra(XdExtraType.UID.getName(), loginResult.getUid());
		}
		
		log("uploadData updateGameData begin");
		gameData.updateGameData(data);
		gameData.showLog();
		log("uploadData updateGameData end");
		
		Iterator<ISDK> iter = sdkMap.values().iterator();
		while (iter.hasNext()) {
			ISDK sdk = iter.next();
			log(sdk.getType().getName() + " sdkType:" + sdk.getType());
			sdk.uploadData(data);
		}
	}
	
	/**
	 * Same enrichment as uploadData, but forwards through each SDK's behaviorLog. doSdkInit also
	 * calls it, so the login service and its result must already be available during init.
	 */
	public void behaviorLog(BehaviorData data) {
		XdLoginResult loginResult = ((XdLoginService) serviceContext.getService(XdServiceType.LOGIN)).getLoginResult();
		data.addXdExtra(XdExtraType.SESSION.getName(), loginResult.getSession());
		String uid =  String.valueOf(data.getXdExtra(XdExtraType.UID.getName()));
		log("uploadData uid:" + uid);
		if(XUtils.isEmpty(uid) || uid.equals("null")) {
			log("uid isEmpty:" + uid);//如果uid不存在，则写入登录业务结果中的uid
			data.addXdExtra(XdExtraType.UID.getName(), loginResult.getUid());
		}
		
		log("behaviorLog updateGameData begin");
		gameData.updateGameData(data);
		gameData.showLog();
		log("behaviorLog updateGameData end");
		
		Iterator<ISDK> iter = sdkMap.values().iterator();
		while (iter.hasNext()) {
			ISDK sdk = iter.next();
			log(sdk.getType().getName() + " sdkType:" + sdk.getType());
			sdk.behaviorLog(data);
		}
	}
	
	/**
	 * Returns the shared instance itself, so callers see later updates made by uploadData and
	 * behaviorLog.
	 */
	public GameData getGameData() {
		log("getGameData");
		gameData.showLog();
		return gameData;
	}
	

	//--------------生命周期-----------------------
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Unlike the other lifecycle callbacks, this one runs before initialization has succeeded.
		// Every configured SDK must implement ILifeCycle, or the cast throws.
		Iterator<SDKType> iter = sdkMap.keySet().iterator();
		
		while(iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onCreate(savedInstanceState);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onStart() {
		// Lifecycle events that arrive before initialization has succeeded are dropped, not
		// queued; the same guard appears in every callback below.
		if(!hasInited()) {
			log("onStart !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onStart();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRestart() {
		if(!hasInited()) {
			log("onRestart !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onRestart();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResume() {
		if(!hasInited()) {
			log("onResume !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onResume();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPause() {
		if(!hasInited()) {
			log("onPause !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onPause();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStop() {
		if(!hasInited()) {
			log("onStop !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onStop();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNewIntent(Intent intent) {
		if(!hasInited()) {
			log("onNewIntent !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onNewIntent(intent);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(!hasInited()) {
			log("onActivityResult !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(!hasInited()) {
			log("onRequestPermissionsResult !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBackPressed() {
		if(!hasInited()) {
			log("onBackPressed !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onBackPressed();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(!hasInited()) {
			log("onConfigurationChanged !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onConfigurationChanged(newConfig);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(!hasInited()) {
			log("onSaveInstanceState !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.onSaveInstanceState(outState);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attachBaseContext(Context base) {
		if(!hasInited()) {
			log("attachBaseContext !hasInited() skip!");
			return;
		}
		
		Iterator<SDKType> iter = sdkMap.keySet().iterator();

		while (iter.hasNext()) {
			SDKType type = iter.next();
			ILifeCycle sdk = (ILifeCycle) getSDK(type);
			sdk.attachBaseContext(base);
		}
	}
	
	/**
	 * Reads the login service through XdManager's service context, while getPayService uses the
	 * inherited serviceContext.
	 */
	private XdLoginService getLoginService() {
		return (XdLoginService) XdManager.get().getServiceContext().getService(XdServiceType.LOGIN);
	}
	
	private XdPayService getPayService() {
		return (XdPayService) serviceContext.getService(XdServiceType.PAY);
	}
}
