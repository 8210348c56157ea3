/*
 * Runs two flows: player-initiated payments and a queue of SDK-reported purchases waiting for
 * delivery. pay() rejects the call if it is blocked by checkPayState, already paying or not
 * authenticated, then posts the order to the pay-type endpoint and hands the returned order to
 * doSdkPay. doSdkPay may route through doGetPaySign, which fetches a server signature and calls
 * doSdkPay again. setDeliverListener registers a callback that caches order ids in PreStore and
 * queues purchased payments. startDeliver drains that queue one payment at a time through
 * requestDeliver and confirmPayment, and the paying and delivering flags are shared across these
 * asynchronous callbacks.
 */
package com.xd.framework.module.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.xd.XParam;
import com.xd.XUtils;
import com.xd.android.IDialogBtnInfo;
import com.xd.android.PreStore;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.framework.XdData;
import com.xd.framework.XdManager;
import com.xd.framework.common.XdUrlKey;
import com.xd.framework.module.XdSDKService;
import com.xd.framework.module.XdServiceType;
import com.xd.framework.module.login.XdLoginResult;
import com.xd.framework.module.login.XdLoginService;
import com.xd.framework.module.pay.domain.XdPayParams;
import com.xd.framework.module.pay.dto.OverseasPayTypeDTO;
import com.xd.framework.module.pay.dto.PayTypeResultDTO;
import com.xd.framework.module.pay.dto.XdPayDeliverDTO;
import com.xd.framework.module.pay.dto.XdPaySignDTO;
import com.xd.framework.module.pay.dto.XdPaySignResultDTO;
import com.xd.framework.module.pay.dto.XdRepairPayDTO;
import com.xd.http.HttpListener;
import com.xd.http.HttpResult;
import com.xd.http.HttpUtils;
import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;
import com.xd.sdk.AnalysisScene;
import com.xd.sdk.SDKFunctionType;
import com.xd.sdk.SDKResultCode;
import com.xd.sdk.SDKType;
import com.xd.sdk.pay.IPaySDK;
import com.xd.sdk.pay.SDKPayListener;
import com.xd.sdk.pay.SDKPayParams;
import com.xd.sdk.pay.SDKPaySignParams;
import com.xd.sdk.pay.SDKRepairPayListener;
import com.xd.sdk.pay.deliver.IDeliverSDK;
import com.xd.sdk.pay.deliver.SDKDeliverListener;
import com.xd.sdk.pay.deliver.SDKPayment;
import com.xd.sdk.pay.deliver.SDKPaymentStatus;
import com.xd.service.BaseService;
import com.xd.service.IServiceType;

import java.util.LinkedList;
import java.util.Queue;

public class XdPayService extends BaseService {
    /**
     * Callback of the pay() call currently in progress; each accepted pay() replaces it, and the
     * doSdkPay and doGetPaySign callbacks report to it.
     */
    private XdPayListener payListener;
    /**
     * Set in the pay-type response before doSdkPay runs; doSdkPay calls it without a null check,
     * so it must be assigned first.
     */
    private IPaySDK currSDK;
    /**
     * FIFO of purchased payments waiting for delivery; created only in clearPayState and set to
     * null in subDestroy.
     */
    private Queue<SDKPayment> sdkPayments;
    /**
     * True from an accepted pay() until the SDK reports success or failure, or a request fails;
     * blocks a second pay() unless ignoreSdkPayResult is set.
     */
    private boolean paying;
    /**
     * Keeps a single delivery request in flight; cleared after confirmPayment or a failed delivery
     * request.
     */
    private boolean delivering;
    /**
     * Set by checkPayState on code 216 and cleared only by clearPayState; while set, pay() shows
     * notPermissionMsg instead of paying.
     */
    private boolean isNotPermissionPay;
    private String notPermissionMsg;

    public XdPayService(IServiceType serviceType) {
        super(serviceType);
    }

    @Override
    protected void subInit() {
        // Also creates the delivery queue, so deliver callbacks must not arrive before init.
        clearPayState();
        this.initSucceed();
    }

    @Override
    protected void subDestroy() {
        // After this the queue is null until clearPayState runs again.
        this.sdkPayments.clear();
        this.sdkPayments = null;
        this.currSDK = null;
        this.payListener = null;
    }

