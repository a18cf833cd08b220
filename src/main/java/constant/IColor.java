/*
 * Lists opaque ARGB text colors, each with alpha 0xff, and matching "<#rrggbb>" markup strings for
 * five of them.
 */
package constant;

/**
 * 游戏中，使用的颜色表<br>
 */

public class IColor
{

	public final static int TEXT_GRAY = 0xff555555;

	public final static int TEXT_YELLOW = 0xffffff00;

	public final static int TEXT_RED = 0xffff0000;

	public final static int TEXT_BLUE = 0xff00ffff;

	public final static int TEXT_WHITE = 0xffffffff;

	public final static int TEXT_BLACK = 0xff000000;
	
	/**
	 * Each STR_ value carries the RGB part of the TEXT_ color with the same name; gray has no
	 * markup string.
	 */
	public final static String STR_WHITE = "<#ffffff>";

    public final static String STR_BLACK = "<#000000>";
    
	public final static String STR_RED = "<#ff0000>";
	
	public final static String STR_YELLOW = "<#ffff00>";
	
	public final static String STR_BLUE = "<#00ffff>";
	
}
