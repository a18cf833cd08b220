/*
 * Shows a full-screen image for one second before moving to the start screen, while a background
 * thread reports device details to a config server. init records the start time, loads the TV
 * account and starts run on a new thread; update compares the elapsed time on each frame. run
 * hashes the device identifiers, builds an escaped query and sends one HTTP request, and only the
 * response's length is logged.
 */
package game.app.state;

import constant.Define;
import constant.LoginConst;

import game.app.GamePlayState;
import game.app.GameState;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.SystemUtil;

import system.CLog;
import system.Platform;

import util.CheckUtil;
import util.NetworkUtils;

public class SplashScreen extends GameState implements Runnable{
	private long timeInMills; // 显示界面的起始时间
	
	public SplashScreen(GamePlayState pState, int _state) {
		super(pState, _state);
	}

	@Override
	public void update(double timeInterval) {
		// Checked on every frame, so the change happens on the first update after 1000 ms have
		// passed since init.
		if (System.currentTimeMillis() - timeInMills > 1000) {
			m_pGame.changeState(LoginConst.STATE_START_SCREEN, false);
		}
	}

	@Override
	public void init() {
		timeInMills = System.currentTimeMillis();

		m_pGame.lobbyPlayerData.flag = -1;
		
		m_pGame.loadTvAccount();
		(new Thread(this)).start();
	}

	@Override
	public void close() {
	}

	@Override
	public void render(CGraphics g) {
		g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 255, 0, -1);
	}

	@Override
	public void onTouchBegan(Touch touch) {
	}

	@Override
	public void onTouchMoved(Touch touch) {
	}

	@Override
	public void onTouchEnded(Touch touch) {
	}

	@Override
	public void run() {
		int tryTime = 3;
		String imei = Platform.getIMEIString();
		String macstr = Platform.getMacString();
		String frim = Platform.getAndroidFrimwareVersion();
	    String model = Platform.getPhoneModel();
	    String currentVer = Platform.getCurrentVersion();
		
		// 得到 imei字段
		CLog.i("onQuickRegister" + " imei = " + imei);
		CLog.i("onQuickRegister" + " macstr = " + macstr);
		// An identifier that fails isLegalID is replaced by a random string: 52 characters for
		// imei and 16 for macstr.
		if (!CheckUtil.isLegalID(imei)) {
			imei = CheckUtil.randomString(13 * 4);
		}
		if (!CheckUtil.isLegalID(macstr)) {
			macstr = CheckUtil.randomString(16);
		}

		// Only the MD5 of imei followed by macstr goes into the query, never the raw identifiers.
		String md5_imei = NetworkUtils.md5(imei + macstr);
		String httpServer = SystemUtil.escape("IMEI=" + md5_imei + "&m="+model+"&cv="+frim+"&type=" + Define.currentQuDao + "&gametype=10001&v="+currentVer+"&dataacq=");

		if(httpServer != null)
		{
			URL url = null;
			// The address is a setting (guandan.checkin.url), defaulting to the config server.
			String checkInUrl = System.getProperty("guandan.checkin.url", "http://config.example:5002/Chess/gipai_login2.asp?");
            try {
            	// A malformed address leaves url null, and the check below then ends the thread
            	// without sending a request.
            	url = new URL(checkInUrl + httpServer);
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            CLog.i(checkInUrl + httpServer);
            if(url == null || tryTime < 0)
			{
				return ;
			}

			CLog.i("connect to config server " + tryTime);
			--tryTime;
			HttpURLConnection urlConn;
            try {
            	urlConn = (HttpURLConnection) url.openConnection();
                InputStream in = urlConn.getInputStream();
                // The whole response body is read, but its bytes are only counted and printed.
                byte []data = SystemUtil.getByteFromStream(in);
                if (data != null) {
					System.out.println("data length = " + data.length);
				}
                
				in.close ();
				urlConn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
