package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;

import constant.Define;
import cyviDex.MsgMessageBox;
import cyviDex.MsgPlayerData;
import cyviDex.MsgPlayerDataEx;
import cyviDex.MsgPlayerEnter;
import cyviDex.MsgPlayerItem;
import cyviDex.MsgPlayerLeave;
import cyviDex.MsgTableData;

import game.app.AlienData;
import game.app.GamePlayState;
import game.app.GameState;

import zenbetec.HintUseProps;
import zenbetec.PlayerInfo;
import zenbetec.RptAttUpdate;

import pelmeLor.GameConfig;
import pelmeLor.MsgStartContribution;
import pelmeLor.MsgUpdateContribution;

import zensatra.CGameRule;
import java.util.Vector;
import library.TVEventManager;
import library.component.ImageButton;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;

import lobby.TreeNode;
import ui.CardSelectReactor;
import ui.HandCardUI;

/*
 * This file is an excerpt of the GameScreen class. It covers the handling of
 * incoming game packets: players leaving, entering and reconnecting, player
 * data updates, table data, message boxes, and the card contribution phase
 * at the start of a round.
 *
 * Members of the class used here but declared elsewhere:
 *   public void hideEndCards()
 *   public void initTvEnventComponent()
 *   public void exitZensatraGame()
 *   private void notifyUnreadyPlayer()
 *   private final MsgPlayerData getPlayerData(int brandid, int numberid)
 *   private final int getPlayerDataIndex(int brandid, int numberid)
 *   private final int GetMyState()
 *   public final int SeatToLocal(int seat)
 *   private final int GetMySeatNo()
 *   private void ClearUI_GameStart()
 *   private void startClock(int iLocalSeat, int timeCMD, int timeLen)
 *   private void KillClock(int timeCMD)
 *   private final void arrangeOutCardPosition(int seat, int count, boolean isAnim)
 *   private void chooseContributionCard()
 */
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {
			
	public static GameConfig m_cGameConfig = new GameConfig();
	public  static MsgPlayerItem msgPlayerItem;
	public static Vector<MsgPlayerData> msgPlayerDataList  = new Vector<MsgPlayerData>();
    public static MsgPlayerData myPlayerData = null;// 自己的玩家信息,网络初始化前需判空
    public static boolean isVipForAlienData;
    // ------------------------------------------------------------------------------
		
	public int              m_eGameState		    = 0;
	private int              m_iGameLevel[]         = new int[4];

	public TCARD             m_iHandCard[][]        = new TCARD[4][27];//收到的手牌信息
	
	private int             m_iHandCardCount[]      = new int[4];//手牌数量
	private TMoveCard       m_iOutCard[][]          = new TMoveCard[4][32 + 1];
	private int             m_iOutCardCount[]       = new int[4];
	                        				
    private int              m_eLogicState[]         = new int[4];

	private int             m_eContributionState[]   = new int[4];
	private int             m_eContributionStateEx[]   = new int[4];
	private int[]          m_iContributionCardIndex = new int[4];
	
	private long                 m_iEndPoint[]           = new long[4];
	private long                 m_iTotalPoint[]         = new long[4];
    
    public  boolean[]            m_pKang                 = new boolean[4];
	private int              m_TrustAnimID[];

	private ImageButton 	m_pButtonContribution;	//反贡按钮
	private ImageButton 	m_pButtonReContribution;//抗贡按钮

	private ImageButton 	m_pButtonTrust;	// 托管按钮
	
	public HandCardUI      m_pHandCard;
	
	private boolean IsExceedEndCard = false;
	private int showLocationStep = 0;
	private int mRankType = 0;

	public boolean isShowKangGong = false;// 是否显示抗贡标记
	
	private boolean[] isPlayerReconnect = {false,false,false,false};// 是否有玩家断线重连

	private Bistream bis = new Bistream();

	private String myLocationInfo;
	
	public static boolean isTimerEnded;
	
	private int[] m_pCardCount = new int[4];

    private void ON_FWXY_PLAYERLEAVE(byte[] lpszPacket, int nSize) {
    	isTimerEnded = false;
    	int i;
        MsgPlayerLeave lpPacket = new MsgPlayerLeave();
        bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        // 自己要退出时的处理
        if (lpPacket.nBrandID == GamePlayState.myPlayerInfo.m_brandid && lpPacket.nNumberID == GamePlayState.myPlayerInfo.m_numid) {
        	IsExceedEndCard = false;
            if(GamePlayState.isChangingRoom){
            	GamePlayState.isChangingRoom = false;
            	msgPlayerDataList.clear();//清空玩家数据
            	ClearUI_GameStart();
            }else{
            	LobbyScreen.isLastRoom = false;
    			m_pGame.lastRoomId = -1;
    			m_pGame.saveCurrentTime(0, -1);
    			GamePlayState.isRequestStandupInGame = false;
            	exitZensatraGame();
            	System.out.println("你选择了退出游戏!或者被人踢出了游戏。");
            }
        }
        else {
        	// 其它人离开房间时
        	for (i = msgPlayerDataList.size() - 1; 0 <= i ; i--) {//从最后一个元素开始取，删除元素不影响剩余的下标
        		MsgPlayerData player_data = msgPlayerDataList.elementAt(i);
                if (player_data.nBrandID == lpPacket.nBrandID && player_data.nNumberID == lpPacket.nNumberID) {
                	int local = SeatToLocal(player_data.nSeat);
                    if( m_TrustAnimID[local] >0 )//托管是开起的
                    	m_pGame.sprite.stopAnimation(m_TrustAnimID[local]);//停止托管动画
                    m_TrustAnimID[local] = 0;
                    isPlayerReconnect[local] = false;//该玩家离开，将该玩家对应的断线位置为false
                    msgPlayerDataList.remove(i);//此函数用于从此向量中移除指定索引处的元素
                    // State 5 marks a spectator; only a seated player leaving resets levels, game
                    // state and that seat's scores.
                    if(player_data.nState != 5) {
            			// Every seat's level goes back to 2 when a seated player leaves.
            			for( int k = 0; k < 4; k++ )
            				m_iGameLevel[k] = 2;
            			
                    	m_eGameState = 0;
                        
                    	IsExceedEndCard = false;
                    	// Scores are indexed by server seat, while the trust animation and
                    	// reconnect flags above are indexed by local seat.
                    	m_iEndPoint[player_data.nSeat] = 0;
                    	m_iTotalPoint[player_data.nSeat] = 0;
                    }

                    // When the departing seated player holds the seat this client is watching
                    // from, the client leaves the table view instead of only stopping the play
                    // clock.
                    if(GetMyState() == 5 && player_data.nSeat == GetMySeatNo() && player_data.nState != 5){
                    	System.out.println("你旁观的玩家退出了游戏!");
                    	m_pGame.restoreState();
                    }
                    else if(player_data.nState != 5){//旁观玩家退出，不销毁时钟
                    	KillClock(4);//出牌时间
                    }
                    
                    if(!TVEventManager.isComponentAvailable())
						initTvEnventComponent();
                    
                    break;//只删除第一个出现的
                }
            }        	
        }

        // This one-second clock with command 8 runs after every leave, including this client's own
        // leave.
        startClock(0, 8, 1);//启动1秒钟时钟
    }

    private void ON_FWXY_PLAYERENTER(byte[] lpszPacket, int nSize) {
    	MsgPlayerEnter lpPacket = new MsgPlayerEnter();
        bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		byte result = lpPacket.IsContinue;
		// Unready players are only flagged while the table is waiting (state 0); an entry during a
		// round changes nothing here.
		if(m_eGameState == 0) {
			notifyUnreadyPlayer();
			startClock(0, 8, 1);
		}
    }
	//-------------------------------------------------------------

    public void showGetCharmAnimation(HintUseProps hup){
    	for (int i = msgPlayerDataList.size() - 1; 0 <= i ; i--) {
    		MsgPlayerData player_data = msgPlayerDataList.elementAt(i);
    		if(player_data.nBrandID == hup.from_areaid
    				&& player_data.nNumberID == hup.from_numid){

    		}
    		if(player_data.nBrandID == hup.to_areaid
    				&& player_data.nNumberID == hup.to_numid){

    		}
    	}
    }
    
    /**
     * Every entry with a matching id is updated, not just the first one.
     */
    public void updateUserInfo(RptAttUpdate rap){
        for (int i = msgPlayerDataList.size() - 1; 0 <= i ; i--) {
            MsgPlayerData cur = msgPlayerDataList.elementAt(i);
            if(cur.nBrandID==rap.areaid && cur.nNumberID==rap.numid){
            	cur.nCharm = rap.charm;
            	cur.nContribution = rap.contribution;
            }
        }
    }

    private void ON_FWXY_PLAYERDATAEX(byte[] lpszPacket, int nSize) {
        MsgPlayerDataEx lpPacket = new MsgPlayerDataEx();
        bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        //更新状态
        MsgPlayerData mpd = getPlayerData(lpPacket.nBrandID, lpPacket.nNumberID);
        // An update for a player not in the list is dropped.
        if(mpd!=null)
        	mpd.nState = lpPacket.nPlayState;
    }

    /**
     * Packets for this client always replace myPlayerData. Packets for others are ignored until at
     * least one entry exists in the list, so the list never fills up before this client's own data
     * has arrived.
     */
    private void ON_FWXY_PLAYERDATA(byte[] lpszPacket, int nSize) {
        MsgPlayerData lpPacket = new MsgPlayerData();
        bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        //更新玩家数据
        if(lpPacket.nBrandID == GamePlayState.myPlayerInfo.m_brandid
                && lpPacket.nNumberID == GamePlayState.myPlayerInfo.m_numid){
            myPlayerData = lpPacket;

            // isVipForAlienData is taken from the packet before the lobby fallback below, so it
            // reflects only the server value.
            if(AlienData.isLaunchFromAlien) {
           	 isVipForAlienData = lpPacket.nVipID != 0;
           	 
           	 //本次数据中没有VIP时，沿用大厅数据中的VIP
           	if(m_pGame.lobbyPlayerData.nVipid != 0 && lpPacket.nVipID==0) {
       			lpPacket.nVipID = m_pGame.lobbyPlayerData.nVipid;
           	}
           }
            if( m_eGameState == 0 ){ //处于等待状态时才更新当前位置信息
            	// The bounds check guards gameRoomList.get. The lookup of myinfo has no null
            	// check, so a missing entry in allPlayerInfo would throw here.
            	if( m_pGame.iRoomSelected >= 0 && m_pGame.gameRoomList != null && 
            			m_pGame.iRoomSelected < m_pGame.gameRoomList.size() ){
            		TreeNode curRootNode = m_pGame.gameRoomList.get( m_pGame.iRoomSelected );//一级游戏树菜单
                	mRankType = getTreeNodemRankType(curRootNode);
                	String key = PlayerInfo.getKey(GamePlayState.myPlayerInfo.m_brandid, GamePlayState.myPlayerInfo.m_numid);
        			PlayerInfo myinfo = GamePlayState.allPlayerInfo.get(key);
            		// Example result: the node name, then "    第 3 桌" when m_tableorder is 3.
            		myLocationInfo = curRootNode.getName() + "    第 " + myinfo.m_tableorder + " 桌";
            		showLocationStep = 0;
            	}
            }
            
            if( GamePlayState.myPlayerInfo != null ){
            	GamePlayState.myPlayerInfo.m_jf = myPlayerData.nGameScore; 
        		GamePlayState.myPlayerInfo.m_jy = myPlayerData.nGameExp; 
        		GamePlayState.myPlayerInfo.m_Win = myPlayerData.nWin;
        		GamePlayState.myPlayerInfo.m_Lost = myPlayerData.nLose;
        		GamePlayState.myPlayerInfo.m_Peace = myPlayerData.nDraw;
        		GamePlayState.myPlayerInfo.m_Escape = myPlayerData.nEscape;
        		m_pGame.saveCurUsrData();
            }
        }else{
        	if(msgPlayerDataList.size()==0 ) //自己的数据尚未收到时不添加别人的数据
        		return;
        }
        //更新数据
        int index = getPlayerDataIndex(lpPacket.nBrandID, lpPacket.nNumberID);
        if(index<0){
            msgPlayerDataList.add(lpPacket);
        }else{
        	MsgPlayerData temp = msgPlayerDataList.elementAt(index);
            msgPlayerDataList.set(index, lpPacket);
            PlayerInfo info = GamePlayState.allPlayerInfo.get(PlayerInfo.getKey(lpPacket.nBrandID, lpPacket.nNumberID));
            if (info !=null){
               	temp.nVipID = info.m_vipid;
            }
        }
        
        int local = SeatToLocal(lpPacket.nSeat);
		// A seat outside the 4 local positions is skipped, so the array index stays in range.
		if(local >= 0 && local < 4) {
			isPlayerReconnect[local] = false;//该玩家重新连接上，将对应玩家断线重连标志设置为false
		}
    }
    
    /**根据字符串而定*/
    private int getTreeNodemRankType(TreeNode curRootNode) {
		int result = 0;
		if (curRootNode == null) {
			return result;
		}

		String roommodestr = curRootNode.roommoderule;
		// This skips the whole parse when there is only one pair and no separator.
		if (roommodestr.indexOf(";") == -1) {
			return result;
		}
		String[] mods = roommodestr.split(";");
		String[] modes;
		for (String mod : mods) {
			modes = mod.split("=");
			if (modes.length != 2) {
				continue;
			}
			String modeStr = modes[0];
			if (modeStr.equals("RankType")) {
				return Integer.valueOf(modes[1]);
			}
		}

		return result;
	}

    private void ON_FWXY_PLAYERITEM(byte[] lpszPacket, int nSize) {
        msgPlayerItem = new MsgPlayerItem();
        bis.attach(lpszPacket, nSize);
        try {
			msgPlayerItem.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
    }

    private void ON_FWXY_TABLEDATA(byte[] lpszPacket, int nSize) {
        MsgTableData lpPacket = new MsgTableData();
        bis.attach(lpszPacket, nSize);
        try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
    }

    private void ON_FWXY_MESSAGEBOX(byte[] lpszPacket, int nSize) {
        MsgMessageBox lpPacket = new MsgMessageBox();
        bis.attach(lpszPacket, nSize);
        try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        // 断线重连消息提示，其它无关紧要的不处理
        String s = Define.getString(lpPacket.szText);
        // The nickname is the text before "断线". end must be greater than 0, so a message that
        // starts with "断线" is ignored.
        int end = s.indexOf("断线");
        if (end > 0) {//xxx断线了
        	String name = s.substring(0, end);
        	//判断是谁断线
        	for (int i = msgPlayerDataList.size() - 1; 0 <= i ; i--) {
        		MsgPlayerData player_data = msgPlayerDataList.elementAt(i);
                if(name.equals(player_data.szNicknameString)){
                	int seat = SeatToLocal(player_data.nSeat);
                	if (0<=seat && seat <4) {
						isPlayerReconnect[seat] = true;
					}                	
                    return;
                }        	
            }
        	
        }
    }

    private void OnMsgGameUrl(byte[] lpszPacket, int nSize) {
    }

    private void OnMsgCloseLookCard(byte[] lpszPacket, int nSize) {
    }

    private void OnMsgLookCard(byte[] lpszPacket, int nSize) {
    }

    private void OnMsgAnswerRequestLookCard(byte[] lpszPacket, int nSize) {
    }

    private void OnMsgRequestLookCard(byte[] lpszPacket, int nSize) {
    }


    private void OnMsgUpdateContribution(byte[] lpszPacket, int nSize) {

        // A packet whose size does not match exactly is ignored without error.
        if (MsgUpdateContribution.sizeof() == nSize) {
            bis.attach(lpszPacket, nSize);
            MsgUpdateContribution lpMsg = new MsgUpdateContribution();
            try {
    			lpMsg.read(bis);
    		} catch (BiosException e) {
    			e.printStackTrace();
    		}

            // Seat indexes the out-card arrays directly by server seat and is not range-checked.
            CGameRule.ByteToCard(lpMsg.m_iContributionCard, m_iOutCard[lpMsg.m_iSeat][0]);
            m_iOutCardCount[lpMsg.m_iSeat] = 1;

            arrangeOutCardPosition(lpMsg.m_iSeat, 1, true);
            // Setting state 0 and card index -1 marks this seat's contribution as done.
            m_eContributionState[lpMsg.m_iSeat] = 0;
            m_iContributionCardIndex[lpMsg.m_iSeat] = -1;
            // When this client was the one contributing, its hand is made selectable again.
            if( lpMsg.m_iSeat == GetMySeatNo() ) m_pHandCard.activeAllCards();
        }
    }

    private int OnMsgStartContribution(byte[] lpszPacket, int nSize) {

        // A packet of the wrong size leaves the UI untouched, and the method still returns 0.
        if (MsgStartContribution.sizeof() == nSize) {

        	hideEndCards();//开始之前关闭上局的结束面板
        	MsgStartContribution lpMsg = new MsgStartContribution();
            bis.attach(lpszPacket, nSize);
            try {
    			lpMsg.read(bis);
    		} catch (BiosException e) {
    			e.printStackTrace();
    		}
            // The UI is reset and the old clocks are killed before the new state is applied, so no
            // stale countdown can fire against the new round.
            ClearUI_GameStart();//初始化为开始游戏前的状态界面
            KillClock(5);
            KillClock(6);
            KillClock(4);//杀掉出牌
            KillClock(9);
            m_eGameState = lpMsg.m_eGameState;
            CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
            
            for (int i = 0; i < 4; i++) {
                // 手牌信息
                m_iHandCardCount[i] = lpMsg.m_iHandCardCount[i];
                CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
                // 逻辑状态
                m_eLogicState[i] = lpMsg.m_eLogicState[i];
                
                // 上下贡状态
                m_eContributionState[i] = lpMsg.m_eContributionState[i];
                // The Ex copy keeps the state as the packet sent it, while m_eContributionState is
                // later cleared to 0 per seat in OnMsgUpdateContribution.
                m_eContributionStateEx[i] = lpMsg.m_eContributionState[i];
                // Card counts are stored by local seat, and hand arrays by server seat.
                m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
                // 记录上贡玩家的上贡牌位置（服务器序号）
                m_iContributionCardIndex[i] = lpMsg.m_iContributionCardIndex[i];

                // 抗贡的处理
                if (m_eContributionState[i] == 3) {
                    // 显示扑克牌
                    m_iOutCardCount[i] = lpMsg.m_iKingCount[i];
                    // 设置牌面
                    for (int j = 0; j < m_iOutCardCount[i]; j++) {
                    	m_iOutCard[i][j].Color = 0;
                        m_iOutCard[i][j].Num = 16;
                        m_iOutCard[i][j].Choose = false;
                    }

                    // The layout call is skipped when the king count is zero.
                    if (m_iOutCardCount[i] > 0) {
                        arrangeOutCardPosition(i, m_iOutCardCount[i], true);
                    }
                    isShowKangGong = true;
                }
                //判断能否显示抗贡标记
                m_pKang[SeatToLocal(i)] = m_eContributionState[i] == 3;
            }


            m_pButtonTrust.setFocusable(true);
        	
        	m_pHandCard.setCards(m_iHandCard[GetMySeatNo()],m_iHandCardCount[GetMySeatNo()]);
            
            //如果是上贡者且不是旁观，显示上贡按钮并选择上贡牌
            if(m_eContributionState[GetMySeatNo()] == 1) {
            	if(GetMyState() != 5){
            		m_pButtonContribution.setVisiable(true);
                    m_pButtonContribution.setFocusable(false);
                    chooseContributionCard();
				}
            }else if( m_eContributionState[GetMySeatNo()] == 2){
            	if(GetMyState() != 5){
            		m_pButtonReContribution.setVisiable(true);
                    m_pButtonReContribution.setFocusable(false);
				}
            }

            boolean bNeedClock = true;//有人抗贡时不启动上贡倒计时
            // A single resisting seat cancels the contribution countdown for the whole table.
            for (int i = 0; i < 4; i++) {
                if (m_eContributionState[i] == 3) {
                	bNeedClock = false;
                }
            }
            if (bNeedClock)
            {
            	if( m_eContributionState[GetMySeatNo()] != 0 ){
            		// A player under trust who takes part in the contribution gets the trust
            		// timeout instead of the normal contribution time.
            		if (m_pGame.m_bTrust)
            			startClock(0, 6, m_cGameConfig.m_cfTimeTrust);
            		else
            			startClock(0, 6, m_cGameConfig.m_cfTimeContribution);//轮到上贡，有上贡倒计时
            	}
            	else
            		startClock(0, 6, m_cGameConfig.m_cfTimeContribution);//非上贡，有上贡倒计时
            }

            initTvEnventComponent();
        }
        return 0;
    }
}
