/*
 * Builds a login request body through create(): callers add entries with addAuthParam, then call
 * setCpExpand so the collected authData map is passed to XUtils.toJson and the result is stored as
 * cpExpand.
 */
package com.xd.framework.module.login.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XUtils;
import com.xd.framework.common.PhoneInfoDTO;

import java.util.HashMap;

public class XdLoginDTO extends PhoneInfoDTO {

    @JsonProperty("cpExpand")
    private String cpExpand;

    private HashMap<String, Object> authData = new HashMap<>();

    public String getCpExpand() {
        return cpExpand;
    }

    /**
     * This method takes no argument and overwrites cpExpand from the current authData. It must run
     * after the last addAuthParam, because entries added later are left out until it is called
     * again.
     */
    public XdLoginDTO setCpExpand() {
        cpExpand = XUtils.toJson(authData);
        return this;
    }

    /**
     * With a private constructor, instances can come only from create().
     */
    private XdLoginDTO() {
    }

    public static XdLoginDTO create() {
        return new XdLoginDTO();
    }

    public void addAuthParam(String key, Object value) {
        authData.put(key, value);
    }
}
