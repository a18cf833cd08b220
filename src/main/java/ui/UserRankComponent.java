/*
 * One leaderboard row that draws rank, name and score at the column offsets in Config, and draws
 * nothing until setUserNameAndScore gives it a non-null name.
 */
package ui;

import game.app.Config;

import library.component.Component;
import library.opengles.CGraphics;

public class UserRankComponent extends Component
{
	private int rank;
	private int userScore;
	private String userName;

	public UserRankComponent(int _rank, int w, int h)
	{
		rank = _rank;
		setPreferedSize(w, h);
	}

	public void paint(CGraphics g, int left, int top)
	{
		if (userName != null)
		{
			g.drawString(String.valueOf(rank), Config.Game_TopScore_UserRankX + left,
					top, 20);
			g.drawString(userName, Config.Game_TopScore_UserNickX + left, top, 20);
			g.drawString(String.valueOf(userScore), Config.Game_TopScore_UserScoreX + left, top,
					20);
		}
	}

	/**
	 * Passing a null name blanks the row again.
	 */
	public void setUserNameAndScore(String name, int score)
	{
		userName = name;
		userScore = score;
	}
}
