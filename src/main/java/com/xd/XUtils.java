/*
 * Shared helpers built around one Jackson ObjectMapper: JSON conversion that logs and returns an
 * empty or null result instead of throwing, URL query building and request signing from a DTO's
 * JSON fields, positional string formatting, and reflective SDK creation.
 */
package com.xd;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norlaza.util.MD5Util;
import com.xd.log.XLog;
import com.xd.sdk.ISDK;
import com.xd.sdk.ISDKFactory;
import com.xd.sdk.SDKType;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通用工具
 */
public final class XUtils {

    private static final String TAG = "XUtils";
    /**
     * Unknown properties are ignored, so JSON with extra fields still parses into the target
     * class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * The anonymous subclass keeps the Map<String, Object> generic type for convertValue.
     */
    private static final TypeReference<Map<String, Object>> MAP_TYPE = new TypeReference<Map<String, Object>>() {
    };

    private XUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String toJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            XLog.e(TAG, "toJson failed:" + e.getMessage());
            // On failure the error is logged and an empty string is returned instead of an
            // exception.
            return "";
        }
    }

    /**
     * 解析失败返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            XLog.e(TAG, "fromJson failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * 解析泛型类型raw&lt;param&gt;，解析失败返回null
     */
    public static <T> T fromJson(String json, Class<?> raw, Class<?> param) {
        try {
            // Example: raw List and param Foo parse into a List<Foo>; the result is cast to T
            // unchecked.
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructParametricType(raw, param));
        } catch (Exception e) {
            XLog.e(TAG, "fromJson failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * 用参数依次替换{0}、{1}...
     */
    public static String format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            // Example: format("{0}-{1}", "a", 2) gives a-2; each placeholder is replaced wherever
            // it appears, and placeholders without an argument stay as written.
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }

    /**
     * 把dto的字段拼成"?k=v&..."接在url后
     */
    public static String getUrlWithParams(String url, Object dto) {
        StringBuilder sb = new StringBuilder();
        try {
            // Null values are skipped and each value is URL-encoded as UTF-8 while keys are not;
            // example: a=1 and b="x y" give url?a=1&b=x+y.
            for (Map.Entry<String, Object> entry : MAPPER.convertValue(dto, MAP_TYPE).entrySet()) {
                if (entry.getValue() != null) {
                    sb.append(sb.length() == 0 ? '?' : '&').append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // On failure the URL is returned with whatever parameters were appended before the
            // error.
            XLog.e(TAG, "getUrlWithParams failed:" + e.getMessage());
        }
        return url + sb;
    }

    /**
     * 签名：dto的JSON字段（除sign）按key排序拼成k=v&...，再接appid=..&key=..，取MD5
     */
    public static String generateSign(Object dto, String appId, String appKey) {
        // The TreeMap sorts keys in natural String order; example: b=2 and a=1 hash the text
        // a=1&b=2&appid=X&key=Y.
        Map<String, Object> fields = new TreeMap<>(MAPPER.convertValue(dto, MAP_TYPE));
        fields.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("appid=").append(appId).append("&key=").append(appKey);
        return MD5Util.md5(sb.toString());
    }

    /**
     * 通过SDKType的工厂类反射创建SDK，没有该SDK的库时返回null
     */
    public static ISDK createSDK(SDKType type) {
        try {
            // The factory class is loaded by name and built with its no-argument constructor; any
            // failure, including a missing class, is logged and yields null.
            ISDKFactory factory = (ISDKFactory) Class.forName(type.getFactoryName()).getDeclaredConstructor().newInstance();
            return factory.createSDK();
        } catch (Exception e) {
            XLog.e(TAG, "createSDK failed:" + type.name() + " " + e);
            return null;
        }
    }
}
