/*
 * Adds device and network details to the timestamp and sign carried by BaseDTO, each serialized by
 * Jackson under its @JsonProperty key. Fields are filled one at a time through chained setters, or
 * all at once by setBaseValue, which reads them from the given Activity via XAndroidUtils.
 */
package com.xd.framework.common;

import android.app.Activity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.android.XAndroidUtils;
import com.xd.framework.module.BaseDTO;

public abstract class PhoneInfoDTO extends BaseDTO{
	@JsonProperty("deviceMark")
	private String deviceMark;
	@JsonProperty("deviceMarkType")
	private int deviceMarkType;
	@JsonProperty("deviceid")
	private String deviceid;
	@JsonProperty("model")
	private String model;
	@JsonProperty("networkCode")
	private int networkCode;
	@JsonProperty("networkType")
	private int networkType;
	@JsonProperty("resolution")
	private String resolution;
	@JsonProperty("wifiName")
	private String wifiName;
	@JsonProperty("os")
	private String os;
	@JsonProperty("adid")
	private int adid;
	@JsonProperty("sdk_version")
	private String sdk_version;
	
	public PhoneInfoDTO() {
		
	}

	public String getDeviceMark() {
		return deviceMark;
	}

	public int getDeviceMarkType() {
		return deviceMarkType;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getModel() {
		return model;
	}

	public int getNetworkCode() {
		return networkCode;
	}

	public int getNetworkType() {
		return networkType;
	}

	public String getResolution() {
		return resolution;
	}


	public String getWifiName() {
		return wifiName;
	}

	public String getOs() {
		return os;
	}

	public int getAdid() {
		return adid;
	}

	public String getSdk_version() {
		return sdk_version;
	}

	/**
	 * Every setter returns this as PhoneInfoDTO, which lets setBaseValue chain them. Subclass
	 * setters can't be reached from that returned type without a cast.
	 */
	public PhoneInfoDTO setDeviceMark(String deviceMark) {
		this.deviceMark = deviceMark;
		return this;
	}

	public PhoneInfoDTO setDeviceMarkType(int deviceMarkType) {
		this.deviceMarkType = deviceMarkType;
		return this;
	}

	public PhoneInfoDTO setDeviceid(String deviceid) {
		this.deviceid = deviceid;
		return this;
	}

	public PhoneInfoDTO setModel(String model) {
		this.model = model;
		return this;
	}

	public PhoneInfoDTO setNetworkCode(int networkCode) {
		this.networkCode = networkCode;
		return this;
	}

	public PhoneInfoDTO setNetworkType(int networkType) {
		this.networkType = networkType;
		return this;
	}

	public PhoneInfoDTO setResolution(String resolution) {
		this.resolution = resolution;
		return this;
	}

	public PhoneInfoDTO setWifiName(String wifiName) {
		this.wifiName = wifiName;
		return this;
	}

	public PhoneInfoDTO setOs(String os) {
		this.os = os;
		return this;
	}

	public PhoneInfoDTO setAdid(int adid) {
		this.adid = adid;
		return this;
	}

	public PhoneInfoDTO setSdk_version(String sdk_version) {
		this.sdk_version = sdk_version;
		return this;
	}

	/**
	 * Fills every field of this class from the Activity. Both deviceid and deviceMark take
	 * XAndroidUtils.getDeviceMark, and os is fixed to "2" and adid to 0 on every device. It sets
	 * neither the role fields of subclasses nor timestamp and sign, so those still need their own
	 * calls, with setSign last.
	 */
	public PhoneInfoDTO setBaseValue(Activity activity) {
		setDeviceid(XAndroidUtils.getDeviceMark(activity))
		.setDeviceMark(XAndroidUtils.getDeviceMark(activity))
		.setDeviceMarkType(XAndroidUtils.getDeviceMarkType(activity))
		.setOs("2")
		.setModel(XAndroidUtils.getDeviceModel())
		.setAdid(0)
		.setNetworkCode(XAndroidUtils.getNetWorkCode(activity))
		.setNetworkType(XAndroidUtils.getNetWorkType(activity))
		.setResolution(XAndroidUtils.getResolution(activity))
		.setWifiName(XAndroidUtils.getWifiName(activity))
		.setSdk_version(XAndroidUtils.getSdkVersion(activity));
		
		return this;
	}
}
