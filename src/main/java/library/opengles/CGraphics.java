/*
 * Provides a process-wide 2D drawing facade over OpenGL ES that accepts top-left screen
 * coordinates and converts each vertical position to bottom-up form with Platform.screenHeight
 * before handing it to JavaFont, CTexture or native code. Text calls measure the string with the
 * current font, shift it by the anchor bits and draw with the color stored by setColor. Image
 * calls look up a texture and an int array from ResManager, use entries 6 to 9 as margins trimmed
 * from the image and entry 5 as a transposed flag, then map the rest onto the texture. Shapes,
 * clipping state and translation are done natively.
 */
package library.opengles;

import javax.microedition.khronos.opengles.GL10;

import library.ResManager;
import library.util.JavaFont;

import system.CLog;
import system.Platform;

public final class CGraphics{
	
	/**
	 * Anchor bits are ORed together; LEFT and TOP are never tested, so they are the defaults and
	 * leave the position unchanged.
	 */
	public static final int LEFT = 1 << 0;
	public static final int RIGHT = 1 << 1;
	public static final int HCENTER = 1 << 4;
	public static final int TOP = 1 << 2;
	public static final int BOTTOM = 1 << 3;
	public static final int VCENTER = 1 << 5;
	/**
	 * Flip bits are passed through to the texture and also pick which trimmed margin becomes the
	 * leading offset in the stretched drawInRect.
	 */
	public static final int FLIP_V = 1 << 7;
	public static final int FLIP_H = 1 << 6;
	private ResManager resourceManager;
	public GL10 g;
	
	private JavaFont font;
	/**
	 * Created eagerly; the private constructor means Instance() always returns this single object.
	 */
	private static CGraphics instance = new CGraphics();
	/**
	 * Copies of the last setClip arguments, so getClip can answer without calling native code.
	 */
	private int clipX, clipY, clipW, clipH;
	/**
	 * Starts opaque white; text methods pass it as both top and bottom color unless a caller
	 * supplies its own.
	 */
	private int mColor = 0xFFFFFFFF;

	private CGraphics() {
	}
	
	/**
	 * After this, text methods return 0 until setFont is called again, while image methods fetch
	 * ResManager.Instance() again on their next call.
	 */
	public void clear(){
		resourceManager = null;
		font = null;
	}

	public static final CGraphics Instance() {
		return instance;
	}

	public void setGraphics(GL10 _g) {
		g = _g;
	}

	public void setFont(JavaFont _font) {
		font = _font;
	}

	public JavaFont getFont() {
		return font;
	}

	/**
	 * A null text returns 0 here instead of failing on text.length().
	 */
	public float drawScaleString(String text, int x, int y, float scale,
			int anchor) {
		return text == null ? 0 : drawScaleString(text, 0, text.length(), x, y,
				scale, anchor);
	}

	/**
	 * Rejects an empty or out-of-range range; the width uses the scaled measure and the height is
	 * the font height times scale.
	 */
	public float drawScaleString(String text, int begin, int end, int x, int y,
			float scale, int anchor) {
		if (font == null || text == null)
			return 0;
		if (begin < 0 || end > text.length() || begin >= end) {
			return 0;
		}

		float text_w = font.getTextWidth(text, begin, end, scale);
		float text_h = font.getFontHeight() * scale;
		// HCENTER is tested before RIGHT, so if both are set the text is centred. Example: width
		// 40 at x=100 gives x=80; with RIGHT alone x=60.
		if ((anchor & HCENTER) != 0) {
			x -= text_w / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= text_w;
		}
		// y is converted to the bottom-left origin used by OpenGL
		float fy = Platform.screenHeight - y - text_h;
		// Example: screenHeight 480, y 10, scaled height 20 gives fy 450; VCENTER raises it to 460
		// and BOTTOM to 470, so the given y becomes the middle or the baseline edge.
		if ((anchor & VCENTER) != 0) {
			fy += text_h / 2;
		} else if ((anchor & BOTTOM) != 0) {
			fy += text_h;
		}
		return font.drawScaleText(text, begin, end, x, fy, scale, mColor,
				mColor);
	}

