/*
 * Lobby room tile sized from one fixed background image. setData maps a room type to a level image
 * and a name image. paint then layers the background, level image, count image, name image, online
 * count and description, centred horizontally. Vertical offsets come from fixed numbers scaled
 * through getScaleNum. For a type outside 1–5, including ROOM_TYPE_VIPBOX, both image ids keep
 * their earlier values, which are 0 when never set, and paint skips images with id 0.
 */
package ui;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import system.Platform;

/**
* 游戏大厅选择房间UI 
*/
public class BigRoomButton extends Component {
	// 房间类型
	public final static int ROOM_TYPE_INIT = 1;//初级场
	public final static int ROOM_TYPE_PASS10 = 2;//10倍以下
	public final static int ROOM_TYPE_PASSA = 3;//十倍以上
	public final static int ROOM_TYPE_ACT = 4;//竞技场
	public final static int ROOM_TYPE_PLACE = 5;//包场
	public final static int ROOM_TYPE_VIPBOX = 6;//VIP房间
	
	// 缩放比例
	private float scale = 0;
	
	// 房间类型
	private int bigRoomType = 0;
	
	// 房间描述
	private String mDesc = "";
	private String mLinenum = "";
	
	// 背景图、文字图的图片ID
	private int resBgID = 0;
	private int resNameID = 0;
	
	/**
	 * 构造函数
	 * */
	public BigRoomButton() {
		
		// Multiplying by 1.0f forces float division. For example, 3/2 gives 1.5, where integer
		// division would give 1.
		scale = 1.0f * Platform.scaleNumerator / Platform.scaleDenominator;
		
		ResManager rm = ResManager.Instance();
		// 房间单元背景图
		int bgid = 16;
					
		int bgWidth = rm.getImageWidth(bgid);
		int bgHeight = rm.getImageHeight(bgid);			
		setPreferedSize(bgWidth, bgHeight);// 设置组件宽高				
		// The selection rectangle's vertical margin is 6 scaled units outward.
		setSelectRectMargin(0, -getScaleNum(6));
	}
	
	/**
	 * 设置数据
	 * 
	 * */
	public void setData(int roomType, String desc, int linenum){
		bigRoomType = roomType;
		mDesc = desc;
		// The displayed count is the number followed by the 人 suffix, and updateOnlineNum rebuilds
		// it the same way.
		mLinenum = linenum + "人";
		// 设置对应的图片
		getResID(roomType);
	}
	
	/**
	 * 更新人数
	 * 
	 * */
	public void updateOnlineNum(int linenum) {
		mLinenum = linenum + "人";
	}
	
	/**
	 * 获取房间类型
	 * @return bigRoomType 房间类型
	 * */
	public int getBigRoomType(){
		return bigRoomType;
	}

	/**
	 * 设置对应的图片
	 * @param bigRoomType 房间类型
	 * */
	private void getResID(int bigRoomType) {		
		// An unmatched type falls to default and leaves both ids as they were.
		switch(bigRoomType) {
			case ROOM_TYPE_INIT:
			{
				resBgID = 10;
				resNameID = 17;
			}break;
			
			case ROOM_TYPE_PASS10:
			{
				resBgID = 12;
				resNameID = 18;
			}break;
			
			case ROOM_TYPE_PASSA:
			{
				resBgID = 11;
				resNameID = 19;
			}break;
			
			case ROOM_TYPE_ACT:
			{
				resBgID = 13;
				resNameID = 20;
			}break;
			
			case ROOM_TYPE_PLACE:
			{
				resBgID = 13;
				resNameID = 21;
			}break;
			
			default:
				break;
		}	
	}
	
	private int getScaleNum(int num) {
		// Multiplying before dividing keeps precision. With a 3/2 ratio, 6 becomes 18/2 = 9.
		return Platform.scaleNumerator * num / Platform.scaleDenominator;
	}

    @Override
    public void paint(CGraphics g, int left, int top) {				
		
    	// Every image is anchored on this horizontal centre.
    	int half_w = width/2;
		// 背景图
		{
			// 房间单元背景
			g.drawAtPoint(16, left + half_w, top + height / 2, 0, scale, 0, 0xffffffff);	
			
			// 房间等级图
			if (resBgID != 0) {
				g.drawAtPoint(resBgID, left + half_w, top + getScaleNum(146), 0, scale, 0, 0xffffffff);	
			}
	
		}
		
		// 人数图
		g.drawAtPoint(15, left + half_w, top + height - getScaleNum(80), 0, scale, 0, 0xffffffff);
						
		if (resNameID != 0) {
			// 房间类型图
			g.drawAtPoint(resNameID, left + half_w, top + height - getScaleNum(90), 0, scale, 0, 0xffffffff);
		}	
		
    	// 在线人数，颜色为白色
    	g.setColor(0xffffffff);
    	// The count is drawn near the top-left corner, while the description below is centred.
    	g.drawString(mLinenum, left + getScaleNum(30), top + getScaleNum(26), 33);	   	
    	
    	// 描述文字
    	g.setColor(0xff000117);
    	g.drawString(mDesc, left + half_w, top + height - getScaleNum(45), 48) ;
    	
    	if (isSelected()) {
            // The selection rectangle is drawn last so it lies over every layer.
            paintSelectedRect(g, left, top, width, height);
        }
    }	
}
