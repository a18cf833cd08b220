/*
 * Runs the game as a full-screen, landscape activity. onCreate first registers the activity and
 * the device id with Platform, loads launch data and any extras from the starting intent, and
 * loads the native "game" library. It then builds a GLSurfaceView driven by an EAGLRender and
 * wraps it in a FrameLayout, which other code can use to lay Android views over the GL view.
 * Touch, key and lifecycle events are handed to the renderer. A NetworkReceiver is registered for
 * connectivity changes. The public onNetworkStop and onNetworkResume methods forward to
 * renderer.mpState when it is non-null.
 */
package com.zensatra;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import game.app.AlienData;

import library.TVEventManager;

import system.Platform;

import util.TData;

/**
 * 游戏主Activity: GL视图放在FrameLayout中, GamePlayState在其上叠加输入框、网页和对话框
 */
public class GlGame extends Activity {
	public FrameLayout frameLayout;
	public GLSurfaceView glView;
	public EAGLRender renderer;
	private NetworkReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		Platform.setApplication(this);
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// A null TelephonyManager is passed on as a null id rather than skipped, so Platform
			// always receives a value when no exception is thrown.
			Platform.setIMEIString(tm == null ? null : tm.getDeviceId());
		} catch (Exception e) {
			// 无权限读取设备号时保留默认值, 由CheckUtil换成随机号
		}
		Platform.checkSP();
		TData.gameLaunch();
		// 由其他应用启动时带来账号与房间
		if (getIntent().getExtras() != null) {
			AlienData.loadAlienData(getIntent().getExtras());
		}

		// The library must be loaded before any native method is first invoked, so it comes before
		// the view and renderer are built.
		System.loadLibrary("game");

		glView = new GLSurfaceView(this);
		renderer = new EAGLRender(glView);
		glView.setRenderer(renderer);
		TVEventManager.setMainView(glView);

		frameLayout = new FrameLayout(this);
		frameLayout.addView(glView);
		setContentView(frameLayout);

		networkReceiver = new NetworkReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_MASK strips the pointer-index bits, so secondary pointer down and up events
		// arrive as their base action codes; coordinates are truncated to whole pixels.
		renderer.onTouch(event.getAction() & MotionEvent.ACTION_MASK, (int) event.getX(), (int) event.getY());
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed on both key down and key up, so the system never finishes the
			// activity by itself; quitting always goes through the renderer's askForQuit.
			renderer.askForQuit();
			return true;
		}
		renderer.onKeyEvent(event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		renderer.onKeyEvent(event);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
		renderer.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		renderer.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registerReceiver call in onCreate, and it happens
		// before the renderer is torn down.
		unregisterReceiver(networkReceiver);
		renderer.onDestroy();
		super.onDestroy();
	}

	/** 网络断开 */
	public void onNetworkStop() {
		if (renderer.mpState != null) {
			renderer.mpState.OnNetworkDownMsgReceived();
		}
	}

	/** 网络恢复 */
	public void onNetworkResume() {
		if (renderer.mpState != null) {
			renderer.mpState.onNetworkResume();
		}
	}

	/** 大厅中开启摇一摇; 各状态的didDeviceShake都不做事, 所以不注册传感器 */
	public void setIsAccelerometerEnabled(boolean enabled) {
	}

	/** 游戏中不再监听电量; 本程序没有注册电量监听 */
	public void disableBatteryMonitor() {
	}
}
