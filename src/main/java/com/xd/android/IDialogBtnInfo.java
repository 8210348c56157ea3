/*
 * Describes a dialog button: its label text and the action run when it is clicked.
 */
package com.xd.android;

/**
 * 弹窗按钮
 */
public interface IDialogBtnInfo {

    void onClick();

    /**
     * 按钮文字
     */
    String getDesc();
}
