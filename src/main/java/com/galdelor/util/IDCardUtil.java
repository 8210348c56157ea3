/*
 * Validates Chinese resident ID numbers of 15 or 18 characters by their digits, their embedded
 * birth date and, for 18 characters, the trailing check character.
 */
package com.galdelor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 居民身份证号码校验(15位/18位)
 */
public class IDCardUtil {
    // 18位身份证前17位的加权因子(ISO 7064 MOD 11-2)
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    // 加权和模11对应的校验码
    private static final String CHECK_CODES = "10X98765432";

    /**
     * A null id throws NullPointerException; any length other than 15 or 18 returns false.
     */
    public static boolean idCardValidate(String id) {
        if (id.length() == 15) {
            // 15位: 全数字, 第7-12位为出生日期yyMMdd(19yy)
            return isDigits(id) && isDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18) {
            return false;
        }
        // 18位: 前17位数字, 第7-14位为出生日期yyyyMMdd, 末位为校验码
        String body = id.substring(0, 17);
        if (!isDigits(body) || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X; a
        // lowercase x also passes because it is upper-cased before the comparison.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static boolean isDigits(String s) {
        return s.matches("[0-9]+");
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as 19990230 instead of rolling them over
        // into March.
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
