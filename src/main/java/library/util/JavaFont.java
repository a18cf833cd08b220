package library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

import library.opengles.CTexture;

/**
 * Text measured and rasterised with Android's Paint. Glyphs are drawn once into alpha (A8) texture
 * pages and then drawn as texture rectangles tinted by the vertex colours. y passed to the draw
 * calls is the bottom of the first line, bottom-left origin, as CGraphics converts it.
 * <p>
 * With isDirtyRender true every draw call renders at once; set it false to queue the glyphs of
 * several calls, which renderCharInfoList() then draws (setting isDirtyRender back to true).
 */
public class JavaFont {
	private static final int PAGE_SIZE = 512;

	public boolean isDirtyRender = true;

	private final Paint paint;
	private final int fontSize;
	private final int fontHeight;
	private final float baseline;

	// glyph cache: source rectangle in its page, texid = page index, desW = advance
	private final HashMap<Character, CharRenderInfo> glyphs = new HashMap<Character, CharRenderInfo>();
	private final ArrayList<Bitmap> pages = new ArrayList<Bitmap>();
	private final ArrayList<CTexture> textures = new ArrayList<CTexture>();
	private final ArrayList<Boolean> pageChanged = new ArrayList<Boolean>();
	/**
	 * Starts full so the first glyph always takes the new-page path, which sets penX and penY to
	 * 0.
	 */
	private int penX = PAGE_SIZE;
	private int penY;

	// queued glyphs, reused from frame to frame; the first charInfoCount are pending
	private final ArrayList<CharRenderInfo> charInfoList = new ArrayList<CharRenderInfo>();
	private int charInfoCount = 0;

	public JavaFont(int size) {
		fontSize = size;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(size);
		paint.setColor(0xFFFFFFFF);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this is the full line height rounded up: ascent -18.5 and descent
		// 4.9 give 24.
		fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
		// Distance from a cell's top to its baseline; drawing at penY + baseline puts the glyph's
		// top at penY.
		baseline = -fm.ascent;
	}

	public int getFontHeight() {
		return fontHeight;
	}

	/**
	 * The width of a full-width (CJK) character: one em.
	 */
	public int getFontWidth() {
		return fontSize;
	}

	public int getCharWidth(char c) {
		CharRenderInfo glyph = glyphs.get(c);
		// Uncached characters are measured with the same rounding as desW, so widths match before
		// and after a glyph is first drawn.
		return glyph != null ? glyph.desW : Math.round(paint.measureText(String.valueOf(c)));
	}

	public int getTextWidth(String text) {
		return text == null ? 0 : getTextWidth(text, 0, text.length());
	}

	public int getTextWidth(String text, int begin, int end) {
		int w = 0;
		for (int i = begin; i < end; i++) {
			w += getCharWidth(text.charAt(i));
		}
		return w;
	}

	public float getTextWidth(String text, int begin, int end, float scale) {
		return getTextWidth(text, begin, end) * scale;
	}

	/**
	 * Every draw call passes its own top and bottom colours, so the font keeps none.
	 */
	public void setColor(int color) {
	}

	/**
	 * Draws text[begin, end) from x with its bottom at y; returns the width drawn.
	 */
	public float drawScaleText(String text, int begin, int end, float x, float y, float scale,
			int topColor, int bottomColor) {
		float left = x;
		for (int i = begin; i < end; i++) {
			CharRenderInfo glyph = getGlyph(text.charAt(i));
			// Entries are pooled and reused; the list grows only when every entry already holds a
			// pending glyph.
			if (charInfoCount == charInfoList.size())
				charInfoList.add(new CharRenderInfo());
			CharRenderInfo info = charInfoList.get(charInfoCount++);
			info.srcX = glyph.srcX;
			info.srcY = glyph.srcY;
			info.srcW = glyph.srcW;
			info.srcH = glyph.srcH;
			info.texid = glyph.texid;
			info.desX = (int) left;
			info.desY = (int) y;
			// The drawn size includes the one-pixel gap column, while the pen advances by desW.
			info.desW = (int) (glyph.srcW * scale);
			info.desH = (int) (glyph.srcH * scale);
			info.topColor = topColor;
			info.bottomColor = bottomColor;
			// The pen advances in float so scaled advances do not lose rounding per glyph; only
			// desX is truncated.
			left += glyph.desW * scale;
		}
		if (isDirtyRender)
			renderCharInfoList();
		return left - x;
	}

	public int drawMultiText(String text, int left, int y, int maxWidth, int topColor, int bottomColor) {
		return (int) drawScaleMultiText(text, left, y, 1, maxWidth, topColor, bottomColor);
	}

