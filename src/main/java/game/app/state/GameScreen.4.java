package game.app.state;

import torroRix.TCARD;

import com.zensatra.GlGame;
import com.zensatra.R;

import constant.Define;
import constant.TipMessage;
import cyviDex.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;
import pelmeLor.MsgContributionCard;
import pelmeLor.MsgGameChat;
import pelmeLor.MsgGameTrust;

import zensatra.CGameRule;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import library.TVEventManager;
import library.component.ImageButton;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.sprite.XSpriteListener;

import system.Platform;
import system.sound.SoundPlayer;
import ui.CardSelectReactor;
import ui.HandCardUI;
import ui.ImageButton2;
import util.ImageName;
import util.PlaySound;
import util.TData;

public class GameScreen extends GameState implements CardSelectReactor,
		XSpriteListener {
	private static int currentMsgCount = 0;
	// 我的数据
	public static MsgPlayerData myPlayerData = null;
	// 进贡相关按钮
	private ImageButton m_pButtonContribution;
	private ImageButton m_pButtonReContribution;
	private ImageButton2 m_pButtonOrderSort;
	private byte[] pngData;
	private CTexture adsLogo;
	private int EndCardIndex;
	private long adsShowTime;
	private int adsTop;
	private long currentRecordTime;
	public boolean isShowCantOutCardTip;
	public boolean isShowKangGong;
	private int logoHeight;
	private int logoRawHeight;
	private int logoRawWidth;
	private int logoTop;
	private int logoWidth;
	private int logo_ads_top;
	public int m_eGameState;
	private int m_eOrderModel;
	public HandCardUI m_pHandCard;
	public boolean[] m_pKang;
	private long msgShowTime;
	public long showCantOutCartTipTime;
	private int showLocationStep;
	private int showScoreAnimStep;
	private float scale = 0.0F;
	private TipMessage[] tipMsgArray = new TipMessage[4];
	private ArrayList<TipMessage> sysMsgBuf;
	
	private final void OnButtonContribution(boolean bOutTime) {
		if ((m_eGameState == 1)
				&& ((m_eContributionState[GetMySeatNo()] == 1) || (m_eContributionState[GetMySeatNo()] == 2))) {
			// 27 empty slots are allocated for the chosen cards. Exactly one must be chosen,
			// otherwise nothing is removed or sent.
			TCARD[] iTempCard = new TCARD[27];
			for (int i = 0; i < 27; i++) {
				iTempCard[i] = new TCARD();
			}
			int iTempCardCount;
			iTempCardCount = m_pHandCard.getChoosedCards(iTempCard);
			if (iTempCardCount != 1) {
				return;
			}
			// Removal, hiding the buttons and clearing the selection all happen before the packet
			// is sent, so a second press cannot resend the same card.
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
		// m_eOrderModel holds the current mode: 0 is size, 1 is count, 2 is color. Each case calls
		// the next mode's sorter, so pressing cycles size to color to count. The event label is
		// read after the switch, so it names the mode just applied.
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
			m_eOrderModel = 0;
			m_pButtonOrderSort.setImage(
					ImageName.sortButtonIDs[m_eOrderModel][0],
					ImageName.sortButtonIDs[m_eOrderModel][1]);
			// The first countPhysicsCard cards are kept in place. Only the rest are copied out,
			// sorted and copied back, so the leading group keeps its order.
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
		long currentTime = System.currentTimeMillis();
		TipMessage label;
		if (sysMsgBuf.size() > 0
				&& currentMsgCount < 3) {
			// A new tip enters only if the buffer is non-empty, fewer than 3 are on screen, and
			// 4000 ms have passed since the last one entered, so queued messages appear at least 4
			// s apart.
			if (currentTime > (msgShowTime + 4000)) {
				label = sysMsgBuf.get(0);
				msgShowTime = currentTime;
				// Slot objects are created lazily and then reused; the shift below copies fields
				// between slots instead of moving references, so each slot keeps its own instance.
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

		// A message fades once it is older than 5000 ms, losing 4 alpha per frame, and is removed
		// when alpha drops below 50. Later slots shift down one place. Walking backwards keeps the
		// indices still to be visited valid after a shift.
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

		// posY is the highest point a message may rise to. It starts at two fifths of the screen
		// height minus 10 and grows by each drawn message's height, so later messages stop below
		// earlier ones instead of overlapping them.
		int posY = Platform.screenHeight * 2 / 5 - 10;
		for (int i = 0; i < currentMsgCount; i++) {
			tipMsgArray[i].positionY -= 2;
			if (tipMsgArray[i].positionY < posY) {
				tipMsgArray[i].positionY = posY;
			}
			if ((currentTime - tipMsgArray[i].timeBeginShow) < 5000) {
				// For the first 5000 ms alpha fades in from 50 by 3 per frame, capped at 255, so
				// it reaches full opacity after about 69 frames.
				tipMsgArray[i].alpha += 3;
				if (tipMsgArray[i].alpha > 255) {
					tipMsgArray[i].alpha = 255;
				}
			}
			// Alpha is placed in the top byte and ORed with the stored color, so the stored
			// color's own alpha byte also affects the result.
			g.setColor((tipMsgArray[i].alpha << 24) & 0xFF000000
					| tipMsgArray[i].color);
			int txtwidth = g.getFont().getTextWidth(tipMsgArray[i].text);
			// Text narrower than half the screen is centred on one line. Wider text wraps within
			// the middle half, from a quarter to three quarters of the width.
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
				// The "can't play" tip is drawn for 1000 ms after showCantOutCartTipTime, then
				// cleared.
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
		
			if (showScoreAnimStep > 0) {
				paintScoreAnimation(g);
				showScoreAnimStep--;
			}
			if (m_pKang[0]) {
				// -10000 means that joker has no on-screen position, so its marker is not drawn.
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
				// In trust mode a translucent black layer covers the whole table drawn before it.
				g.setColor(0x88000000);
				g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);

				g.drawAtPoint(155,
						Platform.screenWidth / 2, Platform.screenHeight / 2,
						0.0f, 1.0f, 0, -1);
			}
		}
	}

	private int[] m_iGameLevel;
	private TCARD[] iTempCard;
	// 各座位的进贡状态
	private int[] m_eContributionState;
	private boolean IsExceedEndCard;

	private int isSingleMode;

	// 玩家主动发送请求站起来
	public void queryForExit() {
		// State 5 stands up immediately. In any other state a confirmation dialog is shown, and
		// only one may be pending at a time.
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
						(byte) 1);
			}
		} else {
			requestStandup(true);
		}
	}

	// 退出掼蛋游戏界面
	public void exitZensatraGame() {
		GamePlayState.isChangingRoom = false;
		// Returns to the saved previous state when one exists, otherwise goes to state 0.
		if (m_pGame.gameStateStack.size() > 0) {
			m_pGame.restoreState();
		} else {
			m_pGame.changeState(0,false);
		}
	}

	// 请求站起
	public void requestStandup(boolean isUserAction) {
		if (isUserAction) {
			GamePlayState.isRequestStandupInGame = true;
			GamePlayState.requestStandupTimeInMil = currentRecordTime;
			GamePlayState.processbarType = 5;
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
								// A finished game counts as an escape when no level in seat 0 or 3
								// has passed EndCardIndex and IsExceedEndCard is false.
								// EndCardIndex 0 is always counted as an escape.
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
		// The server stand-up request is sent for both user and non-user exits.
		m_pGame.playerInGameStandup();
	}

	@Override
	public void close() {
		// Static myPlayerData is cleared here so the next screen waits for fresh player data
		// before drawing.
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
		onButtonSendTrust(9998);
	}

	// 解除托管状态
	public final void sendUnTrustState() {
		onButtonSendTrust(9999);
	}

	public final void onButtonSendDynicEmotion(int itemID) {
		String resText = "";
		if (myPlayerData == null) {
			return;
		} else {
			// IDs below 10 are zero-padded to two digits, so 5 becomes "/05a" and 12 becomes
			// "/12a".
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
			// The text is encoded as GBK into the fixed Msg buffer. The copy fails if the encoded
			// text is longer than that buffer.
			byte[] tempBytes = msg.msgText.getBytes("GBK");
			System.arraycopy(tempBytes, 0, msg.Msg, 0, tempBytes.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		m_pGame.SendPacketToServer(msg);
	}

	// 点击托管和取消托管发送消息给服务器
	public final void onButtonSendTrust(int itemID) {
		MsgGameTrust msg2 = new MsgGameTrust();
		// 9998 requests trust and 9999 cancels it. Any other ID sends the message's default
		// bIsTrust.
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
		if (adsLogo == null) {
			g.drawInRect(
					(Platform.screenWidth - logoWidth) / 2, 
					logo_ads_top, logoWidth, logoHeight, 
					257, 0, -1);
		} else {
			int dh, destY;
			int sh, srcY;;

			// A band of logoHeight rows starting at logo_ads_top acts as a window. The logo and
			// the ad each scroll upward through it, and only the part inside the window is drawn.
			if (logoTop > (logo_ads_top - logoHeight) && logoTop < (logo_ads_top + logoHeight)) {
				// Example: with logoHeight 40, logo_ads_top 100 and logoTop 80, the image overlaps
				// the window by dh = 20 rows. The source height is scaled to the raw image (raw 80
				// gives sh = 40), and the bottom sh rows are taken.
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
				
				// Integer scaling can round sh to 0 when dh is small, and then the draw is
				// skipped.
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

			// While either image sits below the window top, both move up, by 3, 2 or 1 px per
			// frame on screens taller than 800, taller than 600, or smaller. Once both are at or
			// above it, the one that scrolled out is reset below the window every 5000 ms, so logo
			// and ad take turns.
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
	
	//显示位置信息
	private String myLocationInfo;
	private void paintTableInfo(CGraphics g){
		showLocationStep ++;
		int d_y = (logo_ads_top + Config.Game_OppositeHead_Y + Platform.screenHeight * 40 / Platform.Config_Height)/2;
		// The location text fades in over the first 51 frames, alpha = step * 5, reaching 255 at
		// step 51. After that it is drawn fully opaque.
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

}
