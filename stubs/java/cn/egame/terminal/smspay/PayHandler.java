package cn.egame.terminal.smspay;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the eGame SMS pay SDK's handler of SMS-sent reports; no bill SMS is sent here, so it
 * has nothing to handle.
 */
final class PayHandler extends Handler {
	PayHandler() {
		super(Looper.getMainLooper());
	}
}
