/*
 * Packs registration inputs into a JSON array of objects, each with a ParamName and a ParamValue,
 * for a request. toJsonParams checks the fields in a fixed order and appends one object per field
 * that has a value. It also bumps a running count that getCount reads.
 */
package com.fentenix.pay.mobile.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 添加注册参数封装类
 * 
 */
public final class RegisterParams implements Serializable {
    /**
     * Grows by one per appended entry and is never reset, so after two toJsonParams calls it holds
     * the sum of both.
     */
    private int count;

    public String regSource; // 注册来源
    public String msisdn; // 手机号码[可选]
    public String email; // 注册邮箱[可选]
    public String userName; // 用户姓名[可选]
    public String password; // 登陆密码[可选]
    public String payPwd; // 支付密码[可选]
    public String ifSmsNotify; // 是否短信提醒[可选]
    /**
     * An int defaulting to 0, unlike the String questionId in UserInfoParams.
     */
    public int questionId; // 密码问题[可选]
    public String pwdAnswer; // 密码答案[可选]

    public final int getCount() {
        return count;
    }

    /**
     * Each string field is added only when non-null and non-empty, in the order RegSource, Msisdn,
     * Email, UserName, Password, PayPwd, ifSmsNotify, QuestionID, PwdAns. The names are fixed
     * strings, so pwdAnswer goes out as PwdAns.
     */
    public final JSONArray toJsonParams() throws JSONException {
        JSONArray params = new JSONArray();

        if (this.regSource != null && !"".equals(this.regSource)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "RegSource");
            json.put("ParamValue", this.regSource);
            params.put(json);
            count = count + 1;
        }

        if (this.msisdn != null && !"".equals(this.msisdn)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Msisdn");
            json.put("ParamValue", this.msisdn);
            params.put(json);
            count = count + 1;
        }

        if (this.email != null && !"".equals(this.email)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Email");
            json.put("ParamValue", this.email);
            params.put(json);
            count = count + 1;
        }

        if (this.userName != null && !"".equals(this.userName)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "UserName");
            json.put("ParamValue", this.userName);
            params.put(json);
            count = count + 1;
        }

        if (this.password != null && !"".equals(this.password)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "Password");
            json.put("ParamValue", this.password);
            params.put(json);
            count = count + 1;
        }

        if (this.payPwd != null && !"".equals(this.payPwd)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "PayPwd");
            json.put("ParamValue", this.payPwd);
            params.put(json);
            count = count + 1;
        }

        if (this.ifSmsNotify != null && !"".equals(this.ifSmsNotify)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "ifSmsNotify");
            json.put("ParamValue", this.ifSmsNotify);
            params.put(json);
            count = count + 1;
        }

        // The int test differs from the string tests: any value of 0 or more is sent. So a new
        // object with only regSource set yields two entries, RegSource and QuestionID 0. Only a
        // negative questionId leaves it out.
        if (this.questionId >= 0) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "QuestionID");
            json.put("ParamValue", this.questionId);
            params.put(json);
            count = count + 1;
        }

        if (this.pwdAnswer != null && !"".equals(this.pwdAnswer)) {
            JSONObject json = new JSONObject();
            json.put("ParamName", "PwdAns");
            json.put("ParamValue", this.pwdAnswer);
            params.put(json);
            count = count + 1;
        }

        return params;
    }
}
