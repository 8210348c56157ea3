/*
 * Maps each floating-ball display mode to the numeric float_type value the server sends and a
 * lowercase name, where 0 hides the ball.
 */
package com.galdelor.module.floatView;

/**
 * 悬浮球类型, 顺序即服务端 float_type 的值
 */
public enum FloatType {
    NONE(0, "none"),              // 0 不显示悬浮球
    NAVIGATION(1, "navigation"),  // 1 菜单悬浮球(账号中心/客服中心/切换账号)
    INDEX(2, "index"),            // 2 点击打开 float_index 页面
    ;

    private int id;
    private String name;

    FloatType(int id, String name) {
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
