/*
 * Holds a report payload: a key and an environment marked for Jackson serialization, plus a
 * free-form map of extra values that getXdExtras turns into a list of XParam. It builds on
 * SDKPayParams and is extended by BehaviorData.
 */
package com.xd.sdk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.xd.XParam;
import com.xd.sdk.pay.SDKPayParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnalysisData extends SDKPayParams {
    @JsonProperty
    private String key;
    @JsonProperty
    private String environment;
    private HashMap<String, Object> xdExtraMap;

    /**
     * Leaves key and environment null but still creates the map, so the extra accessors never meet
     * a null map.
     */
    private AnalysisData() {
        this.xdExtraMap = new HashMap<String, Object>();
    }

    public AnalysisData(String key) {
        this.key = key;
        this.xdExtraMap = new HashMap<String, Object>();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns this so calls can be chained.
     */
    public AnalysisData setEnvironment(String environment) {
        this.environment = environment;
        return this;
    }

    public String getEnvironment() {
        return environment;
    }

    /**
     * Add the extra parameter for plugin
     *
     * @param key   param key
     * @param value param value
     */
    public void addXdExtra(String key, Object value) {
        // Putting a key that is already present replaces its earlier value.
        xdExtraMap.put(key, value);
    }

    /**
     * Get the extra parameter for plugin.
     *
     * @param key extra key
     * @return param value
     */
    public Object getXdExtra(String key) {
        return xdExtraMap.get(key);
    }

    public List<XParam> getXdExtras() {
        // A new list is built on each call from the map's current entries, and HashMap gives them
        // no fixed order.
        List<XParam> list = new ArrayList<XParam>();
        for (String key : xdExtraMap.keySet()) {
            list.add(XParam.create(key, xdExtraMap.get(key)));
        }
        return list;
    }
}
