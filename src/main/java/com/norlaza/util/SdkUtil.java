/*
 * Process-wide holder that builds the resource lookup, account info and device info from one
 * Activity.
 */
package com.norlaza.util;

import android.app.Activity;

public class SdkUtil {

    private Res res;
    private Activity act;
    private PhoneInfo phoneInfo;
    private AccountInfo accountInfo;

    public static SdkUtil instance = null;

    private SdkUtil() {

    }

    public static SdkUtil getInstance() {
        if (instance == null) {
            instance = new SdkUtil();
            instance.accountInfo = AccountInfo.getInstance();
        }
        return instance;
    }

    /**
     * Must run before the getters, which return null until then. PhoneInfo keeps the Activity from
     * its first init.
     */
    public void init(Activity act) {
        this.act = act;
        res = new Res(act);
        accountInfo.init(act);
        phoneInfo = PhoneInfo.getInstance(this.act, "0", act);
    }

    public Res getRes() {
        return res;
    }

    public PhoneInfo getPhoneInfo() { return phoneInfo; }

    public AccountInfo getAccountInfo() { return accountInfo; }

}
