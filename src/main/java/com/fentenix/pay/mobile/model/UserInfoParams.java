/*
 * Collects optional user-profile updates and converts the ones that are set into a JSON array of
 * ParamName/ParamValue objects for a request. Callers assign the public fields directly, call
 * toJsonParams, and may then read getCount for the number of entries produced. Every field is a
 * String and each is filtered the same way, so an unset or empty field contributes nothing.
 */
package com.fentenix.pay.mobile.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 更新用户信息参数封装类
 * 
 */
public final class UserInfoParams implements Serializable {
    /**
     * Incremented once per appended entry and never reset. A second toJsonParams call on the same
     * object adds its entries on top of the first total.
     */
    private int               count;

    public String             msisdn;                 // 手机号码[可选]
    public String             email;                  // 电子邮件地址[可选]
    public String             sex;                    // 性别[可选]
    public String             userCardType;           // 用户证件类型[可选]
    public String             userCardNo;             // 用户证件号码[可选]
    public String             city;                   // 用户所在地市[可选]
    public String             companyName;            // 用户单位名称[可选]
    public String             companyShortName;       // 单位名称简称[可选]
    public String             corporation;            // 企业法人[可选]
    public String             address;                // 用户地址[可选]
    public String             password;               // 用户登陆密码[可选]
    public String             payPwd;                 // 支付密码[可选]
    public String             oldPwd;                 // 旧登陆密码[可选]
    /**
     * Kept as a String here, unlike the int in RegisterParams. So it is sent only when non-null
     * and non-empty, and its ParamValue is a JSON string.
     */
    public String             questionId;             // 密码问题标识[可选]
    public String             pwdAnswer;              // 密码答案[可选]

    public final int getCount() {
        return count;
    }

    /**
     * Output order follows the if-blocks, not the field declarations: Password first, then Msisdn,
     * Email, Sex, UserCardType, UserCardNo, City, CompanyName, CompanyShortName, Corporation,
     * Address, PayPwd, OldPwd, PwdAns, QuestionID. For example, with only email "x" and city "y"
     * set, the result holds an Email entry then a City entry, and count rises by 2.
     */
    public final JSONArray toJsonParams() throws JSONException {
        JSONArray params = new JSONArray();

        // The check treats "" like null, but a string of spaces is non-empty and is sent as is.
        if (password != null && !"".equals(password)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Password");
            json.put("ParamValue", password);
            params.put(json);
            count = count + 1;
        }

        if (msisdn != null && !"".equals(msisdn)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Msisdn");
            json.put("ParamValue", msisdn);
            params.put(json);
            count = count + 1;
        }

        if (email != null && !"".equals(email)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Email");
            json.put("ParamValue", email);
            params.put(json);
            count = count + 1;
        }

        if (sex != null && !"".equals(sex)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Sex");
            json.put("ParamValue", sex);
            params.put(json);
            count = count + 1;
        }

        if (userCardType != null && !"".equals(userCardType)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "UserCardType");
            json.put("ParamValue", userCardType);
            params.put(json);
            count = count + 1;
        }

        if (userCardNo != null && !"".equals(userCardNo)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "UserCardNo");
            json.put("ParamValue", userCardNo);
            params.put(json);
            count = count + 1;
        }

        if (city != null && !"".equals(city)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "City");
            json.put("ParamValue", city);
            params.put(json);
            count = count + 1;
        }

        if (companyName != null && !"".equals(companyName)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "CompanyName");
            json.put("ParamValue", companyName);
            params.put(json);
            count = count + 1;
        }

        if (companyShortName != null && !"".equals(companyShortName)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "CompanyShortName");
            json.put("ParamValue", companyShortName);
            params.put(json);
            count = count + 1;
        }

        if (corporation != null && !"".equals(corporation)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Corporation");
            json.put("ParamValue", corporation);
            params.put(json);
            count = count + 1;
        }

        if (address != null && !"".equals(address)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Address");
            json.put("ParamValue", address);
            params.put(json);
            count = count + 1;
        }

        if (payPwd != null && !"".equals(payPwd)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "PayPwd");
            json.put("ParamValue", payPwd);
            params.put(json);
            count = count + 1;
        }

        // OldPwd is added on its own, without regard to Password; nothing here requires both to be
        // set together.
        if (oldPwd != null && !"".equals(oldPwd)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "OldPwd");
            json.put("ParamValue", oldPwd);
            params.put(json);
            count = count + 1;
        }

        // pwdAnswer is sent under the name PwdAns and placed before QuestionID, the reverse of the
        // field order.
        if (pwdAnswer != null && !"".equals(pwdAnswer)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "PwdAns");
            json.put("ParamValue", pwdAnswer);
            params.put(json);
            count = count + 1;
        }

        if (questionId != null && !"".equals(questionId)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "QuestionID");
            json.put("ParamValue", questionId);
            params.put(json);
            count = count + 1;
        }

        // A fresh array is built on each call, so the returned array is not shared between calls.
        // With no field set it is empty and count is unchanged.
        return params;
    }
}
