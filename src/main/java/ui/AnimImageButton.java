/*
 * An ImageButton whose unfocused image cycles through resIDs, moving one frame every three paint
 * calls and wrapping to the start. It can also draw a text image along the bottom centre, with its
 * tint chosen by focus and enabled state. Both sizes come from rect info scaled by Platform's
 * ratio.
 */
package ui;

import library.ResManager;
import library.component.ImageButton;
import library.opengles.CGraphics;

import system.Platform;

public class AnimImageButton extends ImageButton {

	private int index = 0;
	private int curId = 0;
	private int[] resIDs ;
	private int imgCount;
	private int[] txtResIDs;
	private int txtWidth ;
	private int txtHeight ;
	
	public AnimImageButton(int[] resids, int _fucoskey){
		
		super(_fucoskey,_fucoskey);
		curId = 0;
		resIDs = resids;
		imgCount = resids.length;
		txtResIDs = null;
		int[] ri = ResManager.Instance().getRectInfo(_fucoskey);
		// Entries 2 and 3 are scaled by numerator over denominator. With 3/2, for example, 100
		// becomes 150.
		setPreferedSize(ri[2] * Platform.scaleNumerator / Platform.scaleDenominator, ri[3] * Platform.scaleNumerator / Platform.scaleDenominator);
		System.out.println("AnimImageButton --> width = " + width + "  ,  " + "  height = " + height);
	}
	
	public void setTextResIDs(int[] resids){
		txtResIDs = resids;
		if(txtResIDs != null && txtResIDs.length != 0){
			// The first text image's size is used for every text frame.
			int[] ri = ResManager.Instance().getRectInfo(txtResIDs[0]);
			if(ri != null){
				txtWidth = ri[2] * Platform.scaleNumerator / Platform.scaleDenominator;
				txtHeight = ri[3] * Platform.scaleNumerator / Platform.scaleDenominator;
			}
		}else{
			txtResIDs = null;
		}
	}
	
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		
		if(resIDs == null || resIDs.length == 0)
			return;
		
		// index counts 1, 2, 3 and then resets, so curId moves on every third paint. For example,
		// with 4 images it shows 0,0,1,1,1,2…
		index++;
		
		// 每三帧切换到下一张图片
		if(index > 2){
			index = 0;
			curId++;
			if(curId >= imgCount){
				curId = 0;
			}
		}
		
		unFocusKey = resIDs[curId];
		
		super.paint(g, dx, dy);
		
		if(txtResIDs == null)
			return;
		if(isFocused()){
			if(focusKey < 0){
				// Text is drawn while focused only when there is no separate focus image.
				// txtResIDs must have at least as many entries as resIDs.
				g.drawInRect(dx + (width - txtWidth)/2, dy + height - txtHeight, txtWidth, txtHeight, txtResIDs[curId], 0, 0xff889966);
			}
			return;
		}
		
		if(isFocusable()){
			g.drawInRect(dx + (width - txtWidth)/2, dy + height - txtHeight, txtWidth, txtHeight, txtResIDs[curId], 0, 0xffffffff);
			return;
		}
		
		// A disabled button that has its own disabled image gets no text. Otherwise the text is
		// drawn with a darker tint.
		if(disableKey >= 0)
			return;
		
		g.drawInRect(dx + (width - txtWidth)/2, dy + height - txtHeight, txtWidth, txtHeight, txtResIDs[curId], 0, 0xff445566);
	}
}
