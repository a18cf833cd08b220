package game.app.state;

import torroRix.TCARD;
import constant.UIClock;
import cyviDex.MsgPlayerData;
import game.app.Config;
import game.app.GamePlayState;
import game.app.GameState;

import zensatra.CGameRule;
import java.text.SimpleDateFormat;
import java.util.Vector;

import library.ResManager;
import library.math.Math2D;
import library.opengles.CGraphics;
import library.sprite.XSpriteListener;
import library.touch.Touch;

import system.Platform;
import ui.CardSelectReactor;
import ui.HandCardUI;

import util.DrawUtil;
import util.ImageName;

// This file shows one part of the GameScreen class. This part paints the end-of-hand cards,
// the current time, the game level markers and the player clocks, and it finds which player
// is under a touch. It uses these members declared elsewhere in the class:
// private int[] getPlayerInfoReadyXY(int position)
// private int getScaleNum(int num)
// public final int SeatToLocal(int seat)
// private final int GetMySeatNo()
public class GameScreen extends GameState implements CardSelectReactor, XSpriteListener {
    public static boolean isTimerEnded;
    // 游戏状态
    public int m_eGameState;
    public boolean m_IsGameStarted;
    // 游戏用户信息
    public static MsgPlayerData myPlayerData = null;
    public static Vector<MsgPlayerData> msgPlayerDataList;

    private UIClock m_pClockUI[];
    // 本机用户手牌
    public HandCardUI m_pHandCard;

    public TCARD m_iEndCard[][];
    public int m_iEndCardCount[];
    private int m_eContributionState[];   // 进贡状态，是否进贡/还贡
    public boolean m_IsShowEndCard;
    private int mPlayerInfoWidth;
    private long showEggAnimTimInMil;
    private int showEggStep;
    private long currentRecordTime;

    private SimpleDateFormat dateFormat;
    //牌局等级, 按座位索引
    private int[] m_iGameLevel;
    private int currentMaker;

