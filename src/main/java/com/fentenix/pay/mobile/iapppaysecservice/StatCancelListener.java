/*
 * Submit handler for the game card form. After hiding the keyboard it checks the denomination
 * first, then the card number and password. It stores all three on the UI for
 * DiankaTransIdCallback and shows the confirmation with the coin value of the denomination.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/**
 * Submit of the game card charge: checks the inputs, then asks for confirmation.
 */
final class StatCancelListener implements View.OnClickListener
{
    final ChargeUi ui;
    final EditText cardIdInput;
    final EditText cardPwdInput;
    final EditText denominationInput;
    final String decimal;
    final float ratio;
    final String currency;

    StatCancelListener(ChargeUi ui, EditText cardIdInput, EditText cardPwdInput, EditText denominationInput, String decimal, float ratio, String currency)
    {
        this.ui = ui;
        this.cardIdInput = cardIdInput;
        this.cardPwdInput = cardPwdInput;
        this.denominationInput = denominationInput;
        this.decimal = decimal;
        this.ratio = ratio;
        this.currency = currency;
    }

    @Override
    public final void onClick(View view)
    {
        ChargeUi.hideSoftInput(ui);
        String cardId = cardIdInput.getText().toString().trim();
        String cardPwd = cardPwdInput.getText().toString().trim();
        // The denomination is checked before the card fields; its toast fills the error string
        // with the word for face value.
        if (!ChargeUi.isValidDenomination(denominationInput)) {
            Toast.makeText(ui.activity, ui.activity.getString(ResourceUtil.getIdentifier(ui.activity, "string", "pay_card_input_error"), "\u9762\u989d"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields must be 1 to 32 ASCII letters or digits, and the password is checked only
        // when the number passes.
        if (!ChargeUi.checkCardInput(ui, "^[A-Za-z0-9]{1,32}$", cardId, "\u5361\u53f7") || !ChargeUi.checkCardInput(ui, "^[A-Za-z0-9]{1,32}$", cardPwd, "\u5bc6\u7801"))
            return;
        ui.cardId = cardId;
        ui.cardPassword = cardPwd;
        ui.cardDenomination = denominationInput.getText().toString();
        // Example: "100" gives 10000 fen, and with ratio 100 that shows 100 before formatting.
        int fen = Integer.parseInt(ui.cardDenomination) * 100;
        ChargeUi.showDiankaConfirm(ui, AmountFormatter.stripTrailingZeros(String.format("%1." + decimal + "f", fen / ratio)) + currency);
    }
}
