/*
 * Runs one in-app payment screen, from the incoming order extras through the final result handed
 * back to the caller. onCreate reads and checks the extras, then tries a locally cached pricing
 * decision through loadLocalPricing. If that misses, it starts a resource download thread and a
 * SessionManager session. showMainDialog builds the main view from payInfo, and
 * PayTypeClickListener turns the chosen fee and channel into a discounted finalPrice and starts a
 * channel task. query and queryPayResult2 poll order status through the shared queryHandler.
 * finishWithResult sets the caller's result, then onDestroy reports statistics and stores the last
 * successful channel, which updateFastPay reads the next time.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.ChargeUi;
import com.fentenix.pay.mobile.iapppaysecservice.PayApp;
import com.fentenix.pay.mobile.iapppaysecservice.SessionManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.view.AsyncRequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard.GamecardPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.gaoyang.GaoyangPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanXinResult;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu.ShenzhoufuHandler;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CacheStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceParser;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.VersionConfig;
import com.fentenix.pay.mobile.protocol.model.ActivityInfo;
import com.fentenix.pay.mobile.model.FeeInfo;
import com.fentenix.pay.mobile.model.PayAccount;
import com.fentenix.pay.mobile.protocol.model.TaocanInfo;
import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.GamecardRequest;
import com.fentenix.pay.mobile.protocol.request.GaoyangRequest;
import com.fentenix.pay.mobile.protocol.request.PayQueryRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.TenPayOrderRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.stat.StatInfo;
import com.fentenix.pay.stat.StatLog;
import com.fentenix.pay.stat.StatSender;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Keeps all state for a single payment in instance fields. The four static fields below are shared
 * by every instance in the process, and onCreate resets three of them at start.
 */
public class PayActivity extends Activity
{
    /**
     * Process-wide account state: isActive picks the user-name text in changeActiveUI2, and
     * payByYingyongdou encrypts the subscriber id with encryptKey. onCreate clears isActive,
     * activeText and encryptKey. onDestroy clears sessionKey only when a session was opened.
     */
    public static boolean isActive = false;
    public static String activeText = "";
    public static String encryptKey = "";
    public static String sessionKey = "";

	Date startDate;
	Date queryDate;
	String fastPayTypeKey;
	/**
	 * One handler serves both query and queryPayResult2. Each call overwrites its request,
	 * callback and delay before sending message 1 or 2, so starting a new poll replaces the
	 * previous one's setup.
	 */
	AsyncRequestHandler queryHandler = new PayHandler(this);
	/**
	 * Recomputed by every getAvailablePayTypes call; it is true when the pricing response lists
	 * channel 7, the balance channel that payByYingyongdou handles.
	 */
	public boolean hasSyncPayType = false;
	/**
	 * maxQueryTimes comes from the query_max_times setting, and queryTimes is reset to it each
	 * time a poll starts.
	 */
	int maxQueryTimes;
	int queryTimes;
	
	/**
	 * Pricing response that drives the main view: fees, channels, packages, activities and order
	 * ids. Most methods below dereference it without a null check, so they assume pricing has
	 * completed.
	 */
	PricingResponse payInfo;
	/**
	 * Channel code stored by PayTypeClickListener. onDestroy writes it to last_pay_type after a
	 * successful order.
	 */
	private int payType;
	String acId = "";
	private String appUseSeq;
	private String payToken;
	String waresId;
	/**
	 * chargePoint, quantity, price and keyFlag are parsed from string intent extras in onCreate. A
	 * missing or non-numeric value ends the activity through showPayFailed.
	 */
	int chargePoint;
	int quantity;
	String exOrderNo;
	int price;
	String signValue;
	int keyFlag;
	/**
	 * Filled from the local pricing cache by loadLocalPricing and shown by the 1001 dialog in
	 * onCreateDialog. pricingUsed is also sent to the server as the local check count.
	 */
	int pricingType; 
	int pricingCount;
	int pricingUsed;
	String pricingDesc;
	String notifyUrl;
	/**
	 * Amount actually charged. It is divided by 100 wherever it is shown in 元. It starts as price
	 * times quantity for fee type 0, and PayTypeClickListener then applies the channel discount.
	 */
	int finalPrice;
	FeeInfo selectedFee;
	String orderId;//记录订单id
	
	View mainView;
	View helpButton;
	View exitButton;

	TextView userNameView;
	TextView balanceView;
	TextView priceView;
	TextView activeView;
	Button payButton;
	/**
	 * Account balance in the same units as finalPrice. The balance text divides it by the
	 * yingyongdou_rate setting before display.
	 */
	int balance;
	View fastPayLayout;	
	Button morePayButton;
	Button fastPayButton;
	/**
	 * Channels left after getAvailablePayTypes filtering. Both showPayTypeList and buildPayTypeMap
	 * iterate over it.
	 */
	ArrayList payTypes = new ArrayList();
	PayAccount selectedPayType;

	Button chargeButton;
	TextView taocanText;
	Button taocanButton;
	View taocanBox;
	View activityNoTip;
	
	LinearLayout activityLayout;
	ImageView titleImage;
	
	/**
	 * Set when payByYingyongdou opens the top-up panel for a shortfall, and cleared by
	 * clearPricingDialogShown or by a usercharge/quickcharge link.
	 */
	boolean pricingDialogShown = false;
	boolean detailsExpanded = false;
	ChargeUi dialogHelper;
	
	LinearLayout tab2Layout;
	ScrollView tab1Scroll;
	
	ViewGroup main1Layout;
	ViewGroup main2Layout;

	/**
	 * onKeyDown shows the exit confirmation only while this is true. showPayTypes sets it to
	 * false, and a successful code-599 result sets it back to true.
	 */
	boolean canExit = true;
	public int chargeAmount;
	private PayDialog dialog;
	/**
	 * Last value passed to finishWithResult. onDestroy reports -1 as result "0" and any other
	 * value as "1".
	 */
	private int resultCode;

	boolean firstRun = true;
	int selectedIndex = 0;
	boolean pendingAction = false;
	private SessionManager payHelper;
	/**
	 * settings holds configuration, caches and preferences. keyStore is a separate
	 * "pay_tmpkeyfile" store, read only for the two keys in finishWithResult.
	 */
	Preferences settings;
	Preferences keyStore;
    /**
     * True when loadLocalPricing settled the payment without the network. onDestroy then reports
     * localPricing 1 and skips order details.
     */
    private boolean localCacheHit;
    /**
     * Rebuilt from the reg_fee_type setting on each pay-type click by loadRegFeeTypes.
     */
    private ArrayList feeTypes = new ArrayList();