    /**
     * Checks run in a fixed order: permission block, duplicate pay, then authentication. Each
     * rejection reports onFail without setting paying or storing the listener. Every later result
     * arrives asynchronously.
     */
    public void pay(final XdPayParams payParams, final XdPayListener payListener) {
        log("开始支付");
        if (isNotPermissionPay) {
            log("防沉迷");
            // The failure is reported only when the user presses the dialog button, so the
            // listener is not called until then.
            XAndroidManager.getIns().execute(new Runnable() {

                @Override
                public void run() {
                    new AlertDialog.Builder(getActivity()).setTitle("支付失败").setMessage(notPermissionMsg).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_LIMIT));
                        }
                    }).show();
                }
            });
            return;
        }
        XdData xdData = XdManager.get().getXdData();
        log("是否忽略sdk支付通知：" + xdData.getIgnoreSdkPayResult());
        // With ignoreSdkPayResult on, a new pay() is accepted while one is in flight and replaces
        // payListener for both.
        if (!xdData.getIgnoreSdkPayResult() && paying) {
            log("正在支付中，请勿重复支付");
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAYING));
            return;
        }
        if (!this.getLoginService().isAuthSucceed()) {
            log("还没认证成功，无法进行支付");
            payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
            return;
        }
        // Set before the asynchronous request; the null-SDK branch and the failure branch of the
        // callback both reset it.
        this.paying = true;
        this.payListener = payListener;
        final XdLoginResult loginResult = this.getLoginService().getLoginResult();
        log("开始获取支付方式、支付订单号");
        //请求的参数基本都是支付类能拿到的
        OverseasPayTypeDTO pay = new OverseasPayTypeDTO();
        pay.setMoney(payParams.getMoney());
        pay.setUid(loginResult.getUid());
        pay.setCp_expand(payParams.getCpExpand());
        pay.setCpTransOrder_id(payParams.getCpOrderId());
        pay.setProductName(payParams.getProductName());

        pay.setCurrency(payParams.getCurrency());

        pay.update(this.getSDKService().getGameData());
        pay.update(payParams);

        // The signature is computed after every field is set, so new fields must be set before
        // setSign. The timestamp is Unix seconds: 1700000000123 ms becomes "1700000000".
        pay.setBaseValue(this.getActivity()).setTimestamp(String.valueOf(System.currentTimeMillis() / 1000)).setSign();
        String payTypeUrl = XdUrlKey.PAY_TYPE.getUrl();

        String json = XUtils.toJson(pay);
        log("json:" + json);

        if (XAndroidManager.getIns().isOverseasSdk()) {
            // The cast leaves the object unchanged. Re-signing after updateOverseasData makes the
            // signature cover the added fields, and the JSON is rebuilt from the same object.
            OverseasPayTypeDTO overseas = (OverseasPayTypeDTO)pay;
            overseas.updateOverseasData(pay);
            overseas.setSign();
            json = XUtils.toJson(pay);
            log("overseas json:" + json);
        }
        HttpUtils.getIns().postJson(payTypeUrl, json, new HttpListener<PayTypeResultDTO>() {

            @Override
            public void onFinishRequest(final HttpResult<PayTypeResultDTO> result) {
                if (result.isSuccessful()) {
                    PayTypeResultDTO payTypeResultDTO = result.getData();
                    int payType = payTypeResultDTO.getType();
                    final String orderId = payTypeResultDTO.getOrderId();
                    final String payViewUrl = payTypeResultDTO.getUrl();
                    final SDKPayParams sdkPayParams = new SDKPayParams();
                    sdkPayParams.setOrderId(orderId).setCpOrderId(payParams.getCpOrderId()).setCpExpand(payParams.getCpExpand()).
                            setProductId(payParams.getProductId()).setProductName(payParams.getProductName()).setProductDesc(payParams.getProductDesc()).setMoney(payParams.getMoney()).setPayViewBaseUrl(payViewUrl);
                    sdkPayParams.updateGameData(XdPayService.this.getSDKService().getGameData());
                    sdkPayParams.updateGameData(payParams);

                    // The configured PAY SDK only decides the route here. Overseas builds switch
                    // to the XD_OVERSEAS SDK, and XD_CN or XD_GAME switch to the GAME function
                    // SDK. Any other type pays with this SDK itself.
                    XdPayService.this.currSDK = (IPaySDK) XdPayService.this.getSDKService().getSDK(SDKFunctionType.PAY);
                    if (currSDK == null) {
                        log("没有配置支付sdk，无法进行支付");
                        XdPayService.this.paying = false;
                        payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                        return;
                    }
                    boolean isGameSDK = currSDK.getType() == SDKType.XD_GAME;
                    boolean needChangePayType = currSDK.getType() == SDKType.XD_CN;
                    log("开始调用sdk 支付,成功会上报");

                    if (XAndroidManager.getIns().isOverseasSdk()) {
                        log("isOverseasSdk! use general pay!");
                        currSDK = (IPaySDK)XdPayService.this.getSDKService().getSDK(SDKType.XD_OVERSEAS);
                    } else if (needChangePayType || isGameSDK) {
                        log("needChangePayType或isGameSDK,成功会上报");
                        currSDK = (IPaySDK) XdPayService.this.getSDKService().getSDK(SDKFunctionType.GAME);
                    }
                    doSdkPay(sdkPayParams);
                } else {
                    log("获取支付方式失败，失败原因：" + result.getMsg());
                    XdPayService.this.paying = false;
                    int resCode = result.getCode();
                    // Codes 215 and 216 show a modal "healthy gaming" dialog and fail only after
                    // the user taps OK. Other errors show a toast and fail at once. This path does
                    // not set isNotPermissionPay; checkPayState does that separately.
                    if (resCode == 215 || resCode == 216) {
                        XAndroidUtils.showDialog(XdPayService.this.getActivity(), result.getMsg(), false, new IDialogBtnInfo() {
                            //点击事件
                            @Override
                            public void onClick() {
                                if (null != payListener) {
                                    payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                                }
                            }

                            @Override
                            public String getDesc() {
                                return "确定";
                            }
                        }, "健康游戏提示");

                    } else {
                        XAndroidManager.getIns().execute(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(XdPayService.this.getActivity(), "支付失败:"+result.getMsg(), Toast.LENGTH_SHORT).show();
                                if (payListener != null) {
                                    payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                                }
                            }
                        });
                    }
                }
            }
        }, PayTypeResultDTO.class);
    }

    /**
     * Routes the SDK outcome to payListener. On success, a RECHARGE analysis event carrying the
     * order data is uploaded before notifying. needGetPaySign keeps paying true and fetches a
     * signature, after which this method runs again with the same params plus paySign.
     */
    private void doSdkPay(final SDKPayParams sdkPayParams) {
        this.currSDK.pay(sdkPayParams, new SDKPayListener() {

            @Override
            public void onSucceed() {
                log("上报sdk付费事件！");
                AnalysisData analysisData = new AnalysisData(AnalysisScene.RECHARGE.getKey());
                analysisData.updateSDKPayParams(sdkPayParams);
                XdPayService.this.getSDKService().uploadData(analysisData);
                XdPayService.this.payListener.onSucceed();
                log("SDK支付完成");
                XdPayService.this.paying = false;
            }

            @Override
            public void onFail(final ErrorMsg errorMsg) {
                XdPayService.this.payListener.onFail(errorMsg);
                log("SDK支付失败");
                XdPayService.this.paying = false;
            }

            @Override
            public void needGetPaySign(SDKPaySignParams sdkPaySignParams) {
                log("SDK支付还需要签名！");
                XdPayService.this.paying = true;
                XdPayService.this.doGetPaySign(sdkPaySignParams, sdkPayParams);
            }
        });

    }

    /**
     * Picks the deliver SDK the same way confirmPayment does, so the SDK that reports payments is
     * also the one that confirms them. Nothing is registered when neither SDK exists.
     */
    public void setDeliverListener() {
        log("检查漏单");
        IDeliverSDK deliverSDK = (IDeliverSDK) this.getSDKService().getSDK(SDKFunctionType.DELIVER);
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk! use general pay!");
            deliverSDK = (IDeliverSDK)this.getSDKService().getSDK(SDKType.XD_OVERSEAS);
        }
        if (deliverSDK == null) {
            log("没有需要发货的sdk");
            return;
        }
        log("设置发货查询回调");
        deliverSDK.setDeliverListener(new SDKDeliverListener() {

            @Override
            public void deliver(SDKPayment sdkPayment) {
                // Key is the SDK type name followed by the payment id, e.g. name "abc" and id "42"
                // give "abc42". startDeliver reads it back, and confirmPayment removes it.
                String key = sdkPayment.getSdkType().getName() + sdkPayment.getId();
                if (XUtils.isNotEmpty(sdkPayment.getOrderId())) {
                    log("保存订单信息到本地：" + key + "====" + sdkPayment.getOrderId());
                    PreStore.getIns().saveValue(key, sdkPayment.getOrderId());
                }
                // Only PURCHASED payments are queued; for other statuses only the order id is
                // cached.
                if (sdkPayment.getStatus() == SDKPaymentStatus.PURCHASED) {
                    sdkPayments.offer(sdkPayment);
                    startDeliver();
                }
            }

            @Override
            public void repairPay(SDKPayment sdkPayment, SDKRepairPayListener sdkRepairPayListener) {
                XdPayService.this.doRepairPay(sdkPayment, sdkRepairPayListener);
            }
        });
    }

    /**
     * Handles one payment per call and is re-entered from confirmPayment and the failure
     * callbacks, so the chain runs until the queue is empty. The payment is polled before the
     * request, so a failed delivery is not queued again.
     */
    private void startDeliver() {
        if (this.delivering) {
            log("正在发货");
            return;
        }
        if (this.sdkPayments.size() <= 0) {
            log("发货完毕");
            return;
        }

        this.delivering = true;
        log("开始发货");
        final SDKPayment sdkPayment = this.sdkPayments.poll();
        // If the SDK gave no order id, the one cached by the deliver callback is used. When none
        // is cached, the request is still sent with the payment as it is.
        if (XUtils.isEmpty(sdkPayment.getOrderId())) {
            final String key = sdkPayment.getSdkType().getName() + sdkPayment.getId();
            final String localOrderId = PreStore.getIns().getString(key);
            log("获取本地信息成功: " + key + "====" + sdkPayment.getOrderId());
            if (XUtils.isEmpty(localOrderId)) {
                requestDeliver(sdkPayment);
                return;
            }
            sdkPayment.setOrderId(localOrderId);
        }

        requestDeliver(sdkPayment);
    }

    //确认订单 发完货后调用
    private void confirmPayment(final SDKPayment sdkPayment) {
        log("开始确认订单");
        IDeliverSDK deliverSDK = (IDeliverSDK) this.getSDKService().getSDK(SDKFunctionType.DELIVER);
        if (XAndroidManager.getIns().isOverseasSdk()) {
            log("isOverseasSdk! use general pay!");
            deliverSDK = (IDeliverSDK)this.getSDKService().getSDK(SDKType.XD_OVERSEAS);
        }
        if (deliverSDK == null) {
            log("没有需要发货的sdk");
            return;
        }
        String key = sdkPayment.getSdkType().getName() + sdkPayment.getId();
        PreStore.getIns().remove(key);
        deliverSDK.confirmDeliver(sdkPayment);
        this.delivering = false;
        startDeliver();
    }

    private void requestDeliver(final SDKPayment sdkPayment) {
        if (XAndroidManager.getIns().isOverseasSdk()) {
            requestDeliverOverseas(sdkPayment);
        } else {
            requestDeliverCn(sdkPayment);
        }
    }

    /**
     * Copies the SDK's payment params into the DTO, adds the order id, and signs with a seconds
     * timestamp. Success leads to confirmPayment; failure releases the delivering flag and moves
     * on to the next queued payment.
     */
    private void requestDeliverOverseas(final SDKPayment sdkPayment) {
        log("发货请求 海外！");

        String deliverUrl = XdUrlKey.PAY_DELIVERY_PATH.getUrl();
        XdPayDeliverDTO xdPayDeliverDTO = XdPayDeliverDTO.create();
        for (XParam param : sdkPayment.getPayParams()) {
            xdPayDeliverDTO.addDeliverParam(param.getKey(), param.getValue());
        }

        xdPayDeliverDTO.setOrder_id(sdkPayment.getOrderId());
        xdPayDeliverDTO.setCp_expand();
        xdPayDeliverDTO.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000)).setSign();

        HttpUtils.getIns().postJson(deliverUrl, XUtils.toJson(xdPayDeliverDTO), new HttpListener<Object>() {

            @Override
            public void onFinishRequest(final HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("发货请求失败");
                    delivering = false;
                    startDeliver();
                    return;
                }
                log("发货请求成功");
                confirmPayment(sdkPayment);
            }
        }, Object.class);
    }

    /**
     * Posts to REPORT_ORDER with no timestamp or signature, unlike the overseas path. Success and
     * failure are handled the same way as overseas.
     */
    private void requestDeliverCn(final SDKPayment sdkPayment) {
        log("发货请求 国内！");

        String deliverUrl = XdUrlKey.REPORT_ORDER.getUrl();
        XdRepairPayDTO xdRepairPayDTO = XdRepairPayDTO.create();
        for (XParam param : sdkPayment.getPayParams()) {
            xdRepairPayDTO.addRepairPayParam(param.getKey(), param.getValue());
        }

        xdRepairPayDTO.setCpExpand();

        HttpUtils.getIns().postJson(deliverUrl, XUtils.toJson(xdRepairPayDTO), new HttpListener<Object>() {

            @Override
            public void onFinishRequest(final HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("发货请求失败");
                    delivering = false;
                    startDeliver();
                    return;
                }
                log("发货请求成功");
                confirmPayment(sdkPayment);
            }
        }, Object.class);
    }

    //漏单补单
    private void doRepairPay(final SDKPayment sdkPayment, final SDKRepairPayListener sdkRepairPayListener) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        XdRepairPayDTO xdRepairPayDTO = XdRepairPayDTO.create();
        for (XParam param : sdkPayment.getPayParams()) {
            xdRepairPayDTO.addRepairPayParam(param.getKey(), param.getValue());
        }

        xdRepairPayDTO.setCpExpand().setTimestamp(timestamp).setSign();

        String repairPayUrl = XdUrlKey.REPAIR_PAY.getUrl();
        HttpUtils.getIns().postJson(repairPayUrl, XUtils.toJson(xdRepairPayDTO), new HttpListener<Object>() {

            @Override
            public void onFinishRequest(final HttpResult<Object> result) {
                if (!result.isSuccessful()) {
                    log("请求失败");
                    sdkRepairPayListener.onFail(ErrorMsg.fromCode(SDKResultCode.REPAIR_PAY_FAIL));
                    return;
                }
                log("请求成功");
                sdkRepairPayListener.onSucceed();
            }
        }, Object.class);
    }

    //获取paysign并调用paysdk
    private void doGetPaySign(SDKPaySignParams sdkPaySignParams, final SDKPayParams sdkPayParams) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final XdPaySignDTO xdPaySignDTO = XdPaySignDTO.create();
        for (XParam param : sdkPaySignParams.getSignParams()) {
            xdPaySignDTO.addSignParam(param.getKey(), param.getValue());
        }

        xdPaySignDTO.setCpExpand().setTimestamp(timestamp).setSign();

        String getPaySignUrl = XdUrlKey.GET_PAYSIGN.getUrl();
        HttpUtils.getIns().postJson(getPaySignUrl, XUtils.toJson(xdPaySignDTO), result -> {
            if (!result.isSuccessful()) {
                log("请求失败");
                XdPayService.this.paying = false;
                XdPayService.this.payListener.onFail(ErrorMsg.fromCode(SDKResultCode.PAY_FAIL));
                return;
            }
            log("请求成功");
            String paySign = result.getData().getSign();
            log("paySign:" + paySign);
            sdkPayParams.setPaySign(paySign);
            doSdkPay(sdkPayParams);
        }, XdPaySignResultDTO.class);
    }

    /**
     * Replaces the queue with a new empty one, dropping any payments still pending. It does not
     * reset delivering or payListener.
     */
    public void clearPayState() {
        this.paying = false;
        this.isNotPermissionPay = false;
        this.notPermissionMsg = "";
        this.sdkPayments = new LinkedList<>();
    }

    /**
     * Only code 216 sets the block; other codes leave the current state as it is.
     */
    public void checkPayState(ErrorMsg errorMsg) {
        if (errorMsg.getCode() == 216) {
            this.isNotPermissionPay = true;
            this.notPermissionMsg = errorMsg.getMsg();
        }
    }

    /**
     * Looked up from serviceContext on every call rather than cached.
     */
    private XdSDKService getSDKService() {
        return (XdSDKService) this.serviceContext.getService(XdServiceType.SDK);
    }

    private XdLoginService getLoginService() {
        return (XdLoginService) this.serviceContext.getService(XdServiceType.LOGIN);
    }
}
