/*
 * Singleton strip across the top of the screen that scrolls announcement text from right to left.
 * At construction GamePlayState.broadText is split into a lobby list and an in-game list. Each
 * show takes the next entry from the list that matches isInGame. paint runs a cycle: fade a dark
 * background in, scroll the text until it has passed the left edge, fade out, then hide and start
 * a ShowThread. That thread sleeps SHOW_SLEEP_TIME before restart loads the next text. Touching
 * the strip speeds up scrolling, and update raises the speed further while the touch is held.
 */
package ui;

import game.app.GamePlayState;

import java.util.ArrayList;

import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class BroadScrollPanel extends Panel {

	private static final int SYSTEM_BROAD_NORMAL = 1;
	private static final int SYSTEM_BROAD_RAPID = 4;
	private static final int SYSTEM_BROAD_ACCTIME = 1000;
	
	private static BroadScrollPanel instance = null;
	/**
	 * Milliseconds between shows: 10 minutes in the lobby, 30 in game. ShowThread reads it when
	 * its sleep starts, so a change only affects threads started later.
	 */
	private static long SHOW_SLEEP_TIME = 600000L;
	private int mAlpha;
	private boolean isAddAlpha;
	private int broadTextLeft, mScrollSpeed;
	private String broadText;
	private int broadTextWidth;
	private long timeForBroadText;
	private boolean isInGame = false;
	private ArrayList<String> mLobbyBroadList = new ArrayList<String>();
	private ArrayList<String> mGameBroadList = new ArrayList<String>();
	private int index_lobby = 0, index_game = 0;

	public static BroadScrollPanel getInstance() {
		if (instance == null) {
			instance = new BroadScrollPanel();
		}
		return instance;
	}

	private BroadScrollPanel() {

		// The lists are filled only here, so announcements are parsed once for the panel's
		// lifetime.
		initTextToBroadList(GamePlayState.broadText);

		mAlpha = 0;
		isAddAlpha = true;
		// restart picks the first text and places it just past the right edge.
		restart();
		setPosition(0, 0);
		// The strip is 32 units high after scaling.
		setPreferedSize(Platform.screenWidth, Platform.scaleNumerator * 32 / Platform.scaleDenominator);
		mScrollSpeed = SYSTEM_BROAD_NORMAL;
		this.setFocusable(false);
	}

	private void restart() {
		getBroadText();
		this.setVisiable(true);
		isAddAlpha = true;
		mAlpha = 0;
		broadTextLeft = Platform.screenWidth;
		mScrollSpeed = SYSTEM_BROAD_NORMAL;
	}

	private void waitShow() {
		// An interrupted ShowThread returns without calling restart. Joining it means only the new
		// thread will restart the cycle.
		if (mShowThread != null && mShowThread.isAlive()) {
			try {
				mShowThread.interrupt();
				mShowThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		mShowThread = new ShowThread();
		mShowThread.start();
	}

	public synchronized void setInGame(boolean isInGame) {
		this.isInGame = isInGame;
		// The current text stays. The next restart takes its text from the newly selected list.
		SHOW_SLEEP_TIME = isInGame ? 1800000: 600000;
	}

	private void initTextToBroadList(String gText) {
		if (gText == null || gText.length() == 0)
			return;
		mLobbyBroadList.clear();
		mGameBroadList.clear();
		// Drops a three-character prefix when its third character is '|'. For example, "01|T #C"
		// becomes "T #C".
		if (gText.length() > 2) {
			if (gText.charAt(2) == '|') {
				gText = gText.substring(3);
			}
		}
		// Entries are separated by "|,,|" and each has the form title#content. Entries without '#'
		// are skipped. Titles are tested longest-suffix first, because three spaces also end in
		// two and in one.
		String[] gonggaoText = gText.split("\\|,,\\|");
		for (int i = 0; i < gonggaoText.length; i++) {
			String[] tempArray = gonggaoText[i].split("#");
			if (tempArray.length > 1) {
				String title = tempArray[0];
				String content = tempArray[1];
				// Three trailing spaces: the table's list only; two: the lobby's only; one: both.
				if (title.endsWith("   ")) {
					mGameBroadList.add(content);
				} else if (title.endsWith("  ")) {
					mLobbyBroadList.add(content);
	
				} else if (title.endsWith(" ")) {
	
					mLobbyBroadList.add(content);
					mGameBroadList.add(content);
				}
	
			}
		}

	}

	public void setBroadText(String broadText) {
		this.broadText = broadText;
		this.setVisiable(true);
		isAddAlpha = true;
		mAlpha = 0;
		broadTextLeft = Platform.screenWidth;
	}

	private void getBroadText() {
		if (isInGame) {
			if ((mGameBroadList != null) && (mGameBroadList.size() > 0)) {
				// Each show takes the next entry, back to the first after the last.
				broadText = mGameBroadList.get(index_game);
				// The index wraps around. With 3 entries it goes 0→1→2→0.
				index_game = (index_game + 1) % mGameBroadList.size();
				broadTextWidth = CGraphics.Instance().getFont()// 文字宽度
						.getTextWidth(broadText);
			}
		} else {
			if ((mLobbyBroadList != null) && (mLobbyBroadList.size() > 0)) {
				broadText = mLobbyBroadList.get(index_lobby);
				index_lobby = (index_lobby + 1) % mLobbyBroadList.size();
				broadTextWidth = CGraphics.Instance().getFont()// 文字宽度
						.getTextWidth(broadText);
			}
		}
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		// A null graphics argument falls back to the shared instance.
		g = (g == null) ? CGraphics.Instance() : g;
		if (broadText != null) {
			// The text scrolls only once the fade-in has reached 0x80 and while isAddAlpha holds.
			// After the fade-out starts, this branch is skipped.
			if (mAlpha >= 0x80 && isAddAlpha) {
				drawBroadCastText(g, broadText);
			} else {
				if (mAlpha < 0) {
					this.setVisiable(false);

					waitShow();
				} else {
					// 背景渐显或渐隐
					g.setColor(mAlpha << 24);
					g.fillRect(0, 0, width, height);
					if (isAddAlpha) {
						mAlpha += 4;
					} else {
						mAlpha -= 4;
					}
				}
			}
		}
	}

	private void drawBroadCastText(CGraphics g, String text) {

		if (text != null) {
			int fontW = g.getFont().getFontWidth();

			g.setColor(0x80000000);
			g.fillRect(0, 0, width, height);
			g.setColor(0xffefb042);

			int count = text.length();
			int begin = -1;
			int end = count;
			int saveLeft = 0;

			// 只绘制落在屏幕内的字符
			for (int i = 0, left = broadTextLeft; i < count; i++) {
				// Characters above 0x80 count as full font width, others as half. With fontW 24
				// these are 24 and 12.
				int charW = (text.charAt(i) > 0x80 ? fontW : (fontW / 2));
				if (left < Platform.screenWidth && left + charW > 0) {
					if (begin == -1) {
						saveLeft = left;
						begin = i;
					}
				} else if (begin >= 0) {
					end = i;
					break;
				}
				left += charW;
			}

			if (begin >= 0) {
				g.drawString(text, begin, end, saveLeft, height / 2, 33);
			}

			// Once the whole text has passed the left edge, scrolling stops and the fade-out
			// begins.
			if (broadTextLeft + broadTextWidth < 0) {
				isAddAlpha = false;
				return;
			}
			// The speed is in pixels per paint.
			broadTextLeft -= mScrollSpeed;
		}
	}
	
	@Override
	public void touchBegan(Touch touch) {
		super.touchMoved(touch);
		// Only a touch inside the strip (y < height) switches to rapid speed and starts the hold
		// timer.
		if (broadText != null && touch.y < height) {
			mScrollSpeed = SYSTEM_BROAD_RAPID;
			timeForBroadText = System.currentTimeMillis();
		}
	}
	
	@Override
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
		// Dragging below the strip cancels the speed-up.
		if (touch.y > height) {
			timeForBroadText = 0;
			mScrollSpeed = SYSTEM_BROAD_NORMAL;
		}
	}
	 

	@Override
	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
		mScrollSpeed = SYSTEM_BROAD_NORMAL;
		timeForBroadText = 0;
	}
	
	public void update() {
		if (timeForBroadText > 0) {
			long currentTime = System.currentTimeMillis();
			// While the touch is held, the speed rises each second by screenWidth/480 + 1, until
			// it reaches 10*screenWidth/480. On a 960 screen this is 4→7→10→13→16→19→22, then it
			// stops.
			if (currentTime - timeForBroadText > SYSTEM_BROAD_ACCTIME) {
				timeForBroadText = currentTime;
				// 当触摸未放开时，加速移动
				if (mScrollSpeed >= SYSTEM_BROAD_RAPID && mScrollSpeed < 10 * Platform.screenWidth / 480) {
					mScrollSpeed += (Platform.screenWidth/480) + 1;
				}
			}
		}
	}
	
	private ShowThread mShowThread;
	@Override
	protected void autoScroll() {
		super.autoScroll();
	}

	private class ShowThread extends Thread {
		@Override
		public void run() {
			try {
				// When interrupted, it logs and returns without calling restart.
				Thread.sleep(SHOW_SLEEP_TIME);

			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			// restart runs on this background thread, not on the one that calls paint.
			restart();
		}

	}

}
