/*
 * Converts layout values drawn for a reference screen into device pixels, and precomputes fixed
 * menu and dialog positions from them. getX and getY scale by Platform's global horizontal or
 * vertical factor times COORDINATE_SCALE. getW, getH and getScaleNum use the integer ratio
 * scaleNumerator / scaleDenominator instead. The single instance is built on the first getInstance
 * call and its fields are fixed then, so Platform values must be set before that call.
 */
package library;

import system.Platform;

public class ScaleXY {
	
	private static ScaleXY _instance=null;
	
	/**
	 * This is integer division: any Config_Width below 480 gives 0, which zeroes every getX, getY,
	 * getW and getH result.
	 */
	private final int COORDINATE_SCALE = Platform.Config_Width/480;
	
	public final int gameBgResid ;
	
	public final int title_mid_x = Platform.screenWidth/2;
	/**
	 * Initializers run in textual order, so COORDINATE_SCALE is already set when getY runs here.
	 */
	public final int title_mid_y = getY(22);
	public final int inner_x;
	public final int inner_y;
	public final int inner_w;
	public final int inner_h;
	public final int inner_sh;
	public final int inner_sv;
	public final int tab0_mx;
	public final int tab0_my;
	public final int tab0_item_h;
	
	public final int dialog_width;
	public final int dialog_height;
	
	public final int lineh_h;
	public final int bottom_border_item;
	
	public	final int text_height;	
	
	
	public final float fScale_ = 1.f * Platform.scaleNumerator /Platform.scaleDenominator;
	private ScaleXY(){
		gameBgResid = 178;
		inner_x = getX(88);
		inner_y = getY(42);
		inner_w = Platform.screenWidth - getX(98);
		inner_h = Platform.screenHeight - getX(50);
		inner_sh = getW(16);		//inner's start h pos
		inner_sv = getH(9);			//inner's start v pos
		tab0_mx  = inner_x - getW(26); 
		tab0_my  = inner_y + getY(36);
		tab0_item_h= getH(48);
		
		dialog_width  = getW(250);
		dialog_height = getH(168);
		
		lineh_h = getH(2);
		bottom_border_item = getW(5);
		
		text_height = getH(12);
	}
	
	public static final ScaleXY getInstance(){
		if(_instance==null){
			_instance = new ScaleXY();
		}
		return _instance;
	}
	
	public int getX(int x) {
		return (int)(x*Platform.globalHScale*COORDINATE_SCALE);
	}
	
	public int getX(float x) {
		return (int)(x*Platform.globalHScale*COORDINATE_SCALE);
	}

	public int getY(int y) {
		return (int)(y*Platform.globalVScale*COORDINATE_SCALE);
	}
	
	public int getY(float y) {
		return (int)(y*Platform.globalVScale*COORDINATE_SCALE);
	}	

	public int getW(int w) {
		// Evaluated left to right in ints: w 250, COORDINATE_SCALE 2 and ratio 3/2 give 1500 / 2 =
		// 750.
		return w*COORDINATE_SCALE*Platform.scaleNumerator/Platform.scaleDenominator;
	}
	
	public int getPicW(int w){
		return w*Platform.scaleNumerator/Platform.scaleDenominator;
	}

	public int getH(int h) {
		return h*COORDINATE_SCALE*Platform.scaleNumerator/Platform.scaleDenominator;
	}
	
	public int getPicH(int h){
		return h*Platform.scaleNumerator/Platform.scaleDenominator;
	}
	
	public int getScaleNum(int num)
	{
		return num*COORDINATE_SCALE*Platform.scaleNumerator/Platform.scaleDenominator;
	}
}
