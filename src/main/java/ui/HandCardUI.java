/*
 * Shows a player's hand as a horizontal fan of overlapping cards, and turns touch and key input
 * into card choices, reorders and play requests. setCards, AddCards, AddCardsFront, removeCards
 * and DeleteCardsEx keep cardsInHand and handCardCount current, then call calcCardMargin to lay
 * out the gaps. paint draws the fan each frame, moves lifts and gaps toward their targets and
 * draws any cards being dragged. A touch starts in touchBegan, grows into a swipe selection or a
 * drag in touchMoved, and is resolved in touchEnded, which toggles choices, reorders through
 * moveCard or passes the hand to the CardSelectReactor. mPhysicalCardCount marks a leading block
 * of cards that paint tints and that moveCard and the button handlers keep in step with reorders.
 */
package ui;

import torroRix.TCARD;

import com.zensatra.R;

import game.app.GamePlayState;

import zensatra.CGameRule;

import java.util.Arrays;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;
import library.touch.TVKeyEvent;
import library.touch.Touch;

import system.Platform;

import util.ImageName;
import util.PlaySound;
import util.TData;


public class HandCardUI extends Component {

	/**
	 * Every constructor call overwrites this with half the card width; it is the space left free
	 * at each side of the fan when gaps are computed.
	 */
	public static int BORDER;
	private TCARD tempCards[] = null;

	/**
	 * Lift in pixels of a chosen card. paint moves each card's lift toward this or toward 0 by
	 * LIFTPERFRAME per frame, so with a value of 30 a card rises in 10 frames.
	 */
	public final int MAXLIFTHEIGHT;
	/**
	 * Largest gap between the left edges of neighbouring cards; it caps the uniform layout and is
	 * the width given to the gaps around a touched card when the fan opens up.
	 */
	public final int MAX_MARGIN;
	public static final int LIFTPERFRAME = 3;
	public static final int handPokeUIHeight = 90;
	private boolean isCardExpanding = false;
	private boolean isKeyHolded = false;
	/**
	 * Lift per hand position, kept in step with cardsInHand when cards shift.
	 */
	private int[] currentCardLift = new int[30];
	/**
	 * Drawn gap per position: entry i is the distance from card i's left edge to card i+1's, so
	 * only the first handCardCount-1 entries matter.
	 */
	private int[] currentCardMargin = new int[30];
	/**
	 * Gap each drawn gap is animating toward; updateCardMargin closes the difference a few pixels
	 * per frame.
	 */
	private int[] targetCardMargin = new int[30];
	public int cardWidth;
	public int cardHeight;

	/**
	 * Cards marked by the touch in progress; touchEnded toggles or moves them, and paint greys
	 * them meanwhile.
	 */
	private boolean[] tempChooseCard;
	private TCARD[] cardsInHand;
	private int handCardCount;



	public int jokerB1Left, jokerB1Top;
	public int jokerB2Left, jokerB2Top;

	public int fingerPointX, fingerPointY;

	private CardSelectReactor tipper = null;

	/**
	 * Start of the current gesture; the pair 0,0 means no gesture is being tracked.
	 */
	private int beginPointX, beginPointY;

	/**
	 * Index of the card the gesture started on, or -1.
	 */
	private int beginCardIndex;

	/**
	 * Milliseconds since the last swipe update after which the gesture turns into a drag.
	 */
	public static final int TIME_FOR_DRAG = 500;
	/**
	 * Sentinel paint uses for "no drop target"; it lies below -1 because -1 means "insert before
	 * the first card".
	 */
	private static final int FINGER_CARD = -1000;

	private static final boolean isDragChooseSupported = true;
	private static final boolean isExpandAndChooseSupported = false;

	/**
	 * Sizes are scaled from design values by the platform numerator and denominator, and
	 * MAX_MARGIN scales 50 design pixels by screen width over configured width. The component
	 * starts hidden and is shown once setCards gets at least one card.
	 */
	public HandCardUI(GamePlayState pGame) {
		MAXLIFTHEIGHT = Platform.scaleNumerator * 30 / Platform.scaleDenominator;
		MAX_MARGIN = Platform.screenWidth * 50 / Platform.Config_Width;
		int[] rect = ResManager.Instance().getRect(186);

		cardWidth = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		cardHeight = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;

		tempChooseCard = new boolean[27];
		cardsInHand = TCARD.createCardArray(27);

		Arrays.fill(tempChooseCard, false);

		BORDER = cardWidth / 2;

		isKeepFocus = true;
		isDragPokeToScreen = false;
		isDragPokeToNewPosition = false;

		prevMoveTimeInMill = 0;
		currentSelectIndex = -1;

		setVisiable(false);
		setSelectRectMargin(0, -2 * Platform.scaleNumerator / Platform.scaleDenominator);
	}

	/**
	 * An active value of 0 means playable; any other value greys the card out and makes it ignore
	 * touches and key focus.
	 */
	public int getActiveCardsCount() {
		int num = 0;
		for (int i = 0; i < handCardCount; i++) {
			if (0 == cardsInHand[i].active)
				num++;
		}
		return num;
	}

	/**
	 * Clears the flag on all 27 slots, not only on cards currently held.
	 */
	public void activeAllCards() {
		for (int i = 0; i < 27; i++)
			cardsInHand[i].active = 0;
	}

	/**
	 * Stores the inverse: true becomes 0 and false becomes 1. Indices outside the hand are
	 * ignored.
	 */
	public void activeCard(int index, boolean _active) {
		if (index >= 0 && index < handCardCount) {
			cardsInHand[index].active = (byte) (_active ? 0 : 1);
		}
	}

	public void setCardSelectTipper(CardSelectReactor _tipper) {
		tipper = _tipper;
	}

	/**
	 * Each card is put at index 0 after shifting the whole hand right by one, so a batch ends up
	 * reversed: adding A then B leaves B, A ahead of the old cards. The array must have room for
	 * handCardCount plus count cards.
	 */
	public void AddCardsFront(TCARD[] tcard, int ioffset, int count) {
		for (int i = 0; i < count; i++) {
			for (int j = handCardCount; j > 0; j--)
				TCARD.copy(cardsInHand[j], cardsInHand[j - 1]);
			TCARD.copy(cardsInHand[0], tcard[ioffset + i]);
			handCardCount++;
		}
		calcCardMargin();
	}

