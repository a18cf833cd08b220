package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;
import com.zensatra.R;
import cyviDex.MsgPlayerStart;
import game.app.GamePlayState;
import game.app.GameState;
import pelmeLor.MsgCard;
import pelmeLor.MsgPass;
import pelmeLor.MsgRePlayerConfig;

import zensatra.CGameRule;
import library.TVEventManager;
import library.component.ImageButton;
import library.sprite.XSpriteListener;

import org.json.JSONObject;
import org.json.JSONTokener;

import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.UserRankPanel;
import util.ImageName;
import util.MutableInt;
import util.PlaySound;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor ,XSpriteListener
{ 
	
	/**
	 * @uml0.property  name="m_bConfigOwner"
	 */
	public boolean m_bConfigOwner;
	public boolean isShowConfigHint;
	private boolean isShowMyPrepare;
	public boolean m_IsGameStarted;
	public int m_eGameState;
	private int isSingleMode;
	private boolean IsExceedEndCard;
	private long currentRecordTime;
	private boolean isAutoPickCard;
	
	/**
	 * @uml0.property  name="m_pHandCard"
	 */
	public HandCardUI m_pHandCard;					// 自己的手牌
	/**
	 * @uml0.property  name="m_pButtonOrderSort"
	 */
	private ImageButton2 m_pButtonOrderSort;		// 点数排序
	private ImageButton m_pButtonTip;				// 提示按钮
	/**
	 * @uml0.property  name="m_pButtonChangeTable"
	 */
	private ImageButton2 m_pButtonChangeTable;		// 游戏中途换桌
	private ImageButton m_pButtonOutCard;			// 出牌
	
	private ImageButton m_pButtonPass;				// 过牌
	/**
	 * @uml0.property  name="m_pButtonStart"
	 */
	public ImageButton m_pButtonStart;				// 开始
	private ImageButton m_pButtonContribution;
	private ImageButton m_pButtonReContribution;

	public TCARD[][] m_iHandCard;
	private TMoveCard[][] m_iOutCard;
	/**
	 * @uml0.property  name="m_iBaseCard"
	 */
	private TCARD[] m_iBaseCard;					// 基准牌,手中出牌时的牌面最大牌
	/**
	 * @uml0.property  name="iTempCard"
	 */
	private TCARD[] iTempCard, iTempCard1;		// 临时牌,checkWithBaseCard()使用
	/**
	 * @uml0.property  name="iTempMaxIndex"
	 */
	private MutableInt iTempMaxIndex;				//checkWithBaseCard() 临时最大牌指针
	/**
	 * @uml0.property  name="m_pUserRank"
	 */
	private int[] m_pUserRank;
	private int[] m_iGameLevel;
	private int mRankType;
	private int EndCardIndex;// 打到哪个牌房间来判断是否扣分
	private UserRankPanel scrollRankPanel;
	/**
	 * @uml0.property  name="currentMaker"
	 */
	private int currentMaker;
	/**
	 * @uml0.property  name="m_iOutTimeCount"
	 */
	private int m_iOutTimeCount;
	/**
	 * @uml0.property  name="m_iHandCardCount"
	 */
	private int[] m_iHandCardCount;
	private int[] m_iOutCardCount;
	private int[] m_eLogicState;

	/**
	 * @uml0.property  name="m_iBaseCardCount"
	 */
	private int m_iBaseCardCount;
	/**
	 * @uml0.property  name="m_iOutCardPeople"
	 */
	private int m_iOutCardPeople;
	
	/**
	 * @uml0.property  name="m_iFirstOutCardPeople"
	 */
	private int m_iFirstOutCardPeople;
	/**
	 * @uml0.property  name="m_eContributionState"
	 */
	private int[] m_eContributionState;			// 纳贡状态
	/**
	 * @uml0.property  name="m_iContributionCardIndex"
	 */
	private int[] m_iContributionCardIndex;		// 纳贡牌
	/**
	 * @uml0.property  name="passAnimation"
	 */
	private long[] passAnimation;				// 显示"不要..."动画
	
	protected void checkWithBaseCard() {
		
		// Both scratch arrays hold 27 entries and are cleared in full before each check, so cards
		// selected on an earlier pass never count again; a shorter array here would throw on the
		// clear.
		for (int i = 0; i < 27; i++) {
			iTempCard[i].clear();
			iTempCard1[i].clear();
		}
		
		// State 2 is the playing phase and state 1 is the contribution phase; in any other state
		// nothing is evaluated and the out-card and contribution buttons keep their current focus.
		if (m_eGameState == 2) {
			int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
			
			if (iTempCardCount == 0) {
				this.m_pButtonOutCard.setFocusable(false);
				return;
			}
			
			// Only the seat whose turn it is gets its play button updated; on other seats the
			// selection is read and then discarded.
			if (GetMySeatNo() == m_iOutCardPeople ) {
				// When the turn holder is also the one who opened this round, there is nothing to
				// beat, so any selection that forms a valid card model (a non-zero result) can be
				// played.
				if (m_iOutCardPeople == m_iFirstOutCardPeople) {
					m_pButtonOutCard.setFocusable(0 != CGameRule.GetCardModel(iTempCard, iTempCardCount, iTempCard1, 0, iTempMaxIndex));
					
					//提示出牌(出牌权)
					if (iTempCardCount >= 5 && m_pButtonOutCard.isFocusable()) {
						TVEventManager.UnSelectAll();
						TVEventManager.SelectComponent(m_pButtonOutCard);
					}
				} else {
					// When following, the selection must beat the current base card and its count
					// instead of simply forming a model.
					m_pButtonOutCard.setFocusable(CGameRule.CanOutCard(iTempCard, iTempCardCount, m_iBaseCard, m_iBaseCardCount));
					
					//提示出牌(被动出牌)
					if (!isAutoPickCard) {
						if (iTempCardCount >= 3) {
							if (m_pButtonOutCard.isFocusable())
								TVEventManager.SelectComponent(m_pButtonOutCard);
							isAutoPickCard = true;
						}
						else if (iTempCardCount == 1 && (iTempCard[0].Num == 15 || iTempCard[0].Num == 16 || m_pHandCard.getCountOfCardNum(iTempCard[0].Num) == 1) && (iTempCard[0].Num != CGameRule.m_iSpecialCard.Num || iTempCard[0].Color != CGameRule.m_iSpecialCard.Color)) {
							if (m_pButtonOutCard.isFocusable())
								TVEventManager.SelectComponent(m_pButtonOutCard);
							isAutoPickCard = true;
						}
						else if (iTempCardCount == 2 && (iTempCard[0].Num != CGameRule.m_iSpecialCard.Num || iTempCard[0].Color != CGameRule.m_iSpecialCard.Color) && (iTempCard[1].Num != CGameRule.m_iSpecialCard.Num || iTempCard[1].Color != CGameRule.m_iSpecialCard.Color) && iTempCard[0].Num == iTempCard[1].Num && m_pHandCard.getCountOfCardNum(iTempCard[0].Num) == 2) {
							if (m_pButtonOutCard.isFocusable())
								TVEventManager.SelectComponent(m_pButtonOutCard);
							isAutoPickCard = true;
						}
					}
				}
			}
		} else if (m_eGameState == 1){
			//纳贡
			int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
			
			if (iTempCardCount == 0) {
				m_pButtonContribution.setFocusable(false);
				m_pButtonReContribution.setFocusable(false);
				return;
			}
			// Contribution accepts exactly one card. An index of -1 means no particular card is
			// required, so any single card is accepted. Otherwise the card must match the required
			// index, and the special card is refused even when its index matches.
			if (iTempCardCount == 1) {
				if (m_iContributionCardIndex[GetMySeatNo()] == -1) {
					m_pButtonContribution.setFocusable(true);
					m_pButtonReContribution.setFocusable(true);
				} else if (m_iContributionCardIndex[GetMySeatNo()] == CGameRule.GetCardIndex(iTempCard[0])) {
					if (iTempCard[0].Color ==CGameRule.m_iSpecialCard.Color && iTempCard[0].Num == CGameRule.m_iSpecialCard.Num) {
						m_pButtonContribution.setFocusable(false);
						m_pButtonReContribution.setFocusable(false);
					} else {
						m_pButtonContribution.setFocusable(true);
						m_pButtonReContribution.setFocusable(true);
					}
				} else {
					m_pButtonContribution.setFocusable(false);
					m_pButtonReContribution.setFocusable(false);
				}
			} else {
				m_pButtonContribution.setFocusable(false);
				m_pButtonReContribution.setFocusable(false);
			}
		}
		if(iTempCard[0] == iTempCard[1])
		{
			System.out.println("fsfsfasdf");
		}
	}
	private void OnButtonTrust() {
		
		// Trust toggles only while this player is not in state 5 and the game is in state 1 or 2;
		// pressing it again while trust is on releases it.
		if ((GetMyState() != 5) && m_eGameState != 0 && m_eGameState != 3) {
			System.out.println("onButtonTrust " + m_pGame.m_bTrust);
			if (m_pGame.m_bTrust) {
				relieveTrustState();
			}
			else {
				TData.onTalkingDataEvent( "托管",null , null );
				
				sendTrustState();
				m_pGame.m_bTrust = true;
				if (m_eGameState == 1) {
					if (GetMyState() != 5) {
						TCARD[] cardsInHand = m_pHandCard.getCards();
						TCARD iTempCard = null;
						// In contribution state 1 the preferred card is the first card, not
						// counting index 0, whose index matches the required contribution index
						// and which is not the special card. If no such card exists, the card at
						// index 0 is used.
						if (m_eContributionState[GetMySeatNo()] == 1) {
							iTempCard = cardsInHand[0];
							
							for (int i = 1; i < m_pHandCard.getHandCardCount(); i++) {
								if (CGameRule.GetCardIndex(cardsInHand[i]) == m_iContributionCardIndex[GetMySeatNo()] && (cardsInHand[i].Color != CGameRule.m_iSpecialCard.Color || cardsInHand[i].Num != CGameRule.m_iSpecialCard.Num)) {
									iTempCard = cardsInHand[i];
									break;
								}
							}
							
							// Every automatic play under trust counts toward m_iOutTimeCount.
							m_iOutTimeCount++;
							System.out.println("你已累积托管出牌%d次，累积5次托管出牌视为逃跑");
							
							m_pHandCard.clearChoosedCard();
							iTempCard.Choose = true;
							OnButtonContribution(true);
						} else if (m_eContributionState[GetMySeatNo()] == 2) {
							//纳贡,找手中最小的牌
							iTempCard = cardsInHand[0];
							// In contribution state 2 the card with the lowest GetCardIndex is
							// chosen. When several cards tie, the earliest one is kept because the
							// comparison is strict.
							for (int i =1; i < m_pHandCard.getHandCardCount(); i++) {
								if (CGameRule.GetCardIndex(cardsInHand[i]) < CGameRule.GetCardIndex(iTempCard)) {
									iTempCard = cardsInHand[i];
								}
							}
							
							m_iOutTimeCount++;
							
							m_pHandCard.clearChoosedCard();
							iTempCard.Choose = true;
							OnButtonReContribution(true);
							
						}
					}
				}
				else if (m_eGameState == 2) {
					// If it is this player's turn, both timers are stopped and the out-card
					// timeout is fired at once, but only when the play button is visible.
					if (GetMySeatNo() == m_iOutCardPeople) {
						KillClock(5);
						KillClock(9);
						if (m_pButtonOutCard.isVisiable()) {
							OnGameTimer(5, 0);
						}
					}
				}
				PlaySound.playEffect(R.raw.sndbutton);
			}
		}
	}

	public final void sendPlayerConfig(int selectIndex, int maxTime, int maxLevel) {
		MsgRePlayerConfig msgData = new MsgRePlayerConfig();
		msgData.m_iBasePointIndex = selectIndex;
		msgData.m_iOutCardTimeIndex = maxTime;
		msgData.m_iMaxLevel = maxLevel;
		// Kind 0 proposes a new configuration and kind 1 accepts one that already exists; both are
		// sent on the same packet id, 1054.
		msgData.m_iReConfigKind = 0;

		m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
		KillClock(10);
		m_bConfigOwner=true;
	}
	public final void acceptPlayerConfig()
	{
		MsgRePlayerConfig msgData = new MsgRePlayerConfig();
		msgData.m_iReConfigKind = 1;
		
		m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
		KillClock(4);
		KillClock(10);
	}


	private void OnButtonPass(boolean bOutTime) {
		
		clearHintCards();
		GamePlayState.counter=0;
		System.out.println("outButtonPass " + bOutTime );
		
		if (!IsGamePlaying()) {
			return;
		}
		
		// Passing is ignored when it is not this player's turn, so the pass packet can never be
		// sent out of turn.
		if (GetMySeatNo() != m_iOutCardPeople) {
			return;
		}
		
		m_pHandCard.clearChoosedCard();
		m_pHandCard.calcCardMargin();

		// The action buttons are hidden before the packet is sent, so the same turn cannot be
		// submitted twice.
		m_pButtonStart.setVisiable(false);
		m_pButtonChangeTable.setVisiable(false);
		m_pButtonOutCard.setVisiable(false);
		m_pButtonTip.setVisiable(false);
		m_pButtonPass.setVisiable(false);
		
		MsgPass msgData = new MsgPass();
		msgData.m_iSeat = GetMySeatNo();
		msgData.m_bOutTime = bOutTime;

		m_pGame.SendPacket(1039, msgData, MsgPass.sizeof());
		KillClock(5);
		KillClock(9);
		
		PlaySound.playEffect(R.raw.sndpass);
		
		TVEventManager.UnSelectAll();
		if (m_pHandCard != null && m_pHandCard.getHandCardCount() > 0) {
			TVEventManager.SelectComponent(this.m_pHandCard);
		}
		else {
			TVEventManager.SelectComponent(m_pButtonOrderSort);
		}
	}
	private void OnButtonOutCard(boolean bOutTime) {
		
		System.out.println("outButtonOutCard");
		
		clearHintCards();
		
		if (!IsGamePlaying()) {
			return;
		}
		
		if (GetMySeatNo() != m_iOutCardPeople) {
			return;
		}

		// 根据触屏选择的牌画出手牌
		this.m_pHandCard.countOutCard4PhysicalCardCount();
		
		TCARD[] iTempCard = TCARD.createCardArray(27);

		int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
		
		// The cards are sorted before they are counted and copied, so the table shows them in size
		// order and the packet carries that order.
		CGameRule.SortCardBySize(iTempCard, iTempCardCount);
		
		// An empty selection returns here, after the sort and before any state has changed.
		if (iTempCardCount == 0) {
			return;
		}
		
		int myseat = GetMySeatNo();
		m_iOutCardCount[myseat] = iTempCardCount;

		for (int i = 0; i < iTempCardCount; i++) {
			TCARD.copy(m_iOutCard[myseat][i], iTempCard[i]);
		}
		
		arrangeOutCardPosition(myseat, iTempCardCount, true);
		// Cards are taken out of the hand only after they have been copied into the out-card slot,
		// because the copy reads from the same chosen-card array.
		m_pHandCard.removeCards(iTempCard, iTempCardCount);
		
		m_pButtonStart.setVisiable(false);
		m_pButtonChangeTable.setVisiable(false);
		m_pButtonOutCard.setVisiable(false);
		m_pButtonTip.setVisiable(false);
		m_pButtonPass.setVisiable(false);
		
		MsgCard msgData = new MsgCard();
		msgData.m_iSeat = GetMySeatNo();
		msgData.m_bOutTime = bOutTime;
		msgData.m_iOutCardCount = iTempCardCount;
		// Card model, index and real card all come from static values in CGameRule that were
		// filled in by the most recent rule check, so a different check run between the choice and
		// this send would change what is sent.
		msgData.m_eCardModel = CGameRule.m_iTempCardModel;
		msgData.m_iCardIndex = CGameRule.m_iTempCardIndex;
		
		CGameRule.CardToByte(iTempCard, msgData.m_iOutCard, iTempCardCount);
		CGameRule.CardToByte(CGameRule.m_iTempBaseCard, msgData.m_iRealCard, iTempCardCount);
		
		m_pGame.SendPacket(1038, msgData, MsgCard.sizeof());
		KillClock(5);
		KillClock(9);
		
		TVEventManager.UnSelectAll();
		if (m_pHandCard != null && m_pHandCard.getHandCardCount() > 0) {
			TVEventManager.SelectComponent(this.m_pHandCard);
		}
		else {
			TVEventManager.SelectComponent(m_pButtonOrderSort);
		}
	}
	
	public boolean isWaitingForPrepare() {
		return m_pButtonStart != null && m_pButtonStart.isVisiable();
	}
	
	private void showButtonStart2()
	{
		m_pButtonStart.setVisiable(true);
		
		int d_y = getStartButtonY();

		
		if(mRankType==1){
			int tempM = 30 * Platform.scaleNumerator / Platform.scaleDenominator;
			// In both branches the start button gets the same position; the only difference is
			// that the change-table button is shown in the second one.
			if(m_eGameState == 3 && isSingleMode != 1 && !IsExceedEndCard && (m_iGameLevel[0] <= EndCardIndex || EndCardIndex ==0) && (m_iGameLevel[3] <= EndCardIndex || EndCardIndex ==0))
			{
				m_pButtonStart.setLocation(Platform.screenWidth / 2 +tempM , d_y - m_pButtonStart.getHeight() / 2);//竞技场不需要换桌
				
			}else{
				m_pButtonStart.setLocation(Platform.screenWidth / 2 + tempM, d_y - m_pButtonStart.getHeight() / 2);
				m_pButtonChangeTable.setVisiable(true);//快速开始显示换桌
			}
			
		}else {
			if (LobbyScreen.index_room != 2&& (m_eGameState != 3 || isSingleMode == 1 
					|| IsExceedEndCard || (m_iGameLevel[0] > EndCardIndex && EndCardIndex != 0)
					|| (m_iGameLevel[3] > EndCardIndex && EndCardIndex != 0))) {//竞技场不需要换桌
				int tempM = 30 * Platform.scaleNumerator / Platform.scaleDenominator;
				// Room mode 3 keeps the change-table button hidden and moves the start button to
				// the left of the center by tempM.
				if (m_pGame.iRoomMode == 3) { // 好友房
					m_pButtonStart.setLocation(Platform.screenWidth/2 - tempM - m_pButtonStart.getWidth(),
							d_y - m_pButtonStart.getHeight() / 2);
				} else {
					m_pButtonChangeTable.setVisiable(true);//快速开始显示换桌
					
					m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);
				}

			} else {
				m_pButtonStart.setPositionInMid(Platform.screenWidth / 2, d_y);
			}
		}
	}
	
	public final void parseJifenbangText() {
		
		try {
			
			JSONTokener jsonParser = new JSONTokener(GamePlayState.jifenbangResultText);
            JSONObject jsonObj = (JSONObject)jsonParser.nextValue();
            
            int errorObj = jsonObj.getInt("error");
            String msg = (String)jsonObj.get("msg");
            // 错误结果，服务器返回的错误代码，如果为0，服务器返回success，否则返回error
            // msg: 返回错误的描述，错误代码为0，则该为返回的数据
            System.out.println("top 20 rank error = " + errorObj);
            System.out.println("top 20 rank msg = " + msg);
            
            Object obj = jsonObj.get("data");
            // When the server sends "data" as JSON null, the user sees a message box instead of an
            // exception being thrown.
            if (obj == null || obj.toString().equals("null")) {
            	
            	this.m_pGame.showMsgBox("消息", "链接服务器成功，但是服务器返回数据错误。");
            	
            	return;
            }
            System.out.println("top 20 data = " + obj.toString());
            
            JSONObject dataObj = (JSONObject)obj;
            
            // If "rankcount" is missing or invalid, the loop falls back to 20 entries. Entries are
            // keyed from "1" upward, and a missing key ends the loop early; with org.json that
            // usually shows up as a thrown exception, which the outer catch logs.
            int rankCount = 20;
            try {
				rankCount = dataObj.getInt("rankcount");
            } catch (Exception e) {
			}
            
            for (int i = 0; i < rankCount; i++) {
            	
            	JSONObject personObj = dataObj.getJSONObject(String.valueOf(i + 1));
            	if (personObj == null) {
            		break;
            	}
            	
            	String name = personObj.getString("userid");
                int score = personObj.getInt("value");
                
                if (this.scrollRankPanel != null) {
                	this.scrollRankPanel.setUserNameAndScore(i, name, score);
                }
			}
   
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public final void parseUserScoreText() {
		
		try {
			
			JSONTokener jsonParser = new JSONTokener(GamePlayState.userScoreResultText);
            JSONObject jsonObj = (JSONObject)jsonParser.nextValue();
            // If the response is malformed, the panel is simply left unchanged, because every
            // exception here is swallowed.
            JSONObject dataObj = (JSONObject)jsonObj.get("data");
            dataObj.getString("userid");  				//用户名
            int _rank = dataObj.getInt("rank"); 		//名次
            int _value = dataObj.getInt("value"); 		//积分
            
            if (this.scrollRankPanel != null) {
            	this.scrollRankPanel.setMyRankScore(_rank, _value);
            }
        } catch (Exception e) {
        }
	}

	public void changeTable()
	{
		TData.onTalkingDataEvent( "换桌",null , null );
		GamePlayState.isChangingRoom = true;
		GamePlayState.isInBatchProtocal = false;
		GamePlayState.requestStandupTimeInMil = currentRecordTime;
		m_pGame.requestQuickStartInTableListScreen();
		GamePlayState.processbarType = 7;
		m_pGame.showProgressBar(null, "正在换桌,请稍候.", false);
	}
	public void OnButtonChangeTable()
	{
		// While a change of table is already in progress, the button does nothing, which prevents
		// a second request.
		if(!GamePlayState.isChangingRoom)
		{
			if(m_IsGameStarted)
			{
				m_pGame.showMsgBox("提示", "目前正在游戏中,不能换桌!");
			}
			else{
				//目前没开始游戏，直接换桌；
				if(m_eGameState==0)
				{
					changeTable();
				}
				else if(m_eGameState==3)
				{
					String msgtxt=getMsgStringGsWin();
					m_pGame.showSystemDialog("提示",msgtxt, "确定", "取消",
							(byte) 9);
				}
				else{//当前是准备状态
					m_pGame.showSystemDialog(
							"提示",
							"目前游戏还没有结束，现在换桌将会被扣分。您确定要换桌吗？",
							"确定", "取消", (byte) 9);
				}
			}
		}
	}
	private String getMsgStringGsWin() {
		String msgtxt;
		if (isSingleMode == 1) {
			msgtxt = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
		} else {
			// EndCardIndex 0 means the game ends after passing A. A leave at that point always
			// carries a deduction unless single mode is on, because single mode is checked first.
			if (EndCardIndex == 0) {
				msgtxt = "当前房间是过A房，您现在换桌相当于退出将会被扣分，您确定要换桌么？";
			} else if (IsExceedEndCard) {
				msgtxt = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
			} else if (m_iGameLevel[0] <= EndCardIndex
					&& m_iGameLevel[3] <= EndCardIndex) {
				// 目前队伍还没达到结束房间条件，提示被扣分；
				msgtxt = String.format("当前房间是过%1$s房，您现在退出会被扣分，" + "您确定要退出么？",
						ImageName.zhengjuIndex[EndCardIndex]);
			} else {
				msgtxt = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
			}
		}
		return msgtxt;
	}

	public void OnButtonStart(boolean isAutoStart){
		if (!GamePlayState.isChangingRoom) {
			hideEndCards();
			ClearUI_ButtonStart();
			
			if (!isAutoStart) {
				TVEventManager.UnSelectAll();
				TVEventManager.SelectComponent(m_pButtonChangeTable);
			}
			// While the config hint is showing, pressing start only records that this player is
			// ready; no start packet is sent and the table is not cleared.
			if(isShowConfigHint) {
				isShowMyPrepare = true;
				return;
			}
			isShowMyPrepare = false;
			// 清空手牌
			this.m_iFirstOutCardPeople = -1;
			this.m_iOutCardPeople = -1;
			for (int i = 0; i < 4;i++) {
				for (int j = 0; j < 27; j++) {
					this.m_iHandCard[i][j].clear();
					this.m_iOutCard[i][j].clear();
				}
				this.m_iHandCardCount[i] = 0;
				this.m_iOutCardCount[i] = 0;
				this.passAnimation[i] = 0;
				
				this.m_eLogicState[i] = 0;
				// Ranks and the current maker are reset only from state 0, so values from the
				// previous hand carry over when starting from other states.
				if (m_eGameState == 0) {
					this.m_pUserRank[i] = -1;
					currentMaker = -1;
				}
			}
			for (int j = 0; j < 27; j++) {
				this.m_iBaseCard[j].clear();
			}
			this.m_pHandCard.setCards(null,0);
			this.m_iBaseCardCount = 0;
			showScoreAnimStep = 0;
			// 开始
			MsgPlayerStart mps=new MsgPlayerStart();
			mps.nBrandID = GamePlayState.myPlayerInfo.m_brandid;
			mps.nNumberID = GamePlayState.myPlayerInfo.m_numid;
			mps.nReserved = 0;
			m_pGame.SendPacketToServer(mps);
			KillClock(4);
			if (!isAutoStart) {
				PlaySound.playEffect(R.raw.sndbutton);
			}
		}
	}
	
	
	private int showScoreAnimStep;
}
