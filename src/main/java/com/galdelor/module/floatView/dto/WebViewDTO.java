/*
 * Holds the request parameters for a web view, written by Jackson under snake_case keys and the
 * key $session. The role fields come from BaseRoleDTO. Code outside the class gets instances
 * through create, because the constructor is private.
 */
package com.galdelor.module.floatView.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.framework.common.BaseRoleDTO;

@SuppressWarnings("unused")
public class WebViewDTO extends BaseRoleDTO {

    @JsonProperty("appid")
    private String appid;//sdkapi游戏ID
    @JsonProperty("channel_id")
    private String channel_id;
    @JsonProperty("$session")
    private String session;

    private WebViewDTO(){}

    /**
     * Fills appid and channel_id from the shared XdData. session stays null until setSession is
     * called.
     */
    public static WebViewDTO create(){
        WebViewDTO baseParam = new WebViewDTO();
        XdData xdData = XdManager.get().getXdData();
        baseParam.appid = xdData.getAppId();
        baseParam.channel_id = xdData.getChannelId();
        return baseParam;
    }


    public String getAppid() {
        return appid;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
