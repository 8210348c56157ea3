/*
 * Describes an advert request as an advert type plus free-form extras, with both private fields
 * exposed to Jackson through @JsonProperty; instances are built only via create.
 */
package com.xd.sdk.advert;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * 广告相关参数
 */
public final class AdvertParams {

	@JsonProperty
	private String advertType;
	@JsonProperty
	private HashMap<String, Object> extraMap = new HashMap<>();

	private AdvertParams() {

	}

	/**
	 * 创建实例
	 */
	public static AdvertParams create(AdvertType advertType) {
		AdvertParams advertParams = new AdvertParams();
		// The enum is stored by name, so getAdvertType's valueOf throws IllegalArgumentException
		// if the stored string matches no AdvertType constant.
		advertParams.advertType = advertType.name();
		return advertParams;
	}


	public AdvertType getAdvertType(){
	    return AdvertType.valueOf(advertType);
    }
	/**
	 * 可以额外添加参数
	 */
	public void addXdExtra(String key, Object value) {
		// A repeated key replaces the earlier value.
		extraMap.put(key, value);
	}

	public Object getXdExtra(String key) {
		return extraMap.get(key);
	}

}
