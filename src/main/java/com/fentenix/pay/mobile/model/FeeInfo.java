/*
 * Holds one charge point as public fields filled in by other code, with getters for four of them
 * and a toString that lists all seven. A static helper maps a numeric charge type to a Chinese
 * label and needs no instance.
 */
package com.fentenix.pay.mobile.model;

import java.io.Serializable;

public final class FeeInfo implements Serializable {
    public String             feeId;               // 计费点编号
    
    public int                feeType;             // 计费点类型
    
    public String             feeUrl;              // 计费点代码
    public String             feeTip;              // 计费点描述
    public int                price;               // 计费点价格
    public int                count;               // 自然时长
    public int                unit;                // 时间单位

    public FeeInfo() {
    }

    // 计费点类型初始化为1
    public FeeInfo(byte marker) {
        feeType = 1;
    }

    /**
     * Returns the label for a known type code, or null for any other code. For example, 7 falls to
     * the default branch and yields null. Codes 3 and 8 share the same label.
     */
    public static String describeFeeType(int type) {
        String desc = null;
        switch (type) {
            case 100:
                desc = "按次免费试用";
                break;
            case 101:
                desc = "按时长免费试用";
                break;
            case 3:
                desc = "包自然时长";
                break;
            case 8:
                desc = "包自然时长";
                break;
            case 6:
                desc = "包次数";
                break;
            case 4:
                desc = "包账期";
                break;
            case 5:
                desc = "买断";
                break;
            default:
                break;
        }
        
        return desc;
    }
    
    public final String getFeeId() {
        return feeId;
    }

    public final String getFeeTip() {
        return feeTip;
    }

    public final int getFeeType() {
        return feeType;
    }

    public final int getPrice() {
        return price;
    }

    @Override
    public final String toString() {
        // String concatenation prints null fields as "null", so an unset feeId appears as
        // FeeID:null.
        return "FeeID:" + feeId + " FeeUrl:" + feeUrl + " FeeTip:" + feeTip
            + " FeeType:" + feeType + " Price:" + price + " Count:" + count
            + " Unit:" + unit;
    }
}
