/*
 * Builds and drives a charge screen: an abstract base that lists the charge types stored in
 * preferences, lets the user pick one, and fills the matching input panel. The constructor reads
 * the type list once. showChargeUi inflates the selection view, keeps the buttons the account and
 * SIM allow, and stores the five panel views and the title view in fields. A button click calls
 * showPanel and one of the static init methods, which wire spinners, inputs and listener objects
 * that all hold the ChargeUi. Any init method or showPanel must run after showChargeUi, because
 * the panels are null until then. Subclasses supply prepareLayout, onNoChargeType and
 * setPayCallback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.model.PayAccount;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 充值首页页面
 */
public abstract class ChargeUi {
    /**
     * Host activity, used for resources, inflation and system services, and as the source of the
     * order id sent with each request.
     */
    PayActivity activity;
    ArrayList tempList = new ArrayList<>();
    /**
     * Preferences built on the activity in the constructor. The rate, unit, card-list and
     * charge-type settings used below are all read from it as strings with fallback defaults.
     */
    Preferences config;
    /**
     * Filled only when initSmsCharge runs with smsType 1, with PayConfigLoader.Denomination
     * entries in the same order as the spinner labels built from them.
     */
    List alipayOptions;
    /**
     * Filled only when initSmsCharge runs with smsType 2, again in the same order as the spinner
     * labels made from it.
     */
    List tenpayOptions;
    /**
     * The five panel fields are assigned in showChargeUi from the inflated selection view and stay
     * null until that call; showPanel hides all five before showing one.
     */
    View mainPanel;
    View alipayPanel;
    View cardPanel;
    View gameCardPanel;
    View smsPanel;
    TextView titleView;
    LinearLayout chargeTypeLayout;
    /**
     * Card fields read by showDiankaConfirm and requestDiankaCharge. cardDenomination must be an
     * integer string, because both methods pass it to Integer.parseInt.
     */
    String cardNumber;
    String cardDenomination;
    String cardId;
    String cardPassword;
    String cardType;
    String amountText;
    String titleLabel;
    String tipLabel;
    String hintLabel;
    /**
     * Written by validateAmount, and only when it succeeds; the text "12.5" stores 1250.
     */
    int amountCents = 0;
    int selectedIndex = 0;
    int lastIndex = 0;
    int typeIndex;
    int cardIndex;
    int denominationIndex;
    int chargeMode;
    int retryCount = 0;
    int errorCount = 0;
    String extraLabel;
    /**
     * Filled once by loadChargeTypes in the constructor, in the order the entries appear in the
     * preference string, which is also the order of the buttons.
     */
    private List chargeTypes = new ArrayList<>();
    /**
     * Zero means no preset; any other value is formatted into the amount box by initOnlineCharge.
     */
    private int presetAmount = 0;
    /**
     * showChargeUi removes every view from this container before adding the selection view.
     */
    private ViewGroup container;
    /**
     * An empty or null tip hides both the tip and its title on the selection view.
     */
    private String tipText;

    /**
     * config is created before loadChargeTypes because that method reads from it. The type list is
     * loaded only here, so a later change to the preference takes effect only in a new instance.
     */
    public ChargeUi(PayActivity activity, ViewGroup container, String tipText) {
        this.activity = activity;
        this.container = container;
        this.tipText = tipText;
        this.config = new Preferences(this.activity);
        loadChargeTypes();
    }

