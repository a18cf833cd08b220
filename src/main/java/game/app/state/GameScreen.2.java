package game.app.state;

import torroRix.TCARD;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import zensatra.CGameRule;
import zensatra.CGameTip;
import java.util.ArrayList;
import library.TVEventManager;
import library.component.ActionListener;
import library.component.Component;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;

import system.Platform;

import ui.BroadScrollPanel;
import ui.CardSelectReactor;
import ui.EndUI;
import ui.HandCardUI;
import ui.ImageButton2;
import ui.UserRankComponent;
import ui.UserRankPanel;
import util.MutableInt;
import util.TData;

// 牌桌界面：布局、按钮设置与连接、选牌提示及自动选牌
public class GameScreen extends GameState implements CardSelectReactor,
		XSpriteListener {
    public int m_eGameState;
	private ImageButton m_pButtonChoose;
	private ImageButton m_pButtonContribution;
	private ImageButton m_pButtonOutCard;
	private ImageButton m_pButtonPass;
	private ImageButton m_pButtonReContribution;
	private ImageButton exitButton;
	private int m_iBaseCardCount;
	private int[] m_pUserRank;
	public boolean isShowCantOutCardTip;
	public boolean isShowConfigHint;
	private int m_iFirstOutCardPeople; //首先出牌的人
	private boolean isShowMyPrepare;
	public long showCantOutCartTipTime;
	private long currentRecordTime;
	private UserRankPanel scrollRankPanel;
	public boolean m_IsGameStarted;
	private int m_iOutCardPeople; //当前出牌的用户
	public HandCardUI m_pHandCard;
	private EndUI m_pEndUI;
	private ImageButton m_pButtonTip;
	private ImageButton2 m_pButtonChangeTable;
	public ImageButton m_pButtonStart;
	private ImageButton2 m_pButtonOrderSort;
	private ImageButton m_pButtonTrust;
	public boolean[] m_pKang;

	private TCARD[] m_iBaseCard;
	private TCARD[] iTempCard;
	private int currentMaker;
	
	public ArrayList<String> m_chatList;
	private boolean isAutoPickCard;

	public void initGameLayout()
	{
		// 各个位置的头像位置提取
		GamePlayState.headFramePosition[0][0] = Config.Game_SelfHead_X;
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
				
		// Reset on every layout so a new table starts without the old chat or start flags.
		m_chatList.clear();
		m_IsGameStarted=false;
		isShowConfigHint=false;
		isShowMyPrepare = false;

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
		

		// The hand area starts half a card above the selected-card line and runs to the bottom of
		// the screen, so raised cards stay inside it for touch and drag hit tests.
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

		// Each rank row is the font height plus a quarter. A 16px font gives 20px rows, so 20 rows
		// scroll across 400px.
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
		
		// Per-seat arrays are indexed 0 to 3 in the same seat order as the position tables above:
		// self, right, opposite, left. A rank of -1 means not yet ranked.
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
		// ClearUI_GameStart runs after every button exists and is wired, and before the focus
		// links are set.
		ClearUI_GameStart();
		// The sibling links form the directional-key focus grid for remote navigation. Each link
		// is set one way, so a pair only moves both ways when both directions are set.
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
		
		// Initial focus must be chosen last, once the buttons and their visibility are final.
		initTvEnventComponent();
	}
	
	/**
	 * Clears the selection and moves focus back to the hand. The play button is made unfocusable
	 * because nothing is chosen now.
	 */
	protected void onButtonRechoose() {
		if(m_pHandCard!=null){
			m_pHandCard.clearChoosedCard();
			TVEventManager.UnSelectAll();
			TVEventManager.SelectComponent(m_pHandCard);
		}
		m_pButtonOutCard.setFocusable(false);

	}
	public void initTvEnventComponent(){
		TVEventManager.UnSelectAll();
		// In states 0 and 3, focus goes to Start if it is visible and to Change Table otherwise.
		// During play it goes to the hand, or to the sort button when the hand is empty.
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
		BroadScrollPanel bpanel = BroadScrollPanel.getInstance();
		bpanel.setInGame(true);
		this.addComponent(bpanel);
	}

	/**
	 * Only state 0 counts as not playing, so state 3 is counted as playing here, unlike in
	 * initTvEnventComponent.
	 */
	private boolean IsGamePlaying() {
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
		// Drag-to-play only counts during state 2, on this seat's turn, with the play button
		// visible. A release above the hand area's top edge plays the cards. If the selection
		// can't be played, it only raises the "can't play" tip and stamps its start time.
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
		// Auto-completes the selection around the card just tapped, only in state 2 on this seat's
		// turn and only when GamePlayState.isTipForCard is on. Following a lead (the base cards
		// are non-empty and this seat didn't lead) matches the base card model. Leading guesses a
		// pair, straight or pair-plus-three from what is already chosen.
		if (GamePlayState.isTipForCard && m_eGameState == 2
				&& GetMySeatNo() == m_iOutCardPeople) {
			// m_iBaseCardCount > 0 guards GetCardModel against an empty base. When this seat is
			// the first player, the lead branch below runs instead.
			if (m_iOutCardPeople != m_iFirstOutCardPeople && m_iBaseCardCount > 0) {
				MutableInt mt = new MutableInt();
				int cardModel = CGameRule.GetCardModel(m_iBaseCard,
						m_iBaseCardCount, iTempCard, 0, mt);
				boolean isPicked = false;
				if (cardModel == 2) {
					isPicked = CGameTip.tipForPair(cards, handCardCount, selectIndex);
				} else if (cardModel == 3) {
					isPicked = CGameTip.tipForThree(cards, handCardCount, selectIndex);
				} else if (cardModel == 7) {
					// One is subtracted from the chosen count here. A model 7 tip fills threes
					// while fewer than 3 other cards are chosen, falling back to a pair, and only
					// pairs after that. It counts as a completed pick only when exactly 5 cards
					// end up chosen.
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
					// Model 5 is treated as complete only at 6 chosen cards after a pair tip.
					// Model 6 below is likewise complete only at 6 after a three tip.
					boolean isSuccess = CGameTip.tipForPair(cards, handCardCount, selectIndex);
					if (isSuccess && m_pHandCard.getChoosedCardCount() == 6) {
						isPicked = true;
					}
				} else if (cardModel == 8) {
					// Models 8 and 10 both use the bomb tip and pass the base count, so the
					// suggestion is sized against the cards being beaten.
					isPicked = CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
				} else if (cardModel == 10) {
					isPicked = CGameTip.tipForBomb(cards, handCardCount, selectIndex, m_iBaseCardCount);
				} else if (cardModel == 4) {
					// Models 4 and 9 share the sequence tip. The last argument is false for 4 and
					// true for 9.
					isPicked = CGameTip.tipForCon(cards, handCardCount, selectIndex, false);
				} else if (cardModel == 9) {
					isPicked = CGameTip.tipForCon(cards, handCardCount, selectIndex, true);
				} else if (cardModel == 6) {
					boolean isSuccess = CGameTip.tipForThree(cards, handCardCount, selectIndex);
					if (isSuccess && m_pHandCard.getChoosedCardCount() == 6) {
						isPicked = true;
					}
				}
				// This branch assigns false only when the flag is already false, so isAutoPickCard
				// is left unchanged here.
				if (isPicked && !isAutoPickCard) {
					isAutoPickCard = false;
				}
			} else if (m_iOutCardPeople == m_iFirstOutCardPeople) {
				// getChoosedCards fills iTempCard and returns how many cards are chosen. Only
				// counts of 2 and 4 trigger auto-pick on a lead.
				int iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
				if (iTempCardCount == 2) {
					// 选中的两张牌都不是特殊牌
					if ((iTempCard[0].Num != CGameRule.m_iSpecialCard.Num
							|| iTempCard[0].Color != CGameRule.m_iSpecialCard.Color)
							&& (iTempCard[1].Num != CGameRule.m_iSpecialCard.Num
							|| iTempCard[1].Color != CGameRule.m_iSpecialCard.Color)) {
						if (iTempCard[0].Num == iTempCard[1].Num) {
							// isAutoPickCard limits auto-pick to one expansion, so the player can
							// still deselect afterwards without the cards coming back. Every
							// unchosen, non-special card with the same Num gets chosen. For
							// example, two 7s selected with a third 7 in hand picks all three.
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
					// Counts chosen cards other than the tapped one whose Num differs from it.
					// Three such cards, with exactly two of the tapped rank in hand, suggest a
					// three-plus-pair, so the pair is completed.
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
					// An early return here has the same effect as falling through, since nothing
					// follows the branch.
					return;
				}
			}
		}
	}
}
