/*
 * Collects device details once, when the singleton is built: the carrier from the IMSI prefix, the
 * screen size, the OS release and model, and the current network type. The device id is worked out
 * lazily by getDevId. It prefers a stored "uuid" preference, then the hardware IMEI or device id,
 * then a new random id that it saves. getJsonInfo packs the cached fields into a JSON object. The
 * public receiver refreshes netType whenever a caller has registered it and a broadcast arrives.
 * SharePerencesUtil must be initialised before getDevId or the InitDouble methods run.
 */
package com.norlaza.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfo {
    /**
     * Only the first getInstance call's arguments are used; later calls return this object
     * unchanged.
     */
    private static PhoneInfo instance;
    private Context context = null;
    private String operator = null;
    private TelephonyManager phoManager = null;

    private String phoId = null;
    private String phoOS = null;
    private String phoVersion = null;
    private String phoType = null;
    private String phoIdfa = "";
    private String netIp = "";
    private int phoPixX = 0;
    private int phoPixY = 0;

    //获取网络信息用
    private ConnectivityManager connectMgr = null;
    //当前网络
    private String netType = null;
    //opid
    private String opId = null;

    /**
     * Filled in the constructor: 0 is Wi-Fi, 1 to 3 are mobile generations and 4 is offline.
     * initInfo and the receiver pick entries by these indexes.
     */
    private String[] NetType = new String[5];
    private Activity act;

    /**
     * NetType must be filled before initInfo runs, because InitCurrentnetType reads it.
     */
    private PhoneInfo(Context context, String area, Activity act) {
        NetType[0] = "Wifi";
        NetType[1] = "2G";
        NetType[2] = "3G";
        NetType[3] = "4G";
        NetType[4] = "offline";
        opId = area;
        this.context = context;
        this.act = act;
        initInfo();
    }
    public static PhoneInfo getInstance(Context context, String area, Activity act) {
        if (instance == null) {
            instance = new PhoneInfo(context, area, act);
        }
        return instance;
    }

    private void initInfo() {
        //获取当前网络
        connectMgr = (ConnectivityManager)
                context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // 获取运营商信息
        if (context.getSystemService(Context.TELEPHONY_SERVICE) != null) {
            // 获取运营商信息
            phoManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //获取IMSI
            String imsi = null;
            // getSubscriberId can throw SecurityException without phone-state permission. The
            // exception leaves imsi null, which selects the fallback label below.
            try {
                imsi = phoManager.getSubscriberId();
            } catch (Exception e) {

            }
            if (imsi == null) {
                System.out.println("IMSI is null");
                operator = "nothing-sdk2.1";
            } else {
                // Matches the leading country and network code digits of the IMSI. Any unlisted
                // prefix gives "nothing". If the telephony service is absent, operator stays null.
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    operator = "中国移动-sdk_v2.3";
                } else if (imsi.startsWith("46001")) {
                    operator = "中国联通-sdk_v2.3";
                } else if (imsi.startsWith("46003")) {
                    operator = "中国电信-sdk_v2.3";
                } else {
                    operator = "nothing";
                }
            }
        }
        //获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // The fresh DisplayMetrics is replaced by the resources' own metrics, so width and height
        // follow the current orientation.
        dm = context.getResources().getDisplayMetrics();
        phoPixX = dm.widthPixels;
        phoPixY = dm.heightPixels;
        phoOS = "Android";

        phoVersion = android.os.Build.VERSION.RELEASE;
        phoType = android.os.Build.MODEL;
        InitCurrentnetType(context);
    }

    /**
     * Queries the Activity given at construction, not the stored context.
     */
    public String getImei() {
        return getImeiNew(act);
    }


    /**
     * Returns "" when nothing was saved, because loadString defaults to "".
     */
    public String getInitDouble() {
        return SharePerencesUtil.getInstance().loadString("InitDouble");
    }

    public void setInitDouble(String str) {
        SharePerencesUtil.getInstance().save("InitDouble", str);
    }

    /**
     * On API 26 and up it calls getImei by reflection and falls back to getDeviceId when that
     * yields null or empty. Below 26 it uses getDeviceId directly. Any exception returns the value
     * reached so far, which is usually null.
     */
    @SuppressLint("HardwareIds")
    public String getImeiNew(Context context){
        if(null == context){
            return null;
        }
        String result = null;
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                try{
                    Method method = TelephonyMgr.getClass().getMethod("getImei");
                    method.setAccessible(true);
                    result = (String) method.invoke(TelephonyMgr);
                }catch (Exception ex){
                }
                if(TextUtils.isEmpty(result)){
                    @SuppressLint("MissingPermission")
                    String deviceID = TelephonyMgr.getDeviceId();
                    result = deviceID;
                }
                return result;
            } else{
                @SuppressLint("MissingPermission")
                String deviceID = TelephonyMgr.getDeviceId();
                return deviceID;
            }


        } catch (Exception e) {

            return result;
        }
    }




    /**
     * Lookup order is the stored "uuid" preference, then the hardware id, then a new random id.
     */
    private String getId() {
        String id = SharePerencesUtil.getInstance().loadString("uuid");
        if(id != null && !id.equals("")){
            return id;
        }
        id = getImeiNew(act);
        // Empty or zero-filled ids count as no hardware id, so a random id is used instead.
        if(id == null || id.equals("") || id.equals("000000000000000") || id.equals("00000000") || id.equals("0"))
        {
            id = SharePerencesUtil.getInstance().loadString("uuid");
            if(id == null || id.equals("")) {
                // Saved under "uuid" so the next call returns it from the first check. A real
                // hardware id is not saved and is queried again in each new process.
                id = "norlaza_" + UUID.randomUUID().toString();
                SharePerencesUtil.getInstance().save("uuid", id);
            }
        }

        if (id == null || id.equals("")) {
            id = "unkonwDeviceId";
        }
        return id;
    }

    public String getPhoOs() {
        return phoOS;
    }

    /**
     * Caches the id in phoId for the life of the process. getJsonInfo reads phoId directly, so its
     * device_id is null until this method has run.
     */
    public String getDevId() {
        if (phoId == null) {
            phoId = getId();
        }
        return phoId == null ? "" : phoId;
    }

    // 初始化网络状态
    private void InitCurrentnetType(Context context) {

        // No active network sets null. Wi-Fi and the listed mobile subtypes map to labels. Other
        // network types and unlisted subtypes, such as NETWORK_TYPE_HSPA, leave netType as it was.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info == null) {
            netType = null;
        } else {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                netType = NetType[0];
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                if (subType == TelephonyManager.NETWORK_TYPE_CDMA
                        || subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    netType = NetType[1];
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    netType = NetType[2];
                } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                    netType = NetType[3];
                }
            }
        }
    }

    public String getOperator() {
        return operator;
    }

    public String getPhoType() {
        return phoType;
    }

    public String getPhoVersion() {
        return phoVersion;
    }

    public String getNetType() {
        return netType;
    }

    public int getPhoPixX() {
        return phoPixX;
    }

    public int getPhoPixY() {
        return phoPixY;
    }

    /**
     * The timestamp is stored as passed in. Resolution is width*height, for example "1080*2340".
     * ip and device_idfa are always "", since nothing here assigns them. A JSONException is
     * rethrown unchecked.
     */
    public JSONObject getJsonInfo(int timestamp) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("opid", opId);
            deviceInfo.put("device_id", phoId);
            deviceInfo.put("os", phoOS);
            deviceInfo.put("resolution", phoPixX + "*" + phoPixY);
            deviceInfo.put("operator", operator);
            deviceInfo.put("os_version", phoVersion);
            deviceInfo.put("net", netType);
            deviceInfo.put("ip", netIp);
            deviceInfo.put("timestamp", timestamp);
            deviceInfo.put("device_idfa", phoIdfa);
            deviceInfo.put("device_type", phoType);
        } catch (JSONException e) {

            throw new RuntimeException(e);
        }
        return deviceInfo;
    }

    /**
     * It does not check the intent action, so it reacts to every broadcast it is registered for. A
     * connected network reruns the classification; otherwise netType becomes "offline".
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            // A network that is still connecting counts as online.
            if (info != null && info.isConnectedOrConnecting()) {
                InitCurrentnetType(context);
            } else {
                netType = NetType[4];
            }
        }
    };

}
