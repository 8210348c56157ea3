/*
 * Holds a player's character profile (user, server, character id, name, career, level, combat
 * value, VIP level) on top of the device fields of PhoneInfoDTO, each serialized by Jackson under
 * the key in its @JsonProperty. Values arrive through the chained setters, or in bulk from a
 * GameData through update, which only overwrites a field when the incoming value is non-empty or
 * non-zero.
 */
package com.xd.framework.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XUtils;
import com.xd.sdk.GameData;

public abstract class BaseRoleDTO extends PhoneInfoDTO{
	//用户id
	@JsonProperty("uid")
	private String uid;
	@JsonProperty("server_id")
	private String server_id;
	@JsonProperty("chr_id")
	private String chr_id;
	@JsonProperty("chr_name")
	private String chr_name;
	@JsonProperty("chr_career")
	private String chr_career;
	@JsonProperty("chr_level")
	private int chr_level;
	@JsonProperty("chr_combat")
	private long chr_combat;
	@JsonProperty("chr_vip")
	private int chr_vip;

	
	public BaseRoleDTO() {
		
	}


	public String getUid() {
		return uid;
	}


	/**
	 * Setters here return BaseRoleDTO, so in a chain they must come before any PhoneInfoDTO
	 * setter, whose return type no longer exposes them.
	 */
	public BaseRoleDTO setUid(String uid) {
		this.uid = uid;
		return this;
	}


	public String getServer_id() {
		return server_id;
	}


	public BaseRoleDTO setServer_id(String server_id) {
		this.server_id = server_id;
		return this;
	}


	public String getChr_id() {
		return chr_id;
	}


	public BaseRoleDTO setChr_id(String chr_id) {
		this.chr_id = chr_id;
		return this;
	}


	public String getChr_name() {
		return chr_name;
	}


	public BaseRoleDTO setChr_name(String chr_name) {
		this.chr_name = chr_name;
		return this;
	}


	public String getChr_career() {
		return chr_career;
	}


	public BaseRoleDTO setChr_career(String chr_career) {
		this.chr_career = chr_career;
		return this;
	}


	public int getChr_level() {
		return chr_level;
	}


	public BaseRoleDTO setChr_level(int chr_level) {
		this.chr_level = chr_level;
		return this;
	}


	public long getChr_combat() {
		return chr_combat;
	}


	public BaseRoleDTO setChr_combat(long chr_combat) {
		this.chr_combat = chr_combat;
		return this;
	}


	public int getChr_vip() {
		return chr_vip;
	}


	public BaseRoleDTO setChr_vip(int chr_vip) {
		this.chr_vip = chr_vip;
		return this;
	}


	/**
	 * Strings rejected by XUtils.isNotEmpty and numbers equal to 0 count as not provided and keep
	 * the current value. A reported level of 0 therefore never replaces a stored level of 5, and
	 * applying the same GameData twice changes nothing.
	 */
	public BaseRoleDTO update(GameData data) {
		if(XUtils.isNotEmpty(data.getZoneId())) {
			this.server_id = data.getZoneId();
		}
		if(XUtils.isNotEmpty(data.getRoleId())) {
			this.chr_id = data.getRoleId();
		}
		if(data.getRoleLevel() != 0) {
			this.chr_level = data.getRoleLevel();
		}
		if(data.getRoleVipLevel() != 0) {
			this.chr_vip = data.getRoleVipLevel();
		}
		if(data.getRoleComat() != 0) {
			this.chr_combat = data.getRoleComat();
		}
		if(XUtils.isNotEmpty(data.getRoleName())) {
			this.chr_name = data.getRoleName();
		}
		if(XUtils.isNotEmpty(data.getRoleClass())) {
			this.chr_career = data.getRoleClass();
		}
		return this;
	}
	
}
