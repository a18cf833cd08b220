/*
 * Builds the payment help screen: an expandable list of help entries, filled either from the
 * server or from a local cache. show inflates the layout, wires the back button and the
 * expand/collapse listeners, then compares the server's help version with the one saved in
 * settings. A mismatch sends a request whose HelpInfoCallback fills items and adapter; a match
 * parses the cached JSON in place. Subclasses supply onPrepare, which runs before any view is
 * built, and onBack.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.adapter.HelpExpandableAdapter;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.model.HelpInfo;
import com.fentenix.pay.mobile.protocol.request.HelpInfoRequest;
import com.fentenix.pay.mobile.protocol.response.HelpInfoResponse;

import java.util.ArrayList;

public abstract class HelpInfoView
{
	PayActivity activity;
	private ViewGroup container;
	private Button backButton;
	ExpandableListView helpList;
	ArrayList items;

	private String servVersion;
	private String localVersion;

	HelpExpandableAdapter adapter;

	public HelpInfoView(PayActivity activity, ViewGroup container)
	{
		this.activity = activity;
		this.container = container;
	}

	public abstract void onPrepare();
	public abstract void onBack();

	/**
	 * Puts the client version into the last help entry's detail text; only that entry is patched,
	 * and an empty list or empty detail is left unchanged.
	 */
	final void replaceClientVersion()
	{
		int l = items.size();
		if (l > 0)
		{
			String detail = ((HelpInfo) items.get(l - 1)).helpDetail;
			if (!TextUtils.isEmpty(detail))
			{
				detail = detail.replace("$$CLIENT_VERSION$$", "V3.2.35");
				((HelpInfo) items.get(l - 1)).helpDetail = detail;
			}
		}
	}

	@SuppressWarnings("deprecation")
	public final void show()
	{
		onPrepare();
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_helpinfo_ly"), null);
		backButton = (Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_back_btn"));
		container.addView(view);
		backButton.setOnClickListener(new BackClickListener(this));
		helpList = (ExpandableListView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "helpinfo_list"));
		helpList.setGroupIndicator(null);
		helpList.setDivider(null);
		helpList.setOnGroupExpandListener(new GroupExpandListener(this));
		helpList.setOnGroupCollapseListener(new GroupCollapseListener(this));

		servVersion = activity.getSessionManager().getHelpVersion();
		localVersion = activity.getSettings().getString("client_helpinfo_version", "1.0");
		String info = "servHelpInfoVer: " + servVersion + " localHelpInfoVer: " + localVersion;

		// A device with no saved version compares as "1.0", so it fetches unless the server also
		// reports "1.0".
		if (!localVersion.equals(servVersion))
		{
			HelpInfoRequest request = new HelpInfoRequest();
			// The server is told which version the client holds.
			request.setVersion(localVersion);
			PayService.getInstance().sendRequest(activity, request,
					new HelpInfoCallback(this, activity, ResourceUtil.getIdentifier(activity, "string", "pay_loading_get_helpinfo")));
		}
		else
		{
			String json = ListJsonUtils.readCache(activity, "pay_helpinfo");
			// Equal versions with no cache leave the list without an adapter, so it shows empty.
			if (!TextUtils.isEmpty(json))
			{
				HelpInfoResponse response = new HelpInfoResponse();
				try
				{
					response.parseJson(json);
					items = response.helpInfos;
					if (items != null)
					{
						replaceClientVersion();
						adapter = new HelpExpandableAdapter(activity);
						adapter.setGroups(items);
						helpList.setAdapter(adapter);
					}
				}
				catch (Exception ex)
				{
					// A parse failure is swallowed here; the list stays without an adapter.
					info = "helpinfo parsejson error" + ex.toString();
				}
			}
		}
	}
}
