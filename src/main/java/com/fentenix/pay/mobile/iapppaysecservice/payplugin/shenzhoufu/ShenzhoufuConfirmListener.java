/*
 * Runs the top-up step when the user answers the dialog raised by ShenzhoufuSubmitListener. It
 * hands the captured price, card number and plain password to ShenzhoufuHandler.requestTransId.
 * The button index passed to onClick is not checked.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.content.DialogInterface;

final class ShenzhoufuConfirmListener
    implements DialogInterface.OnClickListener
{
    final ShenzhoufuSubmitListener submitListener;
    final int price;
    final String cardNo;
    final String cardPwd;

    ShenzhoufuConfirmListener(ShenzhoufuSubmitListener submitListener, int price, String cardNo, String cardPwd)
    {
        this.submitListener = submitListener;
        this.price = price;
        this.cardNo = cardNo;
        this.cardPwd = cardPwd;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        ShenzhoufuHandler.requestTransId(this.submitListener.handler, this.price, this.cardNo, this.cardPwd);
    }
}
