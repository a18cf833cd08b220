/*
 * Runs the four-seat card table screen. Server packets arrive through OnPacketFromServer and are
 * decoded with the shared Bistream into per-seat arrays: hand, played, last-round and end cards,
 * their counts, and logic and contribution states. Those arrays then drive the buttons, the
 * HandCardUI and the paint methods called from render. update() polls eleven TgGameTimer slots
 * each tick and routes changes to OnGameTimer, where an expired turn or contribution clock plays
 * or passes automatically and switches on trust mode. Arrays are indexed either by server seat or
 * by the local position from SeatToLocal (self at 0), so myPlayerData must be set before most
 * handlers run.
 */
package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;

import constant.Define;
import constant.LoginConst;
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
import game.app.Config;
import zensatra.CGameTip;
import library.TVEventManager;
import library.component.ActionListener;
import library.opengles.CGraphics;
import ui.UserRankComponent;
import com.zensatra.R;
import cyviDex.MsgPlayerStart;
import pelmeLor.MsgCard;
import pelmeLor.MsgPass;
import pelmeLor.MsgRePlayerConfig;
import org.json.JSONObject;
import org.json.JSONTokener;
import util.ImageName;
import util.PlaySound;
import com.zensatra.GlGame;
import pelmeLor.MsgContributionCard;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTrust;
import java.io.UnsupportedEncodingException;
import library.ResManager;
import library.math.Math2D;
import library.touch.Touch;
import util.DrawUtil;
import cyviDex.MsgEnding;
import cyviDex.MsgPlayerTimer;
import cyviDex.MsgQueryAction;
import cyviDex.MsgReplyAction;
import cyviDex.MsgStarted;
import cyviDex.MsgVideoID;
import cyviDex.MsgVideoLoginData;
import pelmeLor.GameConfigEx;
import pelmeLor.MsgCloseFrame;
import pelmeLor.MsgEndGameEx;
import pelmeLor.MsgGameTask;
import pelmeLor.MsgPlayerConfig;
import library.io.BiosException;
import protocal.MsgBox;
import cyviDex.MsgMessageBox;
import cyviDex.MsgPlayerDataEx;
import cyviDex.MsgPlayerEnter;
import cyviDex.MsgPlayerLeave;
import cyviDex.MsgTableData;
import game.app.AlienData;
import zenbetec.HintUseProps;
import zenbetec.PlayerInfo;
import zenbetec.RptAttUpdate;
import pelmeLor.MsgStartContribution;
import pelmeLor.MsgUpdateContribution;
import lobby.TreeNode;
import pelmeLor.MsgEndGame;
import pelmeLor.MsgOutCard;
import pelmeLor.MsgReLink;
import pelmeLor.MsgStartGame;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import library.util.SystemUtil;

