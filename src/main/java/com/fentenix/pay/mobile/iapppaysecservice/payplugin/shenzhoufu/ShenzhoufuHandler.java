/*
 * Drives a prepaid card payment form. show4 inflates the form, fills the card type spinner and
 * wires the listeners, and the package-private fields then hold the state those listeners share.
 * ShenzhoufuSpinnerListener sets the price list and input limits per card type, and
 * ShenzhoufuPriceListener records the chosen price. ShenzhoufuSubmitListener validates the input,
 * then either pays at once through payByCard or, for a larger denomination and after confirmation,
 * requests a transaction id through requestTransId. Subclasses supply prepare, reset and
 * queryPayResult, which the flow calls as steps start and end.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.protocol.request.ChargeTransIdRequest;
import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class ShenzhoufuHandler
{
    PayActivity activity;
    EditText cardNoInput; 
    EditText cardPwdInput; 
    /**
     * The card number and password regexes and the four length limits are set by
     * ShenzhoufuSpinnerListener for the selected card type and checked by
     * ShenzhoufuSubmitListener.
     */
    String cardNoRegex; 
    /**
     * Holds one code per title in the pay_shenzhoufu_charge_card_title array, filled by show4 as
     * 0, 1, 2 and so on, so spinner position i maps to code i.
     */
    ArrayList cardTypeCodes = new ArrayList();
    private Spinner cardTypeSpinner;
    int chargeType = 0;
    private ViewGroup container;
    Spinner denoSpinner;
    /**
     * Labels parallel to priceList, so one denomination spinner position indexes both lists.
     */
    ArrayList denoLabels = new ArrayList();
    int maxCardNoLen; 
    int maxPwdLen;
    int minCardNoLen; 
    int minPwdLen;
    private String productName;
    /**
     * The request is filled in place by the spinner and submit listeners and sent by payByCard;
     * its orderFee is the amount the chosen price is compared with.
     */
    ShenzhoufuPayRequest payInfo;
    /**
     * Price strings from PayConfigLoader, parsed as integers; for example, "1000" is shown as
     * "10元".
     */
    ArrayList priceList = new ArrayList();
    private Preferences prefs;
    String pwdRegex; 
    int selectedPriceIndex = 0;
    /**
     * Passed to queryPayResult and used by selectCurrent to preselect a spinner entry; the card
     * type listener stores the selected type code in it as text.
     */
    String selectedDeno;
    private Button submitButton;
    private Button cancelButton;
    private ArrayList cardTypeLabels = new ArrayList();
    private TextView warnText;
    private TextView titleText;

    public ShenzhoufuHandler(PayActivity activity, ViewGroup container, String productName, ShenzhoufuPayRequest payInfo)
    {
        this.activity = activity;
        this.container = container;
        this.productName = productName;
        this.payInfo = payInfo;
        this.prefs = new Preferences(activity);
    }

    /**
     * Logs event 602 and asks for a transaction id for the chosen price, with
     * ShenzhoufuChargeCallback carrying the card data to the next step. The request's chargeType
     * of 2 is the same code that isFastPayEnabled and the submit listener look for.
     */
    static void requestTransId(ShenzhoufuHandler hander, int select, String cardno, String cardpwd)
    {      
    	Analytics.getInstance(hander.activity).logEvent(602, "");
    	ChargeTransIdRequest request = new ChargeTransIdRequest();
        request.price = select;
        request.requestType = 3;
        request.orderInfo = hander.activity.getPayInfo().getOrderId();
        request.payType = 7;
        request.chargeType = 2;
        PayService.getInstance().sendRequest(hander.activity, request, new ShenzhoufuChargeCallback(hander, hander.activity, ResourceUtil.getIdentifier(hander.activity, "string", "pay_getting_chr_trans_id"), cardno, cardpwd, select));
    }

    /**
     * Selects the first entry whose text equals selectedDeno, or entry 0 if none matches. An empty
     * selectedDeno or list leaves the spinner unchanged. For example, codes [0,1,2] with
     * selectedDeno "1" select position 1.
     */
    private void selectCurrent(ArrayList deno, Spinner spinner)  
    {
        if ((TextUtils.isEmpty(selectedDeno)) || (deno.isEmpty()))
            return;
        int index = 0;
        for (int i = 0; i < deno.size(); i++)
        {
            String value = deno.get(i) + "";
            if (!selectedDeno.equals(value))  
                continue;
            index = i;
            break;
        }
        spinner.setSelection(index); 
    }
    
    /**
     * The regexes in use are anchored with ^ and $, so find() succeeds only when the whole input
     * matches. On a failed match, a toast names the field and false is returned, which makes the
     * submit listener stop.
     */
    static boolean checkCardInput(ShenzhoufuHandler handler, String regex, String input, String name)
    {
        boolean bool = Pattern.compile(regex).matcher(input).find();
        if (!bool)
        {
            String str = handler.activity.getString(ResourceUtil.getIdentifier(handler.activity, "string", "pay_card_input_error"), name);
            Toast.makeText(handler.activity, str, Toast.LENGTH_SHORT).show();
        }
        return bool;
    }

    // True when charge type 2 appears in the stored "type:value" list
    final boolean isFastPayEnabled()
    {
        boolean special_support = false;
        String ct_list = this.prefs.getString("charge_type_list", "");
        if (!TextUtils.isEmpty(ct_list))
        {
            // Entries are split on "#", and only those with exactly two ":" parts whose first part
            // parses as an integer are counted. For example, "1:a#2:b" gives true, while the
            // entries "2" and "x:2" are skipped.
            String[] charge_type = ct_list.split("#");
            int i = charge_type.length;
            for (int k = 0; ; k++)
            {
                if (k >= i)
                    break;
                String value = charge_type[k];
                String[] arrayOfString = value.split(":");
                if (arrayOfString.length != 2)
                    continue;
                try
                {
                    int j = Integer.parseInt(arrayOfString[0]);
                    if (j != 2)
                        continue;
                    special_support = true;
                }
                catch (Exception localException)
                {
                }
            }
        }
        return special_support;
    }

    /**
     * Returns true only when the chosen price exceeds the order fee. A smaller price shows the
     * pay_deno_bigger toast and returns false, and an equal price returns false without a toast.
     * For example, with orderFee 1000, a price of 500 warns and a price of 2000 returns true.
     */
    static boolean checkDenoChange(ShenzhoufuHandler handler, int changed_fee)
    {
        boolean result = false;
        if (handler.payInfo.orderFee > changed_fee)
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_deno_bigger"), Toast.LENGTH_SHORT).show();
        }
        else if (handler.payInfo.orderFee < changed_fee)
        {
            result = true;
        }
        return result;
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to pass.
     */
    static void hideKeyboard(ShenzhoufuHandler paramHandler)
    {
        InputMethodManager localInputMethodManager = (InputMethodManager)paramHandler.activity.getSystemService("input_method");
        View localView = paramHandler.activity.getCurrentFocus();
        if (localView != null)
            localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    /**
     * Pays the order at its own fee by sending payInfo, which the submit listener has already
     * filled with the card number and the encrypted password.
     */
    static void payByCard(ShenzhoufuHandler handler)
    {
    	Analytics.getInstance(handler.activity).logEvent(602, "");
        PayService.getInstance().sendRequest(handler.activity, handler.payInfo, new ShenzhoufuPayCallback(handler, handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_shenzhoufu_paying")));
    }

    /**
     * Called first in show4, before any view is built.
     */
    public abstract void prepare();

    public final void setSelectedDeno(String selectedDeno)
    {
        this.selectedDeno = selectedDeno;
    }

    /**
     * Called after a successful pay response: with a null transId after payByCard, and with the
     * top-up transaction id after the top-up path.
     */
    public abstract void queryPayResult(String transId, String selectedDeno);

    /**
     * Called by the cancel listener and after every payByCard response, whatever its result.
     */
    public abstract void reset();

    @SuppressWarnings({ "deprecation", "unchecked" })
	public final void show4()
    {
        Logger.log("ShenZhouFuHandler", "handler()", "Entry shenzhoufu pay");
        Analytics.getInstance(activity).logEvent(601);
        prepare();
        this.container.removeAllViews();
        View view = this.activity.getLayoutInflater().inflate(ResourceUtil.getIdentifier(this.activity, "layout", "pay_szf_chargerinput"), null);
        this.warnText = ((TextView)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "warn_text")));
        this.cardTypeSpinner = ((Spinner)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "szf_card_type")));
        this.denoSpinner = ((Spinner)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "szf_deno")));
        this.titleText = ((TextView)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "title")));
        this.cardNoInput = ((EditText)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "szf_card_no")));
        this.cardPwdInput = ((EditText)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "szf_card_psd")));
        this.submitButton = ((Button)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "submit")));
        this.cancelButton = ((Button)view.findViewById(ResourceUtil.getIdentifier(this.activity, "id", "cancel")));
        // The rate and decimal settings default to "10" and "1". With those defaults the format
        // string is "%1.1f" and 100/10 formats as "10.0". Both values go to the submit listener,
        // which formats the top-up amount with them.
        float rate = Float.parseFloat(this.prefs.getString("yingyongdou_rate", "10"));
        String decimal_format = this.prefs.getString("yingyongdou_decimal", "1");
        String str6 = String.format("%1." + decimal_format + "f", new Object[] { Float.valueOf(100.0F / rate) });
        AmountFormatter.stripTrailingZeros(str6);
        String[] chargeCardTitles = this.activity.getResources().getStringArray(ResourceUtil.getIdentifier(this.activity, "array", "pay_shenzhoufu_charge_card_title"));
        for (int i = 0; i < chargeCardTitles.length; i++)
        {
            this.cardTypeCodes.add(Integer.valueOf(i));
            this.cardTypeLabels.add(chargeCardTitles[i]);
        }
        ArrayAdapter adapter = new ArrayAdapter(this.activity, ResourceUtil.getIdentifier(this.activity, "layout", "pay_pay_spinner_selected_view"), this.cardTypeLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.cardTypeSpinner.setAdapter(adapter);
        // Preselects the card type whose code text equals selectedDeno, when that value is set.
        selectCurrent(cardTypeCodes, cardTypeSpinner);
        // The card type listener fills the price spinner and the input limits, so submitting
        // relies on a card type having been selected.
        this.cardTypeSpinner.setOnItemSelectedListener(new ShenzhoufuSpinnerListener(this));
        this.titleText.setText(productName + "支付");
        String str8 = this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "pay_paytip"), new Object[] { AmountFormatter.formatAmount(payInfo.payFee, "元"), productName});
        this.warnText.setText(str8);
        this.submitButton.setOnClickListener(new ShenzhoufuSubmitListener(this, decimal_format, rate));
        this.cancelButton.setOnClickListener(new ShenzhoufuCancelListener(this));
        this.container.addView(view);
    }
}
