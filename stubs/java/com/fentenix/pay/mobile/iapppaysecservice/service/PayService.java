package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentenix.pay.mobile.iapppaysecservice.SessionManager;
import com.fentenix.pay.mobile.iapppaysecservice.callback.LoadCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.model.FeeInfo;
import com.fentenix.pay.mobile.model.PayAccount;
import com.fentenix.pay.mobile.protocol.model.ActivityInfo;
import com.fentenix.pay.mobile.protocol.model.TaocanInfo;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.BeginSessionRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeOrderRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeTransIdRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.EndSessionRequest;
import com.fentenix.pay.mobile.protocol.request.AuthRequest;
import com.fentenix.pay.mobile.protocol.request.GamecardRequest;
import com.fentenix.pay.mobile.protocol.request.HanxinOrderRequest;
import com.fentenix.pay.mobile.protocol.request.HelpInfoRequest;
import com.fentenix.pay.mobile.protocol.request.HistoryRequest;
import com.fentenix.pay.mobile.protocol.request.InitRequest;
import com.fentenix.pay.mobile.protocol.request.PayQueryRequest;
import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;
import com.fentenix.pay.mobile.protocol.request.SmsTransIdRequest;
import com.fentenix.pay.mobile.protocol.request.TenPayOrderRequest;
import com.fentenix.pay.mobile.protocol.response.QueryPayResultResponse;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.RegisterRequest;
import com.fentenix.pay.mobile.protocol.response.AuthResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.protocol.response.HanxinOrderResponse;
import com.fentenix.pay.mobile.protocol.response.HelpInfoResponse;
import com.fentenix.pay.mobile.protocol.response.HistoryResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.response.RegisterResponse;
import com.fentenix.pay.mobile.protocol.response.SmsTransIdResponse;
import com.fentenix.pay.mobile.protocol.response.TenPayOrderResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the billing service, the pay client's one door to its server. It answers the
 * session calls (Init, BeginSession, Register, Auth, Config, EndSession) and pricing with
 * values computed from the request (the Huajian SMS pay types only for a SIM of their
 * operator), gives no result keys (AppRespKey/AppModKey), and answers
 * nothing as paid, so every path ends unpaid. What a server hands out before a pay is derived
 * from the request: the trans ids of charge orders (a card top-up's order, an online or SMS
 * top-up's ChargeRequest, a Huajian top-up's ChargeOrderRequest, the order of a Shenzhoufu card
 * worth more than the price) and of SMS pays, Tenpay's
 * token and UnionPay's order XML. A Shenzhoufu, game or Gaoyang card is taken for checking,
 * which never clears it: the first round of pay result queries after it answers 99 (still
 * checking), every later one is refused. Every other call (the coin pay, the confirmed pay,
 * the charge queries) is refused with result code 1.
 * The client configuration it hands out holds what the offered pay and charge types read:
 * the Shenzhoufu, game and Gaoyang cards, the charge types, the SMS denominations and charge
 * items, Tenpay's bargainor id. billing.txt (read from the project directory) holds the app's
 * name, the CP's name and phone, the offer and the package (with its price) of the pricing
 * answer, and the help topics, whose version is their hash. The history has no records.
 * Only a test's own call (answer) makes it answer a kind of request otherwise.
 * Answers arrive on the main thread, after the call returns.
 */
