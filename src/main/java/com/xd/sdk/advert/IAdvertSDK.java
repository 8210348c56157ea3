/*
 * Contract for an advert provider, where hiding takes the same parameter type as showing.
 */
package com.xd.sdk.advert;

import com.xd.sdk.ISDK;

public interface IAdvertSDK extends ISDK {

	//显示广告
	void showAdvert(AdvertParams advertParams, SDKAdvertListener advertListener);

	//关闭广告
	void hideAdvert(AdvertParams advertParams);
}
