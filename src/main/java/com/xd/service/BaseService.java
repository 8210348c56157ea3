/*
 * Base for services run by ServiceContext. ServiceContext calls init, which stores the context and
 * callback and then runs the subclass's subInit. The subclass later reports with initSucceed or
 * initFail, which set the inited flag and notify the callback. destroy runs subDestroy and clears
 * all state. The Android lifecycle hooks do nothing, so a subclass overrides only the ones it
 * needs.
 */
package com.xd.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.android.ILifeCycle;
import com.xd.android.XAndroidManager;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;

/**
 * service基类
 */
public abstract class BaseService implements IService, ILifeCycle {

    private boolean inited;  // 是否初始化
    // 初始化回调
    private ServiceInitListener listener;
    protected ServiceContext serviceContext;
    // service类型
    private IServiceType type;

    public long startTime;

    public long endTime;


    public BaseService(IServiceType serviceType) {
        //获取service类型
        this.type = serviceType;
    }

    @Override
    public IServiceType getType() {
        return this.type;
    }

    // service初始化
    void init(ServiceContext serviceContext, ServiceInitListener listener) {
        // 判断是否已经初始化
        if (inited) {
            // The flag is set only by initSucceed, so a second init call made before the service
            // reports success runs subInit again.
            return;
        }
        this.serviceContext = serviceContext;
        this.listener = listener;
        // 调用虚方法，并由子类实现
        subInit();
    }

    // 释放service
    void destroy() {
        // subDestroy runs first, while the context and type are still set.
        subDestroy();
        listener = null;
        type = null;
        serviceContext = null;
        inited = false;
    }

    // 初始化成功回调
    protected void initSucceed() {
        inited = true;
        // Needs init to have set the listener first.
        listener.onSucceed();
    }

    // 初始化失败回调
    protected void initFail(ErrorMsg errorMsg) {
        inited = false;  // 设置为未初始化
        listener.onFail(errorMsg);
    }

    // 以service名称为tag输出调试日志
    protected void log(String log) {
        // Uses getType(), which destroy sets to null, so logging needs a service that has not been
        // destroyed.
        XLog.d(getType().getName(), log);
    }

    // 获取当前Activity
    protected Activity getActivity() {
        return XAndroidManager.getIns().getCurrActivity();
    }

    protected boolean hasInited() {
        return inited;
    }

    // 虚方法，service初始化的时候调用
    protected abstract void subInit();

    // 虚方法，service释放的时候调用
    protected abstract void subDestroy();

    /**
     * ServiceContext forwards each Activity lifecycle call to these hooks; by default they do
     * nothing.
     */
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