public final class PayService
{
    public static final int REFUSED = 1;
    static final String CONFIG_VERSION = "2.0";
    static final String DIR = "stubs/java/com/fentenix/pay/mobile/iapppaysecservice/service/";
    private static PayService instance = new PayService();
    private static List<String> billing;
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
            response.helpVersion = help().version;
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
            response.items.put("charge_type_list", "1:支付宝#2:神州付#3:手机话费#4:联通话费#5:电信话费#8:游戏点卡#9:财付通#11:高阳卡#12:银联");
            // game cards "type#name" from dianka_0, Gaoyang cards "id:index:title" from gaoyang_cardtype_1
            // and their values in yuan
            String[] games = { "JUNNET#骏网一卡通", "SNDACARD#盛大卡", "QQCARD#Q币卡" };
            response.items.put("dianka_num", String.valueOf(games.length));
            for (int i = 0; i < games.length; i++)
                response.items.put("dianka_" + i, games[i]);
            response.items.put("dianka_tip", "请选择与点卡相同的卡类型，面额填写点卡面值");
            String[] gaoyang = { "移动充值卡", "联通充值卡", "电信充值卡" };
            response.items.put("gaoyang_cardnum", String.valueOf(gaoyang.length));
            for (int i = 1; i <= gaoyang.length; i++)
                response.items.put("gaoyang_cardtype_" + i, (100 + i) + ":" + (i - 1) + ":" + gaoyang[i - 1]);
            response.items.put("gaoyang_deno", "10#20#30#50#100");
            // SMS values in fen: Liandong's, and Huajian's charge items "channel:price:number:feeCode:serviceCode"
            // for Unicom (4) and Telecom (5), one for each of its values
            String prices = "100#200#500#1000#2000#3000";
            response.items.put("liandong_deno", prices);
            response.items.put("huajian_deno", prices);
            int n = 0;
            for (int channel = 4; channel <= 5; channel++) {
                for (String price : prices.split("#")) {
                    n++;
                    response.items.put("huajian_charge_" + n, channel + ":" + price + ":1066" + channel + "000:F" + price + ":P" + channel);
                }
            }
            response.items.put("huajian_charge_num", String.valueOf(n));
            response.items.put("huajian_unicom_fail_msg", "联通短信支付未成功，请换用其他支付方式");
            response.items.put("huajian_unicom_fail_addr", "10010");
            response.items.put("huajian_telecom_fail_msg", "电信短信支付未成功，请换用其他支付方式");
            response.items.put("huajian_telecom_fail_addr", "10000");
            response.items.put("tenpay_bargainor_id", "1200000001");
            return response;
        }
        if (request instanceof PricingRequest)
            return pricing((PricingRequest) request);
        if (request instanceof PayRequest && ((PayRequest) request).serviceType == 7) {
            PayRequest order = (PayRequest) request;
            return chargeOrder(order.payInfoId + "|" + order.channel + "|" + order.amount);
        }
        if (request instanceof ChargeRequest) {
            ChargeRequest order = (ChargeRequest) request;
            return chargeOrder(order.account + "|" + order.chargeType + "|" + order.amount);
        }
        if (request instanceof ChargeOrderRequest) {
            ChargeOrderRequest order = (ChargeOrderRequest) request;
            return chargeOrder(order.orderId + "|" + order.channel + "|" + order.amount);
        }
        if (request instanceof ChargeTransIdRequest) {
            ChargeTransIdRequest order = (ChargeTransIdRequest) request;
            return chargeOrder(order.orderInfo + "|" + order.chargeType + "|" + order.price);
        }
        if (request instanceof SmsTransIdRequest) {
            SmsTransIdRequest sms = (SmsTransIdRequest) request;
            SmsTransIdResponse response = new SmsTransIdResponse();
            response.transId = DesProxy.a("sms|" + sms.orderId + "|" + sms.channel + "|" + sms.amount).substring(0, 16);
            return response;
        }
        if (request instanceof TenPayOrderRequest) {
            TenPayOrderRequest order = (TenPayOrderRequest) request;
            TenPayOrderResponse response = new TenPayOrderResponse();
            response.tokenId = DesProxy.a("tenpay|" + order.orderId + "|" + order.feeId + "|" + order.price);
            return response;
        }
        if (request instanceof HanxinOrderRequest) {
            HanxinOrderRequest order = (HanxinOrderRequest) request;
            HanxinOrderResponse response = new HanxinOrderResponse();
            response.orderXml = "<upomp><merchantOrderId>" + DesProxy.a("hanxin|" + order.orderDesc + "|" + order.amount).substring(0, 16)
                    + "</merchantOrderId><merchantOrderAmt>" + order.amount + "</merchantOrderAmt></upomp>";
            return response;
        }
        if (request instanceof HelpInfoRequest)
            return help();
        if (request instanceof HistoryRequest)
            return new HistoryResponse();
        if (request instanceof ShenzhoufuPayRequest || request instanceof GamecardRequest) {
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

    // One fee at the caller's price (a package's ware at the package's price, as a billing-period
    // fee), the pay types of the screen, an order id and pay token derived from the caller's order,
    // the app, CP, offer and package of billing.txt; no result keys
    private PricingResponse pricing(PricingRequest request)
    {
        PricingResponse response = new PricingResponse();
        String[] bought = null;
        for (String[] taocan : content("package")) {
            TaocanInfo info = new TaocanInfo();
            info.id = taocan[1];
            info.title = taocan[2];
            info.url = taocan[3];
            response.taocanList.add(info);
            if (taocan[1].equals(request.waresId))
                bought = taocan;
        }
        String name = bought == null ? request.waresId : bought[2];
        response.orderId = DesProxy.a(request.waresId + "|" + request.chargePoint + "|" + request.exOrderNo).substring(0, 16);
        response.payToken = DesProxy.a(response.orderId + request.signValue);
        response.transId = response.orderId;
        response.syncFlag = 1;
        response.accountId = userId;
        response.waresName = name;
        response.waresTitle = name;
        response.content = name;
        response.payName = name;
        response.appName = content("app").get(0)[1];
        String[] cp = content("cp").get(0);
        response.cpName = cp[1];
        response.cpPhone = cp[2];
        for (String[] offer : content("offer")) {
            ActivityInfo info = new ActivityInfo();
            info.title = offer[1];
            info.detail = offer[2];
            response.activityList.add(info);
        }
        FeeInfo fee = new FeeInfo();
        fee.feeId = String.valueOf(request.chargePoint);
        fee.price = bought == null ? request.price : Integer.parseInt(bought[4]);
        fee.feeType = bought == null ? 0 : 4;
        fee.feeTip = name;
        response.feeList.add(fee);
        // Huajian's SMS pays only for a SIM of their operator: Unicom (4), Telecom (5); the IMSI comes
        // under the session key, which the stand-in reads where the client keeps it
        String imsi = request.imsi == null ? "" : DesProxy.decrypt(request.imsi, PayActivity.encryptKey);
        int[] types = { 1, 2, 3, 4, 5, 7, 8, 9, 11, 12 };
        String[] names = { "支付宝", "神州付", "手机话费", "联通话费", "电信话费", "爱贝币", "游戏点卡", "财付通", "高阳卡", "银联" };
        for (int i = 0; i < types.length; i++) {
            if (types[i] == 4 && !ListJsonUtils.isUnicom(imsi) || types[i] == 5 && !ListJsonUtils.isTelecom(imsi))
                continue;
            PayAccount account = new PayAccount();
            account.payAccount = types[i];
            account.payAccountDesc = names[i];
            response.payAccountList.add(account);
        }
        return response;
    }

    // A charge order's trans id, derived from the order
    private static ChargeTransIdResponse chargeOrder(String order)
    {
        ChargeTransIdResponse response = new ChargeTransIdResponse();
        response.transId = DesProxy.a("charge|" + order).substring(0, 16);
        return response;
    }

    // The help topics of billing.txt; their version is their hash
    private static HelpInfoResponse help()
    {
        HelpInfoResponse response = new HelpInfoResponse();
        try {
            JSONArray topics = new JSONArray();
            for (String[] help : content("help"))
                topics.put(new JSONObject().put("HelpTitle", help[1]).put("HelpDetail", help[2]));
            response.parseJson(new JSONObject().put("Version", DesProxy.a(topics.toString()).substring(0, 8)).put("HelpInfos", topics).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    // The fields of the entries of billing.txt of this kind; the file is read once
    private static List<String[]> content(String kind)
    {
        try {
            if (billing == null)
                billing = Files.readAllLines(Paths.get(DIR + "billing.txt"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<String[]> entries = new ArrayList<String[]>();
        for (String line : billing) {
            if (line.startsWith(kind + "\t"))
                entries.add(line.split("\t"));
        }
        return entries;
    }
}
