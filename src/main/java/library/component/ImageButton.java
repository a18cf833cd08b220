/*
 * Draws a button from image resources, choosing the image and color value by focus state,
 * focusability and an optional disabled image. The constructors and setters look up each key's
 * rect through ResManager. They store the key only when the lookup returns data. They take the
 * size from entries 2 and 3 of that rect only while width or height is still zero. paint then
 * draws the chosen key stretched to that size, and adds the selection frame when selected.
 */
package library.component;

import library.ResManager;
import library.opengles.CGraphics;

import system.Platform;

public class ImageButton extends Component {

	/**
	 * Key drawn while focused; -1 means none, so paint draws the unfocused image with a different
	 * color value instead.
	 */
	protected int focusKey = -1;

	protected int unFocusKey = -1;

	/**
	 * Key drawn when the button is not focusable; stays -1 until setDisableKey is called.
	 */
	protected int disableKey = -1;

	public ImageButton() {
		super();
		focusKey = -1;
		unFocusKey = -1;
		isTransparent = true;
	}

	@Override
	public boolean isSelectable() {
		// A visible but non-focusable (disabled) button can never be selected.
		return isVisiable() && isFocusable();
	}

	public ImageButton(int _unfocuskey) {
		// Entries 2 and 3 of the rect give the size, scaled by the Platform ratio with multiply
		// before divide, e.g. 120 * 3 / 2 = 180. On a null result the key is not stored and the
		// size is left as it was.
		int[] ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			unFocusKey = _unfocuskey;
			if (width == 0) {
				width = ri[2]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
			if (height == 0) {
				height = ri[3]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
		}
		isTransparent = true;
	}
	
	/**
	 * The float scale replaces the Platform ratio, and the cast truncates, e.g. 75 * 1.5 = 112.5
	 * gives 112.
	 */
	public ImageButton(int _unfocuskey,int _fucoskey,float scale) {
		int[] ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			unFocusKey = _unfocuskey;
			if (width == 0) {
				width = (int) (ri[2] * scale);
			}
			if (height == 0) {
				height = (int) (ri[3] * scale);
			}
		}
		ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			focusKey = _fucoskey;
			if (width == 0) {
				width = (int) (ri[2] * scale);
			}
			if (height == 0) {
				height = (int) (ri[3] * scale);
			}
		}
		isTransparent = true;
	}

	public ImageButton(int _unfocuskey, int _fucoskey) {

		int[] ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			unFocusKey = _unfocuskey;
			if (width == 0) {
				width = ri[2]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
			if (height == 0) {
				height = ri[3]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
		}
		ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			focusKey = _fucoskey;
			if (width == 0) {
				width = ri[2]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
			if (height == 0) {
				height = ri[3]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
		}
		isTransparent = true;
	}

	public void setDisableKey(int _disableKey) {
		this.disableKey = _disableKey;
	}

	public void setImage(int _unfocuskey, int _fucoskey) {

		int[] ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			unFocusKey = _unfocuskey;
			if (width == 0) {
				width = ri[2]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
			if (height == 0) {
				height = ri[3]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
		}

		ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			focusKey = _fucoskey;
			if (width == 0) {
				width = ri[2]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
			if (height == 0) {
				height = ri[3]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
		}
	}

	public void setFocusImage(int _name) {
		int[] ri = ResManager.Instance().getRectInfo(_name);
		if (ri != null) {
			focusKey = _name;
			// Size is filled only while still zero, so the first image that resolves fixes the
			// size and later images are drawn stretched into it.
			if (width == 0) {
				width = ri[2]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
			if (height == 0) {
				height = ri[3]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
		}
	}

	public void setUnfocusImage(int _name) {
		int[] ri = ResManager.Instance().getRectInfo(_name);
		if (ri != null) {
			unFocusKey = _name;
			if (width == 0) {
				width = ri[2]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
			if (height == 0) {
				height = ri[3]
						* Platform.scaleNumerator
						/ Platform.scaleDenominator;
			}
		}
	}

	/**
	 * Paints the optional background first, then one image picked in priority order: focused,
	 * focusable, disabled key, plain unfocused.
	 */
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}
		
		if (isFocused()) {
			if (focusKey >= 0) {
				g.drawInRect(dx, dy, width, height, focusKey, 0, 0xffffffff);
			} else {
				// With no focus image, focus is shown by the unfocused image drawn with 0xff888888
				// in place of 0xffffffff.
				g.drawInRect(dx, dy, width, height, unFocusKey,
						0, 0xff888888);
			}
		} else if (isFocusable()) {
			g.drawInRect(dx, dy, width, height, unFocusKey, 0, 0xffffffff);
		} else if (disableKey >= 0) {
			// Reached only when the button is not focusable.
			g.drawInRect(dx, dy, width, height, disableKey, 0, 0xffffffff);
		} else {
			// Disabled with no disable image: the unfocused image is drawn with yet another color
			// value.
			g.drawInRect(dx, dy, width, height, unFocusKey, 0, 0xff666777);
		}

		// Drawn last so the selection frame lies over the image.
		if (isSelected()) {
			paintSelectedRect(g, dx, dy, width, height);
		}
	}
}
