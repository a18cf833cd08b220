/*
 * An image button that draws one of two head sprites over itself, chosen by gender. The gender
 * comes from the global player info ('1' selects sprite 65, other values 64). Without that info it
 * comes from the game's current nickname data, and the head is tinted black when there is no
 * nickname. When showSetIcon(true) has been called, a small marker is drawn near the lower right,
 * and a VIP image is also drawn to the left when the lobby data says VIP.
 */
package ui;

import game.app.GamePlayState;

import zenbetec.PlayerInfo;

import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

public class HeadImageButton extends ImageButton {

	public GamePlayState m_pGame;

	private boolean isSetIcon = false;

	public HeadImageButton(GamePlayState m_pGame) {
		super(66, 66);
		this.m_pGame = m_pGame;
		isSetIcon = false;
	}
	
	public void showSetIcon(boolean b) {
		isSetIcon = b;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		super.paint(g, dx, dy);
		PlayerInfo playerInfo = GamePlayState.myPlayerInfo;
		boolean male = true;
		int color = 0xffffffff;
		if (playerInfo != null) {
			if (playerInfo.m_sex == '1') {
				male = true;
			} else {
				male = false;
			}
		} else {
			if (m_pGame.curUsernickname != null && m_pGame.curUsernickname.length() > 0) {
				male = m_pGame.curUserisMale;
			}else {
				color = 0xff000000;
			}
		}
		// The head is centred and raised by a scaled 2 pixels.
		g.drawAtPoint(male ? 65 : 64, dx + width / 2, dy + height / 2 - getScaleNum(2), 0, (float)1 * Platform.scaleNumerator/Platform.scaleDenominator, 0, color);
		// 头像右下角有个笔的小标签
		if (isSetIcon) {
			g.drawAtPoint(9, dx + width * 4 / 5 - getScaleNum(2), dy + height * 4 / 5 - getScaleNum(2), 0, (float)1 * Platform.scaleNumerator/Platform.scaleDenominator, 0, 0xffffffff);
			
			int h =  getScaleNum(43);
			int w =  getScaleNum(40);
			int x =  dx - getScaleNum(28);
			int y =  dy + getScaleNum(1);
			if (m_pGame.lobbyPlayerData != null && m_pGame.lobbyPlayerData.isVip()) {
				g.drawInRect(x, y, w, h, 310, 0);
				y += h;
			}
		}

	}
	private int getScaleNum(int num) {
		// Scales a design-size value by the platform ratio; at 3/2, 43 becomes 64 after integer
		// division.
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}
}
