/*
 * When confirm is clicked, checks that the fee dialog has an amount, a card number and a card
 * password. If all three are present, it starts a PayTask whose result returns through
 * PayResultListener. Missing input is reported with a toast and nothing is sent.
 */
package cn.egame.terminal.szpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

final class ConfirmClickListener implements View.OnClickListener {

	final FeeDialog dialog;

	ConfirmClickListener(FeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// 获取选中的 btn
		Button selectBtn = null;
		for (Button btn : dialog.amountButtons) {
			if (btn.isSelected()) {
				selectBtn = btn;
				break;
			}
		}

		// 校验
		if (selectBtn == null) { // 未选择面值
			Toast.makeText(dialog.context, "请选择充值卡面额", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(dialog.cardNumberInput.getText()
				.toString())) {
			Toast.makeText(dialog.context, "请输入充值卡号", Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.isEmpty(dialog.cardPwdInput.getText().toString())) {
			Toast.makeText(dialog.context, "请输入充值卡密码", Toast.LENGTH_SHORT)
					.show();

		} else {// 校验通过，发送充值请求

			// Amount labels end in one unit character, so dropping the last character turns a
			// label such as "50元" into the denomination "50" that is sent to the server.
			String denomination = selectBtn.getText().toString()
					.substring(0, selectBtn.getText().toString().length() - 1);
			PayTask task = new PayTask(dialog.context, dialog.carrier,
					dialog.gameId, dialog.gameUserId, dialog.money,
					dialog.channelId, dialog.cardNumberInput.getText()
							.toString(), dialog.cardPwdInput.getText()
							.toString(), denomination,
					new PayResultListener(this));
			task.execute(new String[] { "" });
		}
	}
}
