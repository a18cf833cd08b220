/*
 * A room list entry that shows the room name, its current player count, and a marker image when
 * the room is near its limit. Names longer than 13 characters that contain an ASCII or full-width
 * opening parenthesis are split there and drawn on two lines. Selecting the entry turns its parent
 * PagePanel to the page holding the entry's x position.
 */
package ui;

import library.component.Component;
import library.component.PagePanel;
import library.component.Panel;
import library.opengles.CGraphics;

import system.Platform;

public class RoomInfoComponent extends Component
{
	private String roomName, roomName2;
	private int cNumber, allNumber;

	public RoomInfoComponent(String _name)
	{
		roomName = _name;
		parseName();
		setSelectRectMargin(-getScaleNum(1), -getScaleNum(6));
	}

	public void setCurrentNumber(int n)
	{
		cNumber = n;
	}

	public void setAllNumber(int n)
	{
		allNumber = n;
	}

	public int getcurrenNumber()
	{
		return cNumber;
	}

	public void setName(String string)
	{
		roomName = string;
		parseName();
	}

	/**
	 * "Beginner Room One (Free)" has 24 characters and a parenthesis, so it becomes "Beginner Room
	 * One " and "(Free)"; a name of 13 characters or fewer, or one without a parenthesis, stays
	 * whole and roomName2 is null.
	 */
	private void parseName()
	{
		int index = roomName.indexOf("(");
		if (index == -1) index = roomName.indexOf("（");

		if (roomName != null && roomName.length() > 13 && index != -1)
		{
			String str = roomName.substring(0, index);
			roomName2 = roomName.substring(index, roomName.length());
			roomName = str;
		}
		else
		{
			roomName2 = null;
		}
	}

	public void selected()
	{
		super.selected();
		// 自动翻页
		Panel p = getParent();
		if (p != null && p instanceof PagePanel)
		{
			PagePanel panel = (PagePanel) p;
			int x = getXInParent();
			panel.turnToPageWithX(x);
		}
	}

	public final void paint(CGraphics g, int dx, int dy)
	{
		if (isFocused())
			g.drawInRect(dx, dy, width, height, 23, 0, 0xFFFFFFFF);
		else
			g.drawInRect(dx, dy, width, height, 22, 0, 0xFFFFFFFF);

		g.setColor(0xFF3B5300);

		int yy = 0;
		// A single-line name is centred vertically; with a second line, the first sits half a font
		// height plus 2 scaled pixels above the centre and the second half a font height below it.
		if (roomName2 == null)
		{
			yy = height / 2;
		}
		else
		{
			yy = height / 2 - g.getFont().getFontHeight() / 2 - getScaleNum(2);
			g.drawString(roomName2, (getScaleNum(10) + dx), (height / 2 + dy + g.getFont().getFontHeight() / 2), 33);
		}
		g.drawString(roomName, (getScaleNum(16)) + dx, (yy + dy), 33);

		g.setColor(0xFF000000);
		// The count is placed 16 scaled pixels in from the right edge.
		String s = "(" + cNumber + "人)";
		g.drawString(s, width + dx - getScaleNum(16), height / 2 + dy, 34);

		// The marker shows once the count is within 5 of the limit: with allNumber 100, a count of
		// 95 shows it. If setAllNumber is never called, allNumber is 0 and any count of -5 or more
		// shows it.
		if (cNumber >= allNumber - 5)
		{
			g.drawScaleImage(256, dx, dy - getScaleNum(4), 5, 0, 0xFFFFFFFF);
		}
		if (isSelected())
			paintSelectedRect(g, dx, dy, width, height);
	}

	private int getScaleNum(int num)
	{
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

}
