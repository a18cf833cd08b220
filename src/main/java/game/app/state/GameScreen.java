package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;

import constant.Define;
import constant.TipMessage;
import constant.UIClock;
import cyviDex.MsgPlayerData;
import cyviDex.MsgPlayerItem;
import game.app.GamePlayState;
import game.app.GameState;
import zenbetec.ServerToClientMessage;

import pelmeLor.GameConfig;

import zensatra.CGameRule;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;
import library.component.Component;
import library.component.ImageButton;
import library.io.Bistream;
import library.opengles.CTexture;
import library.sprite.XSpriteListener;

import system.Platform;
import system.sound.SoundPlayer;

import ui.BroadScrollPanel;
import ui.CardSelectReactor;
import ui.EndUI;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.UserRankPanel;
import util.MutableInt;
import util.TData;
import util.TgGameTimer;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {
	private static final int OUT_CARD_MARGIN = 30;

	public static int charmOver = 0;
	public static boolean isVipForAlienData = false;
	public static boolean isTimerEnded;

	public static MsgPlayerData  myPlayerData = null;
	public static MsgPlayerItem msgPlayerItem = null;
	public static Vector<MsgPlayerData> msgPlayerDataList;

	public static long m_nLastTick = 0;
	public static GameConfig m_cGameConfig; //游戏配置
	public int                  m_eGameState;
	public boolean              m_bFinish;
	public boolean              m_bCloseFrameing;
	public boolean              m_bConfigOwner;
	public boolean              m_IsGameStarted;	//游戏是否已经开始
	public boolean				m_IsGameHasEverPlayed;	//游戏是否曾经进行过

	private TipMessage[] tipMsgArray = new TipMessage[4];
	private ArrayList<TipMessage> sysMsgBuf;
	private int logo_ads_top;
	private int logoTop, logoRawWidth, logoRawHeight;
	private int logoWidth, logoHeight;
	private int adsTop;
	private int showLocationStep;
	private int showEggStep;
	private int showScoreAnimStep;
	private long showEggAnimTimInMil;
	private ImageButton m_pButtonChoose;
	public ImageButton m_pButtonStart;
	private ImageButton m_pButtonPass;
	private ImageButton m_pButtonOutCard;
	private ImageButton m_pButtonContribution;
	private ImageButton m_pButtonReContribution;
	private ImageButton m_pButtonTip;
	private ImageButton m_pButtonTrust;
	private ImageButton2 m_pButtonChangeTable;
	private ImageButton2 m_pButtonOrderSort;
	private ImageButton exitButton;

	public HandCardUI m_pHandCard;
	private EndUI m_pEndUI;
	private UserRankPanel scrollRankPanel;

	public boolean isShowKangGong;
	public boolean isShowCantOutCardTip;
	public boolean isShowConfigHint;
	private boolean isShowLastTurnCard;
	private boolean isShowMyPrepare;
	private boolean isNotEnoughCardInHand;
	private boolean isShowEndDialog = false;
	public long showCantOutCartTipTime;
	public String showIndexName;

	private int EndCardIndex;
	private int ExceedEndCardPrize;
	private int aaa;
	private int currentMaker;
	private int mRankType;
	private int m_eOrderModel;
	private int m_iBaseCardCount;
	private int m_iFirstOutCardPeople;
	private int m_iOutCardPeople;
	private int m_iOutTimeCount;
	private int reconnectStep;
	public boolean[] m_pKang;
	private int[] m_pUserRank;
	private int[] playerInLocation;
	private byte[] pngData;
	private long msgShowTime;
	private long currentRecordTime;

	private float scale = 0.0f;
	private int _enforceRefreshPokeTime = 0;
	private int mPlayerInfoWidth;
	private int isSingleMode;
	private boolean IsExceedEndCard;
	private long currentTime;

	public TCARD[][] m_iHandCard;
	private TMoveCard[][] m_iOutCard;
	private TCARD[][] m_iLastCard;
	public TCARD[][] m_iEndCard;
	private long[] passAnimation;
	private boolean[] isPlayerReconnect;
	private ArrayList<TCARD[]> _hintCards;
	private int _hintIndex;
	private boolean _haveHinted;
	private int[] _cardsTable;
	private Bistream bis;
	private UIClock[] m_pClockUI;
	private int[] m_iGameLevel;
	private TCARD[] m_iBaseCard;
	private TCARD[] iTempCard;
	private TCARD[] iTempCard1;
	private MutableInt iTempMaxIndex;
	private int[] m_TrustAnimID;
	public int[] m_iEndCardCount;
	private int[] m_iHandCardCount;
	private int[] m_iOutCardCount;
	private int[] m_eLogicState;
	private int[] m_eContributionState;
	private int[] m_eContributionStateEx;
	private int[] m_iContributionCardIndex;
	private int[] m_pCardCount;
	private int[] m_iLastCardCount;
	private long[] m_iEndPoint;
	private long[] m_iTotalPoint;
	private TgGameTimer[] m_GameTimerMap;
	public ArrayList<String> m_chatList;
	public boolean m_IsShowEndCard;
	private String myLocationInfo;
	private boolean[] isShowTrust;
	private boolean isAutoPickCard;

	private static final int MAX_MSG_COUNT = 4;
	private static int currentMsgCount;

	private SimpleDateFormat dateFormat;

	private final static int LOGO_EXCHANGE_TIMEINTERVAL = 5000;

	private CTexture adsLogo;
	private long adsShowTime;
	/**
	 * The table has four seats; each seat gets up to 27 slots for hand, played, last-round and end
	 * cards, and every slot is filled with an object up front so later code can overwrite fields
	 * without null checks.
	 */
	public GameScreen(GamePlayState game, int _state)
	{
		super(game, _state);
		currentMsgCount = 0;
		sysMsgBuf = new ArrayList<TipMessage>();
		GamePlayState.isBigRoomQuickStart = false;

		// Scale factor from the platform ratio; for example 2/3 gives 0.667.
		scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
		// The player info panel is 260 units wide on the configured design width and scaled to the
		// real screen; for a 1280 design width on a 1920 screen it is 390 px.
		mPlayerInfoWidth = Platform.screenWidth * 260/ Platform.Config_Width;
		isSingleMode = 0; //0代表不是单机模式

		IsExceedEndCard = false;
		currentTime = 0;
		charmOver = 0;
		isVipForAlienData = false;

		m_iHandCard = new TCARD[ 4 ][ 27 ];
		m_iOutCard  = new TMoveCard[ 4 ][ 27 ];
		m_iLastCard = new TCARD[ 4 ][ 27 ];
		m_iEndCard = new TCARD[ 4 ][ 27 ];

        passAnimation = new long[4];
        isPlayerReconnect = new boolean[4];

		for(int i = 0; i < 4; i++ )
			for(int j = 0; j < 27; j++)
			{
				m_iHandCard[i][j] = new  TCARD( );
				m_iOutCard[i][j] = new  TMoveCard( );
				m_iLastCard[i][j] = new TCARD();
				m_iEndCard[i][j] = new TCARD();
			}

		_hintCards = new  ArrayList<TCARD[]>( );
		_hintIndex = 0;
		_haveHinted = false;
		// Holds 18 counters used when building card hints.
		_cardsTable = new int[18];
		GamePlayState.isChangingRoom = false;

		bis = new Bistream( );

		msgPlayerDataList = new Vector<MsgPlayerData>( 6 );

		//guandan规则内部初始化
		CGameRule.Init( );


		m_cGameConfig = new GameConfig( );


		m_pClockUI = new UIClock[4];
		for(int i = 0; i < m_pClockUI.length; i++)
		{
			m_pClockUI[i] = new UIClock();
		}
		m_iGameLevel = new int[4];
		int k;

		m_iBaseCard = new TCARD[ 27 ];
		iTempCard = new TCARD[ 27 ];
		iTempCard1 = new TCARD[ 27 ];
		for(k = 0; k < 27; k++)
		{
			m_iBaseCard[k] = new TCARD( );
			iTempCard[k] = new TCARD( );
			iTempCard1[k] = new TCARD( );
		}
		iTempMaxIndex = new MutableInt();

		m_TrustAnimID = new int[4];
		m_iEndCardCount = new int[4];
		m_iHandCardCount = new int[4];
		m_iOutCardCount = new int[4];
		m_eLogicState = new int[4];
		m_eContributionState = new int[4];
		m_eContributionStateEx = new int[4];
		m_iContributionCardIndex = new int[4];
		m_pCardCount = new int[4];
		m_iLastCardCount = new int[4];
		m_iEndPoint = new long[4];
		m_iTotalPoint = new long[4];

		// Eleven game timer slots, indexed by timer id, which updateTimer polls every frame.
		m_GameTimerMap = new TgGameTimer[11];
		for(int i = 0; i < 11; i++)
			m_GameTimerMap[i] = new TgGameTimer();

		m_chatList = new ArrayList<String>();

		dateFormat = new SimpleDateFormat("HH:mm");

		isTimerEnded = false;
		timerEndedMills = 0;
		m_IsShowEndCard = false;
		myLocationInfo = null;
		isShowTrust = new boolean[4];

		// Registers this screen as the sprite listener; it must run after the fields above are set
		// up, because callbacks may arrive right away.
		m_pGame.sprite.setXSpriteListener(this);
		isAutoPickCard = false;
	}

	public void showEndCards() {
		m_IsShowEndCard = true;
	}

	public void hideEndCards() {
		m_IsShowEndCard = false;
	}
	/**更新游戏中的各种元素
	 * @param timeInterval 游戏逻辑中的Update周期
	 */
	@Override
	public void update(double timeInterval) {
        long currentMills = System.currentTimeMillis();
		currentRecordTime = currentMills;
		if(myPlayerData != null)
		{
			// While in a game, the current time is persisted with the last room id at most once
			// every 15000 ms, so a save happens on the first frame more than 15 s after the
			// previous one.
			if(m_eGameState != 0 && currentRecordTime - currentTime > 15000)
			{
				currentTime = currentRecordTime;
				m_pGame.saveCurrentTime(currentTime, m_pGame.lastRoomId);
			}
			this.updateTimer();
			// This local shadows the currentTime field; the field holds the last save time and
			// must not be overwritten by the per-frame clock value.
			long currentTime = currentMills;
			if (GamePlayState.isRequestStandupInGame || GamePlayState.isChangingRoom) {
				// A stand-up or room change that has not finished within 10000 ms of the request
				// is forced through: a pending room change makes the player stand up, then all
				// request flags are cleared and the game is exited.
				if (currentTime - GamePlayState.requestStandupTimeInMil > 10000)  {
					if (GamePlayState.isChangingRoom) {
						m_pGame.playerInGameStandup();
					}
					m_pGame.hideProgressBar();
					GamePlayState.isRequestStandupInGame = false;
					GamePlayState.isChangingRoom = false;
					GamePlayState.requestStandupTimeInMil = 0;
					exitZensatraGame();
				}
			} else if(isTimerEnded && (currentTime - timerEndedMills) >= 20000){
				TData.onTalkingDataEvent("长时间没收到数据", null, null);
				showNetLagDialog();
			}
			BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
			if(bpanel.isVisiable()) {
				bpanel.update();
			}



			if(pngData != null) {
				onCreateTexture();
			}
			if(m_pHandCard != null)
			{
				if(m_pHandCard != null) {
					if(m_pButtonOutCard != null && m_pButtonOutCard.isVisiable() && m_pButtonOutCard.isFocusable()) {
						m_pHandCard.setUpSibling(m_pButtonOutCard);
					}
					else {
						int _mySeatNo = GetMySeatNo();
						// Seats are numbered 0 to 3 around the table, so the partner sits two
						// seats away; for seat 3 the partner is (3 + 2) % 4 = 1 and the next seat
						// is 2.
						int partnerSeatNo = (_mySeatNo + 2) % 4;
						int nextSeatNo = (partnerSeatNo + 1) % 4;

						// When the partner has played and the following seat has nothing out yet,
						// the focus above the hand goes to the pass button before any other
						// visible button.
						if(m_iOutCardCount[partnerSeatNo] > 0 && m_iOutCardCount[nextSeatNo] == 0)
							m_pHandCard.setUpSibling(this.m_pButtonPass);
						else if(m_pButtonChoose != null && m_pButtonChoose.isVisiable() && m_pButtonChoose.isFocusable())
							m_pHandCard.setUpSibling(m_pButtonChoose);
						else if( m_pButtonTip != null&&m_pButtonTip.isVisiable() )
							m_pHandCard.setUpSibling(m_pButtonTip);
						else if(m_pButtonStart != null && m_pButtonStart.isVisiable()) {
							m_pHandCard.setUpSibling(m_pButtonStart);
						}
						else if(m_pButtonContribution != null&&m_pButtonContribution.isVisiable() )
							m_pHandCard.setUpSibling(m_pButtonContribution);
						else if(m_pButtonReContribution != null&&m_pButtonReContribution.isVisiable() )
							m_pHandCard.setUpSibling(m_pButtonReContribution);

						else
							m_pHandCard.setUpSibling(m_pButtonOrderSort);
					}
				}

				if(m_pButtonOrderSort != null)
				{
					if(m_pButtonOutCard != null && m_pButtonOutCard.isVisiable() && m_pButtonOutCard.isFocusable()
							)
						m_pButtonOrderSort.setLeftSibling(m_pButtonOutCard);
					else
					if( m_pButtonTip != null&&m_pButtonTip.isVisiable() )
						m_pButtonOrderSort.setLeftSibling(m_pButtonTip);
					else if(m_pButtonChoose != null && m_pButtonChoose.isVisiable())
						m_pButtonOrderSort.setLeftSibling(m_pButtonChoose);
					else if( m_pHandCard != null && m_pHandCard.isVisiable() &&m_pHandCard.getHandCardCount()>0 )
						m_pButtonOrderSort.setLeftSibling(m_pHandCard);

					else {
						//没有其它按钮，Sort左边就为换桌按钮
						m_pButtonOrderSort.setLeftSibling(m_pButtonChangeTable);
					}
				}		

				// The choose button depends on the tip button: it is shown only while tips are
				// offered and at least one card is selected. It is dereferenced without a null
				// check, so it must exist once the hand UI exists.
				if(m_pButtonTip != null && m_pButtonTip.isVisiable())
					m_pButtonChoose.setVisiable(m_pHandCard.getChoosedCardCount() > 0 ? true : false);
				else
					m_pButtonChoose.setVisiable(false);

				if(m_pButtonChangeTable != null && m_pButtonStart != null) {
					if(m_pButtonStart.isVisiable()) {
						m_pButtonChangeTable.setRightSibling(m_pButtonStart);
					}
					else {
						m_pButtonChangeTable.setRightSibling(m_pHandCard);
					}
				}

			}
		}
	}

	public void showNetLagDialog() {
		// The dialog opens at most once per lag episode: isTimerEnded is reset here and the shared
		// query-dialog flag blocks repeats until it is cleared elsewhere.
		if (!GamePlayState.isShowQueryDialog && isTimerEnded) {
			isTimerEnded = false;
			GamePlayState.isShowQueryDialog = true;
			m_pGame.showSystemDialog(null, "您已经长时间没收到服务消息，可能网络不太好，请您耐心等待或者点击确定按钮重新链接。", "确定", "取消", (byte) 5);
		}
	}
	/**
	 * Walks all 11 timer slots; only slots with a positive reference count are active.
	 */
	private void updateTimer()
	{
		for(int i = 0; i < 11; i++)
			if(m_GameTimerMap[i].nAddRef > 0) {
				int npID = i;
				int nLastElapse = m_GameTimerMap[i].nLastElapse;
				int nElapse = m_GameTimerMap[i].nElapse;
				// 计时变化时回调，返回-1则停止该计时器
				if(nLastElapse != nElapse && OnGameTimer( npID, nElapse) == -1)
					SetGameTimer(npID, 0);
				else if(nElapse == 0)
					SetGameTimer(npID, 0);
				else
					m_GameTimerMap[i].update( );
			}

	}

	// 摇动设备：轮到自己出牌时执行不出
	@Override
	public void didDeviceShake() {
		// Shaking passes only when it is this player's turn, the player state is not 5, this
		// seat's logic state is 3, and the pass button is visible and focusable, so it cannot pass
		// in cases the button itself would not allow.
		if(GetMySeatNo() == this.m_iOutCardPeople && GetMyState() != 5
				&& m_eLogicState[GetMySeatNo()] == 3 ) {
			if(m_pButtonPass != null && m_pButtonPass.isVisiable() && m_pButtonPass.isFocusable()) {
				this.OnButtonPass(true);
			}
		}
	}

	private long timerEndedMills;

	@Override
	public void init()
	{
		Component.selectRectBoxColor = 0xFFFF20;

		m_bConfigOwner=false;
		m_bCloseFrameing = false;
		m_bFinish = false;
		m_IsGameHasEverPlayed = false;
		GamePlayState.isRequestStandupInGame = false;
		msgPlayerDataList.clear();

		initGameLayout( );
		isShowKangGong = false;

		// Messages that arrived before this screen was ready are replayed in arrival order under
		// the list lock and then cleared, so none is handled twice and none slips in between the
		// replay and the clear. This runs after initGameLayout, so the handlers can reach the UI.
		synchronized (m_pGame.serverToClientMessageList) {

			for(int i = 0; i < m_pGame.serverToClientMessageList.size(); i++) {
				ServerToClientMessage rspd = m_pGame.serverToClientMessageList.get(i);
				OnPacketFromServer(rspd.cmdid,
						rspd.message, rspd.msglen);
			}
			m_pGame.serverToClientMessageList.clear();
		}

		SoundPlayer.Instance().pauseMusic();


		addBroadScrollPanel();

		// Channel 40005 uses its own logo check instead of the regular ad logo.
		if(Define.currentQuDao == 40005) {
			checkLogoForKunshanApp();
		}
		else {
			initAdsLogo();
		}
	}
	@Override
	public void restoreFromBackground()
	{
		// Replays messages queued while the app was in the background, with the same locking and
		// clearing rule as init.
		synchronized (m_pGame.serverToClientMessageList) {
			for(int i = 0; i < m_pGame.serverToClientMessageList.size(); i++) {
				ServerToClientMessage rspd = m_pGame.serverToClientMessageList.get(i);
				System.out.println("process msg in serverToClientMessageList " + rspd.cmdid);
				OnPacketFromServer(rspd.cmdid,
						rspd.message, rspd.msglen);
			}
			m_pGame.serverToClientMessageList.clear();
		}
	}
}
