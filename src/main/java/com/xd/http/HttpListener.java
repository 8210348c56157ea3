/*
 * Callback that receives the HttpResult of one asynchronous request once it finishes.
 */
package com.xd.http;

public interface HttpListener<T> {
    void onFinishRequest(HttpResult<T> result);
}
