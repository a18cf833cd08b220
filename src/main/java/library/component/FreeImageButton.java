/*
 * Button drawn as one scalable image centred in its bounds, chosen by focus and enabled state,
 * with an optional centred text title. Its size comes from the unfocused image's rect at
 * construction.
 */
package library.component;

import library.ResManager;
import library.opengles.CGraphics;

public class FreeImageButton extends Component{
	
	public String title=null;
	public float hScale = 1.0f;
	public float vScale = 1.0f;
	protected int unFocusKey;
	
	protected int focusKey;
	
	protected int disableKey;
	
	public FreeImageButton(){
		this(-1,-1,-1);
	}

	public FreeImageButton(int _unfocuskey,int _fucoskey){
		this(_unfocuskey,_fucoskey,-1);
	}
	
	public void setScaleFactor(float _hScale,float _vScale){
		hScale = _hScale;
		vScale = _vScale;
	}
	public void setImages(int _unfocusKey,int _focusKey){
		unFocusKey = _unfocusKey;
		focusKey   = _focusKey;
	}
	public void setTitle(String _title){
		title = _title;
	}
	
	/**
	 * Width and height come from the unfocused image's rect only when its key is non-negative;
	 * otherwise they stay 0. Later calls to setImages and setScaleFactor do not resize.
	 */
	public FreeImageButton(int _unfocuskey,int _fucoskey,int _disableKey){
		unFocusKey = _unfocuskey;
		focusKey = _fucoskey;
		disableKey = _disableKey;

		if(unFocusKey>=0){
			int rect[] = ResManager.Instance().getRect(unFocusKey);
			width = rect[2];
			height = rect[3];
		}
		isTransparent = true;
		
	}
	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
        }
		// Image choice: focused uses focusKey, else unFocusKey; disabled uses disableKey, else
		// unFocusKey; a negative key draws nothing.
		if(isFocused()){
			if(focusKey>=0){
				g.drawAtPoint(focusKey,dx+width/2,dy+height/2,0,hScale,vScale,0,-1);
			}else if(unFocusKey>=0){
				g.drawAtPoint(unFocusKey,dx+width/2,dy+height/2,0,hScale,vScale,0,-1);
			}
		}else{
			if(isFocusable()){
				if(unFocusKey>=0){
					g.drawAtPoint(unFocusKey,dx+width/2,dy+height/2,0,hScale,vScale,0,-1);
				}
			}else{
				if(disableKey>=0){
					g.drawAtPoint(disableKey,dx+width/2,dy+height/2,0,hScale,vScale,0,-1);
				}else if(unFocusKey>=0){
					g.drawAtPoint(unFocusKey,dx+width/2,dy+height/2,0,hScale,vScale,0,-1);
				}
			}
		}
		if(title!=null){
			g.setColor(fgColor);
			g.drawString(title, width/2+dx, height/2+dy,48);
		}
	}
}
