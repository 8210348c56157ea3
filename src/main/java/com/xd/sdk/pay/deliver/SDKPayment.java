/*
 * Describes one payment reported by an SDK. Its SDKType, id and SDKPaymentStatus are fixed at
 * creation through the static create factory. An order id and a growing list of XParam key/value
 * pairs can be added afterwards.
 */
package com.xd.sdk.pay.deliver;

import com.xd.XParam;
import com.xd.sdk.SDKType;

import java.util.ArrayList;
import java.util.List;

public final class SDKPayment {
    private SDKType sdkType;
    private String id;
    private SDKPaymentStatus status;
    private List<XParam> payParams;
    private String orderId;
    private String cpExpand;

    private SDKPayment(SDKType sdkType, String id, SDKPaymentStatus status) {
        this.sdkType = sdkType;
        this.id = id;
        this.status = status;
        // Starts with an empty list so that addPayParam can append without a null check.
        this.payParams = new ArrayList();
    }

    public static SDKPayment create(SDKType sdkType, String id, SDKPaymentStatus status) {
        SDKPayment sdkPayment = new SDKPayment(sdkType, id, status);
        return sdkPayment;
    }

    public SDKType getSdkType() {
        return this.sdkType;
    }

    public String getId() {
        return this.id;
    }

    public SDKPaymentStatus getStatus() {
        return this.status;
    }

    public void addPayParam(String key, Object value) {
        XParam xParam = XParam.create(key, value);
        this.payParams.add(xParam);
    }

    /**
     * Returns the list itself, so a caller's changes show up in this payment.
     */
    public List<XParam> getPayParams() {
        return this.payParams;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return this.orderId;
    }
}
