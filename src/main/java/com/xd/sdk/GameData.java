/*
 * Holds a player's role profile as Jackson-serialized fields with chained setters: zone, player
 * and role ids, names, level, class, creation time, VIP level and a long numeric value.
 * updateGameData merges another instance into this one, copying only values that look set, so
 * partial updates can be applied in turn to one stored object. showLog writes each field to XLog
 * for debugging.
 */
package com.xd.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XUtils;
import com.xd.log.XLog;

public class GameData {
    @JsonProperty
    private String zoneId;
    @JsonProperty
    private String zoneName;
    @JsonProperty
    private String playerId;
    @JsonProperty
    private String roleId;
    @JsonProperty
    private String roleName;
    @JsonProperty
    private int roleLevel;
    @JsonProperty
    private String roleClass;

    @JsonProperty
    private long roleCreateTime;

    @JsonProperty
    private int roleVipLevel;
    @JsonProperty
    private long roleComat;

    /**
     * Every string starts empty instead of null and every number starts at zero, which are the
     * values updateGameData treats as unset.
     */
    public GameData() {
        this.zoneId = "";
        this.zoneName = "";
        this.playerId = "";
        this.roleId = "";
        this.roleName = "";
        this.roleLevel = 0;
        this.roleClass = "";
        this.roleCreateTime = 0L;
        this.roleVipLevel = 0;
        this.roleComat = 0L;
    }

    /**
     * 获取zoneId
     *
     * @return zoneId zoneId
     */
    public String getZoneId() {
        return zoneId;
    }

    /**
     * 设置zoneId
     *
     * @param zoneId zoneId
     * @return this
     */
    public GameData setZoneId(String zoneId) {
        // Setters store the argument as given, null included, and return this for chaining, for
        // example new GameData().setZoneId("1").setRoleLevel(3).
        this.zoneId = zoneId;
        return this;
    }


    /**
     * 获取zoneName
     *
     * @return zoneName zoneName
     */
    public String getZoneName() {
        return zoneName;
    }

    /**
     * 设置zoneName
     *
     * @param zoneName zoneName
     * @return this
     */
    public GameData setZoneName(String zoneName) {
        this.zoneName = zoneName;
        return this;
    }

    /**
     * 获取playerId
     *
     * @return playerId playerId
     */
    public String getPlayerId() {
        return playerId;
    }

    /**
     * 设置playerId
     *
     * @param playerId playerId
     * @return this
     */
    public GameData setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    /**
     * 获取roleId
     *
     * @return roleId roleId
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 设置roleId
     *
     * @param roleId roleId
     * @return this
     */
    public GameData setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    /**
     * 获取roleName
     *
     * @return roleName roleName
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * 设置roleName
     *
     * @param roleName roleName
     * @return this
     */
    public GameData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    /**
     * 获取roleLevel
     *
     * @return roleLevel roleLevel
     */
    public int getRoleLevel() {
        return roleLevel;
    }

    /**
     * 设置roleLevel
     *
     * @param roleLevel roleLevel
     * @return this
     */
    public GameData setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    /**
     * 获取roleClass
     *
     * @return roleClass roleClass
     */
    public String getRoleClass() {
        return roleClass;
    }

    /**
     * 设置roleClass
     *
     * @param roleClass roleClass
     * @return this
     */
    public GameData setRoleClass(String roleClass) {
        this.roleClass = roleClass;
        return this;
    }

    /**
     * 获取roleCreateTime
     *
     * @return roleCreateTime roleCreateTime
     */
    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    /**
     * 设置roleCreateTime
     *
     * @param roleCreateTime roleCreateTime
     * @return this
     */
    public GameData setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
        return this;
    }

    /**
     * 获取roleVipLevel
     *
     * @return roleVipLevel roleVipLevel
     */
    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    /**
     * 设置roleVipLevel
     *
     * @param roleVipLevel roleVipLevel
     * @return this
     */
    public GameData setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
        return this;
    }

    /**
     * 获取roleComat
     *
     * @return roleComat roleComat
     */
    public long getRoleComat() {
        return roleComat;
    }

    /**
     * 设置roleComat
     *
     * @param roleComat roleComat
     * @return this
     */
    public GameData setRoleComat(long roleComat) {
        this.roleComat = roleComat;
        return this;
    }


    /**
     * Merges the set fields of gameData into this object one by one; gameData must not be null,
     * since its getters are called directly. Strings are copied only when XUtils.isNotEmpty
     * accepts them, and numbers only when they are not zero.
     */
    public void updateGameData(GameData gameData) {
        if (XUtils.isNotEmpty(gameData.getZoneId())) {
            this.zoneId = gameData.getZoneId();
        }
        if (XUtils.isNotEmpty(gameData.getPlayerId())) {
            this.playerId = gameData.getPlayerId();
        }
        if (XUtils.isNotEmpty(gameData.getRoleId())) {
            this.roleId = gameData.getRoleId();
        }
        // Zero means unset, so a merge can never bring a level back to 0: with this.roleLevel at
        // 5, an incoming 0 keeps 5 while an incoming 7 gives 7.
        if (gameData.getRoleLevel() != 0) {
            this.roleLevel = gameData.getRoleLevel();
        }
        // The same zero rule applies to the creation time, the VIP level and the long value below.
        if (gameData.getRoleCreateTime() != 0L) {
            this.roleCreateTime = gameData.getRoleCreateTime();
        }
        if (gameData.getRoleVipLevel() != 0) {
            this.roleVipLevel = gameData.getRoleVipLevel();
        }
        if (gameData.getRoleComat() != 0L) {
            this.roleComat = gameData.getRoleComat();
        }
        if (XUtils.isNotEmpty(gameData.getZoneName())) {
            this.zoneName = gameData.getZoneName();
        }
        // An update that carries only a role name, with every other field empty or zero, changes
        // roleName alone.
        if (XUtils.isNotEmpty(gameData.getRoleName())) {
            this.roleName = gameData.getRoleName();
        }
        if (XUtils.isNotEmpty(gameData.getRoleClass())) {
            this.roleClass = gameData.getRoleClass();
        }
    }


    public void showLog() {
        // Each field goes out as its own debug line under the tag GameData, in declaration order.
        XLog.d("GameData", "zoneId:" + zoneId);
        XLog.d("GameData", "zoneName:" + zoneName);
        XLog.d("GameData", "playerId:" + playerId);
        XLog.d("GameData", "roleId:" + roleId);
        XLog.d("GameData", "roleName:" + roleName);
        XLog.d("GameData", "roleLevel:" + roleLevel);
        XLog.d("GameData", "roleClass:" + roleClass);
        XLog.d("GameData", "roleCreateTime:" + roleCreateTime);
        XLog.d("GameData", "roleVipLevel:" + roleVipLevel);
        XLog.d("GameData", "roleComat:" + roleComat);
    }

}
