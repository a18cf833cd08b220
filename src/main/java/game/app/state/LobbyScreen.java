/*
 * Runs the lobby state: it builds room panels from the game's room list and lets the player pick a
 * room, which then goes on to the table-list login. init() splits rooms into big-room groups in
 * the game's roomMap, creates the buttons, and then fills one shared PagePanel. The panel shows
 * either one button per big-room type or a paged grid of six room cells, and changePanelContent
 * switches between them through the static index_room. A background thread started by init polls
 * player counts every three minutes and refreshes both views. Every view wires directional sibling
 * links, so focus can move between cells and the bottom buttons quickStartBtn, rankBtn and
 * backBtn.
 */
package game.app.state;

import com.zensatra.GlGame;

import constant.Define;
import constant.LoginConst;

import game.app.AlienData;
import game.app.GamePlayState;
import game.app.GameState;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import library.ResManager;
import library.TVEventManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.component.PagePanel;
import library.component.SlideBar;
import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.SystemUtil;

import lobby.TreeNode;

import system.Platform;

import ui.BigRoomButton;
import ui.BroadScrollPanel;
import ui.HeadImageButton;
import ui.PlayerInfoLabel;
import ui.RoomInfoComponent;

import util.TData;

/**
 * Runnable is used for the player-count polling loop in run(). That thread writes currentPlayer
 * and nowpeoplecount while update() and render() read them on the main loop.
 */
public class LobbyScreen extends GameState implements Runnable
{
    /** 房间大厅类型*/
	public final static byte 	INDEX_BIG_ROOM			= 0;
	/**
	 * Values of index_room, the view currently shown in bigRoomPanel. The panel is empty for
	 * INDEX_VIPBOX.
	 */
	public final static byte 	INDEX_ROOM_LIST			= 1;
	public final static byte 	INDEX_VIPBOX			= 2;	
	/**
	 * Static, so the chosen view outlives this instance. The polling thread also reads it to
	 * decide which count text to rebuild.
	 */
	public static byte			index_room;
	
	private ImageButton backBtn;					// 返回按钮
    private ImageButton rankBtn;
    private ImageButton quickStartBtn;				// 快速开始按钮
    /**
     * Shared container for both views. changePanelContent empties it and refills it on every
     * switch.
     */
    private PagePanel bigRoomPanel;					// 大房间面板
    /**
     * Scroll offset of the big-room view, saved when leaving that view and restored on return.
     */
    private int bigroomCurrentX;
    private HeadImageButton headImg ; 
    private PlayerInfoLabel infolabel; 				// 玩家信息框	
    /**
     * Page slider, shown only when the room list has at least VIPBOXPAGECOUNT_FOR_SLIDER pages.
     */
    private SlideBar mPageBar;						// 页条

    /**
     * Text drawn by render(). It is null until the first poll or the first big-room count update.
     */
    private String nowpeoplecount;					// 当前在线人数
    private static final String playerCountUrl = "http://counter.example/getroomplayercount.php?roomid=";
    /**
     * Loop flag for run(). close() clears it, and the thread only checks it before each fetch.
     */
    private boolean isPlayerCountTreadLive; 
    /**
     * Time the last user-info request started. update() measures the 10-second retry and timeout
     * windows from it.
     */
    private long getUserInfoTime;
    /**
     * Set true at the start of every update() and false once a room request is sent. This lets
     * quickStart2 and onLoginGameBox act at most once per frame.
     */
    private boolean isButtonCanPress;
    private final int VIPBOXPAGECOUNT_FOR_SLIDER = 4;
    /**
     * Parallel lists of the ip and port of rooms already tried by quickStart2. Index i of one
     * matches index i of the other. onButtonBigRoom clears both.
     */
    private ArrayList<String> mTmpIpList = new ArrayList<String>();
    private ArrayList<String> mTmpPortList = new ArrayList<String>();
    public static String activityLink;
    public static boolean isShowActivityBtn ;
    public static int toChargeNum=0;
    public static boolean isFirstSign = false;
    /**
     * Float form of the platform scale ratio, used when drawing images at scale.
     */
    private float scale = 0f;
    
    /**
     * Records whether the VIP head image is applied, so setImage runs only when VIP status
     * changes.
     */
    private boolean isSetVipPic = false;
    