	public int drawString(String text, int x, int y, int anchor) {
		return text != null ? drawString(text, 0, text.length(), x, y, anchor)
				: 0;
	}

	/**
	 * Draws at scale 1 with a top and bottom color pair, so topColor and bottomColor can differ
	 * for a vertical gradient.
	 */
	public int drawString(String text, int begin, int end, int x, int y,
			float scale, int anchor, int topColor, int bottomColor) {
		if (font == null || text == null || text.length() <= 0 || begin < 0
				|| end > text.length() || begin >= end) {
			return 0;
		}

		// The width is measured only when horizontal alignment needs it.
		if ((anchor & HCENTER) != 0 || (anchor & RIGHT) != 0) {
			// Unscaled integer width; the halving below uses integer division, so an odd width of
			// 41 shifts x by 20.
			int text_w = font.getTextWidth(text, begin, end);
			if ((anchor & HCENTER) != 0) {
				x -= text_w / 2;
			} else if ((anchor & RIGHT) != 0) {
				x -= text_w;
			}
		}
		int text_h = font.getFontHeight();
		int _y = Platform.screenHeight - y - text_h;
		if ((anchor & VCENTER) != 0) {
			_y += text_h / 2;
		} else if ((anchor & BOTTOM) != 0) {
			_y += text_h;
		}
		return (int) font.drawScaleText(text, begin, end, x, _y, 1, topColor,
				bottomColor);
	}

	public int drawString(String text, int begin, int end, int x, int y,
			int anchor) {
		return drawString(text, begin, end, x, y, 1, anchor, mColor, mColor);
	}
	
	
	/**
	 * Truncates str so that it fits maxwidth with a trailing ellipsis, measuring every prefix at
	 * the same scale it is drawn with.
	 */
	public void drawStringInRect(String str, int x, int y, float scale, int maxwidth, int anchor)
	{
		if ( font == null || str == null || str.length() <= 0 ) {
			return;
		}
		// A single horizontal-ellipsis character.
		final String repStr = "\u2026";
		final int repLength = repStr.length();
		JavaFont font = getFont();
		float tempw = font.getTextWidth(repStr, 0, repLength, scale);
		
		// truncate with an ellipsis once the text would exceed maxwidth
		for (int i = 1; i < str.length(); i++) 
		{
			// This width is measured at the same scale as tempw and the drawn text.
			float w = font.getTextWidth(str, 0, i, scale);
			// Prefixes grow one character per pass. Example: ellipsis 10 wide, maxwidth 50, and
			// the 6-character prefix is 45 wide; 45+10 exceeds 50, so the first 5 characters plus
			// the ellipsis are drawn.
			if (w + tempw > maxwidth) {
				drawScaleString( str.substring(0, i - 1) + repStr, x, y, scale, anchor);
				return;
			}
		}
		
		// Reached when no measured prefix overflowed; a one-character string skips the loop and
		// lands here directly.
		drawScaleString( str, x, y, scale, anchor | TOP );
	}

	/**
	 * top is the top edge of the first line; only that line's height is removed when converting to
	 * bottom-up form, and JavaFont lays out further lines within maxWidth.
	 */
	public int drawMultileString(String text, int left, int top, int maxWidth) {
		if (font == null || text == null)
			return 0;
		int text_h = font.getFontHeight();
		int y = Platform.screenHeight - top - text_h;
		return font.drawMultiText(text, left, y, maxWidth, mColor, mColor);
	}

	public void drawScaleMultileString(String text, int left, int top,
			float scale, int maxWidth) {
		if (font == null || text == null)
			return;
		// Same conversion as drawMultileString, but the first line's height is scaled so the
		// block's top stays at top.
		float text_h = font.getFontHeight() * scale;
		float y = Platform.screenHeight - top - text_h;
		font.drawScaleMultiText(text, left, y, scale, maxWidth, mColor, mColor);
	}

