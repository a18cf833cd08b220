/*
 * A transparent image button that sizes itself from resource rectangles and paints a background
 * image, a label image, or both, tinted by focus state. setImage keeps a key only when ResManager
 * returns a rect for it, and fills any zero width or height from that rect scaled by the platform
 * ratio, background first. paint chooses the tint (focus colour when focused, white when
 * focusable, disable colour otherwise), draws the images, then the selection rectangle.
 */
package ui;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

public class ImageButton2 extends Component
{
	private int padx, pady;
	private final int defaultColor = 0xFFFFFFFF;
	private int focusColor, disableColor;

	/**
	 * A key of -1 means no image; paint draws a key only when it is greater than zero.
	 */
	private int bgKey = -1, textKey = -1;

	public ImageButton2()
	{
		isTransparent = true;
	}

	public ImageButton2(int _zikey, int _bgkey)
	{
		setImage(_zikey, _bgkey);
		isTransparent = true;
	}

	public void setImage(int _zikey, int _bgkey)
	{
		int[] ri = ResManager.Instance().getRectInfo(_bgkey);
		if (ri != null)
		{
			bgKey = _bgkey;
			// Width and height are filled only while still zero, so a preset size or the
			// background's size wins over the label's; for example ri[2] = 100 at scale 3/2 gives
			// width 150.
			if (width == 0)
				width = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
			if (height == 0)
				height = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		}

		ri = ResManager.Instance().getRectInfo(_zikey);
		if (ri != null)
		{
			textKey = _zikey;
			if (width == 0)
				width = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
			if (height == 0)
				height = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		}

		// setImage resets the state colours, so setStateColor must be called after setImage for
		// custom colours to stay.
		setStateColor(0xFF8B9178, 0xFF445566);
	}

	public void setStateColor(int _focusColor, int _disableColor)
	{
		focusColor = _focusColor;
		disableColor = _disableColor;
	}

	public void setTextPadding(int _padx, int _pady)
	{
		padx = _padx;
		pady = _pady;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy)
	{
		if (!isTransparent)
		{
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}

		int color = defaultColor;
		if (isFocused())
		{
			color = focusColor;
		}
		else if (isFocusable())
		{
			color = 0xFFFFFFFF;
		}
		else
		{
			color = disableColor;
		}

		// With a background, the label keeps its own size scaled by the platform ratio and is
		// drawn at the button's centre point shifted by the text padding; without a background the
		// label is stretched over the whole bounds.
		if (bgKey > 0)
		{
			g.drawInRect(dx, dy, width, height, bgKey, 0, color);

			if (textKey > 0)
			{
				int theTextKey = textKey;
				int drawX = width / 2 + dx + padx;
				int drawY = height / 2 + dy + pady;
				final float scale = (float) Platform.scaleNumerator / Platform.scaleDenominator;
				g.drawAtPoint(theTextKey, drawX, drawY, 0, scale, 0, color);
			}
		}
		else if (textKey > 0)
		{
			g.drawInRect(dx, dy, width, height, textKey, 0, color);
		}

		// The selection rectangle is painted last so it lies over both images.
		if (isSelected())
			paintSelectedRect(g, dx, dy, width, height);
	}
}
