/*
 * Builds the start screen: a player info panel on the right with start, account and notice
 * buttons, a notice frame and a hidden login frame. The constructor computes the panel geometry
 * once. init creates the components in a fixed order, because addBroadBtn links to the head image
 * made by addAccountBtn and initKeyControl links the start button and head image. init also starts
 * a thread that fetches the notice text, saves it when it differs from the stored one, and refills
 * the notice frame. Any touch closes the notice and login frames.
 */
package game.app.state;

import android.content.Intent;
import android.content.pm.PackageManager;

import constant.LoginConst;

import game.app.GamePlayState;
import game.app.GameState;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import library.ResManager;
import library.TVEventManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.SystemUtil;

import system.CLog;
import system.Platform;

import ui.BroadTextFrame;
import ui.HeadImageButton;
import ui.ImageButton2;
import ui.LoginFrame;

import util.DrawUtil;
import util.ImageName;

public class StartScreen extends GameState {
	
	private HeadImageButton headimg;
	private ImageButton2 startBtn;
	private ImageButton broadBtn;
	private ImageButton accountBtn;
	private float scale = 0;
	
	private LoginFrame loginFrame;
	private String currentVer;
	
	private int logoWidth = 0;
	/**
	 * Half the panel width: render draws the panel infoBgWidthc2 * 2 wide, and buttons centre on
	 * infoBgLeft + infoBgWidthc2.
	 */
	private int infoBgWidthc2 = 0;
    private int infoBgHeight = 0;
    private int infoBgLeft = 0;
    private int infoBgTop = 0;
    
    private BroadTextFrame broadFrame;
    private String[] gonggaoText;
    
	public StartScreen(GamePlayState pState, int _state) {
		super(pState, _state);
		
		// broadTextList is static, so each new StartScreen replaces the list that every instance
		// reads.
		broadTextList = new ArrayList<String>();
		
		// 初始化尺寸
		ResManager rm = ResManager.Instance();
		logoWidth = rm.getImageWidth(75);
		int []rect = rm.getRect(274);
		infoBgWidthc2 = getScaleNum(rect[2]);
		infoBgHeight = getScaleNum(rect[3]);
		// Centres the panel at three quarters of the screen width; e.g. width 1280 with half width
		// 200 gives left 760 and centre 960.
		infoBgLeft = Platform.screenWidth * 3/ 4 - infoBgWidthc2;
		infoBgTop = (Platform.screenHeight - infoBgHeight)/2;
		
		scale = 1.0f*Platform.scaleNumerator / Platform.scaleDenominator;
	}
	
	@Override
	public void update(double timeInterval) {
		// The notice frame is only updated while it is visible.
		if(broadFrame != null && broadFrame.isVisiable())
		{
			broadFrame.update();
		}
		
		updateKeyControl();
	}
	
	private void updateKeyControl() {
	}
	
