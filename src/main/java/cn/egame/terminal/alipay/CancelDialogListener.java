/*
 * Turns a cancelled dialog into a Back key press on the given activity, passing null as the
 * KeyEvent, so the activity's onKeyDown must handle a null event.
 */
package cn.egame.terminal.alipay;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {

	private Activity activity;

	public CancelDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// 触发返回事件
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

}
