/*
 * Submit handler for the Shenzhoufu card form: it hides the keyboard, requires a trimmed card
 * number and password, and passes them with the stored fen amount to the UI's submitCharge.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/**
 * Submit of the Shenzhoufu card charge at the chosen denomination.
 */
final class PayPluginTask implements View.OnClickListener
{
    final ChargeUi ui;
    final EditText pwdInput;
    final EditText idInput;

    /**
     * The constructor takes the password field first, then the id field.
     */
    PayPluginTask(ChargeUi ui, EditText pwdInput, EditText idInput)
    {
        this.ui = ui;
        this.pwdInput = pwdInput;
        this.idInput = idInput;
    }

    @Override
    public final void onClick(View view)
    {
        ChargeUi.hideSoftInput(ui);
        String cardNo = idInput.getText().toString().trim();
        String cardPwd = pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(ui.activity, ResourceUtil.getIdentifier(ui.activity, "string", "pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            Toast.makeText(ui.activity, ResourceUtil.getIdentifier(ui.activity, "string", "pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
            return;
        }
        // With no positive amount the click is dropped without a message.
        if (ui.amountCents > 0)
            ui.submitCharge(ui.amountCents, cardNo, cardPwd);
    }
}
