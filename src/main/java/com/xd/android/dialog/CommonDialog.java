/*
 * Builds a plain dialog whose whole body is a view supplied by the caller. The Builder collects a
 * content view and a title, and each create call makes a fresh untitled-window dialog from them.
 */
package com.xd.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 通用弹窗，内容和按钮由调用方的View提供
 */
public class CommonDialog extends Dialog {

    /**
     * Private, so dialogs come only from the Builder.
     */
    private CommonDialog(Context context) {
        super(context);
    }

    /**
     * Fields left unset stay null when the dialog is created, and one builder can create several
     * dialogs.
     */
    public static class Builder {

        private final Context context;
        private View contentView;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 消息由contentView自行展示
         */
        public Builder setMessage(String message) {
            return this;
        }

        /**
         * 创建无按钮的竖屏弹窗
         */
        public CommonDialog createEmptyBtnPortraitDialog() {
            CommonDialog dialog = new CommonDialog(context);
            // Android accepts window features only before content is added, so this must stay
            // ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setTitle(title);
            dialog.setContentView(contentView);
            return dialog;
        }
    }
}