	private void addStartBtn()
	{
		startBtn = new ImageButton2(24, 69);
		// Centred horizontally on the panel, 260 design units below its top.
		startBtn.setPositionInMid(infoBgLeft + infoBgWidthc2, infoBgTop + getScaleNum(260));
		startBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				// 当前玩家没有昵称角色 登陆失败需要重新登录
				if (m_pGame.curUsernickname == null || m_pGame.curUsernickname.length() == 0) {
					loginFrame.setVisiable(true);
					loginFrame.setKeySelect();
					return;
				}
				
				// With auto-login on and both saved credentials non-empty the screen goes straight
				// to the login state; otherwise the login frame opens, here without setKeySelect.
				if(GamePlayState.isAutoLogin 
						&& GamePlayState.username.length() > 0 
						&& GamePlayState.password.length() > 0)
				{
					m_pGame.changeState(LoginConst.STATE_LOGIN_TO_SERVER, false);
				}
				else
				{
					loginFrame.setVisiable(true);
				}
			}
		});
		addComponent(startBtn);
	}
	
	private void addAccountBtn() {
		// The head image sits 58 and 60 design units in from the panel's top-left corner.
		int x = infoBgLeft + getScaleNum(58);
		int y = infoBgTop + getScaleNum(60);
		headimg = new HeadImageButton(m_pGame);
		headimg.setPosition(x, y);
		headimg.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				loginFrame.setVisiable(true);
				loginFrame.setKeySelect();
			}
		});
		headimg.showSetIcon(false);
		addComponent(headimg);
		
		accountBtn = new ImageButton(275, 276);
		// Centred over the head image; both open the login frame, and this one (change account)
		// also lists the saved accounts.
		accountBtn.setPositionInMid(headimg.getWidth()/2 + x, headimg.getHeight()/2 + y);
		accountBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				loginFrame.setVisiable(true);
				loginFrame.setKeySelect();
				loginFrame.processHistoryUserPanel();
			}
		});
		addComponent(accountBtn);
	}
	
	private void addBroadBtn()
	{
		// Draws image 70 centred over the button after the normal paint, scaled by the screen
		// ratio.
		broadBtn = new ImageButton(180, 181){
			@Override
            public void paint(CGraphics g, int dx, int dy) {
				super.paint(g, dx, dy);
				if(isFocused())
				{
					g.drawAtPoint(70, dx + width/2, dy+ height/2, 0, scale, 0, -1);
				}else{
					g.drawAtPoint(70, dx + width/2, dy+ height/2, 0, scale, 0, -1);
				}
			}
		};
		
		broadBtn.setLocation(getScaleNum(10), 0);
		addComponent(broadBtn);
		
		broadBtn.addActionListener(new ActionListener(){
			@Override
			public void actionPerfermed(Component c) {
				// Each press toggles the notice frame and marks the notice read, saving the config
				// every time, including when the frame is being closed.
				if(!broadFrame.isVisiable())
				{
					broadFrame.setVisiable(true);
				}else{
					broadFrame.setVisiable(false);
				}
				
				// 标记公告已读
				GamePlayState.isBroadCastReaded = true;
				m_pGame.saveLobbyCfg();
			}
		});
		
		// These links set TV key navigation between the notice button and the head image; headimg
		// must already exist, so addAccountBtn has to run first.
		broadBtn.setRightSibling(headimg);
		broadBtn.setDownSibling(headimg);
		headimg.setLeftSibling(broadBtn);
		headimg.setUpSibling(broadBtn);
		
		broadBtn.setSelectRectMargin(0, -getScaleNum(4));
	}
	
	@Override
	public void init() {
		currentVer = Platform.getCurrentVersion();
		if (currentVer == null) {
			// A null version falls back to a fixed placeholder label.
			currentVer = "unkonwn";
		}
		
		addStartBtn();
		addAccountBtn();
		addBroadBtn();
		
		broadFrame = new BroadTextFrame();
		broadFrame.setPreferedSize(getScaleNum(464), getScaleNum(452));
		// The frame is 464 design units wide and placed at screenWidth/2 minus that width, so its
		// right edge meets the screen centre.
		broadFrame.setPosition(Platform.screenWidth/2 - getScaleNum(464), getScaleNum(110));
		broadFrame.setBorder(getScaleNum(42), getScaleNum(74), getScaleNum(42), getScaleNum(30));
		// The saved notice shows (none: gonggaoText stays null) until the network thread sets the
		// served one.
		initTextToBroadList(GamePlayState.broadText);
		broadFrame.setBroadText(gonggaoText);
		addComponent(broadFrame);
		broadFrame.setVisiable(true);
		
		// 网络获取公告
		(new Thread(new Runnable() {
			@Override
			public void run() {
				URL url = null;
				try {
					// The address is a setting (guandan.notice.url), defaulting to the notice server.
					url = new URL(System.getProperty("guandan.notice.url", "http://203.0.113.10:5002/2.0jk/gonggao.asp?cid=1001"));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (url != null) {
					byte[] gData = null;
					String gText = null;
					try {
						HttpURLConnection urlConn = (HttpURLConnection) url
								.openConnection();
						InputStream in = urlConn.getInputStream();
						gData = SystemUtil.getByteFromStream(in);

						// Any failure while opening, reading or decoding is caught and leaves
						// gText null, so the check below ends the thread.
						gText = new String(gData, 0, gData.length, "utf-8");

						in.close();
						urlConn.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (gData == null || gText == null
							|| gText.length() == 0) {
						return;
					}					
									
					// 判断是否有新公告
					if(GamePlayState.broadText == null
							|| !GamePlayState.broadText.equals(gText))
					{						
						// Only a notice that differs from the saved one is stored and marked
						// unread, so an unchanged notice keeps its read flag.
						GamePlayState.broadText = gText;
						GamePlayState.isBroadCastReaded = false;
						m_pGame.saveLobbyCfg();
					}
					
					// The list is cleared first so the fetched notice replaces the entry that init
					// added from the saved text.
					broadTextList.clear();
					initTextToBroadList(gText);
					broadFrame.setBroadText(gonggaoText);
				}
			}
		}) ).start();
		
		// Created last; the start and account button listeners read loginFrame only when pressed.
		addLoginFrame();
		
		initKeyControl();
	}
	private void initKeyControl() {
		// Moves TV selection to the start button and links it vertically with the head image.
		TVEventManager.UnSelectAll();
		TVEventManager.SelectComponent(startBtn);
		
		headimg.setDownSibling(startBtn);
		startBtn.setUpSibling(headimg);
		
		startBtn.setSelectRectMargin(0, -getScaleNum(5));
	}
	private void addLoginFrame() {
		loginFrame = new LoginFrame(m_pGame);
		loginFrame.setVisiable(false);
		addComponent(loginFrame);
	}

	protected void onCheckKunshanApp() {
		// Offers a download dialog when the named package has no launch intent and a launch dialog
		// when it has one; a lookup exception counts as not installed.
		PackageManager packageManager = Platform.getApplication().getPackageManager();
		Intent intent = null;
		try {
			intent = packageManager
					.getLaunchIntentForPackage("com.kunshan.main");
		} catch (Exception e) {
			intent = null;
			e.printStackTrace();
			System.out.println("packageManager.getLaunchIntentForPackage zensatra error..");
		}
		
		if (intent == null) {
			m_pGame.showSystemDialog("提示", "您未安装智慧昆山客户端，确定要下载吗?", "确定", "取消", LoginConst.DIALOG_DOWNLOADKUNSHANAPP);
		} else {
			m_pGame.showSystemDialog("提示", "您已安装智慧昆山客户端，确定要跳转到智慧昆山客户端吗?", "确定", "取消", LoginConst.DIALOG_LAUNCHLOADKUNSHANAPP);
		}
	}

	protected void initTextToBroadList(String gText)
    {
		// Null or empty text returns early, leaving gonggaoText and broadTextList unchanged.
		if(gText== null || gText.length() == 0)
		{
			return ;
		}
		
		// When index 2 holds '|', the first three characters are dropped, e.g. "ab|T#x|,,|U#y"
		// becomes "T#x|,,|U#y".
		if (gText.length() > 2 && gText.charAt(2) == '|') {
			gText = gText.substring(3);
		}
		// Entries are separated by the literal "|,,|", so the example splits into ["T#x", "U#y"].
		gonggaoText = gText.split("\\|,,\\|");
		CLog.i("------>>>公告 内容" + gonggaoText);
		
		// 只保留第一条公告
		for (int i = 0; i < Math.min(1, gonggaoText.length); i++) {
			broadTextList.add(gonggaoText[i]);
		}
    }
	
	protected void showBroadCast()
	{
		if(broadTextList != null && broadTextList.size() > 0)
		{
			// 标记公告已读
			GamePlayState.isBroadCastReaded = true;
			m_pGame.saveLobbyCfg();
			
			// Starting at -1 makes the increment in showNextBroad show entry 0 first.
			broadTextIndex = -1;
			showNextBroad();
		}else{
			m_pGame.showSystemDialog("提示", "当前掼蛋游戏还没有公告。", null, "取消", LoginConst.DIALOG_MESSAGE);
		}
	}
	
	private static ArrayList<String> broadTextList;
	private int broadTextIndex = 0;
	public void showNextBroad()
	{
		broadTextIndex++;
		// Past the end, or below zero, the index resets to 0 and no dialog is shown.
		if(broadTextIndex < 0 || broadTextIndex >= broadTextList.size())
		{
			broadTextIndex = 0;
			return;
		}
		
		String gText = broadTextList.get(broadTextIndex);
		// Each entry needs a '#': the text before it is the title and the text after it is the
		// body, so "T#x" gives title "T" and text "x"; without one, indexOf returns -1 and
		// substring throws.
		int index = gText.indexOf('#');
		String title = gText.substring(0, index);
		String text = gText.substring(index+1);
	
		// Every entry before the last gets a next button with DIALOG_NEXTBROAD; the last gets a
		// confirm button.
		if(broadTextIndex < broadTextList.size() - 1)
		{
			m_pGame.showSystemDialog(title, text, null, "下一条", LoginConst.DIALOG_NEXTBROAD);
		}else{
			m_pGame.showSystemDialog(title, text, null, "确定", LoginConst.DIALOG_MESSAGE);
		}
	}
	
	private int getScaleNum(int num) {
		// Scales a design-unit size by the platform ratio, multiplying first so only the final
		// division truncates.
		return num * Platform.scaleNumerator / Platform.scaleDenominator;
	}

	@Override
	public void close() {
		m_pGame.hideSoftKeyboard();
		m_pGame.removeSystemComponent();

		TVEventManager.UnSelectAll();
	}

	@Override
	public void render(CGraphics g) {
		DrawUtil.drawEmptyBg(g, 179, 0, 0, Platform.screenWidth, Platform.screenHeight);

	    if (currentVer != null) {
	        g.setColor(0xff01ffde);
	        g.drawScaleString("V" + currentVer, Platform.screenWidth - getScaleNum(30), Platform.screenHeight - getScaleNum(12), Platform.textScale, 10);
	    }
		
		// 画logo
		g.drawAtPoint(75, infoBgLeft/2, Platform.screenHeight/2, 0, scale, 0, -1);
		
		// The logo is centred in the strip left of the panel at infoBgLeft/2; the panel is drawn
		// at twice infoBgWidthc2, matching the centring done in the constructor.
		DrawUtil.drawEmptyBg(g, 274, infoBgLeft, infoBgTop, infoBgWidthc2*2, infoBgHeight);
		int d_w = getScaleNum(32);
		int d_x = getScaleNum(176);
		int d_y = getScaleNum(84);
		// Placeholders stay until a nickname is known; once one is, the level is getScoreRankLevel
		// + 1, so rank 0 shows "LV1".
		String nickname = "???", jf="???",levelstr="???";
		g.setColor(0xffffffff);
		if (m_pGame.curUsernickname != null && m_pGame.curUsernickname.length() > 0) {
			nickname = m_pGame.curUsernickname;
			jf = String.valueOf(m_pGame.curUserjf);			
			int level = ImageName.getScoreRankLevel(m_pGame.curUserjf)+1;
			levelstr = "LV" + String.valueOf(level);
		}
		// Three rows 32 design units apart, starting 176 units right of and 84 units below the
		// panel corner.
		g.drawScaleString("昵称:" + nickname, infoBgLeft + d_x, infoBgTop + d_y, 0.9f * Platform.textScale, 33);
		g.drawScaleString("积分:" + jf, infoBgLeft + d_x, infoBgTop + d_y + d_w, 0.9f * Platform.textScale, 33);
	    g.drawScaleString("等级:" + levelstr, infoBgLeft + d_x, infoBgTop + d_y + d_w * 2, 0.9f * Platform.textScale, 33);

		// 画分割线
		g.drawScaleImage(259, 0, Platform.screenHeight, 9, 0, -1);
		
		//图标
		g.drawAtPoint(254, infoBgLeft + infoBgWidthc2, infoBgTop + infoBgHeight - getScaleNum(140), 0, scale, 0, -1);
		
		// 显示提示判断
		g.setColor(0xffffffff);
		g.drawString("轻松扫一扫，下载到手机", infoBgLeft + infoBgWidthc2, infoBgTop + infoBgHeight - getScaleNum(70), 48);
		
        super.paintComponent(g); //for add broadBtn
	}
	
	@Override
	public void onTouchBegan(Touch touch) {
		// Any touch closes the notice frame, then hideDialog closes the login frame.
		if(broadFrame != null && broadFrame.isVisiable())
		{
			broadFrame.setVisiable(false);
		}
		hideDialog();
	}
	public int hideDialog()
	{
		// Returns 1 when it hid the login frame and put selection back on the start button, and 0
		// when nothing was open.
		if (loginFrame != null && loginFrame.isVisiable()) {
			loginFrame.hide();
			TVEventManager.UnSelectAll();
			TVEventManager.SelectComponent(startBtn);
			return 1;
		}
		return 0;
	}	
	@Override
	public void onTouchMoved(Touch touch) {
		
	}

	@Override
	public void onTouchEnded(Touch touch) {
	}

}
