/*
 * Shows wrapped multi-line text clipped to the label's bounds, with inline <#RRGGBB> colour tags
 * and vertical scrolling by dragging. drawLongString runs twice: a measuring pass (isDraw false),
 * whose height is cached in textHeight, and a drawing pass shifted by labelViewTop. setText clears
 * that cache and the scroll offset. Touch moves shift the offset by the finger's movement, capped
 * at 0. paint caps it from below so the end of the text never rises above the label's bottom.
 */
package library.component;

import library.opengles.CGraphics;
import library.touch.Touch;
import library.util.JavaFont;

import system.Platform;

public class TextLabel extends Component {
	
	private String text;
	/**
	 * Holds the caller's clip rectangle so it can be restored after painting.
	 */
	int[] clipBox = new int[4];
	// 文字画卷图效果
	private int labelViewTop = 0;
	/**
	 * Extra pixels added to every line height.
	 */
	private int extraMargin = 0;
	/**
	 * -1 means the text has not been measured since the last setText.
	 */
	private int textHeight = -1;
	
	public TextLabel() {

	}
	
	public TextLabel(String _txt) {
		this();
		text = _txt;
	}
	
	public void setText(String _txt) {
		setText(_txt, true);
	}
	
	public void setText(String _txt, boolean calcSize) {
		text = _txt;
		labelViewTop = 0;
		textHeight = -1;
		if (calcSize) {
			width = CGraphics.Instance().getFont().getTextWidth(text);
			height = CGraphics.Instance().getFont().getFontHeight();
		}
	}

	public void paint(CGraphics g, int left, int top) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(left, top, width, height);
		}
		if (text != null) {
			g.getClip(clipBox);
			g.setClip(left, top, width, height);
			g.setColor(fgColor);
			// The text is measured once, wrapped to the label width, and reused until setText runs
			// again.
			if (textHeight < 0)
				textHeight = drawLongString(g, text, 0, 0, width, Platform.textScale, false);

			// For example, with height 100 and textHeight 250, labelViewTop is kept at -150 or
			// above.
			if (textHeight <= height)
				labelViewTop = 0;
			else if (labelViewTop < (height-textHeight))
				labelViewTop = height-textHeight;
			
			drawLongString(g, text, left, top + labelViewTop, width, Platform.textScale, true);
			g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
		}
	}
	
	@Override
	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
		
		int dy = touch.y - touch.preY;
		labelViewTop += dy;
		if (labelViewTop > 0)
			labelViewTop = 0;
		
	}
	
	public void setExtraHeight(float value) {
		extraMargin = (int)value;
	}
	
	private int drawLongString(CGraphics g, String string,
			int left, int top, int maxWidth, float font_scale, boolean isDraw) {

		if (string == null || g == null || font_scale <= 0.0f)
			return 0;

		final int size = string.length();

		if (size <= 0)
			return 0;

		int begin = 0;
		int saveTop = top;

		JavaFont font = g.getFont();
		if (font == null)
			return 0;

		// Rounds the scaled font height. For example, 21 * 1.5 = 31.5, which gives 32, before
		// extraMargin is added.
		int fontheight = (int)(font.getFontHeight()*font_scale+0.5f);
		fontheight+=extraMargin;
		int bottom = 0;
		float currentWidth = 0.0f;
		float currentLeft = left;

		// Every return after this point calls renderCharInfoList.
		font.isDirtyRender = false;

		for (int iii = 0; iii < size; ++iii) {
			char c = string.charAt(iii);

			if (c == '\r') {
				// Do nothing
				continue;
			} else if (c == '<') {
				int colorValue = 0;
				boolean isColor = false;

				// colour tag of the form <#RRGGBB>
				if (iii + 9 < size) {
					char sharp = string.charAt(iii + 1);
					char _endC = string.charAt(iii + 8);

					if (sharp == '#' && _endC == '>') {
						int j = 0;
						for (j = 0; j < 6; j++) {
							char hex_c = string.charAt(iii + 2 + j);

							if (hex_c >= '0' && hex_c <= '9')
								colorValue = (colorValue << 4) + hex_c
										- '0';
							else if (hex_c >= 'a' && hex_c <= 'f')
								colorValue = (colorValue << 4) + hex_c
										- 'a' + 10;
							else if (hex_c >= 'A' && hex_c <= 'F')
								colorValue = (colorValue << 4) + hex_c
										- 'A' + 10;
							else {
								// A non-hex character leaves j below 6, so the tag is not treated
								// as a colour.
								break;
							}
						}

						if (j == 6)
							isColor = true;
					}
				}

				if (isColor) {
					// Text before the tag is flushed on the current line. currentLeft then
					// advances by its width so later text continues on the same line. The wrap
					// test uses maxWidth - (currentLeft - left) for the space that remains.
					if (iii > begin) {
						int tempW;
						// Only lines overlapping the component's screen rows are drawn; the others
						// are just measured.
						if (isDraw && top + fontheight> positionYInScreen
								&& top < positionYInScreen + height)
							tempW = (int) g.drawScaleString(string, begin,
									iii, (int) currentLeft, top, font_scale,
									5);
						else
							tempW = (int) font.getTextWidth(string, begin, iii,
									font_scale);

						currentWidth = 0.0f;
						currentLeft += tempW;
						bottom = top + fontheight;

						// Once drawing passes the bottom edge, it stops early and returns 0. The
						// draw pass's result is not used.
						if (isDraw && top >= positionYInScreen + height) {
							font.renderCharInfoList();
							return 0;
						}
					}

					// The tag's colour is forced fully opaque.
					g.setColor(0xff000000 | colorValue);
					// Skips to the tag's '>'. The loop increment then moves past it.
					iii += 8;
					begin = iii + 1;
					continue;
				}
			}

			if (c == '\n') {
				if (iii > begin) {
					if (isDraw && top + fontheight> positionYInScreen
							&& top < positionYInScreen + height)
						g.drawScaleString(string, begin, iii, (int) currentLeft,
								top, font_scale, 5);
					// bottom only moves for non-empty lines, so trailing blank lines add nothing
					// to the measured height.
					bottom = top + fontheight;
				}

				currentLeft = left;
				top += fontheight;
				currentWidth = 0.0f;
				begin = iii + 1;

				if (isDraw && top >= positionYInScreen + height) {
					font.renderCharInfoList();
					return 0;
				}

				continue;
			}

			float charW = font.getCharWidth(c) * font_scale;
			// Wrapping is per character: the character that does not fit starts the next line and
			// becomes the new segment's first character.
			if (currentWidth + charW > maxWidth - (currentLeft - left)) {
				if (isDraw && top + fontheight> positionYInScreen
						&& top < positionYInScreen + height)
					g.drawScaleString(string, begin, iii, (int) currentLeft,
							top, font_scale, 5);
				bottom = top + fontheight;
				currentWidth = charW;
				top += fontheight;
				currentLeft = left;
				begin = iii;

				if (isDraw && top >= positionYInScreen + height) {
					font.renderCharInfoList();
					return 0;
				}

				continue;
			}

			currentWidth += charW;
		}

		// Flushes the final segment, which ends with neither a newline nor a wrap.
		if (begin < size) {
			if (isDraw && top + fontheight> positionYInScreen
					&& top < positionYInScreen + height)
				g.drawScaleString(string, begin, size, (int) currentLeft, top,
						font_scale, 5);
			bottom = top + fontheight;
		}

		font.renderCharInfoList();
		// Returns the span from the starting top to the bottom of the last non-empty line. An
		// empty string gives 0.
		return bottom - saveTop;
	
	}
}
