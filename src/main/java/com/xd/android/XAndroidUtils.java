/*
 * A static utility class for an Android SDK that reports device and app facts (identifiers,
 * battery, locale, network, CPU, memory, storage and display), shows toasts and dialogs, saves
 * images to the gallery, and keeps a few flags in the "yx_m_prefs" shared-preferences file. Device
 * identity is resolved in getDeviceMark through a fallback chain of IMEI, advertising ID, a stored
 * ID, OAID and a hardware-derived hash. That chain depends on the static adid and oaid fields
 * being filled beforehand by initAdid or setOaid. getDeviceMark also records which source it used
 * in deviceMarkType, which getDeviceMarkType reads back. Most getters catch failures and return
 * "", 0, null or a fixed default instead of throwing.
 */
package com.xd.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaza.util.MD5Util;
import com.xd.XUtils;
import com.xd.android.dialog.CommonDialog;
import com.xd.android.id.AdvertisingIdClient;
import com.xd.android.phone.DeviceMarkType;
import com.xd.android.phone.NetworkType;
import com.xd.android.walle.ChannelInfo;
import com.xd.android.walle.ChannelReader;
import com.xd.log.XLog;
import com.xd.sdk.SDKType;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class XAndroidUtils {
    private static final String LOG_KEY = "XAndroidUtils";
    private static final String NETWORK_NONE = "no network";
    private static final String NETWORK_UNKNOWN = "unknown";
    private static final String NETWORK_CELLULAR = "mobile";
    private static final String NETWORK_WIFI = "wifi";
    /**
     * Holds the source chosen by the most recent getDeviceMark call. It stays UNKNOWN until that
     * method runs, so getDeviceMarkType is only meaningful after it.
     */
    private static DeviceMarkType deviceMarkType = DeviceMarkType.UNKNOWN;

    /**
     * 获取ANDROID_ID
     *
     * @return
     */
    private static String getAndroidId(Context context) {
        // An empty string is returned when the secure-settings lookup throws. getXdDeviceId then
        // leaves the ANDROID_ID part out of its hash input.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d(LOG_KEY, "getAndroidId 敏感权限已屏蔽！");
        }
        return androidId;
    }

    /**
     * 获取手机硬件信息拼凑出的ID
     *
     * @return
     */
    private static String getDeviceUUID() {
        try {
            // Builds a digit string from the fixed prefix plus one digit per Build field, each
            // digit being that field's length mod 10. For example, a BOARD of 12 characters adds
            // "2" and a MODEL of 7 adds "7". The result depends only on field lengths, not on
            // their content.
            String dev = "3883756"
                    + Build.BOARD.length() % 10
                    + Build.BRAND.length() % 10
                    + Build.DEVICE.length() % 10
                    + Build.HARDWARE.length() % 10
                    + Build.ID.length() % 10
                    + Build.MODEL.length() % 10
                    + Build.PRODUCT.length() % 10
                    + Build.SERIAL.length() % 10;
            // The digit string's hash becomes the most significant 64 bits and SERIAL's hash the
            // least significant bits. Each int is sign-extended to a long, so the same device
            // always yields the same UUID text.
            UUID deviceUuid = new UUID(dev.hashCode(),
                    Build.SERIAL.hashCode());
            return deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * On Android O and later, getImei is called by reflection first and falls back to getDeviceId
     * if that yields nothing. Every exception, including a missing-permission SecurityException,
     * is swallowed, leaving whatever value was obtained so far.
     */
    public static String getImei(Context context) {
        String imei = "";
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        Class<?> clazz = tm.getClass();
                        Method getImeiMethod = clazz.getMethod("getImei");
                        getImeiMethod.setAccessible(true);
                        imei = (String) getImeiMethod.invoke(tm);
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(imei)) {//上面如果没获取到 再次尝试一下getDeviceId
                        imei = tm.getDeviceId();
                    }
                } else {
                    imei = tm.getDeviceId();
                }
            } catch (Exception e) {
            }
        }
        return imei;
    }

    /**
     * 获取String.xml属性
     *
     * @param context
     * @param key
     * @return
     */
    public static String getStringsValue(Context context, String key) {
        String value = "";
        // getIdentifier returns 0 when no string resource has this name in the app's own package.
        // The method then returns "" rather than throwing.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id != 0) {
            value = context.getResources().getString(id);
        }
        return value;
    }

    /**
     * 获取数组资源属性
     *
     * @param context
     * @param key
     * @return
     */
    public static String[] getStringArrayValue(Context context, String key) {
        String[] values = null;
        // Unlike getStringsValue, a missing array resource yields null rather than an empty array,
        // so callers must null-check.
        int id = context.getResources().getIdentifier(key, "array", context.getPackageName());
        if (id != 0) {
            values = context.getResources().getStringArray(id);
        }
        return values;
    }

    /**
     * 显示提示
     *
     * @param activity
     * @param msg
     */
    public static void showTips(Activity activity, String msg) {
        // Shows a short toast and mirrors the same text to the debug log.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        XLog.d(LOG_KEY, msg);
    }

    public static void showDialog(final Activity activity, final String message, final boolean isCancel, final IDialogBtnInfo confirm, final String title) {
        // All view work runs inside XAndroidManager.getIns().execute, so the layout is inflated
        // and shown when that executor runs the task, not during this call.
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                LayoutInflater mInflater = LayoutInflater.from(activity);
                // The layout and its view IDs are looked up by resource name through XResUtils.
                // Renaming xd_dialog_common or its child IDs in the resources breaks this dialog
                // at runtime.
                View view = mInflater.inflate(XResUtils.getLayoutID("xd_dialog_common", activity), null);

                TextView titleTV = view.findViewById(XResUtils.getID("xd_textView_dialog_common_title", activity));
                titleTV.setText(title);

                TextView contendTV = view.findViewById(XResUtils.getID("xd_textView_dialog_common_contend", activity));
                contendTV.setText(message);

                // The CommonDialog wraps the already-filled view. Title and message are set both
                // on the TextViews and on the builder.
                final Dialog dialog = new CommonDialog.Builder(activity)
                        .setContentView(view)
                        .setTitle(title)
                        .setMessage(message)
                        .createEmptyBtnPortraitDialog();

                // Only a confirm view is wired here; this variant ignores confirm.getDesc(). A
                // click runs the callback before dismissing, so the callback still sees the dialog
                // showing.
                View tv_confirm = view.findViewById(XResUtils.getID("xd_textView_dialog_common_confirm", activity));
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XLog.d(LOG_KEY, "点击了确定") ;
                        confirm.onClick();
                        dialog.dismiss();
                    }
                });

                // When isCancel is false, back-press and outside taps cannot close the dialog, and
                // only the confirm view dismisses it.
                dialog.setCancelable(isCancel);
                dialog.show();
            }
        });
    }

    /**
     * 显示弹窗
     * @param activity
     * @param message
     * @param isCancel
     * @param confirm
     * @param cancel
     * @param title
     */
    public static void showDialog(final Activity activity, final String message, final boolean isCancel, final IDialogBtnInfo confirm, final IDialogBtnInfo cancel, final String title) {
        // The AlertDialog builder is configured on the calling thread, but show() is deferred to
        // the XAndroidManager executor. Button labels come from each IDialogBtnInfo.getDesc().
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(isCancel)
                .setPositiveButton(confirm.getDesc(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XLog.d(LOG_KEY, "点击了确定");
                        confirm.onClick();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(cancel.getDesc(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XLog.d(LOG_KEY, "点击了取消");
                        cancel.onClick();
                        dialog.dismiss();
                    }
                });
        // An empty title is skipped so the AlertDialog shows no title bar at all.
        if (XUtils.isNotEmpty(title)) {
            builder.setTitle(title);
        }
        XAndroidManager.getIns().execute(new Runnable() {
            @Override
            public void run() {
                builder.show();
            }
        });
    }

    /**
     * 显示异常弹窗
     * @param activity
     * @param msg
     */
    public static void showErrorDialog(final Activity activity, final String msg) {
        // Uses the single-button variant with an empty title and isCancel false. Pressing confirm
        // kills the current process, so the user's only exit ends the app.
        showDialog(activity, msg, false, new IDialogBtnInfo() {
            @Override
            public void onClick() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public String getDesc() {
                return "结束游戏";
            }
        }, "");
    }

    /**
     * 打开权限设置界面
     */
    public static void openPermissionsSetting(Activity activity) {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task rather than
            // stacking it on the caller's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If the app-details screen cannot be launched, for example because no activity
            // handles it, the general settings screen is opened instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 打开googlePlay
     * @param activity
     * @param packageName
     */
    public static void openGooglePlay(Activity activity,String packageName) {
        // Two packages are in play. packageName is the store app to target, checked for
        // installation and set on the intent, while id is this app's own package, whose store page
        // is opened.
        String id = getPackageName(activity);
        if (XUtils.isEmpty(packageName) || XUtils.isEmpty(id)) {
            return;
        }

        if(isAppInstalled(activity,packageName)){
            XLog.d(LOG_KEY,"已安装，打开应用商店");
            Uri uri = Uri.parse("market://details?id="+id);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        else{
            XLog.d(LOG_KEY,"未安装，打开浏览器");
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+id);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Filled from outside through setOaid and read by getDeviceMark in the non-overseas path.
     */
    private static String oaid;
    /**
     * Filled asynchronously by initAdid through setAdid. It stays null until that background
     * lookup finishes.
     */
    private static String adid;

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        XAndroidUtils.oaid = oaid;
    }

    public static String getAdid() {
        return adid;
    }

    public static void setAdid(String adid) {
        Log.e(LOG_KEY, "setAdid adid:  " + adid);
        XAndroidUtils.adid = adid;
    }

    /**
     * Guards initAdid so the advertising-ID lookup is started at most once per process.
     */
    private static boolean initAdidFlag = false;

    public static void initAdid(final Context context) {
        Log.e(LOG_KEY, "initAdid");
        if (initAdidFlag) {
            Log.e(LOG_KEY, "already initAdid!");
            return;
        }
        // The flag is set before the background work starts, so a failed lookup is not retried by
        // later initAdid calls.
        initAdidFlag = true;
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            public void run() {
                try {
                    // The advertising-ID lookup runs on a new single-thread executor because it
                    // must not run on the main thread. Exceptions are printed and adid stays
                    // unchanged.
                    String googleAdId = AdvertisingIdClient.getGoogleAdId(context.getApplicationContext());//这里必须在子线程中执行
                    Log.e(LOG_KEY, "doInitAdid adid:  " + googleAdId);
                    setAdid(googleAdId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 获取设备标识
     *
     * @param activity
     * @return
     */
    public static String getDeviceMark(Activity activity) {
        // Resolution order is IMEI first. Then overseas builds try the Google advertising ID,
        // while other builds try the ID saved in preferences and then OAID. The hardware-derived
        // ID from getXdDeviceId is the final fallback. Each return sets deviceMarkType to the
        // source used.
        boolean isOverseasSdk  = XAndroidManager.getIns().isOverseasSdk();
        String imei = getImei(activity);
        if(XUtils.isNotEmpty(imei)){
            deviceMarkType = DeviceMarkType.IMEI;
            XLog.e(LOG_KEY, "getDeviceMark imei:" + imei);
            return imei;
        }

        String deviceId = "";
		// Overseas builds never consult the preferences ID or OAID. With no IMEI and no adid yet,
		// for example before initAdid has finished, they go straight to the hardware-derived ID.
		if(isOverseasSdk){
            String googleAdid = getAdid();
            if(XUtils.isNotEmpty(googleAdid)){
                deviceMarkType = DeviceMarkType.OAID;
                XLog.e(LOG_KEY, "getDeviceMark adid:" + googleAdid);
                // Returns the static adid field, the same value just read through getAdid.
                return adid;
            }
        }
        else{
            // The stored ID is written by setSharedPreferencesDeviceId. This method only reads it
            // and does not save what it computes.
            deviceId = getSharedPreferencesDeviceId(activity);
            if(XUtils.isNotEmpty(deviceId)){
                deviceMarkType = DeviceMarkType.XD;
                XLog.e(LOG_KEY, "getSharedPreferencesDeviceId deviceId:" + deviceId);
                return deviceId;
            }
            deviceId = getOaid();
            if(XUtils.isNotEmpty(deviceId)){
                deviceMarkType = DeviceMarkType.OAID;
                XLog.e(LOG_KEY, "getDeviceMark oaid:" + oaid);
                return oaid;
            }
        }
        // deviceId is still empty whenever no earlier branch returned, so this fallback always
        // runs in that case. Its result may be a random UUID, which then differs on every call.
        if (XUtils.isEmpty(deviceId)) {
            deviceMarkType = DeviceMarkType.XD;
            deviceId = getXdDeviceId(activity);
            XLog.e(LOG_KEY, "getDeviceMark deviceId:" + deviceId);
        }
        return deviceId;
    }

    /**
     * 获取设备标识类型
     *
     * @param activity
     * @return
     */
    public static int getDeviceMarkType(Activity activity) {
        // Reports the type set by the last getDeviceMark call, or UNKNOWN's ID if none has run.
        // The activity argument is not used.
        return deviceMarkType.getId();
    }

    public static int getBatteryLevel(Activity activity) {
        int level = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
            // From Lollipop on, BatteryManager returns the charge percentage directly.
            level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            level = 0;
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            ContextWrapper contextWrapper = new ContextWrapper(activity.getApplicationContext());
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns
            // its last Intent without subscribing to updates.
            Intent batteryStatus = contextWrapper.registerReceiver(null, batteryFilter);
            if (batteryStatus != null) {
                int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int batteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // The level is scaled to a percentage with integer division. For example, level 9
                // with scale 10 gives 90, and level 45 with scale 100 gives 45.
                level = batteryLevel * 100 / batteryScale;
            }
        }
        return level;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName(Activity activity) {
        String appName = "";
        ApplicationInfo applicationInfo = getApplicationInfo(activity);
        if (applicationInfo != null) {
            // The label is read through its resource ID, so the name follows the device's current
            // locale.
            appName = activity.getResources().getString(applicationInfo.labelRes);
        }
        return appName;
    }

    public static String getPackageName(Activity activity) {
        return activity.getPackageName();
    }

    public static String getVersionName(Activity activity) {
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo(activity);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public static long getVersionCode(Activity activity) {
        long versionCode = 0;
        PackageInfo packageInfo = getPackageInfo(activity);
        if (packageInfo != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P, getLongVersionCode returns the full 64-bit code, which combines
                // versionCodeMajor with versionCode. Older releases have only the int versionCode.
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        }
        return versionCode;
    }

    public static String getLanguage() {
        // Returns only the language code, such as "en".
        return Locale.getDefault().getLanguage();
    }
    public static String getLanguage2() {
        // Returns the full locale string, which joins language and country with an underscore,
        // such as "en_US".
        return Locale.getDefault().toString();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The activity argument is not used; the device's default time zone is read instead.
     */
    public static int getTimeZone(Activity activity) {
        TimeZone timeZone = TimeZone.getDefault();
        // 计算UTC和自定义时区的时差（以毫秒为单位）
        long currentTime = System.currentTimeMillis();
        // getOffset at the current instant includes daylight saving time. The same zone can
        // therefore report different hours in summer and winter.
        int offsetMillis = timeZone.getOffset(currentTime);
        // 将时差转换为小时
        int offsetHours = offsetMillis / (1000 * 60 * 60);
        // The millisecond offset is converted with integer division, which truncates toward zero.
        // UTC+5:30 (19,800,000 ms) gives 5, and UTC-3:30 gives -3.
        return offsetHours;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getNetWorkCode(Activity activity) {
        int netWorkCode = 0;
        try {
            // Without a SIM the operator string is empty, so 0 is returned without trying to parse
            // it.
            if (!hasSim(activity)) {
                return netWorkCode;
            }
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            // The operator string is the MCC followed by the MNC, parsed as one integer, so
            // leading zeros are lost: "00101" becomes 101. Any parse failure leaves 0.
            netWorkCode = Integer.parseInt(simOperator);
        } catch (Exception e) {
        }
        return netWorkCode;
    }

    private static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        return !TextUtils.isEmpty(simOperator);
    }

    public static String getSdkVersion(Activity activity) {
        // The version comes from the manifest meta-data entry "xdSdkVersion". A missing entry
        // gives "".
        String sdkVersion = XAndroidUtils.getMetaDataValue(activity, "xdSdkVersion");
        XLog.d(LOG_KEY, "xd sdk version:" + sdkVersion);
        return sdkVersion;
    }

    /**
     * 获取网络类型
     *
     * @param activity
     * @return
     */
    public static int getNetWorkType(Activity activity) {
        ConnectivityManager cmgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmgr == null) {
            return NetworkType.UNKNOWN.getId();
        }
        // With no active network, or one reported unavailable, the result is UNKNOWN, even if a
        // radio is switched on.
        NetworkInfo info = cmgr.getActiveNetworkInfo();
        if ((info == null) || !info.isAvailable()) {
            return NetworkType.UNKNOWN.getId();
        }
        // Wi-Fi is checked first, and CONNECTING counts as connected. When both Wi-Fi and mobile
        // are up, the result is always NETWORK_WIFI.
        NetworkInfo wifiInfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED ||
                    state == NetworkInfo.State.CONNECTING)) {
                return NetworkType.NETWORK_WIFI.getId();
            }
        }
        // 移动网络
        NetworkInfo wapInfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wapInfo != null) {
            NetworkInfo.State state = wapInfo.getState();
            String netType = wapInfo.getSubtypeName();
            int subType = info.getSubtype();
            String subName = info.getSubtypeName();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED ||
                    state == NetworkInfo.State.CONNECTING)) {
                // The generation is taken from the active network's subtype, not from the mobile
                // NetworkInfo. Subtypes not listed here fall to the name checks below.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: // 联通2g
                    case TelephonyManager.NETWORK_TYPE_EDGE: // 电信2g
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GSM: // 移动卡
                        return NetworkType.NETWORK_2G.getId();
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // 联通3g
                    case TelephonyManager.NETWORK_TYPE_HSPA: // 联通3g
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // 联通3g
                    case TelephonyManager.NETWORK_TYPE_UMTS: // 联通3g
                    case TelephonyManager.NETWORK_TYPE_EHRPD: //电信
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_3G.getId();
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                        return NetworkType.NETWORK_4G.getId();
                    default:
                        // Unlisted subtypes are matched by the mobile network's subtype name. The
                        // three named 3G families map to 3G, and everything else, including newer
                        // generations, is reported as NETWORK_WWAN.
                        if (netType.equalsIgnoreCase("TD-SCDMA")
                                || netType.equalsIgnoreCase("WCDMA")
                                || netType.equalsIgnoreCase("CDMA2000")) {
                            return NetworkType.NETWORK_3G.getId();
                        } else {
                            return NetworkType.NETWORK_WWAN.getId();
                        }
                }
            }
        }
        return NetworkType.UNKNOWN.getId();
    }

    /**
     * 获取网络标识
     *
     * @param cm
     * @return no network unknown wifi mobile
     * 只选择Android6.0以上在使用
     */
    private static String getNetworkByNetworkCapabilities(ConnectivityManager cm) {
        // getActiveNetwork requires API 23, which matches the method's note about Android 6.0.
        // Null capabilities, meaning no active network, give "no network".
        NetworkCapabilities networkCapabilities =  cm.getNetworkCapabilities(cm.getActiveNetwork());
        if(networkCapabilities == null){
            return NETWORK_NONE;
        }
        // Wi-Fi is tested before cellular, so a network that reports both transports is labelled
        // "wifi".
        if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
            return NETWORK_WIFI;
        }
        else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
            return NETWORK_CELLULAR;
        }
        else{
            return NETWORK_UNKNOWN;
        }
    }
    /**
     * 获取网络标识
     *
     * @param cm
     * @return no network unknown wifi mobile
     */
    private static String getNetworkByNetworkInfo(ConnectivityManager cm) {
        // This is the pre-API-23 counterpart of getNetworkByNetworkCapabilities and returns the
        // same four labels. It goes through isNetworkAvailable per transport type.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            if (isNetworkAvailable(cm, ConnectivityManager.TYPE_WIFI)) {
                return NETWORK_WIFI;
            } else if (isNetworkAvailable(cm, ConnectivityManager.TYPE_MOBILE)) {
                return NETWORK_CELLULAR;
            }
            return NETWORK_UNKNOWN;
        } else {
            return NETWORK_NONE;
        }
    }

    /**
     * 检查当前网络类型是否可用
     *
     * @param cm
     * @param netType
     * @return
     */
    private static boolean isNetworkAvailable(ConnectivityManager cm, int netType) {
        // CONNECTING counts as available, the same rule getNetWorkType uses.
        NetworkInfo netInfo = cm.getNetworkInfo(netType);
        if (netInfo != null) {
            NetworkInfo.State state = netInfo.getState();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED ||
                    state == NetworkInfo.State.CONNECTING)) {
                return true;
            }
        }
        return false;
    }

    public static int getCurrentVolume(Activity activity) {
        int volume = 0;
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Returns the raw music-stream volume index, not a percentage. Its range runs from 0 to
        // the stream's maximum on this device.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return volume;
    }

    public static String getResolution(Activity activity) {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        // The new DisplayMetrics is replaced at once by the resources' own metrics object, so the
        // result uses the resources' pixel size, such as "1080x2340".
        dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static float getDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Unlike the resolution getters, density is read from the default display's metrics
        // through the WindowManager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * cpu名称
     *
     * @return CPU名称，失败null
     */
    public static String getCpuName() {
        String cpuName = "";
        try {
            // Scans /proc/cpuinfo for the first line containing "Hardware" and returns the text
            // after its first colon, trimmed. If no line matches, the loop ends with cpuName null,
            // and null is returned.
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            if (null != fileReader) {
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                if (null != bufferedReader) {
                    while ((cpuName = bufferedReader.readLine()) != null) {
                        if (cpuName.contains("Hardware")) {
                            return cpuName.split(":")[1].trim(); // ":" 进行分割
                        }
                    }
                    bufferedReader.close();
                }
            }
        } catch (IOException e) {
            XLog.e(LOG_KEY, "获取cpu名称失败，error message：" + e.getMessage());
        }
        return cpuName;
    }

    /**
     * cpu核数
     *
     * @return CPU核数，失败默认为1
     * <p>
     */
    public static int getCpuCoresNumber() {
        // Counts entries named cpu plus digits only, such as cpu0 and cpu7. Pattern.matches tests
        // the whole name, so siblings like cpufreq or cpuidle are not counted.
        File[] files = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return Pattern.matches("cpu[0-9]+", pathname.getName());
            }
        });
        if (null != files) {
            // The count reflects CPU directories present in sysfs. If listing fails and returns
            // null, 1 is returned instead.
            return files.length;
        }
        XLog.e(LOG_KEY, "获取Cpu核数失败，默认为1");
        return 1;
    }

    public static String[] getCpuAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the full supported-ABI list is returned. Older releases give exactly
            // two entries, and the second may be empty.
            return Build.SUPPORTED_ABIS;
        } else {
            String cpuAbi = Build.CPU_ABI;
            String cpuAbi2 = Build.CPU_ABI2;
            return new String[]{cpuAbi, cpuAbi2};
        }
    }


    /**
     * 获取下载目录
     *
     * @return
     */
    public static File getDownloadDirectory() {
        //获取下载文件夹
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 获取SD卡路径
     *
     * @return
     */
    public static File getExternalDirectory() {
        //获取外部存储
       return Environment.getExternalStorageDirectory();
    }

    /**
     * Returns the device's internal data partition root, the same path getRomTotal and getRomFree
     * measure.
     */
    public static File getDataDirectory() {
        //获取data文件夹
        return Environment.getDataDirectory();
    }

    /**
     * 获取手机总ROM
     *
     * @return
     */
    public static String getRomTotal(Activity activity) {
        File path = Environment.getDataDirectory();
        // StatFs reads the data partition, so the total is app-visible internal storage, not the
        // whole flash chip.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long totalBlocks = 0;
        // The long-returning StatFs getters exist only from API 18. Older releases use the int
        // versions, whose product is still computed as a long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            totalBlocks = stat.getBlockCountLong();
        } else {
            blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
        }
        // Total bytes are block size times block count. For example, 4096-byte blocks times
        // 1,000,000 blocks give 4,096,000,000 bytes, formatted as a locale-aware size string.
        return Formatter.formatFileSize(activity, blockSize * totalBlocks);
    }

    /**
     * 获取手机可用ROM
     * @param activity
     * @return
     */
    public static String getRomFree(Activity activity) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        // Counts only blocks available to apps, which can be fewer than the free blocks reserved
        // for root.
        return Formatter.formatFileSize(activity, blockSize * availableBlocks);
    }

    /**
     * 获取手机可用RAM
     * @param activity
     * @return
     */
    public static String getRamFree(Activity activity) {
        String result = "";
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // availMem is in bytes and is formatted as a human-readable size string. Unlike
        // getRamTotal, this returns text, not a number.
        result = Formatter.formatFileSize(activity, memoryInfo.availMem);
        return result;
    }

    /**
     * 获取手机总内存
     * @param activity
     * @return
     */
    public static int getRamTotal(Activity activity) {
        long size = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            if (fileReader != null) {
                bufferedReader = new BufferedReader(fileReader, 8192);
                if (bufferedReader != null) {
                    // Only the first line of /proc/meminfo is read, which holds MemTotal in kB.
                    // Splitting on whitespace turns "MemTotal: 4000000 kB" into three tokens, and
                    // the number is the second.
                    String firstLine = bufferedReader.readLine();
                    String[] linesStr = firstLine.split("\\s+");
                    if (null != linesStr) {
                        String sizeStr = linesStr[1];
                        size = Long.parseLong(sizeStr) * 1024;
                    }
                    bufferedReader.close();
                }
            }
        } catch (IOException e) {
            XLog.e(LOG_KEY, "读取系统内存信息文件失败, error message: " + e.getMessage());
        }
        // Bytes are reduced to whole megabytes. 4,000,000 kB becomes 4,096,000,000 bytes, which
        // gives 3906 MB after integer division.
        return (int) (size / 1024 / 1024);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param pxValue
     * @return
     */
    public static int dip2px(Activity activity, float pxValue) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Multiplies dp by density and adds 0.5 so the int cast rounds to nearest. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (pxValue * dm.density + 0.5f);
    }

    /**
     * 判断目标应用是否安装
     *
     * @param packageStr 应用包名
     * @return
     */
    public static boolean isAppInstalled(Activity activity, String packageStr) {
        if (XUtils.isEmpty(packageStr)) {
            return false;
        }
        PackageManager packageManager = activity.getPackageManager();
        // Scans the full installed-package list linearly for an exact package-name match. An empty
        // list or empty name gives false.
        List<PackageInfo> allAppList = packageManager.getInstalledPackages(0);
        if (XUtils.isEmpty(allAppList)) {
            return false;
        }
        for (PackageInfo info : allAppList) {
            if (packageStr.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
    public static void installApp(final Activity activity, String filePath) {
    }

    /**
     * 获取applicationInfo
     *
     * @return
     */
    public static ApplicationInfo getApplicationInfo(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            // Returns null when the package lookup throws NameNotFoundException. Callers such as
            // getAppName and getChannelId depend on that null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(activity), 0);
            return applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(LOG_KEY, "获取ApplicationInfo失败");
        }
        return null;
    }

    /**
     * 获取PackageInfo
     *
     * @return
     */
    private static PackageInfo getPackageInfo(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            // Shared by getVersionName and getVersionCode. A null result makes them return "" and
            // 0.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(activity), 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(LOG_KEY, "获取PackageInfo失败");
        }
        return null;
    }

    private static String getXdDeviceId(Context context) {
        // Hash input is the ANDROID_ID plus "|" when present, then the dash-free UUID text
        // appended in two separate steps. The hashed string therefore holds the UUID twice.
        StringBuilder sb = new StringBuilder();
        //androidId
        String androidId = getAndroidId(context);
        //uuid
        String uuid = getDeviceUUID().replace("-", "");
        XLog.d(LOG_KEY, "androidId:" + androidId);
        XLog.d(LOG_KEY, "uuid:" + uuid);
        if (androidId != null && androidId.length() > 0) {
            sb.append(androidId).append("|");
        }
        if (uuid != null && uuid.length() > 0) {
            sb.append(uuid);
        }
        if (uuid != null && uuid.length() > 0) {
            sb.append(uuid);
        }
        // The joined string goes through MD5Util.md5. If nothing was collected or hashing throws,
        // a dash-free random UUID is returned, which is not stable across calls.
        if (sb.length() > 0) {
            try {
                String md5 = MD5Util.md5(sb.toString());
                return md5;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        XLog.d(LOG_KEY, "use randomUUID");
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 保存图片到相册
     *
     * @param bmp
     * @param file
     */
    public static void savePhotoAlbum(Context context, Bitmap bmp, File file) {
        try {
            // The bitmap is written as JPEG at quality 100 and then recycled. Callers must not use
            // bmp after this call. A write failure is printed, and the gallery steps below still
            // run.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On Android Q and later, a new MediaStore image row is created under DCIM and the file's
        // bytes are copied into it. The row's MIME type comes from the file extension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI means the MediaStore insert failed, and the copy is skipped.
            if (uri == null) {
                return;
            }
            try {
                OutputStream os = contentResolver.openOutputStream(uri);
                FileInputStream fis = new FileInputStream(file);
                FileUtils.copy(fis, os);
                fis.close();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            XLog.d(LOG_KEY, "andorid 29以下写入图片到相册：" + file.getAbsolutePath());
            // Before Q, the written file is handed to the media scanner as image/jpeg so the
            // gallery indexes it where it is. The callback only logs.
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"},
                    (path, uri) -> {
                        XLog.d(LOG_KEY, "andorid 29以下写入图片到相册完毕：" + file.getAbsolutePath());
                    });
        }
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param file
     */
    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // The type is inferred from the file name's extension, for example "a.jpg" gives
        // "image/jpeg". An unknown extension gives null.
        String type = fileNameMap.getContentTypeFor(file.getName());
        return type;
    }

    public static String getChannelId(Activity activity) {
        String channelId = "";
        // The channel is read from the installed APK file at sourceDir through ChannelReader. Any
        // missing step leaves the result as "".
        String sourceDir = getApplicationInfo(activity).sourceDir;
        XLog.e(LOG_KEY, "目标源路径：" + sourceDir);
        if (TextUtils.isEmpty(sourceDir)) {
            XLog.e(LOG_KEY, "目标源路径为空");
        } else {
            File file = new File(sourceDir);
            if (!file.exists()) {
                XLog.e(LOG_KEY, "不存在该文件");
            } else {
                ChannelInfo info = ChannelReader.get(file);
                if (info == null) {
                    XLog.d(LOG_KEY, "获取channelId失败");
                } else {
                    channelId = info.getChannel();
                }
            }
        }
        return channelId;
    }

    /**
     * 加载properties
     * @param context
     * @param propertyFileName
     * @return
     */
    public static Properties loadProperties(Context context,String propertyFileName) {
        Properties props = new Properties();
        try {
            AssetManager assetManager = context.getAssets();
            // The file is opened by its path relative to the app's assets folder.
            InputStream inputStream = assetManager.open(propertyFileName);
            // 加载属性文件
            props.load(inputStream);

            // 关闭输入流
            inputStream.close();

            // Returns the loaded Properties on success. An IOException, such as a missing asset,
            // gives null, not an empty Properties.
            return props;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 距上次拒绝授权的时间达到48小时后才允许再次请求权限
     * @return
     */

    public static boolean canRequestPermissions(Context context) {
        // A stored value of 0, meaning no denial was ever recorded, gives a distance far above 48
        // hours, so the first request is always allowed.
        long denyTimeSeconds = XAndroidUtils.getDenyTime(context);
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        Log.d("SplashActivity","canRequestPermissions: denyTimeSeconds->"+ denyTimeSeconds);
        Log.d("SplashActivity","canRequestPermissions: currentTimeSeconds->"+ currentTimeSeconds);
        long time_distance = (currentTimeSeconds - denyTimeSeconds);
        Log.d("SplashActivity","canRequestPermissions: currentTimeSeconds - denyTimeSeconds->"+ time_distance);
        Log.d("SplashActivity","canRequestPermissions: TIME_48_HOURS_SECONDS->"+ TIME_48_HOURS_SECONDS);
        // The comparison is inclusive and counted in seconds. A denial at 1,000,000 allows a new
        // request from 1,172,800 on, but not at 1,172,799. A clock set backwards gives a negative
        // distance and false.
        if (time_distance >= TIME_48_HOURS_SECONDS) {
            Log.d("SplashActivity","canRequestPermissions: true");
            return true;
        }
        Log.d("SplashActivity","canRequestPermissions: false");
        return false;
    }

    /**
     * Callers must pass seconds, not milliseconds, because canRequestPermissions compares against
     * currentTimeMillis()/1000. commit writes synchronously before returning.
     */
    public static void setDenyTime(Context context, long denyTimeSeconds){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("deny_permission_time_seconds", denyTimeSeconds);
        edit.commit();
    }
    private static long getDenyTime(Context context){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        long denyTimeSeconds = sp.getLong("deny_permission_time_seconds",0);
        return denyTimeSeconds;
    }
    public static void setLastLogintype(Context context, SDKType sdkType){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The enum constant's name is stored so getLastLogintype can restore it with valueOf.
        edit.putString("last_login_sdktype", sdkType.name());
        edit.commit();
    }
    public static SDKType getLastLogintype(Context context){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        // Defaults to SDKType.DEFAULT when nothing is stored. valueOf throws
        // IllegalArgumentException if the stored name matches no constant.
        String lastName = sp.getString("last_login_sdktype",SDKType.DEFAULT.name());
        return SDKType.valueOf(lastName);
    }

    /**
     * 获取指定key MetaData的值
     * @param context Context
     * @param key key
     * @return
     */
    public static String getMetaDataValue(Context context, String key) {
        Object result = null;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is required; without it the metaData bundle is null.
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                result = appInfo.metaData.get(key);
            }
        } catch (Exception e) {
        }
        // A missing key or a failed lookup yields an empty string. Other meta-data types go
        // through toString, so an integer value 3 comes back as "3".
        if (result == null) {
            result = new String();
        }
        return result.toString();
    }

    public static void setSharedPreferencesDeviceId(Context context, String deviceId){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Stored under the key "xd_deviceId_time_seconds" in "yx_m_prefs". getDeviceMark reads the
        // same key first in the non-overseas path.
        edit.putString("xd_deviceId_time_seconds", deviceId);
        edit.commit();
    }
    public static String getSharedPreferencesDeviceId(Context context){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        // Returns "" when nothing has been stored, which makes getDeviceMark move on to OAID.
        String deviceId = sp.getString("xd_deviceId_time_seconds","");
        return deviceId;
    }
    public static void setPermission(Context context, boolean isPermission){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Shares the "yx_m_prefs" file with the deny time, login type and device ID. getPermission
        // returns false until this has stored true.
        edit.putBoolean("xd_agreement_permission", isPermission);
        edit.commit();
    }
    public static boolean getPermission(Context context){
        SharedPreferences sp = context.getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        boolean isPermission = sp.getBoolean("xd_agreement_permission",false);
        return isPermission;
    }

    public static String getWifiName(Context context) {
        // Always returns an empty string; the context is not read.
        return "";
    }

    /**
     * 48 hours in seconds: 48 × 60 × 60 = 172,800. It is the threshold canRequestPermissions
     * compares against.
     */
    private static long TIME_48_HOURS_SECONDS = 172800;//48*60*60
}