    /***************************************构造初始化*************************************/
    public LobbyScreen( final GamePlayState pState, final int _state ) 
    {
        // Resets the static flags that a previous lobby instance may have left set.
        super( pState, _state );
        isShowActivityBtn = false;
        GamePlayState.isGettingUserInfo = false;
        isFirstSign = false;
        m_pGame.isShowRank = false;
        // Multiplying by 1.0f first keeps the division in float. A ratio of 3/2 gives 1.5 rather
        // than the integer 1.
        scale =  1.0f*Platform.scaleNumerator/Platform.scaleDenominator;
        
    }
    /***************************************状态逻辑*************************************/
    public void update( double timeInterval )
    {
    	// The broadcast panel is a singleton shared with other screens, so it only advances while
    	// visible here.
    	BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
        if(bpanel.isVisiable()){
        	bpanel.update();
        }
      
        // Reopens button input for this frame. Any request sent later in the frame clears it
        // again.
        isButtonCanPress = true;
        // 连接服务器超时
        if(index_room != INDEX_VIPBOX)
        {
        	// A zero maxConnectTime means no connection attempt is pending. The timeout check is
        	// skipped in the VIP box view.
        	if(GamePlayState.maxConnectTime>0 && System.currentTimeMillis() > GamePlayState.maxConnectTime)
        	{
        		m_pGame.showMsgBox("\u9519\u8bef", "\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6");
        		m_pGame.GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
        		GamePlayState.isQuickStartInLobby = false;
        	}
        }
        // 大厅中丢弃收到的服务器消息
        if ( m_pGame.serverToClientMessageList.size() > 0 )
        {
        	// Messages are discarded while in the lobby. The size check avoids locking when the
        	// list is already empty.
        	synchronized(m_pGame.serverToClientMessageList)
        	{
        		m_pGame.serverToClientMessageList.clear();
        	}
        }
        
        if(GamePlayState.isGettingUserInfo)
        {
        	// A request running for 10 s or more is abandoned through stopGetUserInfo(false).
        	if(System.currentTimeMillis()-getUserInfoTime >=10000)// 取个人信息时间超过10秒
        	{
        		m_pGame.stopGetUserInfo(false);
        	}
        }
        else
        {
        	// With no request running and still no own player info, a new request is sent 10 s
        	// after the last one started.
        	if(GamePlayState.myPlayerInfo == null && System.currentTimeMillis()-getUserInfoTime >= 10000)// 10秒获取不到自己信息 
        	{
        		onGetUserInfo();
        	}
        }
        //横向翻页
        if(bigRoomPanel!=null && bigRoomPanel.getHorizontalPageCount() >= VIPBOXPAGECOUNT_FOR_SLIDER && mPageBar!=null && 
        		mPageBar.isVisiable() && !mPageBar.isFocused()){
        	// Keeps the slider in step with swipe scrolling. It is skipped while the slider has
        	// focus, so the user's own dragging is not overwritten.
        	int curpage = bigRoomPanel.getHorizontalPageIndex();
        	mPageBar.setValue(curpage);
        	 
        }
        
        //	会员头像标识处理
        if(m_pGame.lobbyPlayerData!=null && m_pGame.lobbyPlayerData.isVip())
        {
        	// Only the change of VIP status swaps the image, instead of setting it on every frame.
        	if(isSetVipPic == false)
        	{
        		headImg.setImage(67, 67);
        		isSetVipPic = true;
        	}
        	
        }else if(isSetVipPic == true)
        {	
        	headImg.setImage(66, 66);
        	isSetVipPic = false;
        }
        
        // Shown once, because isNewer is cleared right after the dialog.
        if(GamePlayState.isAnony && GamePlayState.isNewer){
			m_pGame.showSystemDialog(null, "\u6b22\u8fce\u8fdb\u5165\u624b\u673a\u63bc\u86cb\uff0c\u7cfb\u7edf\u5efa\u8bae\u60a8\u5b8c\u6210\u65b0\u624b\u6559\u5b66\u3002", "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_TOROOKIE);
			GamePlayState.isNewer = false;
		}
        
        // isRefreshInfo is a one-shot request from elsewhere in the game to reload own info.
        if(m_pGame.isRefreshInfo)
        {
        	onGetUserInfo();
        	m_pGame.isRefreshInfo = false;
        }
        
        if(headImg != null &&  headImg.isVisiable() == true)
        {
        	// lobbyPlayerData is dereferenced without a null check here. The head image is shifted
        	// right by the scaled difference of 30 and 20 when any badge condition holds.
        	if(m_pGame.lobbyPlayerData.isVip() || m_pGame.getDoubleJFEndTime()>0 ||(Define.isLoveVersion && m_pGame.lobbyPlayerData.bHasSpecialProp))
    		{
        		headImg.setX(getScaleNum(30));
        	}
        	else
        	{
        		headImg.setX(getScaleNum(20));
        	}
        }
        
        // Room list pages hold six cells, two columns by three rows. The cell wired to quick start
        // is the last one on the current page: index currentPage*6+5, or the final component on
        // the last page. With three pages and page 1 showing, that is component 11.
        if ( bigRoomPanel != null && INDEX_ROOM_LIST == index_room)
        {
        	final int cnt = bigRoomPanel.getComponentCount();
    		if (cnt > 0)
    		{
    			Component c ;
    			int currentPage = bigRoomPanel.getHorizontalPageIndex();
    			int pageCount = bigRoomPanel.getHorizontalPageCount();
    			if(currentPage == pageCount - 1)
    			{
    				c = bigRoomPanel.getComponentAt(cnt-1);
    			}
    			else
    			{
    				c = bigRoomPanel.getComponentAt(currentPage*6+5);
    			}
    			c.setDownSibling(quickStartBtn);
    			quickStartBtn.setUpSibling(c);
    			if(currentPage == pageCount - 1)//最后一页
    			{
    				// Only on the last page does the final cell have no next-page cell to its
    				// right, so right also leads to quick start.
    				c.setRightSibling(quickStartBtn);	
    			}
    			quickStartBtn.setLeftSibling(c);
    		}
        }
    }
    /**
     * Puts focus back after the app returns from background. It picks quick start if visible, else
     * the first cell of the current page, else back.
     */
    public void restoreFromBackground()
    {
    	Component.selectRectBoxColor = 0x20EEFF;
		TVEventManager.UnSelectAll();
    	if(bigRoomPanel!=null && bigRoomPanel.getComponentCount()>0){
			if(quickStartBtn.isVisiable()){
    			TVEventManager.SelectComponent(quickStartBtn);
    		}else{
    			int currentPage = bigRoomPanel.getHorizontalPageIndex();
    			// currentPage*6 is the first cell of that page. It can be past the end when the
    			// page holds no cells.
    			if(currentPage*6 < bigRoomPanel.getComponentCount()){
    				Component c = bigRoomPanel.getComponentAt(currentPage*6);
    				TVEventManager.SelectComponent(c);
    			}else{
    				TVEventManager.SelectComponent(backBtn);
    			}
    		}
		}else{
			TVEventManager.SelectComponent(backBtn);
		}
    }
    
    /** 批量获取自己信息的接口*/
    public void onGetUserInfo()
    {		
    	// Only one request at a time. The isGettingUserInfo flag is cleared by stopGetUserInfo or
    	// close().
    	if(GamePlayState.isGettingUserInfo == false) 
    	{
    		System.out.println ("\u8bfb\u53d6\u4e2a\u4eba\u4fe1\u606f     onGetUserInfo()");
	    	int index = -1;
	    	m_pGame.iRoomMode = 4;
	    	//刚断线的话取上次的房间号
	    	if(isLastRoom && m_pGame.lastRoomId >=0 && m_pGame.lastRoomId < m_pGame.gameRoomList.size())
	    	{
	    		index = m_pGame.lastRoomId;
	    		
	    		m_pGame.showProgressBar(null, "\u6b63\u5728\u91cd\u8fde\u6e38\u620f\uff0c\u8bf7\u7a0d\u5019...", false);
	    	}
	    	else
	    	{
	    		// Large sentinel, so the first eligible room always sets the minimum.
	    		int minCount = 1000000000;
	    		int testRoomCount = 0; //获取试玩房间的个数
	    		// Picks the fewest-player room that is not mode "3", scanning from the end. Ties
	    		// keep the later index: counts [5,3,3] give index 2. Test rooms are counted in the
	    		// same pass.
	    		for(int i= m_pGame.gameRoomList.size()-1; i >= 0 ; i--)
	    		{
	    			TreeNode node = m_pGame.gameRoomList.get(i);
	    			//取得最小人数的房间
	    			if(!node.roommode.equals( String.valueOf(3)))
	    			{
	    				if(index == -1)
	    					index = i;
	    				if(node.currentPlayer < minCount)
	    				{
	    					index = i;
	    					minCount = node.currentPlayer;
	    				}
	    			}
    				//统计试玩房间，普通房间不可用时静默进入试玩房间
	    			if ( node.gameID.equals(LobbyScreen.OLDER_TESTROOM_NODE_ID) )
	    			{
	    				testRoomCount ++;//记录试玩房间的个数
	    			}
	    		}//~~~~
	    		
	    		//获取试玩房间 
	    		if(index<0){
	    			int testRoomIndex = 0;
	    			if(testRoomCount>0){
	    				int testChooseIndex = new Random().nextInt(testRoomCount);
	    				for(int i= m_pGame.gameRoomList.size()-1; i >= 0 ; i--)
	    				{
	    					TreeNode node = m_pGame.gameRoomList.get(i);
	    					if(node.gameID.equals(LobbyScreen.OLDER_TESTROOM_NODE_ID))
	    					{
	    						if ( testRoomIndex == testChooseIndex )
	    						{
	    							index = i;
	    							break;
	    						}
	    						testRoomIndex ++;
	    					}
	    				}
	    			}
	    		}
	    		
	    		//获取普通房间 
	    		if(index<0){
	    			for(int i= m_pGame.gameRoomList.size()-1; i >= 0 ; i--)
	    	    		{
	    	    			TreeNode node = m_pGame.gameRoomList.get(i);
	    	    			//取得最小人数的房间
	    	    			if(!node.roommode.equals( String.valueOf(3)))
	    	    			{
	    	    				if(index == -1)
	    	    					index = i;
	    	    				if(node.currentPlayer < minCount)
	    	    				{
	    	    					index = i;
	    	    					minCount = node.currentPlayer;
	    	    				}
	    	    			}
	    	    		}
	    		}
	    		
	    		// With no room found at all, nothing is sent and isGettingUserInfo stays false.
	    		// update() will try again after 10 s.
	    		if ( index >= 0 )
	    		{
	    			if ( index == 0 )
	    			{
	    				System.out.println("index="+index);
	    			}
	    			System.out.println("minCount"+minCount);
	    		}
	    		else 
	    			return;
	    	}
	    	
	    	GamePlayState.isSimulatorQuickStartCanceled = false;
			isButtonCanPress = false;
			GamePlayState.isInBatchProtocal = false;
			m_pGame.iRoomSelected = index;
			GamePlayState.processbarType = LoginConst.PROGRESSBAR_TYPE_LOBBY_TO_TABLELIST;
			GamePlayState.isEnterByQuicKStart = false;
			// Sets the flag and time that update() uses for the 10-second timeout. The flag must
			// be set before the login call so a second call is ignored.
			GamePlayState.isGettingUserInfo = true;
			getUserInfoTime = System.currentTimeMillis();
			m_pGame.loginToZensatraTableListLobby();
    	}
    }

	/**
	 * Integer scaling, multiplying before dividing. With a ratio of 3/2, num 20 gives 30 and num 5
	 * gives 7.
	 */
	private int getScaleNum(int num){
	
		return Platform.scaleNumerator*num/Platform.scaleDenominator;
	}
	/*************************************************Render***************************************************/
	public void render(CGraphics g)
	{
		g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 1, 0, -1);//背景
		
		//滚动框背景图片
        g.drawAtPoint(8,Platform.screenWidth/2,getScaleNum(68),0,scale,0,-1);
        g.setColor(0xff00ffff);
        // The count text is drawn only when lobbyPlayerData.flag is 0. It sits at the left in the
        // big-room view and centred otherwise.
        if(m_pGame.lobbyPlayerData.flag==0 && nowpeoplecount!=null){
              g.drawScaleString(nowpeoplecount, index_room==INDEX_BIG_ROOM?getScaleNum(10):Platform.screenWidth/2, (int)(Platform.globalVScale * 130), 1.0f, index_room==INDEX_BIG_ROOM ? 33 : 48);
        }
        //贴底部图片
        g.drawAtPoint(254,Platform.screenWidth/2+getScaleNum(160),Platform.screenHeight-getScaleNum(52),0,scale,0,-1);
        
        if(index_room==INDEX_BIG_ROOM)
         g.drawScaleString("\u70b9\u51fb\u4efb\u610f\u5206\u533a\u5feb\u901f\u5f00\u59cb\u6e38\u620f", Platform.screenWidth/2, (int)(Platform.globalVScale * 130), 1.0f, 48);
		
        super.paintComponent(g);
	}
    
