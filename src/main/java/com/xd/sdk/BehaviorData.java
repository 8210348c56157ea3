/*
 * Behavior-log payload that adds a serialized log_type to AnalysisData.
 */
package com.xd.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BehaviorData extends AnalysisData {

    @JsonProperty
    private String log_type;

    public BehaviorData(String logType) {
        // The log type also becomes the inherited key; setLog_type later changes only log_type.
        super(logType);
        this.log_type = logType;
    }


    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }
}
