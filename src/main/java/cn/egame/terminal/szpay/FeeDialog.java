/*
 * Shows the card-recharge dialog, where the player picks a card carrier, chooses one of that
 * carrier's face values and enters the card number and password. onCreate looks up every view by
 * resource name, wires the click listeners and calls updateCarrierSelection once. After that, each
 * carrier listener sets carrier and calls updateCarrierSelection again, which highlights the
 * chosen carrier and rebuilds the visible amount buttons. The package-visible fields are the state
 * the listeners read. updateCarrierSelection needs onCreate to have run first, because it uses the
 * views found there.
 */
package cn.egame.terminal.szpay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class FeeDialog extends Dialog {

	/**
	 * Resource id names of the seven amount buttons, in the same order and count as amountButtons;
	 * onCreate pairs them by index, so both must change together.
	 */
	private static final String[] amountIdNames = { "card_ten",
		"card_twenty", "card_thirty", "card_fifty", "card_hundred",
		"card_three_hundred", "card_five_hundred" };

	private View cmCardView;
	private View cuCardView;
	private View ctCardView;
	/**
	 * Filled in onCreate; which value a button stands for is decided by comparing its text with
	 * Denomination labels, not by its index.
	 */
	Button[] amountButtons = new Button[7];
	EditText cardNumberInput;
	EditText cardPwdInput;
	private View confirmView;

	Context context;
	int gameId;
	String gameUserId;
	int money;
	String channelId;
	SzpayListener callback;
	CardCarrier carrier;

	public FeeDialog(Context context, int gameId,
			String gameUserId, int money, String channelId,
			SzpayListener listener) {
		// The theme is looked up by name in the host app's package at run time, like every layout,
		// view and drawable in this dialog.
		super(context, context.getResources().getIdentifier(
				"egame_dialog_theme", "style", context.getPackageName()));
		// Back and outside touches do not close the dialog; in this code it closes through the
		// close control or through a payment result.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.context = context;
		this.gameId = gameId;
		this.gameUserId = gameUserId;
		this.money = money;
		this.channelId = channelId;
		this.callback = listener;

		// China Mobile is preselected, and onCreate displays it through updateCarrierSelection.
		carrier=CardCarrier.CARD_CHINA_MOBILE;
	}

	final void updateCarrierSelection() {
		if (carrier == CardCarrier.CARD_CHINA_MOBILE) {
			cmCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_listseled", "drawable",
							context.getPackageName()));
			cuCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_list_selector", "drawable",
							context.getPackageName()));
			ctCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_list_selector", "drawable",
							context.getPackageName()));
			this.showDenominations(Denomination.getMobileValues());
		} else if (carrier == CardCarrier.CARD_CHINA_UNICOM) {
			cmCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_list_selector", "drawable",
							context.getPackageName()));
			cuCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_listseled", "drawable",
							context.getPackageName()));
			ctCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_list_selector", "drawable",
							context.getPackageName()));
			this.showDenominations(Denomination.getUnicomValues());

		} else if (carrier == CardCarrier.CARD_CHINA_TELECOM) {
			cmCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_list_selector", "drawable",
							context.getPackageName()));
			cuCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_list_selector", "drawable",
							context.getPackageName()));
			ctCardView.setBackgroundResource(context.getResources()
					.getIdentifier("egamewebfee_listseled", "drawable",
							context.getPackageName()));
			this.showDenominations(Denomination.getTelecomValues());

		}

	}

	/**
	 * Hides and deselects every amount button, then shows each button whose text matches a
	 * denomination from the given list worth at least money. Example: with money 40 and the
	 * telecom list 20, 30, 50, 100, only the 50元 and 100元 buttons become visible. Any earlier
	 * amount choice is lost on every carrier switch.
	 */
	private void showDenominations(Denomination[] denoms) {
		for (Button btn : amountButtons) {
			btn.setVisibility(View.GONE);
			btn.setSelected(false);
		}
		for (Denomination d : denoms) {
			if (d.getValue() >= money) {
				for (Button btn : amountButtons) {
					if (d.getLabel().equals(btn.getText().toString())) {
						btn.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(context.getResources().getIdentifier(
				"egameonlinefee", "layout", context.getPackageName()));

		View closeView = findViewById(context.getResources().getIdentifier(
				"close", "id", context.getPackageName()));
		closeView.setOnClickListener(new DialogCancelListener(this));

		// 充值金额
		TextView text = (TextView) findViewById(context.getResources()
				.getIdentifier("charge_money", "id", context.getPackageName()));
		// Html.fromHtml lets the amount itself render in red inside the label.
		text.setText(Html.fromHtml("本次充值金额：<font color='red'>"
				+ money + "</font>元"));

		// 中国移动图标
		cmCardView = findViewById(context.getResources().getIdentifier(
				"cm_card", "id", context.getPackageName()));
		cmCardView.setOnClickListener(new CmCardClickListener(this));

		// 中国联通
		cuCardView = findViewById(context.getResources().getIdentifier(
				"cu_card", "id", context.getPackageName()));
		cuCardView.setOnClickListener(new CuCardClickListener(this));

		// 中国电信
		ctCardView = findViewById(context.getResources().getIdentifier(
				"ct_card", "id", context.getPackageName()));
		ctCardView.setOnClickListener(new CtCardClickListener(this));

		for (int i = 0; i < amountButtons.length; i++) {
			amountButtons[i] = (Button) findViewById(context.getResources()
					.getIdentifier(amountIdNames[i], "id",
							context.getPackageName()));
			amountButtons[i].setOnClickListener(new AmountClickListener(this));
		}

		cardNumberInput = (EditText) findViewById(context.getResources()
				.getIdentifier("card_number", "id", context.getPackageName()));

		cardPwdInput = (EditText) findViewById(context.getResources()
				.getIdentifier("card_pwd", "id", context.getPackageName()));

		confirmView = findViewById(context.getResources().getIdentifier(
				"card_confim", "id", context.getPackageName()));
		confirmView.setOnClickListener(new ConfirmClickListener(this));

		// Applies the initial carrier so the highlight and the visible amounts match it before the
		// player clicks anything.
		this.updateCarrierSelection();
	}
}
