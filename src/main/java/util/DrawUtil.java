/*
 * Static drawing helpers that draw framed, tiled, nine-part and mirrored backgrounds, bitmap
 * numbers and wrapped colored text through CGraphics. Image sizes come from ResManager, either as
 * a rect whose indices 2 and 3 are read as width and height, or as image width and height. Several
 * routines scale these by Platform.scaleNumerator/scaleDenominator. The tiling routines alternate
 * flags 0 and 64 on neighbouring pieces, and the doc comments tie 64 to left-right reversed art.
 * Rookie-frame sizes and ids are cached in static fields shared by two methods, so which set is
 * loaded depends on the last call.
 */
package util;

import library.ResManager;
import library.opengles.CGraphics;
import library.util.JavaFont;

import system.Platform;

public class DrawUtil { 
	/**
	 * The left and right caps keep their source widths scaled to the screen, and the middle piece
	 * stretches to fill the gap between them. Only rect width is read, so all three pieces take
	 * the full height.
	 */
	public static final void paintBGFrame(CGraphics g, int leftid, int midid, int rightid, int x, int y, int width, int height) {
		int[] bgrect_left = ResManager.Instance().getRect(leftid);
		int[] bgrect_right = ResManager.Instance().getRect(rightid);
		
		int left_w = bgrect_left[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		int right_w =  bgrect_right[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		g.drawInRect(x, y, left_w, height, leftid, 0);
		g.drawInRect(x + width - right_w, y, right_w, height, rightid, 0);
		g.drawInRect(x + left_w, y, width - left_w - right_w, height, midid, 0);
	}
	
	/**
	 * 绘制复平铺背景
	 * @param g
	 * @param leftid 标准背景(左右相反)
	 * @param midid 平铺
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param isOneTileOnly 是否只是绘制一个平铺
	 */
	public static void paintBGFrameTile(CGraphics g, int leftid, int midid, int x, int y, int width, int height, boolean isOneTileOnly) {
		int left_w = ResManager.Instance().getImageWidth(leftid);
		g.drawInRect(x, y, left_w, height, leftid, 0);
		
		if (isOneTileOnly) {
			// One stretched copy of the middle image fills the gap instead of a row of repeated
			// tiles.
			g.drawInRect(x + left_w, y, width - left_w - left_w, height, midid, 0, -1);
		} else {
			// The middle span is width minus two cap widths, because both caps use leftid.
			paintBGFrameTile(g, midid, x + left_w, y, width - left_w - left_w, height);
		}
		
		// The right cap reuses leftid with flag 64, which the doc comment ties to its reversed
		// form.
		g.drawInRect(x + width - left_w, y, left_w, height, leftid, 64);
	}
	/**
	 * 绘制复平铺背景
	 * @param g
	 * @param rightid 标准背景(左右相反)
	 * @param midid 平铺
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void paintBGFrameTile2(CGraphics g, int rightid, int midid, int x, int y, int width, int height) {
		int left_w = ResManager.Instance().getImageWidth(rightid);
		// Same layout with the flags swapped: the left cap gets 64 and the right cap gets 0. The
		// middle is always one stretched piece.
		g.drawInRect(x, y, left_w, height, rightid, 64);
		g.drawInRect(x + width - left_w, y, left_w, height, rightid, 0);
		g.drawInRect(x + left_w, y, width - left_w - left_w, height, midid, 0, -1);
	}
	/**
	 * 绘制复平铺背景
	 * @param g
	 * @param leftid 背景0
	 * @param midid 背景1
	 * @param rightid 背景2
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public static void paintBGFrameTile(CGraphics g, int leftid, int midid, int rightid, int x, int y, int width, int height) {
		int left_w = ResManager.Instance().getImageWidth(leftid);
		g.drawInRect(x, y, left_w, height, leftid, 0);
		
		int right_w =  ResManager.Instance().getImageWidth(rightid);
		// The middle tiles cover exactly the gap between the two caps, whose widths can differ
		// here.
		paintBGFrameTile(g, midid, x + left_w, y, width - left_w - right_w, height);
		g.drawInRect(x + width - right_w, y, right_w, height, rightid, 0);
	}
	
	/**
	 * Fills the width with copies of midid at native width, alternating flags 0 and 64, then crops
	 * the last copy. For example, width 100 with tile 30 gives full tiles at offsets 0, 30 and 60
	 * plus a 10 pixel remainder.
	 */
	public static void paintBGFrameTile(CGraphics g, int midid, int x, int y, int width, int height) {
		int mid_w = ResManager.Instance().getImageWidth(midid);
		// Falls back to the rect width when the image width is not positive.
		if (mid_w <= 0) {
			mid_w = ResManager.Instance().getRect(midid)[2];
		}
		int num = width / mid_w;
		int all_w = 0;
		int i;
		
		// draw complete tile
		for (i = 0; i < num; i++) {
			g.drawInRect(x + i * mid_w, y, mid_w, height, midid, (i % 2 == 0 ? 0 : 64));
			all_w += mid_w;
		}
		
		// draw not complete tile
		if (width - all_w > 0) {
			int[] rect = ResManager.Instance().getRect(midid);
			// Source width is the remainder mapped into source pixels, plus one. With rect width
			// 30, tile 30 and remainder 10 this is 30*10/30+1 = 11.
			int src_w = rect[2] * (width - all_w) / mid_w + 1;
			// The piece starts one pixel left of the end of the full tiles and is one pixel wider,
			// so it overlaps them. For odd i it takes the rightmost src_w source pixels with flag
			// 64 (source x 30-11 = 19 in the example), which keeps the alternation going.
			g.drawInRect(x + all_w - 1, y, width - all_w + 1, height, midid, i % 2 == 0 ? 0 : rect[2] - src_w, 0,
					src_w, rect[3], i % 2 == 0 ? 0 : 64);
		}
	}

	/**
	 * 绘制数字
	 * 
	 * @param numImageIDs
	 *            0~9 的数字图片, 10 为加号, 11 为减号
	 */
	public static final void drawNumber(CGraphics g, int[] numImageIDs, int number, int x, int y, int anchor,
			boolean isPrefix, boolean isAddZero) {

		// Builds the text first, then maps each character to an image: digits by their value, '+'
		// to index 10 and '-' to index 11.
		String str = String.valueOf(number);
		if (isPrefix && number > 0) {
			str = "+" + str;
		}
		// Padding is added after the prefix, so only values 0 through 9 gain a leading zero.
		if (isAddZero && (number < 10 && number >= 0)) {
			str = "0" + str;
		}
		int MINUS_DISTANCE = 0;
		// These four ids are the first entries of ImageName's roomJifenNumbers,
		// handPokeCountNumber, commonNumbers and loseScoreAnimationNumber tables. Glyphs from
		// those tables advance two pixels less.
		if (numImageIDs[0] == 279
				|| numImageIDs[0] == 86
				|| numImageIDs[0] == 98
				|| numImageIDs[0] == 76) {
			MINUS_DISTANCE = 2;
		}

		ResManager rm = ResManager.Instance();

		int[] rectInfo = rm.getRect(numImageIDs[0]);
		// 获得总字符串长度
		int strW = (rectInfo[2] - MINUS_DISTANCE) * str.length();
		strW = strW * Platform.scaleNumerator / Platform.scaleDenominator;
		int strH = rectInfo[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		// 0x10 水平居中, 0x2 右对齐
		if ((anchor & 0x10) != 0) {
			x -= strW / 2;

		} else if ((anchor & 2) != 0) {
			x -= strW;
		}
		// 0x20 垂直居中, 0x8 底部对齐
		if ((anchor & 0x20) != 0) {
			y -= strH / 2;
		} else if ((anchor & 8) != 0) {
			y -= strH;
		}

		int c;
		for (int i = 0; i < str.length(); i++) {
			// Subtracting '0' maps '+' (43) to -5 and '-' (45) to -3, which select images 10 and
			// 11.
			c = str.charAt(i) - '0';
			if (c == (-5)) {
				c = 10; // 当前为加号

				g.drawScaleImage(numImageIDs[c], x, y, 5, 0, -1);
				x += (rectInfo[2] - MINUS_DISTANCE) * Platform.scaleNumerator / Platform.scaleDenominator;
				continue;
			} else if (c == (-3)) {
				c = 11; // 当前为减号
			}

			g.drawScaleImage(numImageIDs[c], x, y, 5, 0, -1);
			x += (rectInfo[2] - MINUS_DISTANCE) * Platform.scaleNumerator / Platform.scaleDenominator;
		}
	}

	/**
	 * Holds the cached corner size and nine ids of whichever rookie frame was loaded last.
	 * isRookieFrameInner records which set it is, so switching between outer and inner reloads the
	 * cache.
	 */
	private static int mRookieFrameItemW, mRookieFrameItemH;
	private static int[] mRookieFrameResIds;
	private static boolean isRookieFrameInner = false;

	/**
	 * 在缩放过的背景大小尺寸里画出一个新手指引背景框(外圈)
	 * 
	 * @param g
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 */
	public static final void drawRookieFrameOutter(CGraphics g,
			int left, int top, int width, int height) {
		// Loads the outer set (ids 130 to 138, size taken from 130) when nothing is cached or the
		// inner set is loaded.
		if (mRookieFrameItemW == 0 || isRookieFrameInner == true) {
			ResManager rm = ResManager.Instance();
			int bgid = 130;
			mRookieFrameItemW = rm.getImageWidth(bgid);
			mRookieFrameItemH = rm.getImageHeight(bgid);
			mRookieFrameResIds = new int[] { 130, 131, 132, 133, 134, 135,
					136, 137, 138};
			isRookieFrameInner = false;
		}
		draw9png(g, left, top, width, height, mRookieFrameItemW,
				mRookieFrameItemH, mRookieFrameResIds);
	}

	/**
	 * 在缩放过的背景大小尺寸里画出一个新手指引背景框(内圈)
	 * 
	 * @param g
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 */
	public static final void drawRookieFrameInner(CGraphics g,
			int left, int top, int width, int height) {
		// Mirror of the outer check: loads ids 121 to 129 when the cache is empty or holds the
		// outer set.
		if (mRookieFrameItemW == 0 || isRookieFrameInner == false) {
			ResManager rm = ResManager.Instance();
			int bgid = 121;
			mRookieFrameItemW = rm.getImageWidth(bgid);
			mRookieFrameItemH = rm.getImageHeight(bgid);
			mRookieFrameResIds = new int[] { 121, 122, 123, 124, 125, 126,
					127, 128, 129};
			isRookieFrameInner = true;
		}
		draw9png(g, left, top, width, height, mRookieFrameItemW,
				mRookieFrameItemH, mRookieFrameResIds);
	}

	/**
	 * (拉伸)绘制九宫图片
	 * 
	 * @param resids
	 *            只有9个id素材
	 */
	private static void draw9png(CGraphics g, int left, int top,
			int width, int height, int item_w, int item_h, int[] resids) {
		// Ids must be ordered as the top-left, top-right, bottom-left and bottom-right corners,
		// then the left, top, right and bottom edges, then the centre. Any other count draws
		// nothing.
		if (resids == null || resids.length != 9) {
			return;
		}
		// Zero sizes are read from the first id's image.
		if (item_w == 0 || item_h == 0) {
			ResManager rm = ResManager.Instance();
			int bgid = resids[0];
			item_w = rm.getImageWidth(bgid);
			item_h = rm.getImageHeight(bgid);
		}
		// 画四个角
		g.drawInRect(left, top, item_w, item_h, resids[0], 0);
		g.drawInRect(left + width - item_w, top, item_w, item_h,
				resids[1], 0);

		g.drawInRect(left, top + height - item_h, item_w, item_h,
				resids[2], 0);

		g.drawInRect(left + width - item_w, top + height - item_h,
				item_w, item_h, resids[3], 0);

		// 画四条边，采用拉伸画法
		// 左边线纵坐标为 top + item_h，高度为 height - item_h * 2
		g.drawInRect(left, top + item_h, item_w, height - item_h * 2,
				resids[4], 0);

		// 上边线横坐标为 left + item_w，长度为 width - item_w * 2
		g.drawInRect(left + item_w, top, width - item_w * 2, item_h,
				resids[5], 0);

		// 右边线纵坐标为 top + item_h，高度为 height - item_h * 2
		g.drawInRect(left + width - item_w, top + item_h, item_w,
				height - item_h * 2, resids[6], 0);

		// 下边线横坐标为 left + item_w，长度为 width - item_w * 2
		g.drawInRect(left + item_w, top + height - item_h, width
				- item_w * 2, item_h, resids[7], 0);

		// 画背景中心框，横坐标为 left+item_w，纵坐标为 top+item_h
		g.drawInRect(left + item_w, top + item_h, width - item_w * 2,
				height - item_h * 2, resids[8], 0);
	}
	/**
	 * 绘制空背景
	 * @param g
	 * @param resid
	 */
	public static void drawEmptyBgFull(CGraphics g, int resid){
		// Covers the whole screen with the two-half mirrored layout.
		drawEmptyBg(g, resid, 0, 0, Platform.screenWidth, Platform.screenHeight);
	}
	
	/**
	 * 绘制空背景(自动缩放)
	 * @param g
	 * @param resid
	 * @param left
	 * @param top
	 */
	public static void drawEmptyBg(CGraphics g, int resid, int left, int top){
		ResManager rm = ResManager.Instance();
		int[] rect = rm.getRect(resid);
		int width = rect[2] * Platform.scaleNumerator / Platform.scaleDenominator;
		int height = rect[3] * Platform.scaleNumerator / Platform.scaleDenominator;
		// The image is one half of the final background, so the area is twice its scaled width.
		// For example, a 100x60 rect at scale 3/2 gives 300x90.
		drawEmptyBg(g,resid,left,top,width * 2,height);
	}
	/**
	 * 绘制空背景
	 * @param g
	 * @param resid
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 */
	public static void drawEmptyBg(CGraphics g, int resid, int left, int top, int width, int height) {
		// The second half takes width - half_w so odd widths lose no pixel: 101 splits into 50 and
		// 51. That half is drawn with flag 64.
		int half_w = width / 2;
		g.drawInRect(left, top, half_w, height, resid, 0);
		g.drawInRect(left + half_w, top, width - half_w, height, resid, 64);
	}
	
	/**
	 * 画出一个4边界角连续的边框
	 * @param g
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 * @param leftUpCornerID
	 */
	public static final void drawBgFrame(CGraphics g, int left, int top, int width, int height, int leftUpCornerID){
		// Uses nine consecutive ids from leftUpCornerID. +0 to +3 are the corners (top-left,
		// top-right, bottom-left, bottom-right), +4 and +6 the left and right edges, +5 and +7 the
		// top and bottom edges, and +8 the centre. All sizes come unscaled from the corner's rect.
		ResManager rm = ResManager.Instance();
		int[] rectInfo = rm.getRect(leftUpCornerID);
		
		if(rectInfo !=null) {
		int rectW = rectInfo[2];
		int rectH = rectInfo[3];
		
		// 4个角
		g.drawInRect(left, top, rectW, rectH, leftUpCornerID, 0,-1);
		g.drawInRect(left + width - rectW, top, rectW, rectH, leftUpCornerID+1, 0,-1);
		
		g.drawInRect(left, top + height - rectH, rectW, rectH, leftUpCornerID+2, 0,-1);
		g.drawInRect(left + width - rectW, top + height - rectH, rectW, rectH, leftUpCornerID+3, 0,-1);
		
		// 边框两边纵边
		int temp = top + rectH;
		int target = top + height - rectH;
		// Edges repeat at native size instead of stretching, and the last piece is cropped in both
		// destination and source. For example, height 100 with rectH 30 starts pieces at 30 and
		// 60, and the second is cut to 70 - 60 = 10 pixels.
		for (; temp < target; temp += rectH) {
			if (temp + rectH <= target) {
				g.drawInRect(left, temp, rectW, rectH, leftUpCornerID+4, 0,-1);
				g.drawInRect(left + width - rectW, temp, rectW, rectH, leftUpCornerID+6, 0,-1);
			} else {
				g.drawInRect(left, temp, rectW, target - temp, leftUpCornerID+4, 0, 
						0, rectW, target - temp,0,-1);
				g.drawInRect(left + width - rectW, temp, rectW, target - temp, leftUpCornerID+6, 0,
						0, rectW, target - temp,0,-1);
			}
		}
		// 边框两边横边
		temp = left + rectW;
		target = left + width - rectW;
		for (; temp < target; temp += rectW) {
			if (temp + rectW <= target) {
				g.drawInRect(temp, top, rectW, rectH, leftUpCornerID+5, 0,-1);
				g.drawInRect(temp, top + height - rectH, rectW, rectH, leftUpCornerID+7, 0,-1);
			} else {
				g.drawInRect(temp, top, target - temp, rectH, leftUpCornerID+5, 0, 
						0, target - temp, rectH,0,-1);
				g.drawInRect(temp, top + height - rectH, target - temp, rectH, leftUpCornerID+7, 0,
						0, target - temp, rectH,0,-1);
			} 
		}
		
		// 中间区域
		g.drawInRect(left + rectW, top + rectH, width - rectW * 2, height - rectH * 2,
				leftUpCornerID+8, 0,-1);
	} else {
		System.out.println("bg frame is empty !");
	}
}

	/**
	 * 绘制一个长文字
	 * 
	 * @param g
	 * @param string
	 * @param left
	 * @param top
	 * @param maxWidth
	 * @param font_scale
	 * @param isDraw
	 * @return 文字所占的高度
	 */
	public static int drawLongString(CGraphics g, String string, int left, int top, int maxWidth, float font_scale, boolean isDraw) {
		// With isDraw false nothing is drawn and only the height is measured, so the same call can
		// size a layout before painting. The result is bottom minus the starting top; two lines
		// with fontheight 18 return 36.
		if (string == null || g == null || font_scale <= 0) {
			return 0;
		}

		int size = string.length();
		if (size <= 0) {
			return 0;
		}
		int begin = 0;
		JavaFont font = g.getFont();
		if (font == null) {
			return 0;
		}
		// Line height is the scaled font height rounded to nearest, plus two pixels of spacing.
		int fontheight = (int) (font.getFontHeight() * font_scale + 0.5f);
		fontheight += 2; // 行间距
		float currentWidth = 0;
		float currentLeft = left;
		int saveTop = top;
		int bottom = 0;
		int colorValue;
		char sharp, hex_c;
		boolean isColor;
		// isDirtyRender is cleared before the loop and renderCharInfoList is called once after it,
		// so both bracket all the drawing.
		font.isDirtyRender = false;
		int tempW;
		for (int iii = 0; iii < size; iii++) {
			// 获取第i个字符
			if (string.charAt(iii) == '\r') {
				continue;
			}
			if (string.charAt(iii) == '<') {
				isColor = false;
				colorValue = 0;
				// A color tag is "<#RRGGBB>", nine characters long, and is parsed only when at
				// least one character follows it. For example, "<#ff0000>Hi" at index 0 sets color
				// 0xffff0000, moves begin to 9 and resumes the loop at index 9.
				if (iii + 9 < size) {
					sharp = string.charAt(iii + 1);
					char _endC = string.charAt(iii + 8);
					if (sharp == '#' && _endC == '>') {
						int j;
						for (j = 0; j < 6; j++) {
							hex_c = string.charAt(iii + 2 + j);
							if (hex_c >= '0' && hex_c <= '9') {
								colorValue = colorValue * 16 + hex_c - '0';
							} else if (hex_c >= 'a' && hex_c <= 'f') {
								colorValue = colorValue * 16 + hex_c - 'a' + 10;
							} else if (hex_c >= 'A' && hex_c <= 'F') {
								colorValue = colorValue * 16 + hex_c - 'A' + 10;
							} else {
								break;
							}
						}

						// Any non-hex character stops the parse with j below 6, and the '<' is
						// then handled as ordinary text.
						if (j == 6) {
							isColor = true;
						}
					}
				}
				if (isColor) {
					// Text before the tag is flushed in the old color and currentLeft advances by
					// its width, so the colored run continues on the same line.
					if (iii > begin) {
						if (isDraw) {
							tempW = (int) g.drawScaleString(string, begin, iii,
									(int) currentLeft, top, font_scale,
									5);
						} else {
							tempW = (int) font.getTextWidth(string, begin, iii,
									font_scale);
						}
						// 恢复
						currentWidth = 0;
						currentLeft += tempW;
						bottom = top + fontheight;
					}
					g.setColor(0xff000000 | colorValue);
					begin = iii + 9;
					iii += 8;
					continue;
				}
			}
			if (string.charAt(iii) == '\n') {
				if (iii > begin) {
					if (isDraw) {
						g.drawScaleString(string, begin, iii, (int) currentLeft, top,
								font_scale, 5);
					}
					bottom = top + fontheight;
				}
				currentLeft = left;
				// 开始一行新的文字
				top = top + fontheight;
				// 恢复
				currentWidth = 0;
				begin = iii + 1;
				continue;
			}
			// The room left on a line is maxWidth minus what earlier colored runs used. The
			// character that overflows starts the next line, and its width seeds currentWidth.
			float tempWidth = font.getCharWidth(string.charAt(iii));
			tempWidth *= font_scale;
			// 判断是否超过最大x距离
			if (currentWidth + tempWidth > maxWidth - (currentLeft - left)) {
				if (isDraw) {
					g.drawScaleString(string, begin, iii, (int) currentLeft, top,
							font_scale, 5);
				}
				bottom = top + fontheight;
				currentWidth = tempWidth;
				top = top + fontheight;
				currentLeft = left;
				begin = iii;
			} else {
				// 没有超过,继续增加文字长度
				currentWidth += tempWidth;
			}
		}
		// Flushes the tail after the last line break, wrap or tag.
		if (begin < size) {// draw last line
			if (isDraw) {
				g.drawScaleString(string, begin, size, (int) currentLeft, top,
						font_scale, 5);

			}
			bottom = top + fontheight;
		}
		font.renderCharInfoList();
		return bottom - saveTop;
	}
}
