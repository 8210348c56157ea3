/*
 * Adds the session token and online_time to BaseRoleDTO, each mapped to the JSON name in its
 * annotation; setters chain, and create() is the only way to build one.
 */
package com.galdelor.module.analysis.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.common.BaseRoleDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public class RoleSessionDTO extends BaseRoleDTO {
    @JsonProperty("session")
    private String session; // 令牌信息
    /** 在线时长 */
    @JsonProperty("online_time")
    private int online_time;

    private RoleSessionDTO() {
    }

    public static RoleSessionDTO create() {
        return new RoleSessionDTO();
    }
}
