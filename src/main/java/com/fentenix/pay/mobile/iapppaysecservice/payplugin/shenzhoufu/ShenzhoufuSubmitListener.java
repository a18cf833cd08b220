/*
 * Validates the card form on submit and routes the payment. Empty fields, length ranges, the fixed
 * rules for type 0 and the regexes are checked in turn, and each failure shows a toast and stops.
 * Once all checks pass, the card number and encrypted password go into payInfo. A price equal to
 * the order fee pays at once through payByCard. A larger price with top-up allowed opens a
 * ConfirmDialog that leads to requestTransId, and every other case ends with a toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.model.PayAccount;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class ShenzhoufuSubmitListener implements View.OnClickListener
{
    final ShenzhoufuHandler handler;
    /**
     * Both come from show4 and turn the top-up amount into the figure shown in the dialog.
     */
    final String decimalFormat;
    final float rate;

    ShenzhoufuSubmitListener(ShenzhoufuHandler handler, String decimalFormat, float rate)
    {
        this.handler = handler;
        this.decimalFormat = decimalFormat;
        this.rate = rate;
    }

    @Override
    public final void onClick(View view)
    {
        ShenzhoufuHandler.hideKeyboard(handler);

        // The trimmed copies are used only for the range checks; the type 0 checks, the regexes
        // and the stored card number use the text as entered.
        String str1_view = handler.cardNoInput.getText().toString().trim();
        String str2_view = handler.cardPwdInput.getText().toString().trim();
        String cardNo = handler.cardNoInput.getText().toString();
        String cardPwd = handler.cardPwdInput.getText().toString();
        // The price is the priceList entry at the selected position, parsed as an integer.
        int price = Integer.valueOf((String)handler.priceList.get(handler.selectedPriceIndex)).intValue();
        // Card type 0 accepts several fixed card number / password length pairs
        boolean business_store = handler.payInfo.cardType == 0;
        if (TextUtils.isEmpty(cardNo))
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd))
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The range checks apply only to card types other than 0; type 0 is checked against fixed
        // lengths below instead.
        if (((str1_view.length() < handler.minCardNoLen) || (str1_view.length() > handler.maxCardNoLen)) && (!business_store))
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_error_cardno"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (((str2_view.length() < handler.minPwdLen) || (str2_view.length() > handler.maxPwdLen)) && (!business_store))
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_error_cardpassword"), Toast.LENGTH_SHORT).show();
            return;
        }
        if ((business_store) && (cardNo.length() != 10) && (cardNo.length() != 16) && (cardNo.length() != 17))
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_error_cardno"), Toast.LENGTH_SHORT).show();
            return;
        }
        if ((business_store) && (cardPwd.length() != 8) && (cardPwd.length() != 17) && (cardPwd.length() != 18) && (cardPwd.length() != 21))
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_error_cardpassword"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The allowed number/password length pairs are 17/18, 10/8, 16/17 and 16/21. For example,
        // a 16-character number with an 18-character password passes the two checks above but
        // fails here.
        if ((business_store) && (cardNo.length() != 17 || cardPwd.length() != 18) && (cardNo.length() != 10 || cardPwd.length() != 8) && (cardNo.length() != 16 || cardPwd.length() != 17) && (cardNo.length() != 16 || cardPwd.length() != 21))
        {
            Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_error_pwd_to_cardno"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The regexes run on the untrimmed text, so leading or trailing spaces that passed the
        // trimmed range checks fail here.
        if ((!ShenzhoufuHandler.checkCardInput(handler, handler.cardNoRegex, cardNo, "卡号")) || (!ShenzhoufuHandler.checkCardInput(handler, handler.pwdRegex, cardPwd, "密码")))
            return;
        handler.payInfo.cardNo = cardNo;
        handler.payInfo.cardPwd = DesProxy.encrypt(cardPwd, PayActivity.encryptKey);

        // With an equal price, payInfo is sent at once. Otherwise checkDenoChange rejects a
        // smaller price, and a larger one needs hasSyncPayType, PayAccount.isAllowedType(2) and
        // isFastPayEnabled all to be true.
        if (price == handler.payInfo.orderFee)
            ShenzhoufuHandler.payByCard(handler);
        else if (ShenzhoufuHandler.checkDenoChange(handler, price))
            if ((!handler.activity.hasSyncPayType) || (!PayAccount.isAllowedType(2)) || (!handler.isFastPayEnabled()))
            {
                Toast.makeText(handler.activity, ResourceUtil.getIdentifier(handler.activity, "string", "pay_deno_no_charge_to_pay"), Toast.LENGTH_SHORT).show();
                return;
            }
            else
            {
                // For example, a price of 5000 against an orderFee of 3000 gives diff_fee 2000;
                // with rate 10 and format "%1.1f", the last figure starts as "200.0" before
                // stripTrailingZeros.
                int diff_fee = price - handler.payInfo.orderFee;
                String str3 = AmountFormatter.formatAmount(diff_fee, "");
                String str4 = String.format("%1." + decimalFormat + "f", new Object[] { Float.valueOf(diff_fee / rate) });
                String str5 = AmountFormatter.stripTrailingZeros(str4);
                String str6 = handler.activity.getString(ResourceUtil.getIdentifier(handler.activity, "string", "pay_deno_fast_pay"), new Object[] { AmountFormatter.formatAmount(price, ""), AmountFormatter.formatAmount(handler.payInfo.orderFee, ""), str3, str5 });
                // The plain password goes to the confirm listener, and the top-up path encrypts it
                // when it builds its own pay request.
                ConfirmDialog localConfirmDialog = new ConfirmDialog(handler.activity, str6, new ShenzhoufuConfirmListener(this, price, cardNo, cardPwd));
                localConfirmDialog.showDialog();
                return;
            }
    }
}
