/*
 * Forwards connectivity broadcasts to a GlGame: onNetworkStop when EXTRA_NO_CONNECTIVITY is true,
 * otherwise onNetworkResume. A missing extra counts as connected, and a null game ignores the
 * broadcast.
 */
package com.zensatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkReceiver extends BroadcastReceiver {

	private GlGame game;

	public NetworkReceiver(GlGame _game) {
		this.game = _game;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		boolean isNetworkDown = intent.getBooleanExtra(
				ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		
		if (game != null) {
			if (isNetworkDown) {
				game.onNetworkStop();
			} else {
				game.onNetworkResume();
			}
		}
	}

}
