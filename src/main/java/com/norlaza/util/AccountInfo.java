/*
 * Persists login history in a preferences store named norlaza through SharePerencesUtil: account
 * and phone lists are stored as comma-joined strings, passwords pass through SageEncryptTool, and
 * the last uid and session are kept until replaced or cleared. init must run before any other
 * instance method, since every read and write goes through sp, which is null until then. Each save
 * moves the item to the end of its list, so the latest login is last and no entry appears twice.
 */
package com.norlaza.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地保存的登录信息: 账号(及密码)、手机号、最后登录的 uid 和 session
 * 账号/手机号列表按登录先后排列, 最近登录的在最后
 */
public class AccountInfo {
    private static final String PREFS_NAME = "norlaza";
    private static final String KEY_ACCOUNT_ORDER = "account_order";
    private static final String KEY_PHONE_ORDER = "phone_order";
    private static final String KEY_PASSWORD_PREFIX = "pwd_";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String KEY_LAST_PASSWORD = "last_password";
    private static final String KEY_LAST_PHONE = "last_phone";
    private static final String KEY_LAST_UID = "last_uid";
    private static final String KEY_LAST_SESSION = "last_session";

    private static AccountInfo instance;
    private SharePerencesUtil sp;

    private AccountInfo() {
    }

    public static AccountInfo getInstance() {
        if (instance == null) {
            instance = new AccountInfo();
        }
        return instance;
    }

    public void init(Activity act) {
        sp = SharePerencesUtil.getInstance();
        sp.init(act, PREFS_NAME);
    }

    public ArrayList<String> getAccountOrder() {
        return loadList(KEY_ACCOUNT_ORDER);
    }

    // 账号 -> 密码
    public Map<String, String> getAccounts() {
        // Each password is decrypted from its pwd_ key; HashMap iteration does not follow login
        // order, so use getAccountOrder when order matters.
        Map<String, String> accounts = new HashMap<String, String>();
        for (String account : getAccountOrder()) {
            accounts.put(account, loadPassword(KEY_PASSWORD_PREFIX + account));
        }
        return accounts;
    }

    public ArrayList<String> getPhoneOrder() {
        return loadList(KEY_PHONE_ORDER);
    }

    public String loadLastLoginAcc() {
        return sp.loadString(KEY_LAST_ACCOUNT);
    }

    public String loadLastLoginPwd() {
        return loadPassword(KEY_LAST_PASSWORD);
    }

    public String loadLastLoginPhone() {
        return sp.loadString(KEY_LAST_PHONE);
    }

    public String loadLastLoginUid() {
        return sp.loadString(KEY_LAST_UID);
    }

    public String loadLastSession() {
        return sp.loadString(KEY_LAST_SESSION);
    }

    /**
     * The encrypted password is written twice: under pwd_ plus the account for getAccounts, and
     * under last_password for loadLastLoginPwd.
     */
    public void saveAccount(String account, String password, String session, String uid) {
        saveList(KEY_ACCOUNT_ORDER, moveToEnd(getAccountOrder(), account));
        sp.save(KEY_PASSWORD_PREFIX + account, SageEncryptTool.setEncrypt(password));
        sp.save(KEY_LAST_ACCOUNT, account);
        sp.save(KEY_LAST_PASSWORD, SageEncryptTool.setEncrypt(password));
        updateSession(account, session, uid);
    }

    // account 为手机号登录前最后一次账号登录的账号, 通常为 null, 不保存
    public void savePhone(String account, String phone, String session, String uid) {
        // Only the phone list and last phone change here; stored accounts and passwords are left
        // as they were.
        saveList(KEY_PHONE_ORDER, moveToEnd(getPhoneOrder(), phone));
        sp.save(KEY_LAST_PHONE, phone);
        updateSession(account, session, uid);
    }

    public void updateSession(String account, String session, String uid) {
        sp.save(KEY_LAST_UID, uid);
        sp.save(KEY_LAST_SESSION, session);
    }

    // 清除会话, 下次不再自动登录
    public void cleanSession() {
        // Overwrites the stored session with an empty string while leaving last_uid in place.
        sp.save(KEY_LAST_SESSION, "");
    }

    private String loadPassword(String key) {
        return SageEncryptTool.getEncrypt(sp.loadString(key));
    }

    private ArrayList<String> loadList(String key) {
        String value = sp.loadString(key);
        ArrayList<String> list = new ArrayList<String>();
        // A missing or empty value yields an empty list; splitting an empty string would instead
        // give a list holding one empty string.
        if (!TextUtils.isEmpty(value)) {
            // Arrays.asList is fixed-size, so it is copied into a new ArrayList that moveToEnd can
            // modify.
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    private void saveList(String key, ArrayList<String> list) {
        sp.save(key, TextUtils.join(",", list));
    }

    /**
     * Example: [a, b, c] with b gives [a, c, b], and a new item is simply appended; the passed
     * list itself is changed and returned.
     */
    private ArrayList<String> moveToEnd(ArrayList<String> list, String item) {
        list.remove(item);
        list.add(item);
        return list;
    }
}
