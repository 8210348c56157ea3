/*
 * Scrambles text reversibly by XOR with a fixed key, cycling through the key's characters.
 * setEncrypt writes each result as three decimal digits, and getEncrypt reads them back.
 */
package com.norlaza.util;

public class SageEncryptTool {
    private static String key = "norlaza";

    public static String setEncrypt(String data) {
        int arr[] = new int[data.length()];
        int b = 0;
        for (int i = 0; i < data.length(); i++, b++) {
            if (b == key.length()) {
                b = 0;
            }
            arr[i] = data.charAt(i) ^ key.charAt(b);
        }
        String temp = "", str = "";
        // For example, 'A' (65) XOR 'n' (110) gives 47, which is written as "047". The round trip
        // holds only while every XOR result stays below 1000.
        for (int i = 0; i < data.length(); i++) {
            if (arr[i] < 10) {
                temp = "00" + arr[i];
            } else if (arr[i] < 100) {
                temp = "0" + arr[i];
            } else {
                temp = "" + arr[i];
            }
            str += temp;
        }
        return str;
    }

    public static String getEncrypt(String data) {
        char arr[] = new char[data.length() / 3];
        int a = 0, b = 0;
        // Digits past the last full group of three are ignored. A non-digit group throws
        // NumberFormatException.
        for (int i = 0; i < data.length() / 3; i++, b++) {
            if (b == key.length()) {
                b = 0;
            }
            int cur = Integer.parseInt(data.substring(a, a + 3));
            char c1 = (char) cur;
            arr[i] = (char) (c1 ^ key.charAt(b));
            a += 3;
        }
        String str = "";
        for (int i = 0; i < data.length() / 3; i++) {
            str += arr[i];
        }
        return str;
    }
}
