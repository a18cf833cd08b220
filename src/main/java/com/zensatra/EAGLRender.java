/*
 * GLSurfaceView renderer that drives a GamePlayState and feeds it queued input. onTouch and
 * onKeyEvent turn platform events into Touch and TVKeyEvent objects held in two static lists, each
 * guarded by its own lock. onDrawFrame updates and renders the state, then drains both lists into
 * it, or repeats a held D-pad key when no key events are waiting. onSurfaceCreated, which
 * GLSurfaceView calls first, runs nativeInit; onSurfaceChanged forces a landscape size, sets the
 * global scales in Platform, and creates the state on its first call.
 */
package com.zensatra;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import game.app.GamePlayState;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import library.ResManager;
import library.TVEventManager;
import library.curve.AnimationCurve;
import library.opengles.CGraphics;
import library.opengles.NativeInit;
import library.touch.TVKeyEvent;
import library.touch.Touch;

import system.CLog;
import system.Platform;
import system.file.FileManager;

public class EAGLRender implements GLSurfaceView.Renderer {
	public static final boolean NO_EVENT_THREAD = true;

	/**
	 * These lists are static so clearTouchList can reach them. Each constructor replaces both
	 * lists, which drops any events queued for an earlier instance.
	 */
	private static ArrayList<Touch> touchList;
	
	private static ArrayList<TVKeyEvent> keyEventList;
	
	public static volatile boolean isRendering = false;
	
	private SurfaceView mainView;
	
	private Touch[] touches;
	private Touch[] tempTouches;
	private TVKeyEvent[] tempKeyEventes;
	private int m_lastX;
	private int m_lastY;
	private TVKeyEvent currentHoldKey;
	private long currentProcessHoldKeyTimeInMills = 0;
	private long timeOnDown;
	private boolean isAnimationPlaying;
	
	GamePlayState mpState;
	
	public EAGLRender(SurfaceView mainView){
		this.mainView = mainView;
		touches = new Touch[5];
		for (int i = 0; i < 5; i++) {
			touches[i] = new Touch();
		}
		// One-element arrays reused on every frame to hand a single event to the state's
		// array-based touch and key methods.
		tempTouches = new Touch[1];
		tempKeyEventes = new TVKeyEvent[1];
		touchList = new ArrayList<Touch>();
		keyEventList = new ArrayList<TVKeyEvent>();
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// Once ResManager.isClearedOnce is set, no frame is drawn and queued input stays in the
		// lists.
		if (ResManager.isClearedOnce) {
			return;
		}
		
		isRendering = true;
		CGraphics g = CGraphics.Instance();
		g.setGraphics(gl);
		g.loadIdentity();

		g.setClip(0, 0, Platform.screenWidth, Platform.screenHeight);
		isAnimationPlaying = AnimationCurve.isAnimationPlaying;
    
		if(isAnimationPlaying)
		AnimationCurve.preRender(g);
		
		// The same delta, 0.033, is passed on every frame, whatever time actually passed.
		mpState.Update(0.032999999821186066);
		mpState.Render();

		NativeInit.nativeEndRender();
		
		if(isAnimationPlaying){
			AnimationCurve.postRender(g);
			AnimationCurve.updateAnimation();
		}
		
		isRendering = false;

		// Input is applied after rendering, so a touch queued during a frame reaches the state
		// before the next Update. Each touch is removed under the lock and passed alone; phrases
		// other than 0, 1 and 3 are dropped.
		if (touchList != null) {
			
			synchronized (touchList) {
				while (touchList.size() > 0) {
					Touch touch = touchList.remove(0);
					tempTouches[0] = touch;
					// phrase: 0 = began, 1 = moved, 3 = ended
					if (touch.phrase == 0) {
						mpState.touchBegan(tempTouches, 1);
					} else if (touch.phrase == 1) {
						mpState.touchMoved(tempTouches, 1);
					} else if (touch.phrase == 3) {
						mpState.touchEnded(tempTouches, 1);
					}
				}
			}
		}
		
		
		if (keyEventList != null) {
			
			long currentTime;
			
			synchronized (keyEventList) {
				// All queued key releases are delivered in order. A hold repeat is produced only
				// on frames with nothing queued.
				if (keyEventList.size() > 0) {
					while (keyEventList.size() > 0) {
						TVKeyEvent keyevent = keyEventList.remove(0);
						tempKeyEventes[0] = keyevent;
						
						if (mpState != null) {
							mpState.onKeyEvent(tempKeyEventes[0]);
						}
					}
				} else {
					// Repeat a held D-pad key as a hold event every 120 ms
					if (TVEventManager.currentPressedKey > 0) {
						currentTime = System.currentTimeMillis();
						// onKeyEvent set the timer 250 ms ahead, so a key pressed at t=0 first
						// repeats at t=370 ms and then every 120 ms while frames keep running.
						if (currentTime - currentProcessHoldKeyTimeInMills >= 120L) {
							currentProcessHoldKeyTimeInMills = currentTime;
							
							if (currentHoldKey == null) {
								currentHoldKey = new TVKeyEvent(0, 0);
							}
						
							currentHoldKey.keyAction = 13;
							currentHoldKey.keyCode = TVEventManager.currentPressedKey;
							
							if (mpState != null) {
								mpState.onKeyEvent(currentHoldKey);
							}
						}
					}
				}
			}	
			
		}
	}
	
	/**
	 * Acts only once a state exists: it stops the state, clears Platform's application and
	 * destroys the native side.
	 */
	public void onDestroy() {
		if (mpState != null) {
			mpState.onStop();
			Platform.setApplication(null);
			NativeInit.nativeDestroy();
		}
	}
	