	/**
	 * Breaks lines at '\n' and where maxWidth is reached; returns the height of the lines drawn.
	 */
	public float drawScaleMultiText(String text, int left, float y, float scale, int maxWidth,
			int topColor, int bottomColor) {
		float lineHeight = fontHeight * scale;
		float height = 0;
		int begin = 0;
		float width = 0;
		final int size = text.length();
		for (int i = 0; i < size; i++) {
			char c = text.charAt(i);
			float charW = c == '\n' ? 0 : getCharWidth(c) * scale;
			// Without i > begin, a character wider than maxWidth would leave an empty line. With
			// it, the character gets a line of its own.
			if (c == '\n' || (width + charW > maxWidth && i > begin)) {
				// The origin is bottom-left, so subtracting height moves each line down.
				drawScaleText(text, begin, i, left, y - height, scale, topColor, bottomColor);
				height += lineHeight;
				begin = c == '\n' ? i + 1 : i;
				width = 0;
			}
			// After a wrap, width starts with the character that caused it.
			width += charW;
		}
		// After a trailing '\n', begin equals size, so no empty line is counted. Empty text
		// returns 0.
		if (begin < size) {
			drawScaleText(text, begin, size, left, y - height, scale, topColor, bottomColor);
			height += lineHeight;
		}
		return height;
	}

	/**
	 * Uploads the pages that got new glyphs, then draws and clears the queued glyphs.
	 */
	public void renderCharInfoList() {
		for (int i = 0; i < pages.size(); i++) {
			// Pages are uploaded before drawing so glyphs added since the last render are present.
			if (pageChanged.get(i)) {
				// glyphs are drawn in white on ARGB pages; the A8 texture takes their alpha
				int[] argb = new int[PAGE_SIZE * PAGE_SIZE];
				pages.get(i).getPixels(argb, 0, PAGE_SIZE, 0, 0, PAGE_SIZE, PAGE_SIZE);
				byte[] alpha = new byte[argb.length];
				for (int p = 0; p < argb.length; p++) {
					// Takes the top byte: 0x80FFFFFF gives 0x80.
					alpha[p] = (byte) (argb[p] >>> 24);
				}
				CTexture tex = textures.get(i);
				tex.removeTexture();
				tex.initWithData(alpha, CTexture.kGLTexturePixelFormat_A8, PAGE_SIZE, PAGE_SIZE,
						PAGE_SIZE, PAGE_SIZE);
				pageChanged.set(i, false);
			}
		}
		for (int i = 0; i < charInfoCount; i++) {
			CharRenderInfo info = charInfoList.get(i);
			textures.get(info.texid).drawInRect(info.desX, info.desY, info.desW, info.desH, false,
					info.srcX, info.srcY, info.srcW, info.srcH, 0, info.topColor, info.topColor,
					info.bottomColor, info.bottomColor);
		}
		charInfoCount = 0;
		isDirtyRender = true;
	}

	/**
	 * The cached glyph of c, drawn into the current page (a new one when it is full) the first time.
	 */
	private CharRenderInfo getGlyph(char c) {
		CharRenderInfo glyph = glyphs.get(c);
		if (glyph != null)
			return glyph;
		String s = String.valueOf(c);
		glyph = new CharRenderInfo();
		glyph.desW = Math.round(paint.measureText(s));
		// one pixel apart, so filtering does not pick up the neighbour
		glyph.srcW = Math.min(glyph.desW + 1, PAGE_SIZE);
		glyph.srcH = fontHeight;
		if (penX + glyph.srcW > PAGE_SIZE) {
			penX = 0;
			// Rows are one pixel apart vertically, like the columns.
			penY += fontHeight + 1;
		}
		// A new page is added when the row would pass the bottom. Pages and cached glyphs are
		// never released.
		if (pages.isEmpty() || penY + fontHeight > PAGE_SIZE) {
			pages.add(Bitmap.createBitmap(PAGE_SIZE, PAGE_SIZE, Bitmap.Config.ARGB_8888));
			textures.add(new CTexture());
			pageChanged.add(true);
			penX = 0;
			penY = 0;
		}
		// texid indexes pages, textures and pageChanged, which grow together.
		glyph.texid = pages.size() - 1;
		glyph.srcX = penX;
		glyph.srcY = penY;
		new Canvas(pages.get(glyph.texid)).drawText(s, penX, penY + baseline, paint);
		pageChanged.set(glyph.texid, true);
		penX += glyph.srcW;
		glyphs.put(c, glyph);
		return glyph;
	}
}