	/**
	 * Inflates pay_main, binds the widgets into fields, and then fills the view from payInfo. It
	 * must run after payInfo is set: the package and activity sections read it even when the
	 * earlier null check skipped the fee section.
	 */
	static void showMainDialog(PayActivity activity)
	{
		Logger.log("PayActivity", "showMainDialog()", "display Main UI");
		activity.mainView = activity.getLayoutInflater().inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_main"), null);
		activity.setContentView(activity.mainView);
		activity.main1Layout = (ViewGroup)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "main_1"));
		activity.main2Layout = (ViewGroup)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "main_2"));
		activity.tab1Scroll = (ScrollView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tab1_ly"));
		activity.tab2Layout = (LinearLayout)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tab2_ly"));
		activity.payButton = (Button)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_btn"));
		activity.helpButton = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_help"));
		activity.exitButton = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "btn_exit"));
		activity.activeView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_user_active_btn"));
		activity.balanceView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_balance"));
		activity.userNameView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_username"));
		activity.priceView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_price"));
		activity.chargeButton = (Button)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "pay_user_charge"));
		activity.taocanBox = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "taocan_box"));
		activity.taocanText = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "taocantext"));
		activity.taocanButton = (Button)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "taocan_btn"));
		activity.activityLayout = (LinearLayout)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "activity_ly"));
		activity.activityNoTip = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "activity_no_tip"));
		TextView contentView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_content"));
		TextView payNameView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_pay_name"));
		TextView cpNameView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_cpname"));
		TextView cpPhoneView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_cpphone"));
		Spinner feeSpinner = (Spinner)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "sp_fee"));
		TextView feeView = (TextView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "tv_fee"));
		ImageView cpArrow = (ImageView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "cp_arrow"));
		View mainArrow = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "main_arrow"));
		View mainContentLayout = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "main_content_ly"));
		View mainCpLayout = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "main_cp_ly"));
		View mainCpPhoneLayout = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "main_cpphone_ly"));
		// The arrow and expand listeners both get the same three layouts, so either control can
		// show or hide the merchant and content rows.
		mainArrow.setOnClickListener(new ArrowToggleListener(activity, cpArrow, mainCpLayout, mainCpPhoneLayout, mainContentLayout));
		cpArrow.setOnClickListener(new ExpandToggleListener(activity, cpArrow, mainCpLayout, mainCpPhoneLayout, mainContentLayout));
		activity.fastPayLayout = activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "fast_pay_ly"));
		activity.morePayButton = (Button)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "more_pay_btn"));
		activity.fastPayButton = (Button)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "fast_pay_btn"));
		activity.morePayButton.setOnClickListener(new RefreshListener(activity));
		activity.helpButton.setOnClickListener(new StatAddItemListener(activity));
		activity.exitButton.setOnClickListener(new StatRetryListener(activity));
		activity.activeView.setOnClickListener(new StatPayListener(activity));
		activity.chargeButton.setOnClickListener(new StatNewItemListener(activity));
		activity.changeActiveUI2(PayActivity.isActive);

		// Display strings for the fee chooser, one per listed fee of a known type. Unknown fee
		// types add nothing, so feeNames can end up shorter than the fee list.
		ArrayList feeNames = new ArrayList();
		if (activity.payInfo != null) {
			cpNameView.setText(activity.payInfo.getCpName());
			cpPhoneView.setText(activity.payInfo.getCpPhone());
			contentView.setText(activity.payInfo.getContent());
			payNameView.setText(activity.payInfo.getPayName());
			List feeList = activity.payInfo.getFeeList();
			if (feeList != null && feeList.size() > 0) {
				// The first fee is the default selection, before any spinner event or the
				// single-fee branch changes it.
				activity.selectedFee = (FeeInfo)feeList.get(0);
				for (FeeInfo fee : (List<FeeInfo>)feeList) {
					switch (fee.getFeeType()) {
					case 0:
						// Type 0 charges the unit price per item. For price 200 and quantity 3,
						// finalPrice becomes 600, while the label shows only the unit price 200.
						activity.finalPrice = activity.price * activity.quantity;
						feeNames.add(AmountFormatter.formatAmount(activity.price, "元"));
						break;
					case 1:
						// Fee type 1 ends the activity at once with a success result (-1) through
						// showPaySuccess.
						activity.showPaySuccess();
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 100:
					case 101:
						feeNames.add(fee.getFeeTip());
						break;
					default:
						break;
					}
				}
			}
		}

		// Three outcomes: several names give a spinner whose listener handles selection, exactly
		// one name is fixed in place, and none marks the item as free.
		if (feeNames.size() > 0) {
			if (feeNames.size() > 1) {
				ArrayAdapter adapter = new ArrayAdapter(activity, ResourceUtil.getIdentifier(activity, "layout", "pay_spinner_selected_view"), android.R.id.text1, feeNames);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				feeSpinner.setAdapter(adapter);
				feeSpinner.setOnItemSelectedListener(new PayItemSelectedListener(activity));
			} else {
				feeSpinner.setVisibility(View.GONE);
				feeView.setVisibility(View.VISIBLE);
				feeView.setText((CharSequence)feeNames.get(0));
				activity.selectedFee = (FeeInfo)activity.payInfo.getFeeList().get(0);
				Analytics.getInstance(activity).logEvent(205, "" + activity.selectedFee.feeType);
				// Types 1, 100 and 101 cost nothing here. They show price 0 and a confirm button
				// instead of channel choices; every other type loads channels and tries fast pay.
				if (1 != activity.selectedFee.getFeeType() && 100 != activity.selectedFee.getFeeType() && 101 != activity.selectedFee.getFeeType()) {
					if (activity.selectedFee.getFeeType() == 0) {
						// Type 0 shows the quantity-adjusted finalPrice, and other types show the
						// fee's own price.
						activity.priceView.setText(AmountFormatter.formatAmount(activity.finalPrice, ""));
					} else {
						activity.priceView.setText(AmountFormatter.formatAmount(activity.selectedFee.getPrice(), ""));
					}
					// Channels have to be loaded before updateFastPay, because it builds its
					// lookup map from payTypes.
					activity.payTypes = activity.getAvailablePayTypes();
					activity.bindGoPayButton();
					activity.updateFastPay();
				} else {
					activity.priceView.setText("0  ");
					if (activity.payButton != null) {
						activity.payButton.setVisibility(View.VISIBLE);
						activity.fastPayLayout.setVisibility(View.GONE);
						activity.payButton.setText("确定");
						activity.payButton.setOnClickListener(new OrderSubmitListener(activity));
					}
				}
			}
		} else {
			feeSpinner.setVisibility(View.GONE);
			feeView.setVisibility(View.VISIBLE);
			feeView.setText("本商品暂时免费");
			// Placeholder fee so that later reads of selectedFee never hit a null when the
			// response has no usable fees.
			activity.selectedFee = new FeeInfo((byte) 0);
		}

		// Only the first package offer is shown. Its title link and its button get separate
		// listeners, and the button's listener receives only the package id.
		if (activity.payInfo.getTaocanCount() > 0) {
			TaocanInfo taocan = (TaocanInfo)activity.payInfo.getTaocanList().get(0);
			String title = taocan.title;
			String id = taocan.id;
			activity.taocanText.setText(Html.fromHtml("<a href=\"taocaolink\">" + title + "</a>"));
			activity.taocanText.setOnClickListener(new QueryStartListener(activity, taocan));
			activity.taocanButton.setOnClickListener(new PayStartListener(activity, id));
		} else {
			activity.taocanBox.setVisibility(View.GONE);
		}
		activity.renderActivities();
		activity.titleImage = (ImageView)activity.mainView.findViewById(ResourceUtil.getIdentifier(activity, "id", "title_img"));
		activity.titleImage.setImageDrawable(ResourceUtil.getDrawable("pay_title"));
		// The title image is fetched again here because the view was re-inflated at the top of
		// this method.
		activity.titleImage.setOnLongClickListener(new LongClickInfoListener(activity));
	}

	/**
	 * Returns the value it stores, so a caller can clear the flag inside an expression.
	 */
	static boolean clearFirstRun(PayActivity activity)
	{
		activity.firstRun = false;
		return false;
	}

	/**
	 * Rebuilds feeTypes from the '#'-separated reg_fee_type setting; for example "a#b" gives two
	 * entries. An empty or missing setting leaves the list empty, because it is cleared first.
	 */
	static void loadRegFeeTypes(PayActivity activity)
	{
		activity.feeTypes.clear();
		String feelist = activity.settings.getString("reg_fee_type", "");
		if ((feelist != null) && (!"".equals(feelist))) {
			String[] arrayOfString = feelist.split("#");
			for (int i = 0; i < arrayOfString.length; i++) {
				activity.feeTypes.add(arrayOfString[i]);
			}
		}
	}
    
    /**
     * Tags the fast-pay button with the channel code, because PayTypeClickListener reads the code
     * from the clicked view's tag. Passing a non-null fastPayKey marks the click as a fast-pay
     * click, which restores the saved denomination for channels 2, 8 and 11.
     */
    private void bindPayType(PayAccount paramPayAccount)
    {
    	this.fastPayButton.setTag(Integer.valueOf(paramPayAccount.payAccount));
    	this.fastPayButton.setOnClickListener(new PayTypeClickListener(paramPayAccount, "" + paramPayAccount.payAccount));
    }

	/**
	 * Checks connectivity first. When offline, it shows a non-cancelable notice whose single
	 * button goes to RetryPayListener, and no charge request is sent.
	 */
	static void startCharge(PayActivity activity, PayRequest request)
	{
		if (ListJsonUtils.isNetworkAvailable(activity)) {
			PayService.getInstance().charge(activity, request, new PayCheckCallback(activity, activity, ResourceUtil.getIdentifier(activity, "string", "pay_paying_confirm")));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceUtil.getString("pay_client_title"));
			builder.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
			builder.setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_network_unconnent"));
			builder.setCancelable(false);
			builder.setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"), new RetryPayListener(activity));
			builder.create().show();
		}
	}

	/**
	 * queryCharge and queryPay pass straight through to PayService with the caller's retry count.
	 */
	static void queryCharge(PayActivity activity, ChargeQueryRequest request, RequestCallback callback, int times)
	{
		PayService.getInstance().queryCharge(activity, request, callback, times);
	}

	static void queryPay(PayActivity activity, PayQueryRequest request, RequestCallback callback, int times)
	{
		PayService.getInstance().queryPay(activity, request, callback, times);
	}

	/**
	 * Starts polling the charge order in orderId. The retry budget comes from query_max_times
	 * (default "3", 3 on a parse failure). The spacing between polls is query_pertime_period in
	 * seconds (default "5", 3 on a parse failure), so "5" gives a 5000 ms delay.
	 */
	static void query(PayActivity activity, DateRangeChecker listener, boolean flag)
	{
		// A non-null listener marks the start time of a timed query window.
		if (listener != null) {
			activity.startDate = new Date();
		}
		Logger.log("PayActivity", "query()", "charge query start");
		try
		{
			activity.maxQueryTimes = Integer.parseInt(activity.settings.getString("query_max_times", "3"));
		}
		catch (Exception e)
		{
			activity.maxQueryTimes = 3;
		}
		activity.queryTimes = activity.maxQueryTimes;
		ChargeQueryRequest request = new ChargeQueryRequest();
		request.setOrderId(activity.orderId);
		PayQueryCallback callback = new PayQueryCallback(activity, activity, ResourceUtil.getIdentifier(activity, "string", "pay_card_charging"), flag, listener);
		activity.queryHandler.setRequest(request);
		activity.queryHandler.setCallback(callback);
		int period;
		try
		{
			period = Integer.parseInt(activity.settings.getString("query_pertime_period", "5"));
		}
		catch (Exception e)
		{
			period = 3;
		}
		activity.queryHandler.setDelay(period * 1000);
		activity.queryHandler.setRetry(flag);
		// Message 1 selects the charge poll; queryPayResult2 sends message 2 for the payment poll
		// on the same handler.
		activity.queryHandler.sendEmptyMessage(1);
	}

	/**
	 * Shows activeText, or "未设置" when inactive, as a single queryconsume link. It then refreshes
	 * the balance and replaces the HTML link span with PayLinkSpan, so a click runs in-app
	 * handling instead of opening a URL.
	 */
	private void changeActiveUI2(boolean ifActive)
    {
    	Logger.log("PayActivity", "changeActiveUI()", "ifActive = " + ifActive);
    	if(ifActive) {
    		userNameView.setText(Html.fromHtml("<a href=\"queryconsume\">" + activeText + "</a>"));
    	} else {
    		userNameView.setText(Html.fromHtml("<a href=\"queryconsume\">" + "未设置" + "</a>"));
    	}
    	updateBalanceText();
	    
		/*
		 * 设置链接的点击事件处理
		 */
		userNameView.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence localCharSequence = userNameView.getText();
		if ((localCharSequence instanceof Spannable))
		{
			int i = localCharSequence.length();
			Spannable localSpannable = (Spannable)userNameView.getText();
			URLSpan[] arrayOfURLSpan = localSpannable.getSpans(0, i, URLSpan.class);
			// The copy drops every span, so the rebuilt text keeps only the spans added in the
			// loop below.
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(localCharSequence);
			localSpannableStringBuilder.clearSpans();
			int j = arrayOfURLSpan.length;
			int k = 0;
			while (k < j)
			{
				URLSpan localURLSpan = arrayOfURLSpan[k];
				PayLinkSpan localChargeLinkSpan = new PayLinkSpan(localURLSpan.getURL());
				// Flag 34 is the framework's exclusive-inclusive span mode and 33, on the next
				// span, is exclusive-exclusive. Both cover exactly the original link range.
				localSpannableStringBuilder.setSpan(localChargeLinkSpan, localSpannable.getSpanStart(localURLSpan), localSpannable.getSpanEnd(localURLSpan), 34);
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.rgb(126, 82, 38));
				localSpannableStringBuilder.setSpan(foregroundColorSpan, localSpannable.getSpanStart(localURLSpan), localSpannable.getSpanEnd(localURLSpan), 33);  
				k++;
			}
			userNameView.setText(localSpannableStringBuilder);
		}
    }

	/**
	 * Switches from the main tab to the channel list. canExit is cleared so the back key stops
	 * offering to quit while the list is open.
	 */
	static void showPayTypes(PayActivity activity)
	{
		String payTypeStr = activity.selectedPayType != null ? "" + activity.selectedPayType.payAccount : "";
		Analytics.getInstance(activity).logEvent(204, payTypeStr);
		activity.canExit = false;
		activity.tab1Scroll.setVisibility(View.GONE);
		activity.tab2Layout.setVisibility(View.VISIBLE);
		activity.helpButton.setVisibility(View.GONE);
		activity.exitButton.setVisibility(View.GONE);
		activity.showPayTypeList();
	}

	/**
	 * Requests server pricing for the intent's order. Empty notifyUrl and acId are left out. The
	 * subscriber id is sent only when the device reports one, encrypted with encryptKey.
	 * pricingUsed reports how many times the local cache answered.
	 */
	static void remotePricing(PayActivity activity, boolean flag)
	{
		Logger.log("PayActivity", "remotePricing()", "pricing start");
		PricingRequest request = new PricingRequest();
		request.setWaresId(activity.waresId);
		request.setChargePoint(activity.chargePoint);
		request.setQuantity(activity.quantity);
		request.setPrice(activity.price);
		request.setExOrderNo(activity.exOrderNo);
		request.setSignValue(activity.signValue);
		request.setLocalCheckCount(activity.pricingUsed);
		request.setKeyFlag(activity.keyFlag);
		if (!TextUtils.isEmpty(activity.notifyUrl)) {
			request.setNotifyUrl(activity.notifyUrl);
		}
		if (!TextUtils.isEmpty(activity.acId)) {
			request.setAcId(activity.acId);
		}
		if (!TextUtils.isEmpty(ListJsonUtils.getSubscriberId(activity))) {
			request.setImsi(DesProxy.encrypt(ListJsonUtils.getSubscriberId(activity), encryptKey));
		}
		PayService.getInstance().pricing(activity, request, new RemotePricingCallback(activity, activity, ResourceUtil.getIdentifier(activity, "string", "pay_pricing"), flag));
	}

	/**
	 * Balance payment: this branch runs only when the balance is positive and covers finalPrice.
	 * It then confirms or submits. Otherwise it opens the top-up panel preset to the shortfall.
	 */
	static void payByYingyongdou(PayActivity activity, boolean showConfirm)
	{
		if ((activity.balance > 0) && (activity.finalPrice <= activity.balance)) {
			float ydouRate = Float.parseFloat(activity.settings.getString("yingyongdou_rate", "10"));
			String ydouFourValue = activity.settings.getString("yingyongdou_decimal", "1");
			String ydouUnit = activity.settings.getString("yingyongdou_unit", "币");

			// Converts hundredths to balance units by the yingyongdou_rate setting, with
			// yingyongdou_decimal fraction digits. For finalPrice 250, rate 10 and decimals "1",
			// "%1.1f" gives "25.0" before stripTrailingZeros. The same formula on 100 gives the
			// balance units per whole 元.
			String regularPriceText = String.format("%1." + ydouFourValue + "f", new Object[] { Float.valueOf(activity.finalPrice / ydouRate) });
			regularPriceText = AmountFormatter.stripTrailingZeros(regularPriceText);
			String localPriceText = String.format("%1." + ydouFourValue + "f", new Object[] { Float.valueOf(100.0F / ydouRate) });
			localPriceText = AmountFormatter.stripTrailingZeros(localPriceText);
			String strHint = activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_yingyongdou_paytip"), new Object[] { regularPriceText, ydouUnit, localPriceText + ydouUnit });

			// With showConfirm the dialog's sure button takes over; without it the pay request
			// goes out at once through submitPay.
			if (showConfirm) {
				PayDialog localPayDialog = new PayDialog(activity);
				View localView = activity.getLayoutInflater().inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_yingyongdou_dlg"), null);
				TextView localTextView = (TextView)localView.findViewById(ResourceUtil.getIdentifier(activity, "id", "dlg_tip"));
				Button sureButton = (Button)localView.findViewById(ResourceUtil.getIdentifier(activity, "id", "dlg_sure"));
				Button cancelButton = (Button)localView.findViewById(ResourceUtil.getIdentifier(activity, "id", "dlg_cancel"));
				ImageView localImageView = (ImageView)localView.findViewById(ResourceUtil.getIdentifier(activity, "id", "title_img"));
				localImageView.setImageDrawable(ResourceUtil.getDrawable("pay_title"));
				localTextView.setText(strHint);

				sureButton.setOnClickListener(new DismissAndBackListener(activity, localPayDialog));
				cancelButton.setOnClickListener(new DismissListener(activity, localPayDialog));
				localPayDialog.setContentView(localView);
				localPayDialog.show();
			} else {
				activity.submitPay();
			}
		} else {
			Toast.makeText(activity, ResourceUtil.getIdentifier(activity, "string", "pay_pay_not_enough"), Toast.LENGTH_SHORT).show();
			// The shortfall is shown in 元. For finalPrice 300 and balance 120, the tip reads 1.8,
			// and the panel is preset to 180 hundredths.
			String tip = "本次支付还需要" + (activity.finalPrice - activity.balance) / 100.0 + "元，请选择充值方式:";
			activity.dialogHelper = new PayPageListener(activity, activity, activity.main2Layout, tip);
			activity.pricingDialogShown = true;
			activity.dialogHelper.setPresetAmount(activity.finalPrice - activity.balance);
			activity.dialogHelper.showChargeUi();
		}
	}

	static void showActiveUI(PayActivity activity)
	{
		activity.changeActiveUI2(true);
	}
	
	/**
	 * Builds one link-styled row per activity from payInfo, or shows the no-activity tip when the
	 * count is zero. Old rows are removed first, so repeated calls do not duplicate them.
	 */
	final void renderActivities() {
		ArrayList allAcArrayList;
		if (this.payInfo.getActivityCount() > 0) {
			allAcArrayList = this.payInfo.getActivityList();
			this.activityNoTip.setVisibility(View.GONE);
			this.activityLayout.removeAllViews();
			for (int i = 0; i < allAcArrayList.size(); i++) {
				ActivityInfo ac = (ActivityInfo)allAcArrayList.get(i);
				TextView title = (TextView)getLayoutInflater().inflate(ResourceUtil.getIdentifier(this, "layout", "pay_item_act"), null);
				// The row is added before its layout params are read. A view inflated with a null
				// parent has no params until the LinearLayout assigns defaults on addView, so
				// reading them earlier would give null.
				this.activityLayout.addView(title);
				String str = ac.title;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)title.getLayoutParams();
				params.topMargin = 8;
				title.setLayoutParams(params);
				title.setText(Html.fromHtml("<a href=\"activitylink\">" + str + "</a>"));
				title.setOnClickListener(new ChargeStartListener(this, ac));
			}
		} else {
			this.activityNoTip.setVisibility(View.VISIBLE);
		}
	}

	static boolean clearPricingDialogShown(PayActivity activity)
	{
		activity.pricingDialogShown = false;
		return false;
	}

	/**
	 * Turns the main button into "前往支付", which opens the channel list through RefreshListener, the
	 * same listener used by the more-channels button.
	 */
	final void bindGoPayButton() {
		if (this.payButton != null) {
			this.payButton.setText("前往支付");
			this.payButton.setOnClickListener(new RefreshListener(this));
		}
	}
	
  	/**
  	 * Rebuilds the channel list in tab2Layout from payTypes. It skips any channel
  	 * PayAccount.isSupportedType rejects, and each row carries its channel code as a tag for
  	 * PayTypeClickListener.
  	 */
  	final void showPayTypeList(){
  		LayoutInflater localLayoutInflater;
  		
  		if (this.tab2Layout == null) {
			return;
		}
  		this.tab2Layout.removeAllViews();
  		View localView = getLayoutInflater().inflate(ResourceUtil.getIdentifier(this, "layout", "pay_type_list"), null);
  		this.tab2Layout.addView(localView);
  		Analytics.getInstance(this).logEvent(301);
  		
  		TextView payToplayout = (TextView)localView.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_top_ly"));
  		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
  			payToplayout.setText("请选择支付方式(上下滚动可选择更多支付):");
		}
  		
  		Button payBackButton = (Button)localView.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_back_btn"));
  		payBackButton.setOnClickListener(new PayViewClickListener(this));

  		LinearLayout payBTNList = (LinearLayout)localView.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_type_list1"));
  		localLayoutInflater = getLayoutInflater();

  		// With no channels, the header and back button remain but the list stays empty.
  		if ((this.payTypes == null) || (this.payTypes.isEmpty())) {
  			return;
  		}

  		Iterator iterator = this.payTypes.iterator();

  		while (iterator.hasNext()) {
  			PayAccount payAccount = (PayAccount)iterator.next();
  			int payTypeInt = payAccount.getPayAccount();
  			String payTypeDesc = payAccount.getPayAccountDesc();
  			int discount = payAccount.getDiscount();
	
  			if (!PayAccount.isSupportedType(payTypeInt)) {
  				continue;
  			}

  			Logger.log("PayActivity", "createPayBtnList()", "Support pay type =" + payTypeInt + "desc = " + payTypeDesc);

  			ImageView btnImg;
  			TextView btnText;
  			View v;

  			// Channel 7 uses its own row layout, which also shows how many balance units one 元
  			// buys. With rate 10 and decimals "1" that is 100/10 formatted as "10.0".
  			if (payTypeInt == 7) {
  				v = localLayoutInflater.inflate(ResourceUtil.getIdentifier(this, "layout", "pay_yingyongdou_btn_ly_item"), null);
  				btnImg = (ImageView)v.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_btn_img"));
  				btnText = (TextView)v.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_btn_text"));
  				btnImg.setImageResource(ResourceUtil.getIdentifier(this, "drawable", "pay_type_" + payTypeInt));
  				TextView ydouText = (TextView)v.findViewById(ResourceUtil.getIdentifier(this, "id", "tx4"));
  				float exchangeRate = Float.parseFloat(settings.getString("yingyongdou_rate", "10"));
  				String ydFactionalDigit = settings.getString("yingyongdou_decimal", "1");
  				String ydUnit = settings.getString("yingyongdou_unit", "币");

  				String localPriceText = String.format("%1." + ydFactionalDigit + "f", new Object[] { Float.valueOf(100.0F / exchangeRate) });
  				localPriceText = AmountFormatter.stripTrailingZeros(localPriceText);
  				ydouText.setText(localPriceText + ydUnit);
  			} else {
  				v = localLayoutInflater.inflate(ResourceUtil.getIdentifier(this, "layout", "pay_btn_ly_item"), null);
  				btnImg = (ImageView)v.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_btn_img"));
  				btnText = (TextView)v.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_btn_text"));
  				btnImg.setImageDrawable(ResourceUtil.getPayTypeDrawable(this, payTypeInt));
  			}

  			// Only discounts strictly between 0 and 100 get a suffix. A multiple of ten drops the
  			// decimal, so 80 shows "(8折)", while 85 shows "(8.5折)" via %2.1f.
  			if ((discount > 0) && (discount < 100)) {
  				String discountString = String.valueOf(discount);
  				if (discountString.endsWith("0")) {
  					btnText.setText(payTypeDesc + String.format("(%d折)", new Object[] { Integer.valueOf(discount / 10)}));
  				} else {
  					btnText.setText(payTypeDesc + String.format("(%2.1f折)", new Object[] { Double.valueOf(discount / 10.0D) }));
  				}
  			} else {
  				btnText.setText(payTypeDesc);
  			}

  			v.setTag(Integer.valueOf(payTypeInt));
  			PayTypeClickListener localClickListener = new PayTypeClickListener(payAccount);
  			v.setOnClickListener(localClickListener);
  			payBTNList.addView(v);
  		}
  	}
  	
  	/**
  	 * Shows balance divided by yingyongdou_rate with yingyongdou_decimal fraction digits plus the
  	 * unit. For balance 1234, rate 10 and decimals "1", the text is "123.4币".
  	 */
  	void updateBalanceText() {
		float ydouRate = Float.parseFloat(this.settings.getString("yingyongdou_rate", "10"));
		String valueFormat = this.settings.getString("yingyongdou_decimal", "1");
		String currencyUnit = this.settings.getString("yingyongdou_unit", "币");

		String newValue = String.format("%1." + valueFormat + "f", new Object[] { Float.valueOf(this.balance / ydouRate) });
		newValue = AmountFormatter.stripTrailingZeros(newValue);
		this.balanceView.setText(newValue + currencyUnit);
	}
	
	/**
	 * Tries to settle the payment from the pricing cache. It returns true only when a cached entry
	 * is valid and it has shown the 1001 dialog or finished with -1. Any other outcome returns
	 * false, and onCreate then goes to the network.
	 */
	private boolean loadLocalPricing() {
		String deviceCode = "";
		boolean valOut;
		try {
			deviceCode = CacheStore.getInstance().getUserDc();
		} catch (Exception e) {}
		
		if ("".equals(deviceCode)) {
			valOut = false;
		} else if (deviceCode == null) {
			valOut = false;
		} else {
			boolean infoEqueal;
			// The stored device code has 2 '|'-separated parts when no subscriber id was present,
			// or 3 when one was. It matches only if the current device id, and the subscriber id
			// when there is one, equal the stored values.
			String[] arrayOfString = deviceCode.split("\\|");
			int array2 = arrayOfString.length;
			if (array2 == 2) {
				if (TextUtils.isEmpty(ListJsonUtils.getSubscriberId(this)) && ListJsonUtils.getDeviceId(this).equals(arrayOfString[0]))
					infoEqueal = true;
				else
					infoEqueal = false;
			} else if (array2 == 3) {
				if (!TextUtils.isEmpty(ListJsonUtils.getSubscriberId(this)) && (arrayOfString[0].equals(ListJsonUtils.getDeviceId(this))) && (arrayOfString[1].equals(ListJsonUtils.getSubscriberId(this))))
					infoEqueal = true;
				else
					infoEqueal = false;
			} else {
				infoEqueal = false;
			}

			// A mismatch only clears the stored device code; the cache lookup below still runs.
			if (!infoEqueal) {
				Logger.log("PayActivity", "localPricing()", "device dc changed...");
				CacheStore.getInstance().setUserDc("");
				CacheStore.getInstance().clearUserDc(this);
			}
		
			String cacheFlag = this.settings.getString("local_cache_flag", "");
			// On the first run the marker is missing, so every setting is cleared and the marker
			// is written. The cache counts as a miss until a later run.
			if (!"local_cache_flag".equals(cacheFlag)) {
				this.settings.clear();
				this.settings.putString("local_cache_flag", "local_cache_flag");
				valOut = false;
			} else {
				// Entries are keyed by waresId and chargePoint, for example "w1|2".
				String cacheKey = this.waresId + "|" + this.chargePoint;
				String cacheVal = this.settings.getString(cacheKey, "");
				if(cacheVal != null && !"".equals(cacheVal)) {
					// 缓存格式: 类型|剩余次数|描述|本地校验次数|定价时间
					String[] valArr = cacheVal.split("\\|");
					Logger.log("PayActivity", "localPricing()", "fee cache size = " + valArr.length);
					// Any entry without exactly five fields is removed, so a malformed value fails
					// only once.
					if ((valArr != null) && (valArr.length == 5)) {
						this.pricingType = Integer.parseInt(valArr[0]);
						this.pricingCount = Integer.parseInt(valArr[1]);
						this.pricingDesc = valArr[2];
						this.pricingUsed = Integer.parseInt(valArr[3]);
						// The first eight characters of the stored time must equal today's
						// yyyyMMdd for types 1, 3 and 4.
						String pricingDate = valArr[4].substring(0, 8);
						String pricingHour = valArr[4];
			
						String maxLocCheck = "5";
						try {
							maxLocCheck = this.settings.getString("MaxLocCheck", "5");
						} catch (Exception e) {}
						// Types 0, 2, 7 and 8 never use the cache. Type 5 is accepted without
						// changing the entry. Types 1, 3 and 4 need a same-day entry, 6 and 100
						// need remaining uses, and 101 needs the same getCurrentTime value. Every
						// accepted type except 5 also needs fewer than MaxLocCheck local uses,
						// default 5.
						switch (this.pricingType) {
						case 0:
						case 2:
						case 7:
						case 8:
							return false;
						case 1:
						case 3:
						case 4:
							String nowDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
							if ((this.pricingUsed < Integer.parseInt(maxLocCheck)) && (nowDate.equals(pricingDate))) {
								break;
							}
							return false;
						case 5:
							if (!this.settings.getBoolean("tip"))
								showDialog(1001);
							else
								finishWithResult(-1);
							return true;
						case 6:
						case 100:
							if ((this.pricingCount > 0) && (this.pricingUsed < Integer.parseInt(maxLocCheck))) {
								break;
							}
							return false;
						case 101:
							String hourNow = AmountFormatter.getCurrentTime();
							if ((this.pricingUsed < Integer.parseInt(maxLocCheck)) && (hourNow.equals(pricingHour)))
								break;
							return false;
						default:
							return false;
						}
						// Writes the entry back with one fewer remaining use and one more local
						// use. For "6|3|d|1|t" with MaxLocCheck 5, the check passes and the entry
						// becomes "6|2|d|2|t".
						StringBuilder localStringBuilder = new StringBuilder();
						localStringBuilder.append(this.pricingType);
						localStringBuilder.append("|");
						localStringBuilder.append(this.pricingCount - 1);
						localStringBuilder.append("|");
						localStringBuilder.append(this.pricingDesc);
						localStringBuilder.append("|");
						localStringBuilder.append(1 + this.pricingUsed);
						localStringBuilder.append("|");
						localStringBuilder.append(pricingHour);
						this.settings.putString(cacheKey, localStringBuilder.toString());
						// The "tip" setting decides whether the notice dialog appears. When it is
						// set, the activity finishes at once with success.
						if (!this.settings.getBoolean("tip"))
							showDialog(1001);
						else
							finishWithResult(-1);
						valOut = true;
					} else {
						this.settings.remove(cacheKey);
						valOut = false;
					}
				} else {
					valOut = false;
				}
			}
		}
		
		return valOut;
	}
	
  	/**
  	 * Sends the payment for payInfo's order with the selected fee, acId and the current
  	 * finalPrice, so the channel discount must already be applied. prepare() runs before the
  	 * request is passed to PayService.
  	 */
  	final void submitPay(){
  		PayRequest payRequest = new PayRequest();
  		payRequest.setOrderId(this.payInfo.getOrderId());
  		payRequest.setFeeId(this.selectedFee.getFeeId());
  		payRequest.setExOrderNo(this.exOrderNo);
  		payRequest.setAcId(this.acId);
  		payRequest.setPrice(this.finalPrice);
  		payRequest.prepare();

  		PayService.getInstance().pay(this, payRequest, new PayCallback(this, this, ResourceUtil.getIdentifier(this, "string", "pay_paying")));
  	}
  	
  	/**
  	 * Takes the text between the first <respCode> and </respCode> tags of the UPOMP result. "0000"
  	 * maps to 0, "0001" maps to 99, and anything else, including no result, maps to -1.
  	 * onActivityResult treats these as success, user cancel and failure.
  	 */
  	private static int parseHanXinResult() {
		Logger.log("PayActivity", "HanXinCallBack()", "start dealwith HanXin CallBack");
		HanXinResult result = new HanXinResult();
		String str = UPOMP.getPayResult();
		String s1 = null;
		if(!AmountFormatter.isEmpty(str) && !AmountFormatter.isEmpty("<respCode>") && !AmountFormatter.isEmpty("</respCode>")) 
		{
			int k = str.indexOf("<respCode>");
			int l = "<respCode>".length();
			int i1 = str.indexOf("</respCode>");
			s1 = str.substring(k + l, i1);
		}
		result.setRespCode(s1);
		if(result.getRespCode() != null && result.getRespCode().equals("0000"))
			return 0;
		return result.getRespCode() == null || !result.getRespCode().equals("0001") ?-1:99;
	}
  	
  	final void showPayFailed(){
		Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		finishWithResult(0);
	}
  	
  	/**
  	 * Filters payInfo's channel list and also sets hasSyncPayType. Channels 4 and 5 are kept only
  	 * if PayConfigLoader accepts the discounted amount. For a price of 150 at discount 85, 127.5
  	 * is truncated to 127, and a result of 0 is raised to 1.
  	 */
  	final ArrayList getAvailablePayTypes(){
		this.hasSyncPayType = false;
		ArrayList list = new ArrayList();
		ArrayList payAccounts = this.payInfo.getPayAccountList();

		for (int i = 0; i < payAccounts.size(); i++) {
			PayAccount localPayAccount = (PayAccount)payAccounts.get(i);
			if (localPayAccount.getPayAccount() == 7){
				this.hasSyncPayType = true;
			}
			if ((localPayAccount.getPayAccount() == 5) || (localPayAccount.getPayAccount() == 4)) {
				int payment = this.finalPrice;
				// Non-zero fee types are charged at the fee's own price, not at finalPrice.
				if (this.selectedFee.getFeeType() != 0)
					payment = this.selectedFee.getPrice();

				int k = (int)(payment * localPayAccount.getDiscount() / 100.0F);
				if (k == 0)
					k = 1;
				if (!PayConfigLoader.getInstance(this).isAmountSupported(this, k))
					continue;
			}
			if (PayAccount.isSupportedType(localPayAccount.getPayAccount()))
				list.add(localPayAccount);
		}
		return list;
	}

	/**
	 * Always points to tempzip/temp.zip under the app files directory and creates the directory
	 * and file when missing. It returns an empty string only when creating the file fails, so
	 * repeated calls give the same path.
	 */
	static String createTempZipPath()
	{
		StringBuffer dirPath = new StringBuffer(PayApp.getInstance().getContext().getFilesDir().getAbsolutePath() + "/tempzip");
		File dir = new File(dirPath.toString());
		if (!dir.exists())
			dir.mkdir();
		StringBuffer zipPath = dirPath.append("/temp.zip");
		File zipFile = new File(zipPath.toString());
		String res = "";
		if (!zipFile.exists()) {
			try {
				zipFile.createNewFile();
				res = zipPath.toString();
			} catch (IOException localIOException) {
				return res;
			}

		} else {
			res = zipPath.toString();
		}

		return res;
	}
  	
  	/**
  	 * Chooses the channel for the one-tap button in priority order. The balance channel comes
  	 * first if the balance covers the discounted price. Next is last_pay_type, saved by onDestroy.
  	 * Then channels 5, 4 and 3 within their maximum amounts, and finally 1 or 9 if their related
  	 * app is installed. With no match, the normal pay button shows instead.
  	 */
  	final void updateFastPay() {	    
		int lastPayType = this.settings.getInt("last_pay_type", -1);
		
		Map map = buildPayTypeMap();
		if (map.containsKey(Integer.valueOf(7))) {
			int discount = ((PayAccount)map.get(Integer.valueOf(7))).discount;
			// Discounted cost of the balance channel. For a price of 1000 at discount 90 the cost
			// is 900, so a balance of 900 or more selects channel 7.
			int localBalance = (this.selectedFee.getFeeType() == 0 ? this.finalPrice : this.selectedFee.getPrice()) * discount / 100;
			if ((this.balance > 0) && (this.balance >= localBalance)) {
				this.payButton.setVisibility(View.GONE); 
				this.fastPayLayout.setVisibility(View.VISIBLE);
				this.selectedPayType = ((PayAccount)map.get(Integer.valueOf(7)));
				this.fastPayButton.setText(((PayAccount)map.get(Integer.valueOf(7))).payAccountDesc + "支付");
				bindPayType(this.selectedPayType);
				return;
			}
		}

		// A remembered channel 4 or 5 is dropped when PayConfigLoader rejects its discounted
		// amount, which sends the choice to the fallback order below.
		if (((map.containsKey(Integer.valueOf(5))) && (lastPayType == 5)) || ((map.containsKey(Integer.valueOf(4))) && (lastPayType == 4))) {
			PayAccount localPayAccount = (PayAccount)map.get(Integer.valueOf(lastPayType));
			int payment = this.finalPrice;
			if (this.selectedFee.getFeeType() != 0)
				payment = this.selectedFee.getPrice();

			int k = (int)(localPayAccount.getDiscount() * payment / 100.0F);
			if (k == 0)
				k = 1;

			if (!PayConfigLoader.getInstance(this).isAmountSupported(this, k))
				lastPayType = -1;
		}

		if ((lastPayType != -1) && (map.containsKey(Integer.valueOf(lastPayType)))) {
			this.payButton.setVisibility(View.GONE);
			this.fastPayLayout.setVisibility(View.VISIBLE);
			this.selectedPayType = ((PayAccount)map.get(Integer.valueOf(lastPayType)));
			this.fastPayButton.setText(((PayAccount)map.get(Integer.valueOf(lastPayType))).payAccountDesc + "支付");
			bindPayType(this.selectedPayType);
		} else {
			PayAccount fastPayAccount = null;
			if (map.containsKey(Integer.valueOf(5))) {
				// The fallback checks use selectedFee.getPrice() even for fee type 0, and channel
				// 3 is compared against the card maximum instead of the general maximum.
				int k = (int)(((PayAccount)map.get(Integer.valueOf(5))).discount * this.selectedFee.getPrice() / 100.0F);
				if ((k == 0 ? 1 : k) <= PayConfigLoader.getInstance(this).getMaxAmount(this))
					fastPayAccount = ((PayAccount)map.get(Integer.valueOf(5)));
			}
			if ((fastPayAccount == null) && (map.containsKey(Integer.valueOf(4)))) {
				int k = (int)(((PayAccount)map.get(Integer.valueOf(4))).discount * this.selectedFee.getPrice() / 100.0F);
				if ((k == 0 ? 1 : k) <= PayConfigLoader.getInstance(this).getMaxAmount(this))
					fastPayAccount = ((PayAccount)map.get(Integer.valueOf(4)));
			}
			if ((fastPayAccount == null) && (map.containsKey(Integer.valueOf(3)))) {
				int k = (int)(((PayAccount)map.get(Integer.valueOf(3))).discount * this.selectedFee.getPrice() / 100.0F);
				if ((k == 0 ? 1 : k) <= PayConfigLoader.getInstance(this).getCardMaxAmount())
					fastPayAccount = ((PayAccount)map.get(Integer.valueOf(3)));
			}
			if (fastPayAccount == null) {
				if ((map.containsKey(Integer.valueOf(1))) && (DeviceUtil.isAppInstalled(this, "com.alipay.android.app")))
					fastPayAccount = ((PayAccount)map.get(Integer.valueOf(1)));
				else if ((map.containsKey(Integer.valueOf(9))) && (DeviceUtil.isAppInstalled(this, "com.tenpay.android.service")))
					fastPayAccount = ((PayAccount)map.get(Integer.valueOf(9)));
			}
			this.selectedPayType = fastPayAccount;
			if (this.selectedPayType != null) {
				this.payButton.setVisibility(View.GONE);
				this.fastPayLayout.setVisibility(View.VISIBLE);
				this.fastPayButton.setText(this.selectedPayType.payAccountDesc + "支付");
				bindPayType(this.selectedPayType);
			} else {
				this.payButton.setVisibility(View.VISIBLE);
				this.fastPayLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Maps each channel code in payTypes to its PayAccount. A repeated code keeps the last entry.
	 */
	private Map buildPayTypeMap() {
		HashMap localHashMap = new HashMap();
		Iterator localIterator = this.payTypes.iterator();

		while (localIterator.hasNext()) {
			PayAccount localPayAccount = (PayAccount)localIterator.next();
			localHashMap.put(Integer.valueOf(localPayAccount.payAccount), localPayAccount);
		}
		return localHashMap;
	}

	/**
	 * resetChargePoint, resetPrice and clearSignValue each return the value they store, so a
	 * caller can reset a field inside an expression.
	 */
	static int resetChargePoint(PayActivity activity)
	{
		activity.chargePoint = 1;
		return 1;
	}

	static int resetPrice(PayActivity activity)
	{
		activity.price = 0;
		return 0;
	}

	static String clearSignValue(PayActivity activity)
	{
		activity.signValue = null;
		return null;
	}

	/**
	 * Fetches the resource package for this item and records the outcome in PayApp.resourceState.
	 * It sets 1 when the package is unpacked or the server answers 204, and 99 on any other
	 * status, an I/O error or a rejected archive.
	 */
	static void downloadResources(PayActivity activity)
	{
		InputStream input = null;
		FileOutputStream output = null;
		StringBuffer urlBuffer = new StringBuffer("http://config.vendor.example:8888/qryConfig/payment/notifyCallBackUrl");
		String channel = PayApp.getInstance().getChannel();
		VersionConfig.init();
		String generalVer = VersionConfig.getGeneralVersion("Version");
		VersionConfig.init();
		String innerVer = VersionConfig.getInnerVersion("Version");
		Logger.log("PayActivity", "getResourceUrl()", "channel = " + channel + "  generalVer = " + generalVer + "  innerVer = " + innerVer);
		StringBuffer versionBuffer;
		// A channel other than "general" sends channelid plus channelversion, or innerversion when
		// no general version is known. The general channel sends outdefversion or innerversion.
		// terminalid and waresid are appended in every case.
		if (!channel.equals("general")) {
			StringBuffer channelBuffer = urlBuffer.append("?channelid=").append(channel);
			versionBuffer = generalVer != null && !TextUtils.isEmpty(generalVer) ? channelBuffer.append("&channelversion=").append(generalVer)
					: channelBuffer.append("&innerversion=").append(innerVer);
		} else {
			versionBuffer = generalVer != null && !TextUtils.isEmpty(generalVer) ? urlBuffer.append("?outdefversion=").append(generalVer)
					: urlBuffer.append("?innerversion=").append(innerVer);
		}
		StringBuffer resourceUrl = versionBuffer.append("&terminalid=").append(ListJsonUtils.getDeviceId(activity)).append("&waresid=").append(activity.waresId);
		Logger.log("PayActivity", "getResourceUrl()", "ResourceUrl = " + resourceUrl.toString());
		HttpGet get = new HttpGet(resourceUrl.toString());
		try {
			HttpResponse response = new DefaultHttpClient().execute(get);
			Logger.log("PayActivity", "getResourcesFile()", "get Res StatusCode = " + response.getStatusLine().getStatusCode() + "(200: download 204:SUCCESS other: fail)");
			if (response.getStatusLine().getStatusCode() == 200) {
				output = new FileOutputStream(createTempZipPath());
				input = response.getEntity().getContent();
				// This exception is not one of the caught types, so it leaves the method after the
				// finally block closes the streams.
				if (input == null) {
					throw new RuntimeException("stream is null");
				}
				byte[] buffer = new byte[1024];
				while (true) {
					int read = input.read(buffer);
					// Copies in 1024-byte chunks until read returns 0 or -1.
					if (read <= 0) {
						break;
					}
					output.write(buffer, 0, read);
				}
				String absolutePath = PayApp.getInstance().getContext().getFilesDir().getAbsolutePath();
				File zipFile = new File(createTempZipPath());
				// The archive is checked before unpacking. If any entry would land outside the
				// files directory, the file is deleted and the state set to 99 without unpacking.
				if (!entriesStayInside(zipFile, absolutePath)) {
					zipFile.delete();
					PayApp.resourceState = 99;
					return;
				}
				DeviceUtil.unzip(zipFile, absolutePath);
				Logger.log("PayActivity", "getResourcesFile()", "upZipFile success!!!!");
				zipFile.delete();
				// The resource file is parsed only if the unpacked package contained it.
				if (new File(ResourceUtil.getResourcePath()).exists()) {
					ResourceParser.parse(ResourceUtil.getResourcePath());
				}
				PayApp.resourceState = 1;
			} else if (response.getStatusLine().getStatusCode() == 204) {
				PayApp.resourceState = 1;
			} else {
				PayApp.resourceState = 99;
			}
		} catch (ClientProtocolException e) {
			PayApp.resourceState = 99;
		} catch (IOException e) {
			PayApp.resourceState = 99;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				PayApp.resourceState = 99;
			}
		}
	}

	/**
	 * Resolves each entry name against baseDir to a canonical path and requires it to start with
	 * the canonical base plus a separator. For example, an entry "../x" resolves to the parent
	 * directory and fails the check. The ZipFile is closed in every case.
	 */
	private static boolean entriesStayInside(File zipFile, String baseDir) throws IOException
	{
		String basePath = new File(baseDir).getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String target = new File(baseDir, entries.nextElement().getName()).getCanonicalPath();
				if (!target.startsWith(basePath)) {
					return false;
				}
			}
		} finally {
			zip.close();
		}
		return true;
	}

	/**
	 * Shown when a quickcharge link is used while isActive is false. It cannot be cancelled by
	 * back, and its two buttons go to StatConfirmListener and StatCancelListener.
	 */
	public final void showActivateWarning()
	{
		new AlertDialog.Builder(this).setTitle(ResourceUtil.getString("pay_client_title")).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setCancelable(false).setMessage(ResourceUtil.getIdentifier(this, "string", "pay_yingyongdou_warn")).setPositiveButton(ResourceUtil.getIdentifier(this, "string", "pay_btn_sure"), new StatConfirmListener(this)).setNegativeButton(ResourceUtil.getIdentifier(this, "string", "pay_btn_cancel"), new StatCancelListener(this)).show();
	}
	
	/**
	 * Sets the result for the calling app and finishes. If either stored key is missing or
	 * unreadable, the result is 0 whatever was requested. Otherwise the result is returned with an
	 * intent whose signvalue is DesProxy.a applied to "exOrderNo&result" and the two keys, for
	 * example "A1&-1".
	 */
	public final void finishWithResult(int result)
	{
		this.resultCode =result;
		String privateKey = ""; String moduleKey = "";
		try
		{
			privateKey = this.keyStore.getString("AppRespKey", "");
			moduleKey = this.keyStore.getString("AppModKey", "");
		}
		catch (Exception e)
		{
			privateKey = "";
			moduleKey = "";
		}
		if ((TextUtils.isEmpty(privateKey)) || (TextUtils.isEmpty(moduleKey))) {
			setResult(0);
		} else {
			Intent navigate = new Intent();
			String nunTemp = this.exOrderNo + "&" + result;
			
			navigate.putExtra("signvalue", DesProxy.a(nunTemp, privateKey, moduleKey));
			navigate.putExtra("resultinfo", "");
			
			setResult(result, navigate);
		}
		finish();
	}
	
	/**
	 * Stores the new balance and refreshes its text. showMsg adds the charge-success toast.
	 */
	public final void freshAccountInfo2(int newBalance, boolean showMsg)
	{
		Logger.log("PayActivity", "freshAccountInfo()", "start fresh account info");
		balance = newBalance;
		
		if(showMsg) {
			Toast.makeText(this, ResourceUtil.getIdentifier(this, "string", "pay_card_charge_succ"), Toast.LENGTH_SHORT).show();
		}
		
		updateBalanceText();
	}
	
	/**
	 * Polls the payment result only when payInfo.syncFlag is 1, using transId, the same retry and
	 * delay settings as query, and message 2. Any other flag shows "支付请求已提交" and finishes with -1
	 * without polling.
	 */
	public final void queryPayResult2(DateRangeChecker paramg)
	{
		boolean isSyncResp = true;
		if(null != paramg) {
			startDate = new Date();
		}
		Logger.log("PayActivity", "queryPayResult()", "start query payResult");
		if (payInfo.syncFlag == 1)
		{
			isSyncResp = true;
		}
		else
		{
			isSyncResp = false;
		}
		Logger.log("PayActivity", "queryPayResult()", "all pay type is synchronous value: isSyncResp =" + isSyncResp);
		if (isSyncResp)//同步支付
		{
			PayQueryRequest localCqOrderReqBean = new PayQueryRequest();
			localCqOrderReqBean.orderId = payInfo.transId;
			try
			{
				maxQueryTimes = Integer.parseInt(settings.getString("query_max_times", "3"));
			}
			catch (Exception localException3)
			{
				maxQueryTimes = 3;
			}
			queryTimes = maxQueryTimes;
			QueryPayResultCallback localQueryPayCallback = new QueryPayResultCallback(this, this, ResourceUtil.getIdentifier(this, "string", "pay_querying_payresult"),paramg);
			queryHandler.setRequest(localCqOrderReqBean);
			queryHandler.setCallback(localQueryPayCallback);
			int j;
			try
			{
				j = 1000 * Integer.parseInt(settings.getString("query_pertime_period", "5"));
			}
			catch (Exception localException5)
			{
				j = 1000 * 3;
			}
			queryHandler.setDelay(j);
			queryHandler.sendEmptyMessage(2);
		}
		else
		{
			Toast.makeText(this, "支付请求已提交", Toast.LENGTH_SHORT).show();
			finishWithResult(-1);
		}
	}
	
	/**
	 * showPaySuccess finishes with -1, which onDestroy reports as result "0"; showPayFailed
	 * finishes with 0.
	 */
	public final void showPaySuccess()
	{
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		finishWithResult(-1);
	}

	public final void setBalance(int balance)
	{
		this.balance = balance;
	}

	public final PricingResponse getPayInfo()
	{
		return this.payInfo;
	}

	/**
	 * Shows the registration prompt at most once per calendar day, tracked by lead_reg_time in
	 * yyyy-MM-dd. It appears only for inactive users whose fee type has a description or who have
	 * a balance. Other cases go straight to showPaySuccess.
	 */
	public final void checkLeadRegister()
	{
		SimpleDateFormat CQpayFormat = new SimpleDateFormat("yyyy-MM-dd");
		String datString = CQpayFormat.format(new Date());
		String cacheTime = settings.getString("lead_reg_time", "");
		String feeType = FeeInfo.describeFeeType(selectedFee.feeType);
		if (!isActive && !datString.equals(cacheTime) && (!TextUtils.isEmpty(feeType) || balance > 0)) {
			settings.putString("lead_reg_time", datString);

			String leadMsg = "";
			// lead_reg_1 is used only when both a fee description and a positive balance exist.
			// Otherwise lead_reg_2 shows, filled with the fee tip.
			if ((TextUtils.isEmpty(feeType)) || (balance <= 0)) {
				leadMsg = getString(ResourceUtil.getIdentifier(this, "string", "lead_reg_2"), new Object[] { selectedFee.feeTip });
			}
			else {
				leadMsg = getString(ResourceUtil.getIdentifier(this, "string", "lead_reg_1"));
			}
			new AlertDialog.Builder(this)
				.setTitle(ResourceUtil.getString("pay_client_title"))
				.setIcon(ResourceUtil.getDrawable("pay_title_icon"))
				.setMessage(ResourceUtil.getIdentifier(this, "string", "pay_yingyongdou_warn"))
				.setCancelable(false)
				.setMessage(leadMsg)
				.setPositiveButton(ResourceUtil.getIdentifier(this, "string", "pay_btn_sure"), new AgreementListener(this))
				.setNegativeButton(ResourceUtil.getIdentifier(this, "string", "pay_btn_cancel"), new CancelAndResetListener(this)).show();
		} else {
			showPaySuccess();
		}
	}

	public final FeeInfo getSelectedFee()
	{
		return selectedFee;
	}

	public final SessionManager getSessionManager()
	{
		return payHelper;
	}
	
	public final Preferences getSettings(){
		return this.settings;
	}
	
	/**
	 * Handles the two UPOMP return codes: 599 for a top-up and 699 for a payment. On a top-up, a
	 * user cancel or a failure returns before the superclass is called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("PayActivity", "onActivityResult()", "");
		switch (requestCode) {
		case 599:// 汉信充值回调
			int s = parseHanXinResult();
			Logger.log("PayActivity", "onActivityResult()", "HanXin CallBack Result = " + s + "(0:SUCCESS 99:User cancel  other:fail)");
			switch (s) {
			case 0:
				Logger.log("PayActivity", "onActivityResult()", "charge success");		
				canExit = true;
	
				main1Layout.setVisibility(View.VISIBLE);
				main2Layout.setVisibility(View.GONE);
	
				Toast.makeText(this, ResourceUtil.getIdentifier(this, "string", "pay_card_charge_succ"), Toast.LENGTH_SHORT).show();
				// A successful top-up adds the requested chargeAmount to the local balance without
				// asking the server. For balance 500 and chargeAmount 1000, the new balance is
				// 1500.
				int chargeAMount = balance + chargeAmount;
				freshAccountInfo2(chargeAMount, true);
				break;
			case 99:
				Logger.log("PayActivity", "onActivityResult()", "user cancel charge");
				return;
			default://其它，充值失败
				Logger.log("PayActivity", "onActivityResult()", "charge fail");
				Toast.makeText(this, ResourceUtil.getIdentifier(this, "string", "pay_card_charge_fail"), Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case 699://汉信支付回调
			int b = parseHanXinResult();
			switch (b) {
			case 0:
				Logger.log("PayActivity", "onActivityResult()", "pay success");			
				showPaySuccess();
				break;
			case 99:
				Logger.log("PayActivity", "onActivityResult()", "user cancel pay");
				finishWithResult(0);
				return;
			default://其它，支付失败
				Logger.log("PayActivity", "onActivityResult()", "pay fail");
				showPayFailed();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data); 
	}
	
	@Override
	public void onConfigurationChanged(Configuration paramConfiguration)
	{
		super.onConfigurationChanged(paramConfiguration);
		Logger.log("PayActivity", "onConfigurationChanged()", "");
	}

	/**
	 * Startup order matters. The trans flag is written first because onDestroy reads it for
	 * statistics. Then the static state is reset and the extras are checked. The local cache is
	 * tried before any network work.
	 */
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		// Mode 3 is the framework's always-hidden soft input state, so the keyboard does not open
		// with the screen.
		getWindow().setSoftInputMode(3);
		super.onCreate(paramBundle);
		Logger.log("PayActivity", "onCreate()", "");
		PayApp.getInstance().setActivity(this);
		try
		{
			String str2 = AmountFormatter.newTransFlag();
			// Removes a getDir directory of the same name, since File.delete works only when that
			// directory is empty.
			File localFile = getDir("trans_flag", 0);
			if (localFile.exists()) {
				localFile.delete();
			}
			DeviceUtil.writeFlag(str2, "trans_flag", this);
		}
		catch (Exception localException){
			StatLog.error(localException.toString());
		}
		
		Analytics.init(this);
		Analytics.getInstance(this).logEvent(101);
		isActive = false;
		activeText = "";
		encryptKey = "";
		CacheStore.getInstance().load(this);

		Intent localIntent = getIntent();
		settings = new Preferences(this);
		keyStore = new Preferences(this, "pay_tmpkeyfile");
		if (localIntent == null){
			showPayFailed();
			Logger.log("PayActivity", "onCreate()", "intent is null");
		}
		else{
			this.waresId = localIntent.getStringExtra("waresid");
			try {
			this.chargePoint = Integer.parseInt(localIntent.getStringExtra("chargepoint"));
			this.quantity = Integer.parseInt(localIntent.getStringExtra("quantity"));
			
			this.exOrderNo = localIntent.getStringExtra("exorderno");
			this.price = Integer.parseInt(localIntent.getStringExtra("price"));
			this.signValue = localIntent.getStringExtra("signvalue");
			this.keyFlag = Integer.parseInt(localIntent.getStringExtra("keyflag"));
			} catch (NumberFormatException e) {
				// a missing or non-numeric extra fails like the check below
				showPayFailed();
				return;
			}
			this.acId = localIntent.getStringExtra("acid");
			this.notifyUrl = localIntent.getStringExtra("notifyurl");
			if (this.acId == null) {
				this.acId = "";
			}
			PayApp.getInstance().setAcId(acId);
			
			appUseSeq = localIntent.getStringExtra("appuseseq");
			
			Logger.log("PayActivity", "onCreate()", "waresId:" + this.waresId);
			Logger.log("PayActivity", "onCreate()", "chargepoint:" + this.chargePoint);
			Logger.log("PayActivity", "onCreate()", "quantity:" + this.quantity);
			Logger.log("PayActivity", "onCreate()", "exorderno:" + this.exOrderNo);
			Logger.log("PayActivity", "onCreate()", "price:" + this.price);
			Logger.log("PayActivity", "onCreate()", "signValue:" + this.signValue);
			Logger.log("PayActivity", "onCreate()", "keyFlag:" + this.keyFlag);
			Logger.log("PayActivity", "onCreate()", "notifyUrl:" + this.notifyUrl);
			Logger.log("PayActivity", "onCreate()", "acid:" + this.acId);
			
			// A zero charge point, a non-positive quantity, or a missing ware id, order number or
			// signature fails the order. A zero price is allowed.
			if((TextUtils.isEmpty(this.waresId)) || (this.chargePoint == 0) || (this.quantity <= 0) || (TextUtils.isEmpty(this.exOrderNo)) || (TextUtils.isEmpty(this.signValue)))
			{
				showPayFailed();
				return;
			}
		}
		this.localCacheHit = loadLocalPricing();
		if (!this.localCacheHit){
			boolean netStatus = ListJsonUtils.isNetworkAvailable(this);
			if (!netStatus)
			{
				new AlertDialog.Builder(this).setTitle(ResourceUtil.getString("pay_client_title")).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setMessage(ResourceUtil.getIdentifier(this, "string", "pay_network_unconnent")).setCancelable(false).setNegativeButton(ResourceUtil.getIdentifier(this, "string", "pay_btn_sure"), new ExitPayListener(this)).create().show();
			}
			else{
				this.payHelper = new SessionManager(this);
				// When the stored client_version differs from this constant, all settings are
				// cleared. This includes the cache marker, so the next loadLocalPricing treats the
				// cache as empty.
				String clientVer = "3.2.35";
				String currVer = this.settings.getString("client_version", "");
				if (!clientVer.equals(currVer))settings.clear();
				// The resource download runs on its own thread while the session starts with
				// PayResultCallback.
				new ResourceLoadThread(this).start();	
				
				this.payHelper.init(new PayResultCallback(this, this,  ResourceUtil.getIdentifier(this, "string", "pay_networking")));
			}
		}
	}
	
	  /**
	   * Builds a new PayDialog on every call. Only id 1001 gets content: a notice explaining why
	   * no payment is needed, chosen by pricingType and using pricingDesc as an expiry time or
	   * pricingCount as remaining uses. Every dialog gets the back-key listener.
	   */
	  @Override
	  protected Dialog onCreateDialog(int id)
	  {
	    dialog = new PayDialog(this);
	    
	    switch (id)
	    {
	    default:
	      break;
	      
	    case 1001:
	      View localView = getLayoutInflater().inflate(ResourceUtil.getIdentifier(this, "layout", "pay_no_pay"), null);
	      ImageView localImageView = (ImageView)localView.findViewById(ResourceUtil.getIdentifier(this, "id", "pay_title1"));
	      localImageView.setImageDrawable(ResourceUtil.getDrawable("pay_title"));
	      TextView localTextView = (TextView)localView.findViewById(ResourceUtil.getIdentifier(this, "id", "tv_msg"));
	      String str = "";
	      String expireTime = ListJsonUtils.formatDate(this.pricingDesc) + "  " + ListJsonUtils.formatTime(this.pricingDesc);
	      switch (pricingType)
	      {
	      default:
	        break;
	      case 5:
	        str = "您已经买断该业务，本次消费无需再支付！";
	        break;
	      case 8:
	        str = "您已经订购了包时长业务，本次消费无需再支付！";
	        break;
	      case 3:
	        str = "您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到" + expireTime;
	        break;
	      case 4:
	        str = "您已经订购了包帐期业务，本次消费无需再支付。";
	        break;
	      case 6:
	        str = "您已经订购了包次数业务，本次消费无需再支付。\n\n您还可以使用" + this.pricingCount + "次。";
	        break;
	      case 101:
	        str = "您正在使用免费试用业务，本次消费无需支付。\n\n您可以免费试用到" + expireTime;
	        break;
	      case 100:
	        str = "您正在使用免费试用业务，本次消费无需支付。\n\n您还可以免费试用" + this.pricingCount + "次。";
	      }
	      
	      // Types with no message (0, 1, 2, 7 and others) finish with success.
	      if (str.equals("")) {
				finishWithResult(-1);
	      }
	      
	      localTextView.setText(str);
	      dialog.setContentView(localView);
	      
	      Button localButton = (Button)localView.findViewById(ResourceUtil.getIdentifier(this, "id", "btn_sure"));
	      CheckBox localCheckBox = (CheckBox)localView.findViewById(ResourceUtil.getIdentifier(this, "id", "rb_tip"));
	      localButton.setOnClickListener(new TipCheckListener(this, localCheckBox));
	      break;
	    }
	    
	    if (dialog != null)
	    {
	      dialog.setOnKeyListener(new BackKeyListener(this));
	    }
	    return dialog;
	  }
	
	  /**
	   * Ends the session and sends one statistics record for this payment. The token comes from
	   * DesProxy.a over chargePoint, appUseSeq and the trans flag. Order details and the
	   * last-channel preferences are written only for a network-priced order that has an order id.
	   */
	  @Override
	  protected void onDestroy()
	  {
		super.onDestroy();
		if(this.payHelper != null) {
			this.payHelper.endSession();
			sessionKey = "";
		}
		
		int finishCode = this.resultCode;
		
		StatInfo statInfoSend = new StatInfo();
		statInfoSend.transFlag = DeviceUtil.readFlag(this, "trans_flag");
		statInfoSend.appUseSeq = this.appUseSeq;
		statInfoSend.waresId = this.waresId;
		statInfoSend.chargePoint = this.chargePoint;
		statInfoSend.acId = this.acId;

		String encKey = statInfoSend.chargePoint + statInfoSend.appUseSeq + statInfoSend.transFlag;
		statInfoSend.token = DesProxy.a(encKey);
		this.payToken = statInfoSend.token;
	
		if(finishCode == -1) {
			statInfoSend.result = "0";
		}else{
			statInfoSend.result = "1";
		}
		if(localCacheHit) {
			statInfoSend.localPricing = 1;
		}else{
			statInfoSend.localPricing = 0;
			String orderId = null;
			if(payInfo != null) {
				orderId = payInfo.getOrderId();
			}
			if(!TextUtils.isEmpty(orderId)) {
				statInfoSend.orderId = orderId;
				statInfoSend.hasOrder = 1;
				statInfoSend.feeType = selectedFee.feeType;
				statInfoSend.price = this.finalPrice;
				statInfoSend.payType = this.payType;
			
				// Only a successful order updates last_pay_type, which updateFastPay reads next
				// time. Channels 2, 11 and 8 also store fastPayTypeKey under their own key, which
				// PayTypeClickListener restores for fast-pay clicks.
				if("0".equals(statInfoSend.result)) {
					this.settings.putInt("last_pay_type", this.payType);
					if(payType == 2) {
						settings.putString("shenzhou_fast_pay_type", fastPayTypeKey);
					}else if(payType == 11){
						settings.putString("gaoyang_fast_pay_type", fastPayTypeKey);
					}else if(payType == 8){
						settings.putString("gamecard_fast_pay_type", fastPayTypeKey);
					}
				}
			}else{
				statInfoSend.hasOrder = 0;
			}
		}
		StatSender.send(this, statInfoSend);
		Analytics.getInstance(this).setToken(payToken);
		Analytics.getInstance(this).setWaresId(waresId);
		Analytics.getInstance(this).commit();
	}

	/**
	 * A first back press, with no repeat, opens the exit confirmation while canExit is true. Other
	 * keys, repeats, and back while canExit is false return false without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
	        if(canExit) {
				new AlertDialog.Builder(this).setTitle(ResourceUtil.getString("pay_client_title")).setIcon(ResourceUtil.getDrawable("pay_title_icon")).setMessage(ResourceUtil.getIdentifier(this, "string", "pay_is_exit")).setCancelable(false).setPositiveButton(ResourceUtil.getIdentifier(this, "string", "pay_btn_sure"), new ExitConfirmListener(new BackKeyListener(this))).setNegativeButton(ResourceUtil.getIdentifier(this, "string", "pay_btn_cancel"), new ExitCancelListener(new BackKeyListener(this))).show();
				res = true;
	        }
		}
		return res;
	}
	
	/**
	 * Clickable span that carries a link's href as an action word and sends the click to the
	 * matching panel. Unknown actions do nothing.
	 */
	final class PayLinkSpan extends ClickableSpan
  	{
  		private String action;
  		private TaocanInfo orderRequest;
  		private ActivityInfo payRequest;
  		final PayActivity activity = PayActivity.this;

  		PayLinkSpan(String strAction){
  			this.action = strAction;
  		}

  		@Override
  		public final void onClick(View paramView){
  			if ("usermanager".equals(this.action)) {
  				Analytics.getInstance(PayActivity.this).logEvent(202);
  				new SpanPayTask(this, PayActivity.this).start();
  			} else {
	  			// quickcharge needs an active account; when inactive it shows the warning and
	  			// returns. usercharge opens the top-up panel either way and clears
	  			// pricingDialogShown.
	  			if ("usercharge".equals(this.action) || "quickcharge".equals(this.action)) {
	  			    if("quickcharge".equals(action) && !PayActivity.isActive)
	  			    {
					    showActivateWarning();
					    return;		  				    		  			    
	  			    }
	  				pricingDialogShown = false;
					dialogHelper = new SpanNewItemPanel(this, PayActivity.this, main2Layout);
					dialogHelper.showChargeUi();
					return;
				}
	
	  			if ("queryconsume".equals(this.action)) {
	  				Analytics.getInstance(PayActivity.this).logEvent(208);
					new LoadingPanel(this, PayActivity.this, tab2Layout).loadFirstPage();
					return;
				}
	  			if ("taocaolink".equals(this.action)) {
					Analytics.getInstance(PayActivity.this).logEvent(209);
					ResultPanel localfbbOrderAction = new ResultPanel(this, PayActivity.this, main2Layout, this.orderRequest);
					localfbbOrderAction.show3();
					return;
	  			}
	  			if (!"activitylink".equals(this.action)) {
	  				return;
	  			}
				Analytics.getInstance(PayActivity.this).logEvent(211);
				ContentViewSwitcher fbbActivityAction = new ContentViewSwitcher(this, PayActivity.this, main2Layout,this.payRequest);
				fbbActivityAction.show();
	  		}
	  	}
  	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Logger.log("PayActivity", "onPause()", "");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Logger.log("PayActivity", "onRestart()", "");
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle paramBundle)
	{
		super.onRestoreInstanceState(paramBundle);
		Logger.log("PayActivity", "onRestoreInstanceState()", "");
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle paramBundle){
		super.onSaveInstanceState(paramBundle);
		Logger.log("PayActivity", "onSaveInstanceState()", "");
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		Logger.log("PayActivity", "onStart()", "");
	}

	@Override
	protected void onStop(){
		super.onStop();
		Logger.log("PayActivity", "onStop()", "");
	}
	
	/**
	 * Starts payment through one channel. The channel code comes from the clicked view's tag, set
	 * by showPayTypeList or bindPayType. A non-null fastPayKey marks a fast-pay button and lets
	 * channels 2, 8 and 11 restore the saved denomination.
	 */
	final class PayTypeClickListener implements View.OnClickListener{
		private PayAccount payAccount;
		private String fastPayKey;
		final PayActivity activity = PayActivity.this;

		public PayTypeClickListener(PayAccount payAccount)
		{
			this.payAccount = payAccount;
		}

		public PayTypeClickListener(PayAccount payAccount, String fastPayKey)
		{
			this.payAccount = payAccount;
			this.fastPayKey = fastPayKey;
		}
		
		@Override
		public final void onClick(View paramView){
			if (this.fastPayKey != null) {
				Analytics.getInstance(PayActivity.this).logEvent(212, this.fastPayKey);
			}
			loadRegFeeTypes(PayActivity.this);

			int i = ((Integer)paramView.getTag()).intValue();
			// Applies the channel discount with integer division. For price 100, quantity 3 and
			// discount 85, finalPrice is 100*3*85/100 = 255.
			if (selectedFee.getFeeType() == 0)
				finalPrice = (price * quantity * this.payAccount.getDiscount() / 100);
			else
				if (this.payAccount != null) {
					finalPrice = (selectedFee.getPrice() * quantity * this.payAccount.getDiscount() / 100);
				}

			// Very small prices or discounts can truncate to 0, so the charge is raised to at
			// least 1.
			if (finalPrice <= 0) {
				finalPrice = 1;
			}
			payType = i;
			Analytics.getInstance(PayActivity.this).logEvent(302, "" + PayActivity.this.payType);
			switch (i) {
			case 1:
				AlipayOrder aliRequest = new AlipayOrder();
				aliRequest.subject = payInfo.getContent();
				aliRequest.body = payInfo.getPayName();
				// Sends the amount in 元 with two decimals, so 255 becomes "2.55". The merchant
				// order number is the order id followed directly by the fee id.
				aliRequest.amount = String.format("%2.2f", new Object[] { Double.valueOf(finalPrice / 100.0D) });
				aliRequest.orderNo = (payInfo.getOrderId() + selectedFee.getFeeId());
				new AlipayTaskCallback(this, PayActivity.this, aliRequest).start();
				break;
			case 2:
				ShenzhoufuPayRequest q1Request = new ShenzhoufuPayRequest();
				q1Request.orderFee = finalPrice;
				q1Request.payFee = finalPrice;
				q1Request.feeId = selectedFee.getFeeId();
				q1Request.orderId = payInfo.getOrderId();
				ShenzhoufuHandler localShenzhoufuHandler = new ShenzhoufuPayTask(this, PayActivity.this, main2Layout, this.payAccount.getPayAccountDesc(), q1Request);
				if (!TextUtils.isEmpty(this.fastPayKey)) {
					String shenzhou_key = settings.getString("shenzhou_fast_pay_type", "");
					localShenzhoufuHandler.setSelectedDeno(shenzhou_key);
				}
				localShenzhoufuHandler.show4();
				break;
			case 3:
				new LiandongPayTask(this, PayActivity.this, main2Layout, this.payAccount.getPayAccountDesc(), finalPrice, payInfo.getOrderId(), selectedFee.getFeeId()).start();
				break;
			case 4:
			case 5:
				// Channels 4 and 5 share one task, and the channel code is passed in both of the
				// last two arguments.
				new HuajianPayTask(this, PayActivity.this, main2Layout, this.payAccount.getPayAccountDesc(), finalPrice, i, i).handle();
				break;
			case 7:
				// The balance channel always shows the confirmation dialog first.
				payByYingyongdou(PayActivity.this, true);
				break;
			case 8:
				GamecardRequest gamecReq = new GamecardRequest();
				gamecReq.price = finalPrice;
				gamecReq.feeId = selectedFee.getFeeId();
				gamecReq.orderId = payInfo.getOrderId();
				GamecardPayHandler gameHandler = new BankPayTask(this, PayActivity.this, main2Layout, this.payAccount.getPayAccountDesc(), gamecReq);
				if (!TextUtils.isEmpty(this.fastPayKey)) {
					String game_key = settings.getString("gamecard_fast_pay_type", "");
					gameHandler.setFastPayType(game_key);
				}
				gameHandler.start();
				break;
			case 9:
					TenPayOrderRequest payReq = new TenPayOrderRequest();
					payReq.price = finalPrice;
					payReq.desc = payInfo.waresTitle + " " + payInfo.waresDesc;
					payReq.feeId = selectedFee.getFeeId();
					payReq.orderId = payInfo.getOrderId();
					new TenPayTask(this, PayActivity.this, payReq).startTenPay();
				break;
			case 11:
				GaoyangRequest localGaoyangReq = new GaoyangRequest();
				localGaoyangReq.price = finalPrice;
				localGaoyangReq.payAmount = finalPrice;
				localGaoyangReq.feeId = selectedFee.getFeeId();
				localGaoyangReq.orderId = payInfo.getOrderId();
				GaoyangPayHandler localGaoyangHandler = new PayPluginTask(this, PayActivity.this, main2Layout, this.payAccount.getPayAccountDesc(), localGaoyangReq);
				if (!TextUtils.isEmpty(this.fastPayKey)) {
					String gaoyang_key = settings.getString("gaoyang_fast_pay_type", "");
					localGaoyangHandler.setFastPayType(gaoyang_key);
				}
				localGaoyangHandler.start();
				break;
			case 12:
				String productStr = payInfo.getContent() + " " + payInfo.getPayName();
				new HanxinPayTask(this, PayActivity.this, productStr, payInfo.getOrderId(), selectedFee.getFeeId(), finalPrice).startPay();
				break;
			default:
				break;
			}
		}
	}
	
}
