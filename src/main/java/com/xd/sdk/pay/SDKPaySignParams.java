/*
 * Collects key/value pairs, each wrapped by XParam.create, in insertion order. getSignParams
 * returns the list itself, not a copy.
 */
package com.xd.sdk.pay;

import com.xd.XParam;

import java.util.ArrayList;
import java.util.List;

public class SDKPaySignParams {
    private List<XParam> signParams = new ArrayList<>();

    public SDKPaySignParams() {
    }

    public void addSignParam(String key, Object value) {
        XParam xParam = XParam.create(key, value);
        signParams.add(xParam);
    }

    public List<XParam> getSignParams() {
        return signParams;
    }
}
