/*
 * Catalogues each SDK integration the framework can select, pairing a numeric id, a string key,
 * the fully qualified name of a factory class and the functions that integration offers, such as
 * login, pay, advert or device info. Lookups by number go through forId, which scans the constants
 * in declaration order and returns the first whose id matches, so an id shared by several
 * constants resolves to whichever is declared first. All fields are final, but the function-type
 * array is still reachable through getFunctionTypes as a list backed by it.
 */
package com.xd.sdk;

import com.xd.log.XLog;

import java.util.Arrays;
import java.util.List;

public enum SDKType {

    /**
     * Debug 环境
     */
    DEMO(-999, "demo", "com.sdk.demo.XDemoSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    /**
     * 不实现任何SDK连接层/系统功能的SDK开发所使用的标签.
     */
    NONE(-1, "none", "com.sdk.none.XNoneSDKFactory", new SDKFunctionType[]{}),

    /**
     * 非法标签, 表示没有指定某个默认SDK
     */
    DEFAULT(-1, "default", "com.sdk.default.XDefaultSDKFactory", new SDKFunctionType[]{}),

    /**
     * Shares id 20000 with XD_GAME; because XD_CN is declared first, forId(20000) always yields
     * XD_CN, and XD_GAME can only be reached by naming the constant directly.
     */
    XD_CN(20000, "xd_cn", "com.sdk.xdcn.XXdcnSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.GAME}),

    XD_GAME(20000, "xd_game", "com.sdk.galdelor.XGameSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.GAME}),

    /**
     * Passes an empty function array, so getFunctionTypes returns an empty list here, as it does
     * for NONE, DEFAULT and most of the entries numbered 1000 and up.
     */
    XD(2, "xd", "com.sdk.galdelor.XdSDKFactory", new SDKFunctionType[]{}),

    /**
     * 出海
     */
    XD_OVERSEAS(41002, "xd_overseas", "com.sdk.xdoverseas.XOverseasSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.DELIVER, SDKFunctionType.BIND, SDKFunctionType.DELETE}),

    DELE(-2, "dele", "com.sdk.dele.XDeleSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),


    HUAWEI(20005, "huawei", "com.sdk.huawei.XHuaweiSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.DELIVER}),
    XIAOMI(20006, "xiaomi", "com.sdk.xiaomi.XXiaomiSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    OPPO(20007, "oppo", "com.sdk.oppo.XOppoSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    VIVO(20008, "vivo", "com.sdk.vivo.XVivoSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY, SDKFunctionType.DELIVER}),
    QUICK(9, "quick", "com.sdk.quick.XQuickSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    BYTEDANCE(20015, "bytedance", "com.sdk.bytedance.XBytedanceSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    SY(11, "sy", "com.sdk.sy.XSySDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    TAOMEE(12, "taomee", "com.sdk.taomee.XTaomeeSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    JZCLOUD(13, "jzcloud", "com.sdk.jzcloud.XJzCloudSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    HJY(14, "hjy", "com.sdk.hjy.XHjySDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    CHITU(20027, "chitu", "com.sdk.chitu.XChituSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    YSDK(20033, "ysdk", "com.sdk.ysdk.XYSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    JY(20034, "jy", "com.sdk.jy.XJySDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    BILIBILI(20035, "bilibili", "com.sdk.bilibili.XBilibiliSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    M4399(20039, "m4399", "com.sdk.m4399.XM4399SDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    X7(20040, "x7", "com.sdk.x7.XX7SDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),


    COOLPAD(20046, "coolpad", "com.sdk.coolpad.XCoolpadSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    LEIDIAN(20047, "leidian", "com.sdk.leidian.XLeidianSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    MENGZHONG(20048, "mengzhong", "com.sdk.mengzhong.XMengzhongSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    TAPTAP(20053, "taptap", "com.sdk.taptap.XTaptapSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN}),
    YXF(20058, "yxf", "com.sdk.yxf.XYxfSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    /**
     * Ids are not kept in ascending order (this 20055 follows 20058). That does no harm, because
     * forId compares against every constant rather than relying on order.
     */
    GUOPAN(20055, "guopan", "com.sdk.guopan.XGuopanSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    DANGLE(20057, "dangle", "com.sdk.dangle.XDangleSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    RONGYAO(20064, "rongyao", "com.sdk.rongyao.XRongyaoSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),

    GOOGLE(10001, "google", "com.sdk.google.XGoogleSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN, SDKFunctionType.PAY}),
    FACBOOK(10002, "facebook", "com.sdk.facebook.XFacebookSDKFactory", new SDKFunctionType[]{SDKFunctionType.LOGIN}),
    /**
     * Firebase 渠道
     */
    FIREBASE(10003, "firebase", "com.sdk.firebase.XFirebaseSDKFactory", new SDKFunctionType[]{SDKFunctionType.NOTIFICATION}),
    TOUTIAO(1000, "toutiao", "com.sdk.toutiao.XToutiaoSDKFactory", new SDKFunctionType[]{}),

    /**
     * 热云(1001)
     */
    REYUN(1001, "reyun", "com.sdk.reyun.XReyunSDKFactory", new SDKFunctionType[]{}),

    /**
     * GDT(1002)
     */
    GDT_ACTION(1002, "gdt_action", "com.sdk.gdt_action.XGDTActionSDKFactory", new SDKFunctionType[]{}),

    /**
     * 百度（1003）
     */
    BAIDU_ACTION(1003, "baidu_action", "com.sdk.baidu_action.XBaiduActionSDKFactory", new SDKFunctionType[]{}),

    XD_ANALYSIS(1004, "xd_analysis", "com.sdk.xd_analysis.XXdAnalysisSDKFactory", new SDKFunctionType[]{}),
    GISM(1005, "gism", "com.sdk.gism.XGismSDKFactory", new SDKFunctionType[]{}),
    ADMOD(1006, "admod", "com.sdk.admod.XAdmodSDKFactory", new SDKFunctionType[]{SDKFunctionType.ADVERT}),
    ADJUST(1007, "adjust", "com.sdk.adjust.XAdjustSDKFactory", new SDKFunctionType[]{}),
    KOCHAVA(1008, "kochava", "com.sdk.kochava.XKochavaSDKFactory", new SDKFunctionType[]{}),
    KUAISHOU(1009, "kuaishou", "com.sdk.kuaishou.XKuaishouSDKFactory", new SDKFunctionType[]{}),

    /**
     * This key is mixed-case while the others are lower-case, so a comparison against getName()
     * has to match this exact spelling.
     */
    GROMORE(1010, "GroMore", "com.sdk.gromore.XGroMoreSDKFactory", new SDKFunctionType[]{SDKFunctionType.ADVERT}),

    OAID1025(2000, "oaid1025", "com.sdk.oaid1025.XOaid1025SDKFactory", new SDKFunctionType[]{SDKFunctionType.DEVICEINFO}),
    OAID200(2001, "oaid200", "com.sdk.oaid200.XOaid200SDKFactory", new SDKFunctionType[]{SDKFunctionType.DEVICEINFO}),
    /**
     * The lone semicolon ends the constant list, so a new constant can be added above it without
     * editing the comma on the line before.
     */
    ;


    /**
     * Numeric key used by forId; it is not unique across constants.
     */
    private final int id;
    private final String name;
    /**
     * Fully qualified class name kept as plain text; nothing in this enum loads or checks it.
     */
    private final String factoryName;
    /**
     * The final modifier only fixes the array reference, not its elements.
     */
    private final SDKFunctionType[] functionTypes;

    SDKType(int id, String name, String factoryName, SDKFunctionType[] functionTypes) {
        this.id = id;
        this.name = name;
        this.factoryName = factoryName;
        this.functionTypes = functionTypes;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the key passed to the constructor, not Enum.name(): XD_ANALYSIS.getName() is
     * "xd_analysis" while XD_ANALYSIS.name() is "XD_ANALYSIS".
     */
    public String getName() {
        return name;
    }

    public String getFactoryName() {
        return factoryName;
    }

    /**
     * Arrays.asList wraps the constant's own array without copying. The list is therefore
     * fixed-size (add or remove throws UnsupportedOperationException), and set() writes through to
     * the array of a constant shared across the whole process.
     */
    public List<SDKFunctionType> getFunctionTypes() {
        return Arrays.asList(functionTypes);
    }

    /**
     * Makes a linear pass over values(), which builds a fresh array on each call, and returns the
     * first constant with a matching id; forId(-1) yields NONE, never DEFAULT, because NONE is
     * declared earlier.
     */
    public static SDKType forId(int id) {
        for (SDKType item : SDKType.values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        // An unmatched id such as 0 is logged as an error and yields null, so the result needs a
        // null check before its getters are used.
        XLog.e("SDKType", "不存在该枚举：" + id);
        return null;
    }

}
