/*
 * Builds a toast with a custom layout found by resource name through SdkUtil's Res.
 */
package com.norlaza.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    public static Toast createToast(Context context, String text, int duration) {
        // Returns null for a null context. Callers must also call show(), which is not done here.
        if (context == null) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        Res res = SdkUtil.getInstance().getRes();
        LayoutInflater inflate = LayoutInflater.from(appContext);
        // Needs SdkUtil.init to have run; otherwise getRes returns null.
        View v = inflate.inflate(res.layout("galdelor_toast_login_layout"), null);
        ((TextView) v.findViewById(res.id("galdelor_toast_login_tv"))).setText(text);
        Toast toast = new Toast(appContext);
        // Top-centred, with a y offset of -30 pixels.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -30);
        toast.setDuration(duration);
        toast.setView(v);
        return toast;
    }
} ;
