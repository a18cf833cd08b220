/*
 * Shows an activity's title and detail text in a screen that replaces the container's contents.
 * show calls the subclass's onPrepare first, inflates the layout, swaps it into the container and
 * sets the title image. It then wires the exit button to onExit and fills both text views from the
 * ActivityInfo given at construction.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.model.ActivityInfo;

public abstract class PayTitleView
{
	private Activity activity;
	private ViewGroup container;
	private ActivityInfo info;
	private View exitButton;

	private TextView titleText;
	private TextView detailText;

	public PayTitleView(Activity activity, ViewGroup container, ActivityInfo info)
	{
		this.activity = activity;
		this.container = container;
		this.info = info;
	}

	public abstract void onPrepare();
	public abstract void onExit();

	@SuppressWarnings("deprecation")
	public final void show()
	{
		onPrepare();
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_activity_view"), null);
		exitButton = ((Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "view_exitbtn")));
		titleText = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "title"));
		detailText = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "detail"));
		// Clearing first means the container holds only this screen.
		container.removeAllViews();
		container.addView(view);
		ImageView imageView = (ImageView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "title_img"));
		imageView.setImageDrawable(ResourceUtil.getDrawable("pay_title"));
		exitButton.setOnClickListener(new ExitClickListener(this));
		// info must be non-null here; its title and detail are read only when show runs, not at
		// construction.
		titleText.setText(info.title);
		detailText.setText(info.detail);
	}
}
