/*
 * Builds a non-cancelable loading dialog. It inflates a layout and looks up its icon, animation
 * and style by name through the Res from SdkUtil. It starts the spin on the icon and returns the
 * dialog unshown, for the caller to show and dismiss.
 */
package com.norlaza.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class DialogUtil {

    /**
     * 创建加载中对话框(旋转图标, 不可取消)
     */
    public static Dialog createLoadingDialog(Context context) {
        Res res = SdkUtil.getInstance().getRes();
        View v = LayoutInflater.from(context).inflate(res.layout("galdelor_login_loading_layout"), null);
        ImageView loadingIv = v.findViewById(res.id("galdelor_login_loading_iv"));
        loadingIv.startAnimation(AnimationUtils.loadAnimation(context, res.anim("galdelor_loading_dialog_anim")));

        Dialog loadingDialog = new Dialog(context, res.style("galdelor_loading_dialog"));
        // The back key can't close it, so whoever shows it must dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(v);
        return loadingDialog;
    }
}
