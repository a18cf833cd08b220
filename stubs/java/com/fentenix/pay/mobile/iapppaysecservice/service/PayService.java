package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentenix.pay.mobile.iapppaysecservice.SessionManager;
import com.fentenix.pay.mobile.iapppaysecservice.callback.LoadCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.model.FeeInfo;
import com.fentenix.pay.mobile.model.PayAccount;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.BeginSessionRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.EndSessionRequest;
import com.fentenix.pay.mobile.protocol.request.AuthRequest;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.request.PayQueryRequest;
import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;
import com.fentenix.pay.mobile.protocol.response.QueryPayResultResponse;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.RegisterRequest;
import com.fentenix.pay.mobile.protocol.response.AuthResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.response.RegisterResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing service, the pay client's one door to its server. It answers the
 * session calls (Init, BeginSession, Register, Auth, Config, EndSession) and pricing with
 * values computed from the request, gives no result keys (AppRespKey/AppModKey), and refuses
 * every pay, charge, query and other call with result code 1, so every path ends unpaid. A
 * Shenzhoufu card is taken for checking, which never clears it: the first round of result
 * queries after it answers 99 (still checking), every later one is refused.
 * The client configuration it hands out holds the Shenzhoufu card values and the charge types.
 * Only a test's own call (answer) makes it answer a kind of request otherwise.
 * Answers arrive on the main thread, after the call returns.
 */
public final class PayService
{
    public static final int REFUSED = 1;
    static final String CONFIG_VERSION = "2.0";
    private static PayService instance = new PayService();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String userId = "";
    private final Map<Class, BaseResponse> answers = new HashMap<Class, BaseResponse>();
    /** result queries since the last card was taken for checking */
    private int queries = QUERY_ROUND;
    private static final int QUERY_ROUND = 4;

    /** For tests only: requests of this type get this response from now on (null: the usual one). */
    public void answer(Class type, BaseResponse response)
    {
        answers.put(type, response);
    }

    public static PayService getInstance()
    {
        return instance;
    }

    public void request(Context context, BaseRequest request, final SessionManager.SessionCallback callback)
    {
        final BaseResponse response = answer(request);
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                callback.onResult(response);
            }
        });
    }

    public void sendRequest(Context context, BaseRequest request, final LoadCallback callback)
    {
        final BaseResponse response = answer(request);
        callback.onStart();
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                callback.onResponse(response);
            }
        });
    }

    public void pricing(Context context, PricingRequest request, LoadCallback callback)
    {
        sendRequest(context, request, callback);
    }

    public void pay(Context context, PayRequest request, LoadCallback callback)
    {
        sendRequest(context, request, callback);
    }

    public void submit(Context context, PayRequest request, LoadCallback callback)
    {
        sendRequest(context, request, callback);
    }

    public void charge(Context context, PayRequest request, LoadCallback callback)
    {
        sendRequest(context, request, callback);
    }

    public void queryCharge(Context context, ChargeQueryRequest request, LoadCallback callback, int page)
    {
        sendRequest(context, request, callback);
    }

    public void queryPay(Context context, PayQueryRequest request, LoadCallback callback, int page)
    {
        sendRequest(context, request, callback);
    }

    private BaseResponse answer(BaseRequest request)
    {
        if (answers.get(request.getClass()) != null)
            return answers.get(request.getClass());
        if (request instanceof InitRequest || request instanceof EndSessionRequest)
            return new BaseResponse();
        if (request instanceof BeginSessionRequest) {
            BeginSessionRequest begin = (BeginSessionRequest) request;
            BeginSessionResponse response = new BeginSessionResponse();
            userId = "u" + DesProxy.a(begin.deviceId).substring(0, 12);
            response.userId = userId;
            response.tokenId = DesProxy.a(begin.deviceId + begin.encryptedKey);
            response.helpVersion = "1.0";
            response.cfgVersion = CONFIG_VERSION;
            return response;
        }
        if (request instanceof RegisterRequest) {
            RegisterResponse response = new RegisterResponse();
            response.userId = "u" + DesProxy.a(((RegisterRequest) request).userName).substring(0, 12);
            return response;
        }
        if (request instanceof AuthRequest)
            return new AuthResponse();
        if (request instanceof ConfigRequest) {
            ConfigResponse response = new ConfigResponse();
            response.cfgVersion = CONFIG_VERSION;
            // card values in fen for the card types SZX, Unicom, Telecom; "id:name" charge types
            for (String key : new String[] { "shenzhoufu_pay_szx", "shenzhoufu_pay_unicom", "shenzhoufu_pay_telecom" })
                response.items.put(key, "1000#2000#3000#5000#10000");
            response.items.put("charge_type_list", "1:支付宝#2:神州付");
            return response;
        }
        if (request instanceof PricingRequest)
            return pricing((PricingRequest) request);
        if (request instanceof ShenzhoufuPayRequest) {
            queries = 0;
            return new BaseResponse();
        }
        if (request instanceof PayQueryRequest && queries++ < QUERY_ROUND) {
            QueryPayResultResponse checking = new QueryPayResultResponse();
            checking.result = 99;
            return checking;
        }
        BaseResponse refused = new BaseResponse();
        refused.resultCode = REFUSED;
        refused.errorMsg = "billing service not available";
        return refused;
    }

    // One fee at the caller's price, the pay types of the screen, an order id and pay token
    // derived from the caller's order; no result keys
    private PricingResponse pricing(PricingRequest request)
    {
        PricingResponse response = new PricingResponse();
        response.orderId = DesProxy.a(request.waresId + "|" + request.chargePoint + "|" + request.exOrderNo).substring(0, 16);
        response.payToken = DesProxy.a(response.orderId + request.signValue);
        response.transId = response.orderId;
        response.syncFlag = 1;
        response.accountId = userId;
        response.waresName = request.waresId;
        response.waresTitle = request.waresId;
        response.content = request.waresId;
        FeeInfo fee = new FeeInfo();
        fee.feeId = String.valueOf(request.chargePoint);
        fee.price = request.price;
        fee.feeTip = request.waresId;
        response.feeList.add(fee);
        int[] types = { 1, 2, 3, 7, 8, 9, 11, 12 };
        String[] names = { "支付宝", "神州付", "手机话费", "爱贝币", "游戏点卡", "财付通", "高阳卡", "银联" };
        for (int i = 0; i < types.length; i++) {
            PayAccount account = new PayAccount();
            account.payAccount = types[i];
            account.payAccountDesc = names[i];
            response.payAccountList.add(account);
        }
        return response;
    }
}
