package game.app.state;

import torroRix.TCARD;
import torroRix.TMoveCard;
import com.zensatra.R;
import cyviDex.MsgPlayerData;
import game.app.GamePlayState;
import game.app.GameState;

import pelmeLor.GameConfig;
import pelmeLor.MsgEndGame;
import pelmeLor.MsgOutCard;

import zensatra.CGameRule;
import java.util.ArrayList;
import library.TVEventManager;
import library.component.ImageButton;
import library.io.BiosException;
import library.io.Bistream;
import library.sprite.XSpriteListener;

import protocal.MsgBox;
import ui.CardSelectReactor;
import ui.EndUI;
import ui.HandCardUI;
import util.MutableInt;
import util.PlaySound;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {
	public static boolean isTimerEnded = false;
	public static GameConfig m_cGameConfig;
	public static MsgPlayerData myPlayerData = null;

	private int currentMaker;
	private long currentRecordTime;
	private boolean isNotEnoughCardInHand;
	public boolean m_bFinish;
	public int m_eGameState;
	private int m_eOrderModel;
	private int m_iBaseCardCount;
	private int m_iFirstOutCardPeople;
	private int m_iOutCardPeople;
	private ImageButton m_pButtonOutCard;
	private ImageButton m_pButtonPass;
	public ImageButton m_pButtonStart;
	private ImageButton m_pButtonTip;
	private EndUI m_pEndUI;

	public HandCardUI m_pHandCard;

	private int[] m_pUserRank;
	public String showIndexName;
	private int showScoreAnimStep;
	private boolean isShowEndDialog = false;
	private int _enforceRefreshPokeTime = 0;
	private boolean IsExceedEndCard;
	public TCARD m_iHandCard[][];
	private TMoveCard m_iOutCard[][];
	private TCARD m_iLastCard[][];
	public TCARD m_iEndCard[][];

	private long[] passAnimation;
	private ArrayList<TCARD[]> _hintCards;
	private int _hintIndex;
	private Bistream bis;
	private int[] m_iGameLevel;
	private TCARD[] m_iBaseCard;

	private TCARD[] iTempCard;
	private TCARD[] iTempCard1;
	private MutableInt iTempMaxIndex;
	public int m_iEndCardCount[];
	private int[] m_iHandCardCount;
	private int[] m_iOutCardCount;
	private int[] m_eLogicState;

	private int[] m_pCardCount;
	private int[] m_iLastCardCount;
	private long[] m_iEndPoint;
	private long[] m_iTotalPoint;
	private boolean[] isShowTrust;
	private boolean isAutoPickCard;

	/**
	 * Applies an end-of-hand packet: copies final hands and points, resets per-hand state and
	 * decides whether the end panel, a pass-A dialog or the start button comes next.
	 */
	private void OnMsgGameEnd(byte[] lpszPacket, int nSize) {
		int i;
		MsgEndGame msgEndGame = new MsgEndGame();

		// A size mismatch is only logged; the packet is still read, so a short packet leaves
		// fields at their defaults when read fails.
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
		// Levels outside 2..14 are forced to 2, so the start-button check below sees 2 for any
		// invalid value.
		System.arraycopy(msgEndGame.m_iGameLevel, 0, this.m_iGameLevel, 0, 4);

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

			// Logic state 5 marks a player whose team becomes the new maker; the partner sits two
			// seats away, e.g. seat 3 pairs with seat 1 and seat 0 with seat 2.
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

		// End models 1 and 2 with a real end seat take this path: ranks and trust are cleared and
		// that seat's points are zeroed before the panel shows.
		if (((msgEndGame.m_eEndModel == 1) || (msgEndGame.m_eEndModel == 2))&& (msgEndGame.m_iEndPeople != -1)) {
			this.isShowTrust[0] = false;
			this.isShowTrust[1] = false;
			this.isShowTrust[2] = false;
			this.isShowTrust[3] = false;

			this.m_pGame.m_bTrust = false;
			this.IsExceedEndCard = false;

			hideEndCards();
			int iFleetPeople = -1;

			// The end seat counts as the leaver only when some point is nonzero; with all points
			// zero, iFleetPeople stays -1.
			if ((msgEndGame.m_iEndPoint[0] != 0L)
					|| (msgEndGame.m_iEndPoint[1] != 0L)
					|| (msgEndGame.m_iEndPoint[2] != 0L)
					|| (msgEndGame.m_iEndPoint[3] != 0L)) {
				iFleetPeople = msgEndGame.m_iEndPeople;
			}

			// When this player is the leaver, the end panel and start button are skipped.
			if (iFleetPeople == GetMySeatNo()) {
				isChangeRoom = true;
			}

			this.currentMaker = -1;
			for (i = 0; i < 4; i++) {
				this.m_pUserRank[i] = -1;
			}

			// Zeroed after ShowEndUI's guard is set up but before it runs, so the panel gets the
			// packet arrays while this screen keeps the zeroed totals.
			this.m_iEndPoint[msgEndGame.m_iEndPeople] = 0L;
			this.m_iTotalPoint[msgEndGame.m_iEndPeople] = 0L;

			if ((!isShowEndUI) && (!isChangeRoom)) {
				isShowEndUI = true;
				this.m_pEndUI.ShowEndUI(msgEndGame.m_cUserNameString,msgEndGame.m_iEndPoint, msgEndGame.m_iTotalPoint,msgEndGame.m_eLogicState, iFleetPeople, GetMySeatNo());
			}

		}

		if (msgEndGame.m_bPassA != 0) {
			int iWinPeople = 0;
			// The loop breaks at the first seat scoring above seat 0, so it finds the first seat
			// beating seat 0, not the highest score.
			for (i = 1; i < 4; i++) {
				if (this.m_iEndPoint[i] > this.m_iEndPoint[iWinPeople]) {
					iWinPeople = i;
					break;
				}
			}

			if (!this.isShowEndDialog) {
				this.isShowEndDialog = true;
				MsgBox box = new MsgBox();
				// The partner index is (seat + 2) % 4; adding 4 keeps the sum positive.
				box.m_szTextString = ("恭喜玩家" + msgEndGame.m_cUserNameString[iWinPeople] + ","+ msgEndGame.m_cUserNameString[((iWinPeople + 2 + 4) % 4)]+ " 过A成功。");

				box.m_delay = 10;
				box.m_type = 0;
				this.m_pGame.showMsgBox(box);
			}

			// isShowEndUI guards against a second ShowEndUI call when the end-model branch already
			// opened it.
			if (!isShowEndUI) {
				isShowEndUI = true;
				this.m_pEndUI.ShowEndUI(msgEndGame.m_cUserNameString,msgEndGame.m_iEndPoint, msgEndGame.m_iTotalPoint,msgEndGame.m_eLogicState, -1, GetMySeatNo());
			}

			if (iWinPeople == 0) {
				TData.onTalkingDataEvent("过A", null, null);
			}
		}

		// Counts are cleared only after showEndCards, which used the hand data copied above.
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
			// Both team levels at 2 means a fresh match, which uses a different start-button image
			// pair.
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

		// The score animation runs only when no end panel or dialog path set isShowEndUI.
		if ((!isShowEndUI) && (!isChangeRoom)) {
			this.showScoreAnimStep = 40;
			initTvEnventComponent();
		}
	}

	/**
	 * Applies a turn-update packet: refreshes hands, played cards, base cards, buttons, hints and
	 * the turn clock. Packets of the wrong size are dropped.
	 */
	private void OnMsgUpdateGame(byte[] lpszPacket, int nSize) {
		int i;
		
		if (nSize != MsgOutCard.sizeof()) {
			return;
		}
        bis.attach(lpszPacket, nSize);
        
        // Any running turn clocks are stopped and action buttons hidden before the new state
        // decides which to restart.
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
        
        // Uses the previous turn holder, read before it is overwritten: if that seat now shows no
        // played cards, it passed.
        if ((this.m_iOutCardPeople != -1)&& (msgOutCard.m_iOutCardCount[this.m_iOutCardPeople] == 0)) {
            showPassAnim(this.m_iOutCardPeople);
        }

        this.m_iFirstOutCardPeople = msgOutCard.m_iFirstOutCardPeople;
        this.m_iOutCardPeople = msgOutCard.m_iOutCardPeople;
        if (this.m_iOutCardPeople != -1) {
            hidePassAnim(this.m_iOutCardPeople);
        }
        
        // A new round starts when the first player is also the current one; the last played cards
        // become the reference and pass markers clear.
        if (this.m_iFirstOutCardPeople == this.m_iOutCardPeople) {
            for (i = 0; i < 4; i++) {
            	for (int j = 0; j < 27; j++) {
            		TCARD.copy(this.m_iLastCard[i][j],this.m_iOutCard[i][j]);
            	}
                
                this.m_iLastCardCount[i] = this.m_iOutCardCount[i];
                hidePassAnim(i);
            }
        }


        // The maker is set once, at deal time, when every hand still holds 27 cards. Seat parity
        // gives the team, e.g. first seat 2 and own seat 0 share parity, so the maker is seat 0.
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

            // Card positions are laid out only when a seat goes from showing nothing to showing
            // cards, not on every update.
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

        // Ranks are reassigned only once some seat holds state 5; otherwise earlier ranks are
        // kept.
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

        // Within a new round there is nothing to beat, so the base cards read above are cleared
        // and the count set to 0.
        if (this.m_iOutCardPeople == this.m_iFirstOutCardPeople) {
            for (i = 0; i < 27; i++) {
                this.m_iBaseCard[i].clear();
            }

            m_iBaseCardCount = 0;
        }

        int MySeatNo = GetMySeatNo();
        // The hand is rebuilt only when the count changed or a forced refresh is pending; each
        // rebuild consumes one forced refresh. A leading zero byte skips the rebuild.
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

        // Buttons are shown only on this player's turn while in state 3 and not in state 5.
        if ((MySeatNo == this.m_iOutCardPeople) && (GetMyState() != 5)&& (this.m_eLogicState[MySeatNo] == 3)) {
            int iTempCardCount = this.m_pHandCard.getChoosedCards(this.iTempCard);

            // Leading a round allows no pass; play is enabled only if the selection forms a valid
            // card model. Following needs a selection that beats the base cards.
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
            
            clearHintCards();
            if (this.m_iOutCardPeople != this.m_iFirstOutCardPeople && m_iBaseCardCount > 0) {
                pickHintCards(false);
                this._hintIndex = 0;
                // With no hint found and cards selected, focus moves to Pass so the remote can
                // skip the turn.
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

        // The sound follows the seat that just played, which may differ from the seat whose turn
        // it now is.
        MsgPlayerData iPlayer = GetPlayingPlayerBySeat(msgOutCard.m_iOutCardSeat);
        if (iPlayer != null) {
            boolean iSex = iPlayer.isMale();

            PlayCardSound(msgOutCard.m_eLastCardModel,msgOutCard.m_iLastCardIndex, iSex);
        }

        if ((GetMySeatNo() == this.m_iOutCardPeople)&& (GetMyState() != 5) && (this.m_eLogicState[GetMySeatNo()] == 3)) {
            // Clock 9 starts when this player must follow with fewer than 4 cards and fewer cards
            // than the base.
            if ((this.m_iOutCardPeople != this.m_iFirstOutCardPeople)&& (this.m_iHandCardCount[GetMySeatNo()] < 4)
                && (this.m_iHandCardCount[GetMySeatNo()] < this.m_iBaseCardCount)) {
            	startClock(0, 9, 3);
            }

        }
        return;
	}

	private final void hidePassAnim(int i){
		this.passAnimation[i] = 0L;
	}
	// The pass marker stays until two seconds after the current record time
	private final void showPassAnim(int i){
		this.passAnimation[i] = (this.currentRecordTime + 2000L);
	}
}
