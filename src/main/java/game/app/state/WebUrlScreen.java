/*
 * Shows a web page in the embedded web view across most of the screen, with a back button and hint
 * text drawn in the strip below it. Static setters pick the address and page kind before the
 * screen is built, and init falls back to the activity page when no address is set. The back
 * button only raises GamePlayState.isWebPageExit; render checks that flag every frame, then hides
 * the web view and restores the previous state. Because urlString and pageKind are static, they
 * carry over to later instances until a setter or the url constructor replaces them.
 */
package game.app.state;

import game.app.GamePlayState;
import game.app.GameState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import library.TVEventManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.socket.CAldaZa;
import library.touch.Touch;

import system.CLog;
import system.Platform;

import util.DrawUtil;
import util.NetworkUtils;

/**
 * 网页显示界面
 * 
 */
public class WebUrlScreen extends GameState {
	
    public static final String URL_REAL_NAME_AUTH = "http://www.games.example/index.php?m=member&c=real_name&a=realname_mobile" 
;
    
    
    private ImageButton backBtn;
    /**
     * 0 for the activity page, 1 for the ranking page; render draws the ranking rules text only
     * for 1.
     */
    private static byte pageKind;
    private static String urlString;
	
	public WebUrlScreen(GamePlayState pState, int state) {
		super(pState, state);
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();
	}
	
	/**
	 * Clearing the exit flag matters: a leftover true would make the first render close the new
	 * page at once.
	 */
	public WebUrlScreen(GamePlayState pState, int state, String url) {
        super(pState, state);
        urlString = url;
        GamePlayState.isWebPageExit = false;
    }
	