    /**
     * Order matters here. The three bottom buttons and mPageBar must exist before
     * changePanelContent, because frameBigRoom and frameRoomList wire siblings to them and toggle
     * the slider. parseAllRoomList must fill roomMap, mOrderList and mDescList first.
     */
    public void init()
    {
    	Component.selectRectBoxColor = 0x20EEFF;
		GamePlayState.currentRoomContentID = 0;
		m_pGame.closeSocket();
		GamePlayState.isEnterByQuicKStart = false;
		GamePlayState.maxConnectTime = 0;
		parseAllRoomList();
        addHeadImg();
        addPlayerInfoLabel();
        addBackBtn();
        addRankBtn();
        addQuickStartBtn();
        addBigRoomPanel();
        addPageBar();
        addBroadScrollPanel();//滚动面板加载
        // isDontNeedThreadInLobby suppresses the polling thread for one entry only, because it is
        // reset to false right after.
        if(!GamePlayState.isDontNeedThreadInLobby)
        {
        	new Thread( this ).start();
        	if(!isFirstSign)
        			GamePlayState.showSignInWarningForAnnoy = false;
        }
        GamePlayState.isDontNeedThreadInLobby = false;
    	
       ((GlGame)(Platform.getApplication())).setIsAccelerometerEnabled(true);
       // onGetUserInfo is called last, after all components exist, because it may show a progress
       // bar.
       m_pGame.mReLinkReadInfo = 0;
       onGetUserInfo();//读取个人信息

       // On this channel the big-room view comes first. Elsewhere the full room list is shown.
       if(Define.currentQuDao == 70027){//该渠道先显示大房间
    	   changePanelContent(INDEX_BIG_ROOM);
       }else{
    	   // Must be set before the room-list view is built, since frameRoomList and
    	   // updateRoomonline read it.
    	   mCurBigRoomList = m_pGame.gameRoomList;
    	   changePanelContent(INDEX_ROOM_LIST);
       }
      
    }
    
    // 增加页条
    private void addPageBar()
    {
    	mPageBar = new SlideBar();
    	mPageBar.setSliderImage(158, 158);
		mPageBar.setBgImage(157);
		// Centred horizontally and placed just above a scaled bottom margin.
		mPageBar.setPosition((Platform.screenWidth -mPageBar.getWidth())/2,
				Platform.screenHeight - (int)(Platform.globalVScale * 110)-mPageBar.getHeight());
		mPageBar.setBorder(getScaleNum(20), getScaleNum(20));
		mPageBar.setVisiable(false);
		mPageBar.addActionListener(new ActionListener() {
			
			public void actionPerfermed(Component c) 
			{	
				// The slider value is a page index. Scrolling to pageWidth*value jumps straight to
				// that page.
				int value = mPageBar.getCurrentValue();
				System.out.println("mPageBar     value --> " + value);
				if (bigRoomPanel != null) 
				{	
					bigRoomPanel.setScrollViewPosition(bigRoomPanel.getPageWidth() * value, 0);
				}
			}
		});
		addComponent(mPageBar);
    }
    
    // 增加大房间面板
    private void addBigRoomPanel()
    {
    	bigRoomPanel=new PagePanel();
    	bigRoomPanel.setLocation(getScaleNum(8),(int)(Platform.globalVScale * 160)-getScaleNum(6));
      	// Height is one image plus a scaled margin. The width leaves the same 8-unit scaled margin
      	// on each side.
      	bigRoomPanel.setPreferedSize(Platform.screenWidth -getScaleNum(16), ResManager.Instance().getImageHeight(16)+getScaleNum(6));
    	bigRoomPanel.setTransparent(true);
  		bigRoomPanel.setAutoScrollable(true);
  		bigRoomPanel.setFocusable(true);
  		addComponent(bigRoomPanel);
    }
    
    // 解析房间列表数据 给集合分区
    private void parseAllRoomList()
    {
    	// Rebuilt from scratch, so groups from a previous parse do not keep stale nodes.
    	m_pGame.roomMap.clear();
    	for(int i=0;i<m_pGame.gameRoomList.size();i++)
		{
			TreeNode node = m_pGame.gameRoomList.get(i);
			if(node.gameID.equals(OLDER_TESTROOM_NODE_ID))
			{
				//试玩房间暂时不解析
			}
			else
			{
				// roommoderule is a list of key=value pairs separated by ';'. A rule with no ';'
				// is skipped entirely, even if it holds one pair.
				if(node.roommoderule.indexOf(";") != -1)
				{
					String []ssa = node.roommoderule.split(";");
					 int mBigRoomType = 0;
					 String mBigRoomOrder = null;
					 String mBigRoomDescription = null;
					for(String s:ssa)
					{
						// The limit of 2 keeps any later '=' inside the value. Pairs without '='
						// are ignored.
						String []ssb = s.split("=",2);
						if(ssb.length == 2)
						{
							if(ssb[0].equals("BigRoomType"))
							{								
								// A non-numeric BigRoomType or gameid throws NumberFormatException
								// out of this method, and so out of init().
								mBigRoomType = Integer.valueOf(ssb[1]);
							}
							else if(ssb[0].equals("BigRoomOrder"))
							{
								mBigRoomOrder = ssb[1];
							}
							else if(ssb[0].equals("BigRoomDescription"))
							{
								mBigRoomDescription = ssb[1];
							}
							else if(ssb[0].equals("gdhd"))
							{
								isShowActivityBtn = true;
								activityLink = ssb[1];
								System.out.println("-----\u300a\u300a\u8df3\u5165\u7684\u5916\u90e8\u94fe\u63a5\u4e3a   "+activityLink);
							}
							else if(ssb[0].equals("gameid"))
							{
								node.matchID = Integer.valueOf(ssb[1]);
							}
							else if(ssb[0].equals("hideshopbtn"))
							{
								parseHideShopLabel(ssb[1]);
							}
						}
						
					}
						// Type 0, meaning absent, keeps the room out of every big-room group.
						if(mBigRoomType != 0)
						{
							addMapTreeNode(mBigRoomType,node);
						}
						// mOrderList and mDescList are replaced by each node that carries them, so
						// the last such node in list order decides. Type 6 is removed from the
						// order, so it never gets a big-room button.
						if(mBigRoomOrder != null)
						{
							String []orders = mBigRoomOrder.split("\\|");
							mOrderList = new ArrayList<Integer>();
							for(String s:orders)
							{
								mOrderList.add(Integer.valueOf(s));
							}
							// The cast makes remove() take an object, not an index. remove(6)
							// would delete the seventh element instead.
							if(mOrderList.contains(6))
								mOrderList.remove((Integer)6);
						}
						if(mBigRoomDescription != null)
						{
							String []descs = mBigRoomDescription.split("\\|");
							mDescList = new ArrayList<String>();
							for(String s:descs)
							{
								mDescList.add(s);
							}
						}
					}
				}
			}
		}
   
    //解析隐藏购买商城标签
    private void parseHideShopLabel(String hideshopbtnText)
    {
    	// Entries are separated by '$', and each entry's parts by an apostrophe. Only entries with
    	// at least two parts are kept. For "a'b$c", ["a","b"] is added and "c" is dropped.
    	String []tempArray;
    	int k=0;
    	if(hideshopbtnText != null && hideshopbtnText.length()>0)
    	{
    		int index = hideshopbtnText.indexOf('$');  //判断字符$在hideshopbtnText中是否存在  
    		if(index<0)
    		{
    			tempArray=hideshopbtnText.split("'");
    			if(tempArray.length>=2)
    			{
    				m_pGame.hideBtnVerQudaoArray.add(tempArray);
    			}
    		}else
    		{
    			String []hideshopbtnArray = hideshopbtnText.split("\\$");//字符$转义 
    			for(k=0; k<hideshopbtnArray.length; k++)
    			{
    				tempArray=hideshopbtnArray[k].split("'");
    				if(tempArray.length>=2)
    				{
    					m_pGame.hideBtnVerQudaoArray.add(tempArray);
    				}
    			}
    		}
    	}
    }
    
