package game.app.state;

import torroRix.TCARD;
import cyviDex.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;
import java.util.Vector;

import library.ResManager;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;

import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;

import util.DrawUtil;
import util.ImageName;

/**
 * 牌局内界面类
 *
 */
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {

	// 玩家头像的缩放值
	private float scale = 0.0F;
	/**
	 * 对战用PlayerData数据
	 */
	public static Vector<MsgPlayerData> msgPlayerDataList;

	/**
	 * 自身的PlayerData
	 */
	public static MsgPlayerData myPlayerData = null;
	/**
	 * 玩家属于哪个位置的标记数列(0:自身 1:右侧用户，2：对面用户，3：左侧用户)
	 */
	private int playerInLocation[];

	/**是否玩家重连中 **/
	private boolean[] isPlayerReconnect;
	
	private int reconnectStep = 0; 

	private int mPlayerInfoWidth;
	
	/**各位置的排名图片(大于0时显示)*/
	private int m_pUserRank[];

	/** 是否显示自身的准备标志 **/
	private boolean isShowMyPrepare;

	private int showScoreAnimStep;
	public TCARD m_iHandCard[][];
	/**
	 * Position: Down Right Up Left
	 **/
	public int[] m_iEndCardCount;
	/** 用户手牌的张数（队友牌使用） **/
	private int[] m_iHandCardCount;
	 

	private int[] m_pCardCount;

	private long m_iEndPoint[];

	public int m_eGameState; // 记录游戏的当前状态
	public boolean m_IsGameStarted; // true已经开局 false未开局
	/** 显示最后一局牌的开关(true标记显示、false为标记不显示) **/
	public boolean m_IsShowEndCard;
	public HandCardUI m_pHandCard;

	public boolean[] m_pKang;
	private void paintPlayerData(CGraphics g) {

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
		// Cleared every frame; each drawn player marks its local location below, and any location
		// left at 0 is drawn as an empty seat.
		playerInLocation[0] = playerInLocation[1] = playerInLocation[2] = playerInLocation[3] = 0;
		MsgPlayerData data;
		// State 0 draws the larger waiting-room panels for the other players; any other state
		// draws the compact in-game head frames.
		if (m_eGameState == 0) {			
			int seatIdx = 0;
			// Players in state 5 are skipped, so their location stays empty.
			for (int i = size - 1; i >= 0; i--) {
				data = msgPlayerDataList.elementAt(i);
				if (data.nState == 5) {
					continue;
				}

				seatIdx = 0;
				if (data != myPlayerData) {
					seatIdx = SeatToLocal(data.nSeat);
					// Location 0 is the local player's own slot; another player mapped to location
					// 0 is not drawn as a panel.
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
			// Starts from 1 because the local player's slot is never drawn as an empty panel in
			// this state.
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
				// Converts the image size to screen pixels with the same ratio getScaleNum uses.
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
					// Once the game has started, the local player's head frame moves next to the
					// hand cards, above their top edge.
					if (m_IsGameStarted && seatIdx == 0) {
						paintX = GamePlayState.headFramePosition[3][0];
						paintY = m_pHandCard.getYInParent() - playerInfoHeight / 2;
					}

					playerInLocation[seatIdx] = 1;
					int headframeid;
					if (data.isVip()) {
						// Top and bottom locations use one frame image and the side locations
						// another, with a VIP variant of each.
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
					
					// The local location never shows this marker.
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
						if (reconnectStep > 15) {
							g.drawScaleImage(278, paintX - headIconWidth / 2, 
									paintY + headIconHeight / 2 - getScaleNum(7), 5, 
									0, 0xff00ff00);
						}
						// Advances a 0..31 counter with a mask, since 32 is a power of two; the
						// icon shows while the counter is 16..31, so it blinks on a 32-frame
						// cycle. The counter is shared and advances once per reconnecting player
						// drawn, so two reconnecting players make it blink twice as fast.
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
								// Room mode 3 hides the other players' nicknames behind a fixed
								// label.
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
								// Before the game starts, the name of the opposite player is
								// hidden while the last round's cards for that location are shown.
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
								// The teammate's cards are shown only once the local hand is empty
								// and the teammate still holds cards.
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
						
						if(m_pCardCount[seatIdx] > 0) {
							int paintHint;
							int paintY_Hint;
							
							// The side locations put the card-count hint at the inner edge of the
							// head frame; the opposite location puts it further left, one hint
							// width and two more image widths away.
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

			// Fills every location no player marked, including the local one, with an empty frame
			// at the same place a player would use.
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
	 * Gives the top-left corner of a waiting-room panel for locations 1 to 3. The x and y values
	 * scale from a 480x320 layout. Location 0 or any other value returns (0, 0).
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

		int inX = paintX;
		int inY = paintY;
		int inWidth = mPlayerInfoWidth;
		// Panel height scales from a height of 270 on a screen of Config_Height.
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
			// Screens shorter than 320 use a fixed offset and smaller line gaps; they also drop
			// the escape rate from the second line.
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
			
			// These defaults hold only when myPlayerInfo is null; then the number of games is 99
			// and the win rate shows 100%.
			int gameNum = 99;
			int lostNum = 0;
			int escape = 0;
			
			if(GamePlayState.myPlayerInfo != null){
				gameNum = data.nWin;
				lostNum = data.nLose;
				escape = data.nEscape;
			}

			int number = gameNum + lostNum + escape;
			// Guards against dividing by zero for a player with no recorded games; the rates then
			// come out as 0% unless the values stay at their defaults.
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

	/**
	 * Scales a design-size length to the screen with integer division, so small values can round
	 * down to 0.
	 */
	private int getScaleNum(int num) {
		return (num * Platform.scaleNumerator) / (Platform.scaleDenominator);
	}

	private void drawFriendCards(CGraphics g, final int playerSeatIdx) {
		int count = m_iHandCardCount[playerSeatIdx];
		if (count == 0) {
			return;
		}

		int allocWidth, virtualWidth;
		int i, cardKey, l;
		int y = (Config.Game_Card_Y - m_pHandCard.cardHeight / 2);
		// 确定牌间隔
		if (count != 1) {
			// Spreads the cards so the first starts at the left edge and the last ends at the
			// right edge, capped at MAX_MARGIN. For example a screen 480 wide, cards 60 wide and 8
			// cards gives (480-60)/7 = 60 per step before the cap. The count of 1 is handled on
			// its own to avoid dividing by zero.
			allocWidth = (Platform.screenWidth - m_pHandCard.cardWidth)
					/ (count - 1);
			if (allocWidth > m_pHandCard.MAX_MARGIN) {
				allocWidth = m_pHandCard.MAX_MARGIN;
			}
			virtualWidth = m_pHandCard.cardWidth + (count - 1) * allocWidth;
			l = (Platform.screenWidth - virtualWidth) / 2;
			for (i = 0; i < count; i++) {

				cardKey = ImageName.getCardKey(m_iHandCard[playerSeatIdx][i]);
				// Stops drawing at the first card with no image key, so later cards in the row are
				// not drawn either.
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

		// Moves the score labels up by one pixel for every two animation steps.
		int offsetY = showScoreAnimStep / 2;		
		int seatIdx = GetMySeatNo();
		// A negative seat number falls back to seat 0 so the score array is still indexed in
		// range.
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
			// The number images are picked by the sign of each seat's own score, so each location
			// can use a different set.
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
			
			// Walks the seats in turn starting from the local seat, so screen position i shows the
			// score of seat (mySeat + i) % 4; for example with mySeat 2, positions 0..3 show seats
			// 2, 3, 0, 1.
			seatIdx = (seatIdx + 1) % 4;		
		}
	}
	
}
