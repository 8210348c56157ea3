/*
 * Stand-in for com.bun.miitmdid.interfaces.IdSupplier of the MSA OAID SDK 1.0.25 (a vendor AAR that is not
 * published to any registry). Only the members XOaid1025SDK calls.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