    /**
     * 	给大房间加入结点
     */
    private void addMapTreeNode(int bigRoomType , TreeNode node)
    {
    	// Groups rooms by big-room type, without duplicates. The put is needed when the list was
    	// just created.
    	ArrayList<TreeNode> tmplist= m_pGame.roomMap.get(bigRoomType);
    	if(tmplist == null)
    		tmplist = new ArrayList<TreeNode>();
    	
    	if(!tmplist.contains(node))
    	{
    		tmplist.add(node);
    	}
    	m_pGame.roomMap.put(bigRoomType, tmplist);	
    }

    /**
     * roomRule is public but not used in this class.
     */
    public String roomRule;
    public final static String OLDER_TESTROOM_NODE_ID = "8485";//试玩房间节点的ID
    public static boolean isLastRoom = false;
    /**
     * Rooms behind the current view: a big-room group, or the full gameRoomList.
     */
    private ArrayList<TreeNode> mCurBigRoomList;
    private ArrayList<Integer> mOrderList;
    private ArrayList<String> mDescList;
    
    /**
     * 根据大类型改变数据
     * @param index =0 大房间列表
     * @param index =1 分区房间列表
     */
    private void changePanelContent(byte index)
    {
    	// Normally created in init. This guard covers a call that comes before init.
    	if(bigRoomPanel == null)
    	{
    		addBigRoomPanel();
    	}
    	
    	// The view being left is still in index_room at this point, so its offset is saved before
    	// it is overwritten.
    	if(index_room == INDEX_BIG_ROOM)
    	{
    		bigroomCurrentX = bigRoomPanel.getCurrentViewX();
    	}
    	index_room=index;
    	int currentX=0;
    	// Only the big-room view restores a saved offset. For example, leaving at x=300 and coming
    	// back scrolls to 300 again, while the other views start at 0.
    	if(index==INDEX_BIG_ROOM)
    		currentX=bigroomCurrentX;
    	bigRoomPanel.removeAllComponents();
		
		switch(index_room)
		{
			case INDEX_BIG_ROOM:
				 frameBigRoom();
			     break;
			case INDEX_ROOM_LIST:
				frameRoomList();
				break;
			case INDEX_VIPBOX:
				break;
		}
		//恢复滚动位置
		bigRoomPanel.setScrollViewPosition(currentX, 0);
    }
    
    /**
     * 渲染大房间
     *
     */
    private void frameBigRoom()
    {
    	
    	// Clears old focus before the panel is refilled.
    	TVEventManager.UnSelectAll();
		mPageBar.setVisiable(false);
		// Parsed again if roomMap was emptied elsewhere since init.
		if ( m_pGame.roomMap.size() == 0 )
			parseAllRoomList();
    	int d_x = 0;
    	int d_y = getScaleNum(6);
    	// Each button takes a fifth of the panel width and is centred in its slot, so five are
    	// visible at once.
    	int d_w = bigRoomPanel.getWidth()/5;
    	if(mOrderList!=null)
    	{
    		for(int i = 0; i<mOrderList.size();i++)
    		{
    			int bigRoomType = mOrderList.get(i);
    			ArrayList<TreeNode> tmplist = m_pGame.roomMap.get(bigRoomType);
    			if(tmplist==null)
    				continue;
    			
    			int all_num=0;
    			for(TreeNode node:tmplist)
    			{
    				all_num+=node.currentPlayer;
    			}
    			BigRoomButton bigroombtn = new BigRoomButton();
    			
    			// Big-room types are 1-based positions in mDescList, so type 2 uses the second
    			// description.
    			bigroombtn.setData(bigRoomType,mDescList.get(bigRoomType-1), all_num);
    			bigroombtn.setPosition((d_w - bigroombtn.getWidth())/2+d_x, d_y);
    			bigroombtn.addActionListener(new ActionListener() {
				public void actionPerfermed(Component c) {
					onButtonBigRoom(bigRoomType);
				}
				});
    			
				bigRoomPanel.addComponent(bigroombtn);
    			d_x+=d_w;
    			bigroombtn.setDownSibling(quickStartBtn);
    		}      
    		// The scroll area ends at the total slot width, so with seven types the panel scrolls
    		// over 7/5 of its width.
    		bigRoomPanel.setScrollArea(d_x, bigRoomPanel.getHeight());
    		updateBigRoomOnline();
    		final int cnt = bigRoomPanel.getComponentCount();
    		if (cnt > 0) {
    			Component temp1, temp2 ;
    			// Chains the buttons left to right. Up from a button also leads to the previous
    			// one.
    			for (int i=0; i<cnt-1; i++)
    			{
    				temp1 = bigRoomPanel.getComponentAt(i);
    				temp2 = bigRoomPanel.getComponentAt(i+1);
    				temp1.setRightSibling(temp2);
    				temp2.setLeftSibling(temp1);
    				temp2.setUpSibling(temp1);
    			}
                // 默认选中快速开始
    			TVEventManager.SelectComponent(quickStartBtn);
    			BigRoomButton temp = (BigRoomButton)bigRoomPanel.getComponentAt(cnt-1);
    			temp.setRightSibling(quickStartBtn);
    			 // Up and left from quick start lead to the middle button. With five buttons that
    			 // is index 2.
    			 temp1 = (BigRoomButton)bigRoomPanel.getComponentAt(cnt/2);
    			quickStartBtn.setLeftSibling(temp1);
    			// 连接快速按钮
    			quickStartBtn.setUpSibling(temp1);	
    			quickStartBtn.setRightSibling(rankBtn);
    			
    			//连接排行榜
    			rankBtn.setLeftSibling(quickStartBtn);
    			rankBtn.setRightSibling(backBtn);
    			rankBtn.setUpSibling(quickStartBtn);
    			rankBtn.setDownSibling(backBtn);
    			
    			//连接返回按钮
    			backBtn.setLeftSibling(rankBtn);
    			quickStartBtn.setDownSibling(rankBtn);
    			backBtn.setUpSibling(quickStartBtn);
    			quickStartBtn.setVisiable(true);    
    			
    		}
    		else
    		{
    			// With no groups, quick start is hidden and focus falls back to the back button.
    			quickStartBtn.setVisiable(false);  
    			TVEventManager.SelectComponent(backBtn);
    		}
    	}else{
    		System.out.println("frameBigRoom()    mOrderList == null");
    	}
    	
    }
    
    private void updateBigRoomOnline()
    {
    	// The VIP box view has no counts to refresh.
    	if(index_room == INDEX_VIPBOX)
    	{
    		return;
    	}
    	if ( index_room == INDEX_ROOM_LIST)
    	{
    		if(bigRoomPanel!=null)
    		{
    			// k follows the panel cells, which frameRoomList added while skipping the same
    			// test and type-6 rooms, so cell k matches the k-th room that is not skipped.
    			int k = 0;
    			ArrayList<TreeNode> groups = m_pGame.roomMap.get(6);
    			for(int i=0;i<mCurBigRoomList.size() && k<bigRoomPanel.getComponentCount();i++)
	    		{
	    			TreeNode node = mCurBigRoomList.get(i);
	    			if(node.gameID.equals(OLDER_TESTROOM_NODE_ID) || (groups != null && groups.contains(node)))
	    				continue;
					RoomInfoComponent roominfo = (RoomInfoComponent) bigRoomPanel.getComponentAt(k++);
					if(roominfo!=null && node!=null)
					{	
						roominfo.setCurrentNumber(node.currentPlayer);
					}
	    		}
    		}
    		
    	}
    	else{
    		BigRoomButton bigroombtn = null;
			// Sums player counts for each big-room type and finds that type's button.
			Iterator<Map.Entry<Integer, ArrayList<TreeNode>>> iter = m_pGame.roomMap.entrySet().iterator();
			int allpeople = 0;
			while (iter.hasNext()) {
				Map.Entry<Integer,ArrayList<TreeNode>> entry = iter.next();
				int bigRoomType 	= entry.getKey();
				ArrayList<TreeNode> tmplist = entry.getValue();
				int all_num=0;
				for(TreeNode node:tmplist)
				{
					all_num+=node.currentPlayer;
				}
				
				// If no button has a matching type, bigroombtn is null and no button is updated.
				bigroombtn = null;
				for (int i=0; i<bigRoomPanel.getComponentCount(); i++)
				{
					BigRoomButton btn = (BigRoomButton)bigRoomPanel.getComponentAt(i);
					if (btn.getBigRoomType() == bigRoomType)
					{
						bigroombtn = btn;
						break;
					}
				}
				if (bigroombtn != null)
				{
					// mOnlineNum caches the last non-zero sum for each type, as a fallback when a
					// poll reports zero. If type 2 sums to 0 and the cache holds 40, the button
					// shows 40. A non-zero sum replaces the cache.
					if ( bigRoomType > 0 && bigRoomType <= m_pGame.mOnlineNum.length )
					{
						if ( all_num == 0 )
							all_num = m_pGame.mOnlineNum[bigRoomType - 1];
						else
							m_pGame.mOnlineNum[bigRoomType - 1] = all_num;
					}
					bigroombtn.updateOnlineNum(all_num);
				}
				allpeople+=all_num;
			}
			
			m_pGame.saveTvAccount();
			// The total counts every group in roomMap, whether or not a button was found for it.
			nowpeoplecount = "\u5f53\u524d\u5728\u7ebf\u4eba\u6570: "+allpeople; 
        }
    }
    
