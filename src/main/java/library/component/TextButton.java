/*
 * A button showing one centred title, sized at construction from the current CGraphics font: text
 * width and font height plus 2 pixels, raised to at least 45 by 30. Painting draws an optional
 * rounded background and the title, then an outline when focused and a translucent overlay when
 * not focusable. The size is not recomputed later.
 */
package library.component;

import library.opengles.CGraphics;

import system.Platform;

public class TextButton extends Component {
	private final static int MIN_BUTTON_H = 30;
	private final static int MIN_BUTTON_W = 45;
	private String title;

	public TextButton(String text) {
		super();
		this.title = text;
		CGraphics g = CGraphics.Instance();
		width = g.getFont().getTextWidth(title) + 2;
		height = g.getFont().getFontHeight() + 2;
		if (width < MIN_BUTTON_W)
			width = MIN_BUTTON_W;
		if (height < MIN_BUTTON_H)
			height = MIN_BUTTON_H;
	}

	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRoundRect(dx, dy, width, height, 8, 8);
		}

		if (isFocused()) {
			g.setColor(fgColor);
			if (title != null)
				g.drawScaleString(title, dx + width / 2, dy + height / 2, Platform.textScale, 48);
			g.setColor(0xffffff00);
			g.drawRect(dx + 1, dy, width, height);
		} else {
			g.setColor(fgColor);
			if (title != null)
				g.drawScaleString(title, dx + width / 2, dy + height / 2, Platform.textScale, 48);
		}
		if (!isFocusable()) {
			g.setColor(0x66666666);
			g.fillRect(dx, dy, width, height);
		}
	}
}
