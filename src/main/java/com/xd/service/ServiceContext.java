/*
 * Registry and coordinator for BaseService instances, keyed by their IServiceType. Services are
 * added with addService. initAllServices then starts each one, and a shared ServiceInitListener
 * counts their successes. It reports to the outer ServiceContextListener once every service has
 * succeeded, and passes on each failure as it happens. Activity lifecycle calls are fanned out to
 * every registered service. destroy tears the services down and leaves the context unusable.
 */
package com.xd.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xd.android.ILifeCycle;
import com.xd.log.XLog;
import com.xd.result.ErrorMsg;

import java.util.HashMap;
import java.util.Iterator;

/**
 * service管理类
 */
public final class ServiceContext implements ILifeCycle {

    // key是IServiceType， value是BaseService
    private HashMap<IServiceType, BaseService> serviceMap = new HashMap<>();
    // 标记是否初始化
    private boolean inited;
    /**
     * Counts successful service inits; it is compared with the map size to decide when all
     * services are ready.
     */
    private int initedNum = 0;
    // 初始化监听
    private ServiceContextListener listener;

    public void destroy() {
        // Each service clears its own references before the map is dropped.
        for (BaseService service : this.serviceMap.values()) {
            service.destroy();
        }
        // 清空hashMap数据
        this.serviceMap.clear();
        // With the map null, any later call that touches it throws NullPointerException, so the
        // context can't be reused after destroy.
        this.serviceMap = null;
        this.inited = false;
        this.initedNum = 0;
        this.listener = null;
    }

    // 向serviceMap中添加service
    public void addService(BaseService service) {
        // A second service of the same type is only logged; the first one stays registered.
        if (this.hasService(service.getType())) {
            XLog.d(this.getClass().getName(), "存在该service，type：" + service.getType().getName());
        } else {
            this.serviceMap.put(service.getType(), service);
        }
    }

    /**
     * One listener shared by every service passed to init, so all success and failure reports
     * arrive here.
     */
    private ServiceInitListener serviceInitListener = new ServiceInitListener() {
        @Override
        public void onSucceed() {
            ServiceContext.this.initedNum++;
            // Fires once the count reaches the map size. Example: with three services, the first
            // two successes raise the count to 1 and 2, and only the third, which raises it to 3,
            // calls onSucceed. A service that reports success twice is counted twice.
            if (ServiceContext.this.initedNum >= ServiceContext.this.serviceMap.size()) {
                ServiceContext.this.listener.onSucceed();
            }

            // Builds a comma-separated list of every registered service name for the debug log, on
            // each success.
            String serviceNames = "";
            for (BaseService baseService:serviceMap.values()) {
                serviceNames += baseService.getType().getName() + ", ";
            }
            XLog.d("xdInit", "ServiceContext " + serviceNames + ServiceContext.this.initedNum);
        }

        @Override
        public void onFail(ErrorMsg errorMsg) {
            // Each failure is passed on at once and the count is unchanged. Example: with two
            // services where one fails and one succeeds, the count stays at 1 of 2, so onSucceed
            // is never sent.
            ServiceContext.this.listener.onFail(errorMsg);
        }
    };

    public void initAllServices(ServiceContextListener listener) {
        // The flag is set only in the empty-map case below, so when services are registered a
        // repeat call starts them all again.
        if (this.inited) {
            return;
        }

        // Stored before any service starts, because a service may report back from inside init,
        // and the shared listener reads this field.
        this.listener = listener;
        int size = this.serviceMap.size();
        // With no services nothing would ever report back, so success is sent right away.
        if (size <= 0) {
            XLog.d(this.getClass().getName(), "service数量为0");
            this.inited = true;
            this.listener.onSucceed();
        } else {
            for (BaseService service : this.serviceMap.values()) {
                // Each service is given this context, so subclasses can reach other services
                // through it.
                service.init(this, serviceInitListener);
            }
        }
    }

    /**
     * Lookup relies on the type's equals and hashCode, as HashMap does.
     */
    public boolean hasService(IServiceType serviceType) {
        return this.serviceMap.containsKey(serviceType);
    }

    /**
     * The cast is unchecked. The caller picks T, a mismatched T fails with ClassCastException
     * where the result is used, and an unregistered type gives null.
     */
    public <T extends IService> T getService(IServiceType serviceType) {
        return (T) this.serviceMap.get(serviceType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle calls reach services in HashMap iteration order, which does not follow the
        // order in which they were added.
        Iterator iterator = this.serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onStart();
        }
    }

    @Override
    public void onRestart() {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onRestart();
        }
    }

    @Override
    public void onResume() {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onResume();
        }
    }

    @Override
    public void onPause() {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onPause();
        }
    }

    @Override
    public void onStop() {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onStop();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every service receives every result, so each one must match the requestCode itself.
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // As with activity results, each service must check the requestCode to find its own
        // permission requests.
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Iterator iterator = serviceMap.values().iterator();
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.onSaveInstanceState(outState);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        Iterator iterator = serviceMap.values().iterator();
        // Only services already added when this runs receive the base context.
        while (iterator.hasNext()) {
            BaseService service = (BaseService) iterator.next();
            service.attachBaseContext(base);
        }
    }

}