    /**
     * Draws each seat's cards at the end of a hand. Seat 0 is spread across the screen, seats 1
     * and 3 are drawn in rows of eight beside their head frames, and seat 2 is drawn in rows of up
     * to 14 below its head frame.
     */
    private void paintEndCards(CGraphics g) {
        if (m_IsShowEndCard) {
            int headFrameW = ResManager.Instance().getImageWidth(62);
            int markW = ResManager.Instance().getImageWidth(71);
            // Half of the head frame width plus half of the marker width keeps the cards clear of
            // both images.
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
                // A single card is centered on its own. This also keeps the margin division below
                // from dividing by zero.
                if (m_iEndCardCount[0] == 1) {
                    leftPos = (Platform.screenWidth - cardWidth) / 2;
                    margin = 0;
                } else {
                    // Spreads the cards so the last one ends at the right edge. For example, with
                    // a screen 1280 wide, cards 100 wide and 27 cards, the margin is 1180 / 26 =
                    // 45. It is then capped at MAX_MARGIN, and leftPos centers the narrower fan.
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
                    // With fewer than eight cards, the row is placed so the last card sits just
                    // left of the head frame, at distance from it.
                    leftPos = GamePlayState.headFramePosition[1][0] - distance - cardWidth - (m_iEndCardCount[1] - 1) * outcard_margin;
                } else {
                    // Centers the block of rows on the small card position. Each extra full row of
                    // eight adds ROW_MARGIN to the block height.
                    topPos = GamePlayState.smallCardPosition[1][1] - ((m_iEndCardCount[1] / 8 - 1) * ROW_MARGIN + cardHeight) / 2;
                    leftPos = GamePlayState.headFramePosition[1][0] - distance - cardWidth - outcard_margin * 7;
                }

                for (int i = 0; i < m_iEndCardCount[1]; i++) {
                    cardID = ImageName.getCardKey(m_iEndCard[1][i]);
                    // i % 8 picks the column and i / 8 picks the row, so card 9 starts the second
                    // row.
                    g.drawInRect(leftPos + (i % 8) * outcard_margin, topPos + (i / 8) * ROW_MARGIN,
                            cardWidth, cardHeight, cardID, 0, -1);
                }
            }

            // Seat 2: centered rows of up to 14 cards, below its head frame
            if (m_iEndCardCount[2] > 0) {
                int maxCount = 14;
                if (m_iEndCardCount[2] < maxCount) {
                    // A row shorter than 14 cards is centered by its real width. Otherwise the
                    // width of a full row of 14 is used.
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
        // Each character is drawn as an image. Digits use image ids 110 to 119, from '0' + 110,
        // and ':' uses image 120.
        String nowTimeString = dateFormat.format(currentRecordTime);
        int[] numRect = ResManager.Instance().getRect(110);
        int numW = (numRect[2] * Platform.scaleNumerator) / Platform.scaleDenominator;
        int numH = (numRect[3] * Platform.scaleNumerator) / Platform.scaleDenominator;
        // Starts four and a half digit widths left of the anchor. A string like "12:34" is four
        // digits plus a half-width colon, so it ends at Game_CurrentTime_X.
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

    /**
     * Sets currentMaker to the seat whose team level matches the special card. It is -1 when both
     * teams are on the same level.
     */
    public void guessCurrentGameLevel() {
        // Adding 4 before % 4 keeps the result in 0..3. The next seat is always on the other team.
        int rivalSeat = (myPlayerData.nSeat + 1 + 4) % 4;
        if (m_iGameLevel[rivalSeat] == m_iGameLevel[myPlayerData.nSeat]) {
            currentMaker = -1;
        } else if (m_iGameLevel[rivalSeat] == CGameRule.m_iSpecialCard.Num)
            currentMaker = rivalSeat;
        else
            currentMaker = myPlayerData.nSeat;
    }

    private void paintGameLevel(CGraphics g) {
        // Levels outside 2..17 are not drawn. This keeps the GameLevelIDs lookups below inside the
        // range they are used for.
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
                // Seats of equal parity are partners, so the marker goes beside the own level when
                // the maker is on the own team.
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

    /**
     * Draws every visible player clock with its countdown number. Its position depends on the game
     * state and whether the game has started.
     */
    private void paintClockUI(CGraphics g) {
        for (int i = 0; i < 4; i++) {
            if (m_pClockUI[i].isVisible()) {
                int x = 0, y = 0;
                // Cleared on every visible clock during each paint.
                isTimerEnded = false;
                // In state 1, while the own contribution state is 0, every visible clock is drawn
                // at the center of the screen.
                if (m_eGameState == 1 && m_eContributionState[GetMySeatNo()] == 0) {
                    //绘制在中间
                    x = Platform.screenWidth / 2;
                    y = GamePlayState.smallCardPosition[1][1];
                } else {
                    // Before the game starts, the own clock has its own position, away from the
                    // other seats.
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
                    // Wraps the step, because it may still hold an index from the other array,
                    // whose length can differ.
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

    /**
     * Returns the player whose head area holds the touch, or null when none does. Players with
     * nState 5 are never returned.
     */
    private MsgPlayerData getPlayerInTouch(Touch touch) {
        int size = msgPlayerDataList.size();
        int[] _headrect = ResManager.Instance().getRect(62);
        int headrectW = getScaleNum(_headrect[2]);
        int headrectH = getScaleNum(_headrect[3]);
        // Walks the list from the end, so when areas overlap the later entry wins.
        for (int i = size - 1; i >= 0; i--) {
            MsgPlayerData data = msgPlayerDataList.elementAt(i);
            // Own data keeps relative seat 0. Every other player is mapped through SeatToLocal.
            int relativeSeat = 0;
            if (data.nState != 5) {
                if (data != myPlayerData) {
                    relativeSeat = SeatToLocal(data.nSeat);
                }
                if (m_eGameState == 0) {
                    int[] rect = new int[4];
                    // In state 0, the own head is a rectangle centered horizontally at a scaled y
                    // of 210.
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
                    // Once the game has started, the own head is tested at seat 3's x and at the
                    // hand cards' y instead of its seat 0 frame.
                    if (m_IsGameStarted && relativeSeat == 0) {
                        x = GamePlayState.headFramePosition[3][0];
                        y = m_pHandCard.getYInParent() - headrectH / 2;
                    }
                    // The head frame position is the center of the area, so the test spans half
                    // the frame size on each side, with edges included.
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

    /**
     * Builds the touch rectangle for a seat's info panel in the ready state. The rectangle uses
     * the size of image 66, is centered within mPlayerInfoWidth, and is vertically centered at a
     * scaled 45 below the panel top.
     */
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
}
