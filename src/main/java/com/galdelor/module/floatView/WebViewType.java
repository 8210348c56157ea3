/*
 * Identifies which page the web view shows, each constant carrying an id from 0 to 5 in
 * declaration order and a lowercase name returned by getName.
 */
package com.galdelor.module.floatView;

/**
 * WebViewActivity 显示的页面
 */
public enum WebViewType {
    INDEX(0, "index"),                      // 悬浮球首页
    ACCOUNT(1, "account"),                  // 账号中心
    CUSTOMER(2, "customer"),                // 客服中心
    FORGET_PASSWORD(3, "forget_password"),  // 忘记密码
    PROTOCOL(4, "protocol"),                // 用户协议
    PRIVATE(5, "private"),                  // 隐私政策
    ;

    private int id;
    private String name;

    WebViewType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
