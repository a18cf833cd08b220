/*
 * Draws a non-focusable text label centered in its bounds, sizing itself from the current font on
 * first paint if no size was set.
 */
package library.component;

import library.opengles.CGraphics;

import system.Platform;

public class Label extends Component {

	private String title;

	public Label(String text) {
		super();
		title = text;
		setFocusable(false);
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		// Auto-size only when both dimensions are zero; a label with just one dimension set keeps
		// it and is not measured.
		if (width == 0 && height == 0 && title != null) {
			width = g.getFont().getTextWidth(title);
			height = g.getFont().getFontHeight();
		}

		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}

		g.setColor(fgColor);

		if (title != null) {
			g.drawScaleString(title, dx + width / 2, dy + height / 2,
					Platform.textScale, 48);
		}

		// Focus outline is inset by one pixel on the left and drawn two pixels narrower and
		// shorter.
		if (isFocused()) {
			g.drawRect(dx + 1, dy, width - 2, height - 2);
		}
	}

}
