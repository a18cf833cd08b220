/*
 * A horizontal slider that keeps an integer value between minValue and maxValue and paints it with
 * resource images when keys are set, or with plain filled rectangles otherwise. Touch begin and
 * move events map the touch x position onto the range, clamp it and call performActions after each
 * update. Touch end only drops focus. setRange resets the current value to the minimum, so it must
 * come before setValue or setRatio. Image sizes come from ResManager rect info, scaled by
 * Platform.scaleNumerator / Platform.scaleDenominator.
 */
package library.component;

import library.ResManager;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class SlideBar extends Component {
	private int bgKey = -1;
	protected int spinKey = -1;
	private int spinFocusKey = -1;
	protected int minValue;
	protected int maxValue;
	protected int currentValue;
	private boolean isShowBgBar;

	private int leftBorder;
	private int rightBorder;

	/**
	 * Does not share the no-arg constructor's other defaults; keys start at -1 and borders at 0.
	 */
	public SlideBar(int min, int max) {
		this.setRange(min, max);
		isTransparent = true;
		this.setPreferedSize(40, 20);
	}

	public SlideBar() {
		bgKey = -1;
		spinKey = -1;
		spinFocusKey = -1;
		minValue = 0;
		maxValue = 5;
		currentValue = 0;
		isTransparent = true;
		isKeepFocus = true;
		isShowBgBar = true;
		leftBorder = 0;
		rightBorder = 0;
	}

	public void setBarVisible(boolean visible) {
		isShowBgBar = visible;
	}

	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}

		// 画slide bar背景
		int[] ri = null;
		int tmpW = 0;
		int tmpH = 0;

		if (isShowBgBar) {
			if (bgKey >= 0) {
				ri = ResManager.Instance().getRectInfo(bgKey);
				// Indexes 2 and 3 of the rect info are used as width and height, scaled by the
				// platform ratio. For example, 100 at a ratio of 3/2 gives 150.
				tmpW = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
				tmpH = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;
			}
			if (ri != null) {
				// The background image is stretched to the full width and centred vertically.
				// Without an image, a 2-pixel line is centred instead.
				g.drawInRect(dx, height / 2 + dy - tmpH / 2, width, tmpH, bgKey, 0);
			} else {
				g.setColor(bgColor);
				g.fillRect(dx, (height - 2) / 2 + dy, width, 2);
			}
		}

		// 画spin
		ri = null;
		if (spinKey >= 0) {
			ri = ResManager.Instance().getRectInfo(spinKey);
			tmpW = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
			tmpH = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		}
		if (ri != null) {
			int left;
			// The knob is centred on its value point inside the bordered track. For example, with
			// width 200, borders 10/10, range 0..4 and value 1, left = 180*1/4 - tmpW/2 = 45 -
			// tmpW/2, and leftBorder is added when drawing.
			if (currentValue == minValue) {
				left = -tmpW / 2;
			} else if (currentValue == maxValue) {
				left = width - leftBorder - rightBorder - tmpW / 2;
			} else {
				left = (width - leftBorder - rightBorder) * (currentValue - minValue) / (maxValue - minValue) - tmpW / 2;
			}
			if (this.isFocused()) {
				g.drawInRect(leftBorder + (dx + left), dy + (height - tmpH) / 2, tmpW, tmpH, spinFocusKey, 0);
			} else {
				g.drawInRect(leftBorder + (dx + left), dy + (height - tmpH) / 2, tmpW, tmpH, spinKey, 0);
			}
		}

		else {
			// The fallback marker is 4 px wide and 6 px tall, placed on a track of width-4 so it
			// stays inside the component.
			int bgH = 6;
			int left;
			if (currentValue == 0) {
				left = 0;
			} else if (currentValue == maxValue) {
				left = width - 4;
			} else {
				left = (width - 4) * (currentValue - minValue) / (maxValue - minValue);
			}
			g.setColor(fgColor);
			g.fillRect(dx + left + leftBorder, dy + (height - bgH) / 2, 4, bgH);
		}
	}

	private void calcSliderPos(Touch touch) {
		int _sliderWidth = width - leftBorder - rightBorder;
		if (_sliderWidth > 0 && maxValue > minValue) {
			// margin is the width of one value step, measured on the full width rather than the
			// bordered width.
			int margin = width / (maxValue - minValue);
			int _x = touch.x - positionXInScreen - leftBorder;
			int dx = 0;
			// Within half a step of the right end, half a step is added so the value can reach
			// max. For example, width 200, no borders, range 0..4, touch at 180: 180 >= 175, so
			// (180+25)*4/200 = 4, whereas without dx it would be 3.
			if (_x >= (_sliderWidth - margin / 2)) {
				dx = margin / 2;
			}
			currentValue = minValue + ((_x + dx) * (maxValue - minValue)) / _sliderWidth;

			// Integer division can give values outside the range when the touch is beyond the
			// edges, so the result is clamped here.
			if (currentValue < minValue) {
				currentValue = minValue;
			} else if (currentValue > maxValue) {
				currentValue = maxValue;
			}
		}
	}

	@Override
	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
		calcSliderPos(touch);
		// Actions fire on every begin and move event, even when the value did not change.
		performActions();
	}

	@Override
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
		calcSliderPos(touch);
		performActions();
	}

	@Override
	public void touchEnded(Touch touch) {
		setFocused(false);
	}

	public void setValue(int value) {
		if (value < minValue) {
			currentValue = minValue;
		} else if (value > maxValue) {
			currentValue = maxValue;
		} else {
			currentValue = value;
		}
	}

	public void setRange(int min, int max) {
		minValue = min;
		maxValue = max;
		// Any previous value is discarded.
		currentValue = minValue;
	}

	final public void setBgImage(int key) {
		int[] ri = ResManager.Instance().getRectInfo(key);
		if (ri != null) {
			bgKey = key;
			// Overwrites the width with the scaled image width; the height is left unchanged.
			width = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;

		}
	}

	final public void setSliderImage(int unfocuskey, int focuskey) {
		int[] ri = ResManager.Instance().getRectInfo(unfocuskey);
		if (ri != null) {
			spinKey = unfocuskey;
			spinFocusKey = focuskey;
			// The knob image only supplies a size when no size has been set yet.
			if (height == 0)
				height = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;
			if (width == 0)
				width = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		}
	}

	final public void setBorder(int _left, int _right) {
		leftBorder = _left;
		rightBorder = _right;
	}

	final public void setWidth(int w) {
		width = w;
	}

	final public int getMinValue() {
		return minValue;
	}

	final public int getMaxValue() {
		return maxValue;
	}

	final public int getCurrentValue() {
		return currentValue;
	}

	final public float getRatio() {
		// An empty or inverted range reports 0. Otherwise, value 3 in the range 0..4 gives 0.75.
		if (maxValue <= minValue)
			return 0;
		return (float) (currentValue - minValue) / (maxValue - minValue);
	}

	final public void setRatio(float ratio) {
		// Out-of-range ratios are ignored, not clamped.
		if (ratio < 0 || ratio > 1.0f)
			return;

		// The cast truncates, so 0.5 over the range 0..5 gives 2.
		currentValue = minValue + (int) (ratio * (maxValue - minValue));
	}

}
