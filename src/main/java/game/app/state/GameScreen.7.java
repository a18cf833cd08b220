package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;

import cyviDex.MsgEnding;
import cyviDex.MsgPlayerData;
import cyviDex.MsgPlayerStart;
import cyviDex.MsgPlayerTimer;
import cyviDex.MsgQueryAction;
import cyviDex.MsgReplyAction;
import cyviDex.MsgStarted;
import cyviDex.MsgVideoID;
import cyviDex.MsgVideoLoginData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.GameConfigEx;
import pelmeLor.MsgCloseFrame;
import pelmeLor.MsgEndGameEx;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTask;
import pelmeLor.MsgGameTrust;
import pelmeLor.MsgPlayerConfig;
import java.util.Vector;

import library.ResManager;
import library.io.BiosException;
import library.io.Bistream;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;
import library.touch.Touch;

import protocal.MsgBox;

import system.Platform;

import ui.BroadScrollPanel;
import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.ImageButton2;
import util.ImageName;
import util.TData;

/**
 * Game table screen: it routes server packets to handlers, tracks seats, trust state and ready
 * state, and draws each seat's played cards or its "pass" marker.
 */
public class GameScreen extends GameState implements CardSelectReactor,XSpriteListener{
	
	private boolean isShowEndDialog=false;

	private TMoveCard [][] 		m_iOutCard;
	private TCARD     [][]		m_iLastCard;
	private long[]    			passAnimation;
	public boolean isShowConfigHint;
	private boolean  isShowMyPrepare;
	
	public  int     m_eGameState;		// 游戏阶段

	public static boolean isTimerEnded=false;
	public static GameConfig				   m_cGameConfig;		//服务器返回此局游戏属性
    public static MsgPlayerData 			  myPlayerData=null;
    public static Vector <MsgPlayerData> 		 msgPlayerDataList;
    private boolean IsExceedEndCard;
    private int EndCardIndex;
    private int ExceedEndCardPrize;//系统奖励积分数
    public String showIndexName;
    private int isSingleMode;
	// 是否开局成功
    public boolean m_IsGameStarted;
    
    // 是否为桌主
    public boolean m_bConfigOwner;
	private int     m_iOutTimeCount;
	public boolean m_bCloseFrameing;
	public HandCardUI m_pHandCard;

	private ImageButton2           		m_pButtonOrderSort;
	private boolean[]             		isShowTrust;

	private Bistream             		bis;
	private  boolean         			isShowLastTurnCard;
	private int[]            			m_iOutCardCount;       // 最后出牌的数目
	private int[]            			m_iLastCardCount;	
	
    private void notifyUnreadyPlayer(){
	    int size=msgPlayerDataList.size();
	    int seat = 0;
	    int unRedayCount=0;
	    int readyCount = 0;
	    // Scans from the last entry to the first. When several players are not in state 2, seat
	    // ends up as the local seat of the lowest-indexed one.
	    for (int i=size-1;i>=0;i--){
		    MsgPlayerData pd=msgPlayerDataList.elementAt(i);
		    if(pd.nState != 5){
		    	readyCount ++;
		    }
		    if(pd.nState != 2){
		    	unRedayCount ++;
				seat=SeatToLocal(pd.nSeat);
		    } 
	   }
	   
	    // 只剩一人未准备时，为其开始计时
	    if (readyCount == 4 && unRedayCount == 1) {
			startClock(seat, 4, m_cGameConfig.m_cfTimeStart);
		} else {
			KillClock(4);
		}
    }

