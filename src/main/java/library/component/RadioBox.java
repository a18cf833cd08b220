/*
 * Selectable box that can belong to several RadioGroup instances at once. Selecting it clears
 * every box in each of its groups, then marks it selected. It draws its selected or unselected
 * image, or circles when it has none.
 */
package library.component;

import java.util.ArrayList;

import library.ResManager;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class RadioBox extends Component {
	private final static int DEFAULT_RADIUS = 10;
	private int focusKey;
	private int unFocusKey;
	private boolean isRadioBoxSelected;
	private ArrayList<RadioGroup> groupList;
	public RadioBox(){
		super();
		focusKey = -1;
		unFocusKey = -1;
		isTransparent = true;
		isRadioBoxSelected = false;
		groupList = new ArrayList<RadioGroup> ();
		fgColor = 0xff000000;
		setPreferedSize(DEFAULT_RADIUS*2, DEFAULT_RADIUS*2);
	}
	public RadioBox(int _unfocuskey,int _fucoskey){
		super();
		isTransparent = true;
		isRadioBoxSelected = false;
		groupList = new ArrayList<RadioGroup> ();
		int[] ri = ResManager.Instance().getRectInfo(_unfocuskey);
		if (ri != null) {
			unFocusKey = _unfocuskey;
			// Size comes from the image rectangle's width and height scaled by
			// scaleNumerator/scaleDenominator, only while unset. The unselected image is read
			// first, so it decides the size when both exist.
			if (width == 0)
				width = ri[2] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
			if (height == 0)
				height = ri[3] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
		}
		ri = ResManager.Instance().getRectInfo(_fucoskey);
		if (ri != null) {
			focusKey = _fucoskey;
			if (width == 0)
				width = ri[2] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
			if (height == 0)
				height = ri[3] * Platform.scaleNumerator
						/ Platform.scaleDenominator;
		}
	}
	 public void touchEnded(Touch touch){
		// Acts only on a change from unselected. Clearing the groups also clears this box, after
		// which it is marked selected and the base touch handling runs once.
		if(!isRadioBoxSelected){
			synchronized(groupList){
				for(int i=0;i<groupList.size();i++){
					RadioGroup group = groupList.get(i);
					if(group!=null ) group.setAllRadioBoxUnChecked();
				} 
			}
			isRadioBoxSelected = true;
			super.touchEnded(touch); 
		}
	}
	 
	 public void setSelectedState(boolean b){
		 // Selecting goes through touchEnded so group members are cleared; deselecting only drops
		 // the flag and leaves other boxes untouched.
		 if(b)
			 touchEnded(null);
		 else isRadioBoxSelected= b;
	 }
	 
	 public boolean isSelected(){
		 return isRadioBoxSelected;
	 }
	public void paint(CGraphics g,int xInW,int yInW){
		if(!isTransparent){
			g.setColor(bgColor);
			g.fillRect(xInW, yInW, width, height);
		}
		
		if(isRadioBoxSelected){
			if(focusKey>=0)g.drawInRect(xInW, yInW, width, height, focusKey, 0);			
			else {
				//只有当都没有图片的时候
				g.setColor(fgColor);
				g.drawCircle(xInW+DEFAULT_RADIUS, yInW+DEFAULT_RADIUS, DEFAULT_RADIUS);
				g.fillCircle(xInW+DEFAULT_RADIUS, yInW+DEFAULT_RADIUS, (DEFAULT_RADIUS/2));
			}
		}else{
			if(unFocusKey>=0) g.drawInRect(xInW, yInW, width, height, unFocusKey, 0);
			else {
				g.setColor(fgColor);
				g.drawCircle(xInW+DEFAULT_RADIUS, yInW+DEFAULT_RADIUS, DEFAULT_RADIUS);
			}
		}
	}
	public void setRadioGroup(RadioGroup radiogroup) {
		synchronized(groupList){
			if(!groupList.contains(radiogroup)) groupList.add(radiogroup);
		}
	}
	public void removeRadioGroup(RadioGroup radiogroup) {
		synchronized(groupList){
			if(groupList.contains(radiogroup)) groupList.remove(radiogroup);
		}
	}
}