   /**
    * 点击大房间时执行  
    * @param bigRoomType 房间类型
    */ 
    private void onButtonBigRoom(int bigRoomType)
    {
    	// Types 4 and 5 open their rooms as a list. Type 6 enters one chosen room, and other types
    	// quick-start into a room of the group.
    	mCurBigRoomList = m_pGame.roomMap.get(bigRoomType);
    	if(bigRoomType == 4 || bigRoomType == 5)
		{
    		changePanelContent(INDEX_ROOM_LIST);
		}
    	else
    	{	
    		// A new group choice starts with an empty record of tried servers.
    		mTmpIpList.clear();
    		mTmpPortList.clear();
    		m_pGame.quickstartlinkcount = 0;
    		GamePlayState.currentMatchID = 0;
    		if(bigRoomType == 6)
    		{
    			int size = mCurBigRoomList.size();
    			System.out.println ("onButtonBigRoom()                    size --> "+size);
    			TreeNode curNode = null;
		    	m_pGame.iRoomMode = 4;
		    	// Set to -1 so that onLoginGameBox, which only runs while no room is selected,
		    	// goes ahead.
		    	m_pGame.iRoomSelected = -1;
		    	// curNode starts as the first room and ends as the last room in the group below
		    	// half capacity. With maxplayers 9, half is 4, so only rooms with 0 to 3 players
		    	// count.
		    	if(size>1)
		    	{
		    		ArrayList<TreeNode> mTmpRoomList = new ArrayList<TreeNode>();
		    		for(TreeNode node:mCurBigRoomList)
		    		{
		    			if(curNode == null)
		    				curNode = node;
		    			if(!mTmpRoomList.contains(node) && !node.roommode.equals( String.valueOf(3)))
		    			{
		    				int playernumber = node.currentPlayer;//房间人数
		    				int m_MaxPlayerCnt = node.maxplayers;
		    				if(playernumber < m_MaxPlayerCnt && playernumber >= m_MaxPlayerCnt/2)//半满以上且未满
		    				{
		    					mTmpRoomList.add(node);
		    				}
		    				else if(playernumber < m_MaxPlayerCnt/2)
		    					curNode = node;
		    			}
		    		}
		    	}else{
		    		curNode = mCurBigRoomList.get(0);
		    	}
		    	onLoginGameBox(curNode,isButtonCanPress);
    		}else{
    			quickStart2();
    		}    		
    	}
    }
    
