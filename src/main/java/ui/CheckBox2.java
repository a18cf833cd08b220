/*
 * A toggle box drawn from two resource images, a background and a check mark, falling back to
 * plain outlines when they are missing, with an optional text label to the right. The image
 * constructor reads each key's rectangle from ResManager and scales it by the platform ratio to
 * size the box. A touch release flips the state; setSelectedState sets it directly. Both then run
 * the base touch-end handling.
 */
package ui;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class CheckBox2 extends Component {
	private static final int DEFAULT_HEIGHT = 20;
	private static final int DEFAULT_WIDTH = 20;

	/**
	 * -1 means no check-mark image; it is set only when ResManager has a rectangle for the key.
	 */
	private int chooseKey = -1;
	private int bgKey = -1;// 背景图片，默认无图片

	private boolean isCheckBoxSelected;

	private int mTextColor = 0xffffffff;

	private String mContent;

	/**
	 * Scaled size of the first image found, starting at 0.
	 */
	private int imageWidth, imageHeight;

	public CheckBox2() {
		chooseKey = -1;
		bgKey = -1;
		mContent = "";
		isTransparent = true;// 默认透明
		isCheckBoxSelected = false;
		setPreferedSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	/**
	 * 1、2 皆为图片 3 为文字说明
	 * 
	 * @param bgKey
	 * @param chooseKey
	 * @param content
	 */
	public CheckBox2(int bgKey, int chooseKey, String content) {
		isTransparent = true;// 默认透明
		isCheckBoxSelected = false;

		int infos[] = ResManager.Instance().getRectInfo(bgKey);
		if (infos != null) {
			this.bgKey = bgKey;
			// Only the first rectangle found sets the size, because the chooseKey branch fills in
			// only values still at 0. For example, a width of 40 at a 3/2 scale gives 60.
			if (imageWidth == 0)
				imageWidth = infos[2] * Platform.scaleNumerator / Platform.scaleDenominator;
			if (imageHeight == 0)
				imageHeight = infos[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		}

		infos = ResManager.Instance().getRectInfo(chooseKey);
		if (infos != null) {
			this.chooseKey = chooseKey;
			if (imageWidth == 0)
				imageWidth = infos[2] * Platform.scaleNumerator / Platform.scaleDenominator;
			if (imageHeight == 0)
				imageHeight = infos[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		}

		// An empty label is stored as null so paint skips it, and the preferred size covers the
		// image alone.
		if (content == null || content.length() == 0) {
			mContent = null;
			setPreferedSize(imageWidth, imageHeight);
		} else {
			mContent = content;
			CGraphics g = CGraphics.Instance();
			int ww = g.getFont().getTextWidth(content);
			// The width adds the text width plus a scaled 10-pixel gap between image and label.
			setPreferedSize(imageWidth + ww + 10 * Platform.scaleNumerator / Platform.scaleDenominator, imageHeight);
		}
	}

	@Override
	public void touchEnded(Touch t) {
		// The state flips before the base handling runs, so that handling already sees the new
		// value.
		isCheckBoxSelected = !isCheckBoxSelected;
		super.touchEnded(t);
	}

	public void setSelectedState(boolean isSelected) {
		isCheckBoxSelected = isSelected;
		super.touchEnded(null);
	}

	@Override
	public boolean isSelected() {

		return isCheckBoxSelected;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (isTransparent == false) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}
		// A box that cannot take focus is drawn grey.
		final int color = isFocusable() ? 0xffffffff : 0xff888888;
		if (isCheckBoxSelected) {
			// Both images are layered only when bgKey >= 0 and chooseKey > 0; otherwise an outline
			// with a cross through it is drawn.
			if (bgKey >= 0 && chooseKey > 0) {
				g.drawInRect(dx, dy, imageWidth, imageHeight, bgKey, 0, color);
				g.drawInRect(dx, dy, imageWidth, imageHeight, chooseKey, 0, color);
			} else {
				g.setColor(fgColor);
				g.drawRect(dx + 1, dy, width, height);
				g.drawLine(dx, dy, dx + width, dy + height);
				g.drawLine(dx + width, dy, dx, dy + height);
			}
		} else {
			if (bgKey >= 0) {
				g.drawInRect(dx, dy, imageWidth, imageHeight, bgKey, 0, color);
			} else {
				g.setColor(fgColor);
				g.drawRect(dx + 1, dy, width, height);
			}
		}

		if (mContent != null && mContent.length() > 0) {
			g.setColor(mTextColor);
			// The label is centred in the space right of the image: dx + imageWidth + (width -
			// imageWidth) / 2.
			g.drawScaleString(mContent, ((width - imageWidth)/2) +  dx + imageWidth, dy + height / 2, 1.3F, 0x30);
		}
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}

	public final void setFocusWidth(int width) {
		// Writes the width field directly without changing the preferred size.
		this.width = width;
	}
}
