/*
 * Turns optional login credentials into a JSON array of name/value objects for a request, adding
 * only fields that are non-null and non-empty.
 */
package com.fentenix.pay.mobile.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录参数封装类
 * 
 */
public final class LoginParams implements Serializable {
    /**
     * Only incremented, never reset, so it totals the entries added by every toJsonParams call on
     * this instance.
     */
    private int count;

    public String userName; // 用户姓名[可选]
    public String password; // 登陆密码[可选]

    public final int getCount() {
        return count;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Entries come out UserName first, then Password. For example, userName "a" with password ""
     * gives one entry and raises count by 1.
     */
    public final JSONArray toJsonParams() throws JSONException {
        JSONArray params = new JSONArray();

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

        return params;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

}
