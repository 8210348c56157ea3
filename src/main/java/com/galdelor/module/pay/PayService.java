/*
 * Starts a payment by opening a web pay page, then polls the server until each order is confirmed
 * as credited or runs out of retries. pay() validates the request, records the order id in
 * orderIdMap with a count of 0, builds the page URL into payViewUrl and launches InfoActivity. A
 * 60 000 ms loop set up in subInit calls checkCallback, which sends one check per recorded order.
 * Each response either removes its order or raises its count and schedules a re-query. Results go
 * to the single payListener from the latest pay() call, and the checking counter under lock keeps
 * check rounds from overlapping.
 */
package com.galdelor.module.pay;

import android.content.Intent;
import android.widget.Toast;

import com.xd.XUtils;
import com.xd.http.HttpListener;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.loop.LoopUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.service.BaseService;
import com.galdelor.GameSDKService;
import com.galdelor.common.UrlKey;
import com.galdelor.core.service.GameSDKServiceType;
import com.galdelor.legacy.loginsdk.InfoActivity;
import com.galdelor.module.login.LoginService;
import com.galdelor.module.pay.dto.CheckOrderDTO;
import com.galdelor.module.pay.dto.CheckOrderResultDTO;
import com.galdelor.module.pay.dto.PayViewDTO;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PayService extends BaseService {

    /**
     * Each check response that is not a success raises the order's count, and the order is dropped
     * once the count reaches this value: one first query plus four retries.
     */
    private final int ORDERID_MAX_RETRY_TIMES = 5;
    private final int ORDERID_INTERVAL_TIMES = 10000;
    /**
     * Pending order ids mapped to how many check responses have come back without success.
     */
    private ConcurrentHashMap<String, Integer> orderIdMap;
    /**
     * Number of orders in the current check round that have not yet been removed or given up;
     * checkCallback starts no new round while it is above 0.
     */
    private int checking = 0;
    private Object lock;

    @Override
    protected void subInit() {
        payViewUrl = "";
        orderIdMap = new ConcurrentHashMap<>();
        checking = 0;
        lock = new Object();

        // 定时检查订单
        LoopUtils.addLoop(new Runnable() {
            @Override
            public void run() {
                // subDestroy sets lock to null, and synchronized on null throws
                // NullPointerException, so this guard must precede any entry into checkCallback.
                if (hasInited()) checkCallback(); // 服务释放后循环仍在, 不再检查
            }
        }, 60 * 1000);

        initSucceed();
    }

    @Override
    protected void subDestroy() {
        payViewUrl = "";
        orderIdMap.clear();
        checking = 0;
        lock = null;
        payListener = null;
    }

    public PayService(GameSDKServiceType gameSDKServiceType) {
        super(gameSDKServiceType);
    }

    String payViewUrl;

    public String getPayViewUrl() {
        return payViewUrl;
    }

    PayListener payListener;

    /**
     * The listener replaces any earlier one, so orders still pending from an earlier call also
     * report to this one.
     */
    public void pay(SDKPayParams sdkPayParams, PayListener payListener) {
        log("pay!");
        this.payListener = payListener;

        String uid = getGameSDKService().getUid();

        // 支付金额有误
        if (sdkPayParams.getMoney() <= 0) {

            Toast.makeText(getActivity(), "支付金额为0", Toast.LENGTH_SHORT).show();
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            return;
        }

        // uid有误
        if (XUtils.isEmpty(uid)) {

            Toast.makeText(getActivity(), "uid为null", Toast.LENGTH_SHORT).show();
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            return;
        }

        String orderId = sdkPayParams.getOrderId();
        // The order is registered before the page opens, so the periodic check may query it while
        // the user is still paying; that first not-yet-credited answer reports a failure.
        orderIdMap.put(orderId, 0);

        String payViewUrl = sdkPayParams.getPayViewBaseUrl();
        PayViewDTO payViewDTO = PayViewDTO.create(sdkPayParams.getMoney(), sdkPayParams.getProductName());
        payViewDTO.setCpTransOrder_id(sdkPayParams.getCpOrderId()).setCp_expand(sdkPayParams.getCpExpand());
        payViewDTO.setOrderid(orderId);
        payViewDTO.setUid(getGameSDKService().getUid());
        payViewDTO.update(getGameSDKService().getGameData());
        payViewDTO.setBaseValue(getActivity())
                .setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        // The DTO's fields become query parameters on the caller's base URL (the local variable
        // shadows the field), and getPayViewUrl returns the finished URL.
        this.payViewUrl = XUtils.getUrlWithParams(payViewUrl, payViewDTO);
        log("开始打开支付界面:" + this.payViewUrl);
        getActivity().startActivity(new Intent(getActivity(), InfoActivity.class));
    }

    /**
     * Copies the pending ids into an array under the lock, so removals made by callbacks do not
     * disturb the loop, and raises checking once per order before requesting it.
     */
    public void checkCallback() {

        // 防止多线程重复查询订单
        synchronized (lock) {
            if (checking > 0) { log("正在检查订单：" + checking); return; }
            if (orderIdMap.size() <= 0) { log("没有需要检查的订单！"); return; }
            checking = 0;

            Set<String> orders = orderIdMap.keySet();
            String[] orderIds = orders.toArray(new String[0]);
            for (String orderId : orderIds) {
                checking++;
                log("检查订单：" + orderId);
                requestCheckCallback(orderId);
            }
        }
    }

    /**
     * 检查充值成功的回调
     */
    private void requestCheckCallback(final String orderId) {

        // 支付参数检查
        synchronized (lock) {

            // Reached from checkCallback while already holding the lock (Java monitors are
            // reentrant) and from the retry timer; each early exit lowers checking so the round
            // can still end.
            if (payListener == null) {
                log("payListener为空!");
                checking--;
                return;
            }

            if (XUtils.isEmpty(orderId)) {
                log("orderId为空!");
                payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                checking--;
                return;
            }
        }

        final CheckOrderDTO checkOrderDTO = CheckOrderDTO.create(orderId);
        checkOrderDTO.setUid(getGameSDKService().getUid());
        checkOrderDTO.update(getGameSDKService().getGameData());
        checkOrderDTO.setBaseValue(getActivity())
                .setTimestamp(String.valueOf(System.currentTimeMillis() / 1000)).setSign();

        String url = UrlKey.CHECK_ORDER.getUrl();
        HttpUtils.getIns().postJson(url, XUtils.toJson(checkOrderDTO), new HttpListener<CheckOrderResultDTO>() {
            @Override
            public void onFinishRequest(HttpResult<CheckOrderResultDTO> result) {
                // Returns before touching payListener or lock, both set to null by subDestroy.
                if (!hasInited()) return; // 服务已释放

                boolean isPaySucceed = false;

                // 充值失败
                if (!result.isSuccessful()) {
                    log("!result.isSuccessful!");
                    isPaySucceed = false;
                    payListener.onFail(ErrorMsg.create(result.getCode(), result.getMsg()));
                }

                // 充值成功
                else if (result.getData().getResult()) {
                    log("订单【" + orderId + "】充值成功！");
                    isPaySucceed = true;
                    payListener.onSucceed();
                }

                // 充值未到帐
                else {
                    log("!result.isSuccessful!");
                    isPaySucceed = false;
                    if (orderIdMap.get(orderId) == 0) // 只在首次查询时通知, 之后的重试只通知到账
                        payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                }

                // 重新获取订单
                synchronized (lock) {
                    if (isPaySucceed) {
                        orderIdMap.remove(orderId);
                        checking--;
                    }
                    // 继续获取订单
                    else {

                        // 重试次数
                        int retryTimes = orderIdMap.get(orderId) + 1;
                        // Example: the fifth response without success takes the count from 4 to 5,
                        // which meets ORDERID_MAX_RETRY_TIMES, so the order is dropped; counts 1
                        // to 4 schedule another query instead.
                        orderIdMap.put(orderId, retryTimes);

                        // 重试次数已经超过上线
                        if (retryTimes >= ORDERID_MAX_RETRY_TIMES) {
                            log("重试了多次仍然失败，放弃查询订单:" + orderId);
                            orderIdMap.remove(orderId);
                            checking--;
                        }

                        // 重试次数未超过上线
                        else {
                            log(ORDERID_INTERVAL_TIMES + "毫秒后重新查询订单:" + orderId);
                            // checking is not lowered here, so the round stays open through an
                            // order's retries until it is removed or given up.
                            LoopUtils.addLoop(new Runnable() {
                                @Override
                                public void run() {
                                    if (hasInited()) requestCheckCallback(orderId);
                                }
                            }, ORDERID_INTERVAL_TIMES, 1);
                        }
                    }
                }
            }
        }, CheckOrderResultDTO.class);
    }

    private GameSDKService getGameSDKService() {
        return (GameSDKService) serviceContext.getService(GameSDKServiceType.GAME);
    }

    private LoginService getLoginService() {
        return (LoginService) serviceContext.getService(GameSDKServiceType.LOGIN);
    }

}
