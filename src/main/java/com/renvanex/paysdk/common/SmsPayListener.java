/*
 * Callback contract through which payment outcomes reach the app.
 */
package com.renvanex.paysdk.common;

public interface SmsPayListener {
    void SmsPayCallBack(int payType, int result, int resultCode, String errorMsg);
}