	/**
	 * Builds activityLink plus username, md5key and deviceid query parameters; if encoding fails
	 * at a step, urlString falls back to the bare link with no parameters and the partly built
	 * buffer is dropped.
	 */
	public static void setActivityUrl(byte[] data) {
		
		GamePlayState.isWebPageExit = false;
        pageKind = 0;
		
        String url = LobbyScreen.activityLink;
        StringBuffer sb = new StringBuffer(url);
        String userid = null;
        try {
            // trim removes any NUL or space padding at either end of the decoded GBK bytes.
            userid = new String(data, "gbk").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A link that already has a query, such as one ending in ?a=index, gets &username=; a link
        // without one gets ?username=.
        if (url.indexOf('?') != -1) {
            sb.append('&');
        }
        else {
            sb.append('?');
        }
        sb.append("username=");
        String encodedUsername = null;
        try {
            encodedUsername = URLEncoder.encode(userid, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (encodedUsername == null) {
            urlString = url;
        }
        else {
            sb.append(encodedUsername);
            sb.append("&md5key=");
            // The md5key is the MD5 of the user id followed by a fixed literal suffix, hashed over
            // its UTF-8 bytes.
            final String tmp = String.format("%1$sSALT_PLACEHOLDER", userid);
            byte[] tempIn = null;
            try {
                tempIn = tmp.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (tempIn == null) {
                urlString = url;
            }
            else {
                byte[] out = new byte[16];
                CAldaZa.md5Data(tempIn, 0, tempIn.length, out);
                final String md5Text = CAldaZa.getMD5Text(out);
                sb.append(md5Text);
                
                //MD5加密
                final String imei = Platform.getIMEIString();
                final String macstr = Platform.getMacString();
                // deviceid carries NetworkUtils.md5 of the IMEI string joined to the MAC string.
                final String md5_imei = NetworkUtils.md5(imei + macstr);
                sb.append("&deviceid=").append(md5_imei);
                
                urlString = sb.toString();
            }
            
        }
	}
	
	/**
	 * Same steps as setActivityUrl on a configurable base address, but it sets pageKind to 1 and
	 * adds no deviceid.
	 */
	public static void setRankUrl(byte [] data) {
	    pageKind = 1;
	    GamePlayState.isWebPageExit = false;
        // The address is a setting (guandan.rank.url), defaulting to the activity server.
        String url = System.getProperty("guandan.rank.url", "http://acts.games.example/new/actives/zensatra_tmail_toplist/?a=index");
        StringBuffer sb = new StringBuffer(url);
        String userid = null;
        try {
            userid = new String(data, "gbk").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.indexOf('?') != -1) {
            sb.append('&');
        }
        else {
            sb.append('?');
        }
        sb.append("username=");
        String encodedUsername = null;
        try {
            encodedUsername = URLEncoder.encode(userid, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (encodedUsername == null) {
            urlString = url;
        }
        else {
            sb.append(encodedUsername);
            sb.append("&md5key=");
            final String tmp = String.format("%1$sSALT_PLACEHOLDER", userid);
            byte[] tempIn = null;
            try {
                tempIn = tmp.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (tempIn == null) {
                urlString = url;
            }
            else {
                byte[] out = new byte[16];
                CAldaZa.md5Data(tempIn, 0, tempIn.length, out);
                final String md5Text = CAldaZa.getMD5Text(out);
                sb.append(md5Text);
                urlString = sb.toString();
            }
        }
	}
	
    /**
     * pageKind keeps its previous value, so after a ranking page the rules text is still drawn
     * here.
     */
    public static void setUrl(String url) {
        GamePlayState.isWebPageExit = false;
        urlString = url;
    }
	
	@Override
	public void update(double delta) {

	}
	
	@Override
	public void init() {
		addBackBtn();
		
		// With no address set, the activity page for the lobby player's id is used.
		if (urlString == null || urlString.length() == 0) {
		    setActivityUrl(m_pGame.lobbyPlayerData.userid);
		}
		CLog.i("WebUrlScreen show web page");
		 // The view leaves 106 scaled units at the bottom for the hint and button; at globalVScale
		 // 1.0 on a 720-high screen it is 614 high.
		 m_pGame.showWebKit(0, 0, Platform.screenWidth, Platform.screenHeight - (int) (Platform.globalVScale*106), urlString);
		TVEventManager.SelectComponent(backBtn);
	}
	
	

	private void addBackBtn() {
		backBtn = new ImageButton(3, 4);
		// The x passed is the screen width less half the button width and getScaleNum(8), so a
		// centred button ends 8 scaled units inside the right edge, 56 scaled units above the
		// bottom.
		backBtn.setPositionInMid(Platform.screenWidth - backBtn.getWidth() / 2 - getScaleNum(8), Platform.screenHeight - (int) (Platform.globalVScale * 56));
		backBtn.setSelectRectMargin(0, getScaleNum(5));
		backBtn.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerfermed(Component c) {
                // Only raises the flag; render does the teardown on its next frame.
                GamePlayState.isWebPageExit = true;
            }
        });
		addComponent(backBtn);
		
	}
	
	private int getScaleNum(int num) {
	    // Multiplying before dividing keeps integer precision: numerator 3, denominator 2 and num
	    // 8 give 24 / 2 = 12.
	    return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}
	
	@Override
	public void close() {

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
	public void render(CGraphics g) {
		
	    g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 1, 0, -1);
		
		g.setColor(0xffffffff);
		g.drawString("按上下键浏览", Platform.screenWidth/2, Platform.screenHeight - (int) (Platform.globalVScale * 98), 20);

		if (pageKind == 1) {
		    DrawUtil.drawLongString(g, "每周一公布上周冠军，5月23日-5月25日成绩并入下周排名，比赛总积分排名最高玩家为月度冠军。", Platform.screenWidth / 8, Platform.screenHeight - (int) (Platform.globalVScale * 70), Platform.screenWidth * 2 / 3, 1.0f, true);
		}
		super.paintComponent(g);
		
		
		// The flag is cleared before hiding the view so the next page does not start already
		// marked for exit.
		if (GamePlayState.isWebPageExit) {
		    GamePlayState.isWebPageExit = false;
		    m_pGame.hideWebKit();
		    
		    m_pGame.restoreState();
		}
	}
}
