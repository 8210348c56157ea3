/*
 * Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener of the MSA OAID SDK 1.0.25 (a vendor AAR that
 * is not published to any registry). The listener the SDK calls back with the device's advertising id.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
