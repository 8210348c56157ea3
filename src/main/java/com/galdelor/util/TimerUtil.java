/*
 * Counts down on a code button: each tick disables it, shows the seconds left and stores the
 * remaining milliseconds in the login service, and finishing restores the text, background and
 * clickability and clears the stored time and phone number.
 */
package com.galdelor.util;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.galdelor.GameSDKManager;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.module.login.LoginService;

public class TimerUtil extends CountDownTimer {
    private TextView btn;
    private Drawable bg;
    LoginService loginService;

    public TimerUtil(long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        // Kept so onFinish can put back the original background.
        this.bg =btn.getBackground();
        loginService = (LoginService) GameSDKManager.get().getServiceContext().getService(GameSDKServiceType.LOGIN);
    }


    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        btn.setBackgroundDrawable(bg);
        btn.setClickable(true);
        loginService.setSendCodeMillisInFuture(0L);
        loginService.setSendCodePhoneNumber("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        loginService.setSendCodeMillisInFuture(millisUntilFinished);
        btn.setClickable(false);
        // Integer division drops the fraction, so 59500 ms shows "59s".
        btn.setText(millisUntilFinished / 1000 + "s");
    }
}
