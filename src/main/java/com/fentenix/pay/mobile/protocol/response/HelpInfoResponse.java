/*
 * Parses the help answer JSON into HelpInfo objects and keeps the raw text, so getJsonString can
 * hand the same JSON back for caching.
 */
package com.fentenix.pay.mobile.protocol.response;

import com.fentenix.pay.mobile.core.exception.ParamException;
import com.fentenix.pay.mobile.model.HelpInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The help texts and their version; the JSON they came in is kept for the cache.
 */
public class HelpInfoResponse extends BaseResponse
{
    public ArrayList helpInfos;
    public String version;
    private String jsonString;

    public final String getJsonString()
    {
        return jsonString;
    }

    // {"Version": "...", "HelpInfos": [{"HelpTitle": ..., "HelpDetail": ..., ...}, ...]}
    public final void parseJson(String json) throws JSONException, ParamException
    {
        // The fields are assigned only after every entry has parsed, so a JSONException or
        // ParamException leaves the earlier version, list and JSON in place.
        JSONObject object = new JSONObject(json);
        JSONArray array = object.getJSONArray("HelpInfos");
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++)
            list.add(new HelpInfo().fromJson(array.getJSONObject(i)));
        // A missing "Version" gives "", while a missing "HelpInfos" array throws.
        this.version = object.optString("Version");
        this.helpInfos = list;
        this.jsonString = json;
    }
}
