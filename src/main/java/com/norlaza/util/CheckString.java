/*
 * Regex checks for user input; each uses String.matches, so the whole string must match, an empty
 * string fails and null throws.
 */
package com.norlaza.util;

/**
 * 输入内容校验
 */
public class CheckString {

    // 全部为数字
    public static boolean isNumber(String str) {
        return str.matches("[0-9]+");
    }

    // 账号: 英文字母和数字
    public static boolean isAccount(String str) {
        return str.matches("[a-zA-Z0-9]+");
    }

    // 密码: 英文字母和数字
    public static boolean isPassword(String str) {
        return str.matches("[a-zA-Z0-9]+");
    }

    // 大陆手机号码: 1[3-9] 开头的11位数字
    public static boolean isPhoneNumber(String str) {
        return str.matches("1[3-9][0-9]{9}");
    }
}