	public void paintPlayerCards(CGraphics g) {
		// 画“过”
		int[] passrect = ResManager.Instance().getRect(185);
		// Scales the "pass" rect to the device. For example, a width of 60 with a scale of 3/2
		// becomes 90.
		int passW = passrect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		int passH = passrect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		
		int smallcardW = m_pHandCard.cardWidth;
		int smallcardH = m_pHandCard.cardHeight;
	
		int[] tempCardCount = null;
		if (isShowLastTurnCard == true) {
			tempCardCount = m_iLastCardCount;
		} else {
			tempCardCount = m_iOutCardCount;
		}
		
		int size = msgPlayerDataList.size();
		// Card spacing scales with screen width against the design width. For example, 30 at 1920
		// wide against a 1280 design becomes 45.
		int outcard_margin = 30 * Platform.screenWidth / Platform.Config_Width; 
	
		for (int i = size - 1; i >= 0; i--) {
			MsgPlayerData data = msgPlayerDataList.elementAt(i);

			if (data.nState != 5) {
				// 本地座位号，自己为0
				int relativeSeat = SeatToLocal(data.nSeat);
				int x = GamePlayState.smallCardPosition[relativeSeat][0];
				int y = GamePlayState.smallCardPosition[relativeSeat][1] - smallcardH / 2;
				if (tempCardCount[data.nSeat] > 0)
				{
					if (relativeSeat == 0) {
						// Centres the fanned row. For example, with 3 cards, a margin of 45 and a
						// card width of 80, the row is 2*45+80=170 wide, so x moves left by 85.
						x -= ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW) / 2;
						y += passH / 2;
					} else if (relativeSeat == 1) {
						int smallcardsW = ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW);
						// The row for seat 1 is aligned to end at its anchor rather than centred.
						x = x - smallcardsW + passW / 2;
					} else if (relativeSeat == 2) {
						x -= ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW) / 2;
						y = GamePlayState.smallCardPosition[2][1] - passH / 2;
					} else if (relativeSeat == 3) {
						x -= passW / 2;
					}

					int cardsize = tempCardCount[data.nSeat];

					if (isShowLastTurnCard) {

						for (int k = 0; k < cardsize; k++) 
						{
							int cardId = ImageName.getSmallCardKey(m_iLastCard[data.nSeat][k]);
							// Cards overlap, so only the last one is drawn whole. The others draw
							// just the exposed strip, which is the margin plus 6 scaled pixels, as
							// their left part.
							if (k == cardsize - 1) 
							{
								// 最后一张画完整
								g.drawInRect(x + outcard_margin * k, y, smallcardW, smallcardH, 
										cardId, 0, -1);
							} 
							else 
							{
								// 其余的牌只画露出的部分
								g.drawInRect(x + outcard_margin * k, y,
										outcard_margin + Platform.scaleNumerator*6/Platform.scaleDenominator, smallcardH,
										cardId, 0, 0, 36, smallcardH, 0, -1);
							}
						}
					} 
					
					else 
					{
						// Played-card sprites are updated right after they are painted, so they
						// animate once per frame.
						for (int k = 0; k < cardsize; k++) {
								m_iOutCard[data.nSeat][k].paint(g);
								m_iOutCard[data.nSeat][k].update();
						}

					}

				} 
				else 
				{

					// The pass marker appears only when the seat played no cards and its pass
					// timestamp is set.
					if (passAnimation[data.nSeat] > 0)// 桌面显示“过”
					{
						if (relativeSeat == 0) {
							// The local player's pass marker is centred horizontally at a fixed Y,
							// not at the card anchor.
							x = Platform.screenWidth/2;
							y = Config.Game_SelfPass_Y;
							g.drawScaleImage(277, x, y, 48, 0, -1);
						} else {
							x = GamePlayState.smallCardPosition[relativeSeat][0];
							y = GamePlayState.smallCardPosition[relativeSeat][1];

							if (relativeSeat == 2) {
								g.drawScaleImage(277, x, y, 48, 0, -1);
							} else if (relativeSeat == 1) {
								g.drawScaleImage(277, x, y, 34, 0, -1);
							} else if (relativeSeat == 3) {
								g.drawScaleImage(277, x, y, 33, 0, -1);
							}

						}
					}
				}

			}
		}
	}

	@Override
	public void touchMoved(Touch[] touches, int count) {

		
		// Only the first touch goes to the scroll panel, and it goes there before the superclass
		// handles the event.
		BroadScrollPanel.getInstance().touchMoved(touches[0]);
		super.touchMoved(touches, count);
	}

	@Override
	public void touchEnded(Touch[] touches, int count) {
		
		BroadScrollPanel.getInstance().touchEnded(touches[0]);
		super.touchEnded(touches, count);
	}
	@Override
	public final void touchBegan(Touch[] touches, int count) {
	
		BroadScrollPanel.getInstance().touchBegan(touches[0]);	
		
		super.touchBegan(touches,count);
	}
	@Override
	public void onTouchBegan(Touch touch) {
		
		if (GetMyState() != 5
				&& !m_pGame.m_bTrust)
		{
			int y=touch.y;
			int startBtnY = Config.Game_StartBtn_Y;
		}
		
	}
	
	@Override
	public void onTouchMoved(Touch touch) {
	}
	
	@Override
	public void onTouchEnded(Touch touch) {
		// 托管中点击屏幕即取消托管
		if(m_pGame.m_bTrust&&GetMyState()!=5)
		{
			relieveTrustState();	
		}else{
			m_pHandCard.touchEnded(touch);
		}
		
	}
	
	public void relieveTrustState(){
		// The un-trust message is sent only if trust was active. The local flags are reset either
		// way.
		if (m_pGame.m_bTrust)
			sendUnTrustState();
		m_pGame.m_bTrust = false;
		isShowTrust[0] = false;
		m_iOutTimeCount = 0;
	}
	
	
	
	public void OnPacketFromServer(short nXYID, byte[] lpszPacket, int nSize)
	{
		// This is cleared on every incoming packet, whatever its id, before any dispatch.
		isTimerEnded = false;
		// Ids 1 to 1023 belong to the framework layer and go to OnPacketFramework. All other ids
		// are matched against the game-specific cases below, and unknown ids are ignored.
		if (nXYID > 0 && nXYID < 1024)
		{
			OnPacketFramework(nXYID, lpszPacket, nSize);
			return;
		}

		switch (nXYID)
		{
		case 1028:
			OnMsgStartGame(lpszPacket, nSize);
			break;

		case 1029:
			OnMsgGameEnd(lpszPacket, nSize);
			break;

		case 1036:
			OnMsgUpdateGame(lpszPacket, nSize);
			break;

		case 1034:
			OnMsgReLink(lpszPacket, nSize);
			break;

		case 1051:
			OnMsgGameConfig(lpszPacket, nSize);
			break;


		case 1040:
			OnMsgStartContribution(lpszPacket, nSize);
			break;

		case 1041:
			OnMsgUpdateContribution(lpszPacket, nSize);
			break;
		
		
		case 1043:
			OnMsgGameTrust(lpszPacket, nSize);
			break;

		//请求看牌
		case 1046:
			OnMsgRequestLookCard(lpszPacket, nSize);
			break;

		//回复请求看牌指令	
		case 1045:
			OnMsgAnswerRequestLookCard(lpszPacket, nSize);
			break;

		case 1048:
			OnMsgLookCard(lpszPacket, nSize);
			break;

		case  1047:
			OnMsgCloseLookCard(lpszPacket, nSize);
			break;
	     case  1050:
		        OnMsgGameUrl(lpszPacket, nSize);
			break;
		case  1049:
			OnMsgCloseFrame(lpszPacket, nSize);
			break;
		case 1056:
			OnMsgTask(lpszPacket,nSize);
			break;
		case 1052:
			OnMsgSendChat(lpszPacket, nSize);
			break;
		case 1055:
			OnMsgReady(lpszPacket, nSize);
			break;
		case 1053:
			OnMsgPlayerConfig(lpszPacket, nSize);
			break;
		case 1064:
			OnMsgGAMECONGIGEX(lpszPacket, nSize);
			break;
		case 1065:		
			OnMsgGameEndEX(lpszPacket, nSize);
			break;
	    default:
		break;
		}
	}
	
	private void OnMsgGameEndEX(byte[] lpszPacket, int nSize) {
		// The shared stream is re-attached for each packet. Read errors are logged, and handling
		// continues with whatever fields were filled.
		bis.attach(lpszPacket, nSize);
		MsgEndGameEx mege=new MsgEndGameEx();
		try {
			mege.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Once set, this flag stays true. This handler never clears it.
		if(mege.m_IsExceedEndCard==true)
			IsExceedEndCard=true;
		StringBuffer sb=new StringBuffer();
		if(mege.m_IsExceedEndCard&&isShowEndDialog==false){
			sb.append("恭喜");
			sb.append(showIndexName);
			sb.append(" 过");
			sb.append(ImageName.zhengjuIndex[EndCardIndex]);
			sb.append("成功");
			if(ExceedEndCardPrize>0){
				sb.append(",系统奖励积分 ");
				sb.append(ExceedEndCardPrize);
				sb.append("分.");
			}else{
				// Index 14 closes the message with a period and omits the "continue" line. Other
				// indexes append it.
				if(EndCardIndex==14){
					sb.append(".");
				}else{
					sb.append(",");
				}
			}
			if(EndCardIndex!=14){
				sb.append("继续游戏，一掼到底!");
			}
			String str=sb.toString();
			m_pGame.showMsgBox("系统提示", str);
			isShowEndDialog=false;
			// The analytics event is sent only when both end-people and pass-A are zero.
			if(mege.m_iEndPeople == 0&&mege.m_bPassA == 0){
				TData.onTalkingDataEvent("过10", null,null);
			}
		}
	}

	private void OnMsgGAMECONGIGEX(byte[] lpszPacket, int nSize) {
		bis.attach(lpszPacket, nSize);
		GameConfigEx gcfe=new GameConfigEx();
		try {
			gcfe.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}
		isSingleMode=gcfe.m_IsSingleMode;
		System.out.println("isSingleMode返回为      "+isSingleMode);
		EndCardIndex=gcfe.m_EndCardIndex;
		ExceedEndCardPrize=gcfe.m_ExceedEndCardPrize;
		
	
		
	}

	private void OnMsgTask(byte[] lpszPacket, int nSize) {
		
		bis.attach(lpszPacket, nSize);
		MsgGameTask mgt=new MsgGameTask();
		try {
			mgt.read(bis);
			
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		
	}

	private void OnMsgCloseFrame(byte[] lpszPacket, int nSize) {
		MsgCloseFrame lpMsg = new MsgCloseFrame();
		bis.attach(lpszPacket, nSize);
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// 被强制关闭
		if (lpMsg.m_iSeat == GetMySeatNo()) {
			m_bCloseFrameing = true;
			MsgBox msgbox = new MsgBox();
			msgbox.m_szTextString = "财富不足";
			msgbox.m_delay = 10;
			msgbox.m_type = 0;
			m_pGame.showMsgBox(msgbox);
			GameClientClose(10);
		}
	}

	
	private void OnMsgReady(byte[] lpszPacket, int nSize) {
		if(GetMyState() != 5){
			// With auto-prepare on, or after a config hint has already deferred the prepare,
			// readiness is sent at once. Otherwise the start button is shown to the player.
			if (!GamePlayState.isAutoPrepare && !isShowMyPrepare) {
				showButtonStart2();
			} else {
				isShowConfigHint = false;
				OnButtonStart(true);
			}
		}
		m_pGame.hideProgressBar();
	}
	private void OnMsgPlayerConfig(byte[] lpszPacket, int nSize) {
		MsgPlayerConfig lpMsg = new MsgPlayerConfig();
		bis.attach(lpszPacket, nSize);
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		// The shared config is updated before branching, so it reflects the latest packet even
		// when the status matches no branch.
		GamePlayState.msgPlayerConfig.copy(lpMsg);
		isShowConfigHint = false;
		//基本配置未配置
		if (lpMsg.m_nConfigStatus == 1) 
		{
			isShowConfigHint = true;
			if (GamePlayState.isAutoPrepare) {
				isShowMyPrepare = true;
			} else {
				showButtonStart2();
			}
		}
		// 桌主已经配置， 如果我财富不足，要求我离座
		else if(lpMsg.m_nConfigStatus == 2)//不是桌主 &&已经配置
		{
			if (!this.m_bConfigOwner) 
			{//不是桌主
				if (m_eGameState == 0) 
				{
					// 财富不够，要求我离座
					if (myPlayerData.getPlayTypeScore() < (long) lpMsg.m_iBasePoint[lpMsg.m_iBasePointIndex] * 100l)
					{
						requestStandup(false);
						MsgBox msgbox = new MsgBox();
						msgbox.m_szTextString = "您的财富不足。";
						msgbox.m_delay = 10;
						msgbox.m_type = 0;
						m_pGame.showMsgBox(msgbox);
					}
					//财富足够，返回数据
					else 
					{
						acceptPlayerConfig();
					}
				}
			}
		}
		else if(lpMsg.m_nConfigStatus == 0)
		{
			// Status 0 answers with a default configuration instead of prompting.
			sendPlayerConfig(0,0,6);
		}
	
	}

	// 解析以 "/数字a" 结尾的文本中的动画编号，没有则返回-1
	private int getAnimationFromText(String text)
	{
		int result = -1;
		int textLength = text.length();
		if (text.charAt(textLength-1) == 'a')
		{
			for (int i=textLength-2; i>=0; i--)
			{
				char ch = text.charAt(i);
				if (ch == '/')
				{
					// A slash right before the 'a' leaves an empty number, so the result stays -1
					// and parseInt is never called with an empty string.
					if (i < textLength-2)
					{
						String code = text.substring(i+1, textLength-1);
						result = Integer.parseInt(code);
					}
					break;
				}
				else if (ch >= '0' && ch <= '9')
				{
					continue;
				}
				else
				{
					break;
				}
			}
		}
		return result;
	}
	
	private void OnMsgGameTrust(byte[] lpszPacket, int nSize) 
	{
		bis.attach(lpszPacket, nSize);
		MsgGameTrust lpMsg = new MsgGameTrust();
		try
		{
			lpMsg.read(bis);
		} catch (Exception e)
		{
		}
		
		int localSeat = SeatToLocal(lpMsg.nSeat);
		System.out.println("服务返回位置"+localSeat);
		// Trust flags are indexed by local seat, where 0 is this player, and only seat 0 also
		// updates the game's own trust flag.
		isShowTrust[localSeat] = lpMsg.bIsTrust;
		if (localSeat == 0)
			m_pGame.m_bTrust = lpMsg.bIsTrust;

	}

	private void trustShow(boolean isTrust, int localSeat) {

	}

	private void OnMsgSendChat(byte[] lpszPacket, int nSize)
	{
		bis.attach(lpszPacket, nSize);
		
		MsgGameChat msg = new MsgGameChat();

		try 
		{
			msg.read(bis);
		} catch (BiosException e) 
		{
			e.printStackTrace();
		}
		
		int textanimation = getAnimationFromText(msg.msgText);
		int localSeat = SeatToLocal(msg.m_iSendSeat);

	
	}

	// =========================================================
	// ============= 关于Framework的部分 =======================
	// =========================================================

	private void OnPacketFramework(short nXYID, byte[] lpszPacket, int nSize)
	{
		switch (nXYID)
		{
		case 1:
			ON_FWXY_MESSAGEBOX(lpszPacket, nSize);
			break;

		case 2:
			ON_FWXY_TABLEDATA(lpszPacket, nSize);
			break;

		case 3:
			ON_FWXY_PLAYERITEM(lpszPacket, nSize);
			break;

		case 4:
			ON_FWXY_PLAYERDATA(lpszPacket, nSize);
			break;

		case 5:
			ON_FWXY_PLAYERDATAEX(lpszPacket, nSize);
			break;

		case 6:
			ON_FWXY_PLAYERENTER(lpszPacket, nSize);
			break;

		case 7:
			ON_FWXY_PLAYERLEAVE(lpszPacket, nSize);
			break;

		case 8:
			ON_FWXY_PLAYERSTART(lpszPacket, nSize);
			break;

		case 9:
			ON_FWXY_PLAYERTIMER(lpszPacket, nSize);
			break;

		case 10:
			ON_FWXY_STARTED(lpszPacket, nSize);
			break;

		case 11:
			ON_FWXY_ENDING(lpszPacket, nSize);
			break;

		case 12:
			ON_FWXY_QUERYACTION(lpszPacket, nSize);
			break;

		case 13:
			ON_FWXY_REPLAYACTION(lpszPacket, nSize);
			break;

		case 15:
			ON_FWXY_VIDEOLOGINDATA(lpszPacket, nSize);
			break;

		case 16:
			ON_FWXY_VIDEOID(lpszPacket, nSize);
			break;

		default:
			System.out.println("unknwon xyid in onPacketFramework "+nXYID);
			break;
		}
	}

	private void ON_FWXY_REPLAYACTION(byte[] lpszPacket, int nSize)
	{
		MsgReplyAction lpPacket = new MsgReplyAction();
		bis.attach(lpszPacket, nSize);
		try
		{
			lpPacket.read(bis);
		} catch (BiosException e)
		{
			e.printStackTrace();
		}
	}

	private void ON_FWXY_QUERYACTION(byte[] lpszPacket, int nSize)
	{
		MsgQueryAction lpPacket = new MsgQueryAction();
		bis.attach(lpszPacket, nSize);
		try
		{
			lpPacket.read(bis);
		}
		catch (BiosException e)
		{
			e.printStackTrace();
		}
	}
	
	private void ON_FWXY_VIDEOID(byte[] lpszPacket, int nSize)
	{
		MsgVideoID lpPacket = new MsgVideoID();
		bis.attach(lpszPacket, nSize);
		try
		{
			lpPacket.read(bis);
		}
		catch (BiosException e)
		{
			e.printStackTrace();
		}
	}
	
	private void ON_FWXY_VIDEOLOGINDATA(byte[] lpszPacket, int nSize)
	{
		MsgVideoLoginData lpPacket = new MsgVideoLoginData();
		bis.attach(lpszPacket, nSize);
		try
		{
			lpPacket.read(bis);
		}
		catch (BiosException e) 
		{
			e.printStackTrace();
		}
	}

	private void ON_FWXY_ENDING(byte[] lpszPacket, int nSize)
	{
		MsgEnding lpPacket = new MsgEnding();
		bis.attach(lpszPacket, nSize);
		try
		{
			lpPacket.read(bis);
		}
		catch (BiosException e) 
		{
			e.printStackTrace();
		}

		// A framework ending hides the sort button. A start shows it again.
		m_IsGameStarted = false;
		m_pButtonOrderSort.setVisiable(false);
	}

	private void ON_FWXY_STARTED(byte[] lpszPacket, int nSize)
	{
		MsgStarted lpPacket = new MsgStarted();
		bis.attach(lpszPacket, nSize);
		try
		{
			lpPacket.read(bis);
		}
		catch (BiosException e) 
		{
			e.printStackTrace();
		}
		m_IsGameStarted = true;

		if (m_IsGameStarted)
		{
			m_pButtonOrderSort.setVisiable(true);
		}
	}

	private void ON_FWXY_PLAYERTIMER(byte[] lpszPacket, int nSize)
	{
		MsgPlayerTimer lpPacket = new MsgPlayerTimer();
		bis.attach(lpszPacket, nSize);
		try 
		{
			lpPacket.read(bis);
		} 
		catch (BiosException e) 
		{
			e.printStackTrace();
		}
	}

	private void ON_FWXY_PLAYERSTART(byte[] lpszPacket, int nSize)
	{
		MsgPlayerStart lpPacket = new MsgPlayerStart();
		bis.attach(lpszPacket, nSize);
		try
		{
			lpPacket.read(bis);
		} 
		catch (BiosException e)
		{
			e.printStackTrace();
		}

		// Every player-start packet re-checks the ready counts, so the single-unready clock starts
		// or stops as players get ready.
		notifyUnreadyPlayer();
	}

}
