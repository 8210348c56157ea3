/*
 * Checks the XUtils helpers: JSON reading and writing, query strings, SDK creation by type, and
 * request signing.
 */
package com.xd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xd.framework.module.h5.dto.XdH5CallbackDTO;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.framework.module.pay.dto.PayTypeResultDTO;
import com.xd.http.HttpResult;
import com.xd.sdk.BaseSDK;
import com.xd.sdk.SDKType;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class XUtilsTest {

    @Test
    public void jsonUsesJsonPropertyNamesIgnoresUnknownAndFailsToNull() {
        String body = "{\"code\":200,\"msg\":\"ok\",\"extra\":1,\"data\":{\"type\":2,\"orderid\":\"o-1\",\"more\":true}}";
        // The generic form reads the data field as PayTypeResultDTO; the JSON key orderid maps to
        // getOrderId, and the unknown keys extra and more are skipped.
        HttpResult<PayTypeResultDTO> result = XUtils.fromJson(body, HttpResult.class, PayTypeResultDTO.class);
        assertEquals("o-1", result.getData().getOrderId());
        String json = XUtils.toJson(result.getData());
        // Writing uses the JSON key orderid, not the Java property name, so the result reads back
        // the same way.
        assertTrue(json, json.contains("\"orderid\":\"o-1\"") && !json.contains("orderId"));
        assertEquals("o-1", XUtils.fromJson(json, PayTypeResultDTO.class).getOrderId());

        XdPayParams pay = XUtils.fromJson("{\"money\":600,\"cpOrderId\":\"c-1\",\"roleId\":\"r-1\"}", XdPayParams.class);
        assertEquals(600, pay.getMoney());
        assertEquals("r-1", pay.getRoleId());

        // Input that is not JSON, and empty input, both give null instead of an exception.
        assertNull(XUtils.fromJson("<html>502</html>", HttpResult.class, Object.class));
        assertNull(XUtils.fromJson("", PayTypeResultDTO.class));
    }

    @Test
    public void urlParamsAreAnEncodedQuery() {
        XdH5CallbackDTO dto = new XdH5CallbackDTO().setM("a b&c").setData("x");
        // Values are form-encoded, so the space becomes + and & becomes %26, and the fields are
        // joined with &.
        assertEquals("http://h/p?m=a+b%26c&data=x", XUtils.getUrlWithParams("http://h/p", dto));
        // A null field is left out, and an empty base still gets the leading question mark.
        assertEquals("?m=a+b%26c", XUtils.getUrlWithParams("", dto.setData(null)));
    }

    @Test
    public void createSdkByFactoryNameOrNullWhenAbsent() {
        assertEquals(SDKType.OAID1025, ((BaseSDK) XUtils.createSDK(SDKType.OAID1025)).getType());
        // A type with nothing to build gives null rather than an exception.
        assertNull(XUtils.createSDK(SDKType.HUAWEI));
    }

    @Test
    public void signLeavesSignFieldOut() {
        Map<String, Object> dto = new HashMap<>();
        dto.put("uid", "1");
        dto.put("timestamp", "100");
        String sign = XUtils.generateSign(dto, "app", "key");
        // The sign field is left out of signing, so adding it keeps the same sign, while changing
        // uid from 1 to 2 changes it.
        dto.put("sign", sign);
        assertEquals(sign, XUtils.generateSign(dto, "app", "key"));
        dto.put("uid", "2");
        assertNotEquals(sign, XUtils.generateSign(dto, "app", "key"));
    }
}