    /**
     * 进入大房间时执行
     */
    private void onLoginGameBox(TreeNode curNode ,boolean isCanPress)
    {
        // Runs only when input is open this frame and no room selection is pending. iRoomSelected
        // is set before the table-list login starts.
        if( isCanPress && m_pGame.iRoomSelected < 0 )
        {
        	GamePlayState.currentMatchID = 0;
        	m_pGame.stopGetUserInfo(true);
    		GamePlayState.isSimulatorQuickStartCanceled = false;
    		isButtonCanPress = false;
    		GamePlayState.isInBatchProtocal = false;
        	// roomid must be numeric, or parseInt throws. An empty roommode keeps mode 4.
        	GamePlayState.m_CurrentRoomID = Integer.parseInt(curNode.roomid);
        	m_pGame.iRoomMode = 4;//初始默认房间模式
	    	String modeStr = curNode.roommode;
	    	GamePlayState.currentMatchID = curNode.matchID;
	    	if(modeStr.length()>0)
	    	{
				m_pGame.iRoomMode = Integer.parseInt(modeStr);
	    	}
	    	int index = m_pGame.getTreeNodeIndex(curNode);
			// Mode 3 rooms need a registered, applied user. Guests get a registration prompt
			// instead.
			if (  m_pGame.iRoomMode == 3 && GamePlayState.isAnony )
			{
				m_pGame.showSystemDialog("\u63d0\u793a", "\u60a8\u5f53\u524d\u767b\u5f55\u7684\u662f\u6e38\u5ba2\u7528\u6237\uff0c\u4e0d\u80fd\u8fdb\u5165\u6bd4\u8d5b\u623f\u95f4\u3002\u60a8\u8981\u6ce8\u518c\u4e2a\u65b0\u8d26\u53f7\u8fdb\u884c\u6bd4\u8d5b\u5417\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_REGFORMATCH);
			}
			else if ( m_pGame.iRoomMode == 3 )
			{
				int count = 0;
				// Blocks the calling thread for up to 11 sleeps of 300 ms, about 3.3 s, while the
				// apply status is checked. If it is still checking after that, the method returns
				// without a dialog.
				while (GamePlayState.isCheckingUserApplyInfo)
				{
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					count ++;
					if (count > 10) break;
				}
				if (GamePlayState.isCheckingUserApplyInfo) return;
				if (false == GamePlayState.IsCurrentUserApplyed)
				{
					// The index is kept so entering can resume after the apply dialog.
					m_pGame.iRoomSelected = index;	
					m_pGame.showSystemDialog("\u63d0\u793a", "\u6bd4\u8d5b\u4e13\u7528\u623f\u95f4\uff0c\u9700\u8981\u62a5\u540d\u624d\u53ef\u4ee5\u8fdb\u5165\u3002", "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_MATCHAPPLY);
					return;
				}
				m_pGame.iRoomSelected = index;
				GamePlayState.processbarType = LoginConst.PROGRESSBAR_TYPE_LOBBY_TO_TABLELIST;
				m_pGame.showProgressBar("\u53d6\u6d88", "\u8f7d\u5165\u6e38\u620f\u5217\u8868\uff0c\u8bf7\u7a0d\u5019", true);
				GamePlayState.isEnterByQuicKStart = false;
				m_pGame.loginToZensatraTableListLobby();
			} 
			else
			{
				m_pGame.iRoomSelected = index;
				GamePlayState.processbarType = LoginConst.PROGRESSBAR_TYPE_LOBBY_TO_TABLELIST;
				m_pGame.showProgressBar("\u53d6\u6d88", "\u8f7d\u5165\u6e38\u620f\u5217\u8868\uff0c\u8bf7\u7a0d\u5019", true);
				GamePlayState.isEnterByQuicKStart = false;
				m_pGame.loginToZensatraTableListLobby();
			}
        }
    }
    
    public void quickStart2()
    {
    	// Ignores repeat presses until the next update() reopens input.
    	if(!isButtonCanPress)
    		return;
        if( m_pGame.iRoomSelected < 0 )
        {
	    	TreeNode curNode = null;
	    	m_pGame.iRoomMode = 4;
	    	ArrayList<TreeNode> mTmpRoomList = new ArrayList<TreeNode>();
    		// Rooms from half full up to one below capacity are candidates. With maxplayers 100,
    		// that is 50 to 99 players. Mode-"3" rooms are skipped. Emptier rooms only set the
    		// fallback curNode.
    		for(TreeNode node:mCurBigRoomList)
    		{
    			if(curNode == null)
    				curNode = node;
    			if(!mTmpRoomList.contains(node) && !node.roommode.equals( String.valueOf(3)))
    			{
    				int playernumber = node.currentPlayer;//房间人数
    				int m_MaxPlayerCnt = node.maxplayers;
    				if(playernumber < m_MaxPlayerCnt && playernumber >= m_MaxPlayerCnt/2)//半满以上且未满
    				{
    					mTmpRoomList.add(node);
    				}
    				else if(playernumber < m_MaxPlayerCnt/2)
    					curNode = node;
    			}
    		}
	    	int count = mTmpRoomList.size();
	    	if(count>0)
	    	{
	    		Random random = new Random();
	    		boolean isSame = false;
	    		// Up to 20 random draws try to avoid a server whose ip and port were already
	    		// tried. If every draw repeats, the last draw is used anyway.
	    		for(int i = 0;i < 20;i++){
	    			isSame = false;
	    			int result = random.nextInt(count);
	    			curNode = mTmpRoomList.get(result);
	    			int index = 0;
	    			for(String str: mTmpIpList){
	    				if(str.equals(curNode.ip) && curNode.port.equals(mTmpPortList.get(index))){
	    					isSame = true;
	    					break;
	    				}
	    				index++;
	    			}
	    			if(!isSame){
	    				break;
	    			}
	    		}
	    	}else if(curNode == null){
	    		curNode = mCurBigRoomList.get(0);
	    	}
	    	String modeStr = curNode.roommode;
	    	if(modeStr.length()>0)
	    	{
				m_pGame.iRoomMode = Integer.parseInt(modeStr);
	    	}
	    	
	    	GamePlayState.isBigRoomQuickStart = true;
	    	// Records the chosen server so a later quick start into this group prefers another
	    	// one.
	    	addTmpTreeNode(curNode);
			quickStartMsg(m_pGame.getTreeNodeIndex(curNode));
		}
    }
    
    /**
     * 记录尝试过的房间
     * @param node
     */
    private void addTmpTreeNode(TreeNode node)
    {
    	if(node!=null)
    	{
    		mTmpIpList.add(node.ip);
    		mTmpPortList.add(node.port);
    	}
    }
     
    /**
     * 切换到分区房间列表
     */
    public void turnToRoomListFrame()
    {
    	changePanelContent(INDEX_ROOM_LIST);
    }
    
    /**
     * 切换到会员包厢
     */
    public void turnToVipBoxFrame()
    {
    	changePanelContent(INDEX_VIPBOX);
    }
   
    /**
     * 渲染房间列表
     *
     */
    private void frameRoomList()
    {
    	// The full room list is the default when no group has been chosen.
    	TVEventManager.UnSelectAll();
    	if(mCurBigRoomList == null)
    		mCurBigRoomList = m_pGame.gameRoomList;
    	int d_x = 0;	
    	int d_y = 0;
    	final int d_wm = bigRoomPanel.getWidth()/2;
    	// Each page is a 2-by-3 grid: half the panel width by a third of its height, after a
    	// scaled margin.
    	final int d_hm = (bigRoomPanel.getHeight()-getScaleNum(6))/3;

    	int num = mCurBigRoomList.size();
    	ResManager rm = ResManager.Instance();
    	int bgid = 22;
    	int bgWidth = rm.getImageWidth(bgid) ;
    	int bgHeight = rm.getImageHeight(bgid) ;
    	if(d_wm-getScaleNum(16)>bgWidth)
    		bgWidth = d_wm-getScaleNum(16);
    	int index = 0;
    	int maxDX = 0;
    	
		for(int i = 0;i<num;i++)
		{
			TreeNode node = mCurBigRoomList.get(i);
			if(node.gameID.equals(OLDER_TESTROOM_NODE_ID))
			{
				//试玩房间暂时不展示
			}
			else
			{	
				// Type-6 rooms are entered only through their group, so they are left out of the
				// list.
				ArrayList<TreeNode> groups = m_pGame.roomMap.get(6);
				if(groups != null  && groups.contains(node))
				{
					continue;
				}	
				RoomInfoComponent roominfo = new RoomInfoComponent(node.getName());	
				roominfo.setAllNumber(node.maxplayers);
				roominfo.setCurrentNumber(node.currentPlayer);																																													
				roominfo.setPreferedSize(bgWidth,bgHeight);
				// index/6 picks the page, index%2 the column and index/2%3 the row. For index 7,
				// that is page 1, column 1, row 0, so x is one panel width plus half of it.
				int d_x_total = index/6 *bigRoomPanel.getWidth() ;
				d_x = d_x_total+ index%2 * d_wm;
				if(d_x>maxDX)
					maxDX = d_x;
				d_y = index/2%3*d_hm;
				roominfo.setPosition((d_wm-roominfo.getWidth())/2+d_x, (d_hm-roominfo.getHeight())/2+d_y);				
				roominfo.addActionListener(new ActionListener() {	
						public void actionPerfermed(Component c) {
							onButtonRoomInfo(node);
						}
					});
				bigRoomPanel.addComponent(roominfo);
				index++;
			}
			
		}
		// The scroll area ends at the largest column start, not past the last cell's right edge.
		bigRoomPanel.setScrollArea(maxDX, bigRoomPanel.getHeight());
		int count = bigRoomPanel.getHorizontalPageCount();	
    	boolean visiable = count >= VIPBOXPAGECOUNT_FOR_SLIDER;	
		
		if(visiable){
			mPageBar.setRange(0, count - 1);
		}
		mPageBar.setVisiable(visiable);//四页及以上开启
		// Every rebuild returns the slider to page 0.
		mPageBar.setValue(0);
		//更新在线人数	
		updateRoomonline();
		count = bigRoomPanel.getComponentCount();
		if(count>0)
		{
			for(int i = 0;i<count;i++)
			{		
				Component c = bigRoomPanel.getComponentAt(i);
				// Even cells sit in the left column. Right leads to the paired cell, and left
				// leads to the right column of the previous page. For i=6, that is cell 1.
				if(i%2 == 0)
				{
					if(i+1 < count)
					{
						Component temp = bigRoomPanel.getComponentAt(i+1);
						c.setRightSibling(temp);
						temp.setLeftSibling(c);
					}
					
					if(i>=6)
					{
						Component temp = bigRoomPanel.getComponentAt(i-5);
						c.setLeftSibling(temp);
						temp.setRightSibling(c);
					}
					else
					{
						// On the first page, left from the second and third rows wraps to the end
						// of the previous row. For cell 2, that is cell 1.
						if(i%6 == 2 || i%6 == 4)
						{
							Component temp = bigRoomPanel.getComponentAt(i-1);
							c.setLeftSibling(temp);
						}
					}
					
					// Down leads to the cell below, or to quick start from the bottom row or when
					// no cell lies below.
					if(i%6 == 0 || i%6 == 2)
					{
						if(i+2 < count)
						{
							Component temp = bigRoomPanel.getComponentAt(i+2);
							c.setDownSibling(temp);
							temp.setUpSibling(c);
						}
						else	//自己列的进入快速开始
						{
							c.setDownSibling(quickStartBtn);
						} 
					}
					else
					{
						//最后一行进入快速开始
						c.setDownSibling(quickStartBtn);
					}	
				}
				else
				{
					Component temp = bigRoomPanel.getComponentAt(i-1);
					c.setLeftSibling(temp);
					temp.setRightSibling(c);
					// Right from a right-column cell jumps to the same row on the next page. From
					// cell 1, that is cell 6. On the last page it wraps to the next row instead.
					if(i+5 < count)
					{
						temp = bigRoomPanel.getComponentAt(i+5);
						c.setRightSibling(temp);
						temp.setLeftSibling(c);
					}
					else if(i%6 ==1 || i%6 == 3)
					{
						if(i+1 < count)
						{
							temp = bigRoomPanel.getComponentAt(i+1);
							c.setRightSibling(temp);
						}
					}
					if(i%6 == 1 || i%6 == 3)
					{
						if(i+2 < count)
						{
							temp = bigRoomPanel.getComponentAt(i+2);
							c.setDownSibling(temp);
							temp.setUpSibling(c);
						}
						else	//自己列的进入快速开始
						{
							c.setDownSibling(quickStartBtn);
						} 
					}
					else
					{
						//最后一行进入快速开始
						c.setDownSibling(quickStartBtn);
					}
				}		
			}
			quickStartBtn.setRightSibling(rankBtn);
			quickStartBtn.setDownSibling(rankBtn);
			backBtn.setUpSibling(quickStartBtn);
			backBtn.setLeftSibling(rankBtn);
			rankBtn.setRightSibling(backBtn);
			rankBtn.setUpSibling(quickStartBtn);
		
			quickStartBtn.setVisiable(true);
			// Focus starts on the first room cell.
			Component c = bigRoomPanel.getComponentAt(0);
			TVEventManager.SelectComponent(c);
			// Quick start stays hidden inside a group's own list and is shown only over the full
			// room list.
			if(mCurBigRoomList != m_pGame.gameRoomList)
			{
				quickStartBtn.setVisiable(false);
			}
		}
    	else
    	{
    		quickStartBtn.setVisiable(false);  
			TVEventManager.SelectComponent(backBtn);
    	}
		
    }
    
    /**
     * 房间点击事件
     * @param node 房间结点
     */
    private void onButtonRoomInfo(TreeNode node)
    {
    		// Entering a specific room clears the big-room quick-start mode. An empty roommode
    		// leaves mode 4.
    		GamePlayState.isBigRoomQuickStart = false;
    		GamePlayState.currentMatchID = node.matchID;
    		m_pGame.iRoomMode = 4;
    		if(node.roommode.length()>0)
    		{
    			m_pGame.iRoomMode = Integer.parseInt(node.roommode);
    		}
	    	quickStartMsg(m_pGame.getTreeNodeIndex(node));
    }
    
    /**
     * 增加玩家头像框
     */
    private void addHeadImg()
    {
    	headImg = new HeadImageButton(m_pGame);	
    		
		// Placed flush with the bottom edge. update() later moves it horizontally depending on
		// badges.
		headImg.setPosition(getScaleNum(20),  
				Platform.screenHeight - headImg.getHeight());
			
		headImg.addActionListener(new ActionListener() 
    	{
			public void actionPerfermed(Component c) 
    		{			
													
			}
		});
    	addComponent(headImg);	
    }
 
    /**
     * 增加玩家名字框
     */
    private void addPlayerInfoLabel()
    {		
		infolabel = new PlayerInfoLabel(m_pGame);	
		// Placed just right of the head image, so addHeadImg must run first.
		infolabel.setPosition(headImg.getXInParent() + headImg.getWidth() + getScaleNum(20), Platform.screenHeight - (int)(Platform.globalVScale * 53)-infolabel.getHeight()/2);
		infolabel.addActionListener(new ActionListener() 
		{
			public void actionPerfermed(Component c) 
			{			
														
			}
		});
		addComponent(infolabel);		
    }
    
    /**
     * 增加返回上级按钮
     */
    private void addBackBtn()
    {
    	backBtn = new ImageButton(3, 4);
		
      	backBtn.setPositionInMid(Platform.screenWidth - backBtn.getWidth()/2
        		-getScaleNum(8),
			Platform.screenHeight - (int)(Platform.globalVScale * 56));
      	backBtn.setSelectRectMargin(0,getScaleNum(5));
		backBtn.addActionListener(new ActionListener() 
		{
			public void actionPerfermed(Component c) 
			{
				// From the VIP box view, back leaves the box and returns to big rooms, unless the
				// game was launched through AlienData, in which case it offers to exit.
				if( index_room == INDEX_VIPBOX ) 
				{
					if(AlienData.isLaunchFromAlien )
					{
						m_pGame.showSystemDialog(null, Define.currentQuDao == 102 ?"\u662f\u5426\u786e\u8ba4\u9000\u51fa\u9f99\u864e\u63bc\u86cb\uff1f":"\u662f\u5426\u786e\u8ba4\u9000\u51fa\u7535\u89c6\u63bc\u86cb\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_EXITAPP);
					}
					else
					{	
						m_pGame.GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
						changePanelContent(INDEX_BIG_ROOM);
						GamePlayState.allTableInfo = null;
					}

				}
				else if (index_room == INDEX_BIG_ROOM || Define.currentQuDao != 70027)
				{
					m_pGame.showSystemDialog(null, Define.currentQuDao == 102 ?"\u662f\u5426\u786e\u8ba4\u9000\u51fa\u9f99\u864e\u63bc\u86cb\uff1f":"\u662f\u5426\u786e\u8ba4\u9000\u51fa\u7535\u89c6\u63bc\u86cb\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_EXITAPP);
				}
				else
				{
					changePanelContent(INDEX_BIG_ROOM);
				}
			}
		});
		addComponent(backBtn);
    }
   
    /**
     * 增加排行榜
     */
    private void addRankBtn()
    {
    	rankBtn = new ImageButton(7,-1);
      	rankBtn.setPositionInMid(Platform.screenWidth -rankBtn.getWidth()*2,
			Platform.screenHeight - (int)(Platform.globalVScale * 56)+getScaleNum(8));
      	rankBtn.setSelectRectMargin(0,getScaleNum(-3)); //选择框向外伸几个像素
		rankBtn.addActionListener(new ActionListener() 
		{
			public void actionPerfermed(Component c) 
			{
				// System components are removed before leaving for the web page that shows the
				// user's rank.
				m_pGame.removeSystemComponent();
				WebUrlScreen.setRankUrl(m_pGame.lobbyPlayerData.userid);
				m_pGame.changeState(LoginConst.STATE_WEB_URL, true);
			}
		});
		addComponent(rankBtn);
    }
    
    /**
     * 增加快速开始按钮
     *
     */
    private void addQuickStartBtn()
    {
      	// Adds a translucent filled rectangle under the normal selection frame when this button is
      	// focused.
      	quickStartBtn = new ImageButton(5,6)
      	{
      		public void paintSelectedRect(CGraphics g, int x, int y, int width, int height)
      		{
      			g.drawInRect(x, y, width, height, 270, 0, 0x5500FF00);
      			super.paintSelectedRect(g, x, y, width, height);
      		}
      	};
      	quickStartBtn.setPosition((Platform.screenWidth - quickStartBtn.getWidth())/2,
        		Platform.screenHeight - (int)(Platform.globalVScale * 106));
      	quickStartBtn.setSelectRectMargin(0,-getScaleNum(1)); //选择框向外伸几个像素
      	quickStartBtn.addActionListener(new ActionListener() 
		{
			public void actionPerfermed(Component c) 
			{
				// Chooses a group by score m_jf. 200 or more goes to type 3, 50 or more to type 2,
				// otherwise type 1, and each only if that type is in the order list. With 120
				// points it goes to type 2. If no type fits, the full room list is shown.
				if(GamePlayState.myPlayerInfo != null)
				{
					if(GamePlayState.myPlayerInfo.m_jf >= 200 && mOrderList != null && mOrderList.contains(3))
					{
						onButtonBigRoom(3);
					}
					else if(GamePlayState.myPlayerInfo.m_jf >= 50 && mOrderList != null && mOrderList.contains(2) )
					{
						onButtonBigRoom(2);
					}
					else if(mOrderList != null && mOrderList.contains(1) )
					{
						onButtonBigRoom(1);
					}
					else
					{
						mCurBigRoomList = m_pGame.gameRoomList;
						changePanelContent(INDEX_ROOM_LIST);
					}
				}
				else if(mOrderList != null && mOrderList.contains(1) )
				{
					onButtonBigRoom(1);
				}
				else
				{
					mCurBigRoomList = m_pGame.gameRoomList;
					changePanelContent(INDEX_ROOM_LIST);
				}
			}
		});
	
		addComponent(quickStartBtn);
		
    }

    /**
     * 增加滚动面板
     */
    private void addBroadScrollPanel()
    {
    	// The singleton panel is told it is outside a game before it is added.
    	BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
    	bpanel.setInGame(false);
    	addComponent(bpanel);
    }
   
    @Override
    public void didDeviceShake() 
    {
    	
    }

    /**
     * 关闭
     */
    public void close()
    {
    	((GlGame)(Platform.getApplication())).setIsAccelerometerEnabled(false);
        // The polling thread sees this only at its next loop check, which may be up to three
        // minutes later.
        isPlayerCountTreadLive=false;
        GamePlayState.isGettingUserInfo=false;
        m_pGame.saveCurUsrData();
        TData.gameLogout(m_pGame);
        TVEventManager.UnSelectAll();
    }
 
    public void touchBegan(Touch touches[], int count) 
    {
        // Only the first touch goes to the broadcast panel, so count must be at least 1.
        BroadScrollPanel.getInstance().touchBegan(touches[0]);
        super.touchBegan(touches, count);
    }
    
    public void touchMoved(Touch touches[], int count)
    {
        BroadScrollPanel.getInstance().touchMoved(touches[0]);
        super.touchMoved(touches, count);
    }
    
    public void touchEnded(Touch touches[], int count)
    {
        BroadScrollPanel.getInstance().touchEnded(touches[0]);
        super.touchEnded(touches, count);
    }
    
    public void onTouchBegan(Touch touch)
	{ 
		
	}
	
	public void onTouchMoved(Touch touch) 
	{ 
	
	}
	
	public void onTouchEnded(Touch touch) 
	{ 
	
	}
    /**
     * 开始线程 获取房间最新人数
     */
    public void run()
	{
		isPlayerCountTreadLive = true;		
		int num = 0;
		// Builds a comma-separated list of all room ids, with a trailing comma, appended to the
		// query URL.
		StringBuffer buffer = new StringBuffer();
		for(int i= 0; i< m_pGame.gameRoomList.size(); i++)
		{
			TreeNode node = m_pGame.gameRoomList.get(i);
			buffer.append(node.roomid);
			buffer.append(',');
		}
		
		URL url = null;
		try 
		{
			// The address is a setting (guandan.counter.url), defaulting to the counter server.
			url = new URL(System.getProperty("guandan.counter.url", playerCountUrl)+buffer.toString());
		} catch (MalformedURLException e) 
		{
			e.printStackTrace();
		}
		// An invalid URL ends the thread before polling starts.
		if(url == null)
		{
			return;
		}
		while(isPlayerCountTreadLive)
		{
			byte data[] = null;
			try 
			{
				// A failed fetch leaves data null. That round is skipped and the thread still
				// sleeps before retrying.
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				InputStream i = con.getInputStream();
				data = SystemUtil.getByteFromStream(i);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			int []roomCounts = new int[m_pGame.gameRoomList.size()];
			if(data != null)
			{
				int count = data.length;
				int all = -1;						// 当前数字字段的起始位置，遇到“:”后才有效
				int allpeople = 0;		// 当前在线人数
				num = 0; 						// 人数是多少  获取结果时使用
				int index = 0;					// 大厅号计数 
				// The response is read as "id:count" fields separated by commas. Each ':' marks
				// where the digits start, and each later ',' or the end of the data closes the
				// field. For "12:5,13:7", room 0 gets 5 and room 1 gets 7. Counts are matched to
				// rooms by position, not by id.
				for(int a = 0; a < count+1; a++)
				{
					if(a < count && data[a] == ':')
					{
						all = 1+a;
					}
					else if(a == count || (data[a] == ',' && all > 0 ))
					{
						if(all >= 0 && index < roomCounts.length && index < m_pGame.gameRoomList.size())
						{
							for(int b= all;b<a;b++)
							{
								// Each byte is read as an ASCII digit, by subtracting '0'.
								int c = data[b]-48 ;
								num = num*10+c;
							}
							allpeople += num;
							roomCounts[index] = num;
							m_pGame.gameRoomList.get(index).currentPlayer = num;
							// _roomPeopleCount is filled only for the first 100 rooms, and only
							// within its own length.
							if ( index < 100 && index < m_pGame._roomPeopleCount.length )
								m_pGame._roomPeopleCount[index] = num;
							index ++;
							num = 0;
						}
						all = a+1;
					}		
				}// 配置人数结束
				
				{
					switch(index_room)
					{
					case INDEX_BIG_ROOM:
						nowpeoplecount = "\u5f53\u524d\u5728\u7ebf\u4eba\u6570: "+allpeople;
						break;
					case INDEX_ROOM_LIST:
						// The total over all rooms fits only the full list. A group's list sums
						// its own rooms through updateRoomonline.
						if(mCurBigRoomList == m_pGame.gameRoomList)
						{
							nowpeoplecount = "\u5f53\u524d\u5728\u7ebf\u4eba\u6570: "+allpeople;
						}else{
							updateRoomonline();
						}
						break;
					}
					updateBigRoomOnline();
				}
			}
			// Waits 180000 ms, three minutes, between polls.
			try { Thread.sleep( 180000L );} catch (InterruptedException e) {e.printStackTrace();}
		}//~end->WHILE(TRUE)
	}//~END => RUN(V)
    
    private void updateRoomonline()
    {
		// Sums current players over the shown list, skipping test rooms and type-6 group rooms,
		// the same rooms frameRoomList leaves out.
		int num = mCurBigRoomList.size();
		int count = 0;
		for(int i = 0;i<num;i++)
		{
			TreeNode node = mCurBigRoomList.get(i);
			if(node.gameID.equals(OLDER_TESTROOM_NODE_ID))
			{
				//试玩房间暂时不展示
			}
			else
			{
				ArrayList<TreeNode> groups = m_pGame.roomMap.get(6);
				if(groups == null  || (!groups.contains(node)))
				{
					count+=node.currentPlayer;
				}
			    
			}
		}
		nowpeoplecount = "\u5f53\u524d\u5728\u7ebf\u4eba\u6570: "+count; 
    }
    
    /**
     * 重新进入比赛界面
     */
	public void enterMatchRoomAfterReg()
	{
		// Resumes entry into the room stored before the registration or apply dialog, if that
		// index is still valid.
		if ( m_pGame.iRoomSelected >= 0 && m_pGame.iRoomSelected < m_pGame.gameRoomList.size())
    	{
    		quickStartMsg(m_pGame.iRoomSelected);
    	}
	}

	public void quickStartMsg(int index)
	{
		// A negative index, as when a node is not in the room list, sends nothing.
		if(index < 0)
		{
			return;
		}
       	
    	// Stops any pending user-info request, so its timeout and retry logic in update() do not
    	// interfere.
    	m_pGame.stopGetUserInfo(true);
		GamePlayState.isSimulatorQuickStartCanceled = false;
		isButtonCanPress = false;
		GamePlayState.isInBatchProtocal = false;
		if (  m_pGame.iRoomMode == 3 && GamePlayState.isAnony)
		{
			m_pGame.showSystemDialog("\u63d0\u793a", "\u60a8\u5f53\u524d\u767b\u5f55\u7684\u662f\u6e38\u5ba2\u7528\u6237\uff0c\u4e0d\u80fd\u8fdb\u5165\u6bd4\u8d5b\u623f\u95f4\u3002\u60a8\u8981\u6ce8\u518c\u4e2a\u65b0\u8d26\u53f7\u8fdb\u884c\u6bd4\u8d5b\u5417\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_REGFORMATCH);
		}
		else if ( m_pGame.iRoomMode == 3 )
		{
			int count = 0;
			while (GamePlayState.isCheckingUserApplyInfo)
			{
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				count ++;
				if (count > 10) break;
			}
			if (GamePlayState.isCheckingUserApplyInfo) return;
			if (false == GamePlayState.IsCurrentUserApplyed)
			{
				m_pGame.iRoomSelected = index;	
				m_pGame.showSystemDialog("\u63d0\u793a", "\u6bd4\u8d5b\u4e13\u7528\u623f\u95f4\uff0c\u9700\u8981\u62a5\u540d\u624d\u53ef\u4ee5\u8fdb\u5165\u3002", "\u786e\u5b9a", "\u53d6\u6d88", LoginConst.DIALOG_MATCHAPPLY);
				return;
			}
			GamePlayState.processbarType = LoginConst.PROGRESSBAR_TYPE_LOBBY_QUICKSTARTTOGAME;
			m_pGame.showProgressBar("\u53d6\u6d88", "\u8f7d\u5165\u6e38\u620f\u5217\u8868\uff0c\u8bf7\u7a0d\u5019", true);
			m_pGame.iRoomSelected = index;
			// iRoomMode is reset to 4 only after the mode-3 checks have used it.
			m_pGame.iRoomMode = 4;
			GamePlayState.isEnterByQuicKStart = true;
			m_pGame.loginToZensatraTableListLobby();
		}
		else
		{
			GamePlayState.processbarType = LoginConst.PROGRESSBAR_TYPE_LOBBY_QUICKSTARTTOGAME;
			m_pGame.showProgressBar("\u53d6\u6d88", "\u8f7d\u5165\u6e38\u620f\u5217\u8868\uff0c\u8bf7\u7a0d\u5019", true);
			m_pGame.iRoomSelected = index;
			m_pGame.iRoomMode = 4;
			GamePlayState.isEnterByQuicKStart = true;
			m_pGame.loginToZensatraTableListLobby();
		}
	}

}
