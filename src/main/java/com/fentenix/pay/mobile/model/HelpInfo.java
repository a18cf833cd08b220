/*
 * Builds a help entry and its sub-items from a JSON object, filling public fields in place.
 * fromJson reads the top-level keys, then turns each element of the HelpinfoList array into a
 * HelpItem. It stores those items in a new list and returns the same instance, so the call can be
 * chained after construction.
 */
package com.fentenix.pay.mobile.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fentenix.pay.mobile.core.exception.ParamException;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;

/**
 * 帮助信息实体类
 * 
 */
public final class HelpInfo implements Serializable {
    public String helpTitle; // 帮助信息标题
    public String helpDetail; // 帮助信息
    public int helpinfoNum; // 帮助信息子项数目
    public ArrayList helpinfoList; // 帮助信息子项内容列表
    public boolean selected = false;

    public final HelpInfo fromJson(JSONObject jsonObject) throws JSONException,
        ParamException {
        if (jsonObject == null) {
            throw new ParamException("JSONObject is null");
        }

        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // leaves the field at its previous value rather than clearing it.
        if (!jsonObject.isNull("HelpTitle")) {
            this.helpTitle = jsonObject.getString("HelpTitle");
        }
        
        if (!jsonObject.isNull("HelpDetail")) {
            this.helpDetail = jsonObject.getString("HelpDetail");
        }
        
        // helpinfoNum is stored as sent and is not compared with the number of items actually in
        // HelpinfoList.
        if (!jsonObject.isNull("HelpinfoNum")) {
            this.helpinfoNum = jsonObject.getInt("HelpinfoNum");
        }

        // has() is used here instead of isNull, so a HelpinfoList key present with a JSON null
        // goes on to getJSONArray, which throws JSONException in org.json.
        if (jsonObject.has("HelpinfoList")) {
            JSONArray helpinfoList = jsonObject.getJSONArray("HelpinfoList");
            if (helpinfoList == null) {
                throw new ParamException("JSONArray is null");
            }

            // A fresh list replaces helpinfoList only after every element parses. If any element
            // throws, the field keeps its old value.
            ArrayList list = new ArrayList();
            int NN = helpinfoList.length();
            for (int i = 0; i < NN; i++) {
                HelpItem HelpItem = new HelpItem();
                
                JSONObject itemJson = helpinfoList.getJSONObject(i);
                if (itemJson == null) {
                    throw new ParamException("JSONObject is null");
                }

                if (!itemJson.isNull("HelpTitle")) {
                    HelpItem.helpTitle = itemJson.getString("HelpTitle");
                }
                
                if (!itemJson.isNull("HelpDetail")) {
                    HelpItem.helpDetail = itemJson.getString("HelpDetail");
                }
                
                list.add(HelpItem);
            }

            this.helpinfoList = list;
        }

        return this;
    }

    @Override
    public final String toString() {
        return "HelpTitle:" + helpTitle + " HelpDetail:" + helpDetail
            + " HelpinfoNum:" + helpinfoNum + " HelpinfoList:"
            + ListJsonUtils.listToString(helpinfoList);
    }
}
