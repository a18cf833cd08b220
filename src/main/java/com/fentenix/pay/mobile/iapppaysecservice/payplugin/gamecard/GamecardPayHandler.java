/*
 * Builds a card entry form inside the given container, fills a spinner with card types read from
 * preferences, and on submit puts type, number and encrypted password into the request object and
 * sends it through PayService. typeIds runs parallel to the spinner's names, so a spinner position
 * indexes it directly; subclasses change only where the types come from by overriding
 * addCardTypes. setFastPayType has to be called before start for its preselection to apply.
 * onShow, onHide and onPayResult are the subclass hooks for entering the form, leaving it and a
 * paid order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ToastUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.GamecardRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import java.util.ArrayList;

/**
 * Pays the order with a game card (Yeepay); the card types are the configured dianka_0.. ("type#name"). The card type paid with goes to onPayResult as the fast pay key, and a fast pay
 * preselects it.
 */
public abstract class GamecardPayHandler
{
    protected PayActivity activity;
    private ViewGroup container;
    private String productName;
    private GamecardRequest payInfo;
    private String fastPayType;
    /**
     * Card type ids, at the same positions as the spinner's names.
     */
    private ArrayList typeIds = new ArrayList();

    public GamecardPayHandler(PayActivity activity, ViewGroup container, String productName, GamecardRequest payInfo)
    {
        this.activity = activity;
        this.container = container;
        this.productName = productName;
        this.payInfo = payInfo;
    }

    public final void setFastPayType(String type)
    {
        this.fastPayType = type;
    }

    public abstract void onShow();

    public abstract void onPayResult(String orderId, String fastPayKey);

    public abstract void onHide();

    public final void start()
    {
        Logger.log("GamecardPayHandler", "handler()", "Entry card pay");
        onShow();
        // Whatever the container held is replaced by this form.
        container.removeAllViews();
        View view = activity.getLayoutInflater().inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_szf_chargerinput"), null);
        ((TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "title"))).setText(productName + "\u652f\u4ed8");
        ((TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "warn_text"))).setText(activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_paytip"), AmountFormatter.formatAmount(payInfo.price, "\u5143"), productName));
        // The denomination picker is hidden because the amount is fixed by payInfo.price, shown in
        // the warning text; a price of 1250 shows as 12.5 followed by the unit.
        view.findViewById(ResourceUtil.getIdentifier(activity, "id", "szf_deno")).setVisibility(View.GONE);
        final Spinner typeSpinner = (Spinner) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "szf_card_type"));
        final EditText cardNoInput = (EditText) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "szf_card_no"));
        final EditText cardPwdInput = (EditText) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "szf_card_psd"));
        Preferences prefs = new Preferences(activity);
        ArrayList names = new ArrayList();
        addCardTypes(prefs, typeIds, names);
        // lastIndexOf returns -1 when the fast pay type is null or not configured, and max turns
        // that into the first entry; a type listed twice selects its later position.
        int selected = Math.max(0, typeIds.lastIndexOf(fastPayType));
        ArrayAdapter adapter = new ArrayAdapter(activity, ResourceUtil.getIdentifier(activity, "layout", "pay_spinner_selected_view"), names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setSelection(selected);
        view.findViewById(ResourceUtil.getIdentifier(activity, "id", "submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Number and password are trimmed before the checks in pay, so input of only
                // spaces counts as empty.
                pay(typeSpinner.getSelectedItemPosition(), cardNoInput.getText().toString().trim(), cardPwdInput.getText().toString().trim());
            }
        });
        view.findViewById(ResourceUtil.getIdentifier(activity, "id", "cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onHide();
            }
        });
        container.addView(view);
    }

    /**
     * Adds each configured card type: its id to ids, its name to names.
     */
    protected void addCardTypes(Preferences prefs, ArrayList ids, ArrayList names)
    {
        // dianka_ entries are numbered 0 to dianka_num - 1. An entry that does not split into
        // exactly two parts adds to neither list, which keeps ids and names aligned; "12#Card"
        // adds 12 to ids and Card to names.
        int count = prefs.getInt("dianka_num", 0);
        for (int i = 0; i < count; i++) {
            String[] parts = prefs.getString("dianka_" + i, "").split("#");
            if (parts.length == 2) {
                ids.add(parts[0]);
                names.add(parts[1]);
            }
        }
    }

    final void pay(int typeIndex, String cardNo, String cardPwd)
    {
        // A position of -1 (empty spinner or nothing selected), or one outside typeIds, makes
        // submit do nothing.
        if (typeIndex < 0 || typeIndex >= typeIds.size())
            return;
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPwd)) {
            // An empty card number is reported first; the password message shows only when a
            // number is present.
            Toast.makeText(activity, ResourceUtil.getIdentifier(activity, "string", TextUtils.isEmpty(cardNo) ? "pay_pleast_input_id" : "pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Held in a final local, so the response callback reports the type that was sent with this
        // request.
        final String cardType = (String) typeIds.get(typeIndex);
        payInfo.cardType = cardType;
        payInfo.cardNo = cardNo;
        // The password is sent only as DesProxy.encrypt output under PayActivity.encryptKey; the
        // card number goes as entered after trimming.
        payInfo.cardPwd = DesProxy.encrypt(cardPwd, PayActivity.encryptKey);
        // The request is the payInfo object passed to the constructor, so each submit overwrites
        // its card fields.
        PayService.getInstance().sendRequest(activity, payInfo, new RequestCallback(activity, ResourceUtil.getIdentifier(activity, "string", "pay_paying")) {
            @Override
            public void onResponse(BaseResponse response)
            {
                // super.onResponse dismisses the progress dialog before the result is handled, on
                // success and on failure alike.
                super.onResponse(response);
                // Success passes no order id and the card type as the fast pay key; on failure the
                // form stays open and the server's error is shown.
                if (response.getResultCode() == 0)
                    onPayResult(null, cardType);
                else
                    ToastUtil.show(activity, response.getErrorMsg());
            }
        });
    }
}
