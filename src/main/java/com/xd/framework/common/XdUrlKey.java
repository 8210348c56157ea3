/*
 * Maps each server endpoint to a numeric id, a path template with $appid, $channel_id and $sdkid
 * placeholders, and a choice of base URI. getUrl fills the template from the current XdData on
 * every call.
 */
package com.xd.framework.common;

import com.xd.XUtils;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.log.XLog;

public enum XdUrlKey {

	SDK_LOOGIN(1, "/api/$appid/$channel_id/$sdkid/sdkLogin", true),	
	PAY_TYPE(2, "/pay/$appid/$channel_id/getType", true), //获取支付方式
	REPORT_ORDER(3, "/pay/$appid/$channel_id/$sdkid/reportOrder", false),
	REPAIR_PAY(4, "/api/$appid/$channel_id/$sdkid/repairPay/sdkApi", false),
	GET_PAYSIGN(5, "/api/$appid/$channel_id/$sdkid/getPaySign/sdkApi", false),
	PAY_DELIVERY_PATH(6, "/pay/$appid/$channel_id/payDelivery", false),
	SYNC_FCM_TOKEN_PATH(7, "/api/$appid/$channel_id/syncFcmToken", false),
	USER_CANCEL(8, "/api/$appid/$channel_id/userCancel", true),

	
	;
	
	
	private int id;
	private String urlPath;
	private boolean useLoginIP;
	
	private XdUrlKey(int id, String urlPath, boolean useLoginIP) {
		this.id = id;
		this.urlPath = urlPath;
		this.useLoginIP = useLoginIP;
	}
	
	public String getUrl() {
		XdData data = XdManager.get().getXdData();
		
		final String uri = useLoginIP ? data.getLoginUri() : data.getPayUri();
		// Templates without a given placeholder are left unchanged by that replace, so appId a1
		// and channel c2 turn /pay/$appid/$channel_id/getType into /pay/a1/c2/getType.
		// String.replace throws on a null replacement, so all three XdData values must be set,
		// even when unused.
		final String urlPath = this.urlPath.replace("$appid", data.getAppId()).replace("$channel_id",  data.getChannelId()).replace("$sdkid", data.getSdkId());
		
		XLog.d("XdUrlKey", "urlPath:" + urlPath);
		
		return XUtils.format("{0}{1}",uri,urlPath);
		
	}
	
}
