/*
 * Sends GET and JSON POST requests through one shared OkHttpClient and reports each outcome to an
 * HttpListener as an HttpResult. get and postJson only build the Request, and onCall enqueues it,
 * so both return before the network call ends. Every outcome, including a transport failure,
 * becomes an HttpResult with a code and a message rather than an exception. Delivery to the
 * listener is handed to XAndroidManager's execute instead of being made directly on OkHttp's
 * callback thread.
 */
package com.xd.http;

import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.error.ErrorResultCode;
import com.xd.log.XLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static HttpUtils ins;
    private final String LOG_KEY = "HttpUtils";

    private OkHttpClient client;

    private HttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();
    }

    /**
     * Creates the instance on the first call, so all requests share one client with the timeouts
     * set in the constructor.
     */
    public static HttpUtils getIns() {
        if (ins == null) {
            ins = new HttpUtils();
        }
        return ins;
    }

    //获取指定数据 Get请求
    public <T> void get(String url, HttpListener<T> listener, Class<T> clazz) {
        XLog.i(LOG_KEY, "请求url：" + url);
        onCall(new Request.Builder()
                .url(url)
                .build(), listener, clazz);
    }

    /**
     * post请求
     *
     * @param baseUrl   请求地址
     * @param jsonParam 请求参数
     */
    public <T> void postJson(String baseUrl, String jsonParam, HttpListener<T> listener, Class<T> clazz) {
        XLog.i(LOG_KEY, "请求url：" + baseUrl);
        if (XUtils.isNotEmpty(jsonParam)) {
            XLog.i(LOG_KEY, "请求数据：" + jsonParam);
        } else {
            // A missing or empty payload is sent as an empty JSON object, so the POST always
            // carries a body.
            jsonParam = "{}";
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
        onCall(new Request.Builder()
                .url(baseUrl)
                .post(body)
                .build(), listener, clazz);
    }

    private <T> void onCall(Request request, HttpListener<T> httpListener, final Class<T> clazz) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final HttpResult<T> result = new HttpResult<>();
                result.code = ErrorResultCode.HTTP_ERROR.getId();
                result.msg = ErrorResultCode.HTTP_ERROR.getMessage();
                XAndroidManager.getIns().execute(new Runnable() {
                    @Override
                    public void run() {
                        XLog.i(LOG_KEY, "onFailure 请求失败，失败信息：" + result.msg + ", code:" + result.getCode());
                        httpListener.onFinishRequest(result);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into a string once, because an OkHttp body can be consumed
                // only a single time, and this string is reused for both parses and for logging.
                String body = response.body().string();
                XLog.d(LOG_KEY, "body:" + body);
                HttpResult<T> result = null;
                if (response.isSuccessful() && XUtils.isNotEmpty(body)) {
                    // The first pass parses with Object as the data type only to read the business
                    // code, without yet committing to clazz.
                    result = XUtils.fromJson(body, HttpResult.class, Object.class);
                }

                // Null here means a non-2xx status, an empty body or a body that did not parse, so
                // the HTTP status and reason become the result; for example, a 404 yields code
                // 404.
                if (result == null) {
                    result = new HttpResult<>();
                    result.code = response.code();
                    result.msg = response.message();
                } else {
                    // Only a business code of 200 triggers the second parse into clazz, so a body
                    // such as {"code":500,"msg":"x"} is passed on as first parsed, with code 500.
                    if (result.isSuccessful()) {
                        result = XUtils.fromJson(body, HttpResult.class, clazz);
                    }
                }
                // Reached when the typed second parse returns null, in which case the listener
                // receives ErrorResultCode.ERROR.
                if (result == null) {
                    XLog.e(LOG_KEY, "解析失败，请检查接口是否有误:" + request.url());
                    result = new HttpResult<>();
                    result.code = ErrorResultCode.ERROR.getId();
                    result.msg = ErrorResultCode.ERROR.getMessage();
                }

                HttpResult<T> finalResult = result;
                XAndroidManager.getIns().execute(() -> {
                    if (finalResult.isSuccessful()) {
                        XLog.i(LOG_KEY, "请求成功，返回数据：" + body);
                    } else {
                        XLog.i(LOG_KEY, "onResponse 请求失败，失败信息：" + finalResult.getErrorLog() + ", code:" + finalResult.getCode());
                    }
                    httpListener.onFinishRequest(finalResult);
                });
            }
        });
    }

}
