/*
 * Checks IDCardUtil.idCardValidate on 18- and 15-character resident IDs. A real date plus a
 * matching check character passes, while a wrong check digit, an impossible date such as February
 * 30, or any other length fails.
 */
package com.galdelor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardUtilTest {

    @Test
    public void validatesChineseResidentIds() {
        assertTrue(IDCardUtil.idCardValidate("11010519491231002X"));   // 18: date + check char X
        assertFalse(IDCardUtil.idCardValidate("110105194912310021"));  // 18: wrong check digit
        assertFalse(IDCardUtil.idCardValidate("110105194902300020"));  // 18: right check digit, 1949-02-30
        assertTrue(IDCardUtil.idCardValidate("110105491231002"));      // 15: 19491231
        assertFalse(IDCardUtil.idCardValidate("110105490230002"));     // 15: 19490230
        assertFalse(IDCardUtil.idCardValidate("1101054912310021"));    // 16 characters
    }
}
