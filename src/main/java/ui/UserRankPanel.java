/*
 * A leaderboard panel that draws the player's own rank and score above its UserRankComponent rows,
 * and resizes its scroll area as rows are filled.
 */
package ui;

import game.app.Config;

import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;

public class UserRankPanel extends Panel
{
	private int myRank = -1;
	private int myScore = 0;

	public void paint(CGraphics g, int left, int top)
	{
		// The panel's own text is drawn and then flushed with renderCharInfoList before the child
		// rows paint.
		g.getFont().isDirtyRender = false;

		g.setColor(0xffffffff);

		// The rank stays hidden while it is -1, its initial value; the score is always drawn.
		if (myRank >= 0)
			g.drawString(String.valueOf(myRank), Config.Game_TopScore_MyNameLeft + left,
					Config.Game_TopScore_MyNameMidY + top, 33);
		g.drawString(String.valueOf(myScore), Config.Game_TopScore_MyScoreLeft + left,
				Config.Game_TopScore_MyNameMidY + top, 33);

		g.getFont().renderCharInfoList();

		g.getFont().isDirtyRender = false;

		super.paint(g, left, top);

		// The rows' text is flushed a second time under a clip set to the panel bounds, and the
		// previous clip is then restored from clipBox.
		g.getClip(clipBox);
		g.setClip(left, top, width, height);
		g.getFont().renderCharInfoList();
		g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
	}

	public void setMyRankScore(int _rank, int nGameScore)
	{
		myRank = _rank;
		myScore = nGameScore;
	}

	public void setUserNameAndScore(int index, String name, int score)
	{
		Component component = getComponentAt(index);
		if (component != null)
		{
			((UserRankComponent) component).setUserNameAndScore(name, score);
			// The scroll height becomes (index + 1) times the row height, e.g. index 4 with 40
			// pixel rows gives 200, so filling rows in order grows it. The child at index must be
			// a UserRankComponent.
			setScrollArea(width, (index + 1) * component.getHeight());
		}
	}
}
