/*
 * A label that draws the current player's nickname and score on a tiled frame, reading
 * GamePlayState.myPlayerInfo on every paint. The nickname turns red for a VIP player, but VIP
 * status is read from lobbyPlayerData only when the player is not anonymous, not launched from
 * AlienData, props are available, and lobby data exists. Until player info exists it shows a
 * placeholder nickname and a score of 0.
 */
package ui;

import game.app.AlienData;
import game.app.GamePlayState;

import zenbetec.PlayerInfo;

import library.ResManager;
import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

import util.DrawUtil;

public class PlayerInfoLabel extends ImageButton
{
	private GamePlayState m_pGame;
	private int line_height = 1;

	public PlayerInfoLabel(GamePlayState pState)
	{
		m_pGame = pState;
		int playInfoWidth = getScaleNum(200);
		int playInfoHeight = ResManager.Instance().getImageHeight(96);
		// The width has a 200 pixel floor; when the scaled width falls below it, the height also
		// grows by 6, e.g. scale 1/2 gives 100, so the width becomes 200 and the height gains 6.
		if (playInfoWidth < 200)
		{
			playInfoWidth = 200;
			playInfoHeight += 6;
		}
		setPreferedSize(playInfoWidth, playInfoHeight);
		line_height = getScaleNum(1);
		if (line_height < 1) line_height = 1;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy)
	{
		paintPlayerInfo(g, dx, dy);
	}

	private void paintPlayerInfo(CGraphics g, int d_x, int d_y)
	{
		DrawUtil.paintBGFrameTile(g, 96, 97, d_x, d_y, width, height, false);
		PlayerInfo playerInfo = GamePlayState.myPlayerInfo;

		String nickname;
		int jf = 0;
		boolean isVip = false;
		if (playerInfo != null)
		{
			if (!GamePlayState.isAnony && !AlienData.isLaunchFromAlien && GamePlayState.isPropsAvaiable
					&& m_pGame.lobbyPlayerData != null)
			{
				isVip = m_pGame.lobbyPlayerData.isVip();
			}
			// An empty nickname is filled from the lobby data and written back into the shared
			// player info, so later paints keep it.
			if ((playerInfo.nickname == null || playerInfo.nickname.length() == 0) && m_pGame.lobbyPlayerData != null && m_pGame.lobbyPlayerData.nicknameString != null)
			{
				playerInfo.nickname = m_pGame.lobbyPlayerData.nicknameString;
			}
			nickname = playerInfo.nickname;
			// The cast drops any fractional part of m_jf.
			jf = (int) playerInfo.m_jf;
		}
		else
		{
			nickname = "信息获取中..";
		}

		int d_m = getScaleNum(12);

		g.setColor(0xFFFFFFFF);
		// The score is drawn at five sevenths of the height and the nickname at two sevenths;
		// white is set before the score, so only the nickname turns red for a VIP.
		g.drawString("积分:" + jf, d_x + d_m, height * 5 / 7 + d_y, 33);

		if (isVip) g.setColor(0xFFFF0000);
		g.drawString("昵称:" + nickname, d_x + d_m, height * 2 / 7 + d_y, 33);
	}

	private int getScaleNum(int num)
	{
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}
}