	public static void clearTouchList() {
		if (touchList != null) {
			
			synchronized (touchList) {
				touchList.clear();
			}
		}
		
		if (keyEventList != null) {
			synchronized (keyEventList) {
				keyEventList.clear();
			}
		}
	}
	
	public void onKeyEvent(KeyEvent event) {
	
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			
			int keyCode = event.getKeyCode();
			// Only the first DOWN of a D-pad key starts a hold. Repeated DOWN events while the key
			// is held, and DOWN events of other keys, are never queued.
			if ((keyCode == KeyEvent.KEYCODE_DPAD_UP
					|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
					|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
					&& TVEventManager.currentPressedKey == 0) {
				
				currentProcessHoldKeyTimeInMills = System.currentTimeMillis() + 250L;
				TVEventManager.currentPressedKey = keyCode;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			
			// Any key release ends the hold and is queued for delivery in onDrawFrame.
			TVEventManager.currentPressedKey = 0;
			
			TVKeyEvent tvevent = new TVKeyEvent(event.getAction(), event.getKeyCode());
			synchronized (keyEventList) {
				keyEventList.add(tvevent);
			}	
		}
	}
	
	/**
	 * Each event becomes a new Touch that carries the previous call's coordinates as preX/preY and
	 * a time in seconds.
	 */
	public void onTouch(int action, int x , int y) {
		if (action == MotionEvent.ACTION_DOWN) {
			timeOnDown = System.currentTimeMillis();
			Touch touch = new Touch();
			touch.tapCount = 0;
			touch.preX = m_lastX;
			touch.preY = m_lastY;
			touch.setValue(x, y, (float)(timeOnDown/1000.0), 0);

			synchronized (touchList) {
				touchList.add(touch);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			Touch touch = new Touch();
			// A release within 200 ms of the last DOWN counts as a tap; for example, down at 1000
			// ms and up at 1150 ms gives tapCount 1.
			if (System.currentTimeMillis() - timeOnDown < 200) {
				touch.tapCount = 1;
			} else {
				touch.tapCount = 0;
			}
			touch.preX = m_lastX;
			touch.preY = m_lastY;
			touch.setValue(x, y, (float)(System.currentTimeMillis()/1000.0), 3);

			synchronized (touchList) {
				touchList.add(touch);
			}

		} else if (action == MotionEvent.ACTION_MOVE) {
			Touch touch = new Touch();
			touch.preX = m_lastX;
			touch.preY = m_lastY;
			touch.setValue(x, y, (float)(System.currentTimeMillis()/1000.0), 1);

			synchronized (touchList) {
				touchList.add(touch);
			}
		}
		m_lastX = x;
		m_lastY = y;
		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		CLog.i("onSurfaceChanged width = "+width+"height = "+height);
		int tmpWidth = width;
		int tmpHeight = height;
		// Forces landscape: a 720x1280 surface is treated as 1280x720.
		if(width<= height)
		{
			tmpWidth 	= height;
			tmpHeight 	= width;
		}
		
		CGraphics g = CGraphics.Instance();
		FileManager.setContext(mainView.getContext());
		NativeInit.nativeResize(tmpWidth, tmpHeight);
		g.setGraphics(gl);
		g.setScreenSize(tmpWidth, tmpHeight);
		
		Platform.screenWidth = tmpWidth;
		Platform.screenHeight = tmpHeight;
		
		Platform.globalHScale = tmpWidth * 1.0f / Platform.Config_Width;
		Platform.globalVScale = tmpHeight * 1.0f / Platform.Config_Height;
		
		// The smaller axis scale becomes the min scale, and its screen and config sizes become the
		// numerator and denominator; a tie takes the width pair. For example, if the config were
		// 960x640, a 1280x720 screen gives H=1.333 and V=1.125, so min is 1.125 from 720/640.
		if (Platform.globalHScale > Platform.globalVScale) {
			Platform.globalMinScale = Platform.globalVScale;
			Platform.globalMaxScale = Platform.globalHScale;
			Platform.scaleNumerator = Platform.screenHeight;
			Platform.scaleDenominator = Platform.Config_Height;
		} else {
			Platform.globalMinScale = Platform.globalHScale;
			Platform.globalMaxScale = Platform.globalVScale;
			Platform.scaleNumerator = Platform.screenWidth;
			Platform.scaleDenominator = Platform.Config_Width;
		}			
		
		// The first size creates and starts the state; later calls, such as for a recreated
		// surface, only flag textures for reload.
		if (mpState == null){
			mpState = new GamePlayState(this);
			mpState.setScreenSize(tmpWidth, tmpHeight);
			mpState.onStart();
		} else {
			mpState.isNeedReloadTextures = true;
		}	
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		CLog.i("onSurfaceCreated gl = " + gl);
		
		NativeInit.nativeInit(Platform.getAPKPath(Platform.getCurrentAPKName()));
		CGraphics g = CGraphics.Instance();
		g.setGraphics(gl);
		
		// Looper.prepare throws if this thread already has a looper, so it is called only before
		// the state exists.
		if (mpState == null){
			Looper.prepare();
		}
	}
	
	public void askForQuit() {
		if (this.mpState != null) {
			mpState.askForQuit();
		}
	}
	
	public void onPause() {
		if (mpState != null) {
			mpState.onPause();
		}
	}
	
	public void onResume() {
		if (mpState != null) {
			mpState.onResume();
		}
	}
	
}