    /**
     * 只显示指定的充值面板
     */
    static void showPanel(ChargeUi ui, View view) {
        // Hides all five panels and then shows the given view. It works for any view, but the
        // panel fields must already be set by showChargeUi or this throws NullPointerException.
        ui.mainPanel.setVisibility(View.GONE);
        ui.alipayPanel.setVisibility(View.GONE);
        ui.cardPanel.setVisibility(View.GONE);
        ui.gameCardPanel.setVisibility(View.GONE);
        ui.smsPanel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    // 手机话费支付，smsType 为 1 时联动优势，为 2 时话费通道
    static void initSmsCharge(ChargeUi ui, View view, int smsType, ChargeType type) {
        // Wires the phone-bill panel: a denomination spinner, a total view and a warning line that
        // shows the type name with the rate. smsType selects which denomination list
        // PayConfigLoader supplies.
        Spinner phoneChargeSpinner = (Spinner) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "Spinner"));
        TextView phoneChargeAmountView = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "total"));
        TextView phoneWarnText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "warn_text"));
        // The ratio, decimal count and unit come from preferences with defaults "10", "1" and the
        // unit word. With the defaults, 100.0F / 10 is formatted with "%1.1f" as "10.0" before
        // AmountFormatter.stripTrailingZeros runs on it. The decimal setting must be a
        // non-negative integer string, or String.format throws.
        float phoneChangeRatio = Float.parseFloat(ui.config.getString("yingyongdou_rate", "10"));
        String phoneChangeDecimal = ui.config.getString("yingyongdou_decimal", "1");
        String phoneChargeCurrency = ui.config.getString("yingyongdou_unit", "币");
        String phoneChargeRate = AmountFormatter.stripTrailingZeros(
                String.format("%1." + phoneChangeDecimal + "f", 100.0F / phoneChangeRatio));
        phoneWarnText.setText(ui.activity.getString(ResourceUtil.getIdentifier(ui.activity, "string", "pay_chargetip"),
                type.typeName, phoneChargeRate + phoneChargeCurrency));
        List phoneChargeOptions = new ArrayList<>();
        // Any smsType other than 1 or 2 leaves the option list empty, so the spinner shows
        // nothing.
        if (smsType == 1) {
            ui.alipayOptions = PayConfigLoader.getInstance((Context) ui.activity).getDenominations();

            for (Object o : ui.alipayOptions) {
                PayConfigLoader.Denomination option = (PayConfigLoader.Denomination) o;
                // Each option value must be an integer string, or Integer.parseInt throws while
                // the panel is being built.
                phoneChargeOptions.add(AmountFormatter.formatAmount(Integer.parseInt(option.value), "元"));
            }
        } else if (smsType == 2) {
            ui.tenpayOptions = PayConfigLoader.getInstance((Context) ui.activity).getCardTypes(ui.activity);

            for (Object o : ui.tenpayOptions) {
                PayConfigLoader.Denomination option = (PayConfigLoader.Denomination) o;
                phoneChargeOptions.add(AmountFormatter.formatAmount(Integer.parseInt(option.value), "元"));
            }
        }

        ArrayAdapter<String> phoneChargeAdapter = new ArrayAdapter<String>(
                ui.activity, ResourceUtil.getIdentifier(ui.activity, "layout", "pay_spinner_selected_view"),
                phoneChargeOptions);
        phoneChargeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phoneChargeSpinner.setAdapter(phoneChargeAdapter);
        // The selection listener gets the same ratio, decimal count and unit as the warning line,
        // plus the total view, so a chosen amount can be converted into a displayed total.
        phoneChargeSpinner.setOnItemSelectedListener(new CancelAndResetListener(ui,
                smsType, phoneChangeDecimal, phoneChangeRatio, phoneChargeCurrency,
                phoneChargeAmountView));
        // Submit passes the charge type and smsType on to the click listener; back uses a listener
        // that receives only the ChargeUi.
        view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "submit"))
                .setOnClickListener(new PhoneChargeClickListener(ui, type, smsType));
        view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "back"))
                .setOnClickListener(new ResetChargeViewListener(ui));
    }

    // 输入金额的在线充值，payType 为 1 时支付宝，2 时财付通，3 时翰鑫
    static void initOnlineCharge(ChargeUi ui, View view, int payType, String typeName) {
        // Wires the typed-amount panel shared by three online types. ChargeButtonListener passes
        // payType 1 for type 1, 2 for type 9 and 3 for type 12. The rate text is built the same
        // way as in initSmsCharge.
        float frontRatioNum = Float.parseFloat(ui.config.getString("yingyongdou_rate", "10"));
        String decimalSpec = ui.config.getString("yingyongdou_decimal", "1");
        String currencyWord = ui.config.getString("yingyongdou_unit", "币");
        String rateText = AmountFormatter.stripTrailingZeros(
                String.format("%1." + decimalSpec + "f", 100.0F / frontRatioNum));
        TextView amountView = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "total"));
        EditText amountEntry = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "amount"));
        TextView noticeLabel = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "warn_text"));
        noticeLabel.setText(ui.activity.getString(ResourceUtil.getIdentifier(ui.activity, "string", "pay_chargetip"),
                typeName, rateText + currencyWord));

        // The preset is written before the text watcher is added on the next step, so this setText
        // does not reach that watcher. Because the panel is rebuilt on each visit, the preset is
        // written again every time.
        if (ui.presetAmount != 0) {
            // 购买的时候设置的预设金额
            amountEntry.setText(AmountFormatter.formatAmount(ui.presetAmount, ""));
        }

        // Each call adds another watcher to the same EditText, since the panel view is reused
        // between visits.
        amountEntry.addTextChangedListener(new RetryPayListener(ui, amountEntry, decimalSpec, frontRatioNum, currencyWord, amountView));
        Button mainBtn = (Button) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "submit1"));
        Button backBtn = (Button) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "back1"));
        backBtn.setOnClickListener(new ClearInputListener(ui, amountEntry));
        // The submit listener gets the amount box and payType; the back button's listener gets
        // only the box.
        mainBtn.setOnClickListener(new AliChargeClickListener(ui, amountEntry, payType));
    }

    // 神州付
    static void initShenzhoufuCharge(ChargeUi ui, View view, String typeName) {
        // Wires the card panel for charge type 2. The rate and warning text follow the same steps
        // as the other panels, but the card-type spinner takes its labels from a string array
        // resource rather than from preferences.
        float shenzhouFrontRatio = Float.parseFloat(ui.config.getString("yingyongdou_rate", "10"));
        String shenzhouDecimalSpec = ui.config.getString("yingyongdou_decimal", "1");
        String shenzhouCurrency = ui.config.getString("yingyongdou_unit", "币");
        String shenzhouRateText = AmountFormatter.stripTrailingZeros(
                String.format("%1." + shenzhouDecimalSpec + "f", 100.0F / shenzhouFrontRatio));
        TextView shenzhouWarnText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "warn_text2"));
        TextView shenzhouAmountView = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "total"));
        shenzhouWarnText.setText(ui.activity.getString(ResourceUtil.getIdentifier(ui.activity, "string", "pay_chargetip"),
                typeName, shenzhouRateText + shenzhouCurrency));
        Spinner shenzhouCardTypeSpinner = (Spinner) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_type"));
        Spinner shenzhouCardDenomSpinner = (Spinner) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_deno"));
        EditText shenzhouEditCardid = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_no"));
        EditText shenzhouEditCardpwd = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_psd"));
        Button shenzhouSubmit = (Button) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "submit2"));
        View shenzhouCancelButton = view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "cancel2"));
        // Cancel on this panel goes to DPayTask; initGaoyangCharge reuses the same button id with
        // a different listener.
        shenzhouCancelButton.setOnClickListener(new DPayTask(ui));
        ArrayList shenzhouCardIds = new ArrayList<>();
        shenzhouCardIds.clear();
        ArrayList shenzhouCardNames = new ArrayList<>();
        shenzhouCardNames.clear();
        String[] shenzhouCardTitleList = ui.activity.getResources().getStringArray(
                ResourceUtil.getIdentifier(ui.activity, "array", "pay_shenzhoufu_charge_card_title"));
        ArrayAdapter<String> shenzhouCardAdapter = new ArrayAdapter<String>(
                ui.activity, ResourceUtil.getIdentifier(ui.activity, "layout", "pay_spinner_selected_view"),
                shenzhouCardTitleList);
        shenzhouCardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shenzhouCardTypeSpinner.setAdapter(shenzhouCardAdapter);
        // The card-type listener also receives the denomination spinner and the rate settings, so
        // choosing a card type can change what the denomination spinner and the total view show.
        shenzhouCardTypeSpinner.setOnItemSelectedListener(new LiandongPayTask(
                ui, shenzhouCardIds,
                shenzhouCardDenomSpinner, shenzhouDecimalSpec, shenzhouFrontRatio,
                shenzhouCurrency, shenzhouAmountView));
        // Submit receives the password box first and the card number box second.
        shenzhouSubmit.setOnClickListener(new PayPluginTask(ui, shenzhouEditCardpwd, shenzhouEditCardid));
    }

    // 游戏点卡充值：联网时申请交易号，否则提示网络未连接
    static void requestDiankaCharge(ChargeUi ui, PayDialog dialog) {
        // With a network, this asks PayService for a transaction id; without one, it shows a
        // blocking alert instead.
        if (ListJsonUtils.isNetworkAvailable(ui.activity)) {
            PayRequest request = new PayRequest();
            // The denomination is in whole units and the request takes hundredths, so "50" becomes
            // 5000.
            request.amount = Integer.parseInt(ui.cardDenomination) * 100;
            request.serviceType = 7;
            request.channel = 8;
            request.payInfoId = ui.activity.getPayInfo().getOrderId();
            request.payMode = 3;
            // The same dialog is handed to the callback here and to the network-error listener
            // below, so either path can act on the confirm dialog that led here.
            PayService.getInstance().submit(ui.activity, request,
                    new DiankaTransIdCallback(ui, ui.activity,
                            ResourceUtil.getIdentifier(ui.activity, "string", "pay_getting_chr_trans_id"), dialog));
        } else {
            // setCancelable(false) means the only way out of this alert is its button, whose
            // listener receives ui and the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(ui.activity);
            builder.setTitle(ResourceUtil.getString("pay_client_title"));
            builder.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
            builder.setMessage(ResourceUtil.getIdentifier(ui.activity, "string", "pay_network_unconnent"));
            builder.setCancelable(false);
            builder.setNegativeButton(ResourceUtil.getIdentifier(ui.activity, "string", "pay_btn_sure"),
                    new NetworkErrorListener(ui, dialog));
            builder.create().show();
        }
    }

    /**
     * Matcher.find succeeds if any part of the input matches, so the regex needs ^ and $ anchors
     * to check the whole input. On a mismatch it shows a short toast built from fieldName and
     * returns false.
     */
    static boolean checkCardInput(ChargeUi ui, String regex, String input, String fieldName) {
        boolean matched = Pattern.compile(regex).matcher(input).find();
        if (!matched) {
            String message = ui.activity.getString(ResourceUtil.getIdentifier(ui.activity, "string",
                    "pay_card_input_error"), fieldName);
            Toast.makeText(ui.activity, message, Toast.LENGTH_SHORT).show();
        }
        return matched;
    }

    /**
     * Hides the keyboard only when some view in the activity has focus, because the window token
     * is taken from that view.
     */
    static void hideSoftInput(ChargeUi ui) {
        InputMethodManager inputMethodManager = (InputMethodManager) ui.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = ui.activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    // 易宝游戏点卡支付
    static void initGameCardCharge(ChargeUi ui, View view, String typeName) {
        // Wires the game-card panel. Apart from the rate warning, which uses warn_text3, an
        // optional notice from preferences replaces the text of warn_text only when it is
        // non-empty.
        float gameCardRatio = Float.parseFloat(ui.config.getString("yingyongdou_rate", "10"));
        String gameCardDecimalSpec = ui.config.getString("yingyongdou_decimal", "1");
        String gameCardCurrency = ui.config.getString("yingyongdou_unit", "币");
        String gameCardRate = AmountFormatter.stripTrailingZeros(
                String.format("%1." + gameCardDecimalSpec + "f", 100.0F / gameCardRatio));
        TextView gameCardWarnText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "warn_text3"));
        gameCardWarnText.setText(ui.activity.getString(ResourceUtil.getIdentifier(ui.activity, "string", "pay_chargetip"),
                typeName, gameCardRate + gameCardCurrency));
        TextView gameCardNoticeText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "warn_text"));
        String gameCardNotice = ui.config.getString("dianka_tip", "");
        if (!TextUtils.isEmpty(gameCardNotice)) {
            gameCardNoticeText.setText(gameCardNotice);
        }

        Spinner gameCardTypeSpinner = (Spinner) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "Spinner"));
        // dianka_num gives the entry count; keys run from dianka_0 to dianka_(n-1), and each entry
        // has the form "id#name". Empty entries are skipped, so the lists can be shorter than the
        // count, but ids and names stay index-aligned: "A#Card A" adds "A" at the same position as
        // "Card A".
        int gamecardTotalNum = Integer.parseInt(ui.config.getString("dianka_num", "0"));
        ArrayList gamecardTypeIds = new ArrayList<>();
        ArrayList gamecardTypeNames = new ArrayList<>();
        gamecardTypeIds.clear();
        gamecardTypeNames.clear();
        if (gamecardTotalNum > 0) {
            for (int i = 0; i < gamecardTotalNum; ++i) {
                String dianKaTypeConfig = ui.config.getString("dianka_" + i, "");
                if (!TextUtils.isEmpty(dianKaTypeConfig)) {
                    String[] dianKaTypeConfigParts = dianKaTypeConfig.split("#");
                    String gamecardType = dianKaTypeConfigParts[0];
                    String gamecardName = dianKaTypeConfigParts[1];
                    gamecardTypeIds.add(gamecardType);
                    gamecardTypeNames.add(gamecardName);
                    // Logs the whole name list gathered so far on every entry.
                    Logger.log("UserChargeHelper", "loadDianKa()", "yeepay GameCard support type = " + gamecardTypeNames);
                }
            }

            ArrayAdapter gamecardTypeAdapter = new ArrayAdapter<String>(
                    ui.activity,
                    ResourceUtil.getIdentifier(ui.activity, "layout", "pay_spinner_selected_view"),
                    gamecardTypeNames);
            gamecardTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gameCardTypeSpinner.setAdapter(gamecardTypeAdapter);
            gameCardTypeSpinner.setOnItemSelectedListener(new GameCardTypeListener(
                    ui, gamecardTypeIds, gamecardTypeNames));
        } else {
            Toast.makeText(ui.activity, "暂不支持游戏卡", Toast.LENGTH_SHORT).show();
            ui.mainPanel.setVisibility(View.VISIBLE);
            ui.alipayPanel.setVisibility(View.GONE);
            ui.cardPanel.setVisibility(View.GONE);
            ui.gameCardPanel.setVisibility(View.GONE);
            ui.titleView.setText("爱贝币充值");
        }

        // The hints state the accepted ranges as fixed text; isValidDenomination enforces the 1 to
        // 1000 range for the denomination.
        EditText gamecardEditDeno = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "denomination"));
        gamecardEditDeno.setHint("1~1000元");
        EditText gamecardEditCardId = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "cardid"));
        gamecardEditCardId.setHint("1~32数字或字母");
        EditText gamecardEditCardPwd = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "cardpsd"));
        gamecardEditCardPwd.setHint("1~32数字或字母");
        Button gamecardSubmitBtn = (Button) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "submit3"));
        // The submit listener gets the card number, password and denomination boxes, plus the rate
        // settings needed to compute a total.
        gamecardSubmitBtn.setOnClickListener(new StatCancelListener(ui, gamecardEditCardId,
                gamecardEditCardPwd, gamecardEditDeno, gameCardDecimalSpec, gameCardRatio,
                gameCardCurrency));

        View gameCardBackBtn = view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "back3"));
        gameCardBackBtn.setOnClickListener(new ArrowToggleListener(ui));
    }

    /**
     * Returns true only for amounts above zero hundredths and at most 1000. "12.5" stores 1250 in
     * amountCents. "0.001" becomes 0.1 hundredths, truncated to 0, which is rejected as too small.
     * "1000.5" is rejected as too big. On any rejection the field is cleared and a toast explains
     * why.
     */
    final boolean validateAmount(EditText editText) {
        String text = editText.getText().toString();
        String message = null;

        try {
            // Empty text makes Float.parseFloat throw, so empty input ends in the format-error
            // message through the catch below.
            float n = Float.parseFloat(text);
            if (TextUtils.isEmpty(text)) {
                message = activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_input_amount_null_error"));
            } else if ((int) (n * 100) <= 0) {
                message = activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_input_amount_small_error"));
            } else if (n > 1000) {
                message = activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_input_amount_big_error"));
            } else {
                amountCents = (int) (Float.parseFloat(text) * 100);
                return true;
            }

            editText.setText("");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            message = activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_input_amount_format_error"));
        }

        editText.setText("");
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    // 高阳卡类充值
    static void initGaoyangCharge(ChargeUi ui, View view, String typeName) {
        // Wires the card panel for charge type 11. The rate text is stripped only when it ends in
        // "0": a ratio of 10 gives "10.0", which is stripped, while 30 gives "3.3", which is kept.
        float gaoyangRatio = Float.parseFloat(ui.config.getString("yingyongdou_rate", "10"));
        String gaoyangDecimalSpec = ui.config.getString("yingyongdou_decimal", "1");
        String gaoyangCurrency = ui.config.getString("yingyongdou_unit", "币");
        String rate = String.format("%1." + gaoyangDecimalSpec + "f", 100.0F / gaoyangRatio);
        if (rate.endsWith("0")) {
            rate = AmountFormatter.stripTrailingZeros(rate);
        }

        TextView gaoyangWarnText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "warn_text2"));
        TextView gaoyangAmountView = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "total"));
        gaoyangWarnText.setText(ui.activity.getString(ResourceUtil.getIdentifier(ui.activity, "string", "pay_chargetip"),
                typeName, rate + gaoyangCurrency));
        Spinner gaoyangCardTypeSpinner = (Spinner) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_type"));
        Spinner gaoyangCardDenomSpinner = (Spinner) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_deno"));
        EditText gaoyangEditCardid = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_no"));
        EditText gaoyangEditCardpwd = (EditText) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "szf_card_psd"));
        Button gaoyangSubmit = (Button) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "submit2"));
        View gaoyangCancelButton = view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "cancel2"));
        // Cancel on this panel goes to EPayTask instead of the DPayTask used by
        // initShenzhoufuCharge.
        gaoyangCancelButton.setOnClickListener(new EPayTask(ui));
        new ArrayList<>().clear();
        ArrayList gaoyangCardIds = new ArrayList<>();
        ArrayList gaoYangCardIndexs = new ArrayList<>();
        ArrayList gaoYangCardlist = new ArrayList<>();
        gaoyangCardIds.clear();
        gaoYangCardIndexs.clear();
        gaoYangCardlist.clear();

        // gaoyang_cardnum gives the count, and keys run from gaoyang_cardtype_1 to
        // gaoyang_cardtype_n. Each entry is "id:index:title", filling three index-aligned lists.
        // When the count is 0, neither spinner gets an adapter and submit gets no listener.
        int gaoyangCardNum = Integer.parseInt(ui.config.getString("gaoyang_cardnum", "0"));
        if (gaoyangCardNum > 0) {
            for (int i = 1; i <= gaoyangCardNum; ++i) {
                String gaoyangCardConfig = ui.config.getString("gaoyang_cardtype_" + i, "");
                if (!TextUtils.isEmpty(gaoyangCardConfig)) {
                    String[] cardParts = gaoyangCardConfig.split(":");
                    String cardId = cardParts[0];
                    String cardIndex = cardParts[1];
                    String cardTitle = cardParts[2];
                    gaoyangCardIds.add(cardId);
                    gaoYangCardIndexs.add(cardIndex);
                    gaoYangCardlist.add(cardTitle);
                }
            }

            ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(
                    ui.activity, ResourceUtil.getIdentifier(ui.activity, "layout", "pay_spinner_selected_view"),
                    gaoYangCardlist);
            optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gaoyangCardTypeSpinner.setAdapter(optionsAdapter);
            // Only the id and index lists go to the type listener; the titles serve only as
            // spinner labels.
            gaoyangCardTypeSpinner.setOnItemSelectedListener(new BPayTask(ui, gaoyangCardIds, gaoYangCardIndexs));
            // The same denomination list is both the spinner's data and the listener's lookup, so
            // spinner positions line up with it.
            ArrayList gaoyangDenominations = PayConfigLoader.getInstance((Context) ui.activity).getCardDenominations();
            ArrayAdapter<String> gaoyangDenoAdapter = new ArrayAdapter<String>(ui.activity,
                    ResourceUtil.getIdentifier(ui.activity, "layout", "pay_spinner_selected_view"), gaoyangDenominations);
            gaoyangDenoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            gaoyangCardDenomSpinner.setAdapter(gaoyangDenoAdapter);
            gaoyangCardDenomSpinner.setOnItemSelectedListener(new GaoyangDenomListener(ui,
                    gaoyangDenominations, gaoyangDecimalSpec, gaoyangRatio, gaoyangCurrency, gaoyangAmountView));
            gaoyangSubmit.setOnClickListener(new GaoyangSubmitListener(ui,
                    gaoyangEditCardid, gaoyangEditCardpwd));
        }
    }

    /**
     * Accepts only whole numbers from 1 to 1000 inclusive: "1000" passes, while "0", "12.5", "abc"
     * and empty text fail.
     */
    static boolean isValidDenomination(EditText editText) {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            boolean isValid = false;

            try {
                int n = Integer.parseInt(text);
                if ((n > 0) && (n <= 1000)) {
                    isValid = true;
                }
            } catch (Exception e) {
                isValid = false;
            }

            return isValid;
        }
    }

    /**
     * Parses charge_type_list in the form "id:name#id:name". An entry without exactly two parts,
     * or with a non-integer id, is skipped without any error, so "1:A#x:B#9" yields one type.
     */
    private void loadChargeTypes() {
        String typeList = config.getString("charge_type_list", "");
        if (!TextUtils.isEmpty(typeList)) {
            String[] typeArray = typeList.split("#");
            int arrayLength = typeArray.length;

            for (int i = 0; i < arrayLength; ++i) {
                String typeString = typeArray[i];
                String[] typeParts = typeString.split(":");
                if (typeParts.length == 2) {
                    try {
                        int id = Integer.parseInt(typeParts[0]);
                        String name = typeParts[1];
                        chargeTypes.add(new ChargeType(id, name));
                        Logger.log("UserChargeHelper", "getChargeTypeList()", "support charge type = " + name);
                    } catch (Exception excetpion) {
                        continue;
                    }
                }
            }
        }

    }

    // 游戏点卡充值确认对话框
    static void showDiankaConfirm(ChargeUi ui, String total) {
        // Builds a non-cancelable confirm dialog from the current card fields plus the given total
        // text. Both buttons' listeners receive the dialog so they can close or reuse it.
        PayDialog dialog = new PayDialog(ui.activity);
        View view = ui.activity.getLayoutInflater()
                .inflate(ResourceUtil.getIdentifier(ui.activity, "layout", "pay_dianka_confirm"), null);
        TextView titleText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "title"));
        TextView typeText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "type"));
        TextView denoText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "deno"));
        TextView idText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "id"));
        TextView pwdText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "pwd"));
        TextView totalText = (TextView) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "total"));
        titleText.setText("游戏点卡充值");
        typeText.setText(ui.cardType);
        // Parsing and re-printing normalises the number, so "050" shows as "50 元"; a non-integer
        // denomination throws here.
        denoText.setText(Integer.parseInt(ui.cardDenomination) + " 元");
        idText.setText(ui.cardId);
        pwdText.setText(ui.cardPassword);
        totalText.setVisibility(View.VISIBLE);
        totalText.setText(total);
        ((Button) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "submit")))
                .setOnClickListener(new DiankaConfirmListener(ui, dialog));
        ((Button) view.findViewById(ResourceUtil.getIdentifier(ui.activity, "id", "cancel")))
                .setOnClickListener(new DiankaCancelListener(ui, dialog));
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Reads the notice message and address from preferences, with empty-string defaults, and
     * passes them to DateRangeChecker; createTelecomFailNotice does the same with the telecom
     * keys.
     */
    static DateRangeChecker createUnicomFailNotice(ChargeUi ui) {
        String message = ui.config.getString("huajian_unicom_fail_msg", "");
        String address = ui.config.getString("huajian_unicom_fail_addr", "");
        return new DateRangeChecker(ui.activity, message, address);
    }

    static DateRangeChecker createTelecomFailNotice(ChargeUi ui) {
        String message = ui.config.getString("huajian_telecom_fail_msg", "");
        String address = ui.config.getString("huajian_telecom_fail_addr", "");
        return new DateRangeChecker(ui.activity, message, address);
    }

    /**
     * prepareLayout runs before anything else. With at least one charge type, this logs event 401,
     * replaces the container content with the selection view, builds one button per allowed type
     * and stores the panel fields. With none, it calls onNoChargeType and shows an alert whose
     * button has no listener.
     */
    public final void showChargeUi() {
        // 显示充值方式列表
        Logger.log("UserChargeHelper", "handler()", "Entry charge UI");
        prepareLayout();
        if (!chargeTypes.isEmpty()) {
            Analytics.getInstance(activity).logEvent(401);
            container.removeAllViews();

            View view = activity.getLayoutInflater().inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_charge_select"), null);
            TextView tipView = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_tip"));
            TextView tipTitleView = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_tip_title"));
            if (!TextUtils.isEmpty(tipText)) {
                tipView.setText(tipText);
            } else {
                tipTitleView.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
            }

            chargeTypeLayout = (LinearLayout) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "select_ly"));
            if (chargeTypeLayout != null) {
                chargeTypeLayout.removeAllViews();

                if (chargeTypes != null && !chargeTypes.isEmpty()) {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();

                    for (Object chargeType : chargeTypes) {
                        ChargeType type = (ChargeType) chargeType;
                        int typeId = type.typeId;
                        String typeName = type.typeName;
                        // Only types that PayAccount.isAllowedType accepts get a button; the SIM
                        // check below applies after that.
                        if (PayAccount.isAllowedType(typeId)) {
                            boolean isVisible = true;

                            // 判断对应账号的运营商是否支持对应的充值方式，若不支持则不显示
                            if (typeId == 5 || typeId == 4 || typeId == 3) {
                                if (typeId == 3) {
                                    if (ListJsonUtils.isSimReady(activity)) {
                                        String imsi = ListJsonUtils.getSubscriberId(activity);
                                        if (TextUtils.isEmpty(imsi)
                                                || !imsi.startsWith("46000") && !imsi.startsWith("46002")
                                                && !imsi.startsWith("46007")) {
                                            isVisible = false;
                                        }
                                    } else {
                                        isVisible = false;
                                    }
                                } else if (typeId == 5) {
                                    if (ListJsonUtils.isSimReady(activity)) {
                                        String imsi = ListJsonUtils.getSubscriberId(activity);
                                        if (ListJsonUtils.isTelecom(imsi)) {
                                            // China telecom
                                        } else {
                                            isVisible = false;
                                        }
                                    } else {
                                        isVisible = false;
                                    }
                                } else {
                                    if (ListJsonUtils.isSimReady(activity)) {
                                        String imsi = ListJsonUtils.getSubscriberId(activity);
                                        if (ListJsonUtils.isUnicom(imsi)) {
                                            // China unicom
                                        } else {
                                            isVisible = false;
                                        }
                                    } else {
                                        isVisible = false;
                                    }
                                }
                            }

                            if (isVisible) {
                                View btnItem = layoutInflater.inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_btn_ly_item"), null);
                                ImageView imageView = (ImageView) btnItem.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_btn_img"));
                                TextView btnText = (TextView) btnItem.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_btn_text"));
                                imageView.setImageDrawable(ResourceUtil.getPayTypeDrawable(activity, typeId));
                                btnText.setText(typeName);
                                // The type id is kept in the tag because ChargeButtonListener
                                // reads it from the clicked view rather than from its own field.
                                btnItem.setTag(Integer.valueOf(typeId));
                                Logger.log("UserChargeHelper", "createChargeButton()", "support charge type = " + typeName);
                                btnItem.setOnClickListener(new ChargeButtonListener(type));
                                chargeTypeLayout.addView(btnItem);
                                // Margins are set after addView because a view inflated with a
                                // null root has no layout params until the LinearLayout adds
                                // default ones; the values are in pixels.
                                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) btnItem.getLayoutParams();
                                linearLayoutParams.leftMargin = 10;
                                linearLayoutParams.rightMargin = 10;
                                btnItem.setLayoutParams(linearLayoutParams);
                            }
                        }
                    }
                }
            }

            Button cancelButton = (Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "cancel"));
            // These lookups come after the buttons are built, so the panel fields are null while
            // the loop runs and are set only once the view is complete.
            mainPanel = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "charge_ly1"));
            alipayPanel = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "charge_ly2"));
            cardPanel = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "charge_ly3"));
            gameCardPanel = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "charge_ly4"));
            smsPanel = view.findViewById(ResourceUtil.getIdentifier(activity, "id", "charge_ly5"));
            titleView = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "title"));
            titleView.setText("爱贝币充值");
            // The selection view is added to the container only after all of its listeners are
            // set.
            cancelButton.setOnClickListener(new CloseChargeListener(this));
            container.addView(view);
        } else {
            // Subclass hook first, then a non-cancelable alert whose button has a null listener,
            // so pressing it just closes the alert.
            onNoChargeType();
            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(ResourceUtil.getString("pay_client_title"))
                    .setIcon(ResourceUtil.getDrawable("pay_title_icon"))
                    .setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_no_charge_type"))
                    .setCancelable(false)
                    .setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"), null).create();
            alertDialog.show();
        }
    }

    /**
     * 设置预设金额
     */
    public final void setPresetAmount(int amount) {
        presetAmount = amount;
    }

    /**
     * Copies the amount unchanged into the request, unlike requestDiankaCharge, which multiplies
     * by 100, and uses channel 2 instead of 8. The callback also receives the card id, password
     * and amount.
     */
    public final void submitCharge(int amount, String cardId, String cardPassword) {
        PayRequest request = new PayRequest();
        request.amount = amount;
        request.payMode = 3;
        request.serviceType = 7;
        request.channel = 2;
        request.payInfoId = activity.getPayInfo().getOrderId();
        PayService.getInstance().submit(activity, request, new ChargeSubmitCallback(this, activity, ResourceUtil.getIdentifier(activity, "string", "pay_getting_chr_trans_id"), cardId, cardPassword, amount));
    }

    public abstract void setPayCallback(PayInfo payInfo);

    public abstract void prepareLayout();

    public abstract void onNoChargeType();

    /**
     * Holds one parsed entry of charge_type_list; the id drives filtering, the icon and the click
     * switch, and the name is the label.
     */
    final class ChargeType {
        int typeId;
        String typeName;

        public ChargeType(int id, String name) {
            typeId = id;
            typeName = name;
        }
    }

    /**
     * One listener per button. Each click resets the title, logs event 402 with the type id, and
     * then shows and wires the panel for that type.
     */
    private final class ChargeButtonListener implements View.OnClickListener {
        private ChargeType chargeType;

        /**
         * type对于充值方式
         */
        public ChargeButtonListener(ChargeType type) {
            chargeType = type;
        }

        @Override
        public final void onClick(View view) {
            // 获取类型
            int typeId = (Integer) view.getTag();
            titleView.setText("爱贝币充值");
            Analytics.getInstance(activity).logEvent(402, String.valueOf(typeId));

            // Types 1, 9 and 12 share the typed-amount panel with payType 1, 2 and 3. Types 2 and
            // 11 share the card panel but call different init methods. Type 3 uses the phone-bill
            // panel with smsType 1, and type 8 uses the game-card panel.
            switch (typeId) {
                case 1:
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry alipay charge");
                    showPanel(ChargeUi.this, alipayPanel);
                    ScrollView scrollView1 = (ScrollView) alipayPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_2"));
                    // Scrolling to the top keeps a panel opened a second time from keeping its old
                    // scroll position; each case does this for its own ScrollView.
                    scrollView1.scrollTo(0, 0);
                    initOnlineCharge(ChargeUi.this, alipayPanel, 1, chargeType.typeName);
                    break;
                case 2:
                    // 神州付
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry shenzhoufu charge");
                    showPanel(ChargeUi.this, cardPanel);
                    ScrollView scrollView2 = (ScrollView) cardPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_3"));
                    scrollView2.scrollTo(0, 0);
                    initShenzhoufuCharge(ChargeUi.this, cardPanel, chargeType.typeName);
                    break;
                case 3:
                    // 联动优势手机话费支付
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry liandong sms charge");
                    showPanel(ChargeUi.this, smsPanel);
                    ScrollView scrollView3 = (ScrollView) smsPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_5"));
                    scrollView3.scrollTo(0, 0);
                    initSmsCharge(ChargeUi.this, smsPanel, 1, chargeType);
                    break;
                // Types 4 and 5 differ only in the log line; both use the phone-bill panel with
                // smsType 2.
                case 4:
                case 5:
                    if (typeId == 4) {
                        Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian unicom sms charge");
                    } else if (typeId == 5) {
                        Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian telecom sms charge");
                    }

                    showPanel(ChargeUi.this, smsPanel);
                    ScrollView scrollView4 = (ScrollView) smsPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_5"));
                    scrollView4.scrollTo(0, 0);
                    initSmsCharge(ChargeUi.this, smsPanel, 2, chargeType);
                    break;
                case 8:
                    // 易宝游戏点卡支付
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry yeepay GameCard charge");
                    showPanel(ChargeUi.this, gameCardPanel);
                    ScrollView scrollView5 = (ScrollView) gameCardPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_4"));
                    scrollView5.scrollTo(0, 0);
                    initGameCardCharge(ChargeUi.this, gameCardPanel, chargeType.typeName);
                    break;
                case 9:
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry TenPay charge");
                    showPanel(ChargeUi.this, alipayPanel);
                    ScrollView scrollView6 = (ScrollView) alipayPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_2"));
                    scrollView6.scrollTo(0, 0);
                    initOnlineCharge(ChargeUi.this, alipayPanel, 2, chargeType.typeName);
                    break;
                case 11:
                    showPanel(ChargeUi.this, cardPanel);
                    ScrollView scrollView7 = (ScrollView) cardPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_3"));
                    scrollView7.scrollTo(0, 0);
                    initGaoyangCharge(ChargeUi.this, cardPanel, chargeType.typeName);
                    break;
                case 12:
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry Hanxin charge");
                    showPanel(ChargeUi.this, alipayPanel);
                    ScrollView scrollView8 = (ScrollView) alipayPanel.findViewById(ResourceUtil.getIdentifier(activity, "id", "scr_2"));
                    scrollView8.scrollTo(0, 0);
                    initOnlineCharge(ChargeUi.this, alipayPanel, 3, chargeType.typeName);
                    break;
                // Any other type id changes no panel, but the title reset and event 402 above
                // still happen.
                default:
                    break;
            }
        }
    }
}