	private native void nativeSetClip(int x, int y, int w, int h);

	/**
	 * The stored copy and the native state are updated together; calling nativeSetClip directly
	 * would leave getClip reporting old values.
	 */
	public void setClip(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
		nativeSetClip(x, y, w, h);
	}

	private native void nativeSetScreenSize(int w, int h);

	/**
	 * Also resets the clip to the whole new screen, so any earlier clip is lost.
	 */
	public void setScreenSize(int w, int h) {
		nativeSetScreenSize(w, h);
		setClip(0, 0, w, h);
	}

	/**
	 * clipBox must have room for four entries, filled as x, y, width, height.
	 */
	public void getClip(int[] clipBox) {
		clipBox[0] = clipX;
		clipBox[1] = clipY;
		clipBox[2] = clipW;
		clipBox[3] = clipH;
	}

	private native void nativeSetColor(int color);

	/**
	 * The color goes to three places: the field used by text calls, the native shape state and the
	 * current font, if one is set.
	 */
	public void setColor(int color) {
		mColor = color;
		nativeSetColor(color);
		if (font != null) {
			font.setColor(color);
		}
	}

	public native void drawColorRect(int x, int y, int width, int height,
			int color1, int color2, int color3, int color4);

	public native void fillColorRect(int x, int y, int width, int height,
			int color1, int color2, int color3, int color4);

	public native void drawLine(int x1, int y1, int x2, int y2);

	public native void setLineWidth(float width);
	public native void translate(int x, int y);
	public native void loadIdentity();
	public native void saveTranslateXY();
	public native void restoreTranslateXY();
	public native int getTranslateX();
	public native int getTranslateY();
	/**
	 * Both circle methods pass the bounding square of the circle, whose top-left corner is the
	 * centre minus the radius on each axis.
	 */
	public void drawCircle(int x, int y, int radius) {
		drawEclipse(x - radius, y - radius, radius * 2, radius * 2);
	}

	public void fillCircle(int x, int y, int radius) {
		fillEclipse(x - radius, y - radius, radius * 2, radius * 2);
	}
	
	public void drawImage(int imgid, int _x, int _y, int anchor, int flip){
		drawImage(imgid, _x, _y, anchor, flip, 0xFFFFFFFF);
	}
	
	public void drawImage(int imgid, int _x, int _y, int anchor){
		drawImage(imgid, _x, _y, anchor, 0, 0xFFFFFFFF);
	}
	
	/**
	 * Unlike the image calls, RIGHT is tested before HCENTER here. Example: screenHeight 480, y
	 * 100, height 50 gives bottom-up y 330 for the texture's lower edge.
	 */
	public void drawTexture( CTexture texture, int _x, int _y, int anchor, int flip, int basecolor ) {
		if ( texture == null )
			return ;
		int w, h;
		int x, y;
		w = texture.getWidth();
		h = texture.getHeight();
		x = _x;
		y = _y; 
		if ( ( anchor & RIGHT ) != 0 ) {
			x -= w;
		} else if ( ( anchor & HCENTER ) != 0 ) {
			x -= w / 2;
		}
		if ( ( anchor & BOTTOM ) != 0 ) {
			y -= h;
		} else if ( ( anchor & VCENTER ) != 0 ) {
			y -= h / 2;
		}
		texture.drawInRect( x, Platform.screenHeight - y - h, w, h, false, 0, 0, w, h, flip, basecolor );
	}
	
	
	/**
	 * Only y is converted to bottom-up form; the point is passed as given, with the whole texture
	 * as source.
	 */
	public void drawTextureAtPoint(CTexture texture, int x, int y, float rotation, float scale, int _flip, int basecolor){
		if( texture == null )
			return;
		texture.drawAtPoint(0, 0, texture.getWidth(), texture.getHeight(), x, Platform.screenHeight - y, rotation, scale, _flip, basecolor);
	}
	
	public native void drawRect(int x, int y, int width, int height);

	public native void drawRect(int x, int y, int width, int height, int color);

