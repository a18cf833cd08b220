/*
 * Describes one payment method read from a JSON object, plus static checks of a numeric method
 * code against fixed lists. fromJson copies each present key into the matching field and returns
 * this. The static isSupportedType and isAllowedType scan their arrays linearly and need no
 * instance.
 */
package com.fentenix.pay.mobile.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.pay.mobile.core.exception.ParamException;

/**
 * 支付方式实体类
 * 
 */
public final class PayAccount implements Serializable {
    public int                payAccount;     // 支付方式标识
    public String             payAccountDesc; // 支付方式描述
    public int                amount;         // 账户余额
    public int                discount = 100; // 充值优惠(%)
    
    /**
     * Both arrays hold the same codes, 1 through 12 without 10, so the two checks give the same
     * answer for any input.
     */
    public static final int[] supportedTypes = new int[] {
        1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12
    };
    
    public static final int[] allowedTypes = new int[] {
                                          1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12 };
    
    /**
     * Stops at the first match. For example, 10 is absent, so the loop runs through all 11 entries
     * and returns false.
     */
    public static boolean isSupportedType(int type) {
        boolean result = false;
        
        for (int i = 0; i < supportedTypes.length; i++) {
            if (supportedTypes[i] == type) {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    public static boolean isAllowedType(int type) {
        boolean allowed = false;
        for (int i = 0; i < allowedTypes.length; i++) {
            if (allowedTypes[i] == type) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }
    
    public final int getPayAccount() {
        return payAccount;
    }
    
    public final PayAccount fromJson(JSONObject json) throws JSONException, ParamException {
        if (json == null) {
            throw new ParamException("JSONObject is null");
        }

        // A key that is absent or JSON null leaves the field unchanged, so calling fromJson on an
        // already-filled object only overwrites the keys actually sent.
        if(!json.isNull("PayAccount")){
            this.payAccount = json.getInt("PayAccount");
        }

        if(!json.isNull("PayAccountDesc")){
            this.payAccountDesc = json.getString("PayAccountDesc");
        }
        if(!json.isNull("Amount")){
            this.amount = json.getInt("Amount");
        }
        // 未返回时保持默认值100
        if (!json.isNull("Discount")) {
            this.discount = json.getInt("Discount");
        }
        
        return this;
    }

    public final String getPayAccountDesc() {
        return payAccountDesc;
    }

    public final int getDiscount() {
        return discount;
    }
    
    @Override
    public final String toString() {
        return " PayAccount:" + payAccount + " PayAccountDesc:" + payAccountDesc
                + " Amount:" + amount + " Discount:" + discount;
    }

}
