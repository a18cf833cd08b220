package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;
import com.zensatra.R;
import cyviDex.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.MsgReLink;
import pelmeLor.MsgStartGame;

import zensatra.CGameRule;
import java.util.Vector;
import library.component.ImageButton;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;

import system.Platform;
import ui.CardSelectReactor;
import ui.EndUI;
import ui.HandCardUI;
import ui.ImageButton2;
import util.PlaySound;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {	 

	public static GameConfig m_cGameConfig;
	public static Vector<MsgPlayerData> msgPlayerDataList;
	public static MsgPlayerData myPlayerData = null;
	private boolean isShowMyPrepare =false;
	public boolean m_bConfigOwner;																	// 是否游戏创建者
	private int m_eOrderModel;																		// 排序方式 
	
	private EndUI m_pEndUI;											// 结束UI  

	public boolean m_IsGameStarted;																	// 游戏是否开始	
	public boolean m_IsGameHasEverPlayed;
	public boolean m_bFinish;     																	// 比赛是否结束
	public int m_eGameState;	
	private int currentMaker;
	private int m_iFirstOutCardPeople;															// 首出人号	
	private int m_iOutCardPeople;																	// 当前出牌人号
	private int m_iOutTimeCount;																	// 出牌不起计数
	private int[] m_iGameLevel;																		// 玩家等级
	private int mRankType;
	private int[] m_pUserRank;																// 显示名次 
	private int[] m_pCardCount;																// 显示手中的牌数

	private int m_iBaseCardCount;																	// 底牌张数
	private TCARD[] m_iBaseCard;																	// 底牌
	private TCARD[] iTempCard;
	public TCARD[][] m_iHandCard; 																	// 手牌
	private TMoveCard[][] m_iOutCard;
	private int[] m_iHandCardCount;																	// 牌张数
	private int[] m_iOutCardCount;
	private int[] m_eLogicState;																	// 玩家逻辑状态
	private int[] m_eContributionState;																// 贡牌贡牌状态
	private int[] m_eContributionStateEx;															// 贡牌贡牌状态
	private int[] m_iContributionCardIndex;															// 贡牌索引
	public boolean[] m_pKang;																		// 是否扛住 
	private boolean[] isShowTrust;
	private long[] passAnimation;
	private Bistream bis;
	
	public HandCardUI m_pHandCard;
	
	private ImageButton m_pButtonOutCard; 
	private ImageButton m_pButtonPass;		
	private ImageButton m_pButtonReContribution; 
	private ImageButton m_pButtonTip;
	private ImageButton m_pButtonTrust;
	
		
	private ImageButton m_pButtonContribution;
	
	
	public ImageButton m_pButtonStart;	
	private ImageButton2 m_pButtonChangeTable;	
	
	private ImageButton2 m_pButtonOrderSort;
	
	private boolean isShowEndDialog = false; 
	private int showLocationStep;
	private int _enforceRefreshPokeTime = 0;

	
	private int OnMsgStartGame(byte[] lpszPacket, int nSize) {
		isShowEndDialog = false;
		// A packet of the wrong size is rejected with 0 before any state is touched. The relink
		// handler only logs a size mismatch and carries on.
		if(nSize != MsgStartGame.sizeof())return 0;		
		hideEndCards();
		if (m_pEndUI != null) {
			m_pEndUI.setVisiable(false);
		}
		
		showLocationStep = 0;
		m_IsGameHasEverPlayed = true;
		bis.attach(lpszPacket, nSize);
		MsgStartGame	lpMsg=new MsgStartGame();
		// A read failure is only printed, so the rest of the method runs on whatever fields were
		// filled before the error.
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		int i;
		boolean bHaveContribution = false;//检查是否需要缴贡
		// Any value other than 55 in this seat's contribution slot is read as this seat taking
		// part in a contribution exchange.
		if(lpMsg.m_iContributionCard[GetMySeatNo()] != 55){
			bHaveContribution = true;
		}
		TCARD[] iTempCard = TCARD.createCardArray(2);//上一个底牌
		if(bHaveContribution){//本家需要缴贡
			
			TCARD iTempContributionCard = new TCARD();//需要缴的贡牌
			TCARD[] iTempHandCard1 = TCARD.createCardArray(27);//本家原先手上的牌
			TCARD[] iTempHandCard2 = TCARD.createCardArray(27);//本家现在手上的牌


				CGameRule.ByteToCard(lpMsg.m_iContributionCard[GetMySeatNo()],
						iTempContributionCard);
			

			for(i=0;i<27;i++){
				TCARD.copy(iTempHandCard1[i], m_iHandCard[myPlayerData.nSeat][i]);//缴贡前手上的牌
		
			}

				CGameRule.ByteToCard(lpMsg.m_iHandCard[GetMySeatNo()],
						iTempHandCard2, 27);
		
			
			TCARD.copy(iTempCard[1], iTempContributionCard);
			
			// Removes exactly one copy of the contribution card from the new hand. The break
			// matters because two identical cards can be present, and only one was received.
			for(i=0;i<27;i++){//去除缴完贡牌后手上已有的贡牌
				if(iTempHandCard2[i].Color == iTempContributionCard.Color && iTempHandCard2[i].Num == iTempContributionCard.Num){
					iTempHandCard2[i].Color = 0;
					iTempHandCard2[i].Num = 0;
					iTempHandCard2[i].Choose = false;
					break;
				}
			}
				
			// Crosses off from the old hand every card still held in the new hand, one match per
			// card. The first card left over in the old hand is the one this seat gave away, and
			// it is stored in iTempCard[0].
			for(i=0;i<27;i++){
				for(int  j=0;j<27;j++){
					if(iTempHandCard1[j].Color ==iTempHandCard2[i].Color && iTempHandCard1[j].Num == iTempHandCard2[i].Num){
						iTempHandCard1[j].Color = 0;
						iTempHandCard1[j].Num = 0;
						iTempHandCard1[j].Choose = false;
						break;
					}
				}
			}
			for(i=0;i<27;i++){
				if(iTempHandCard1[i].Num != 0){
					TCARD.copy(iTempCard[0], iTempHandCard1[i]);//找出本家上一个底牌
					break;
				}
			}
		}
		ClearUI_GameStart();
		
		KillClock(5);
		KillClock(6);
		KillClock(4);
		KillClock(9);
		System.out.println("本桌游戏底分"
				+ (m_cGameConfig.m_cfPlayGold == 1 ? m_cGameConfig.m_cfBaseGold
						: m_cGameConfig.m_cfBaseScore) + "分/两");
		
		// m_eGameState still holds the previous state here, because it is only overwritten from
		// the message further down. Ranks are cleared only when that earlier state was 0.
		if(m_eGameState==0)                 //清除名次
		{
			currentMaker = -1;
			for(i=0;i<4;i++)
				m_pUserRank[SeatToLocal(i)]=-1;
		}
		
		m_iFirstOutCardPeople = lpMsg.m_iFirstOutCardPeople;
		m_iOutCardPeople = lpMsg.m_iOutCardPeople;
		
		CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
		
		for (i=0;i<4;i++)
		{
			// The capacity is the smaller of the local array and the message array, so ByteToCard
			// never reads or writes past either one, whatever count the packet carries.
			m_iHandCardCount[i] = boundedCount(lpMsg.m_iHandCardCount[i],
					Math.min(m_iHandCard[i].length, lpMsg.m_iHandCard[i].length));
			CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
			m_eLogicState[i] = lpMsg.m_eLogicState[i];
			m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
			m_eContributionState[i] = lpMsg.m_eContributionState[i];
			m_iOutCardCount[i] = 0;
			passAnimation[i] = 0;
			if(m_eContributionState[i] == 3){
				m_pKang[SeatToLocal(i)] = true;
			}

		}
		// This must come after the rank check above, which depends on the old value.
		m_eGameState = lpMsg.m_eGameState;
		if(!bHaveContribution||GetMyState()==5){ 
			// The hand is rebuilt from the message only when the widget does not already hold a
			// full 27 cards, or when this seat is in state 5. Otherwise the current order on
			// screen is kept.
			if(m_pHandCard.getHandCardCount() != 27||GetMyState()==5){//上一场结束时候未同步数据,手上不足27张,重新排列手牌
				m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);
			}
			m_pButtonTrust.setFocusable(true);
			
		}
		else if (iTempCard[1].Num != 0){
			// In state 5 with m_bLookCard at 0, the card that came in is blanked, so Num becomes 0
			// and it is not marked later.
			if (GetMyState()  == 5 &&  lpMsg.m_bLookCard ==0) {
				iTempCard[1].Color = 0;
				iTempCard[1].Num = 0;
				iTempCard[1].Choose = false;
			}
			// 检查一下本家手上的牌，第一次出牌，需要获得贡牌。
			if(m_eContributionStateEx[GetMySeatNo()] == 1){// 贡方获得供牌
				
				// A count of 26 means the hand was already synced without the exchanged card, so
				// only that one card is added. Any other count replaces the whole hand from the
				// message.
				if(m_pHandCard.getHandCardCount() == 26){//比赛期间已同步数据到了手牌
					
					m_pHandCard.AddCards(iTempCard, 1, 1,true);
				}
				else{
					m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);

				}
				// 收到本家的贡牌后，进行排序。			
			
				if( this.m_eOrderModel == 0){// 拼大小序
					CGameRule.SortCardBySize(m_pHandCard.getCards(),m_pHandCard.getHandCardCount());
				}
				else if(this.m_eOrderModel == 2){// 花色
					CGameRule.SortCardByColor(m_pHandCard.getCards(),m_pHandCard.getHandCardCount());
				}
				else if(this.m_eOrderModel == 1){
					CGameRule.SortCardByCount(m_pHandCard.getCards(),m_pHandCard.getHandCardCount());
				}				
				
			

				// Marks the received card after sorting, so it is raised at its final position.
				m_pHandCard.SetLastCardUp(iTempCard[1]);
			}
			else{// 回贡方获得还贡牌。					
				if(m_pHandCard.getHandCardCount() == 26){//比赛期间已同步数据到了手牌
					m_pHandCard.AddCardsFront(iTempCard, 1, 1);
				}
				else{
					m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);

				}
				// 收到本家的贡牌后，进行排序。			
				if( this.m_eOrderModel == 0){// 拼大小序
					CGameRule.SortCardBySize(m_pHandCard.getCards(),m_pHandCard.getHandCardCount());
				}
				else if(this.m_eOrderModel == 2){// 花色
					CGameRule.SortCardByColor(m_pHandCard.getCards(),m_pHandCard.getHandCardCount());
				}
				else if(this.m_eOrderModel == 1){
					CGameRule.SortCardByCount(m_pHandCard.getCards(),m_pHandCard.getHandCardCount());
				}
				// Same as the contribution branch, but the card is placed at the front before
				// sorting and then raised.
				m_pHandCard.SetFirstCardUp(iTempCard[1]);				
			}		
		
		}
		// The extra contribution state is consumed by this message only. It is cleared so the next
		// start does not treat it as a card to receive again.
		for (i=0;i<4;i++)
		{
			m_eContributionStateEx[i]= 0;
		}
		

		if (GetMySeatNo() == m_iOutCardPeople && GetMyState() != 5 &&   m_eLogicState[GetMySeatNo()] == 3  )
		{
						
			// The seat that opens the round cannot pass, so Pass stays hidden. Out-card starts
			// unfocusable until cards are selected.
			if(m_iOutCardPeople == m_iFirstOutCardPeople)
			{
				
				m_pButtonTip.setVisiable(true);
				m_pButtonOutCard.setVisiable(true);
				m_pButtonOutCard.setFocusable(false);
				
				m_pButtonPass.setVisiable(false);
				m_pButtonPass.setFocusable(false);

			}
			else
			{

				m_pButtonTip.setVisiable(true);
				m_pButtonOutCard.setVisiable(true);
				m_pButtonOutCard.setFocusable(false);
				
				m_pButtonPass.setVisiable(true);
				m_pButtonPass.setFocusable(true);
				
			
			}
	
		}
		// Under trust mode the clock for this seat uses the trust time instead of the first-out
		// time.
		if(m_pGame.m_bTrust && m_iOutCardPeople == GetMySeatNo()){
			startClock(SeatToLocal(m_iOutCardPeople),5,m_cGameConfig.m_cfTimeTrust);
		}
		else{
		startClock(SeatToLocal(m_iOutCardPeople), 5, m_cGameConfig.m_cfTimeFirstOutCard);
		}
		PlaySound.playEffect(R.raw.sndstart);
		
		m_pButtonOrderSort.setVisiable(true);
		
		initTvEnventComponent();
				
		return 1;
	}
	
	private int OnMsgReLink(byte[] lpszPacket, int nSize) {
		isShowEndDialog = false;
		int i;		
		hideEndCards();
		if(nSize != MsgReLink.sizeof()){
			System.out.println("MsgReLink msg size error!" + nSize + " != " + MsgReLink.sizeof());
		}
		
		bis.attach(lpszPacket, nSize);
		MsgReLink lpMsg=new MsgReLink();
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}

		m_bFinish = lpMsg.m_bFinish;
		m_bConfigOwner = false;
		m_eGameState = lpMsg.m_eGameState;
		// Copies only as many levels as the local array holds, so a longer array in the message is
		// truncated.
		System.arraycopy(lpMsg.m_iGameLevel, 0, m_iGameLevel, 0, m_iGameLevel.length);
		CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
		m_iFirstOutCardPeople = lpMsg.m_iFirstOutCardPeople;
		m_iOutCardPeople = lpMsg.m_iOutCardPeople;
		m_iOutTimeCount = lpMsg.m_iOutTimeCount;
		// Base, out and hand card counts are all clamped the same way, so each following
		// ByteToCard stays within both arrays.
		m_iBaseCardCount = boundedCount(lpMsg.m_iBaseCardCount,
				Math.min(m_iBaseCard.length, lpMsg.m_iBaseCard.length));
		CGameRule.ByteToCard(lpMsg.m_iBaseCard, m_iBaseCard, m_iBaseCardCount);
		for (i = 0; i < 4; i++){		
			m_iHandCardCount[i] = boundedCount(lpMsg.m_iHandCardCount[i],
					Math.min(m_iHandCard[i].length, lpMsg.m_iHandCard[i].length));
			m_iOutCardCount[i] = boundedCount(lpMsg.m_iOutCardCount[i],
					Math.min(m_iOutCard[i].length, lpMsg.m_iOutCard[i].length));
			// Out-card layout is arranged only for seats that have out cards. A count of 0 skips
			// it.
			if(m_iOutCardCount[i]>0)
				arrangeOutCardPosition(i, m_iOutCardCount[i],false);
			CGameRule.ByteToCard(lpMsg.m_iOutCard[i], m_iOutCard[i], m_iOutCardCount[i]);		
			CGameRule.ByteToCard(lpMsg.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
			
			m_eLogicState[i] = lpMsg.m_eLogicState[i];			
			m_eContributionState[i] = lpMsg.m_eContributionState[i];			
			m_iContributionCardIndex[i] = lpMsg.m_iContributionCardIndex[i];
	
		}
		
		m_IsGameStarted = false;
		m_pGame.hideProgressBar();
		
		switch (m_eGameState) {
		case 0:
			ClearUI_ButtonStart();
			currentMaker = -1;
			
			if(myPlayerData.nState!=5)
			{
				// Both level entries at 2 select the other pair of start button images and the
				// different button layout below.
				if (m_iGameLevel[0] == 2 && m_iGameLevel[1] == 2) {
					m_pButtonStart.setImage(39, 40);
				} else {
					m_pButtonStart.setImage(28, 29);
				}
				
				if(m_cGameConfig.m_cfPlayGold == 1&&m_cGameConfig.m_cfIsCompleteRoom == 1){
					m_pButtonStart.setVisiable(false);
					m_pButtonChangeTable.setVisiable(false);
				}else if(false==GamePlayState.isAutoPrepare && m_pGame.iRoomMode != 3 )
				{
					m_pButtonStart.setVisiable(true);
				
					// A 30-unit gap scaled to the screen, used to place the start button beside
					// the change-table button.
					int tempM = Platform.scaleNumerator*30/Platform.scaleDenominator;
					int d_y = getStartButtonY();
					if(m_iGameLevel[0] == 2 && m_iGameLevel[1] == 2){
						if(mRankType == 1){
							m_pButtonStart.setLocation(Platform.screenWidth/2-tempM-m_pButtonStart.getWidth(), d_y - m_pButtonStart.getHeight()/2);
							m_pButtonChangeTable.setVisiable(true);
						}
						else if(LobbyScreen.index_room == 2){
							m_pButtonStart.setLocation(Platform.screenWidth/2-m_pButtonStart.getWidth()/2, d_y - m_pButtonStart.getHeight()/2);
						}
						else if(m_pGame.iRoomMode == 3)
						{
							m_pButtonStart.setLocation(Platform.screenWidth/2-tempM- m_pButtonStart.getWidth(), d_y - m_pButtonStart.getHeight()/2);
						}
						else{
							m_pButtonChangeTable.setVisiable(true);
							m_pButtonStart.setPositionInMid(Platform.screenWidth/2, d_y);
						
						}
						
						
					}
					else
					{
						if(mRankType == 1){
							m_pButtonStart.setLocation(Platform.screenWidth/2+tempM, d_y - m_pButtonStart.getHeight()/2);
						}else{
							m_pButtonStart.setLocation(Platform.screenWidth/2-m_pButtonStart.getWidth()/2, d_y - m_pButtonStart.getHeight()/2);
						}
					}
				}
				else
				{
					isShowMyPrepare =false;
					OnButtonStart(true);
				
				}
				 notifyUnreadyPlayer();                //断线重连的时候，还没有准备的玩家的头像要动起来
				 
			}
			
			break;
		case 1:
			m_IsGameStarted = true;
			
			m_pButtonOrderSort.setVisiable(true);
			for (i=0;i<4;i++)
			{
				// While contributions are in progress, each seat's contribution card is shown in
				// slot 0 of its out cards.
				CGameRule.ByteToCard(lpMsg.m_iContributionCard[i], m_iOutCard[i][0]);							
			}
			
			for (i=0;i<4;i++){
				System.out.println("ssssssssssssssss+++lpMsg.bTrustFlag["+i+"]"+lpMsg.bTrustFlag[i]);
				int localSeat = SeatToLocal(i);
				isShowTrust[localSeat]=lpMsg.bTrustFlag[i];
				// Local seat 0 is this player, so a trust flag there turns on trust mode for the
				// client.
				if(localSeat==0 && lpMsg.bTrustFlag[i]){
					m_pGame.m_bTrust= true;
				}
				m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];	
				if(m_eContributionState[i] == 3){//贡牌状态为扛住的情况下，要显示扛住
					m_pKang[SeatToLocal(i)] = true;
				}
				
				if(lpMsg.m_eRankState[i] == 5){ 
					m_pUserRank[SeatToLocal(i)] =71 ;
				}
				else if(lpMsg.m_eRankState[i] == 8)
					m_pUserRank[SeatToLocal(i)]=74;
				else 
					m_pUserRank[SeatToLocal(i)]=-1;
			
				
			}
			m_pButtonTrust.setFocusable(true);
			m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);
			if((GetMyState()!=5) && (m_eContributionState[GetMySeatNo()] == 1))//如果处在交贡牌状态中
			{			
				
				m_pButtonContribution.setVisiable(true);
				m_pButtonContribution.setFocusable(false);
				
				chooseContributionCard();
			
			}
		
			else if ((GetMyState()!=5) && (m_eContributionState[GetMySeatNo()] == 2)) {
				m_pButtonReContribution.setVisiable(true);
				m_pButtonReContribution.setFocusable(false);
			}
			
			// A click value of 0 from the server is replaced by 1, so the clock is never started
			// with zero.
			startClock(0, 6, (lpMsg.m_iClientClick == 0?1:lpMsg.m_iClientClick));
			guessCurrentGameLevel();
			break;
		case 2:
			m_IsGameStarted = true;
			m_pButtonOrderSort.setVisiable(true);
			for (i=0;i<4;i++){
				System.out.println("ssssssssssssssss+++lpMsg.bTrustFlag["+i+"]"+lpMsg.bTrustFlag[i]);
				int localSeat = SeatToLocal(i);
				
				trustShow(lpMsg.bTrustFlag[i],localSeat);
				isShowTrust[localSeat]=lpMsg.bTrustFlag[i];
				if(localSeat==0 && lpMsg.bTrustFlag[i]){
					m_pGame.m_bTrust= true;
				}
				m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];	
				if(m_eContributionState[i] == 3){
					m_pKang[SeatToLocal(i)] = true;
				}
				if(lpMsg.m_eRankState[i] == 5){ 
					m_pUserRank[SeatToLocal(i)] =71 ;
				}
				else if(lpMsg.m_eRankState[i] == 8)
					m_pUserRank[SeatToLocal(i)]=74;
				else 
					m_pUserRank[SeatToLocal(i)]=-1;
			}	
			m_pButtonTrust.setFocusable(true);
			m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);
			if (GetMySeatNo() == m_iOutCardPeople && GetMyState() != 5 &&   m_eLogicState[GetMySeatNo()] == 3  )
			{
							
				if(m_iOutCardPeople == m_iFirstOutCardPeople)
				{
					
					m_pButtonTip.setVisiable(true);
					m_pButtonOutCard.setVisiable(true);
					m_pButtonOutCard.setFocusable(false);
					
					m_pButtonPass.setVisiable(false);
					m_pButtonPass.setFocusable(false);

				}
				else
				{

					m_pButtonTip.setVisiable(true);
					m_pButtonOutCard.setVisiable(true);
					m_pButtonOutCard.setFocusable(false);
					
					m_pButtonPass.setVisiable(true);
					m_pButtonPass.setFocusable(true);
				
				}
		
			}
			startClock(SeatToLocal(m_iOutCardPeople), 5, (lpMsg.m_iClientClick == 0?1:lpMsg.m_iClientClick));
			guessCurrentGameLevel();
			// Sets the refresh counter to 2 after relinking in state 2.
			_enforceRefreshPokeTime = 2;
			break;
		case 3:			
			if(GetMyState()!=5)
			{
				// With auto prepare on, readiness is sent right away instead of showing the start
				// button and its clock.
				if(GamePlayState.isAutoPrepare)
					OnButtonStart(true);
				else
				{
		
					if (m_iGameLevel[0] == 2 && m_iGameLevel[1] == 2) {
						m_pButtonStart.setImage(39, 40);
					} else {
						m_pButtonStart.setImage(28, 29);
					}
					m_pButtonStart.setVisiable(true);
					m_pButtonStart.setFocusable(true);
					startClock(0, 4, m_cGameConfig.m_cfTimeStart);
				}		
				guessCurrentGameLevel();
			}
			break;
		}
		// A player in state 5 gets no sort button and cannot focus trust, whichever game state was
		// restored.
		if(GetMyState()==5)
		{
			m_pButtonOrderSort.setVisiable(false);
			
			m_pButtonTrust.setFocusable(false);
		}

		initTvEnventComponent();
		
		return 1;
	}

	private int getStartButtonY() {
		int d_y;
		
		if(m_eGameState == 0){
			// In state 0 the y position is 422 in config units, scaled to the real screen height.
			// Other states use the fixed configured y.
			d_y = Platform.screenHeight*422/Platform.Config_Height;
		}else{
			d_y = Config.Game_StartBtn_Y;
		}
		return d_y;
	}

	/**
	 * Clamps a count from a packet to the range 0..capacity. A negative count gives 0 and an
	 * oversized one is capped, so for capacity 27 a count of 30 gives 27 and -1 gives 0.
	 */
	private static int boundedCount(int count, int capacity) {
		if (count < 0) {
			return 0;
		}
		return Math.min(count, capacity);
	}

	/**
	 * A size mismatch is only logged, and the shared config is still read from the packet as it
	 * stands.
	 */
	private int OnMsgGameConfig(byte[] lpszPacket, int nSize){
		if(nSize != GameConfig.sizeof()){
			System.out.println("GameConfig msg size error!" + nSize + " != " + GameConfig.sizeof());
		}
		
		bis.attach(lpszPacket, nSize);
		try {
			m_cGameConfig.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * Searches from the end of the list, so if an entry appears twice the one added last is
	 * returned. Returns null when nothing matches.
	 */
	private final MsgPlayerData getPlayerData(int brandid, int numberid) {
		MsgPlayerData data = null;
		int size = msgPlayerDataList.size();
		for (int i = size - 1; i >= 0; i--) {
			data = msgPlayerDataList.elementAt(i);
			if (data.nBrandID == brandid && data.nNumberID == numberid){
				return data;
			}
		}
		return null;
	}

	/**
	 * Returns the last entry with this seat, or null if no entry has it.
	 */
	private final MsgPlayerData GetPlayingPlayerBySeat(int seat) {
		MsgPlayerData data = null;
		int size = msgPlayerDataList.size();
		for (int i = size - 1; i >= 0; i--) {
			data = msgPlayerDataList.elementAt(i);
			if (data.nSeat == seat){
				return data;
			}
		}
		return null;
	}
	
	/**
	 * Same search as getPlayerData but returns the list index, or -1 when nothing matches.
	 */
	private final int getPlayerDataIndex(int brandid, int numberid) {
		MsgPlayerData data = null;
		int size = msgPlayerDataList.size();
		for (int i = size - 1; i >= 0; i--) {
			data = msgPlayerDataList.elementAt(i);
			if (data.nBrandID == brandid && data.nNumberID == numberid){
				return i;
			}
		}
		return -1;
	}
	
}