	/**
	 * Searches from the end and marks only the last card that matches both colour and number. Its
	 * lift snaps to full height, so the card appears raised without animating.
	 */
	public void SetLastCardUp(TCARD card) {
		int i;
		for (i = handCardCount - 1; i >= 0; i--) {
			if (cardsInHand[i].Color == card.Color
					&& cardsInHand[i].Num == card.Num) {
				cardsInHand[i].Choose = true;
				currentCardLift[i] = MAXLIFTHEIGHT;
				break;
			}
		}

	}

	/**
	 * Same as SetLastCardUp, but takes the first match from the left.
	 */
	public void SetFirstCardUp(TCARD card) {
		int i;
		for (i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].Color == card.Color
					&& cardsInHand[i].Num == card.Num) {
				cardsInHand[i].Choose = true;
				currentCardLift[i] = MAXLIFTHEIGHT;
				break;
			}
		}

	}

	/**
	 * Replaces the hand, drops all lifts to 0 and lays out the gaps without animation.
	 */
	public final void setCards(TCARD _cards[], int _len) {
		handCardCount = _len;

		for (int i = 0; i < _len; i++)
			TCARD.copy(cardsInHand[i], _cards[i]);

		Arrays.fill(currentCardLift, 0);


		calcCardMargin();
		if (_len > 0) {
			setVisiable(true);
		} else {
			setVisiable(false);
		}
	}


	/**
	 * Splits the free width (getWidth() minus both BORDERs and one card width) evenly over the
	 * handCardCount-1 gaps, capped at MAX_MARGIN. For example, a free width of 600 over 13 cards
	 * gives 12 gaps of 50, or MAX_MARGIN if that is smaller. Current and target gaps are set
	 * alike, so nothing animates; with one card or none every gap is 0.
	 */
	public final void calcCardMargin() {
		if (handCardCount > 1) {

			int cardMargin = (getWidth() - BORDER * 2 - cardWidth)
					/ (handCardCount - 1);
			if (cardMargin > MAX_MARGIN)
				cardMargin = MAX_MARGIN;
			Arrays.fill(currentCardMargin, cardMargin);
			Arrays.fill(targetCardMargin, cardMargin);
			// Only when the cap was not hit is there an integer remainder to spread; the loop adds
			// one pixel to gaps 0 through remainder.
			if (cardMargin < MAX_MARGIN) {
				int remainder = (getWidth() - BORDER * 2 - cardWidth)
						% (handCardCount - 1);
				for (int i = remainder; i >= 0; i--) {
					currentCardMargin[i]++;
					targetCardMargin[i]++;
				}
			}
		} else {
			Arrays.fill(currentCardMargin, 0);
			Arrays.fill(targetCardMargin, 0);
		}

	}

	/**
	 * Opens a window of wide gaps around card i so the cards near a touch can be told apart. It
	 * writes only targetCardMargin, and updateCardMargin later moves the drawn gaps toward it. It
	 * does nothing with fewer than two cards or when the uniform gap already reaches MAX_MARGIN.
	 */
	private final void expandCardMargin(int i) {
		if (handCardCount < 2)
			return;
		int cardMargin = (getWidth() - BORDER * 2 - cardWidth)
				/ (handCardCount - 1);
		if (cardMargin < MAX_MARGIN) {
			int allMargin = getWidth() - BORDER * 2 - cardWidth;
			int tleft, tright, ii, jj;
			// The last card has no gap of its own, so the window centres on the gap before it.
			if (i == handCardCount - 1)
				i = handCardCount - 2;
			// If a run of full-width gaps already exists, that run is moved rather than rebuilt.
			for (ii = 0; ii < handCardCount - 1; ii++) {
				if (targetCardMargin[ii] >= MAX_MARGIN) {
					int end = handCardCount - 2;
					int begin = i;
					for (jj = ii; jj < handCardCount - 1; jj++)
						if (targetCardMargin[jj] < MAX_MARGIN) {
							end = jj - 1;
							break;
						}
					// The run from ii to end is exchanged with a run of the same length. That run
					// ends at gap i when the old run lies left of i; otherwise it starts at gap i,
					// clamped to the last gap. Exchanging values keeps the sum of the gaps, so the
					// fan's width is unchanged.
					if (ii < i) {
						begin = i - (end - ii);
						if (begin < 0)
							begin = 0;
						for (jj = end; jj >= ii; jj--) {
							int temp = targetCardMargin[jj];
							targetCardMargin[jj] = targetCardMargin[end - jj
									+ begin];
							targetCardMargin[end - jj + begin] = temp;
						}
					} else {
						if (begin + (end - ii) > handCardCount - 2)
							begin = handCardCount - 2 - (end - ii);
						for (jj = ii; jj <= end; jj++) {
							int temp = targetCardMargin[jj];
							targetCardMargin[jj] = targetCardMargin[begin
									+ end - ii - (jj - ii)];
							targetCardMargin[begin + end - ii - (jj - ii)] = temp;
						}
					}
					return;
				}
			}
			// Otherwise a new window is built: gap i plus up to six neighbours, taken alternately
			// left and right, get MAX_MARGIN, and allMargin keeps what is left of the free width.
			tleft = i - 1;
			tright = i + 1;
			int addCount = 6;
			int addCardMargin = MAX_MARGIN;

			// All other gaps start at 0 and get their share of allMargin below.
			Arrays.fill(targetCardMargin, 0);
			targetCardMargin[i] = addCardMargin;
			allMargin = allMargin - addCardMargin;
			do {
				if (tleft < 0) {

				} else {
					targetCardMargin[tleft] = addCardMargin;
					allMargin -= addCardMargin;
					tleft--;
					if (--addCount <= 0) {
						break;
					}
				}
				if (tright >= handCardCount - 1) {

				} else {
					targetCardMargin[tright] = addCardMargin;
					allMargin -= addCardMargin;
					tright++;
					if (--addCount <= 0) {
						break;
					}
				}
				if (tleft < 0 && tright >= handCardCount - 1) {
					break;
				}
			} while (true);
			// When only gap 0, or gaps 0 and 1, remain on the left, they are widened too, so no
			// cramped sliver is left at the edge.
			if (tleft <= 1) {
				for (int k = 0; k <= tleft; k++) {
					targetCardMargin[k] = addCardMargin;
					allMargin -= addCardMargin;
					addCount--;
				}
				tleft = -1;
			}
			// When leftCard is not positive, the uniform gap is restored on both current and
			// target instead.
			int leftCard = handCardCount - 1 - (6 - addCount);
			if (leftCard <= 0) {
				Arrays.fill(currentCardMargin, cardMargin);
				Arrays.fill(targetCardMargin, cardMargin);
				return;
			}
			ii = tleft;
			jj = tright;
			// The remaining width is dealt one pixel at a time, round-robin, to the gaps left of
			// tleft and right of tright, so the cramped cards share it nearly evenly.
			while (allMargin > 0) {
				while (ii >= 0 && allMargin > 0) {
					targetCardMargin[ii--]++;
					allMargin--;
				}
				while (jj < handCardCount - 1 && allMargin > 0) {
					allMargin--;
					targetCardMargin[jj++]++;
				}
				ii = tleft;
				jj = tright;
			}
		}
	}

	/**
	 * Counts cards of the given number but skips any that equal CGameRule.m_iSpecialCard in both
	 * colour and number.
	 */
	public final int getCountOfCardNum(byte num) {
		int count = 0;
		for (int i = handCardCount - 1; i >= 0; i--) {
			if (num == cardsInHand[i].Num
					&& !(cardsInHand[i].Color == CGameRule.m_iSpecialCard.Color && cardsInHand[i].Num == CGameRule.m_iSpecialCard.Num)) {
				count++;
			}
		}
		return count;
	}

	public final int getHandCardCount() {
		return handCardCount;
	}

	/**
	 * Copies the chosen cards into outcards in hand order and returns how many; outcards needs at
	 * least that many entries.
	 */
	public final int getChoosedCards(TCARD[] outcards) {
		int count = 0;
		for (int i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].Choose) {
				TCARD.copyCard(outcards[count], cardsInHand[i]);
				count++;
			}
		}
		return count;
	}

	public final int getChoosedCardCount() {
		int count = 0;
		for (int i = 0; i < handCardCount; i++)
			if (cardsInHand[i].Choose)
				count++;
		return count;
	}

	/**
	 * For each requested card, removes one matching card, preferring a chosen one so that an
	 * unchosen duplicate stays in hand. Only Num, Color, Choose and the lift shift down with later
	 * cards; other TCARD fields stay with their slot. Requested cards that are not found are
	 * skipped.
	 */
	public final void removeCards(TCARD outcards[], int count) {
		currentSelectIndex = -1;
		int handCardCount = this.handCardCount;
		for (int i = 0; i < count; i++) {
			boolean isRemoved = false;
			for (int j = 0; j < this.handCardCount; j++)
				if (cardsInHand[j].Num == outcards[i].Num
						&& cardsInHand[j].Color == outcards[i].Color
						&& cardsInHand[j].Choose) {
					isRemoved = true;
					for (int k = j; k < this.handCardCount - 1; k++) {
						cardsInHand[k].Num = cardsInHand[k + 1].Num;
						cardsInHand[k].Color = cardsInHand[k + 1].Color;
						cardsInHand[k].Choose = cardsInHand[k + 1].Choose;
						currentCardLift[k] = currentCardLift[k + 1];
					}
					currentCardLift[this.handCardCount - 1] = 0;
					this.handCardCount--;
					break;
				}
			if (!isRemoved) {
				for (int j = 0; j < this.handCardCount; j++)
					if (cardsInHand[j].Num == outcards[i].Num
							&& cardsInHand[j].Color == outcards[i].Color) {
						for (int k = j; k < this.handCardCount - 1; k++) {
							cardsInHand[k].Num = cardsInHand[k + 1].Num;
							cardsInHand[k].Color = cardsInHand[k + 1].Color;
							cardsInHand[k].Choose = cardsInHand[k + 1].Choose;
							currentCardLift[k] = currentCardLift[k + 1];
						}
						currentCardLift[this.handCardCount - 1] = 0;
						this.handCardCount--;
						break;
					}
			}
		}
		calcCardMargin();
	}

	private final void clearTempChoose() {
		Arrays.fill(tempChooseCard, false);
	}

	public final void clearChoosedCard() {
		for (int i = handCardCount - 1; i >= 0; i--)
			cardsInHand[i].Choose = false;
		Arrays.fill(tempChooseCard, false);
	}

	/**
	 * Finds the card under the finger, moves the marked cards to just after it, then snaps lifts
	 * to their final heights.
	 */
	private final void dragCardToNewPosition() {
		if (isDragChooseSupported) {
			TData.onTalkingDataEvent("拖牌理牌", null, null);
			int allW = cardWidth;
			for (int i = 0; i < handCardCount - 1; i++)
				allW += currentCardMargin[i];

			int fingerCardWhenDrag;

			// Because the fan is centred, the rightmost card's left edge is (width + allW)/2 -
			// cardWidth, and the scan steps left one gap at a time. Example: width 300 and three
			// cards of width 60 with gaps of 30 give allW 120 and left edges 90, 120 and 150. A
			// finger at 130 stops at index 1; a finger at 80 gives -1.
			int left = (this.getWidth() + allW) / 2 - cardWidth;
			int i = handCardCount - 1;
			while (i >= 0 && fingerPointX <= left) {
				if (i > 0)
					left = left - currentCardMargin[i - 1];
				i--;
			}
			fingerCardWhenDrag = i;

			// Lifts belong to slots, not cards, so snapping them stops moved cards from animating
			// from the lift of whichever card held their slot before.
			moveCard(fingerCardWhenDrag);
			setCardLiftAnimToEnd();
		}
	}

	/**
	 * Sets each lift straight to its end value: MAXLIFTHEIGHT for chosen cards and 0 otherwise.
	 */
	public void setCardLiftAnimToEnd() {
		for (int i = handCardCount - 1; i >= 0; i--) {
			currentCardLift[i] = (cardsInHand[i].Choose) ? MAXLIFTHEIGHT : 0;
		}
	}

	/**
	 * Draws the fan centred in the component, each card's left edge one gap right of the previous
	 * one. Card i's top is height + dy - cardHeight - lift, so with height 200, cardHeight 150 and
	 * dy 0, an unlifted card sits at 50 and a fully lifted one (lift 30) at 20. Every call
	 * advances the lift and gap animations, so their speed follows the frame rate.
	 */
	@Override
	public final void paint(CGraphics g, int dx, int dy) {

		int cardID;
		// Gaps of zero with two or more cards mean no layout has been applied yet, so one is
		// computed before drawing.
		if (handCardCount > 1
				&& (currentCardMargin[0] == 0 && targetCardMargin[0] == 0)) {
			calcCardMargin();
		}

		int allW = cardWidth;
		for (int i = 0; i < handCardCount - 1; i++)
			allW += currentCardMargin[i];

		int left = (width - allW) / 2;

		int bottom = height + dy - cardHeight - MAXLIFTHEIGHT;
		int choooseCardCount = 0;
		int tempChooseCount = 0;
		int fingerCardWhenDrag = FINGER_CARD;

		// While cards are dragged within the hand, the card the drop would follow is found with
		// the same scan as dragCardToNewPosition; -1 means before the first card.
		if (isDragChooseSupported) {
			if (isDragPokeToNewPosition
					|| (isDragPokeToScreen && fingerPointY > positionYInScreen)) {

				left = (width + allW) / 2 - cardWidth;
				int i = handCardCount - 1;
				while (i >= 0 && fingerPointX <= left) {
					if (i > 0)
						left = left - currentCardMargin[i - 1];
					i--;
				}

				fingerCardWhenDrag = i;
			}

		}

		left = (width - allW) / 2;

		jokerB1Left = -10000;
		jokerB2Left = -10000;
		for (int i = 0; i < handCardCount; i++) {
			cardID = util.ImageName.getCardKey(cardsInHand[i]);
			// Tints are applied in order and later ones win: a pale tint for the leading
			// mPhysicalCardCount block, grey for cards marked by the touch, darker grey for
			// inactive cards, half transparency for chosen cards being dragged out, brown for the
			// drop target, and green with a frame for the key-focused card.
			int baseColor = 0xFFFFFFFF;
			if (i < mPhysicalCardCount)
				baseColor = 0xFFDBFFF7;
			if (tempChooseCard[i])
				baseColor = 0xFF888888;
			if (cardsInHand[i].active != 0) {
				baseColor = 0xFF666666;
			}
			if (tempChooseCard[i])
				tempChooseCount++;
			if (cardsInHand[i].Choose) {
				if (isDragPokeToScreen)
					baseColor = 0x88FFFFFF;
				choooseCardCount++;
				// Lifts move by 3 pixels per frame and are clamped at both ends, so they never
				// overshoot.
				if (currentCardLift[i] < MAXLIFTHEIGHT) {
					currentCardLift[i] += LIFTPERFRAME;
					if (currentCardLift[i] > MAXLIFTHEIGHT)
						currentCardLift[i] = MAXLIFTHEIGHT;
				}
			} else {
				if (currentCardLift[i] > 0) {
					currentCardLift[i] -= LIFTPERFRAME;
					if (currentCardLift[i] < 0)
						currentCardLift[i] = 0;
				}
			}
			if (fingerCardWhenDrag == i) {
				baseColor = 0xFFAA8866;
			}
			if (isSelected() && currentSelectIndex == i) {
				baseColor = 0xFF96FC62;
				g.drawInRect(dx + left, MAXLIFTHEIGHT + bottom
						- currentCardLift[i], cardWidth, cardHeight, cardID,
						0, baseColor);
				paintSelectedRect(g, dx + left, MAXLIFTHEIGHT + bottom
						- currentCardLift[i], cardWidth, cardHeight);
			} else {
				g.drawInRect(dx + left, MAXLIFTHEIGHT + bottom
						- currentCardLift[i], cardWidth, cardHeight, cardID,
						0, baseColor);
			}

			// The first two cards with image key 250 record a point 5 pixels right of their left
			// edge and 10 above their bottom edge; -10000 means no such card was drawn.
			if (cardID == 250) {

				if (jokerB1Left == -10000) {
					jokerB1Left = dx + left + 5;
					jokerB1Top = MAXLIFTHEIGHT + bottom - currentCardLift[i]
							+ cardHeight - 10;

				} else {
					jokerB2Left = dx + left + 5;
					jokerB2Top = MAXLIFTHEIGHT + bottom - currentCardLift[i]
							+ cardHeight - 10;
				}

			}

			left += currentCardMargin[i];
		}

		// A drop target of -1 draws a red line at the fan's left edge to show the cards will go to
		// the front.
		if (fingerCardWhenDrag == -1) {
			g.setColor(0xFFFF0000);
			g.drawLine((width - allW) / 2, positionYInScreen,
					(width - allW) / 2, positionYInScreen
							+ cardHeight);
		}

		// Gaps are advanced after drawing, so the new values show on the next frame.
		updateCardMargin();

		// Dragged cards are drawn again on top, centred on the finger and 16 scaled pixels apart.
		if (isDragPokeToScreen) {
			int smallcardmargin = 16 * Platform.scaleNumerator
					/ Platform.scaleDenominator;
			left = fingerPointX
					- (cardWidth + (choooseCardCount - 1)
							* smallcardmargin ) / 2;

			for (int i = 0; i < handCardCount; i++)
				if (cardsInHand[i].Choose) {
					cardID = util.ImageName.getCardKey(cardsInHand[i]);
					g.drawInRect(left, fingerPointY - cardHeight / 2, cardWidth,
							cardHeight, cardID, 0, 0xFFFFFFFF);
					left += smallcardmargin ;
				}
		}

		// While reordering, the cards marked by the touch follow the finger instead of the chosen
		// ones.
		if (isDragPokeToNewPosition) {
			int smallcardmargin = 16 * Platform.scaleNumerator
					/ Platform.scaleDenominator;
			left = fingerPointX
					- (cardWidth + (tempChooseCount - 1) * smallcardmargin) / 2;

			for (int i = 0; i < handCardCount; i++)
				if (tempChooseCard[i]) {
					cardID = util.ImageName.getCardKey(cardsInHand[i]);
					g.drawInRect(left, fingerPointY - cardHeight / 2, cardWidth,
							cardHeight, cardID, 0, 0xFFFFFFFF);
					left += smallcardmargin;
				}
		}
	}


	/**
	 * Moves the drawn gaps toward their targets in up to two passes per frame. Each pass changes
	 * as many shrinking gaps as growing ones by the same step, so the fan keeps its width while
	 * the window slides. The step is the smallest remaining difference, capped at 3. Example:
	 * current gaps 20, 20, 20 with targets 40, 10, 10 give two gaps to shrink, one to grow and a
	 * step of 3. Scanning from the right, one pair moves, giving 23, 20, 17.
	 */
	private void updateCardMargin() {
		for (int expandTime = 2; expandTime > 0; expandTime--) {
			int minDistance = 100;
			int i;
			int count1 = 0, count2 = 0;
			for (i = handCardCount - 2; i >= 0; i--) {
				if (currentCardMargin[i] > targetCardMargin[i]) {
					if (minDistance > currentCardMargin[i] - targetCardMargin[i])
						minDistance = currentCardMargin[i] - targetCardMargin[i];
					count1++;
				} else if (currentCardMargin[i] < targetCardMargin[i]) {
					if (minDistance > targetCardMargin[i] - currentCardMargin[i])
						minDistance = targetCardMargin[i] - currentCardMargin[i];
					count2++;
				}
			}

			// When every gap has reached its target, the animation is marked finished.
			if (count1 == 0 && count2 == 0) {
				isCardExpanding = false;
				return;
			}

			// If only one direction remains, the step applies to all of those gaps at once.
			int minCount = (count1 > count2 ? count2 : count1);
			if (minCount == 0)
				minCount = (count1 == 0 ? count2 : count1);
			count1 = count2 = 0;
			if (minDistance > 3)
				minDistance = 3;
			for (i = handCardCount - 2; i >= 0; i--)
				if (currentCardMargin[i] > targetCardMargin[i]) {
					if (minCount == 0 || count1 < minCount) {
						currentCardMargin[i] -= minDistance;
						count1++;
					}
				} else if (currentCardMargin[i] < targetCardMargin[i]) {
					if (minCount == 0 || count2 < minCount) {
						currentCardMargin[i] += minDistance;
						count2++;
					}
				}

			// A second pass runs only when the step was 1, so the last pixels still close at up to
			// two per frame.
			if (minDistance > 1)
				break;
		}
	}

	/**
	 * Offset of card index from the fan's left edge, which is the sum of the gaps before it.
	 */
	private int getCardLeft(int index) {
		int w = 0;
		for (int i = 0; i < index; i++)
			w += currentCardMargin[i];
		return w;
	}

	private boolean isDragPokeToScreen = false;
	private boolean isDragPokeToNewPosition = false;
	private long prevMoveTimeInMill = 0;

	/**
	 * Starts a gesture: the finger point and hold timer reset, then the card under the finger is
	 * found and marked. Cards are tested from the right because each overlaps the one to its left,
	 * so the topmost card wins. The test uses the component's vertical middle, so only x decides.
	 */
	@Override
	public final void touchBegan(Touch touch) {
		super.touchBegan(touch);
		prevMoveTimeInMill = System.currentTimeMillis();
		fingerPointX = touch.x;
		fingerPointY = touch.y;
		isDragPokeToScreen = false;
		isDragPokeToNewPosition = false;

		int allW = cardWidth;
		for (int i = 0; i < handCardCount - 1; i++)
			allW += currentCardMargin[i];
		int left = (width - allW) / 2;

		beginCardIndex = -1;

		beginPointX = touch.x;
		beginPointY = positionYInScreen + height / 2;
		clearTempChoose();

		for (int i = handCardCount - 1; i >= 0; i--) {
			int cardLeft = positionXInScreen + left + getCardLeft(i);
			int cardTop = positionYInScreen;
			if (beginPointX >= cardLeft
					&& beginPointX <= cardLeft + cardWidth
					&& beginPointY >= cardTop
					&& beginPointY <= cardTop + height) {
				// A touch on an inactive card clears the begin point and timer, so touchMoved
				// treats the gesture as untracked and no card is marked.
				if (cardsInHand[i].active != 0) {
					fingerPointX = 0;
					fingerPointY = 0;
					beginPointX = 0;
					beginPointY = 0;
					beginCardIndex = -1;
					prevMoveTimeInMill = 0;
					break;
				}
				if (handCardCount == 1)
					beginCardIndex = 0;
				else {
					// If the drawn gap at the touched card is no wider than the uniform share of
					// the full width, and that share is below MAX_MARGIN, the fan opens a window
					// around the card.
					int cardMargin = (getWidth() - cardWidth)
							/ (handCardCount - 1);
					// the last card has no margin of its own, use the one before it
					int k = i;
					if (i == handCardCount - 1 && i > 0)
						k--;
					if (currentCardMargin[k] <= cardMargin
							&& cardMargin < MAX_MARGIN) {
						expandCardMargin(i);
					}
				}

				beginCardIndex = i;
				tempChooseCard[i] = true;
				break;
			}
		}
	}

	/**
	 * Each move either starts a drag or rebuilds the swipe selection. A drag starts when the
	 * finger goes above the component, or when TIME_FOR_DRAG milliseconds have passed since the
	 * previous swipe update. Starting on a chosen card drags all chosen cards out; starting on an
	 * unchosen marked card drags the marked cards to a new place in the hand.
	 */
	@Override
	public final void touchMoved(Touch touch) {
		super.touchMoved(touch);
		fingerPointX = touch.x;
		fingerPointY = touch.y;
		if (isCardExpanding)
			return;

		// Moves are ignored while no gesture is tracked (begin point 0,0), as after a touch on an
		// inactive card.
		if (beginPointX != 0 || beginPointY != 0) {
			long timeNow = System.currentTimeMillis();

			if (isDragChooseSupported) {
				// The marked cards are set to exactly the chosen ones and their lifts snapped, so
				// what is dragged matches what paint shows floating.
				if (!isDragPokeToNewPosition && !isDragPokeToScreen
						&& beginCardIndex >= 0
						&& cardsInHand[beginCardIndex].Choose) {
					if (touch.y < positionYInScreen
							|| (prevMoveTimeInMill != 0 && (timeNow
									- prevMoveTimeInMill >= TIME_FOR_DRAG))) {
						for (int i = 0; i < handCardCount; i++) {
							if (cardsInHand[i].Choose) {
								tempChooseCard[i] = true;
								currentCardLift[i] = MAXLIFTHEIGHT;
							} else {
								tempChooseCard[i] = false;
								currentCardLift[i] = 0;
							}
						}
						isDragPokeToScreen = true;
					}
				}
			}

			if (!isDragPokeToScreen) {
				if (isDragChooseSupported) {
					if (!isDragPokeToNewPosition && beginCardIndex >= 0
							&& !cardsInHand[beginCardIndex].Choose
							&& tempChooseCard[beginCardIndex]) {
						if (touch.y < positionYInScreen
								|| (prevMoveTimeInMill != 0 && (timeNow
										- prevMoveTimeInMill >= TIME_FOR_DRAG))) {
							isDragPokeToNewPosition = true;
						}
					}
				}

				if (!isDragPokeToNewPosition) {
					// Each swipe update restarts the hold timer, so a drag starts only after the
					// finger rests or leaves upward.
					prevMoveTimeInMill = timeNow;

					int allW = cardWidth;
					for (int i = 0; i < handCardCount - 1; i++)
						allW += currentCardMargin[i];
					int left = (width - allW) / 2;

					int touchX = touch.x;
					int touchY = positionYInScreen + height / 2;

					// The selection is rebuilt from scratch on each move, so swiping back unmarks
					// cards.
					clearTempChoose();

					for (int i = handCardCount - 1; i >= 0; i--) {
						if (cardsInHand[i].active != 0)
							continue;
						int cardLeft = positionXInScreen + left + getCardLeft(i);
						int cardTop = positionYInScreen;
						// A card is marked if the finger is over its visible strip, or if the
						// segment from the begin point to the finger crosses the card's left edge.
						// The strip is the gap width, or the full width for the rightmost card;
						// when moving right, the edge tested is one gap further right. Example: a
						// begin x of 100 and a finger x of 200 at the same height mark a card
						// whose edge is at 150, so a fast swipe marks every card it passed.
						if (touchX >= cardLeft
								&& touchX <= cardLeft
										+ (i == handCardCount - 1 ? cardWidth
												: currentCardMargin[i])
								&& touchY >= cardTop
								&& touchY <= cardTop + height)
						{
							tempChooseCard[i] = true;
						} else {
							if (touchX > beginPointX)
								cardLeft += currentCardMargin[i];
							if (IsLineSegmentCross(cardLeft, cardTop, cardLeft,
									cardTop + height, touchX, touchY,
									beginPointX, beginPointY))
								tempChooseCard[i] = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Ends the gesture. A drag released above the component asks the CardSelectReactor to check
	 * the hand; a drag released over the hand reorders it; a tap or swipe toggles the marked
	 * cards.
	 */
	@Override
	public final void touchEnded(Touch touch) {
		setFocused(false);
		fingerPointX = touch.x;
		fingerPointY = touch.y;
		beginPointX = 0;
		beginPointY = 0;
		prevMoveTimeInMill = 0;
		if (isCardExpanding) {
			beginCardIndex = -1;
			isDragPokeToScreen = false;
			isDragPokeToNewPosition = false;
			return;
		}

		if (isDragPokeToScreen) {
			if (isDragChooseSupported) {
				// The tipper must be set through setCardSelectTipper before such a release.
				if (fingerPointY < positionYInScreen) {
					tipper.checkOutCard(cardsInHand, handCardCount);

				} else {
					dragCardToNewPosition();
				}

				Arrays.fill(tempChooseCard, false);
				beginCardIndex = -1;
				isDragPokeToScreen = false;
			}
		} else if (isDragPokeToNewPosition) {
			if (isDragChooseSupported) {
				dragCardToNewPosition();
				Arrays.fill(tempChooseCard, false);
				beginCardIndex = -1;
				isDragPokeToNewPosition = false;
			}
		} else {
			// Every marked card flips its Choose flag and the hit sound plays once; an event is
			// reported through TData when more than one card changed.
			int pokeSelectedCount = 0;
			int pokeChanged = 0;
			int selectIndex = 0;
			boolean isSoundPlay = false;
			for (int i = 0; i < handCardCount; i++)
				if (tempChooseCard[i]) {
					if (!cardsInHand[i].Choose) {
						pokeSelectedCount++;
						selectIndex = i;
					}
					cardsInHand[i].Choose = !cardsInHand[i].Choose;
					pokeChanged++;
					if (!isSoundPlay) {
						isSoundPlay = true;
						PlaySound.playEffect(R.raw.sndhitcard);
					}
				}
			if (pokeChanged > 1) {
				TData.onTalkingDataEvent("滑动选牌", null, null);
			}
			// A tip is asked for only when a single card changed and it became chosen, not when it
			// was put down.
			if (pokeChanged == 1 && pokeSelectedCount == 1)
				tipper.tipForCard(cardsInHand, handCardCount, selectIndex);
			Arrays.fill(tempChooseCard, false);
			performActions();
		}
	}

	/**
	 * Returns false when the bounding boxes miss, or when the cross products show both ends of one
	 * segment strictly on the same side of the other's line. Ends lying on the line count as
	 * crossing.
	 */
	private static final boolean IsLineSegmentCross(int x0, int y0, int x1,
			int y1, int x2, int y2, int x3, int y3) {
		int mx0 = x0 > x1 ? x1 : x0;
		int mx1 = x0 > x1 ? x0 : x1;
		int my0 = y0 > y1 ? y1 : y0;
		int my1 = y0 > y1 ? y0 : y1;
		int mx2 = x2 > x3 ? x3 : x2;
		int mx3 = x2 > x3 ? x2 : x3;
		int my2 = y2 > y3 ? y3 : y2;
		int my3 = y2 > y3 ? y2 : y3;
		if (mx0 > mx3 || mx1 < mx2 || my0 > my3 || my1 < my2)
			return false;

		int p, q;
		p = (x2 - x0) * (y1 - y0) - (x1 - x0) * (y2 - y0);
		q = (x1 - x0) * (y3 - y0) - (x3 - x0) * (y1 - y0);
		if ((p > 0 && q < 0) || (p < 0 && q > 0))
			return false;
		p = (x0 - x2) * (y3 - y2) - (x3 - x2) * (y0 - y2);
		q = (x3 - x2) * (y1 - y2) - (x1 - x2) * (y3 - y2);

		if ((p > 0 && q < 0) || (p < 0 && q > 0))
			return false;

		return true;
	}

	/**
	 * Returns the backing array itself, including unused slots past getHandCardCount(), so changes
	 * made through it affect the hand.
	 */
	public TCARD[] getCards() {

		return cardsInHand;
	}

	/**
	 * Appends after the last card and lays out the gaps again; the lifts of the new slots keep
	 * whatever they held.
	 */
	public void AddCards(TCARD[] iTempCard, int offset, int count,
			boolean redraw) {
		for (int i = 0; i < count; i++)
			TCARD.copyCard(cardsInHand[handCardCount + i], iTempCard[offset
					+ i]);
		handCardCount += count;
		calcCardMargin();
	}

	/**
	 * Uses the same preference for chosen matches as removeCards, but copies whole cards and
	 * leaves lifts in place. Returns true only if every requested card was found: asking for 3
	 * when 2 match removes those 2 and returns false.
	 */
	public boolean DeleteCardsEx(TCARD acards[], int nCount) {
		int card_i, i, k;
		boolean IsDel;
		int delCount = 0;

		for (card_i = 0; card_i < nCount; card_i++) {
			IsDel = false;
			for (i = 0; i < handCardCount; i++) {
				if ((acards[card_i].Color == cardsInHand[i].Color)
						&& (acards[card_i].Num == cardsInHand[i].Num)
						&& cardsInHand[i].Choose) {
					IsDel = true;
					for (k = i; k < handCardCount - 1; k++)
						TCARD.copy(cardsInHand[k], cardsInHand[k + 1]);
					handCardCount--;
					delCount++;
					break;
				}
			}
			
			if (!IsDel) {
				for (i = 0; i < handCardCount; i++) {
					if ((acards[card_i].Color == cardsInHand[i].Color)
							&& (acards[card_i].Num == cardsInHand[i].Num)) {
						for (k = i; k < handCardCount - 1; k++)
							TCARD.copy(cardsInHand[k], cardsInHand[k + 1]);
						handCardCount--;
						delCount++;
						break;
					}
				}
			}
		}

		calcCardMargin();
		return (delCount >= nCount);
	}

	/**
	 * Number of leading cards that paint tints; moveCard, countOutCard4PhysicalCardCount and
	 * onBtnRenew adjust it.
	 */
	private int mPhysicalCardCount = 0;

	public boolean isShowBtnPhysicalCard() {
		return getChoosedCardCount() > 0;
	}

	/**
	 * Moves the chosen cards to the front, which moveCard counts into the leading block, then
	 * clears all choices.
	 */
	public void onBtnPhysicalCard() {
		System.out.println("onBtnPhysicalCard() PhysicalCard count : "
				+ mPhysicalCardCount);
		int fingerCardWhenDrag = -1;
		moveCard(fingerCardWhenDrag);
		setCardLiftAnimToEnd();

		clearChoosedCard();

	}

	/**
	 * Shrinks the leading block by the chosen cards inside it. It reads positions, so it must run
	 * while those cards are still in hand and chosen, before they are removed.
	 */
	public void countOutCard4PhysicalCardCount() {
		int count = 0;
		int choosecount = 0;
		for (int i = 0; i < handCardCount; i++) {
			if (cardsInHand[i].Choose) {
				choosecount++;
				if (i < mPhysicalCardCount) {
					count++;
				}
			}
		}
		if (choosecount != 0 && count != 0)
			mPhysicalCardCount -= count;
	}

	public int getPhysicalCardCount() {
		return mPhysicalCardCount;
	}

	public void setPhysicalCardCount(int count) {
		mPhysicalCardCount = count;
	}

	/**
	 * Takes the marked cards out, scanning from the right, and puts them back in their original
	 * order right after card fingerCardWhenDrag, or at the front for -1. Example: in hand A B C D
	 * E with B and D chosen and target 3, both lie at or before the target, so it becomes 1 (C)
	 * once they are gone, and the result is A C B D E.
	 */
	private void moveCard(int fingerCardWhenDrag) {
		int count = 0;
		if (tempCards == null) {
			tempCards = TCARD.createCardArray(27);
		}
		int cardNumBeforeFingerX = 0;
		int choosedcount = 0;
		int physicalcount = 0;
		for (int i = handCardCount - 1; i >= 0; i--) {
			if (isDragPokeToNewPosition) {
				if (tempChooseCard[i]) {
					if (i < mPhysicalCardCount)
						physicalcount++;
					choosedcount++;
					TCARD.copy(tempCards[count], cardsInHand[i]);
					count++;
					if (i <= fingerCardWhenDrag)
						cardNumBeforeFingerX++;
					for (int j = i; j < handCardCount - 1; j++)
						TCARD.copy(cardsInHand[j], cardsInHand[j + 1]);
					handCardCount--;
				}
			} else {
				if (cardsInHand[i].Choose) {
					if (i < mPhysicalCardCount)
						physicalcount++;
					choosedcount++;
					TCARD.copy(tempCards[count], cardsInHand[i]);
					count++;
					if (i <= fingerCardWhenDrag)
						cardNumBeforeFingerX++;
					for (int j = i; j < handCardCount - 1; j++)
						TCARD.copy(cardsInHand[j], cardsInHand[j + 1]);
					handCardCount--;
				}
			}
		}

		if (count > 0) {
			System.out.println(fingerCardWhenDrag
					+ " ,    choosedcount --> " + choosedcount);
			if (choosedcount > 0) {
				System.out.println(choosedcount
						+ "   ,     fingerCardWhenDrag = " + fingerCardWhenDrag
						+ ",     mPhysicalCardCount = " + mPhysicalCardCount
						+ "       , physicalcount = " + physicalcount);

				// A drop inside the leading block pulls in the moved cards that came from outside
				// it; a drop past the block removes the moved cards that came from inside it.
				if (fingerCardWhenDrag < mPhysicalCardCount) {
					if (physicalcount == 0)
						mPhysicalCardCount += choosedcount;
					else if (physicalcount > 0)
						mPhysicalCardCount += (choosedcount - physicalcount);
				}
				else if (fingerCardWhenDrag >= mPhysicalCardCount
						&& physicalcount > 0) {
					mPhysicalCardCount -= physicalcount;
				}

			}

			// Cards taken out at or before the target shift it left by that many places.
			if (fingerCardWhenDrag >= 0)
				fingerCardWhenDrag -= cardNumBeforeFingerX;

			// Room is made after the target, then tempCards are copied back in reverse, because
			// they were collected from right to left.
			for (int i = handCardCount - 1; i > fingerCardWhenDrag; i--)
				TCARD.copy(cardsInHand[i + count], cardsInHand[i]);
			for (int i = 0; i < count; i++)
				TCARD.copy(cardsInHand[fingerCardWhenDrag + 1 + i],
						tempCards[count - 1 - i]);

			handCardCount += count;
		}

	}

	private int currentSelectIndex = -1;

	/**
	 * Gives key focus a valid card: an out-of-range index becomes 0, and if that card is inactive,
	 * the last active card is taken instead.
	 */
	@Override
	public void selected() {
		if (currentSelectIndex < 0 || currentSelectIndex >= getHandCardCount())
			currentSelectIndex = 0;
		if (0 != cardsInHand[currentSelectIndex].active) {
			for (int i = 0; i < getHandCardCount(); i++) {
				if (0 == cardsInHand[i].active)
					currentSelectIndex = i;
			}
		}
		super.selected();
	}

	@Override
	public void unSelected() {
		super.unSelected();
	}

	/**
	 * Moves focus to the next active card to the right, wrapping to the start. With no focus yet,
	 * the first active card is taken. Returns false when no other active card exists, so the key
	 * falls through to the parent handler.
	 */
	public boolean moveSelectIndexRight() {
		int count = getHandCardCount();
		if (count > 0) {
			if (currentSelectIndex == -1) {
				for (int i = 0; i < count; i++) {
					if (0 == cardsInHand[i].active) {
						currentSelectIndex = i;
						return true;
					}
				}
				return false;
			}
			for (int index = currentSelectIndex + 1; index != currentSelectIndex; index++) {
				if (index >= count)
					index = 0;
				if (index == currentSelectIndex)
					return false;
				if (0 == cardsInHand[index].active) {
					currentSelectIndex = index;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Mirror of moveSelectIndexRight, wrapping from the first card to the last.
	 */
	public boolean moveSelectIndexLeft() {
		int count = getHandCardCount();
		if (count > 0) {
			if (currentSelectIndex == -1) {
				for (int i = 0; i < count; i++) {
					if (0 == cardsInHand[i].active) {
						currentSelectIndex = i;
						return true;
					}
				}
				return false;
			}
			for (int index = currentSelectIndex - 1; index != currentSelectIndex; index--) {
				if (index < 0)
					index = count - 1;
				if (index == currentSelectIndex)
					return false;
				if (0 == cardsInHand[index].active) {
					currentSelectIndex = index;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onKeyEvent(TVKeyEvent event) {

		// action 1: key released, 13: key held; codes 21/22: left/right, 23/66: confirm
		if (event.keyAction == 1) {
			if (event.keyCode == 21) {
				// A release after a held repeat has already moved focus, so it is swallowed
				// instead of moving again.
				if (isKeyHolded == true) {
					isKeyHolded = false;
					return;
				}
				if (moveSelectIndexLeft())
					return;
			} else if (event.keyCode == 22) {
				if (isKeyHolded == true) {
					isKeyHolded = false;
					return;
				}
				if (moveSelectIndexRight())
					return;
			} else if (event.keyCode == 23
					|| event.keyCode == 66) {
				if (currentSelectIndex >= 0
						&& currentSelectIndex < getHandCardCount()) {
					// Confirm toggles the focused card only if it is active, and asks for a tip
					// only when it becomes chosen.
					if (0 == cardsInHand[currentSelectIndex].active) {
						cardsInHand[currentSelectIndex].Choose = !cardsInHand[currentSelectIndex].Choose;
						if (cardsInHand[currentSelectIndex].Choose) {
							tipper.tipForCard(cardsInHand, handCardCount,
									currentSelectIndex);
						}
					}
				}
			}
			isKeyHolded = false;
		} else if (event.keyAction == 13) {
			if (event.keyCode == 21) {
				if (this.moveSelectIndexLeft()) {
					isKeyHolded = true;
					return;
				}
			} else if (event.keyCode == 22) {
				if (this.moveSelectIndexRight()) {
					isKeyHolded = true;
					return;
				}
			}
		}
		// Keys this component did not consume, such as a move with no other active card, pass to
		// the parent handler.
		super.onKeyEvent(event);
	}

	/**
	 * Key focus can land here only while the hand is shown and holds at least one card.
	 */
	@Override
	public boolean isSelectable() {
		return isVisiable() && getHandCardCount() > 0;
	}

	public boolean isShowBtnRenew() {
		return mPhysicalCardCount > 0 ;
	}

	/**
	 * Clears the leading block and re-sorts the whole hand with a CGameRule sort picked by mode 0,
	 * 2 or 1; any other mode keeps the order. Gaps are not recomputed here.
	 */
	public void onBtnRenew(int m_eOrderModel) {
		mPhysicalCardCount = 0;
		if (m_eOrderModel == 0) {
			CGameRule.SortCardBySize(cardsInHand, handCardCount);
		} else if (m_eOrderModel == 2) {
			CGameRule.SortCardByColor(cardsInHand, handCardCount);
		} else if (m_eOrderModel == 1) {
			CGameRule.SortCardByCount(cardsInHand, handCardCount);
		}
	}
}
