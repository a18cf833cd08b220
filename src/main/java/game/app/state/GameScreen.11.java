package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;
import com.zensatra.R;
import constant.UIClock;
import cyviDex.MsgPlayerData;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;

import zensatra.CGameRule;
import java.util.Vector;

import library.ResManager;
import library.component.ImageButton;
import library.sprite.XSpriteListener;

import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.ImageButton2;
import util.PlaySound;
import util.TData;
import util.TgGameTimer;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {
	private void ClearUI_GameStart() {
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
		// The on-screen hand count is reset here, while the hand data itself is cleared in Clear.
		m_pHandCard.setPhysicalCardCount(0);
	}
	
	/** 本局游戏结束，清除界面信息 */
	private void ClearUI_GameEnd() {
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
			// Trust animations with an id above 0 are stopped before the id is cleared, so none is
			// left running when a new hand starts.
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
			// Only seats with a playing player copy their hand count into m_pCardCount, which is
			// indexed by local position.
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
		// bAll=false clears only the per-hand data; the levels, the points, the game state and the
		// shared config survive between hands.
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
			// m_cGameConfig is static, so clearing it affects every GameScreen instance.
			GameScreen.m_cGameConfig.clear();
		}
	}
	
	/**
	 * 开启倒计时
	 */
	private void startClock(int iLocalSeat, int timeCMD, int timeLen) {
		// The check lets 4 through, which is out of range for m_pClockUI, whose loops elsewhere
		// stop at 3.
		if (iLocalSeat > 4 || iLocalSeat < 0) {
			return;
		}
		// Timers 3, 8 and 9 run without showing a clock face.
		if (timeCMD != 3 && timeCMD != 9 && timeCMD != 8)
			m_pClockUI[iLocalSeat].setVisiable(true);
		SetGameTimer(timeCMD, timeLen);
	}
	
	/**
	 * Every seat's clock is hidden whichever timer is killed, not only the one for timeCMD.
	 */
	private void KillClock(int timeCMD) {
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
		// An elapse of 0 releases the timer rather than arming it; an id with no timer in the map
		// returns false either way.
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
		// Timer 9 passes without trust once its count reaches 1, not 0.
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
				// The flag is cleared once per seat in the loop; the result is the same as
				// clearing it once.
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
					if (GetMySeatNo() == this.m_iFirstOutCardPeople) {
						// 首出时自动打出最小的一张牌
						TCARD[] cards = m_pHandCard.getCards();
						// The hand is scanned from the last card back to pick the one with the
						// lowest rule index; this assumes at least one card in hand, since a count
						// of 0 would index -1.
						TCARD iTempCard = cards[m_pHandCard.getHandCardCount() - 1];
						for (int i = m_pHandCard.getHandCardCount() - 2; i >= 0; i--) {
							if (CGameRule.GetCardIndex(cards[i]) < CGameRule.GetCardIndex(iTempCard)) {
								iTempCard = cards[i];
							}
						}
						// Each automatic play on timeout adds to m_iOutTimeCount; only
						// ClearUI_GameEnd, ClearUI_ButtonStart and Clear(true) reset it.
						this.m_iOutTimeCount++;
						System.out.println("你已累积托管出牌" + this.m_iOutTimeCount + "次，累积5次托管出牌视为逃跑");
						// The rule buffers are filled with a single-card play before the card is
						// marked chosen, so the out-card handler sees a one-card model built from
						// iTempCard.
						CGameRule.m_iTempCardModel = 1;
						CGameRule.m_iTempCardIndex = CGameRule.GetCardIndex(iTempCard);
						TCARD.copy(CGameRule.m_iTempBaseCard[0], iTempCard);
						m_pHandCard.clearChoosedCard();
						iTempCard.Choose = true;
						OnChildCommand(null, 1524, 0, 0);
						OnButtonOutCard(true);
						// The trust state is sent only on the change from not trusted to trusted,
						// so repeated timeouts do not resend it.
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
					// The flag is reset after every timeout on my turn, so it applies to one turn
					// only.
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
				if (m_eContributionState[GetMySeatNo()] == 1) {
					// If no card matches the required contribution index, or every match is the
					// special card, cards[0] is given by default.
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
					// For the return contribution the card with the lowest rule index in the hand
					// is given back.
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
		requestStandup(false);
	}
	
	private final int GetMySeatNo() {
		// In state 5 the seat is reported as 0 whatever nSeat holds.
		if (myPlayerData.nState == 5)
			return 0;
		return (int) myPlayerData.nSeat;
	}
	
	/** 自己的状态 */
	private final int GetMyState() {
		return myPlayerData == null ? -1 : (int)myPlayerData.nState;
	}
	
	/**
	 * 座位号转换成相对于自己的本地位置，结果在[0 ~ 3]之间；自己的数据为空时返回-1
	 */
	public final int SeatToLocal(int seat) {
		// Adding 4 keeps the result non-negative; for example, seat 1 seen from seat 3 gives
		// (4+1-3)%4 = 2.
		return myPlayerData == null ? -1 : (4 + seat - myPlayerData.nSeat) % 4;
	}
	
	/** 取得对应魅力值的玩家 */
	private final MsgPlayerData getPlayDateByCharm(int charm) {
		MsgPlayerData playerdata = null;
		// Searching from the end returns the last player in the list who has this charm value.
		for (int i = msgPlayerDataList.size() - 1; i >= 0; i--) {
			playerdata = (MsgPlayerData) msgPlayerDataList.elementAt(i);
			if (playerdata.nCharm == charm) {
				return playerdata;
			}
		}
		return null;
	}
	
	/** 排列出牌位置，可选播放出牌动画 */
	private final void arrangeOutCardPosition(int user, int cardNum, boolean bAnimation) {
		if (cardNum > 0) {
			int cardHight = ResManager.Instance().getRect(277)[3] * Platform.scaleNumerator / Platform.scaleDenominator;
			int cardW = m_pHandCard.cardWidth;
			int cardH = m_pHandCard.cardHeight;
			int iLocalSeat = SeatToLocal(user);
			int GAP = 30 * Platform.screenWidth / Platform.Config_Width;
			int x;
			
			if (iLocalSeat == 0) {
				// The run of cards is (cardNum-1)*GAP+cardW wide and is centred on the screen, and
				// x is the centre of the first card; for example, 3 cards with GAP 30 and width 60
				// give x = w/2-60+30.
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
				// For seat 1 the run ends at smallCardPosition[1][0], so it grows leftwards, and
				// the delays run in reverse so the card nearest the head frame moves first.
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
				// For seat 3 the run starts at smallCardPosition[3][0] and grows rightwards.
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
		// The sound ids are taken to be consecutive resources: values 2 to 9 are offsets from s2
		// and 10 upward are offsets from s10.
		return i >= 10 ? (isBoy ? R.raw.sndboy_s10 : R.raw.sndgirl_s10) + i - 10 : (isBoy ? R.raw.sndboy_s2 : R.raw.sndgirl_s2) + i - 2;
	}
	
	private int getDoubleSound(boolean isBoy, int i) {
		return i >= 10 ? (isBoy ? R.raw.sndboy_d10 : R.raw.sndgirl_d10) + i - 10 : (isBoy ? R.raw.sndboy_d2 : R.raw.sndgirl_d2) + i - 2;
	}

	public TCARD[][] m_iHandCard; // 手牌
	private TMoveCard[][] m_iOutCard; // 出牌
	private int[] m_iHandCardCount; // 手牌数
	private int[] m_iOutCardCount; // 出牌数目
	private int m_iFirstOutCardPeople;
	/** 出牌的人 */
	private int m_iOutCardPeople;
	private UIClock[] m_pClockUI; // 计时器
	public int m_eGameState;

	private int m_iBaseCardCount;
	
	private int[] m_iGameLevel; // 游戏级数
	private TCARD[] m_iBaseCard;
	public ImageButton m_pButtonStart;
	private ImageButton m_pButtonOutCard;
	private ImageButton2 m_pButtonOrderSort;
	private ImageButton m_pButtonPass;
	public HandCardUI m_pHandCard;
	private ImageButton2 m_pButtonChangeTable;
	private TCARD[] iTempCard;
	private ImageButton m_pButtonTip;
	private ImageButton m_pButtonContribution;
	private ImageButton m_pButtonReContribution;
    private ImageButton m_pButtonTrust;
    private int[] m_eContributionState;
	private int[] m_iContributionCardIndex;
	private TCARD[][] m_iLastCard;
	private int[] m_iLastCardCount;
	public boolean isShowCantOutCardTip;
	public boolean isShowKangGong;
	private boolean isShowLastTurnCard;
	
	public boolean[] m_pKang; // 图标记录
	private long[] m_iEndPoint;
	private long[] m_iTotalPoint;
	/** 用于打出空牌的动画 */
	private long[] passAnimation;
	private long currentRecordTime;
	public static boolean isTimerEnded;
	private long timerEndedMills;
	private int m_iOutTimeCount;
	/** 游戏配置 */
	public static GameConfig m_cGameConfig;
	private int[] m_eLogicState;
    private boolean isNotEnoughCardInHand;
    private TgGameTimer[] m_GameTimerMap;
	private int[] m_pCardCount;
	public static Vector<MsgPlayerData> msgPlayerDataList;
    public static MsgPlayerData myPlayerData = null;
    private int[] m_TrustAnimID;
}
