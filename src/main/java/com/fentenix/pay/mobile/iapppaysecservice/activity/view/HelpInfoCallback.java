/*
 * Handles the server reply for help entries requested by HelpInfoView.show, filling the owner's
 * list and refreshing the local cache. On result code 0 it stores the entries, patches the last
 * one's version placeholder and installs a fresh adapter. It then saves the reply's version and
 * JSON, so the next show can read the cache instead of asking again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.adapter.HelpExpandableAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.HelpInfoResponse;

final class HelpInfoCallback extends RequestCallback {
	final HelpInfoView owner;

	HelpInfoCallback(HelpInfoView outer, Activity activity, int msgId) {
		super(activity, msgId);
		owner = outer;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		super.onResponse(response);
		if (response.getResultCode() == 0) {
			HelpInfoResponse helpResp = (HelpInfoResponse)response;
			owner.items = helpResp.helpInfos;

			if (owner.items != null) {
				owner.replaceClientVersion();
				owner.adapter = new HelpExpandableAdapter(owner.activity);
				owner.adapter.setGroups(owner.items);
				owner.helpList.setAdapter(owner.adapter);
				String localHelpInfoVer = helpResp.version;
				owner.activity.getSettings().putString("client_helpinfo_version", localHelpInfoVer);
				String cacheStr = helpResp.getJsonString();
				// An empty JSON string leaves the old cache file in place.
				if (!TextUtils.isEmpty(cacheStr))
					ListJsonUtils.writeCache(cacheStr, "pay_helpinfo", owner.activity);
			}
		}
	}
}
