/*
 * Channel data parsed from the Walle JSON payload; only channel is read.
 */
package com.xd.android.walle;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Walle渠道信息
 */
public class ChannelInfo {

    @JsonProperty("channel")
    private String channel;

    public String getChannel() {
        return channel;
    }
}