	public native void fillRect(int x, int y, int width, int height);
	
	public native void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight);

	public native void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight);

	public native void drawEclipse(int x, int y, int width, int height);

	public native void fillEclipse(int x, int y, int width, int height);

	public native void drawArc(int x, int y, int width, int height,
			int startAngle, int arcAngle, boolean useCenter);

	public native void fillArc(int x, int y, int width, int height,
			int startAngle, int arcAngle, boolean useCenter);
	
	public native void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3);
	
	public native void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3);
	public native void drawMultiLine(int[] points, int count);
	public native void drawMultiLineNoAlloc(float[] points, int count);
	public native void fillPolygon(int[] points, int count);
	public native void fillPolygon(int[] points, int count, boolean closed);
	public native void drawColorTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color1, int color2, int color3);
	public native void fillColorTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color1, int color2, int color3);


	/**
	 * Draws the image at its full size. Example: rect width 64, left margin 4, right margin 2
	 * gives a drawn width of 58 placed 4 pixels right of the anchored x, so the trimmed pixels
	 * keep their place.
	 */
	public void drawImage(int imgid, int _x, int _y, int anchor, int flip, int baseColor) {
		if(resourceManager == null )
			resourceManager = ResManager.Instance();
		// get the image texture information
		
		CTexture tex = resourceManager.getTextureForImage(imgid);
		// The texture and rect array are fetched separately; either missing means nothing is
		// drawn.
		int rect[] = resourceManager.getRectInfo(imgid);
		if (tex == null || rect == null)
			return;
		
		int _imgW = rect[2];
		int _imgH = rect[3];
		int x = _x;
		int y = _y;
		if ((anchor & RIGHT) != 0) {
			x -= _imgW;
		} else if ((anchor & HCENTER) != 0) {
			x -= _imgW / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			y -= _imgH;
		} else if ((anchor & VCENTER) != 0) {
			y -= _imgH / 2;
		}
		x += rect[6];
		// Converts the anchored top to the bottom-up y of the full image and lifts it by the
		// bottom margin, where the stored pixels begin.
		y = Platform.screenHeight - y - _imgH + rect[9];
		int width = rect[2] - rect[6] - rect[8];
		int height = rect[3]  - rect[7] - rect[9];
		tex.drawInRect( x,
						y,
						width,
						height,
						rect[5] == 1 ,
						rect[0],
						rect[1],
						rect[2] - rect[6] - rect[8],
						rect[3] - rect[7] - rect[9],						
						flip,
						baseColor );
	}
	
	/**
	 * Same placement as drawImage, but every size and margin is multiplied by
	 * scaleNumerator/scaleDenominator, while the source region stays in unscaled texture pixels.
	 */
	public void drawScaleImage(int imgid, int _x, int _y, int anchor, int flip, int baseColor) {
		if(resourceManager == null )
			resourceManager = ResManager.Instance();
		// get the image texture information
		
		CTexture tex = resourceManager.getTextureForImage(imgid);
		int rect[] = resourceManager.getRectInfo(imgid);
		if (tex == null || rect == null)
			return;
		// Integer arithmetic: multiplying before dividing keeps precision, e.g. 64*3/2 = 96.
		int _imgW = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		int _imgH = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		
		int x = _x;
		int y = _y;
		if ((anchor & RIGHT) != 0) {
			x -= _imgW;
		} else if ((anchor & HCENTER) != 0) {
			x -= _imgW / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			y -= _imgH;
		} else if ((anchor & VCENTER) != 0) {
			y -= _imgH / 2;
		}
		
		float hscale = (float)Platform.scaleNumerator / (float)Platform.scaleDenominator;
		float vscale = (float)Platform.scaleNumerator / (float)Platform.scaleDenominator;
		
		x += (int)(rect[6] * hscale);
		// Subtracting the scaled height minus bottom margin yields the bottom-up y of the trimmed
		// region's lower edge.
		y = Platform.screenHeight - y - (int)((rect[3] - rect[9]) * vscale);
		int width = (int)((rect[2] - rect[6] - rect[8]) * hscale);
		int height = (int)((rect[3]  - rect[7] - rect[9])  * vscale);
		tex.drawInRect( x,
						y,
						width,
						height,
						rect[5] == 1 ,
						rect[0],
						rect[1],
						rect[2] - rect[6] - rect[8],
						rect[3] - rect[7] - rect[9],						
						flip,
						baseColor );
	}

	/**
	 * Stretches the whole image to the given box; margins scale with the box, e.g. rect width 64
	 * in a 128-wide box gives hScale 2, so a left margin of 4 becomes 8.
	 */
	public void drawInRect(int _x, int _y, int _width, int _height, int imgid, int flip,
			int baseColor) {
		if(resourceManager == null )
			resourceManager = ResManager.Instance();
		if (_width <= 0 || _height <= 0) {
			return;
		}
		// get the image texture information
		
		CTexture tex = resourceManager.getTextureForImage(imgid);
		int rect[] = resourceManager.getRectInfo(imgid);
		if (tex == null || rect == null)
			return;
		float hScale = (float) _width / rect[2];
		float vScale = (float) _height / rect[3];
		int margin_x, margin_y;
		// A horizontally flipped image shows its right edge on the left, so the right margin
		// becomes the left offset; the vertical case swaps the bottom and top margins the same
		// way.
		if ( ( flip & FLIP_H ) != 0 ) {
			margin_x = (int) ( rect[8] * hScale );
		} else {
			margin_x = (int) ( rect[6] * hScale );
		}
		if ( ( flip & FLIP_V ) != 0 ) {
			margin_y = (int) ( rect[7] * vScale );
		} else {
			margin_y = (int) ( rect[9] * vScale );
		}		
		tex.drawInRect( _x + margin_x,
						Platform.screenHeight - _y - _height + margin_y,
						_width - (int)( ( rect[6] + rect[8] ) * hScale ),
						_height - (int)( ( rect[7] + rect[9] ) * vScale ),
						rect[5] == 1 ,
						rect[0],
						rect[1],
						rect[2] - rect[6] - rect[8],
						rect[3] - rect[7] - rect[9],						
						flip,
						baseColor );
	}
	
	/**
	 * Stretches the whole texture into the box after converting the box's top to its bottom-up
	 * lower edge.
	 */
	public void drawTextureInRect( CTexture texture, int des_x, int des_y, int des_Width, int des_Height, int _flip, int basecolor){
		if ( texture != null ) {
			texture.drawInRect( des_x, Platform.screenHeight - des_y - des_Height, des_Width, des_Height, false, 0, 0, texture.getWidth(), texture.getHeight(), _flip, basecolor  );
		}
	}
	
	public void drawTextureInRect( CTexture texture, int des_x, int des_y, int des_Width, int des_Height, int src_x, int src_y, int src_Width, int src_Height, int _flip, int basecolor){
		// A source rectangle that is empty or reaches past the texture edge draws nothing.
		if ( texture == null
		|| src_x < 0 
		|| src_y < 0 
		|| src_Width <= 0
		|| src_Height <= 0
		|| src_x + src_Width > texture.getWidth() 
		|| src_y + src_Height > texture.getHeight() )
			return ;
		texture.drawInRect( des_x, Platform.screenHeight - des_y - des_Height, des_Width, des_Height, false, src_x, src_y, src_Width, src_Height, _flip, basecolor  );
	}
	
	public void drawInRect(int _x, int _y, int _width, int _height, int imgid, int flip){
		drawInRect(_x, _y, _width, _height, imgid, flip, 0xFFFFFFFF);
	}
	
	public void drawInRect(int _x, int _y, int _width, int _height, int imgid, int _src_x, int _src_y, int _src_width, int _src_height, int flip){
		drawInRect(_x, _y, _width, _height, imgid, _src_x, _src_y, _src_width, _src_height, flip, 0xFFFFFFFF);
	}
	
	/**
	 * Draws a sub-rectangle of the image, given in full-image coordinates, stretched into the
	 * destination box; the source must lie inside the full image, and failures are logged.
	 */
	public void drawInRect(int _x, int _y, int _width, int _height, int imgid, int _src_x, int _src_y, int _src_width, int _src_height, int flip, int baseColor) {
		if(resourceManager == null )
			resourceManager = ResManager.Instance();
		if (_width <= 0 || _height <= 0) {
			return;
		}
		// get the image texture information
		
		CTexture tex = resourceManager.getTextureForImage(imgid);
		int rect[] = resourceManager.getRectInfo(imgid);
		if (tex == null || rect == null)
			return;
		int image_Width = rect[2];
		int image_Height = rect[3];
		int src_x = _src_x;
		int src_y = _src_y;
		int src_Width = _src_width;
		int src_Height = _src_height;
		if(src_x < 0
			|| src_y < 0 
			|| src_Width <= 0 
			|| src_Height <= 0
			|| src_Width + src_x > image_Width 
			|| src_Height + src_y > image_Height)
		{
			CLog.i("draw image error,coordinate out of image " + imgid);
			CLog.i("src_x = " + src_x);
			CLog.i("src_y = " + src_y);
			CLog.i("src_Width = " + src_Width);
			CLog.i("src_Height = " + src_Height);
			return;
		}
		final boolean transposed = rect[5] == 1 ? true : false;
		// clip the source rectangle to the non-transparent part of the image
		int x1, x2, y1, y2;
		// The source is intersected with the stored region, which runs from the left and top
		// margins to the width and height minus the right and bottom margins.
		if(src_x > rect[6])
		{
			x1 = src_x;
		}else
		{
			x1 = rect[6];
		}
		
		if(src_y > rect[7])
		{
			y1 = src_y;
		}else
		{
			y1 = rect[7];
		}
		
		if(src_x + src_Width > rect[2] - rect[8])
		{
			x2 = rect[2] - rect[8];
		}else
		{
			x2 = src_x + src_Width;
		}
		
		if(src_y + src_Height > rect[3] - rect[9])
		{
			y2 = rect[3] - rect[9];
		}else
		{
			y2 = src_y + src_Height;
		}
		// The requested area lies wholly inside a trimmed margin, so nothing is stored to draw.
		if(x1 >= x2 || y1 >= y2)
		{
			return;
		}
		int _imgW, _imgH;
		_imgW = x2 - x1;
		_imgH = y2 - y1;
		int x = src_x;
		int y = src_y;
		int ax = _x;
		int ay = _y;
		int asrc_width = x2 - x1;
		int asrc_height = y2 - y1;
		// Offsets are mapped proportionally with integer division. Example: source x 0 and width
		// 64, left margin 4, destination width 128 gives ax = _x + 4*128/64 = _x + 8.
		ax = (x1 - x)*_width/src_Width + ax;
		ay = (y1 - y)*_height/src_Height + ay;
		int awidth = asrc_width*_width/src_Width;
		int aheight = asrc_height*_height/src_Height;
		if( (flip & FLIP_H) != 0 )
		{
			// Mirrors the drawn strip inside the destination box: its offset from the right edge
			// becomes its offset from the left.
			ax = _width - (ax - _x + awidth) + _x;
		}
		if( (flip & FLIP_V) != 0 )
		{
			ay = _height - (ay - _y + aheight) + _y;
		}
		
		if(transposed == false){
			
			// The texture region starts at rect[0], rect[1] for the stored pixels, so margin
			// positions are subtracted from the clipped source corner.
			tex.drawInRect( ax,
							Platform.screenHeight - ay - aheight, 
							awidth,
							aheight,
							false,
							rect[0] + x1 - rect[6],
							rect[1] + y1 - rect[7],
							_imgW,
							_imgH,
							flip,
							baseColor );

		}
		else{
			// Transposed storage swaps the axes: texture x comes from the distance of y2 above the
			// bottom margin, texture y from x1 past the left margin.
			tex.drawInRect( ax,
							Platform.screenHeight - ay - aheight,
							awidth,
							aheight,
							true,
							rect[0] + rect[3] - rect[9] - y2,
							rect[1] + x1 - rect[6],
							_imgW,
							_imgH,
							flip,
							baseColor );
		}
	}
	
	/**
	 * rotateX and rotateY are the pivot in full-image coordinates and must lie inside it; a zero
	 * scale on either axis draws nothing.
	 */
	public void drawAtPoint(int imgid, int rotateX, int rotateY, int x, int y, float rotation, float hscale, float vscale, int _flip, int color) { 
		if(resourceManager == null )
			resourceManager = ResManager.Instance();
		if ( hscale == 0 || vscale == 0 )
			return;
		
		
		CTexture tex = resourceManager.getTextureForImage(imgid);
		int rect[] = resourceManager.getRectInfo(imgid);
		if (tex == null || rect == null || rotateX < 0 || rotateY < 0 || rotateX >= rect[2] || rotateY >= rect[3] )
			return;
		
		int anchorX1, anchorY1, width2, height2, desx, desy, orgx, orgy;
		orgx = rotateX;
		orgy = rotateY;
		
		if ( rect[5] == 1 ) {
			// the region is stored transposed: swap the axes and rotate by 90 degrees
			int _orgX, _orgY;
			anchorX1 = rect[0];
			anchorY1 = rect[1];
			width2 = rect[3] - rect[7] - rect[9];
			height2 = rect[2] - rect[6] - rect[8];
			// The pivot is remapped into transposed storage: its new x is measured from the bottom
			// margin, its new y from the left margin.
			desx = rect[3] - orgy - rect[9];
			desy = rotateX - rect[6];
			_orgX = rect[3] / 2 - rect[9];
			_orgY = rect[2] / 2 - rect[6];
			int __flip = 0;
			// Flips are exchanged because the axes are swapped; if both bits are set, only FLIP_V
			// is passed on, since the else-if tests FLIP_H first.
			if  ( ( _flip & FLIP_H ) != 0 ) {
				__flip |= FLIP_V;
			} else if ( ( _flip & FLIP_V ) != 0 ) {
				__flip |= FLIP_H;
			}
			tex.drawAtPoint(anchorX1, anchorY1, width2, height2, desx, desy, _orgX, _orgY, x, Platform.screenHeight - y, rotation + 90, hscale, vscale, __flip, color);
		}
		else {
			anchorX1 = rect[0];
			anchorY1 = rect[1];
			width2 = rect[2] - rect[6] - rect[8];
			height2 = rect[3] - rect[7] - rect[9];
			// Pivot and centre are both given relative to the trimmed region's corner, not the
			// full image's.
			desx = orgx - rect[6];
			desy = orgy - rect[7];
			
			int _orgX, _orgY;
			_orgX = rect[2] / 2 - rect[6];
			_orgY = rect[3] / 2 - rect[7];
			tex.drawAtPoint(anchorX1, anchorY1, width2, height2, desx, desy, _orgX, _orgY, x, Platform.screenHeight - y, rotation, hscale, vscale, _flip, color);
		}
	}
	
	/**
	 * Pivots around the image centre taken from ResManager.getRect, with one scale used for both
	 * axes.
	 */
	public void drawAtPoint(int imgid, int x, int y, float rotation, float scale, int _flip, int color) {
		int[] rect = ResManager.Instance().getRect(imgid);
		drawAtPoint(imgid, rect[2] / 2, rect[3] / 2, x, y, rotation, scale, scale, _flip, color);
	}
	
	/**
	 * Same centre pivot as the overload above, but with separate horizontal and vertical scales.
	 */
	public void drawAtPoint(int imgid, int x, int y, float rotation, float hScale, float vScale, int _flip, int color) {
		int[] rect = ResManager.Instance().getRect(imgid);
		drawAtPoint(imgid, rect[2] / 2, rect[3] / 2, x, y, rotation, hScale, vScale, _flip, color);
	}
	
}