/**
 * Implements CardSelectReactor, so HandCardUI can call back into checkOutCard, tipForCard and
 * cardExpand while the player drags or picks cards. Implements XSpriteListener so the game sprite
 * can report finished animations to animListener; the constructor registers this object and
 * close() unregisters it.
 */
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {
	private static final int OUT_CARD_MARGIN = 30;

	/**
	 * Static values shared with other screens. The constructor resets charmOver and
	 * isVipForAlienData each time a table screen is built. isVipForAlienData is set again in
	 * ON_FWXY_PLAYERDATA when the app was started through AlienData.
	 */
	public static int charmOver = 0;
	public static boolean isVipForAlienData = false;
	/**
	 * Set when a countdown reaches zero, together with timerEndedMills. Every incoming packet and
	 * every frame with a visible clock clears it. If it stays set for 20 seconds, update() asks
	 * whether to reconnect.
	 */
	public static boolean isTimerEnded;

	/**
	 * The local player's record. It is replaced whenever a PLAYERDATA packet carries the ids in
	 * GamePlayState.myPlayerInfo, and close() clears it. render draws the table only while it is
	 * non-null, and GetMySeatNo dereferences it without a check.
	 */
	public static MsgPlayerData  myPlayerData = null;
	public static MsgPlayerItem msgPlayerItem = null;
	/**
	 * Every player record at the table, including the local one. An entry is replaced in place
	 * when a record with the same brand and number ids arrives, and removed on PLAYERLEAVE.
	 * Lookups scan from the end.
	 */
	public static Vector<MsgPlayerData> msgPlayerDataList;

	public static long m_nLastTick = 0;
	/**
	 * Static table configuration. The constructor replaces it and OnMsgGameConfig fills it. The
	 * countdown lengths passed to startClock (start, out-card, first-out-card, contribution,
	 * trust) are read from it.
	 */
	public static GameConfig m_cGameConfig; //游戏配置
	/**
	 * Phase number taken straight from server packets. Comments in this class treat 0 and 3 as the
	 * waiting and settlement phases, where sorting and trust are refused, 1 as the contribution
	 * phase, and 2 as card play.
	 */
	public int                  m_eGameState;
	public boolean              m_bFinish;
	/**
	 * Set when the server closes this player's frame in OnMsgCloseFrame, just before the player
	 * stands up.
	 */
	public boolean              m_bCloseFrameing;
	/**
	 * Set once sendPlayerConfig has sent this player's own configuration. OnMsgPlayerConfig then
	 * skips the wealth check that applies to other players, and a relink resets the flag.
	 */
	public boolean              m_bConfigOwner;
	/**
	 * Set by ON_FWXY_STARTED and the relink handler for phases 1 and 2. Cleared by ON_FWXY_ENDING
	 * and at the start of every relink. While it is set, the local head frame moves beside the
	 * hand and nicknames are hidden.
	 */
	public boolean              m_IsGameStarted;	//游戏是否已经开始
	public boolean				m_IsGameHasEverPlayed;	//游戏是否曾经进行过

	/**
	 * Display slots for rising tip messages. drawTipMessage fills at most three of the four,
	 * shifting entries down as each one fades out.
	 */
	private TipMessage[] tipMsgArray = new TipMessage[4];
	/**
	 * Queue of messages waiting for a display slot. drawTipMessage takes at most one entry from
	 * the front every four seconds.
	 */
	private ArrayList<TipMessage> sysMsgBuf;
	/**
	 * Resting top edge of the logo strip. logoTop and adsTop slide up toward it from one logo
	 * height below, so the built-in logo and the downloaded image take turns in the same
	 * rectangle.
	 */
	private int logo_ads_top;
	private int logoTop, logoRawWidth, logoRawHeight;
	private int logoWidth, logoHeight;
	private int adsTop;
	/**
	 * Frame counter for the table-location text. It is reset to 0 when new location text or a new
	 * game arrives, and paintTableInfo fades the text in over its first 51 frames.
	 */
	private int showLocationStep;
	/**
	 * Frame index shared by every visible clock. It advances at most once per 120 ms and wraps at
	 * the length of whichever animation array is in use.
	 */
	private int showEggStep;
	/**
	 * Remaining frames of the score animation. OnMsgGameEnd sets it to 40 when no EndUI is shown,
	 * and render draws one frame and counts down until it reaches 0.
	 */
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

	/**
	 * isShowKangGong draws the centre image after a contribution round with state 3.
	 * isShowConfigHint makes OnButtonStart only record the ready request, through isShowMyPrepare,
	 * instead of sending it.
	 */
	public boolean isShowKangGong;
	public boolean isShowCantOutCardTip;
	public boolean isShowConfigHint;
	private boolean isShowLastTurnCard;
	private boolean isShowMyPrepare;
	private boolean isNotEnoughCardInHand;
	private boolean isShowEndDialog = false;
	/**
	 * Time when the can't-play tip was raised; render shows that tip for one second after it.
	 */
	public long showCantOutCartTipTime;
	public String showIndexName;

	/**
	 * Values from the extended configuration packet. EndCardIndex is compared with both team
	 * levels and indexes ImageName.zhengjuIndex; 0 is handled as its own case in the exit and
	 * escape checks. ExceedEndCardPrize is quoted in the end message only when it is positive.
	 */
	private int EndCardIndex;
	private int ExceedEndCardPrize;
	/**
	 * Frame counter for the trust overlay. drawTrustAnim advances it once per call and wraps it to
	 * 0 after 30, so each of three images shows for about ten frames.
	 */
	private int aaa;
	/**
	 * Server seat used to pick which side of the level panel gets the badge, or -1 for none.
	 * paintGameLevel compares its parity with the local seat, because partners sit two seats
	 * apart.
	 */
	private int currentMaker;
	/**
	 * RankType value parsed from the selected room's roommoderule string. When it is 1, the start
	 * button is placed right of centre and the change-table button is shown.
	 */
	private int mRankType;
	/**
	 * Current sort mode: 0 by size, 1 by count, 2 by colour. It selects the sort-button image and
	 * the sort reapplied whenever the server resends the hand.
	 */
	private int m_eOrderModel;
	/**
	 * Number of cards in m_iBaseCard that a following play has to beat. It is set to 0 whenever
	 * the current player leads a new round.
	 */
	private int m_iBaseCardCount;
	/**
	 * Server seats of the player who opened the current round and of the player whose turn it is,
	 * or -1. When the two are equal, the turn player is leading and may play any valid pattern.
	 */
	private int m_iFirstOutCardPeople;
	private int m_iOutCardPeople;
	/**
	 * Counts automatic plays, passes and contributions made by timeouts or trust. ClearUI_GameEnd,
	 * ClearUI_ButtonStart and relieveTrustState reset it, and the relink packet restores it.
	 */
	private int m_iOutTimeCount;
	/**
	 * Blink phase for reconnecting players, kept in 0..31 with the mask & 31. The marker is drawn
	 * during the upper half of the cycle.
	 */
	private int reconnectStep;
	/**
	 * Per local position: true when that seat's contribution state was 3. render and
	 * paintPlayerData draw a marker from it.
	 */
	public boolean[] m_pKang;
	/**
	 * Per local position: the image key drawn as a finishing badge, or -1 for none. Values are
	 * copied from end, update and relink packets.
	 */
	private int[] m_pUserRank;
	private int[] playerInLocation;
	/**
	 * Downloaded PNG bytes handed from the download thread to update(). update() turns them into a
	 * texture and clears the field again.
	 */
	private byte[] pngData;
	private long msgShowTime;
	/**
	 * Wall-clock time taken at the start of each update(). It serves as "now" for render-time
	 * fades, for timeout bookkeeping and for stand-up requests, so values set during render lag by
	 * at most one tick.
	 */
	private long currentRecordTime;

	/**
	 * Screen scale factor: scaleNumerator / scaleDenominator. It is applied to head frames and
	 * markers drawn with drawAtPoint.
	 */
	private float scale = 0.0f;
	/**
	 * The relink handler sets this to 2 in the play phase. The next two update packets then reload
	 * the hand from server data even when the card count already matches.
	 */
	private int _enforceRefreshPokeTime = 0;
	private int mPlayerInfoWidth;
	/**
	 * Single-mode flag from the extended configuration; 1 changes the exit warning and the escape
	 * accounting. IsExceedEndCard is set by the extended end message and reset when a player
	 * leaves or a game ends early.
	 */
	private int isSingleMode;
	private boolean IsExceedEndCard;
	/**
	 * Time of the last saveCurrentTime call. update() saves again once 15 seconds have passed
	 * outside phase 0.
	 */
	private long currentTime;

	/**
	 * Cards per server seat, 27 slots each: hand, played this round, the previous round's plays,
	 * and end-of-game cards. m_iEndCard alone is indexed by local position, because OnMsgGameEnd
	 * writes it through SeatToLocal.
	 */
	public TCARD[][] m_iHandCard;
	private TMoveCard[][] m_iOutCard;
	private TCARD[][] m_iLastCard;
	public TCARD[][] m_iEndCard;
	/**
	 * Per server seat: non-zero while the pass marker should be drawn. showPassAnim stores an
	 * expiry time, but paintPlayerCards only tests for a value above zero.
	 */
	private long[] passAnimation;
	/**
	 * Per local position: true after a message box reports that player as disconnected. Cleared
	 * when the player's data arrives again or the player leaves.
	 */
	private boolean[] isPlayerReconnect;
	/**
	 * Hint state. _hintCards holds candidate plays as rank codes, _hintIndex is the next one to
	 * select, and _haveHinted keeps onHintCards from rebuilding the list until clearHintCards
	 * runs.
	 */
	private ArrayList<TCARD[]> _hintCards;
	private int _hintIndex;
	private boolean _haveHinted;
	/**
	 * Count of hand cards per rank code, 0..17, rebuilt by onHintCards for each hint search.
	 */
	private int[] _cardsTable;
	/**
	 * One reader re-attached to each packet before decoding. Every handler calls attach before
	 * read.
	 */
	private Bistream bis;
	/**
	 * One clock face per local position. KillClock hides all four together; startClock shows only
	 * the requested one.
	 */
	private UIClock[] m_pClockUI;
	/**
	 * Level per server seat, filled from end and relink packets. After a game end, values outside
	 * 2..14 are reset to 2.
	 */
	private int[] m_iGameLevel;
	/**
	 * The play to beat in the current round, and its count in m_iBaseCardCount. It is cleared
	 * whenever a new round starts.
	 */
	private TCARD[] m_iBaseCard;
	/**
	 * Scratch card arrays shared by checkWithBaseCard, tipForCard, OnMsgUpdateGame, pickHintCards
	 * and onHintCards. A call that fills them overwrites the previous contents.
	 */
	private TCARD[] iTempCard;
	private TCARD[] iTempCard1;
	private MutableInt iTempMaxIndex;
	/**
	 * Sprite animation ids per local position. Non-zero ids are stopped when a game ends or that
	 * player leaves.
	 */
	private int[] m_TrustAnimID;
	/**
	 * End-card counts per local position, used by paintEndCards and to decide whether nicknames
	 * are hidden.
	 */
	public int[] m_iEndCardCount;
	/**
	 * Hand and played counts per server seat. m_pCardCount holds the same hand counts by local
	 * position for the badge beside each head.
	 */
	private int[] m_iHandCardCount;
	private int[] m_iOutCardCount;
	private int[] m_eLogicState;
	/**
	 * Contribution state per server seat. The Ex copy is written by OnMsgStartContribution and
	 * kept until OnMsgStartGame, which uses it to tell the giver from the receiver, then clears
	 * it.
	 */
	private int[] m_eContributionState;
	private int[] m_eContributionStateEx;
	/**
	 * Per server seat: the GetCardIndex value of the card that seat must give, or -1 when none is
	 * pending.
	 */
	private int[] m_iContributionCardIndex;
	private int[] m_pCardCount;
	private int[] m_iLastCardCount;
	private long[] m_iEndPoint;
	private long[] m_iTotalPoint;
	/**
	 * Eleven timer slots indexed by timer id. updateTimer polls them each tick, and SetGameTimer
	 * starts a slot with a positive length or releases it with zero.
	 */
	private TgGameTimer[] m_GameTimerMap;
	public ArrayList<String> m_chatList;
	public boolean m_IsShowEndCard;
	private String myLocationInfo;
	/**
	 * Per local position: whether the trust overlay is drawn. The local entry is kept in step with
	 * m_pGame.m_bTrust.
	 */
	private boolean[] isShowTrust;
	/**
	 * Allows only one automatic selection or focus jump per turn. OnMsgUpdateGame resets it when a
	 * new turn arrives.
	 */
	private boolean isAutoPickCard;

	private static final int MAX_MSG_COUNT = 4;
	/**
	 * Number of tipMsgArray slots in use. It is static but reset by each constructor.
	 */
	private static int currentMsgCount;

	/**
	 * Formats currentRecordTime as HH:mm; paintCurrentTime then maps each character to a digit
	 * image.
	 */
	private SimpleDateFormat dateFormat;

	private final static int LOGO_EXCHANGE_TIMEINTERVAL = 5000;

	/**
	 * Downloaded or cached room image that alternates with the built-in logo. paintGameLogo draws
	 * only the built-in logo while this is null.
	 */
	private CTexture adsLogo;
	private long adsShowTime;
	/**
	 * Allocates every per-seat array at its fixed size of four seats and 27 card slots, and fills
	 * each card array with empty TCARD objects. Later code therefore clears and copies into
	 * existing objects instead of replacing them. Buttons and layout are built later, in init().
	 */
	public GameScreen(GamePlayState game, int _state)
	{
		super(game, _state);
		currentMsgCount = 0;
		sysMsgBuf = new ArrayList<TipMessage>();
		GamePlayState.isBigRoomQuickStart = false;

		// Scale factor as a float; for example a 3/2 ratio gives 1.5.
		scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
		// Width of a waiting-room player panel: 260 configuration units scaled to the screen. For
		// example, a 1920-pixel screen with a 1280-unit configuration gives 390.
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
		// 18 slots so rank codes up to 17, which onHintCards uses for the two top ranks, fit.
		_cardsTable = new int[18];
		GamePlayState.isChangingRoom = false;

		bis = new Bistream( );

		msgPlayerDataList = new Vector<MsgPlayerData>( 6 );

		//guandan规则内部初始化
		CGameRule.Init( );


		// Replaces the static configuration, so values read while a previous table screen was
		// active are not kept.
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

		// Eleven slots because the highest timer id used is 10.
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

		// Receives sprite callbacks until close() sets the listener back to null.
		m_pGame.sprite.setXSpriteListener(this);
		isAutoPickCard = false;
	}

	/**
	 * Only raises the flag; paintEndCards reads it on every frame.
	 */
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
        // Runs once per logic tick. It records the time, saves the session time, polls timers,
        // handles stalled stand-up and lag waits, and rewires TV-remote focus links to match the
        // buttons visible now. None of this happens until the local player's data has arrived.
        long currentMills = System.currentTimeMillis();
		currentRecordTime = currentMills;
		if(myPlayerData != null)
		{
			// Outside phase 0, saves the current time with the last room id at most every 15
			// seconds.
			if(m_eGameState != 0 && currentRecordTime - currentTime > 15000)
			{
				currentTime = currentRecordTime;
				m_pGame.saveCurrentTime(currentTime, m_pGame.lastRoomId);
			}
			this.updateTimer();
			// Local copy that shadows the currentTime field; the stand-up checks below compare
			// against it.
			long currentTime = currentMills;
			// A stand-up or table change that has had no answer for 10 seconds is abandoned. A
			// pending table change also sends the stand-up request, then the progress bar is
			// hidden, the flags are cleared, and the screen leaves the table.
			if (GamePlayState.isRequestStandupInGame || GamePlayState.isChangingRoom) {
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



			// pngData is written by the download thread; the texture is built here on the update
			// thread.
			if(pngData != null) {
				onCreateTexture();
			}
			// The following blocks rebuild the focus links that initGameLayout set once, so the
			// hand's up key, the sort button's left key and the change-table button's right key
			// always lead to a visible button.
			if(m_pHandCard != null)
			{
				if(m_pHandCard != null) {
					if(m_pButtonOutCard != null && m_pButtonOutCard.isVisiable() && m_pButtonOutCard.isFocusable()) {
						m_pHandCard.setUpSibling(m_pButtonOutCard);
					}
					else {
						// Partner is two seats on; next is the seat after the partner. For
						// example, seat 1 gives partner 3 and next 0. If the partner has cards out
						// and the next seat has none, Pass becomes the target above the hand.
						int _mySeatNo = GetMySeatNo();
						int partnerSeatNo = (_mySeatNo + 2) % 4;
						int nextSeatNo = (partnerSeatNo + 1) % 4;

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

				// Re-choose is shown only while the hint button is visible and at least one card
				// is selected. This block assumes m_pButtonChoose exists once the hand exists.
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

	/**
	 * Shows the reconnect question at most once per stall. It only acts while isTimerEnded is set
	 * and no other query dialog is open, and it clears isTimerEnded so the next tick does not ask
	 * again.
	 */
	public void showNetLagDialog() {
		if (!GamePlayState.isShowQueryDialog && isTimerEnded) {
			isTimerEnded = false;
			GamePlayState.isShowQueryDialog = true;
			m_pGame.showSystemDialog(null, "您已经长时间没收到服务消息，可能网络不太好，请您耐心等待或者点击确定按钮重新链接。", "确定", "取消", LoginConst.DIALOG_RECONNECT);
		}
	}
	/**
	 * For each active slot, calls OnGameTimer when the remaining time changed since the last poll.
	 * A -1 result, or reaching zero, releases the slot; otherwise the slot advances. So
	 * OnGameTimer sees each whole-second value, including 0, once before the slot is released.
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
		// Shaking passes only on the local player's turn, outside state 5, with logic state 3, and
		// only when Pass is visible and focusable. The packet marks this pass as a timeout pass.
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
		// Sets the focus-box colour, resets the per-visit flags, builds the layout, then drains
		// the packets the game object queued before this screen existed. The order matters: the
		// handlers use the buttons and hand built by initGameLayout.
		Component.selectRectBoxColor = 0xFFFF20;

		m_bConfigOwner=false;
		m_bCloseFrameing = false;
		m_bFinish = false;
		m_IsGameHasEverPlayed = false;
		GamePlayState.isRequestStandupInGame = false;
		msgPlayerDataList.clear();

		initGameLayout( );
		isShowKangGong = false;

		// Holds the queue's lock while replaying and clearing it, so no packet is added between
		// the replay and the clear and then lost.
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

		// Channel 40005 uses a per-room image, from the cache or downloaded; other channels only
		// set up the built-in logo.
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
		// Replays packets that queued up while the app was in the background, in arrival order,
		// with the same handler init uses, then empties the queue under its lock.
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

// 牌桌界面：布局、按钮设置与连接、选牌提示及自动选牌

	public void initGameLayout()
	{
		// 各个位置的头像位置提取
		GamePlayState.headFramePosition[0][0] = Config.Game_SelfHead_X;
		// Copies per-position anchors from Config into the shared GamePlayState tables. Index 0 is
		// the local player, then right, opposite and left, matching SeatToLocal results 0 to 3.
		GamePlayState.headFramePosition[0][1] = Config.Game_SelfHead_Y;

		GamePlayState.headFramePosition[1][0] = Config.Game_RightHead_X;
		GamePlayState.headFramePosition[1][1] = Config.Game_RightHead_Y;

		GamePlayState.headFramePosition[2][0] = Config.Game_OppositeHead_X;
		GamePlayState.headFramePosition[2][1] = Config.Game_OppositeHead_Y;

		GamePlayState.headFramePosition[3][0] = Config.Game_LeftHead_X;
		GamePlayState.headFramePosition[3][1] = Config.Game_LeftHead_Y;
		
		// 各个位置的时钟位置提取
		GamePlayState.clockFramePosition[0][0] = Config.Game_SelfClock_X;
		GamePlayState.clockFramePosition[0][1] = Config.Game_SelfClock_Y;

		GamePlayState.clockFramePosition[1][0] = Config.Game_RightClock_X;
		GamePlayState.clockFramePosition[1][1] = Config.Game_RightClock_Y;

		GamePlayState.clockFramePosition[2][0] = Config.Game_OppositeClock_X;
		GamePlayState.clockFramePosition[2][1] = Config.Game_OppositeClock_Y;

		GamePlayState.clockFramePosition[3][0] = Config.Game_LeftClock_X;
		GamePlayState.clockFramePosition[3][1] = Config.Game_LeftClock_Y;
		
		// 各个位置出牌飘框位置提取
		GamePlayState.smallCardPosition[0][0] = Config.Game_SelfPass_X;
		GamePlayState.smallCardPosition[0][1] = Config.Game_SelfPass_Y;

		GamePlayState.smallCardPosition[1][0] = Config.Game_RightPass_X;
		GamePlayState.smallCardPosition[1][1] = Config.Game_RightPass_Y;

		GamePlayState.smallCardPosition[2][0] = Config.Game_OppositePass_X;
		GamePlayState.smallCardPosition[2][1] = Config.Game_OppositePass_Y;

		GamePlayState.smallCardPosition[3][0] = Config.Game_LeftPass_X;
		GamePlayState.smallCardPosition[3][1] = Config.Game_LeftPass_Y;
				
		m_chatList.clear();
		m_IsGameStarted=false;
		isShowConfigHint=false;
		isShowMyPrepare = false;

		// Each ImageButton gets two image keys. setDisableKey adds the image shown while the
		// button is not focusable. Positions come from Config and are centred on the given point.
		m_pButtonOrderSort = new ImageButton2(27, 183);
		m_pButtonContribution = new ImageButton(44, 45);
		m_pButtonReContribution = new ImageButton(41, 42);
		m_pButtonPass = new ImageButton(30, 31);
		m_pButtonOutCard = new ImageButton(36, 37);
		m_pButtonTip = new ImageButton(261, 262);
		m_pButtonChoose = new ImageButton(33, 34);
		m_pButtonChoose.setDisableKey(35);//重选按钮灰色图片
		m_pButtonStart = new ImageButton(39, 40);
		m_pButtonChangeTable = new ImageButton2(252, 183);
		// Placed 40 configuration units from the left edge and 30 above the bottom, both scaled to
		// the screen.
		m_pButtonChangeTable.setLocation(
				Platform.screenWidth * 40 / Platform.Config_Width,
				Platform.screenHeight-m_pButtonChangeTable.getHeight()- Platform.screenHeight * 30
				/ Platform.Config_Height);
		
		m_pEndUI=new EndUI(this);
		m_pEndUI.setLocation((Platform.screenWidth-m_pEndUI.getWidth())/2, (Platform.screenHeight-m_pEndUI.getHeight())/2);

				m_pButtonContribution.setPositionInMid(
						Platform.screenWidth / 2,
						Config.Game_StartBtn_Y);

				m_pButtonReContribution.setPositionInMid(
						Platform.screenWidth / 2,
						Config.Game_StartBtn_Y);
			m_pButtonTip
					.setPositionInMid(
							Config.Game_TipBtn_X,
							Config.Game_OutCardBtn_Y);
			m_pButtonChoose
					.setPositionInMid(
							Config.Game_RechooseBtn_X,
							Config.Game_OutCardBtn_Y);
			m_pButtonOutCard
					.setPositionInMid(
							Config.Game_OutCardBtn_X,
							Config.Game_OutCardBtn_Y);
			m_pButtonPass
					.setPositionInMid(
							Config.Game_PassBtn_X,
							Config.Game_OutCardBtn_Y);
			m_pButtonOrderSort
					.setPositionInMid(
							Config.Game_OrderBtn_X,
							Config.Game_OrderBtn_Y
									- Platform.screenHeight * 40
									/ Platform.Config_Height);
		

		// The hand panel spans from the top of a raised card to the bottom of the screen.
		// Registering this screen as its tipper makes drags and picks call checkOutCard and
		// tipForCard.
		m_pHandCard = new HandCardUI(m_pGame);
		m_pHandCard.setCardSelectTipper(this);
		m_pHandCard.setPreferedSize(Platform.screenWidth,
				Platform.screenHeight
				- (Config.Game_Card_Selected_Y-m_pHandCard.cardHeight/2));
		m_pHandCard.setLocation(0, 
				Config.Game_Card_Selected_Y-m_pHandCard.cardHeight/2);
		this.addComponent(m_pHandCard);
		
		m_pButtonReContribution.setDisableKey(43);
		m_pButtonContribution.setDisableKey(46);
		m_pButtonPass.setDisableKey(32);
		m_pButtonOutCard.setDisableKey(38);

		scrollRankPanel = new UserRankPanel();
		scrollRankPanel.setPreferedSize(Config.Game_TopScore_PanelRight
						- Config.Game_TopScore_PanelLeft,
				Config.Game_TopScore_EndLineY
						- Config.Game_TopScore_FirstLineY);
		scrollRankPanel.setLocation(Config.Game_TopScore_PanelLeft,
				Config.Game_TopScore_FirstLineY);

		// Row height is the font height plus a quarter. For example, a 20-pixel font gives
		// 25-pixel rows placed at i*25, and a 500-pixel scroll area for 20 rows.
		int fontH = CGraphics.Instance().getFont().getFontHeight();
		fontH += fontH / 4;
		// 添加用户排行列表
		for (int i = 0; i < 20; i++) {
			UserRankComponent c = new UserRankComponent(
					(i + 1),
					Config.Game_TopScore_PanelRight
							- Config.Game_TopScore_PanelLeft, fontH);
			c.setLocation(0, i * fontH);
			scrollRankPanel.addComponent(c);
		}
		scrollRankPanel
				.setScrollArea(
						Config.Game_TopScore_PanelRight
								- Config.Game_TopScore_PanelLeft, fontH * 20);
		
		this.addComponent(m_pButtonReContribution);
		this.addComponent(m_pButtonContribution);
		this.addComponent(m_pButtonPass);
		this.addComponent(m_pButtonOutCard);
		this.addComponent(m_pButtonTip);
		this.addComponent(m_pButtonChoose);
		this.addComponent(m_pButtonChangeTable);
		this.addComponent(m_pButtonStart);
		this.addComponent(m_pButtonOrderSort);
		
		// Kang markers start off; rank badges start at -1, which means no badge.
		m_pKang=new boolean[4];
		m_pUserRank=new int[4];
		for(int i=0;i<4;i++)
		{
			m_pUserRank[i]=-1;
		}
		currentMaker=-1;
		exitButton = new ImageButton(52, 53);
		m_pButtonTrust = new ImageButton(49, 50);
				exitButton.setPositionInMid(
						Config.Game_QuitBtn_X, 
						Config.Game_QuitBtn_Y);
				m_pButtonTrust.setPositionInMid(
						Config.Game_AutoBtn_X, 
						Config.Game_AutoBtn_Y);
				m_pButtonTrust.setDisableKey(51);
				m_pButtonTrust.setFocusable(false);
			this.addComponent(exitButton);
			this.addComponent(m_pButtonTrust);
		this.addComponent(m_pEndUI);
		// A negative vertical margin shrinks each button's focus box by 7 or 4 scaled units.
		m_pButtonChangeTable.setSelectRectMargin(0, -getScaleNum(7));
		m_pButtonOrderSort.setSelectRectMargin(0, -getScaleNum(7));
		m_pButtonStart.setSelectRectMargin(0, -getScaleNum(4));
		m_pButtonReContribution.setSelectRectMargin(0, -getScaleNum(4));
		m_pButtonContribution.setSelectRectMargin(0, -getScaleNum(4));
		m_pButtonPass.setSelectRectMargin(0, -getScaleNum(4));
		m_pButtonOutCard.setSelectRectMargin(0, -getScaleNum(4));
		m_pButtonTip.setSelectRectMargin(0, -getScaleNum(4));
		m_pButtonChoose.setSelectRectMargin(0, -getScaleNum(4));
		exitButton.setSelectRectMargin(0, -getScaleNum(4));
		m_pButtonTrust.setSelectRectMargin(0, -getScaleNum(4));
		// Manual buttons pass false for the timeout flag, so the server can tell player actions
		// from the automatic plays made in OnGameTimer.
		m_pButtonChangeTable.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonChangeTable();
			}
		});
		m_pButtonStart.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonStart(false);
			}
		});
		exitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				queryForExit();
				}
		});
		m_pButtonChoose.addActionListener(new ActionListener() {
			@Override
			public void actionPerfermed(Component c) {
				onButtonRechoose();
			}
		});
		m_pButtonTip.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				onButtonHint();
			}
		});
		m_pButtonPass.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonPass(false);
			}
		});
		m_pButtonOutCard.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonOutCard(false);
			}
		});
		m_pButtonContribution.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonContribution(false);
			}
		});
		m_pButtonReContribution.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonReContribution(false);
			}
		});
		// Every change to the card selection re-checks which action buttons may be focused.
		m_pHandCard.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				checkWithBaseCard();
			}
		});
		m_pButtonTrust.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonTrust();
			}
		});
		m_pButtonOrderSort.addActionListener(new ActionListener() {

			@Override
			public void actionPerfermed(Component c) {
				OnButtonSort();
			}
		});
		// Hides every action button and kills the clocks before the static focus graph is wired.
		// update() overrides some of these links each tick.
		ClearUI_GameStart();
		m_pButtonTrust.setRightSibling(exitButton);//托管按钮右边按钮是退出按钮
		exitButton.setLeftSibling(m_pButtonTrust);//退出按钮左边按钮是托管按钮
		exitButton.setUpSibling(m_pButtonTrust);
		m_pButtonTrust.setDownSibling(m_pButtonOrderSort);
		exitButton.setDownSibling(m_pButtonOrderSort);
		m_pButtonOrderSort.setUpSibling(exitButton);
		m_pButtonOrderSort.setDownSibling(m_pButtonStart);
		m_pButtonStart.setUpSibling(m_pButtonOrderSort);
		m_pButtonStart.setRightSibling(m_pButtonContribution);
		m_pButtonContribution.setLeftSibling(m_pButtonStart);
		m_pButtonStart.setDownSibling(m_pButtonContribution);
		m_pButtonContribution.setUpSibling(m_pButtonStart);
		m_pButtonContribution.setRightSibling(m_pButtonReContribution);
		m_pButtonReContribution.setLeftSibling(m_pButtonContribution);
		m_pButtonContribution.setDownSibling(m_pButtonReContribution);
		m_pButtonReContribution.setUpSibling(m_pButtonContribution);
		m_pButtonReContribution.setRightSibling(m_pButtonPass);
		m_pButtonPass.setLeftSibling(m_pButtonReContribution);
		m_pButtonReContribution.setDownSibling(m_pButtonTip);
		m_pButtonPass.setUpSibling(m_pButtonReContribution);
		m_pButtonPass.setRightSibling(m_pButtonChoose);
		m_pButtonChoose.setLeftSibling(m_pButtonPass);
		m_pButtonPass.setDownSibling(m_pHandCard);
		m_pButtonChoose.setUpSibling(m_pButtonPass);
		m_pButtonChoose.setRightSibling(m_pButtonTip);
		m_pButtonTip.setLeftSibling(m_pButtonChoose);
		m_pButtonChoose.setDownSibling(m_pHandCard);
		m_pButtonTip.setUpSibling(m_pButtonChoose);
		m_pButtonTip.setRightSibling(m_pButtonOutCard);
		m_pButtonOutCard.setLeftSibling(m_pButtonTip);
		m_pButtonTip.setDownSibling(m_pHandCard);
		m_pButtonOutCard.setUpSibling(m_pButtonTip);
		m_pButtonOutCard.setRightSibling(m_pButtonOrderSort);
		m_pButtonOrderSort.setLeftSibling(m_pButtonOutCard);
		m_pButtonOutCard.setDownSibling(m_pHandCard);
		m_pHandCard.setUpSibling(m_pButtonOrderSort);//手牌上面按钮是排列按钮
		m_pHandCard.setRightSibling(m_pButtonOrderSort);//手牌右边按钮是排列按钮
		m_pHandCard.setDownSibling(m_pButtonChangeTable);//手牌下面按钮是换桌按钮
		m_pButtonChangeTable.setUpSibling(m_pHandCard);//换桌上面按钮是手牌
		m_pButtonChangeTable.setRightSibling(m_pHandCard);//换桌右边按钮是手牌
		m_pHandCard.setLeftSibling(m_pButtonChangeTable);
		m_pButtonStart.setLeftSibling(m_pButtonChangeTable);
		
		initTvEnventComponent();
	}
	
	protected void onButtonRechoose() {
		// Clears the selection and puts focus back on the hand. Out Card is disabled because
		// nothing is selected any more.
		if(m_pHandCard!=null){
			m_pHandCard.clearChoosedCard();
			TVEventManager.UnSelectAll();
			TVEventManager.SelectComponent(m_pHandCard);
		}
		m_pButtonOutCard.setFocusable(false);

	}
	public void initTvEnventComponent(){
		// Chooses the default focus. In phases 0 and 3 it is Start if visible, otherwise Change
		// Table. In other phases it is the hand if it holds cards, otherwise the sort button.
		TVEventManager.UnSelectAll();
		if(m_eGameState == 0||m_eGameState == 3){
			if(m_pButtonStart.isVisiable())
				TVEventManager.SelectComponent(m_pButtonStart);
			else 
				TVEventManager.SelectComponent(m_pButtonChangeTable);
		}else {
			if(m_pHandCard != null && m_pHandCard.getHandCardCount()>0){
				TVEventManager.SelectComponent(m_pHandCard);
			} else {
				TVEventManager.SelectComponent(m_pButtonOrderSort);
			}
		}
		
	}

	// 添加广播滑动面板
	private void addBroadScrollPanel() {
		// The scroll panel is a singleton; it is flagged as in-game and added to this screen's
		// components.
		BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
		bpanel.setInGame(true);
		this.addComponent(bpanel);
	}

	private boolean IsGamePlaying() {
		// Any phase other than 0 counts as playing, including settlement phase 3.
		return m_eGameState != 0;
	}

	@Override
	public void cardExpand(){};
	/**
	 * <PRE>
	 * 手牌被拖到手牌区上方时尝试出牌
	 * </PRE>
	 */
	@Override
	public void checkOutCard(TCARD[] iHandCard,int iHandCardCount) {
		// On the local turn in the play phase, dropping a dragged card above the hand panel plays
		// the selection if it is valid. Otherwise it raises the can't-play tip, which render shows
		// for one second.
		if(m_eGameState == 2&&this.GetMySeatNo()==m_iOutCardPeople&&m_pButtonOutCard.isVisiable()){
			if(m_pHandCard.fingerPointY < m_pHandCard.getYInParent()){
				if(m_pButtonOutCard.isFocusable()){
					OnButtonOutCard(false);
					TData.onTalkingDataEvent("拖动出牌", null, null);
				}else{
					isShowCantOutCardTip=true;
					showCantOutCartTipTime=currentRecordTime;
				}
			}
		}
	
	}

	/**
	 * <PRE>
	 * 根据上家出的牌型，为选中的牌自动补选
	 * </PRE>
	 */
	@Override
	public void tipForCard(TCARD[] cards, int handCardCount, int selectIndex) {
		// Automatic completion of the selection, active only when the player enabled it and it is
		// their turn in the play phase. When following, the model of the play to beat picks the
		// matching CGameTip helper; when leading, a pair or neighbouring ranks are extended.
		if (GamePlayState.isTipForCard && m_eGameState == 2
				&& GetMySeatNo() == m_iOutCardPeople) {
			if (m_iOutCardPeople != m_iFirstOutCardPeople && m_iBaseCardCount > 0) {
				MutableInt mt = new MutableInt();
				// GetCardModel classifies the play to beat. The model number chooses among the
				// pair, three, consecutive and bomb helpers below.
				int cardModel = CGameRule.GetCardModel(m_iBaseCard,
						m_iBaseCardCount, iTempCard, 0, mt);
				boolean isPicked = false;
				if (cardModel == 2) {
					isPicked = CGameTip.tipForPair(cards, handCardCount, selectIndex);
				} else if (cardModel == 3) {
					isPicked = CGameTip.tipForThree(cards, handCardCount, selectIndex);
				} else if (cardModel == 7) {
					// The count before the newly tapped card. Under three, first try completing a
					// three, then a pair. With three already chosen, only a pair can be added. The
					// pattern counts as picked once five cards are chosen.
					int iTempCardCount = m_pHandCard.getChoosedCardCount() - 1;
					boolean isSuccess = false;
					if (iTempCardCount < 3) {
						isSuccess = CGameTip.tipForThree(cards, handCardCount, selectIndex);
						if (!isSuccess) {
							isSuccess = CGameTip.tipForPair(cards, handCardCount, selectIndex);
						}
					} else if (iTempCardCount >= 3) {
						isSuccess = CGameTip.tipForPair(cards, handCardCount, selectIndex);
					}
					if (isSuccess && m_pHandCard.getChoosedCardCount() == 5) {
						isPicked = true;
					}
				} else if (cardModel == 5) {
					boolean isSuccess = CGameTip.tipForPair(cards, handCardCount, selectIndex);
					if (isSuccess && m_pHandCard.getChoosedCardCount() == 6) {
						isPicked = true;
					}
				} else if (cardModel == 8) {
					isPicked = CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
				} else if (cardModel == 10) {
					isPicked = CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
				} else if (cardModel == 4) {
					isPicked = CGameTip.tipForCon(cards, handCardCount, selectIndex, false);
				} else if (cardModel == 9) {
					isPicked = CGameTip.tipForCon(cards, handCardCount, selectIndex, true);
				} else if (cardModel == 6) {
					boolean isSuccess = CGameTip.tipForThree(cards, handCardCount, selectIndex);
					if (isSuccess && m_pHandCard.getChoosedCardCount() == 6) {
						isPicked = true;
					}
				}
				if (isPicked && !isAutoPickCard) {
					isAutoPickCard = false;
				}
			} else if (m_iOutCardPeople == m_iFirstOutCardPeople) {
				// Leading with exactly two chosen cards, neither the special card. The same rank
				// selects every other unchosen non-special card of that rank; ranks one apart try
				// tipForCon. Each path runs once per turn.
				int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
				if (iTempCardCount == 2) {
					// 选中的两张牌都不是特殊牌
					if ((iTempCard[0].Num != CGameRule.m_iSpecialCard.Num
							|| iTempCard[0].Color != CGameRule.m_iSpecialCard.Color)
							&& (iTempCard[1].Num != CGameRule.m_iSpecialCard.Num
							|| iTempCard[1].Color != CGameRule.m_iSpecialCard.Color)) {
						if (iTempCard[0].Num == iTempCard[1].Num) {
							if (!isAutoPickCard) {
								TCARD[] handCards = m_pHandCard.getCards();
								for (int i = m_pHandCard.getHandCardCount() - 1; i >= 0; i--) {
									if ((handCards[i].Num != CGameRule.m_iSpecialCard.Num
											|| handCards[i].Color != CGameRule.m_iSpecialCard.Color)
											&& !handCards[i].Choose
											&& handCards[i].Num == iTempCard[0].Num) {
										isAutoPickCard = true;
										handCards[i].Choose = true;
									}
								}
							}
						} else if ((iTempCard[0].Num - iTempCard[1].Num == 1
								|| iTempCard[0].Num - iTempCard[1].Num == -1)
								&& !isAutoPickCard
								&& CGameTip.tipForCon(cards, handCardCount, selectIndex, false)) {
							isAutoPickCard = true;
						}
					}
				} else if (iTempCardCount == 4) {
					TCARD[] handCards = m_pHandCard.getCards();
					int count = 0;
					for (int i = m_pHandCard.getHandCardCount() - 1; i >= 0; i--) {
						if (i != selectIndex && handCards[i].Choose
								&& handCards[i].Num != handCards[selectIndex].Num) {
							count++;
						}
					}
					if (count == 3
							&& m_pHandCard.getCountOfCardNum(handCards[selectIndex].Num) == 2
							&& CGameTip.tipForPair(handCards, handCardCount, selectIndex)) {
						isAutoPickCard = true;
					}
					return;
				}
			}
		}
	}

	
	protected void checkWithBaseCard() {
		
		// Clears both scratch arrays, then sets which action button may be focused for the current
		// selection. An empty selection disables the phase's buttons and returns early.
		for (int i = 0; i < 27; i++) {
			iTempCard[i].clear();
			iTempCard1[i].clear();
		}
		
		if (m_eGameState == 2) {
			int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
			
			if (iTempCardCount == 0) {
				this.m_pButtonOutCard.setFocusable(false);
				return;
			}
			
			if (GetMySeatNo() == m_iOutCardPeople ) {
				if (m_iOutCardPeople == m_iFirstOutCardPeople) {
					// When leading, any pattern GetCardModel recognises (a non-zero model) may be
					// played. Five or more valid cards move focus straight to Out Card.
					m_pButtonOutCard.setFocusable(0 != CGameRule.GetCardModel(iTempCard, iTempCardCount, iTempCard1, 0, iTempMaxIndex));
					
					//提示出牌(出牌权)
					if (iTempCardCount >= 5 && m_pButtonOutCard.isFocusable()) {
						TVEventManager.UnSelectAll();
						TVEventManager.SelectComponent(m_pButtonOutCard);
					}
				} else {
					// When following, the selection must beat the base play according to
					// CanOutCard.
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
		
		// Works only outside state 5 and outside phases 0 and 3. If trust is on it is switched
		// off. Otherwise trust is requested, the flag is set locally, and any pending action is
		// done at once.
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
						// Giver with state 1: uses the first card after cards[0] that matches the
						// required index and is not the special card, or cards[0] if none matches.
						// That card is then sent as a timeout contribution.
						if (m_eContributionState[GetMySeatNo()] == 1) {
							iTempCard = cardsInHand[0];
							
							for (int i = 1; i < m_pHandCard.getHandCardCount(); i++) {
								if (CGameRule.GetCardIndex(cardsInHand[i]) == m_iContributionCardIndex[GetMySeatNo()] && (cardsInHand[i].Color != CGameRule.m_iSpecialCard.Color || cardsInHand[i].Num != CGameRule.m_iSpecialCard.Num)) {
									iTempCard = cardsInHand[i];
									break;
								}
							}
							
							m_iOutTimeCount++;
							System.out.println("你已累积托管出牌%d次，累积5次托管出牌视为逃跑");
							
							m_pHandCard.clearChoosedCard();
							iTempCard.Choose = true;
							OnButtonContribution(true);
						} else if (m_eContributionState[GetMySeatNo()] == 2) {
							//纳贡,找手中最小的牌
							iTempCard = cardsInHand[0];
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
		// Sends packet 1054 with kind 0 and the chosen base-point, time and level indexes. It
		// stops timer 10 and marks this player as the one who configured the table.
		MsgRePlayerConfig msgData = new MsgRePlayerConfig();
		msgData.m_iBasePointIndex = selectIndex;
		msgData.m_iOutCardTimeIndex = maxTime;
		msgData.m_iMaxLevel = maxLevel;
		msgData.m_iReConfigKind = 0;

		m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
		KillClock(10);
		m_bConfigOwner=true;
	}
	public final void acceptPlayerConfig()
	{
		// Kind 1 tells the server this player accepts the table owner's configuration; the start
		// and configuration timers are stopped.
		MsgRePlayerConfig msgData = new MsgRePlayerConfig();
		msgData.m_iReConfigKind = 1;
		
		m_pGame.SendPacket(1054, msgData, MsgRePlayerConfig.sizeof());
		KillClock(4);
		KillClock(10);
	}


	private void OnButtonPass(boolean bOutTime) {
		
		// The hint list is cleared first so the next turn builds a fresh one. The pass is sent
		// only while a phase is active and it is this player's turn. The selection is cleared and
		// the action buttons hidden until the next update packet shows them again.
		clearHintCards();
		GamePlayState.counter=0;
		System.out.println("outButtonPass " + bOutTime );
		
		if (!IsGamePlaying()) {
			return;
		}
		
		if (GetMySeatNo() != m_iOutCardPeople) {
			return;
		}
		
		m_pHandCard.clearChoosedCard();
		m_pHandCard.calcCardMargin();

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
		
		// Plays the selected cards. They are sorted by size, copied into this seat's played slots
		// and animated out of the hand before the server confirms. The packet carries model, index
		// and real cards from CGameRule's static temporary fields.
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
		
		// A fresh array rather than the shared scratch array, because the rule calls below may
		// write those.
		TCARD[] iTempCard = TCARD.createCardArray(27);

		int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
		
		CGameRule.SortCardBySize(iTempCard, iTempCardCount);
		
		if (iTempCardCount == 0) {
			return;
		}
		
		int myseat = GetMySeatNo();
		m_iOutCardCount[myseat] = iTempCardCount;

		for (int i = 0; i < iTempCardCount; i++) {
			TCARD.copy(m_iOutCard[myseat][i], iTempCard[i]);
		}
		
		arrangeOutCardPosition(myseat, iTempCardCount, true);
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
		// OnGameTimer fills these static fields itself before an automatic play. For a manual play
		// they hold whatever the earlier rule checks on this selection left there.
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
		// True while the Start button is shown, that is, the player has not yet sent a ready
		// request.
		return m_pButtonStart != null && m_pButtonStart.isVisiable();
	}
	
	private void showButtonStart2()
	{
		// Shows Start and places it. With RankType 1 it sits right of centre and Change Table is
		// shown too, unless phase 3 is still below the end level. Otherwise friend rooms put Start
		// left of centre, normal rooms centre it and show Change Table, and room index 2 or
		// unfinished end levels centre it alone.
		m_pButtonStart.setVisiable(true);
		
		int d_y = getStartButtonY();

		
		if(mRankType==1){
			int tempM = 30 * Platform.scaleNumerator / Platform.scaleDenominator;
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
		
		// Parses the top-20 reply: error, msg, and data holding rankcount plus entries keyed
		// "1".."n", each with userid and value. Each entry fills one rank panel row. A missing
		// entry makes org.json throw; the outer catch logs it and keeps the rows already set.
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
            if (obj == null || obj.toString().equals("null")) {
            	
            	this.m_pGame.showMsgBox("消息", "链接服务器成功，但是服务器返回数据错误。");
            	
            	return;
            }
            System.out.println("top 20 data = " + obj.toString());
            
            JSONObject dataObj = (JSONObject)obj;
            
            // Defaults to 20 rows when rankcount is absent or not a number.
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
			
			// Reads rank and value for this player from the data object into the panel. Any parse
			// failure leaves the panel unchanged.
			JSONTokener jsonParser = new JSONTokener(GamePlayState.userScoreResultText);
            JSONObject jsonObj = (JSONObject)jsonParser.nextValue();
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
		// Starts a quick-start request from the table list and records the request time. update()
		// gives up after 10 seconds if no leave packet for this player arrives.
		TData.onTalkingDataEvent( "换桌",null , null );
		GamePlayState.isChangingRoom = true;
		GamePlayState.isInBatchProtocal = false;
		GamePlayState.requestStandupTimeInMil = currentRecordTime;
		m_pGame.requestQuickStartInTableListScreen();
		GamePlayState.processbarType = LoginConst.PROGRESSBAR_TYPE_EXCHANGEROOM;
		m_pGame.showProgressBar(null, "正在换桌,请稍候.", false);
	}
	public void OnButtonChangeTable()
	{
		// Ignored while a change is already pending. During a game it only shows a notice. In
		// phase 0 it changes straight away; in phase 3 or other phases it first asks for
		// confirmation, with the warning text picked by getMsgStringGsWin.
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
							LoginConst.DIALOG_CHANGETABLE);
				}
				else{//当前是准备状态
					m_pGame.showSystemDialog(
							"提示",
							"目前游戏还没有结束，现在换桌将会被扣分。您确定要换桌吗？",
							"确定", "取消", LoginConst.DIALOG_CHANGETABLE);
				}
			}
		}
	}
	private String getMsgStringGsWin() {
		// Chooses the warning for leaving in phase 3. Single mode, an exceeded end card, or a team
		// above EndCardIndex warn that the other three cannot continue. EndCardIndex 0, or both
		// levels at or below it, warn about a score penalty.
		String msgtxt;
		if (isSingleMode == 1) {
			msgtxt = "如果您想要离开本桌，其余3位玩家将不能正常游戏，是否确认离开？";
		} else {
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
		// Skipped during a table change. With isShowConfigHint set it only remembers the ready
		// request. Otherwise it clears this table's cards and counts and sends the start packet.
		// Ranks and the level badge are cleared only in phase 0.
		if (!GamePlayState.isChangingRoom) {
			hideEndCards();
			ClearUI_ButtonStart();
			
			if (!isAutoStart) {
				TVEventManager.UnSelectAll();
				TVEventManager.SelectComponent(m_pButtonChangeTable);
			}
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

	
	private final void OnButtonContribution(boolean bOutTime) {
		// Gives the single chosen card in contribution state 1 or 2. It is removed from the hand
		// before the server replies, both contribution buttons are hidden, and the packet marks
		// whether the give was a timeout. Any other selection count does nothing.
		if ((m_eGameState == 1)
				&& ((m_eContributionState[GetMySeatNo()] == 1) || (m_eContributionState[GetMySeatNo()] == 2))) {
			TCARD[] iTempCard = new TCARD[27];
			for (int i = 0; i < 27; i++) {
				iTempCard[i] = new TCARD();
			}
			int iTempCardCount;
			iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
			if (iTempCardCount != 1) {
				return;
			}
			m_pHandCard.removeCards(iTempCard, iTempCardCount);
			// 隐藏按钮
			m_pButtonContribution.setVisiable(false);
			m_pButtonReContribution.setVisiable(false);
			// 清除所选择的牌
			m_pHandCard.clearChoosedCard();
			// 发送进贡消息
			MsgContributionCard msgData = new MsgContributionCard();
			msgData.m_iOutCard = CGameRule.CardToByte(iTempCard[0]);
			msgData.m_bOutTime = bOutTime;
			m_pGame.SendPacket(1037, msgData,
					MsgContributionCard.sizeof());
			m_pHandCard.activeAllCards();
			PlaySound.playEffect(R.raw.sndbutton);
			// 直接设为默认选样
			TVEventManager.SelectComponent(m_pHandCard);
		}
	}

	private final void OnButtonReContribution(boolean bOutTime) {
		// Same packet as OnButtonContribution, also used for the return card. Unlike that method
		// it leaves the hand's card activation unchanged.
		if ((m_eGameState == 1)
				&& ((m_eContributionState[GetMySeatNo()] == 1) || (m_eContributionState[GetMySeatNo()] == 2))) {
			TCARD[] iTempCard = new TCARD[27];
			for (int i = 0; i < 27; i++) {
				iTempCard[i] = new TCARD();
			}
			int iTempCardCount;
			iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
			if (iTempCardCount != 1) {
				return;
			}
			m_pHandCard.removeCards(iTempCard, iTempCardCount);
			// 隐藏按钮
			m_pButtonContribution.setVisiable(false);
			m_pButtonReContribution.setVisiable(false);
			// 清除所选择的牌
			m_pHandCard.clearChoosedCard();
			// 发送进贡消息
			MsgContributionCard msgData = new MsgContributionCard();
			msgData.m_bOutTime = bOutTime;
			msgData.m_iOutCard = CGameRule.CardToByte(iTempCard[0]);
			m_pGame.SendPacket(1037, msgData,
					MsgContributionCard.sizeof());
			PlaySound.playEffect(R.raw.sndbutton);
			// 直接设为默认选样
			TVEventManager.SelectComponent(m_pHandCard);
		}
	}

	// 排序按钮事件，按 大小 -> 花色 -> 张数 循环切换
	private final void OnButtonSort() {
		// Cycles size → colour → count → size, since each sort method stores its own mode. The
		// analytics label is worked out after the change, so it names the mode now in effect.
		switch (m_eOrderModel) {
		case 0:
			OnButtonSortByColor();
			break;
		case 1:
			OnButtonSortBySize();
			break;
		case 2:
			OnButtonSortByCount();
			break;
		}
		m_pHandCard.setCardLiftAnimToEnd();
		TData.onTalkingDataEvent("排序", "当前排序", m_eOrderModel==0?"大小":(m_eOrderModel==2?"花色":"张数"));
	}

	// 按大小排序
	private final void OnButtonSortBySize() {
		// 准备阶段和结算阶段不排序
		if (m_eGameState != 0 && m_eGameState != 3) {
			// Cards counted as physical sit at the front of the hand and keep their place; only
			// the rest are copied out, sorted and copied back. For example, 20 cards with 3
			// physical sorts the last 17.
			m_eOrderModel = 0;
			m_pButtonOrderSort.setImage(
					ImageName.sortButtonIDs[m_eOrderModel][0],
					ImageName.sortButtonIDs[m_eOrderModel][1]);
			int countPhysicsCard = m_pHandCard.getPhysicalCardCount();
			if (countPhysicsCard > 0) {
				TCARD tempCards[] = TCARD
						.createCardArray(m_pHandCard.getHandCardCount()
								- countPhysicsCard);
				TCARD bak[] = m_pHandCard.getCards();
				for (int i = 0; i < tempCards.length; i++) {
					TCARD.copy(tempCards[i], bak[i + countPhysicsCard]);
				}
				CGameRule.SortCardBySize(tempCards, tempCards.length);
				for (int i = 0; i < tempCards.length; i++) {
					TCARD.copy(bak[i + countPhysicsCard], tempCards[i]);
				}
			} else {
				CGameRule.SortCardBySize(m_pHandCard.getCards(),
						m_pHandCard.getHandCardCount());
			}
			PlaySound.playEffect(R.raw.sndbutton);
		}
	}

	// 按张数排序
	private final void OnButtonSortByCount() {
		// 准备阶段和结算阶段不排序
		if (m_eGameState != 0 && m_eGameState != 3) {
			// Same split between physical and other cards as size sorting, ordering the rest with
			// SortCardByCount.
			m_eOrderModel = 1;
			m_pButtonOrderSort.setImage(
					ImageName.sortButtonIDs[m_eOrderModel][0],
					ImageName.sortButtonIDs[m_eOrderModel][1]);
			int countPhysicsCard = m_pHandCard.getPhysicalCardCount();
			if (countPhysicsCard > 0) {
				TCARD tempCards[] = TCARD
						.createCardArray(m_pHandCard.getHandCardCount()
								- countPhysicsCard);
				TCARD bak[] = m_pHandCard.getCards();
				for (int i = 0; i < tempCards.length; i++) {
					TCARD.copy(tempCards[i], bak[i + countPhysicsCard]);
				}
				CGameRule.SortCardByCount(tempCards, tempCards.length);
				for (int i = 0; i < tempCards.length; i++) {
					TCARD.copy(bak[i + countPhysicsCard], tempCards[i]);
				}
			} else {
				CGameRule.SortCardByCount(m_pHandCard.getCards(),
						m_pHandCard.getHandCardCount());
			}
			PlaySound.playEffect(R.raw.sndbutton);
		}
	}

	// 按花色排序
	private final void OnButtonSortByColor() {
		// 准备阶段和结算阶段不排序
		if (m_eGameState != 0 && m_eGameState != 3) {
			// Same split between physical and other cards as size sorting, ordering the rest with
			// SortCardByColor.
			m_eOrderModel = 2;
			m_pButtonOrderSort.setImage(
					ImageName.sortButtonIDs[m_eOrderModel][0],
					ImageName.sortButtonIDs[m_eOrderModel][1]);
			int countPhysicsCard = m_pHandCard.getPhysicalCardCount();
			if (countPhysicsCard > 0) {
				TCARD tempCards[] = TCARD
						.createCardArray(m_pHandCard.getHandCardCount()
								- countPhysicsCard);
				TCARD bak[] = m_pHandCard.getCards();
				for (int i = 0; i < tempCards.length; i++) {
					TCARD.copy(tempCards[i], bak[i + countPhysicsCard]);
				}
				CGameRule.SortCardByColor(tempCards, tempCards.length);
				for (int i = 0; i < tempCards.length; i++) {
					TCARD.copy(bak[i + countPhysicsCard], tempCards[i]);
				}
			} else {
				CGameRule.SortCardByColor(m_pHandCard.getCards(),
						m_pHandCard.getHandCardCount());
			}
			PlaySound.playEffect(R.raw.sndbutton);
		}
	}

	private void drawTipMessage(CGraphics g) {
		// At most one queued message enters a slot every four seconds, and at most three are
		// shown. Each rises two pixels per frame, and later messages sit lower because the minimum
		// Y grows with each drawn message. After five seconds a message fades by 4 per frame and
		// is removed once alpha drops below 50.
		long currentTime = System.currentTimeMillis();
		TipMessage label;
		if (sysMsgBuf.size() > 0
				&& currentMsgCount < 3) {
			if (currentTime > (msgShowTime + 4000)) {
				label = sysMsgBuf.get(0);
				msgShowTime = currentTime;
				if (tipMsgArray[currentMsgCount] == null) {
					tipMsgArray[currentMsgCount] = new TipMessage();
				}
				tipMsgArray[currentMsgCount].positionY = Config.Game_StartBtn_Y
						- m_pHandCard.cardHeight / 2;
				tipMsgArray[currentMsgCount].timeBeginShow = msgShowTime;
				tipMsgArray[currentMsgCount].text = label.text;
				tipMsgArray[currentMsgCount].color = label.color;
				tipMsgArray[currentMsgCount].alpha = 50;
				System.out
						.println("show text = "
								+ tipMsgArray[currentMsgCount].text);
				currentMsgCount++;
				sysMsgBuf.remove(0);
			}
		}

		for (int i = currentMsgCount - 1; i >= 0; i--) {
			if ((currentTime - tipMsgArray[i].timeBeginShow) > 5000) {
				tipMsgArray[i].alpha -= 4;
				if (tipMsgArray[i].alpha < 50) {
					for (int j = i; j < currentMsgCount - 1; j++) {
						tipMsgArray[j].color = tipMsgArray[j + 1].color;
						tipMsgArray[j].text = tipMsgArray[j + 1].text;
						tipMsgArray[j].timeBeginShow = tipMsgArray[j + 1].timeBeginShow;
						tipMsgArray[j].positionY = tipMsgArray[j + 1].positionY;
						tipMsgArray[j].alpha = tipMsgArray[j + 1].alpha;
					}
					currentMsgCount--;
				}
			}
		}

		int posY = Platform.screenHeight * 2 / 5 - 10;
		for (int i = 0; i < currentMsgCount; i++) {
			tipMsgArray[i].positionY -= 2;
			if (tipMsgArray[i].positionY < posY) {
				tipMsgArray[i].positionY = posY;
			}
			if ((currentTime - tipMsgArray[i].timeBeginShow) < 5000) {
				tipMsgArray[i].alpha += 3;
				if (tipMsgArray[i].alpha > 255) {
					tipMsgArray[i].alpha = 255;
				}
			}
			// Alpha goes into the top byte. For example, alpha 128 with colour 0x00FF00 draws
			// 0x8000FF00.
			g.setColor((tipMsgArray[i].alpha << 24) & 0xFF000000
					| tipMsgArray[i].color);
			int txtwidth = g.getFont().getTextWidth(tipMsgArray[i].text);
			// Messages narrower than half the screen are centred on one line. Wider ones wrap in
			// the middle half and push later messages down by their drawn height.
			if (txtwidth < Platform.screenWidth / 2) {
				g.drawString(tipMsgArray[i].text,
						(Platform.screenWidth - txtwidth) / 2,
						tipMsgArray[i].positionY, 5);
				posY += g.getFont().getFontHeight();
			} else {
				int h = g.drawMultileString(tipMsgArray[i].text,
						Platform.screenWidth / 4, tipMsgArray[i].positionY,
						Platform.screenWidth / 2);
				posY += h;
			}
		}
	}

	@Override
	public void render(CGraphics g) {
		// 绘制游戏背景
		g.drawInRect(0, 0, Platform.screenWidth, Platform.screenHeight, 0xB2,
				0);	
		
		// Layers run back to front: background, channel logo, location text, then everything that
		// needs player data. Later calls draw over earlier ones, so the trust veil covers the
		// whole table.
		if(Define.currentQuDao==70027||Define.currentQuDao==40005){
			paintGameLogo(g);
		}
		//绘制牌桌信息(玩家进入那个场次的桌子)
		if(myLocationInfo!=null){
			paintTableInfo(g);
		}
		// 如果没有得到玩家数据就等待数据，不绘制场景
		if (myPlayerData != null) {
			// 绘制结束牌
			paintEndCards(g);
			// 绘制玩家的信息
			paintPlayerData(g);
			// 绘制玩家手上的牌
			paintPlayerCards(g);
			// 绘制游戏中的倒计时钟表
			paintClockUI(g);
			// 绘制当前等级
			paintGameLevel(g);
			paintCurrentTime(g);
			if (isShowKangGong) {
				g.drawAtPoint(68,
						Platform.screenWidth / 2, Platform.screenHeight / 2,
						0.0f, 1.0f * Platform.scaleNumerator
								/ Platform.scaleDenominator, 1.0f
								* Platform.scaleNumerator
								/ Platform.scaleDenominator, 0, -1);
			}
			if (isShowCantOutCardTip) {
				if ((currentRecordTime - showCantOutCartTipTime) > 1000) {
					isShowCantOutCardTip = false;
				} else {
					g.drawAtPoint(156,
							Platform.screenWidth / 2, Platform.screenHeight
									/ 2, 0.0f, 1.0f * Platform.scaleNumerator
									/ Platform.scaleDenominator, 1.0f
									* Platform.scaleNumerator
									/ Platform.scaleDenominator,
							0, -1);
				}
			}
			drawTrustAnim(g);
			drawTipMessage(g);
			paintComponent(g);
		
			// The score animation frame is drawn after the components and counted down here, so it
			// lasts exactly as many frames as the value set in OnMsgGameEnd.
			if (showScoreAnimStep > 0) {
				paintScoreAnimation(g);
				showScoreAnimStep--;
			}
			// The marker is drawn over each joker position the hand reports; -10000 means no such
			// card.
			if (m_pKang[0]) {
				if (m_pHandCard.jokerB1Left != -10000)
					g.drawAtPoint(73,
							m_pHandCard.jokerB1Left, m_pHandCard.jokerB1Top,
							0.0f, scale, 0,
							-1);
				if (m_pHandCard.jokerB2Left != -10000)
					g.drawAtPoint(73,
							m_pHandCard.jokerB2Left, m_pHandCard.jokerB2Top,
							0.0f, scale, 0,
							-1);
			}
			// 托管画面渲染
			if (m_pGame.m_bTrust) {
				g.setColor(0x88000000);
				g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);

				g.drawAtPoint(155,
						Platform.screenWidth / 2, Platform.screenHeight / 2,
						0.0f, 1.0f, 0, -1);
			}
		}
	}

	// 玩家主动发送请求站起来
	public void queryForExit() {
		// A player in state 5 stands up at once. Others get a confirmation dialog whose text
		// depends on the phase. The shared query flag prevents a second dialog before the first is
		// answered.
		if (GetMyState() != 5) {
			if (!GamePlayState.isShowQueryDialog) {
				// 在没得到返回值之前不能进行第二次询问
				GamePlayState.isShowQueryDialog = true;
				String msg = "";
				if (m_eGameState == 0) {
					msg = "是否离开本桌?";
				} else if (m_eGameState == 3) {
					msg = getMsgStringGsWin();
				} else {
					msg = "游戏还没有结束，现在离开将会被扣分，你真的要退出吗？";
				}
				m_pGame.showSystemDialog(null, msg, "确定", "取消",
						LoginConst.DIALOG_QUERY_BACK);
			}
		} else {
			requestStandup(true);
		}
	}

	// 退出掼蛋游戏界面
	public void exitZensatraGame() {
		// Leaves the table screen, returning to the previous state on the stack or, if the stack
		// is empty, to the room list.
		GamePlayState.isChangingRoom = false;
		m_pGame.GotoZensaTraLobbyStep(LoginConst.STEP_CLOSE);
		if (m_pGame.gameStateStack.size() > 0) {
			m_pGame.restoreState();
		} else {
			m_pGame.changeState(LoginConst.STATE_GAME_ROOM_LIST, false);
		}
	}

	// 请求站起
	public void requestStandup(boolean isUserAction) {
		// A user request shows a wait bar and starts the 10-second timeout in update(). It also
		// logs whether leaving counts as escaping: any active phase except 3, or phase 3 when
		// levels are still below a non-zero end index or the index is 0. In every case the
		// stand-up request is sent.
		if (isUserAction) {
			GamePlayState.isRequestStandupInGame = true;
			GamePlayState.requestStandupTimeInMil = currentRecordTime;
			GamePlayState.processbarType = LoginConst.PROGRESSBAR_TYPE_WAITINGFORQUIT;
			m_pGame.showProgressBar(null, "等待退出，请稍后", false);
			// 用TD统计退出和逃跑现象
			boolean isEscape = false;
			if(m_eGameState != 0){
				if(m_eGameState == 3){
					if(isSingleMode !=1){
						if(EndCardIndex == 0){
							isEscape = true;
						}else{
							if(!IsExceedEndCard){
								if(((m_iGameLevel[0]>EndCardIndex)||(m_iGameLevel[3]>EndCardIndex))){
									isEscape = false;
								}else{
									isEscape  = true;
								}
							}else{
								isEscape  = false;
							}
						}
					}
				}else{
					isEscape = true;
				}
			}
			TData.onTalkingDataEvent("退出游戏", "type", (isEscape == true)?"逃跑":"退出");
		} else {
			exitZensatraGame();
		}
		m_pGame.playerInGameStandup();
	}

	@Override
	public void close() {
		// Undoes what this screen changed globally: trust, music, sensors, the battery monitor,
		// the sprite listener and focus. It also drops the logo data and the local player's
		// record.
		m_pGame.m_bTrust = false;
		SoundPlayer.Instance().resumeMusic();
		((GlGame) Platform.getApplication()).setIsAccelerometerEnabled(false);
		((GlGame) Platform.getApplication()).disableBatteryMonitor();
		m_pGame.sprite.setXSpriteListener(null);
		adsLogo = null;
		pngData = null;
		myPlayerData = null;
		TVEventManager.UnSelectAll();
	}

	// 发送托管状态
	public final void sendTrustState() {
		// Item ids 9998 and 9999 are the trust-on and trust-off codes that onButtonSendTrust
		// understands.
		onButtonSendTrust(9998);
	}

	// 解除托管状态
	public final void sendUnTrustState() {
		onButtonSendTrust(9999);
	}

	public final void onButtonSendDynicEmotion(int itemID) {
		// Encodes the emotion id as "/NNa", zero-padded below 10: 7 becomes "/07a" and 12 becomes
		// "/12a". This is the format getAnimationFromText reads back. The text is sent as GBK
		// bytes copied into the message's buffer.
		String resText = "";
		if (myPlayerData == null) {
			return;
		} else {
			if (itemID < 10) {
				resText = "/0" + itemID + "a";
			} else {
				resText = "/" + itemID + "a";
			}
		}

		MsgGameChat msg = new MsgGameChat();
		msg.msgText = "【游戏玩家】<font color=#0c4e9c>"
				+ myPlayerData.szNicknameString + "</font> 说:" + resText;
		msg.m_iSendSeat = myPlayerData.nSeat;
		msg.dwColor = 0xff000000;
		try {
			byte[] tempBytes = msg.msgText.getBytes("GBK");
			System.arraycopy(tempBytes, 0, msg.Msg, 0, tempBytes.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		m_pGame.SendPacketToServer(msg);
	}

	// 点击托管和取消托管发送消息给服务器
	public final void onButtonSendTrust(int itemID) {
		// 9998 requests trust and 9999 releases it. Any other id sends the message with its
		// default flag.
		MsgGameTrust msg2 = new MsgGameTrust();
		if (itemID == 9998) {
			msg2.bIsTrust = true;
			System.out.println("请求托管");
		} else if (itemID == 9999) {
			msg2.bIsTrust = false;
			System.out.println("解除托管");
		}
		System.out.println("123456");
		m_pGame.SendPacket(1043, msg2,
				MsgGameTrust.sizeof());
		System.out.println("789789");
	}

	public final void onButtonSendChatMsg(int itemID) {
		if (myPlayerData == null) {
			return;
		} else {
		}
	}

	private void paintGameLogo(CGraphics g) {
		// Without a downloaded image, only the built-in logo is drawn. Otherwise the logo and the
		// image take turns in one window: the incoming one slides up from below while the outgoing
		// one is clipped. Once both have settled, they swap roles every five seconds.
		if (adsLogo == null) {
			g.drawInRect(
					(Platform.screenWidth - logoWidth) / 2, 
					logo_ads_top, logoWidth, logoHeight, 
					257, 0, -1);
		} else {
			int dh, destY;
			int sh, srcY;;

			// Clipping math. With height 60, top 100 and logoTop 130, dh = 30, the strip is drawn
			// at 130, and the top half of the source shows. With logoTop 70, dh = 30, the strip is
			// drawn at 100 from the bottom half, so the outgoing image appears to slide out of the
			// top.
			if (logoTop > (logo_ads_top - logoHeight) && logoTop < (logo_ads_top + logoHeight)) {
				if (logoTop <= logo_ads_top) {
					dh = logoTop + logoHeight - logo_ads_top;
					destY = logo_ads_top;
					sh = logoRawHeight  * dh / logoHeight ;
					srcY = logoRawHeight - sh;
				} else {
					dh = logo_ads_top + logoHeight - logoTop;
					destY = (logo_ads_top + logoHeight - dh);
					srcY = 0;
					sh = logoRawHeight * dh / logoHeight;
				}
				
				if (sh > 0) {
					g.drawInRect((Platform.screenWidth - logoWidth) / 2, destY,
							logoWidth, dh, 257, 0,
							srcY, logoRawWidth, sh, 0, -1);
				}
			}

			if (adsTop > (logo_ads_top - logoHeight) && adsTop < (logo_ads_top + logoHeight)) {
				if (adsTop <= logo_ads_top) {
					dh = adsTop + logoHeight - logo_ads_top;
					destY = logo_ads_top;
					sh = logoRawHeight * dh / logoHeight;
					srcY = logoRawHeight - sh;
				} else {
					dh = logo_ads_top + logoHeight - adsTop;
					destY = (logo_ads_top + logoHeight - dh);
					srcY = 0;
					sh = logoRawHeight * dh / logoHeight;
				}

				g.drawTextureInRect(adsLogo,
						(Platform.screenWidth - logoWidth) / 2, destY,
						logoWidth, dh, 0, srcY, adsLogo.getWidth(), sh, 0, -1);
			}

			// Sliding speed is 3, 2 or 1 pixel per frame for screens over 800, over 600, or
			// otherwise.
			if (adsTop > logo_ads_top || logoTop > logo_ads_top) {

				if (Platform.screenHeight > 800) {
					adsTop -= 3;
					logoTop -= 3;
				} else if (Platform.screenHeight > 600) {
					adsTop -= 2;
					logoTop -= 2;
				} else {
					adsTop -= 1;
					logoTop -= 1;
				}
			} else {
				if ((currentRecordTime - adsShowTime) > 5000) {
					adsShowTime = currentRecordTime;
					if (adsTop < logo_ads_top) {
						adsTop = logo_ads_top + logoHeight;
					} else {
						logoTop = logo_ads_top + logoHeight;
					}

				}
			}

		}
	}
	private void paintTableInfo(CGraphics g){
		// Fades the location text in over 51 frames, alpha rising 5 per frame to 255, then draws
		// it opaque. It is centred halfway between the logo and the opposite player's head plus 40
		// scaled units. The colour depends on the channel.
		showLocationStep ++;
		int d_y = (logo_ads_top + Config.Game_OppositeHead_Y + Platform.screenHeight * 40 / Platform.Config_Height)/2;
		if(showLocationStep <= 51){
		
			int alpha = showLocationStep*5;
			if(alpha>0){
				if(Define.currentQuDao==102){
					g.setColor(alpha<<24|0xEEF1AA);
				}else if(Define.currentQuDao==40005){
					g.setColor(alpha<<24|0x5678);
				}else{
					g.setColor(alpha<<24|0x127359);
				}
				g.drawString(myLocationInfo, Platform.screenWidth/2, d_y, 48);
			}
		}else{
			if(Define.currentQuDao==102||Define.currentQuDao==101){
				g.setColor(0xffeef1aa);
			}else if(Define.currentQuDao==40005){
				g.setColor(0xff005678);
			}else{
				g.setColor(0xff127359);
			}
			g.drawString(myLocationInfo, Platform.screenWidth/2, d_y, 48);
		}
	}

    private void paintEndCards(CGraphics g) {
        // Draws each seat's remaining cards after a game, indexed by local position. The bottom
        // row spreads across the screen. The side seats use rows of eight overlapping cards beside
        // their heads, and the top seat uses centred rows of up to 14.
        if (m_IsShowEndCard) {
            int headFrameW = ResManager.Instance().getImageWidth(62);
            int markW = ResManager.Instance().getImageWidth(71);
            int distance = ((headFrameW + markW) / 2);
            int cardWidth = m_pHandCard.cardWidth;
            int cardHeight = m_pHandCard.cardHeight;
            int ROW_MARGIN = cardHeight / 3;
            int outcard_margin = (Platform.scaleNumerator * 30) / Platform.scaleDenominator;
            int leftPos, des_y, cardID, margin;
            int topPos;

            // 横排
            if (m_iEndCardCount[0] > 0) {
                des_y = Config.Game_Card_Y - cardHeight / 2;
                if (m_iEndCardCount[0] == 1) {
                    leftPos = (Platform.screenWidth - cardWidth) / 2;
                    margin = 0;
                } else {
                    // Spacing for n cards spans the width, capped at MAX_MARGIN, and the row is
                    // centred. For example, screen 1280 and card 100 with 27 cards gives 1180 / 26
                    // = 45.
                    margin = (Platform.screenWidth - cardWidth) / (m_iEndCardCount[0] - 1);
                    if (margin > m_pHandCard.MAX_MARGIN) {
                        margin = m_pHandCard.MAX_MARGIN;
                    }
                    leftPos = (Platform.screenWidth - cardWidth - (m_iEndCardCount[0] - 1) * margin) / 2;
                }

                for (int i = 0; i < m_iEndCardCount[0]; i++) {
                    cardID = ImageName.getCardKey(m_iEndCard[0][i]);
                    g.drawInRect(leftPos, des_y, cardWidth, cardHeight, cardID, 0, -1);
                    leftPos += margin;
                }
            }

            // Seat 1: rows of eight cards, to the left of its head frame
            if (m_iEndCardCount[1] > 0) {
                if (m_iEndCardCount[1] < 8) {
                    topPos = GamePlayState.smallCardPosition[1][1] - cardHeight / 2;
                    leftPos = GamePlayState.headFramePosition[1][0] - distance - cardWidth - (m_iEndCardCount[1] - 1) * outcard_margin;
                } else {
                    // Eight or more cards are shifted up by half of the extra rows. For example,
                    // 16 cards make 16 / 8 - 1 = 1 extra row of a third of a card height.
                    topPos = GamePlayState.smallCardPosition[1][1] - ((m_iEndCardCount[1] / 8 - 1) * ROW_MARGIN + cardHeight) / 2;
                    leftPos = GamePlayState.headFramePosition[1][0] - distance - cardWidth - outcard_margin * 7;
                }

                for (int i = 0; i < m_iEndCardCount[1]; i++) {
                    cardID = ImageName.getCardKey(m_iEndCard[1][i]);
                    g.drawInRect(leftPos + (i % 8) * outcard_margin, topPos + (i / 8) * ROW_MARGIN,
                            cardWidth, cardHeight, cardID, 0, -1);
                }
            }

            // Seat 2: centered rows of up to 14 cards, below its head frame
            if (m_iEndCardCount[2] > 0) {
                int maxCount = 14;
                if (m_iEndCardCount[2] < maxCount) {
                    leftPos = (Platform.screenWidth - cardWidth - (m_iEndCardCount[2] - 1) * outcard_margin) / 2;
                } else {
                    leftPos = (Platform.screenWidth - cardWidth - outcard_margin * (maxCount - 1)) / 2;
                }
                int cy = GamePlayState.headFramePosition[2][1] + distance;
                for (int i = 0; i < m_iEndCardCount[2]; i++) {
                    cardID = ImageName.getCardKey(m_iEndCard[2][i]);
                    g.drawInRect(leftPos + (i % maxCount) * outcard_margin, cy + (i / maxCount) * ROW_MARGIN, cardWidth, cardHeight, cardID, 0, -1);
                }
            }

            // Seat 3: rows of eight cards, to the right of its head frame
            if (m_iEndCardCount[3] > 0) {
                if (m_iEndCardCount[3] < 8) {
                    topPos = GamePlayState.smallCardPosition[3][1] - cardHeight / 2;
                    leftPos = GamePlayState.headFramePosition[3][0] + distance;
                } else {
                    topPos = GamePlayState.smallCardPosition[3][1] - ((m_iEndCardCount[3] / 8 - 1) * ROW_MARGIN + cardHeight) / 2;
                    leftPos = GamePlayState.headFramePosition[3][0] + distance;
                }

                for (int i = 0; i < m_iEndCardCount[3]; i++) {
                    cardID = ImageName.getCardKey(m_iEndCard[3][i]);
                    g.drawInRect(leftPos + (i % 8) * outcard_margin, topPos + (i / 8) * ROW_MARGIN,
                            cardWidth, cardHeight, cardID, 0, -1);
                }
            }
        }
    }

    private void paintCurrentTime(CGraphics g) {
        // Each digit uses image key 110 plus its value and advances one digit width; the colon
        // uses key 120 and advances half a width. Drawing starts 4.5 widths left of the configured
        // point.
        String nowTimeString = dateFormat.format(currentRecordTime);
        int[] numRect = ResManager.Instance().getRect(110);
        int numW = (numRect[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
        int timeX = Config.Game_CurrentTime_X - numW * 4 - numW / 2;
        int timeCY = Config.Game_AutoBtn_Y;
        int img;
        for (int charIndex = 0; charIndex < nowTimeString.length(); charIndex++) {
            char c = nowTimeString.charAt(charIndex);
            if (c == ':') {
                img = 120;
                g.drawScaleImage(img, timeX - numW * 0, timeCY, 33, 0, -1);
                timeX += numW / 2;
            } else {
                img = c - '0' + 110;
                g.drawScaleImage(img, timeX - numW * 0, timeCY, 33, 0, -1);
                timeX += numW;
            }
        }
    }

    public void guessCurrentGameLevel() {
        // The rival is the next seat round the table. Equal levels mean no badge. A rival level
        // equal to the special card's Num gives the badge to the rival; otherwise it goes to the
        // local seat.
        int rivalSeat = (myPlayerData.nSeat + 1 + 4) % 4;
        if (m_iGameLevel[rivalSeat] == m_iGameLevel[myPlayerData.nSeat]) {
            currentMaker = -1;
        } else if (m_iGameLevel[rivalSeat] == CGameRule.m_iSpecialCard.Num)
            currentMaker = rivalSeat;
        else
            currentMaker = myPlayerData.nSeat;
    }

    private void paintGameLevel(CGraphics g) {
        // Shows the panel and both team levels only for levels 2..17, since GameLevelIDs is
        // indexed by level. The badge goes to the side whose seat parity matches currentMaker,
        // because partners are two seats apart.
        if (m_iGameLevel[myPlayerData.nSeat] < 2 || m_iGameLevel[myPlayerData.nSeat] > 17)
            return;
        g.drawAtPoint(57, Config.Game_GameInfo_X, Config.Game_GameInfo_Y, 0.0f, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator,
                1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 0, -1);

        int levelId = ImageName.GameLevelIDs[m_iGameLevel[myPlayerData.nSeat]];
        g.drawAtPoint(levelId,
                Config.Game_GameInfo_X + Config.Game_GameInfo_SELFX,
                Config.Game_GameInfo_Y + Config.Game_GameInfo_SELFY,
                0.0f,
                1.0f * Platform.scaleNumerator / Platform.scaleDenominator,
                1.0f * Platform.scaleNumerator / Platform.scaleDenominator,
                0, -1);

        levelId = ImageName.GameLevelIDs[m_iGameLevel[(myPlayerData.nSeat + 1 + 4) % 4]];
        g.drawAtPoint(levelId,
                Config.Game_GameInfo_X + Config.Game_GameInfo_RIVALX,
                Config.Game_GameInfo_Y + Config.Game_GameInfo_RIVALY,
                0.0f,
                1.0f * Platform.scaleNumerator / Platform.scaleDenominator,
                1.0f * Platform.scaleNumerator / Platform.scaleDenominator,
                0, -1);

        if (currentMaker >= 0) {
            if (myPlayerData != null) {
                if ((currentMaker & 1) == (myPlayerData.nSeat & 1)) {
                    g.drawAtPoint(149, Config.Game_GameInfo_X + Config.Game_GameInfo_SELFX, Config.Game_GameInfo_Y + Config.Game_GameInfo_STATUSY,
                            0.0f, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 0, -1);
                } else {
                    g.drawAtPoint(149, Config.Game_GameInfo_X + Config.Game_GameInfo_RIVALX, Config.Game_GameInfo_Y + Config.Game_GameInfo_STATUSY,
                            0.0f, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 0, -1);
                }
            }
        }
    }

    private void paintClockUI(CGraphics g) {
        // Positions each visible clock. During contribution with none pending for this player it
        // is centred; the local clock before start sits by the start area; in phase 0 the others
        // sit at their ready panels; otherwise they use the clock anchors. Clearing isTimerEnded
        // here keeps the lag dialog away while any clock shows.
        for (int i = 0; i < 4; i++) {
            if (m_pClockUI[i].isVisible()) {
                int x = 0, y = 0;
                isTimerEnded = false;
                if (m_eGameState == 1 && m_eContributionState[GetMySeatNo()] == 0) {
                    //绘制在中间
                    x = Platform.screenWidth / 2;
                    y = GamePlayState.smallCardPosition[1][1];
                } else {
                    if (i == 0 && !m_IsGameStarted) {
                        //自己的绘制位置特殊
                        if (m_eGameState == 0) {
                            x = Platform.screenWidth / 2 + (100 * Platform.screenWidth) / Platform.Config_Width;
                            y = Config.Game_SelfHead_Y;
                        } else {
                            x = Config.Game_SELF_READY_X;
                            y = GamePlayState.headFramePosition[0][1];
                        }
                    } else {
                        if (m_eGameState == 0) {
                            int[] xy = getPlayerInfoReadyXY(i);
                            x = xy[0] + mPlayerInfoWidth - (10 * Platform.screenWidth) / Platform.Config_Width;
                            y = xy[1] + (88 * Platform.screenHeight) / Platform.Config_Height;
                        } else {
                            x = GamePlayState.clockFramePosition[i][0];
                            y = GamePlayState.clockFramePosition[i][1];
                        }
                    }
                }
                // Own clock animates during its last ten seconds
                if (i == 0 && m_pClockUI[i].showTimeInSecond <= 10) {
                    long timeInMil = currentRecordTime;
                    if (timeInMil - showEggAnimTimInMil > 120L) {
                        showEggStep += 1;
                        showEggAnimTimInMil = timeInMil;
                    }
                    if (showEggStep >= ImageName.eggAnimArray.length) {
                        showEggStep = 0;
                    }
                    int timeImage = ImageName.eggAnimArray[showEggStep];
                    g.drawAtPoint(timeImage, x, y, 0, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 0, -1);
                } else {
                    long timeInMil = currentRecordTime;
                    if (timeInMil - showEggAnimTimInMil > 120L) {
                        showEggStep += 1;
                        showEggAnimTimInMil = timeInMil;
                    }
                    if (showEggStep >= ImageName.eggSaticArray.length) {
                        showEggStep = 0;
                    }
                    int timeImage = ImageName.eggSaticArray[showEggStep];
                    g.drawAtPoint(timeImage, x, y, 0, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 1.0f * Platform.scaleNumerator / Platform.scaleDenominator, 0, -1);
                }
                DrawUtil.drawNumber(g, ImageName.commonNumbers, m_pClockUI[i].showTimeInSecond, x - getScaleNum(3), y + getScaleNum(5) + Config.Game_Time_Egg_NUMBER_DY, 48, false, true);
            }
        }
    }

    private MsgPlayerData getPlayerInTouch(Touch touch) {
        int size = msgPlayerDataList.size();
        int[] _headrect = ResManager.Instance().getRect(62);
        int headrectW = getScaleNum(_headrect[2]);
        int headrectH = getScaleNum(_headrect[3]);
        for (int i = size - 1; i >= 0; i--) {
            MsgPlayerData data = msgPlayerDataList.elementAt(i);
            int relativeSeat = 0;
            if (data.nState != 5) {
                if (data != myPlayerData) {
                    relativeSeat = SeatToLocal(data.nSeat);
                }
                if (m_eGameState == 0) {
                    int[] rect = new int[4];
                    if (relativeSeat == 0) {
                        rect[0] = Platform.screenWidth / 2 - headrectW / 2;
                        rect[1] = getScaleNum(210) - headrectH / 2;
                        rect[2] = headrectW;
                        rect[3] = headrectH;
                    } else {
                        rect = getPlayerInfoReadyTouchRect(relativeSeat);
                    }
                    if (Math2D.isPointInRectangle(touch.x, touch.y, rect[0], rect[1], rect[2], rect[3]))
                        return data;
                } else {
                    int x = GamePlayState.headFramePosition[relativeSeat][0];
                    int y = GamePlayState.headFramePosition[relativeSeat][1];
                    if (m_IsGameStarted && relativeSeat == 0) {
                        x = GamePlayState.headFramePosition[3][0];
                        y = m_pHandCard.getYInParent() - headrectH / 2;
                    }
                    if (touch.x >= x - headrectW / 2
                            && touch.x <= x + headrectW / 2
                            && touch.y >= y - headrectH / 2
                            && touch.y <= y + headrectH / 2) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    private int[] getPlayerInfoReadyTouchRect(int position) {
        int[] rect = new int[4];
        int[] _headrect = ResManager.Instance().getRect(66);
        rect[2] = getScaleNum(_headrect[2]);
        rect[3] = getScaleNum(_headrect[3]);
        int[] xy = getPlayerInfoReadyXY(position);
        rect[0] = xy[0] + (mPlayerInfoWidth - rect[2]) / 2;
        rect[1] = xy[1] + getScaleNum(45) - rect[3] / 2;
        return rect;
    }

	private void paintPlayerData(CGraphics g) {

		// In phase 0, draws this player at the centre and everyone else in ready panels, with
		// empty panels for free positions. During play it draws head frames, badges, ready marks,
		// card counts and reconnect blinks at each local position. Empty positions get a bare
		// frame. Entries in state 5 are skipped.
		int size = msgPlayerDataList.size();
		ResManager rm = ResManager.Instance();
		int resid = 62;

		int playerInfoWidth = rm.getImageWidth(resid);
		int playerInfoHeight = rm.getImageHeight(resid);

		resid = 59;
		int headIconWidth = rm.getImageWidth(resid);
		int headIconHeight = rm.getImageHeight(resid);

		if (playerInLocation == null) {
			playerInLocation = new int[4];
		}
		playerInLocation[0] = playerInLocation[1] = playerInLocation[2] = playerInLocation[3] = 0;
		MsgPlayerData data;
		// playerInLocation marks which local positions were drawn, so the loop after it can fill
		// the rest with empty frames.
		if (m_eGameState == 0) {			
			int seatIdx = 0;
			for (int i = size - 1; i >= 0; i--) {
				data = msgPlayerDataList.elementAt(i);
				if (data.nState == 5) {
					continue;
				}

				seatIdx = 0;
				if (data != myPlayerData) {
					seatIdx = SeatToLocal(data.nSeat);
					if (seatIdx != 0) {
						int xy[] = getPlayerInfoReadyXY(seatIdx);
						paintPlayerInfoReady(g, xy[0], xy[1], data);
					}
				} else {
					int paintX = Platform.screenWidth / 2;
					int paintY = Config.Game_SelfHead_Y;
					int headframeid = 62;
					if(data.isVip()){
						headframeid = 60;
					}
					int scalable = getScaleNum(4);
					g.drawAtPoint(headframeid, paintX, paintY, 0, scale,
							0, -1);
					g.drawScaleImage(
							(data.nSex == 48) ? 59
									: 58, paintX,
							paintY + Config.Game_HeadIcon_DY + scalable, 48, 0, -1);

					if (data.nState == 2 || isShowMyPrepare) {
						g.drawScaleImage(
								292,
								Platform.screenWidth / 2 + playerInfoWidth,
								paintY,
								48, 0, -1);
					}

					if (!m_IsGameStarted && (!m_IsShowEndCard || m_iEndCardCount[0] <= 0)) {						
						if(m_pGame.lobbyPlayerData.isVip()){
							g.setColor(0xffff0000);		
						}else{
							g.setColor(0xffffffff);
						}						
						g.drawString(data.szNicknameString, Platform.screenWidth / 2,
								paintY + playerInfoHeight / 2, 20);

					}
				}
				playerInLocation[seatIdx] = 1;

			}
			for (int i = 1; i < 4; i++) {
				if (playerInLocation[i] == 0) {
					int xy[] = getPlayerInfoReadyXY(i);
					paintPlayerInfoReady(g, xy[0], xy[1], null);
				}
			}
			
		} else {			
			if (size > 0) {
				resid = 56;
				int rect[] = ResManager.Instance().getRect(resid);
				int bw = rect[2] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
				int bh = rect[3] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
				
				for (int i = size - 1; i >= 0; i--) {
					data = msgPlayerDataList.elementAt(i);
					if (data.nState == 5) {
						continue;
					}

					int seatIdx = 0;
					if (data != myPlayerData) {
						seatIdx = SeatToLocal(data.nSeat);
					}					
					int paintX = GamePlayState.headFramePosition[seatIdx][0];
					int paintY = GamePlayState.headFramePosition[seatIdx][1];
					if (m_IsGameStarted && seatIdx == 0) {
						paintX = GamePlayState.headFramePosition[3][0];
						paintY = m_pHandCard.getYInParent() - playerInfoHeight / 2;
					}

					playerInLocation[seatIdx] = 1;
					int headframeid;
					// VIP and normal players use different frames. Positions 0 and 2 use one frame
					// shape and the side positions 1 and 3 another.
					if (data.isVip()) {
						if(seatIdx == 0 || seatIdx == 2){
							headframeid = 60;
						}else{
							headframeid = 61;
						}
					} else {
						if(seatIdx == 0 || seatIdx == 2){
							headframeid = 62;
						}else{
							headframeid = 63;
						}
					}
					g.drawAtPoint(headframeid, paintX, paintY, 0, scale,
							0, -1);
					int scalable = getScaleNum(4);
					g.drawScaleImage(
							(data.nSex == 48) ? 59
									: 58, paintX,
							paintY + Config.Game_HeadIcon_DY + scalable, 48, 0, -1);

					if (m_pUserRank[seatIdx] > 0) {
						g.drawScaleImage(m_pUserRank[seatIdx],
								paintX + playerInfoWidth / 2, paintY
										+ playerInfoHeight / 2,
								10,
								0, -1);
					}
					
					if (seatIdx != 0 && m_pKang[seatIdx]) {
						g.drawScaleImage(
								73,
								paintX - playerInfoWidth / 2,
								paintY
										+ playerInfoHeight / 2,
								9,
								0, -1);
					
					}
					
					// 重连中的玩家闪烁显示标志
					if (isPlayerReconnect[seatIdx]) {
						// The marker shows during half of the 32-step cycle. reconnectStep
						// advances once per reconnecting player drawn, so with two such players it
						// blinks twice as fast.
						if (reconnectStep > 15) {
							g.drawScaleImage(278, paintX - headIconWidth / 2, 
									paintY + headIconHeight / 2 - getScaleNum(7), 5, 
									0, 0xff00ff00);
						}
						reconnectStep = (reconnectStep + 1) & (32 - 1);
					}
					
					if (seatIdx == 0) {
						if (data.nState == 2 || isShowMyPrepare) {
							g.drawScaleImage(
									292,
									Config.Game_SELF_READY_X,
									paintY,
									48, 0, -1);
						}
						if (!m_IsGameStarted && (!m_IsShowEndCard || m_iEndCardCount[0] <= 0)) {
							if(m_pGame.lobbyPlayerData.isVip()){
								g.setColor(0xffff0000);		
							}else{
								g.setColor(0xffffffff);
							}	
							g.drawString(data.szNicknameString,
									Platform.screenWidth / 2,
									GamePlayState.headFramePosition[0][1] + playerInfoHeight / 2, 20);
						}
					} else {
						if (seatIdx == 1) {
							if (!m_IsGameStarted) {
								if(data.isVip()){
									g.setColor(0xffff0000);
								}else{
									g.setColor(0xffffffff);
								}
								g.drawString(m_pGame.iRoomMode == 3?"比赛玩家":data.szNicknameString, paintX + playerInfoWidth / 2, paintY
										+ playerInfoHeight / 2,
										6);
								
							}
							if (data.nState == 2) {
								g.drawScaleImage(292,
										GamePlayState.headFramePosition[1][0] - playerInfoWidth/2 -2, GamePlayState.headFramePosition[1][1],
										 34, 0, -1);
							}
						} else if (seatIdx == 3) {
							if (!m_IsGameStarted) {
								if(data.isVip()){
									g.setColor(0xffff0000);
								}else{
									g.setColor(0xffffffff);
								}
								g.drawString(m_pGame.iRoomMode == 3?"比赛玩家":data.szNicknameString, paintX - playerInfoWidth/2, paintY
										+ playerInfoHeight/2,
										 5);								
							}
							if (data.nState == 2) {
								g.drawScaleImage(292,
										GamePlayState.headFramePosition[3][0] + playerInfoWidth/2 + 2, GamePlayState.headFramePosition[3][1],
										 33, 0, -1);
								
							}
						} else {
							if (!m_IsGameStarted) {
								if (!m_IsShowEndCard || (m_iEndCardCount[2] <= 0)) {
									if(data.isVip()){
										g.setColor(0xffff0000);
									}else{
										g.setColor(0xffffffff);
									}
									g.drawString(m_pGame.iRoomMode == 3?"比赛玩家":data.szNicknameString, paintX, paintY
											+ (playerInfoHeight/2),
											 20);

								}
							} else {
								// Once the local hand is empty and the partner still holds cards,
								// the partner's hand is drawn in the hand area.
								if (m_pHandCard.getHandCardCount() == 0
										&& m_iHandCardCount[data.nSeat] > 0) {
									drawFriendCards(g, data.nSeat);
								}
							}
							if (data.nState == 2) {
								g.drawScaleImage(292,
										GamePlayState.headFramePosition[2][0] + playerInfoWidth/2 + 2, GamePlayState.headFramePosition[2][1],
										33, 0, -1);
							}
						}
						
						// Hand-count badge: left of the side heads, and to the left of the frame
						// with extra room for the top head.
						if(m_pCardCount[seatIdx] > 0) {
							int paintHint;
							int paintY_Hint;
							
							if (seatIdx == 1 || seatIdx == 3) {
								paintHint = paintX - playerInfoWidth/2;
								paintY_Hint = paintY + playerInfoHeight/2;
							}else{
								paintHint = paintX - bw
										- playerInfoWidth/2 - ResManager.Instance().getImageWidth(86) * 2;
								paintY_Hint = paintY + playerInfoHeight/2 - bh;
							}
							

							g.drawScaleImage(
									56,
									paintHint,
									paintY_Hint,
									5, 0,
									-1);
							
							DrawUtil.drawNumber(g,
									ImageName.handPokeCountNumber,
									m_pCardCount[seatIdx] ,
									paintHint + bw + 2,
									paintY_Hint + bh,
									9,
									false, true);							
						}						
					}
				}
			}

			for (int i = 0; i < 4; i++) {
				if (playerInLocation[i] == 0) {
					int paintX = GamePlayState.headFramePosition[i][0];
					int paintY = GamePlayState.headFramePosition[i][1];
					if (m_IsGameStarted && i == 0) {
						paintX = GamePlayState.headFramePosition[3][0];
						paintY = m_pHandCard.getYInParent() - playerInfoHeight / 2;
					}
					g.drawAtPoint(
							 ((i == 0 || i == 2) ? 62
									: 63),
							paintX, paintY, 0, scale,
							0, -1);					
				}
			}

		}

	}

	/**
	 * Ready-panel top-left corner for positions 1 to 3, from fixed fractions of the screen. For
	 * example, on 960×640, position 1 has x = 960 - 180 - width/2 and y = 220. Position 0 and
	 * unknown values return (0, 0).
	 */
	private int[] getPlayerInfoReadyXY(int paintLocation) {
		int[] pos = new int[2];
		
		switch (paintLocation) {
		case 1:
			pos[0] = Platform.screenWidth - Platform.screenWidth * 90 / 480
					- mPlayerInfoWidth / 2;
			pos[1] = Platform.screenHeight * 110 / 320;
			break;
		case 2:
			pos[0] = (Platform.screenWidth - mPlayerInfoWidth) / 2;
			pos[1] = Config.Game_OppositeHead_Y;
			break;
		case 3:
			pos[0] = Platform.screenWidth * 90 / 480 - mPlayerInfoWidth / 2;
			pos[1] = Platform.screenHeight * 110 / 320;
			break;
		default:
			break;
		}

		return pos;
	}

	private void paintPlayerInfoReady(CGraphics g, int paintX, int paintY,
			MsgPlayerData data) {

		// Draws a waiting-room panel with frame, portrait, name, score and rates. Passing null
		// draws an empty seat. Rates are percentages of wins plus losses plus escapes; the total
		// is raised to 1 when zero to avoid division by zero. For example, 30 wins and 10 losses
		// gives 75%.
		int inX = paintX;
		int inY = paintY;
		int inWidth = mPlayerInfoWidth;
		int inheight = Platform.screenHeight * 270 / Platform.Config_Height;
		int headframeid;
		
		DrawUtil.drawRookieFrameInner(g, inX, inY, inWidth, inheight);
		headframeid = 66;
		if(data != null) {
			if(data.isVip())
				headframeid = 67;
		}
		g.drawAtPoint(headframeid, inX + inWidth / 2, inY
				+ (int)(88 * Platform.globalVScale), 0, scale, 0, -1);

		if (data != null) {

			g.drawScaleImage((data.nSex == 48)? 64:65, inX
					+ inWidth / 2, inY + (int)(86 * Platform.globalVScale),
					48, 0, -1);

			int fontColor = 0xffffffff;
			boolean isVip = data.isVip();
			if (isVip) {
				fontColor = 0xffff0000;
			}

			g.setColor(fontColor);
			int d_y = inY
					+ (Platform.screenHeight < 320 ? 75
							: Platform.screenHeight * 155 / Platform.Config_Height);

			g.drawString(m_pGame.iRoomMode == 3?"比赛玩家":data.szNicknameString, inX + inWidth / 2, d_y,
					20);
			g.setColor(0xffffffff);	
			d_y += g.getFont().getFontHeight()
					+ (Platform.screenHeight < 320 ? 1 : getScaleNum(6));			
			g.drawString(
					String.format("积分:%1$d", data.nGameScore),
					inX + Platform.screenWidth * 20 / Platform.Config_Width,d_y,5);
			
			d_y += g.getFont().getFontHeight()
					+ (Platform.screenHeight < 320 ? 1 : getScaleNum(6));
			
			int gameNum = 99;
			int lostNum = 0;
			int escape = 0;
			
			// Without this player's info, the shown numbers stay 99 wins and no losses, which
			// displays 100%.
			if(GamePlayState.myPlayerInfo != null){
				gameNum = data.nWin;
				lostNum = data.nLose;
				escape = data.nEscape;
			}

			int number = gameNum + lostNum + escape;
			if (number == 0)	number = 1;
			String str;
			if(Platform.screenHeight < 320){
				str = String.format("胜率:%1$d%%",  (gameNum * 100 / number)
						);
			}else{
				str = String.format("胜率:%1$d%% "+ "逃率:%2$d%%", 
						(gameNum * 100 / number),
						 (escape * 100 / number)
						);
			}	
			g.drawString(str, inX + Platform.screenWidth * 20 / Platform.Config_Width,d_y,5);
			
			if (data.nState == 2) {
				int space1 = Platform.screenWidth * 20 / Platform.Config_Width;
				int space2 = Platform.screenHeight * 88 / Platform.Config_Height;
				g.drawAtPoint(292, inX + inWidth - space1, inY + space2, 
						0, scale, 0, -1);
			}

		}
	}

	private int getScaleNum(int num) {
		// Integer scaling by the platform ratio, rounded down. For example, 7 with 3/2 gives 10.
		return (num * Platform.scaleNumerator) / (Platform.scaleDenominator);
	}

	private void drawFriendCards(CGraphics g, final int playerSeatIdx) {
		// Draws a seat's hand, greyed, centred in the hand area with the same spacing rule as the
		// end cards. It stops at the first card with no image key.
		int count = m_iHandCardCount[playerSeatIdx];
		if (count == 0) {
			return;
		}

		int allocWidth, virtualWidth;
		int i, cardKey, l;
		int y = (Config.Game_Card_Y - m_pHandCard.cardHeight / 2);
		// 确定牌间隔
		if (count != 1) {
			allocWidth = (Platform.screenWidth - m_pHandCard.cardWidth)
					/ (count - 1);
			if (allocWidth > m_pHandCard.MAX_MARGIN) {
				allocWidth = m_pHandCard.MAX_MARGIN;
			}
			virtualWidth = m_pHandCard.cardWidth + (count - 1) * allocWidth;
			l = (Platform.screenWidth - virtualWidth) / 2;
			for (i = 0; i < count; i++) {

				cardKey = ImageName.getCardKey(m_iHandCard[playerSeatIdx][i]);
				if (cardKey < 0) {
					return;
				}

				g.drawInRect(l, y, m_pHandCard.cardWidth,
						m_pHandCard.cardHeight, cardKey, 0, 0xff888888);

				l += allocWidth;
			}
		} else {
			cardKey = ImageName.getCardKey(m_iHandCard[playerSeatIdx][0]);
			if (cardKey < 0) {
				return;
			}

			g.drawInRect((Platform.screenWidth - m_pHandCard.cardWidth) / 2, y,
					m_pHandCard.cardWidth, m_pHandCard.cardHeight, cardKey, 0,
					0xff888888);
		}
	}

	private void paintScoreAnimation(CGraphics g) {

		int offsetY = showScoreAnimStep / 2;		
		int seatIdx = GetMySeatNo();
		if (seatIdx < 0) {
			seatIdx = 0;
		}
		
		for (int i = 0; i < 4; i++) {
			// 各显示位置的对齐方式
			int anchor;
			if (i == 0)
				anchor = 24;
			else if (i == 1)
				anchor = 34;
			else if (i == 2)
				anchor = 20;
			else
				anchor = 33;

			// 正分与非正分使用不同的数字图片
			int[] numberImages;
			if (m_iEndPoint[seatIdx] > 0) {
				numberImages = ImageName.commonNumbers;
			} else {	
				numberImages = ImageName.handPokeCountNumber;
			}
			
			g.drawScaleImage(
					258,
					GamePlayState.smallCardPosition[i][0] - Platform.screenWidth * 40 / Platform.Config_Width,
					GamePlayState.smallCardPosition[i][1] - offsetY + Platform.scaleNumerator * 1
							/ Platform.scaleDenominator, anchor,
					0, -1);
		
			DrawUtil.drawNumber(g, numberImages, (int) m_iEndPoint[seatIdx], GamePlayState.smallCardPosition[i][0]
					+ Platform.screenWidth * 20 / Platform.Config_Width, GamePlayState.smallCardPosition[i][1]
							- offsetY, anchor, true, false);
			
			seatIdx = (seatIdx + 1) % 4;		
		}
	}

	
    private void notifyUnreadyPlayer(){
	    // Counts entries not in state 5 and entries not in state 2. With exactly four of the first
	    // kind and one of the second, the start clock runs at that player's local position. Any
	    // other mix stops it. For example, four seated and three ready puts the clock on the one
	    // still waiting.
	    int size=msgPlayerDataList.size();
	    int seat = 0;
	    int unRedayCount=0;
	    int readyCount = 0;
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
						x -= ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW) / 2;
						y += passH / 2;
					} else if (relativeSeat == 1) {
						int smallcardsW = ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW);
						x = x - smallcardsW + passW / 2;
					} else if (relativeSeat == 2) {
						x -= ((tempCardCount[relativeSeat] - 1) * outcard_margin + smallcardW) / 2;
						y = GamePlayState.smallCardPosition[2][1] - passH / 2;
					} else if (relativeSeat == 3) {
						x -= passW / 2;
					}

					int cardsize = tempCardCount[data.nSeat];

					if (isShowLastTurnCard) {

						// The previous round is drawn as overlapping small cards: only a strip of
						// the gap plus six scaled pixels of each card is shown, and the last card
						// is drawn in full.
						for (int k = 0; k < cardsize; k++) 
						{
							int cardId = ImageName.getSmallCardKey(m_iLastCard[data.nSeat][k]);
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
						// Current plays are TMoveCard objects, so they are painted and then
						// advanced one animation step each frame.
						for (int k = 0; k < cardsize; k++) {
								m_iOutCard[data.nSeat][k].paint(g);
								m_iOutCard[data.nSeat][k].update();
						}

					}

				} 
				else 
				{

					if (passAnimation[data.nSeat] > 0)// 桌面显示“过”
					{
						if (relativeSeat == 0) {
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

		
		// The scroll panel sees only the first touch, before the screen's own components get the
		// event.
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
		// Sends the release only if trust was on. It always clears the local flag, the local
		// overlay and the timeout counter.
		if (m_pGame.m_bTrust)
			sendUnTrustState();
		m_pGame.m_bTrust = false;
		isShowTrust[0] = false;
		m_iOutTimeCount = 0;
	}
	
	
	
	public void OnPacketFromServer(short nXYID, byte[] lpszPacket, int nSize)
	{
		// Any packet proves the link is alive, so the stall flag is cleared first. Ids 1 to 1023
		// go to the framework handlers; the rest go to the game handlers by id, and unknown ids
		// are ignored.
		isTimerEnded = false;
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
		// A set IsExceedEndCard flag is kept until a game-end or leave path resets it. If the
		// end-card target was passed and no dialog is shown, a congratulation naming the winning
		// pair is built. For the last level index, 14, the "continue" line is left out.
		bis.attach(lpszPacket, nSize);
		MsgEndGameEx mege=new MsgEndGameEx();
		try {
			mege.read(bis);
		} catch (Exception e) {
			e.printStackTrace();
		}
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
			if(mege.m_iEndPeople == 0&&mege.m_bPassA == 0){
				TData.onTalkingDataEvent("过10", null,null);
			}
		}
	}

	private void OnMsgGAMECONGIGEX(byte[] lpszPacket, int nSize) {
		// Stores the single-mode flag, the end-card index and the prize from the extended
		// configuration; these drive exit warnings and end messages.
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
		// Only a close aimed at this player's seat matters. It shows a ten-second notice and
		// stands up without the user-request bookkeeping.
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
		// Players in state 5 only get the progress bar hidden. Others see the Start button, or are
		// started at once if auto-prepare is on or a ready request was already waiting.
		if(GetMyState() != 5){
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
		// Status 1: the table is not configured yet, so Start shows or the ready request is held.
		// Status 2: a non-owner in phase 0 must hold 100 times the chosen base point to accept,
		// otherwise they stand up. For example, base point 50 needs 5000. Status 0 sends the
		// default configuration (0, 0, 6).
		MsgPlayerConfig lpMsg = new MsgPlayerConfig();
		bis.attach(lpszPacket, nSize);
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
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
					if (myPlayerData.getPlayTypeScore() < lpMsg.m_iBasePoint[lpMsg.m_iBasePointIndex] * 100l)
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
			sendPlayerConfig(0,0,6);
		}
	
	}

	// 解析以 "/数字a" 结尾的文本中的动画编号，没有则返回-1
	private int getAnimationFromText(String text)
	{
		// Reads the number between the last '/' and a trailing 'a'. "/07a" and "x/12a" give 7 and
		// 12. "/a", "7a" and "x7a" give -1, because the scan meets the start or a non-digit before
		// any '/' with digits. Text must be non-empty.
		int result = -1;
		int textLength = text.length();
		if (text.charAt(textLength-1) == 'a')
		{
			for (int i=textLength-2; i>=0; i--)
			{
				char ch = text.charAt(i);
				if (ch == '/')
				{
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
		// Framework ids 1 to 13, 15 and 16 each have a handler; any other id is only logged.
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

		notifyUnreadyPlayer();
	}

    private void ON_FWXY_PLAYERLEAVE(byte[] lpszPacket, int nSize) {
    	// If this player left, either a table change finishes (table cleared and UI reset) or the
    	// screen exits and the saved room is forgotten. If another player left, their entry and
    	// trust animation are removed. Leaving a seated player resets levels, phase and that
    	// seat's points. Every path then restarts timer 8 for one second.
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
                    if(player_data.nState != 5) {
            			for( int k = 0; k < 4; k++ )
            				m_iGameLevel[k] = 2;
            			
                    	m_eGameState = 0;
                        
                    	IsExceedEndCard = false;
                    	m_iEndPoint[player_data.nSeat] = 0;
                    	m_iTotalPoint[player_data.nSeat] = 0;
                    }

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

        startClock(0, 8, 1);//启动1秒钟时钟
    }

    private void ON_FWXY_PLAYERENTER(byte[] lpszPacket, int nSize) {
    	// Only in phase 0: refreshes the start clock for the player not yet ready and restarts
    	// timer 8.
    	MsgPlayerEnter lpPacket = new MsgPlayerEnter();
        bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		byte result = lpPacket.IsContinue;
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
    
    public void updateUserInfo(RptAttUpdate rap){
        // Copies charm and contribution into every entry whose area and number ids match.
        for (int i = msgPlayerDataList.size() - 1; 0 <= i ; i--) {
            MsgPlayerData cur = msgPlayerDataList.elementAt(i);
            if(cur.nBrandID==rap.areaid && cur.nNumberID==rap.numid){
            	cur.nCharm = rap.charm;
            	cur.nContribution = rap.contribution;
            }
        }
    }

    private void ON_FWXY_PLAYERDATAEX(byte[] lpszPacket, int nSize) {
        // Updates only the play state of a player already in the list.
        MsgPlayerDataEx lpPacket = new MsgPlayerDataEx();
        bis.attach(lpszPacket, nSize);
		try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        //更新状态
        MsgPlayerData mpd = getPlayerData(lpPacket.nBrandID, lpPacket.nNumberID);
        if(mpd!=null)
        	mpd.nState = lpPacket.nPlayState;
    }

    private void ON_FWXY_PLAYERDATA(byte[] lpszPacket, int nSize) {
        // For this player it replaces myPlayerData, keeps a lobby VIP id when the packet has none,
        // sets the table text in phase 0, and saves the profile stats. Other players' records are
        // dropped until this player's own record has been listed. Then the record is added or
        // replaced, and its reconnect flag cleared.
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

            if(AlienData.isLaunchFromAlien) {
           	 isVipForAlienData = lpPacket.nVipID != 0;
           	 
           	 //本次数据中没有VIP时，沿用大厅数据中的VIP
           	if(m_pGame.lobbyPlayerData.nVipid != 0 && lpPacket.nVipID==0) {
       			lpPacket.nVipID = m_pGame.lobbyPlayerData.nVipid;
           	}
           }
            if( m_eGameState == 0 ){ //处于等待状态时才更新当前位置信息
            	if( m_pGame.iRoomSelected >= 0 && m_pGame.gameRoomList != null && 
            			m_pGame.iRoomSelected < m_pGame.gameRoomList.size() ){
            		TreeNode curRootNode = m_pGame.gameRoomList.get( m_pGame.iRoomSelected );//一级游戏树菜单
                	mRankType = getTreeNodemRankType(curRootNode);
                	String key = PlayerInfo.getKey(GamePlayState.myPlayerInfo.m_brandid, GamePlayState.myPlayerInfo.m_numid);
        			PlayerInfo myinfo = GamePlayState.allPlayerInfo.get(key);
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
		if(local >= 0 && local < 4) {
			isPlayerReconnect[local] = false;//该玩家重新连接上，将对应玩家断线重连标志设置为false
		}
    }
    
    /**根据字符串而定*/
    private int getTreeNodemRankType(TreeNode curRootNode) {
		// Looks for "RankType=N" among ";"-separated pairs. For example, "Mode=2;RankType=1" gives
		// 1. A string with no ';' gives 0 even when it holds RankType. A non-numeric value makes
		// Integer.valueOf throw.
		int result = 0;
		if (curRootNode == null) {
			return result;
		}

		String roommodestr = curRootNode.roommoderule;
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
        // Replaces the shared item record with each new packet.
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
        // Only disconnect notices are used: the text before the marker must equal a listed
        // nickname, and that position starts blinking. A marker at the very start (index 0) is
        // ignored, since no name precedes it.
        MsgMessageBox lpPacket = new MsgMessageBox();
        bis.attach(lpszPacket, nSize);
        try {
			lpPacket.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
        // 断线重连消息提示，其它无关紧要的不处理
        String s = Define.getString(lpPacket.szText);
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

        if (MsgUpdateContribution.sizeof() == nSize) {
            bis.attach(lpszPacket, nSize);
            MsgUpdateContribution lpMsg = new MsgUpdateContribution();
            try {
    			lpMsg.read(bis);
    		} catch (BiosException e) {
    			e.printStackTrace();
    		}

            CGameRule.ByteToCard(lpMsg.m_iContributionCard, m_iOutCard[lpMsg.m_iSeat][0]);
            m_iOutCardCount[lpMsg.m_iSeat] = 1;

            arrangeOutCardPosition(lpMsg.m_iSeat, 1, true);
            m_eContributionState[lpMsg.m_iSeat] = 0;
            m_iContributionCardIndex[lpMsg.m_iSeat] = -1;
            if( lpMsg.m_iSeat == GetMySeatNo() ) m_pHandCard.activeAllCards();
        }
    }

    private int OnMsgStartContribution(byte[] lpszPacket, int nSize) {

        if (MsgStartContribution.sizeof() == nSize) {

        	// Clearing runs before the new state is read, so stale played cards and clocks from
        	// the last game are gone first.
        	hideEndCards();//开始之前关闭上局的结束面板
        	MsgStartContribution lpMsg = new MsgStartContribution();
            bis.attach(lpszPacket, nSize);
            try {
    			lpMsg.read(bis);
    		} catch (BiosException e) {
    			e.printStackTrace();
    		}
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
                m_eContributionStateEx[i] = lpMsg.m_eContributionState[i];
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

            // One seat with state 3 suppresses the contribution countdown for everyone. Otherwise
            // a player who must act while in trust gets the trust length instead.
            boolean bNeedClock = true;//有人抗贡时不启动上贡倒计时
            for (int i = 0; i < 4; i++) {
                if (m_eContributionState[i] == 3) {
                	bNeedClock = false;
                }
            }
            if (bNeedClock)
            {
            	if( m_eContributionState[GetMySeatNo()] != 0 ){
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

	private void OnMsgGameEnd(byte[] lpszPacket, int nSize) {
		// Takes levels, end hands, badges and points from the end packet. It then shows either the
		// end panel or the score animation, and prepares Start or auto-starts. A size mismatch is
		// only logged; decoding still runs.
		int i;
		MsgEndGame msgEndGame = new MsgEndGame();

		if (MsgEndGame.sizeof() != nSize)
			System.out.println("MsgEndGame msg size error!" + nSize + " != "	+ MsgEndGame.sizeof());

		bis.attach(lpszPacket, nSize);
		try {
			msgEndGame.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}

		ClearUI_GameEnd();
		isTimerEnded = false;
		System.arraycopy(msgEndGame.m_iGameLevel, 0, this.m_iGameLevel, 0, 4);

		// Levels outside 2..14 are reset to 2 so the level images and checks below stay in range.
		if (this.m_iGameLevel[0] < 2 || this.m_iGameLevel[0] > 14)
			this.m_iGameLevel[0] = 2;
		if (this.m_iGameLevel[1] < 2 || this.m_iGameLevel[1] > 14)
			this.m_iGameLevel[1] = 2;
		if (this.m_iGameLevel[2] < 2 || this.m_iGameLevel[2] > 14)
			this.m_iGameLevel[2] = 2;
		if (this.m_iGameLevel[3] < 2 || this.m_iGameLevel[3] > 14) {
			this.m_iGameLevel[3] = 2;
		}

		this.currentMaker = -1;
		int ii = 0;
		for (i = 0; i < 4; i++) {
			int seat = SeatToLocal(i);

			// m_iHandCard
			m_iHandCardCount[i] = msgEndGame.m_iHandCardCount[i];
			CGameRule.ByteToCard(msgEndGame.m_iHandCard[i], m_iHandCard[i], m_iHandCardCount[i]);
			CGameRule.ByteToCard(msgEndGame.m_iHandCard[i], m_iEndCard[seat], m_iHandCardCount[i]);
			this.m_iEndCardCount[seat] = m_iHandCardCount[i];
			this.m_iOutCardCount[i] = 0;
			this.passAnimation[i] = 0L;

			// Logic state 5 gives image 71 and records the partner names (seat ± 2); state 8 gives
			// 74; any other state clears the badge.
			if (this.m_eLogicState[i] == 5) {
				this.currentMaker = i;
				ii = (i >= 2) ? i - 2 : i + 2;
				this.showIndexName = msgEndGame.m_cUserNameString[i] + ","
						+ msgEndGame.m_cUserNameString[ii];
				this.m_pUserRank[SeatToLocal(i)] = 71;
			} else if (this.m_eLogicState[i] == 8) {
				this.m_pUserRank[SeatToLocal(i)] = 74;
			} else {
				this.m_pUserRank[SeatToLocal(i)] = -1;
			}
		}

		for (i = 0; i < 4; i++) {
			this.m_iEndPoint[i] = msgEndGame.m_iEndPoint[i];
			this.m_iTotalPoint[i] = msgEndGame.m_iTotalPoint[i];
		}

		if (msgEndGame.m_iEndPoint[GetMySeatNo()] > 0L)
			PlaySound.playEffect(R.raw.sndwin);
		else {
			PlaySound.playEffect(R.raw.sndlost);
		}
		showEndCards();

		boolean isShowEndUI = false;
		boolean isChangeRoom = false;

		// End models 1 and 2 with a named seat: trust and badges are cleared and that seat's
		// points zeroed. The end panel appears unless this player is that seat and some points
		// changed, in which case isChangeRoom skips it.
		if (((msgEndGame.m_eEndModel == 1) || (msgEndGame.m_eEndModel == 2))&& (msgEndGame.m_iEndPeople != -1)) {
			this.isShowTrust[0] = false;
			this.isShowTrust[1] = false;
			this.isShowTrust[2] = false;
			this.isShowTrust[3] = false;

			this.m_pGame.m_bTrust = false;
			this.IsExceedEndCard = false;

			hideEndCards();
			int iFleetPeople = -1;

			if ((msgEndGame.m_iEndPoint[0] != 0L)
					|| (msgEndGame.m_iEndPoint[1] != 0L)
					|| (msgEndGame.m_iEndPoint[2] != 0L)
					|| (msgEndGame.m_iEndPoint[3] != 0L)) {
				iFleetPeople = msgEndGame.m_iEndPeople;
			}

			if (iFleetPeople == GetMySeatNo()) {
				isChangeRoom = true;
			}

			this.currentMaker = -1;
			for (i = 0; i < 4; i++) {
				this.m_pUserRank[i] = -1;
			}

			this.m_iEndPoint[msgEndGame.m_iEndPeople] = 0L;
			this.m_iTotalPoint[msgEndGame.m_iEndPeople] = 0L;

			if ((!isShowEndUI) && (!isChangeRoom)) {
				isShowEndUI = true;
				this.m_pEndUI.ShowEndUI(msgEndGame.m_cUserNameString,msgEndGame.m_iEndPoint, msgEndGame.m_iTotalPoint,msgEndGame.m_eLogicState, iFleetPeople, GetMySeatNo());
			}

		}

		// A passed-A result shows a ten-second congratulation once per game and the end panel,
		// unless one was already shown.
		if (msgEndGame.m_bPassA != 0) {
			int iWinPeople = 0;
			for (i = 1; i < 4; i++) {
				if (this.m_iEndPoint[i] > this.m_iEndPoint[iWinPeople]) {
					iWinPeople = i;
					break;
				}
			}

			if (!this.isShowEndDialog) {
				this.isShowEndDialog = true;
				MsgBox box = new MsgBox();
				box.m_szTextString = ("恭喜玩家" + msgEndGame.m_cUserNameString[iWinPeople] + ","+ msgEndGame.m_cUserNameString[((iWinPeople + 2 + 4) % 4)]+ " 过A成功。");

				box.m_delay = 10;
				box.m_type = 0;
				this.m_pGame.showMsgBox(box);
			}

			if (!isShowEndUI) {
				isShowEndUI = true;
				this.m_pEndUI.ShowEndUI(msgEndGame.m_cUserNameString,msgEndGame.m_iEndPoint, msgEndGame.m_iTotalPoint,msgEndGame.m_eLogicState, -1, GetMySeatNo());
			}

			if (iWinPeople == 0) {
				TData.onTalkingDataEvent("过A", null, null);
			}
		}

		for (i = 0; i < 4; i++) {
			this.m_iLastCardCount[i] = 0;
			this.m_iOutCardCount[i] = 0;
			this.m_pCardCount[i] = 0;
			this.m_iHandCardCount[i] = 0;
		}

		this.m_pHandCard.setCards(null, 0);

		this.m_eGameState = msgEndGame.m_eGameState;
		this.m_bFinish = msgEndGame.m_bFinish;

		if ((GetMyState() != 5) && (!isChangeRoom)) {
			// Start uses one image pair when the first two levels are both 2 and another pair
			// otherwise.
			if ((this.m_iGameLevel[0] == 2) && (this.m_iGameLevel[1] == 2))
				this.m_pButtonStart.setImage(39, 40);
			else {
				this.m_pButtonStart.setImage(28, 29);
			}
			if (GamePlayState.isAutoPrepare) {
				OnButtonStart(true);
			} else {
				this.m_pButtonStart.setFocusable(true);
				showButtonStart2();
			}

			this.m_pGame.hideProgressBar();
		}

		if ((!isShowEndUI) && (!isChangeRoom)) {
			this.showScoreAnimStep = 40;
			initTvEnventComponent();
		}
	}

	private void OnMsgUpdateGame(byte[] lpszPacket, int nSize) {
		// Handles each turn update. It checks the size, kills clocks and hides the turn buttons,
		// then copies hands, plays and logic states. It starts a new round when the leader has the
		// turn, resyncs the local hand, re-enables buttons and hints for the local turn, starts
		// the right clock, and plays the card sound.
		int i;
		
		if (nSize != MsgOutCard.sizeof()) {
			return;
		}
        bis.attach(lpszPacket, nSize);
        
        KillClock(5);
        KillClock(6);
        KillClock(4);
        KillClock(9);
        
        this.isAutoPickCard = false;
        this.m_pButtonOutCard.setVisiable(false);
        this.m_pButtonTip.setVisiable(false);
        this.m_pButtonPass.setVisiable(false);

        MsgOutCard msgOutCard = new MsgOutCard();
        try {
        	msgOutCard.read(bis);
        } catch (BiosException e) {
        	e.printStackTrace();
        }
        
        // A seat that had the turn but has no cards in this packet is shown as having passed.
        if ((this.m_iOutCardPeople != -1)&& (msgOutCard.m_iOutCardCount[this.m_iOutCardPeople] == 0)) {
            showPassAnim(this.m_iOutCardPeople);
        }

        this.m_iFirstOutCardPeople = msgOutCard.m_iFirstOutCardPeople;
        this.m_iOutCardPeople = msgOutCard.m_iOutCardPeople;
        if (this.m_iOutCardPeople != -1) {
            hidePassAnim(this.m_iOutCardPeople);
        }
        
        // When the leader has the turn again, the finished round is copied into the last-round
        // arrays and every pass marker is cleared.
        if (this.m_iFirstOutCardPeople == this.m_iOutCardPeople) {
            for (i = 0; i < 4; i++) {
            	for (int j = 0; j < 27; j++) {
            		TCARD.copy(this.m_iLastCard[i][j],this.m_iOutCard[i][j]);
            	}
                
                this.m_iLastCardCount[i] = this.m_iOutCardCount[i];
                hidePassAnim(i);
            }
        }


        // While all four hands still hold 27 cards, the first leader's parity decides which team
        // gets the badge.
        if ((this.currentMaker == -1) && (msgOutCard.m_iFirstOutCardPeople >= 0)) {
            boolean isGameStart = true;
            for (i = 0; i < 4; i++) {
                if (msgOutCard.m_iHandCardCount[i] < 27) {
                    isGameStart = false;
                    break;
                }
            }

            if (isGameStart) {
                if ((msgOutCard.m_iFirstOutCardPeople & 0x1) == (myPlayerData.nSeat & 0x1)) {
                    this.currentMaker = myPlayerData.nSeat;
                } else
                    this.currentMaker = ((myPlayerData.nSeat + 1 + 4) % 4);
            }
        }


        for (i = 0; i < 4; i++) {
            this.m_iHandCardCount[i] = msgOutCard.m_iHandCardCount[i];
            CGameRule.ByteToCard(msgOutCard.m_iHandCard[i], this.m_iHandCard[i], this.m_iHandCardCount[i]);

            // Only cards newly appearing at a seat start the fly-in animation, so cards already on
            // the table do not replay it.
            if ((this.m_iOutCardCount[i] <= 0) && (msgOutCard.m_iOutCardCount[i] > 0)) {
            	arrangeOutCardPosition(i,msgOutCard.m_iOutCardCount[i], true);
            }

            this.m_iOutCardCount[i] = msgOutCard.m_iOutCardCount[i];
            CGameRule.ByteToCard(msgOutCard.m_iOutCard[i], this.m_iOutCard[i], this.m_iOutCardCount[i]);

            this.m_eLogicState[i] = msgOutCard.m_eLogicState[i];
            this.m_pCardCount[SeatToLocal(i)] = this.m_iHandCardCount[i];
        }

        boolean bResetUserRank = false;
        for (i = 0; i < 4; i++) {
            if (this.m_eLogicState[i] == 5) {
                bResetUserRank = true;
                break;
            }
        }

        if (bResetUserRank) {
            for (i = 0; i < 4; i++)
                if (this.m_eLogicState[i] == 5) {
                    int localseat = SeatToLocal(i);
                    this.m_pUserRank[localseat] = 71;
                } else if (this.m_eLogicState[i] == 8)
                    this.m_pUserRank[SeatToLocal(i)] = 74;
                else {
                    this.m_pUserRank[SeatToLocal(i)] = -1;
                }
        }

        m_iBaseCardCount = msgOutCard.m_iBaseCardCount;
        CGameRule.ByteToCard(msgOutCard.m_iBaseCard, m_iBaseCard,m_iBaseCardCount);

        // A leader has nothing to beat, so the base play is cleared even if the packet carried
        // one.
        if (this.m_iOutCardPeople == this.m_iFirstOutCardPeople) {
            for (i = 0; i < 27; i++) {
                this.m_iBaseCard[i].clear();
            }

            m_iBaseCardCount = 0;
        }

        int MySeatNo = GetMySeatNo();
        // The hand is reloaded only when the server has cards for this seat and the count differs,
        // or a relink forced a refresh. The stored sort mode is then reapplied.
        if ((this.m_iHandCardCount[MySeatNo] > 0)
                && (msgOutCard.m_iHandCard[MySeatNo][0] != 0)
                && ((this.m_pHandCard.getHandCardCount() != this.m_iHandCardCount[MySeatNo]) || (this._enforceRefreshPokeTime > 0))) {
            if (this._enforceRefreshPokeTime > 0) {
                this._enforceRefreshPokeTime--;
            }

            this.m_pHandCard.setCards(this.m_iHandCard[MySeatNo],this.m_iHandCardCount[MySeatNo]);
            this.m_pHandCard.setPhysicalCardCount(0);

            if (this.m_eOrderModel == 0)
            	CGameRule.SortCardBySize(this.m_pHandCard.getCards(),this.m_pHandCard.getHandCardCount());
            else if (this.m_eOrderModel == 2)
            	CGameRule.SortCardByColor(this.m_pHandCard.getCards(),this.m_pHandCard.getHandCardCount());
            else if (this.m_eOrderModel == 1) {
            	CGameRule.SortCardByCount(this.m_pHandCard.getCards(),this.m_pHandCard.getHandCardCount());
            }
        }

        if ((MySeatNo == this.m_iOutCardPeople) && (GetMyState() != 5)&& (this.m_eLogicState[MySeatNo] == 3)) {
            int iTempCardCount = this.m_pHandCard.getChoosedCards(this.iTempCard);

            if (this.m_iOutCardPeople == this.m_iFirstOutCardPeople) {
                this.m_pButtonTip.setVisiable(true);
                this.m_pButtonOutCard.setVisiable(true);
                this.m_pButtonPass.setVisiable(false);
                this.m_pButtonPass.setFocusable(false);

                if (iTempCardCount == 0) {
                    this.m_pButtonOutCard.setFocusable(false);
                } else{
                	this.m_pButtonOutCard.setFocusable(CGameRule.GetCardModel(this.iTempCard,iTempCardCount, this.iTempCard1, 0,this.iTempMaxIndex) != 0);
                }
            } else {
                this.m_pButtonTip.setVisiable(true);
                this.m_pButtonOutCard.setVisiable(true);
                this.m_pButtonPass.setVisiable(true);
                this.m_pButtonPass.setFocusable(true);

                if (iTempCardCount == 0){
                	this.m_pButtonOutCard.setFocusable(false);
                } else
                    this.m_pButtonOutCard.setFocusable(CGameRule.CanOutCard(this.iTempCard, iTempCardCount, this.m_iBaseCard, m_iBaseCardCount));
            }
            
            // When following, hints are built at once; if none exist and the hand has focus, focus
            // moves to Pass.
            clearHintCards();
            if (this.m_iOutCardPeople != this.m_iFirstOutCardPeople && m_iBaseCardCount > 0) {
                pickHintCards(false);
                this._hintIndex = 0;
                if ((this._hintCards.size() == 0) && (this.m_pHandCard.isSelected())) {
                	TVEventManager.UnSelectAll();
                	TVEventManager.SelectComponent(this.m_pButtonPass);
                }
            }
        } 
        if ((this.m_iOutCardPeople >= 0)&& (this.m_eLogicState[this.m_iOutCardPeople] == 3)) {
            this.isNotEnoughCardInHand = false;

            if (this.m_iOutCardPeople == MySeatNo) {
                if (this.m_pGame.m_bTrust) {//托管
                	startClock(SeatToLocal(this.m_iOutCardPeople), 5,this.m_cGameConfig.m_cfTimeTrust);
                } else if (this.m_iOutCardPeople == this.m_iFirstOutCardPeople){//出牌者为基准者
                	startClock(SeatToLocal(this.m_iOutCardPeople),5,this.m_cGameConfig.m_cfTimeOutCard);
                } else if (this.m_pHandCard.getHandCardCount() < 4) {//手中不足四张
                    if (this.m_iBaseCardCount <= this.m_pHandCard.getHandCardCount()) {
                        boolean isAllCNZ = true;

                        for (i = 0; i < this.m_iBaseCardCount; i++) {
                            if (this.m_iBaseCard[i].Num != 16) {
                                isAllCNZ = false;
                                break;
                            }
                        }

                        if (isAllCNZ) {
                            this.isNotEnoughCardInHand = true;
                            startClock(SeatToLocal(this.m_iOutCardPeople),5, 2);
                        } else{
                        	startClock(SeatToLocal(this.m_iOutCardPeople), 5,this.m_cGameConfig.m_cfTimeOutCard);
                        }
                    } else {
                        this.isNotEnoughCardInHand = true;
                        startClock(SeatToLocal(this.m_iOutCardPeople), 5, 2);
                    }
                } else
                	startClock(SeatToLocal(this.m_iOutCardPeople), 5,this.m_cGameConfig.m_cfTimeOutCard);
            } else
            	startClock(SeatToLocal(this.m_iOutCardPeople), 5,this.m_cGameConfig.m_cfTimeOutCard);
        }

        MsgPlayerData iPlayer = GetPlayingPlayerBySeat(msgOutCard.m_iOutCardSeat);
        if (iPlayer != null) {
            boolean iSex = iPlayer.isMale();

            PlayCardSound(msgOutCard.m_eLastCardModel,msgOutCard.m_iLastCardIndex, iSex);
        }

        // When following with fewer than four cards and fewer than the base count, timer 9 is also
        // started for 3 seconds; OnGameTimer passes when it reaches 1.
        if ((GetMySeatNo() == this.m_iOutCardPeople)&& (GetMyState() != 5) && (this.m_eLogicState[GetMySeatNo()] == 3)) {
            if ((this.m_iOutCardPeople != this.m_iFirstOutCardPeople)&& (this.m_iHandCardCount[GetMySeatNo()] < 4)
                && (this.m_iHandCardCount[GetMySeatNo()] < this.m_iBaseCardCount)) {
            	startClock(0, 9, 3);
            }

        }
        return;
	}

	/**
	 * Clears the marker for one server seat.
	 */
	private final void hidePassAnim(int i){
		this.passAnimation[i] = 0L;
	}
	// The pass marker stays until two seconds after the current record time
	private final void showPassAnim(int i){
		this.passAnimation[i] = (this.currentRecordTime + 2000L);
	}

	
	private int OnMsgStartGame(byte[] lpszPacket, int nSize) {
		// Starts a game. It finds which card this player gave and received, rebuilds every hand
		// and state, merges the received card into the visible hand with the right end raised,
		// shows the turn buttons, and starts the first clock. Packets of the wrong size are
		// ignored.
		isShowEndDialog = false;
		if(nSize != MsgStartGame.sizeof())return 0;		
		hideEndCards();
		if (m_pEndUI != null) {
			m_pEndUI.setVisiable(false);
		}
		
		showLocationStep = 0;
		m_IsGameHasEverPlayed = true;
		bis.attach(lpszPacket, nSize);
		MsgStartGame	lpMsg=new MsgStartGame();
		try {
			lpMsg.read(bis);
		} catch (BiosException e) {
			e.printStackTrace();
		}
		
		int i;
		boolean bHaveContribution = false;//检查是否需要缴贡
		// A contribution-card byte other than 55 means this player exchanged a card.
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
			

			// Works out the card this player gave. Remove one copy of the received card from the
			// new hand, then strike each remaining new card from the old hand. The first card left
			// in the old hand is the one given. For example, old {3, 5, 9} and new {3, 9, K} with
			// K received leaves 5.
			for(i=0;i<27;i++){
				TCARD.copy(iTempHandCard1[i], m_iHandCard[myPlayerData.nSeat][i]);//缴贡前手上的牌
		
			}

				CGameRule.ByteToCard(lpMsg.m_iHandCard[GetMySeatNo()],
						iTempHandCard2, 27);
		
			
			TCARD.copy(iTempCard[1], iTempContributionCard);
			
			for(i=0;i<27;i++){//去除缴完贡牌后手上已有的贡牌
				if(iTempHandCard2[i].Color == iTempContributionCard.Color && iTempHandCard2[i].Num == iTempContributionCard.Num){
					iTempHandCard2[i].Color = 0;
					iTempHandCard2[i].Num = 0;
					iTempHandCard2[i].Choose = false;
					break;
				}
			}
				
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
		m_eGameState = lpMsg.m_eGameState;
		// Without an exchange, or for state 5, the hand is only reloaded when it does not already
		// hold 27 cards.
		if(!bHaveContribution||GetMyState()==5){ 
			if(m_pHandCard.getHandCardCount() != 27||GetMyState()==5){//上一场结束时候未同步数据,手上不足27张,重新排列手牌
				m_pHandCard.setCards(m_iHandCard[GetMySeatNo()], m_iHandCardCount[GetMySeatNo()]);
			}
			m_pButtonTrust.setFocusable(true);
			
		}
		else if (iTempCard[1].Num != 0){
			if (GetMyState()  == 5 &&  lpMsg.m_bLookCard ==0) {
				iTempCard[1].Color = 0;
				iTempCard[1].Num = 0;
				iTempCard[1].Choose = false;
			}
			// 检查一下本家手上的牌，第一次出牌，需要获得贡牌。
			if(m_eContributionStateEx[GetMySeatNo()] == 1){// 贡方获得供牌
				
				// A hand of 26 means the pre-exchange hand is still on screen, so only the
				// received card is added: at the end for the giver, at the front otherwise. The
				// card is raised after sorting.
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
				m_pHandCard.SetFirstCardUp(iTempCard[1]);				
			}		
		
		}
		for (i=0;i<4;i++)
		{
			m_eContributionStateEx[i]= 0;
		}
		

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
		// This player's trust turn uses the trust length; any other first turn uses the first-out
		// length.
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
		// Rebuilds the whole table from a reconnect snapshot. Counts are clamped by boundedCount
		// to the slots available, then the phase branch restores buttons, trust flags, badges and
		// the clock. A size mismatch is only logged.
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
		System.arraycopy(lpMsg.m_iGameLevel, 0, m_iGameLevel, 0, m_iGameLevel.length);
		CGameRule.ByteToCard(lpMsg.m_iSpecialCard, CGameRule.m_iSpecialCard);
		m_iFirstOutCardPeople = lpMsg.m_iFirstOutCardPeople;
		m_iOutCardPeople = lpMsg.m_iOutCardPeople;
		m_iOutTimeCount = lpMsg.m_iOutTimeCount;
		m_iBaseCardCount = boundedCount(lpMsg.m_iBaseCardCount,
				Math.min(m_iBaseCard.length, lpMsg.m_iBaseCard.length));
		CGameRule.ByteToCard(lpMsg.m_iBaseCard, m_iBaseCard, m_iBaseCardCount);
		for (i = 0; i < 4; i++){		
			m_iHandCardCount[i] = boundedCount(lpMsg.m_iHandCardCount[i],
					Math.min(m_iHandCard[i].length, lpMsg.m_iHandCard[i].length));
			m_iOutCardCount[i] = boundedCount(lpMsg.m_iOutCardCount[i],
					Math.min(m_iOutCard[i].length, lpMsg.m_iOutCard[i].length));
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
		
		// Phase 0 sets up Start. It is hidden in complete gold rooms, placed by level, rank type
		// and room mode when auto-prepare is off, and otherwise the start request is sent at once.
		switch (m_eGameState) {
		case 0:
			ClearUI_ButtonStart();
			currentMaker = -1;
			
			if(myPlayerData.nState!=5)
			{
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
		// Contribution phase: restores played contribution cards, trust flags, markers and badges,
		// then the give or return button. The server's remaining seconds, or 1 if zero, restart
		// the clock.
		case 1:
			m_IsGameStarted = true;
			
			m_pButtonOrderSort.setVisiable(true);
			for (i=0;i<4;i++)
			{
				CGameRule.ByteToCard(lpMsg.m_iContributionCard[i], m_iOutCard[i][0]);							
			}
			
			for (i=0;i<4;i++){
				System.out.println("ssssssssssssssss+++lpMsg.bTrustFlag["+i+"]"+lpMsg.bTrustFlag[i]);
				int localSeat = SeatToLocal(i);
				isShowTrust[localSeat]=lpMsg.bTrustFlag[i];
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
			
			startClock(0, 6, (lpMsg.m_iClientClick == 0?1:lpMsg.m_iClientClick));
			guessCurrentGameLevel();
			break;
		// Play phase: like the contribution branch, plus the local turn buttons.
		// _enforceRefreshPokeTime = 2 makes the next two updates resync the hand.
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
			_enforceRefreshPokeTime = 2;
			break;
		// Settlement phase: auto-starts, or shows Start with the start countdown.
		case 3:			
			if(GetMyState()!=5)
			{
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
		if(GetMyState()==5)
		{
			m_pButtonOrderSort.setVisiable(false);
			
			m_pButtonTrust.setFocusable(false);
		}

		initTvEnventComponent();
		
		return 1;
	}

	private int getStartButtonY() {
		// Y position for Start: 422 configuration units down in phase 0, otherwise the configured
		// start-button Y.
		int d_y;
		
		if(m_eGameState == 0){
			d_y = Platform.screenHeight*422/Platform.Config_Height;
		}else{
			d_y = Config.Game_StartBtn_Y;
		}
		return d_y;
	}

	private static int boundedCount(int count, int capacity) {
		// Keeps a count from a packet within the slots available. For example, (-3, 27) gives 0
		// and (30, 27) gives 27.
		if (count < 0) {
			return 0;
		}
		return Math.min(count, capacity);
	}

	private int OnMsgGameConfig(byte[] lpszPacket, int nSize){
		// Reads into the shared configuration; a size mismatch is only logged.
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
	
	private final MsgPlayerData getPlayerData(int brandid, int numberid) {
		// Finds a player by area and number ids, scanning from the last entry; null when absent.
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

	private final MsgPlayerData GetPlayingPlayerBySeat(int seat) {
		// Returns the last listed entry with that server seat, whatever its state; null when none.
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

	private void ClearUI_GameStart() {
		// Resets the card data and clears the special card. It hides all action and sort buttons,
		// clears markers and tips, kills the four turn and contribution timers, and forgets
		// physical cards.
		Clear(false);
		m_pButtonContribution.setVisiable(false);
		m_pButtonReContribution.setVisiable(false);
		m_pButtonStart.setVisiable(false);
		m_pButtonChangeTable.setVisiable(false);
		m_pButtonOutCard.setVisiable(false);
		m_pButtonTip.setVisiable(false);
		m_pButtonPass.setVisiable(false);
		m_pButtonOrderSort.setVisiable(false);
		for (int i = 0; i < 4; i++) {
			this.m_pKang[i] = false;
		}
		this.isShowKangGong = false;
		this.isShowCantOutCardTip = false;
		
		KillClock(5);
		KillClock(6);
		KillClock(4);
		KillClock(9);
		m_pHandCard.setPhysicalCardCount(0);
	}
	
	/** 本局游戏结束，清除界面信息 */
	private void ClearUI_GameEnd() {
        // Hides the buttons and markers, stops trust animations, ends trust, disables the trust
        // button and kills the turn timers. Card data is kept so the end cards can still be drawn.
        m_pButtonContribution.setVisiable(false);
        m_pButtonReContribution.setVisiable(false);
		m_pButtonStart.setVisiable(false);
		m_pButtonChangeTable.setVisiable(false);
		m_pButtonOutCard.setVisiable(false);
		m_pButtonTip.setVisiable(false);
		m_pButtonPass.setVisiable(false);
		m_pButtonOrderSort.setVisiable(false);
		this.isShowKangGong = false;
		this.isShowCantOutCardTip = false;
		for (int i = 0; i < 4; i++) {
			this.m_pKang[i] = false;
			if (this.m_TrustAnimID[i] > 0)
			{
				m_pGame.sprite.stopAnimation(this.m_TrustAnimID[i]);
			}
			this.m_TrustAnimID[i] = 0;
		}
		this.m_iOutTimeCount = 0;
		m_pGame.m_bTrust = false;
		m_pButtonTrust.setFocusable(false);
		KillClock(5);
		KillClock(6);
		KillClock(4);
		KillClock(9);
	}
	
	/** 用于按下开始按钮后 */
	private void ClearUI_ButtonStart() {
		// Clears card data and the timeout count, hides action buttons and every clock face, and
		// copies hand counts to the badges for seated players.
		Clear(false);
		this.m_iOutTimeCount = 0;
		m_pButtonContribution.setVisiable(false);
        m_pButtonReContribution.setVisiable(false);
		m_pButtonStart.setVisiable(false);
		m_pButtonOutCard.setVisiable(false);
		m_pButtonTip.setVisiable(false);
		m_pButtonPass.setVisiable(false);
		this.isShowKangGong = false;
		this.isShowCantOutCardTip = false;
		for (int i = 0; i < 4; i++) {
			m_pClockUI[i].setVisiable(false);
			m_pKang[i] = false;
			if (GetPlayingPlayerBySeat(i) != null)
				m_pCardCount[SeatToLocal(i)] = m_iHandCardCount[i];
		}
		KillClock(5);
		KillClock(6);
		KillClock(4);
		KillClock(9);
	}
	
	/** 重置缓存数据 */
	private void Clear(boolean bAll) {
		// Resets turn seats, the special card, every card array and count, and the contribution
		// states. With bAll it also resets phase, timeouts, levels to 2, points and the shared
		// configuration.
		m_iFirstOutCardPeople = -1;
		m_iOutCardPeople = -1;
		CGameRule.m_iSpecialCard.Choose = false;
		CGameRule.m_iSpecialCard.Color = 0;
		CGameRule.m_iSpecialCard.Num = 0;
		// 所有牌清空
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 27; j++) {
				m_iHandCard[i][j].clear();
				m_iOutCard[i][j].clear();
				m_iLastCard[i][j].clear();
			}
			m_iHandCardCount[i] = 0;
			m_iOutCardCount[i] = 0;
			m_iLastCardCount[i] = 0;
			this.passAnimation[i] = 0;
			this.m_eLogicState[i] = 0;
			this.m_eContributionState[i] = 0;
		}
		for (int j = 0; j < 27; j++) {
			this.m_iBaseCard[j].clear();
		}
		this.m_iBaseCardCount = 0;
		{
			for (int i = 0; i < 4; i++) {
				this.m_eContributionState[i] = 0;
				this.m_iContributionCardIndex[i] = -1;
			}
		}
		// 清空初始数据
		if (bAll == true) {
			m_eGameState = 0;
			this.m_iOutTimeCount = 0;
			for (int i = 0; i < 4; i++)
				this.m_iGameLevel[i] = 2;
			for (int i = 0; i < 4; i++) {
				this.m_iEndPoint[i] = 0;
				this.m_iTotalPoint[i] = 0;
			}
			GameScreen.m_cGameConfig.clear();
		}
	}
	
	/**
	 * 开启倒计时
	 */
	private void startClock(int iLocalSeat, int timeCMD, int timeLen) {
		// Shows the clock face at a local position, except for timers 3, 8 and 9, which run
		// unseen, and then starts the timer.
		if (iLocalSeat > 4 || iLocalSeat < 0) {
			return;
		}
		if (timeCMD != 3 && timeCMD != 9 && timeCMD != 8)
			m_pClockUI[iLocalSeat].setVisiable(true);
		SetGameTimer(timeCMD, timeLen);
	}
	
	private void KillClock(int timeCMD) {
		// Hides all four faces whichever timer is stopped, because one countdown is shown at a
		// time.
		for (int i = 0; i < 4; i++) {
			m_pClockUI[i].setVisiable(false);
		}
		SetGameTimer(timeCMD, 0);
	}
	
	/**
	 * 设置或释放定时器
	 * @param nIDEvent 定时器编号
	 * @param nElapse 时限，为0时释放定时器
	 * @return 定时器不存在时返回false
	 */
	private boolean SetGameTimer(int nIDEvent, int nElapse) {
		// Returns false only when the map or slot is missing; otherwise it releases or restarts
		// the slot.
		if (nElapse == 0) {
			if (m_GameTimerMap == null || m_GameTimerMap[nIDEvent] == null)
				return false;
			m_GameTimerMap[nIDEvent].Release();
		} else {
			if (m_GameTimerMap == null || m_GameTimerMap[nIDEvent] == null)
				return false;
			m_GameTimerMap[nIDEvent].setTimer(nElapse);
		}
		return true;
	}
	
	private int OnGameTimer(int nIDEvent, int nElapse) {
		// Handles each whole-second change of a timer. Timer 9 passes at 1. Timer 4 counts down
		// Start and stands up at 0 for players not ready. Timer 3 hides the last round. Timer 5 is
		// the turn clock. Timer 6 is the contribution clock. Timer 10 is the configuration clock,
		// standing up at 0.
		if (nIDEvent == 9) {
			if (nElapse == 1)
				OnButtonPass(false);
		} else if (nIDEvent == 8) {
		} else if (nIDEvent == 4) {
			if (nElapse > 0)
				for (int i = 0; i < 4; i++) {
					m_pClockUI[i].SetClock(nElapse);
				}
			else {
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i = 0; i < 4; i++)
					m_pClockUI[i].setVisiable(false);
			}
			if (nElapse < 5) {
				PlaySound.playEffect(R.raw.sndclock);
			}
			// 倒计时结束时离座
			if (nElapse == 0 && GetMyState() != 5 && GetMyState() != 2) {
				TData.onTalkingDataEvent("倒计时已满", null, null);
				GameClientClose(0);
			}
		}
		else if (nIDEvent == 3) {
			// 倒计时结束后不再显示上一轮出牌
			if (nElapse == 0 && GetMyState() != 5) {
				for (int i = 0; i < 4; i++) {
					isShowLastTurnCard = false;
				}
			}
		}// 出牌计时
		else if (nIDEvent == 5) {
			if (nElapse > 0)
				for (int i = 0; i < 4; i++) {
					m_pClockUI[i].SetClock(nElapse);
				}
			else {
				// 轮到自己出牌且未托管时记录超时事件
				if (!isTimerEnded && (GetMySeatNo() == m_iOutCardPeople) && !m_pGame.m_bTrust) {
					TData.onTalkingDataEvent("出牌倒计时已满", null, null);
				}
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i = 0; i < 4; i++)
					m_pClockUI[i].setVisiable(false);
			}
			if (!isNotEnoughCardInHand && nElapse < 5 && !m_pGame.m_bTrust) {
				PlaySound.playEffect(R.raw.sndclock);
			}
			if (nElapse == 0 && GetMyState() != 5) {
				if (GetMySeatNo() == m_iOutCardPeople) {
					// Timeout while leading: plays the card with the lowest GetCardIndex as a
					// single, filling the rule's static fields first. Timeout while following:
					// passes. Both count toward the timeout total and switch trust on. A
					// short-hand turn passes without either.
					if (GetMySeatNo() == this.m_iFirstOutCardPeople) {
						// 首出时自动打出最小的一张牌
						TCARD[] cards = m_pHandCard.getCards();
						TCARD iTempCard = cards[m_pHandCard.getHandCardCount() - 1];
						for (int i = m_pHandCard.getHandCardCount() - 2; i >= 0; i--) {
							if (CGameRule.GetCardIndex(cards[i]) < CGameRule.GetCardIndex(iTempCard)) {
								iTempCard = cards[i];
							}
						}
						this.m_iOutTimeCount++;
						System.out.println("你已累积托管出牌" + this.m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
						CGameRule.m_iTempCardModel = 1;
						CGameRule.m_iTempCardIndex = CGameRule.GetCardIndex(iTempCard);
						TCARD.copy(CGameRule.m_iTempBaseCard[0], iTempCard);
						m_pHandCard.clearChoosedCard();
						iTempCard.Choose = true;
						OnChildCommand(null, 1524, 0, 0);
						OnButtonOutCard(true);
						if(!m_pGame.m_bTrust){
							sendTrustState();
						}
						m_pGame.m_bTrust = true;
					}
					else if(!this.isNotEnoughCardInHand) {
						// 点过，托管PASS
						// 保存累积托管次数
						this.m_iOutTimeCount++;
						
						System.out.println("你已累积托管出牌" + this.m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
						OnButtonPass(true);
						if(!m_pGame.m_bTrust){
							sendTrustState();
						}
						m_pGame.m_bTrust = true;
					} else if (this.isNotEnoughCardInHand) {
						OnButtonPass(false);
					}
					this.isNotEnoughCardInHand = false;
				}
			}
		}
		// 贡牌计时
		else if (nIDEvent == 6) {
			if (nElapse > 0)
				for (int i = 0; i < 4; i++) {
					m_pClockUI[i].SetClock(nElapse);
				}
			else {
				if (!isTimerEnded && (m_eContributionState[GetMySeatNo()] == 1 || m_eContributionState[GetMySeatNo()] == 2) && !m_pGame.m_bTrust) {
					TData.onTalkingDataEvent("贡牌倒计时已满", null, null);
				}
				isTimerEnded = true;
				timerEndedMills = currentRecordTime;
				for (int i = 0; i < 4; i++)
					m_pClockUI[i].setVisiable(false);
			}
			if (nElapse < 5) {
				PlaySound.playEffect(R.raw.sndclock);
			}
			if (nElapse == 0 && GetMyState() != 5) {
				TCARD[] cards = m_pHandCard.getCards();
				// Timeout as giver: uses the first card with the required index that is not the
				// special card, or the first card. As returner: uses the lowest-index card. Both
				// switch trust on.
				if (m_eContributionState[GetMySeatNo()] == 1) {
					TCARD iTempCard = cards[0];
					for (int i = 0; i < m_pHandCard.getHandCardCount(); i++) {
						if (CGameRule.GetCardIndex(cards[i]) == m_iContributionCardIndex[GetMySeatNo()]
								&& (cards[i].Color != CGameRule.m_iSpecialCard.Color || cards[i].Num != CGameRule.m_iSpecialCard.Num)) {
							iTempCard = cards[i];
							break;
						}
					}
					this.m_iOutTimeCount++;
					System.out.println("你已累积托管出牌" + this.m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
					m_pHandCard.clearChoosedCard();
					iTempCard.Choose = true;
					OnChildCommand(null, 1524, 0, 0);
					OnButtonContribution(true);
					if(!m_pGame.m_bTrust){
                        sendTrustState();
                    }
					m_pGame.m_bTrust = true;
				}
				else if (m_eContributionState[GetMySeatNo()] == 2) {// 还贡阶段
					TCARD iTempCard = cards[0];
					for (int i = 1; i < m_pHandCard.getHandCardCount(); i++) {
						if (CGameRule.GetCardIndex(cards[i]) < CGameRule.GetCardIndex(iTempCard)) {
							iTempCard = cards[i];
						}
					}
					this.m_iOutTimeCount++;
					System.out.println("你已累积托管出牌" + this.m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
					m_pHandCard.clearChoosedCard();
					iTempCard.Choose = true;
					OnChildCommand(null, 1524, 0, 0);
					OnButtonReContribution(true);
					if(!m_pGame.m_bTrust){
                        sendTrustState();
                    }
					m_pGame.m_bTrust = true;
				}
			}
		}
		else if (nIDEvent == 10) { 
			if (nElapse > 0)
				for (int i = 0; i < 4; i++) {
					m_pClockUI[i].SetClock(nElapse); 
				}
			else { 
				isTimerEnded = true; 
				timerEndedMills = currentRecordTime;
				for (int i = 0; i < 4; i++)
					m_pClockUI[i].setVisiable(false);
			}
			if (nElapse < 5) {
				PlaySound.playEffect(R.raw.sndclock);
			}
			
			if (nElapse == 0 && GetMyState() != 5) { 
				GameClientClose(0);
			}
		}
		return 0;
	}
	
	private final void OnChildCommand(Object window, int kCmdID, int userID, int state) {}
	
	private void GameClientClose(int id) {
		// The id is not used; the player stands up without the user-request bookkeeping.
		requestStandup(false);
	}
	
	private final int GetMySeatNo() {
		// State 5 maps to seat 0, so arrays indexed by this seat stay in range.
		if (myPlayerData.nState == 5)
			return 0;
		return (int) myPlayerData.nSeat;
	}
	
	/** 自己的状态 */
	private final int GetMyState() {
		// -1 when no local record has arrived yet.
		return myPlayerData == null ? -1 : (int)myPlayerData.nState;
	}
	
	/**
	 * 座位号转换成相对于自己的本地位置，结果在[0 ~ 3]之间；自己的数据为空时返回-1
	 */
	public final int SeatToLocal(int seat) {
		// For example, with the local seat 2: seat 0 gives (4 + 0 - 2) % 4 = 2 and seat 3 gives 1.
		// The +4 keeps the value non-negative.
		return myPlayerData == null ? -1 : (4 + seat - myPlayerData.nSeat) % 4;
	}
	
	/** 取得对应魅力值的玩家 */
	private final MsgPlayerData getPlayDateByCharm(int charm) {
		MsgPlayerData playerdata = null;
		for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
			playerdata = msgPlayerDataList.elementAt(i);
			if (playerdata.nCharm == charm) {
				return playerdata;
			}
		}
		return null;
	}
	
	/** 排列出牌位置，可选播放出牌动画 */
	private final void arrangeOutCardPosition(int user, int cardNum, boolean bAnimation) {
		// Sets each played card's end point, with a scaled 30-unit gap. The bottom and top rows
		// are centred, the right row ends at its anchor and the left row starts at its anchor.
		// With animation, cards fly from the hand or head and start two frames apart, last card
		// first on the right. For example, gap 22 and card 60 with 5 cards: first x = 480 - 74 +
		// 30 = 436 on a 960 screen.
		if (cardNum > 0) {
			int cardHight = ResManager.Instance().getRect(277)[3] * Platform.scaleNumerator / Platform.scaleDenominator;
			int cardW = m_pHandCard.cardWidth;
			int cardH = m_pHandCard.cardHeight;
			int iLocalSeat = SeatToLocal(user);
			int GAP = 30 * Platform.screenWidth / Platform.Config_Width;
			int x;
			
			if (iLocalSeat == 0) {
				x = Platform.screenWidth / 2 - ((cardNum - 1) * GAP + cardW) / 2 + cardW / 2;
				if (bAnimation) {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].startAnim(Platform.screenWidth / 2, m_pHandCard.getYInParent(),
								x + GAP * i, GamePlayState.smallCardPosition[0][1] + cardHight / 2 - cardH / 2, i * 2);
					}
				} else {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].setPosition(
								x + GAP * i, GamePlayState.smallCardPosition[0][1] + cardHight / 2 - cardH / 2);
					}
				}
			} else if (iLocalSeat == 1) {
				x = GamePlayState.smallCardPosition[1][0] - ((cardNum - 1) * GAP + cardW) + cardW / 2;
				if (bAnimation) {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].startAnim(GamePlayState.headFramePosition[1][0], GamePlayState.headFramePosition[1][1], x + GAP * i,
								GamePlayState.smallCardPosition[1][1],
								(cardNum - 1 - i) * 2);
					}
				} else {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].setPosition(x + GAP * i, GamePlayState.smallCardPosition[1][1]);
					}
				}
			} else if (iLocalSeat == 3) {
				x = GamePlayState.smallCardPosition[3][0] + cardW / 2;
				if (bAnimation) {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].startAnim(GamePlayState.headFramePosition[3][0], GamePlayState.headFramePosition[3][1], x + GAP * i, GamePlayState.smallCardPosition[3][1],
								i * 2);
					}
				} else {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].setPosition(x + GAP * i, GamePlayState.smallCardPosition[3][1]);
					}
				}
			} else if (iLocalSeat == 2) {
				x = Platform.screenWidth / 2 - ((cardNum - 1) * GAP + cardW) / 2 + cardW / 2;
				if (bAnimation) {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].startAnim(Platform.screenWidth / 2, GamePlayState.headFramePosition[2][1], x + GAP * i, GamePlayState.smallCardPosition[2][1] + cardH / 2,
								2 * i);
					}
				} else {
					for (int i = 0; i < cardNum; i++) {
						m_iOutCard[user][i].setPosition(x + GAP * i, GamePlayState.smallCardPosition[2][1] + cardH / 2);
					}
				}
			}
		}
	}
	
	private int getSingleSound(boolean isBoy, int i) {
		// Adds the rank offset to a base sound id, counted from 10 or from 2. For example, rank 7
		// gives s2 + 5 and rank 12 gives s10 + 2.
		return i >= 10 ? (isBoy ? R.raw.sndboy_s10 : R.raw.sndgirl_s10) + i - 10 : (isBoy ? R.raw.sndboy_s2 : R.raw.sndgirl_s2) + i - 2;
	}
	
	private int getDoubleSound(boolean isBoy, int i) {
		return i >= 10 ? (isBoy ? R.raw.sndboy_d10 : R.raw.sndgirl_d10) + i - 10 : (isBoy ? R.raw.sndboy_d2 : R.raw.sndgirl_d2) + i - 2;
	}

    private void PlayCardSound(int eCardModel, int iCardIndex, boolean isBoy)
    {
        if (GamePlayState.isYuyin)
        {
            TCARD iCard = new TCARD();
            iCard.Color = 3;
            iCard.Num = 2;
            while (iCard.Num<=16)
            {
            	if(CGameRule.GetCardIndex(iCard) == iCardIndex)
            	{
            		break;
            	}
            	else
            	{
            		iCard.Num++;
            	}
            }
            switch (eCardModel)
            {
                case 0:
                {
                    if (eCardModel >= 8)
                    {
                    	PlaySound.playEffect(R.raw.sndbomb);
                    }
                    else if (eCardModel < 8 && eCardModel > 0)
                    {
                    	PlaySound.playEffect(R.raw.sndout);
                    }
                    else
                    {
                    	PlaySound.playEffect(R.raw.sndpass);
                    }
                } break;
       
                case 1://单张
                {
           	 		PlaySound.playEffect(getSingleSound(isBoy, iCard.Num));
                } break;
                case 2://对子
                {
    	 			PlaySound.playEffect(getDoubleSound(isBoy,iCard.Num));
                } break;
                case 3:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_s:R.raw.sndgirl_s);
                } break;
                case 4:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_sz:R.raw.sndgirl_sz);
                } break;
                case 5:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_es:R.raw.sndgirl_es);
                } break;
                case 6:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_ss:R.raw.sndgirl_ss);
                } break;
                case 7:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_sde:R.raw.sndgirl_sde);
                } break;
                case 8:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_bombs:R.raw.sndgirl_bombs);
                } break;
                case 9:
                {
                    PlaySound.playEffect(isBoy ? R.raw.sndboy_ths:R.raw.sndgirl_ths);
                } break;
                case 10:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
                } break;
                case 11:
                {
                	PlaySound.playEffect(isBoy ? R.raw.sndboy_bombb:R.raw.sndgirl_bombb);
                } break;
            }
        }
        else
        {
        	PlaySound.playEffect(R.raw.sndout);
        }
    }
    
    public void setUserToVip(int saveBrandIDToKick, int saveNumberIDToKick)
    {
        MsgPlayerData playerData = getPlayerData(saveBrandIDToKick, saveNumberIDToKick);
        if(playerData != null)
        {
            playerData.nVipID = 1;
        }
    }
    
    public void onButtonShowTask()
    {
    }
    
    public void drawTrustAnim(CGraphics g)
    {
    	int _headrect[] = ResManager.Instance().getRect(62);
    	int _headH = _headrect[3]*Platform.scaleNumerator/Platform.scaleDenominator;
    	for(int i = 0;i < 4;i++)	
    	{
    		boolean trust = isShowTrust[i];
    		int x,y;
        	if(m_IsGameStarted&&i==0)
	    	{
	    		x = GamePlayState.headFramePosition[3][0];
	    		y = m_pHandCard.getYInParent() - (_headH/2);
	    	}
	    	else
	    	{
	    		x = GamePlayState.headFramePosition[i][0];
	    		y = GamePlayState.headFramePosition[i][1];	
	    	}
    		if (trust&&m_IsGameStarted)
    		{
    		    if(aaa >= 0 && aaa <= 10)
    		    {
    		        g.drawScaleImage(306, x, y - 36*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
    		    }
    		    else if(aaa > 10 && aaa <= 20)
    		    {
    		        g.drawScaleImage(307, x, y - 36*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
    		    }
    		    else if(aaa > 20 & aaa <= 30)
    		    {
    		        g.drawScaleImage(308, x, y - 36*Platform.scaleNumerator/Platform.scaleDenominator, 20, 0, -1);
    		    }
    		}
    	}
    	++aaa;
    	if(aaa > 30) aaa = 0;
    }

	@Override
	public void animListener(int overId)
	{
		
	}
	
	private void chooseContributionCard()
	{
		TCARD[] cards = m_pHandCard.getCards();
		int count = m_pHandCard.getHandCardCount();
		int myTableSeat = GetMySeatNo();
		int cardCount = 0;
		int cardIndex = -1;
		for (int i = 0; i < count; i++)
		{
			int index = CGameRule.GetCardIndex(cards[i]);
			if(index == m_iContributionCardIndex[myTableSeat] && (cards[i].Num != CGameRule.m_iSpecialCard.Num || cards[i].Color != CGameRule.m_iSpecialCard.Color)) //可进贡的牌，逢人配除外
			{
				m_pHandCard.activeCard(i, true);
				cardCount++;
				cardIndex = i;
			}
			else
			{
				m_pHandCard.activeCard(i, false);
			}
		}
		if(cardCount == 1 && cardIndex >= 0)
		{
			m_pButtonContribution.setFocusable(true);
			cards[cardIndex].Choose = true;
			
		}
		else
		{
            
			m_pButtonContribution.setFocusable(false);
		}		
	}
	
	protected void onButtonHint()
    {
        //判断能不能出牌
        boolean isPickCards = pickHintCards(true);
        m_pButtonOutCard.setFocusable(isPickCards);
        if (!isPickCards)
        {
            OnButtonPass(false);
        }
        else
        {
            if(_hintCards.size() == 1 || _hintIndex == 1)
            {
            	TVEventManager.SelectComponent(m_pButtonOutCard);
            }
        }
    }
	
    /**
     * 选择提示牌
     * @param isPressBtn 是否点击提示按钮
     */
    private boolean pickHintCards(boolean isPressBtn)
    {
        // With the button pressed, clears the selection and marks the cards of the next hint. Rank
        // codes are mapped back to hand numbers (15 to the special rank, 16 to 15, 17 to 16, 1 to
        // 14). A normal card is chosen before the special card. Returns whether the result may be
        // played.
        if (isPressBtn)
        {
            m_pHandCard.clearChoosedCard();
        }
        if (onHintCards() && isPressBtn)
        {
            if (_hintCards.size() > _hintIndex)
            {
                TCARD[] cards = _hintCards.get(_hintIndex);
                // 设置HandCard为选择
                for (int ii = 0; ii < cards.length; ii++)
                {
                    int point = cards[ii].Num;
                    int color = cards[ii].Color;
                    if (point == 15)
                    {
                        point = CGameRule.m_iSpecialCard.Num;
                    }
                    else if (point == 16)
                    {
                        point = 15;
                    }
                    else if (point == 17)
                    {
                        point = 16;
                    }
                    else if (point == 1)
                    {
                    	point = 14;  
                    }
                    boolean flag = false;
						
                    // 先点非逢人配
                    TCARD[] _myCards = m_pHandCard.getCards();
                    int myCardCount = m_pHandCard.getHandCardCount();
                    for (int i = 0; i < myCardCount; i++)
                    {
                        flag = false;
                        if (!_myCards[i].Choose)
                        {
                            if (_myCards[i].Num == point)
                            {
                                if (color != 0)
                                { // 指定花色
                                    if (_myCards[i].Color == color)
                                    { // 花色相等才选中
                                        if (_myCards[i].Num !=
                                            CGameRule.m_iSpecialCard.Num
                                            || _myCards[i].Color !=
                                            CGameRule.m_iSpecialCard.Color)
                                        {
                                            // 如果不是百搭
                                            _myCards[i].Choose = true;
                                            flag = true;
                                            break;
                                        }
                                    }
                                }
                                else
                                { // 不限花色
                                    if (_myCards[i].Num !=
                                        CGameRule.m_iSpecialCard.Num
                                        || _myCards[i].Color !=
                                        CGameRule.m_iSpecialCard.Color)
                                    { // 不是百搭
                                        _myCards[i].Choose = true;
                                        flag = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
					
                    // 找百搭
                    if (!flag)
                    {
                        for (int i = 0; i < myCardCount; i++)
                        {
                            if (!_myCards[i].Choose)
                            {
                                if (_myCards[i].Num ==
                                    CGameRule.m_iSpecialCard.Num
                                    && _myCards[i].Color ==
                                    CGameRule.m_iSpecialCard.Color)
                                { // 必须是百搭
                                    _myCards[i].Choose = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // 加个1用于下一次提示
                _hintIndex = (_hintIndex + 1) % _hintCards.size();
                int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
                if(iTempCardCount<=0) return false;
                
                boolean isMyFirst ;
                if(m_iOutCardPeople == m_iFirstOutCardPeople && GetMySeatNo() == m_iOutCardPeople)
        		{
        			isMyFirst = true;
        		}
        		else
        		{
        			isMyFirst = false;
        		}
                //自己首先出牌
                if (isMyFirst)
                {
                	if (CGameRule.GetCardModel(iTempCard, iTempCardCount, iTempCard1, 0, iTempMaxIndex) != 0)
                    {
                    	return true;
                    }

                }
                //跟牌
                else
                {
                	if (CGameRule.CanOutCard(iTempCard, iTempCardCount, m_iBaseCard, m_iBaseCardCount))
                	{
                		return true;
                	}

                }
	              return false;
            }
        }
		return false;
	}

	private boolean onHintCards() {
		// Builds the hint list once per turn as rank codes. When leading, it lists groups by size
		// 1 to 8 and then rank. When following, it lists plays of the base play's model that beat
		// the base, then bombs.
		if (_haveHinted)
			return _hintCards.size() > 0;
		boolean myControl = m_iOutCardPeople == m_iFirstOutCardPeople && GetMySeatNo() == m_iOutCardPeople;
		_haveHinted = true;
		int mcab = 0;
		int specialNumber = 0;
		TCARD[] _myCards = m_pHandCard.getCards();
		int myCardCount = m_pHandCard.getHandCardCount();
		int jj;
		TCARD[] cards;
		if (myControl) {
			// Leading: the special rank counts at code 15, Num 15 at 16 and Num 16 at 17. Groups
			// of three add those two codes after the normal ranks.
			Arrays.fill(_cardsTable, 0);
			for (int i = 0; i < myCardCount; i++) {
				if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
					++_cardsTable[15];
				} else if (_myCards[i].Num == 15) {
					++_cardsTable[16];
				} else if (_myCards[i].Num == 16) {
					++_cardsTable[17];
				} else {
					++_cardsTable[_myCards[i].Num];
				}
			}
			for (int tipCount = 1; tipCount <= 8; tipCount++) {
				for (int ncard = 2; ncard <= 15; ncard++) {
					if (_cardsTable[ncard] != tipCount)
						continue;
					cards = TCARD.createCardArray(tipCount);
					for (int j = 0; j < tipCount; j++)
						cards[j].Num = (byte) ncard;
					_hintCards.add(cards);
				}
				if (tipCount == 3) {
					jj = _cardsTable[16];
					if (jj > 0) {
						cards = TCARD.createCardArray(jj);
						for (int j = 0; j < jj; j++)
							cards[j].Num = 16;
						_hintCards.add(cards);
					}
					jj = _cardsTable[17];
					if (jj > 0) {
						cards = TCARD.createCardArray(jj);
						for (int j = 0; j < jj; j++)
							cards[j].Num = 17;
						_hintCards.add(cards);
					}
				}
			}
			return _hintCards.size() > 0;
		} else {
			MutableInt baseInt = new MutableInt();
			int currentMode = CGameRule.GetCardModel(m_iBaseCard, m_iBaseCardCount, iTempCard1, 0, baseInt);
			if (currentMode == 0)
				return _hintCards.size() > 0;
			Arrays.fill(_cardsTable, 0);
			// Following: special cards of the special colour are counted as wild cards. Other
			// cards of that rank count at both 15 and their rank. Num 14 is also counted at 1 so
			// runs can start low. Num 15 and 16 count toward the pair-of-pairs bomb.
			for (int i = 0; i < myCardCount; i++) {
				if (_myCards[i].Num == CGameRule.m_iSpecialCard.Num) {
					if (_myCards[i].Color == CGameRule.m_iSpecialCard.Color)
						specialNumber++;
					else {
						++_cardsTable[15];
						++_cardsTable[_myCards[i].Num];
						if (_myCards[i].Num == 14)
							++_cardsTable[1];
					}
				} else if (_myCards[i].Num == 15) {
					++_cardsTable[16];
					mcab++;
				} else if (_myCards[i].Num == 16) {
					++_cardsTable[17];
					mcab++;
				} else {
					++_cardsTable[_myCards[i].Num];
					if (_myCards[i].Num == 14)
						++_cardsTable[1];
				}
			}
			ArrayList<TCARD[]> zha = new ArrayList<TCARD[]>();
			int index;
			for (int i = 2; i <= 15; i++) {
				if (i == CGameRule.m_iSpecialCard.Num)
					continue;
				// A rank holding four or more is a bomb. Wild cards add larger bombs: with two,
				// both the one-wild and two-wild sizes are listed.
				if (_cardsTable[i] >= 4) {

					cards = TCARD.createCardArray(_cardsTable[i]);
					for (int j = _cardsTable[i] - 1; j >= 0; j--)
						cards[j].Num = (byte) i;
					zha.add(cards);

				}
				if (specialNumber > 0 && _cardsTable[i] + specialNumber >= 4) {
					if (specialNumber == 2 && _cardsTable[i] + 1 >= 4) {
						cards = TCARD.createCardArray(_cardsTable[i] + 1);
						for (int j = _cardsTable[i] + 1 - 1; j >= 0; j--)
							cards[j].Num = (byte) i;
						zha.add(cards);
					}
					cards = TCARD.createCardArray(_cardsTable[i] + specialNumber);
					for (int j = _cardsTable[i] + specialNumber - 1; j >= 0; j--)
						cards[j].Num = (byte) i;
					zha.add(cards);
				}
			}
			// Same-colour runs are found in a colour-sorted copy where each Num 14 is also added
			// as 1. Duplicates are removed, then five consecutive cards of one colour, or with
			// wild cards filling gaps as checked by IsBombCon, become bombs.
			int colorCardCount = myCardCount + _cardsTable[14];
			TCARD[] colorCards = TCARD.createCardArray(colorCardCount);
			TCARD.copyCardArray(_myCards, 0, colorCards, 0, myCardCount);

			index = 0;
			for (int i = 0; i < myCardCount; i++) {
				if (_myCards[i].Num == 14 && !(CGameRule.m_iSpecialCard.Num == _myCards[i].Num && _myCards[i].Color == CGameRule.m_iSpecialCard.Color)) {
					colorCards[index + myCardCount].Color = _myCards[i].Color;
					colorCards[index + myCardCount].Num = 1;
					index++;
				}
			}
			CGameRule.SortCardByColor(colorCards, colorCardCount);
			for (int i = colorCardCount - 1; i >= specialNumber + mcab + 1; i--) {
				if (colorCards[i].Num == colorCards[i - 1].Num && colorCards[i].Color == colorCards[i - 1].Color) {
					for (int j = i; j < colorCardCount - 1; j++) {
						colorCards[j].Num = colorCards[j + 1].Num;
						colorCards[j].Color = colorCards[j + 1].Color;
					}
					colorCardCount--;
				}
			}

			for (int i = colorCardCount - 1; i >= specialNumber + mcab; i--) {
				boolean isFind = false;
				if (i - 4 >= specialNumber + mcab)
					if (colorCards[i].Color == colorCards[i - 4].Color && colorCards[i].Num + 4 == colorCards[i - 4].Num) {
						isFind = true;
						cards = TCARD.createCardArray(5);
						cards[0].Num = colorCards[i - 4].Num;
						cards[0].Color = colorCards[i - 4].Color;
						cards[1].Num = colorCards[i - 3].Num;
						cards[1].Color = colorCards[i - 3].Color;
						cards[2].Num = colorCards[i - 2].Num;
						cards[2].Color = colorCards[i - 2].Color;
						cards[3].Num = colorCards[i - 1].Num;
						cards[3].Color = colorCards[i - 1].Color;
						cards[4].Num = colorCards[i].Num;
						cards[4].Color = colorCards[i].Color;
						zha.add(cards);
					}
				if (!isFind && specialNumber > 0 && i - 4 >= mcab) {

					for (jj = (5 - specialNumber) - 1; jj > 0; jj--) {
						if (colorCards[i - (4 - specialNumber) + jj].Color != colorCards[i - (4 - specialNumber) + jj - 1].Color) {
							break;
						}
					}
					if (jj == 0) {
						TCARD.copyCardArray(colorCards,i - (4 - specialNumber), iTempCard, 0, 5 - specialNumber);
						for (jj = 0; jj < specialNumber; jj++) {
							iTempCard[4 - jj].Num = CGameRule.m_iSpecialCard.Num;
							iTempCard[4 - jj].Color = 3;
						}
						if (CGameRule.IsBombCon(iTempCard, 5, iTempCard1, iTempMaxIndex)) {
							cards = TCARD.createCardArray(5);
							cards[0].Num = iTempCard1[0].Num;
							cards[0].Color = iTempCard1[0].Color;
							
							cards[1].Num = iTempCard1[1].Num;
							cards[1].Color = iTempCard1[1].Color;
							
							cards[2].Num = iTempCard1[2].Num;
							cards[2].Color = iTempCard1[2].Color;
							
							cards[3].Num = iTempCard1[3].Num;
							cards[3].Color = iTempCard1[3].Color;
							
							cards[4].Num = iTempCard1[4].Num;
							cards[4].Color = iTempCard1[4].Color;
							
							zha.add(cards);

						}
					}
				}
			}
			if (mcab >= 4) {
				cards = TCARD.createCardArray(4);
				cards[0].Num = 16;
				cards[1].Num = 16;
				cards[2].Num = 17;
				cards[3].Num = 17;
				zha.add(cards);
			}
			// Wild cards may fill a run only when no bomb was found.
			int specialNumberForDZ = zha.size() > 0 ? 0 : specialNumber;
			int lastNumber;
			switch (currentMode) {
			case 1:
				lastNumber = baseInt.value;
				for (int ncard = 2; ncard < 18; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					// Singles: unpaired ranks above the base first; then ranks from groups of two
					// or three; then a wild card as a last resort.
					if (_cardsTable[ncard] == 1 && ncard > lastNumber) {
						cards = TCARD.createCardArray(1);
						cards[0].Num = (byte) ncard;
						_hintCards.add(cards);
					}
				}
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard < 18; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] > 1 && _cardsTable[ncard] < 4 && ncard > lastNumber) {
							cards = TCARD.createCardArray(1);
							cards[0].Num = (byte) ncard;
							_hintCards.add(cards);
						}
					}
				}
				if (_hintCards.size() == 0 && 15 > lastNumber && _cardsTable[15] == 0 && specialNumber > 0) {
					cards = TCARD.createCardArray(1);
					cards[0].Num = 15;
					_hintCards.add(cards);
				}
				break;
			case 2: // 对子
				
				lastNumber = baseInt.value;
				
				for (int ncard = 2; ncard < 18; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					if (_cardsTable[ncard] == 2 && ncard > lastNumber) {
						cards = TCARD.createCardArray(2);
						cards[0].Num = (byte) ncard;
						cards[1].Num = (byte) ncard;
						_hintCards.add(cards);
					}
				}
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] == 3 && ncard > lastNumber) {
							cards = TCARD.createCardArray(2);
							cards[0].Num = (byte) ncard;
							cards[1].Num = (byte) ncard;
							_hintCards.add(cards);
						}
					}
				}
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] == 1 && _cardsTable[ncard] + specialNumber >= 2 && ncard > lastNumber) {
							cards = TCARD.createCardArray(2);
							cards[0].Num = (byte) ncard;
							cards[1].Num = (byte) ncard;
							_hintCards.add(cards);
						}
					}
				}
				if (zha.size() == 0 && 15 > lastNumber && _cardsTable[15] == 0 && specialNumber == 2) {
					cards = TCARD.createCardArray(2);
					cards[0].Num = 15;
					cards[1].Num = 15;
					_hintCards.add(cards);
				}
				break;
			case 3: // 三个
				
				lastNumber = baseInt.value;
				
				for (int ncard = 2; ncard <= 15; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					if (_cardsTable[ncard] == 3 && ncard > lastNumber) {
						cards = TCARD.createCardArray(3);
						cards[0].Num = (byte) ncard;
						cards[1].Num = (byte) ncard;
						cards[2].Num = (byte) ncard;
						
						_hintCards.add(cards);
					}
				}
				if (_hintCards.size() == 0) {
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] < 3 &&
								_cardsTable[ncard] + specialNumber >= 3 && 
								ncard > lastNumber) {
							cards = TCARD.createCardArray(3);
							cards[0].Num = (byte) ncard;
							cards[1].Num = (byte) ncard;
							cards[2].Num = (byte) ncard;
							
							_hintCards.add(cards);
						}
					}
				}
				break;
			// Runs: each five-rank window above the base needing no more wild cards than allowed.
			// A window touching a rank of four or more is skipped past that rank.
			case 4: // 顺子
				for (int ncard = 1; ncard <= 10; ncard++) {
					if (ncard + 4 > baseInt.value) {
						int specialUse = 0;
						for (jj = 0; jj < 5; ++jj) {
							if (_cardsTable[ncard + jj] == 0)
								++specialUse;
							else if (_cardsTable[ncard + jj] >= 4) {
								specialUse = 10000;
								ncard += jj;
								break;
							}
						}
						if (specialUse == 0 || specialUse <= specialNumberForDZ) {
							cards = TCARD.createCardArray(5);
							for (jj = 0; jj < 5; ++jj)
								cards[jj].Num = (byte) (ncard + jj);

							_hintCards.add(cards);
						}
					}
				}
				break;
			case 5: // 对顺
				for (int ncard = 1; ncard <= 12; ncard++) {
					if (ncard + 2 > baseInt.value && _cardsTable[ncard] < 4 && _cardsTable[ncard + 1] < 4 && _cardsTable[ncard + 2] < 4) {
						int specialUse = 0;
						for (jj = 0; jj < 3; ++jj) {
							if (_cardsTable[jj + ncard] < 2) {
								specialUse += 2 - _cardsTable[jj + ncard];
							}
						}
						if (specialUse == 0 || specialUse <= specialNumberForDZ) {
							cards = TCARD.createCardArray(6);
							for (jj = 0; jj < 6; ++jj)
								cards[jj].Num = (byte) (jj / 2 + ncard);

							_hintCards.add(cards);
						}
					}
				}
				break;
			case 6: // 三顺
				for (int ncard = 1; ncard <= 13; ncard++) {
					if (ncard + 1 > baseInt.value && 
							_cardsTable[ncard] < 4 &&
							_cardsTable[ncard + 1] < 4) {
						int specialUse = 0;
						if (_cardsTable[ncard] < 3)
							specialUse = 3 - _cardsTable[ncard];
						if (_cardsTable[ncard + 1] < 3)
							specialUse += 3 - _cardsTable[ncard + 1];
						if (specialUse == 0 || specialUse <= specialNumberForDZ) {
							cards = TCARD.createCardArray(6);
							for (jj = 0; jj < 6; ++jj)
								cards[jj].Num = (byte) (jj / 3 + ncard);
							_hintCards.add(cards);
						}
					}
				}
				break;
			case 7: // 三带二
				// Three-plus-two: an exact three with an exact pair. With no result, wild cards
				// may complete the three and the pair.
				lastNumber = baseInt.value;
				for (int ncard = 2; ncard <= 15; ncard++) {
					if (ncard == CGameRule.m_iSpecialCard.Num)
						continue;
					if (_cardsTable[ncard] == 3 && ncard > lastNumber) {
						for (int j = 2; j <= 17; j++) {
							if (j == CGameRule.m_iSpecialCard.Num || j == ncard)
								continue;
							if (_cardsTable[j] == 2) {
								cards = TCARD.createCardArray(5);
								for (jj = 0; jj < 5; jj++)
									cards[jj].Num = (byte) (jj < 3 ? ncard : j);
								_hintCards.add(cards);

							}
						}
					}
				}
				if (_hintCards.size() == 0 && specialNumber > 0) {
					specialNumberForDZ = specialNumber;
					lastNumber = baseInt.value;
					for (int ncard = 2; ncard <= 15; ncard++) {
						if (ncard == CGameRule.m_iSpecialCard.Num)
							continue;
						if (_cardsTable[ncard] < 4
								&& _cardsTable[ncard] + specialNumberForDZ >= 3
								&& ncard > lastNumber) {
							int specialUse = 3 - _cardsTable[ncard];
							specialUse = specialUse < 0 ? 0 : specialUse;
							for (int j = 2; j <= 17; j++) {
								if (j == CGameRule.m_iSpecialCard.Num
										|| j == ncard)
									continue;
								if (!(_cardsTable[j] < 4))
									continue;
								if ((_cardsTable[j] + specialNumberForDZ - specialUse) >= 2) {
									cards = TCARD.createCardArray(5);
									for (jj = 0; jj < 5; jj++)
										cards[jj].Num = (byte) (jj < 3 ? ncard : j);
									_hintCards.add(cards);
								}
							}
						}
					}
				}
				break;
			case 8:
				// Against a bomb, only bombs beat it: the king bomb always; a run bomb; a longer
				// bomb; or an equal one of higher rank. Models 9 and 10 apply their own limits.
				lastNumber = baseInt.value;
				for (int ncard = 0; ncard < zha.size(); ncard++) {
					cards = zha.get(ncard);
					if (cards[0].Num == 16) {
						_hintCards.add(cards);
					} else if (cards[0].Num != cards[1].Num) {
						_hintCards.add(cards);
					} else if (cards.length > m_iBaseCardCount) {
						_hintCards.add(cards);
					} else if (cards.length == m_iBaseCardCount
							&& cards[0].Num > lastNumber)
						_hintCards.add(cards);
				}
				break;
			case 9:
				lastNumber = baseInt.value;
				for (int ncard = 0; ncard < zha.size(); ncard++) {
					cards = zha.get(ncard);
					if (cards[0].Num == 16) {
						_hintCards.add(cards);
					} else if (cards[0].Num != cards[1].Num) {
						if (cards[0].Num > lastNumber)
							_hintCards.add(cards);
					} else {
						if (cards.length > 5) {
							_hintCards.add(cards);
						}
					}
				}
				break;
			case 10:
				lastNumber = baseInt.value;
				for (int ncard = 0; ncard < zha.size(); ncard++) {
					cards = zha.get(ncard);
					if (cards[0].Num == 16) {
						_hintCards.add(cards);
					} else if (cards.length >= 6) {
						if (cards.length > m_iBaseCardCount)
							_hintCards.add(cards);
						else if (cards.length == m_iBaseCardCount && cards[0].Num > lastNumber) {
							_hintCards.add(cards);
						}
					}
				}
				break;
			default:
				break;
			}
			if (currentMode < 8)
				addBombToHint(zha);
		}
		return _hintCards.size() > 0;
	}

	private void addBombToHint(ArrayList<TCARD[]> zha) {
		// Appends every bomb after the model's plays, so bombs come last in the cycle.
		int count = zha.size();
		for (int i = 0; i < count; i++) {
			_hintCards.add(zha.get(i));
		}
	}

	private void clearHintCards() {
		// Empties the list and resets the index and cache flag, so the next hint request rebuilds
		// it.
		_hintCards.clear();

		_hintIndex = 0;

		_haveHinted = false;
	}

	private void initAdsLogo() {
		// Scales the logo size. The resting top is a sixth of the logo height above the left
		// head's Y; for example, height 60 gives headY - 10. The image slot starts one logo height
		// below, and any download is discarded.
		int[] rect = ResManager.Instance().getRect(257);
		logoRawWidth = rect[2];
		logoRawHeight = rect[3];
		logoWidth = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;

		logoHeight = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;

		adsLogo = null;
		pngData = null;

		logoTop = -logoHeight / 6 + Config.Game_LeftHead_Y;

		logo_ads_top = logoTop;
		adsTop = logoTop + logoHeight;

		adsShowTime = 0;
	}

	private void onCreateTexture() {
		// Builds the texture from downloaded bytes and delays the first swap by 2.5 seconds. It
		// caches the texture for this room. On failure it stays null, so only the built-in logo is
		// drawn.
		adsLogo = new CTexture();
		// 载入图片资源
		try {
			adsLogo.initWithPngData(pngData, 0, pngData.length);
			adsShowTime = currentRecordTime + 2500L;

			this.m_pGame.cacheRoomLogo(
					GamePlayState.currentRoomContentID, adsLogo);

		} catch (Exception e) {
			adsLogo = null;
		}
		pngData = null;
	}

	private void onDownloadBBMError() {
		pngData = null;
	}
	
	public void checkLogoForKunshanApp() {
		// Rooms with no content id keep their current logo. A cached texture for the room is
		// reused; otherwise the image is downloaded, from an address that the guandan.logo.url
		// property can set.
		if (GamePlayState.currentRoomContentID <= 0)
			return;

		this.initAdsLogo();

		CTexture tex = this.m_pGame
				.logoTextureForRoom(GamePlayState.currentRoomContentID);
		if (tex == null) {
			// The address is a setting (guandan.logo.url), defaulting to the logo server.
			String picURLString = System.getProperty("guandan.logo.url", "http://logo.example:89/pic_")
					+ GamePlayState.currentRoomContentID + ".png";
			onGetTextureFromUrl(picURLString);
		} else {
			adsLogo = tex;
			adsShowTime = System.currentTimeMillis() + 2;
		}
	}

	private void onGetTextureFromUrl(final String urlString) {
		// Downloads on a new thread and hands the bytes over through pngData, which update() turns
		// into a texture. Any failure leaves pngData null.
		pngData = null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				System.out.println("onGetTexture " + urlString);
				URL url = null;
				try {
					url = new URL(urlString);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				if (url == null) {
					onDownloadBBMError();
					return;
				}

				System.out.println("onGetTexture open connect");
				try {
					HttpURLConnection urlConn = (HttpURLConnection) url
							.openConnection();
					InputStream in = urlConn.getInputStream();

					byte[] tempData = SystemUtil.getByteFromStream(in);

					if (tempData != null) {
						System.out.println("onGetTexture download data : "
								+ tempData.length);
					} else {
						onDownloadBBMError();
					}

					System.out.println("onGetTexture success end");

					in.close();
					urlConn.disconnect();

					pngData = tempData;

				} catch (Exception e) {
					e.printStackTrace();
					onDownloadBBMError();
				}
			}
		}).start();

	}
}
