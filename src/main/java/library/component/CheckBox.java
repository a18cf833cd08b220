/*
 * Draws a two-state toggle from up to four image keys, picked by checked state and focus, or from
 * plain rectangles when no images are set. A touch release flips the state before the base
 * Component release logic runs, and that logic fires the registered actions only if the box held
 * focus. Listeners therefore read the new value through isSelectedState. The image size is read
 * once in the constructor and reused for every draw.
 */
package library.component;

import library.ResManager;
import library.opengles.CGraphics;
import library.touch.Touch;

public class CheckBox extends Component {

    private final static int DEFAULT_HEIGHT = 20;

    private final static int DEFAULT_WIDTH = 20;
    private int focusOnKey;

    private int unFocusOnKey;
    private int focusOffKey;

    private int unFocusOffKey;

    private boolean isCheckBoxSelected;

    private int imageWidth;

    private int imageHeight;

    /**
     * Keys are set to -1 here so paint falls back to the outlined box and cross instead of images.
     */
    public CheckBox() {
        focusOnKey   = -1;
        unFocusOnKey = -1;
        focusOffKey  = -1;
        unFocusOffKey= -1;
        isTransparent = true;
        isCheckBoxSelected = false;
        setPreferedSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * Uses the same image for focused and unfocused states, so only checked versus unchecked
     * changes the look.
     */
    public CheckBox(int unchoosekey, int choosekey) {
        this(unchoosekey, unchoosekey, choosekey, choosekey);
    }

    /**
     * Arguments run unchecked-unfocused, unchecked-focused, checked-unfocused, checked-focused.
     * The size comes from the first key whose rect info exists, scaled by mXY. Since imageWidth
     * and imageHeight start at 0, the unchecked image sets the size when both exist.
     */
    public CheckBox(int _unfocusOffkey,int _fucosOffkey,int _unfocusOnKey,int _focusOnKey){
        isTransparent = true;
        isCheckBoxSelected = false;
        int ri[];
        ri = ResManager.Instance().getRectInfo(_unfocusOffkey);
        if(ri!=null){
            unFocusOffKey = _unfocusOffkey;
            focusOffKey   = _fucosOffkey;
            if (imageWidth == 0) {
                imageWidth = mXY.getPicW(ri[2]);
                width = imageWidth;
            }
            if (imageHeight == 0) {
                imageHeight = mXY.getPicH(ri[3]);
                height = imageHeight;
            }
        }
        ri = ResManager.Instance().getRectInfo(_unfocusOnKey);
        if(ri!=null){
            unFocusOnKey = _unfocusOnKey;
            focusOnKey   = _focusOnKey;
            if (imageWidth == 0) {
                imageWidth = mXY.getPicW(ri[2]);
                width = imageWidth;
            }
            if (imageHeight == 0) {
                imageHeight = mXY.getPicH(ri[3]);
                height = imageHeight;
            }
        }
        isTransparent = true;
    }

    /**
     * Toggling first means a listener fired by the base release already sees the flipped state.
     */
    public void touchEnded(Touch touch) {
        isCheckBoxSelected = !isCheckBoxSelected;
        super.touchEnded(touch);
    }

    /**
     * Calls the base release, so focus is cleared, and listeners run only if the box was focused
     * at that moment.
     */
    public void setSelectedState(boolean b) {
        isCheckBoxSelected = b;
        super.touchEnded(null);
    }

    public boolean isSelectedState() {
        return isCheckBoxSelected;
    }

    public void paint(CGraphics g,int dx,int dy){
        if (!isTransparent) {
            g.setColor(bgColor);
            g.fillRect(dx, dy, width, height);
        }
        // Full white when focusable and grey otherwise; passed as the draw colour to each image.
        int color = (isFocusable() ? 0xffffffff : 0xff888888);
        if (isCheckBoxSelected) {
            if(focusOnKey>=0){
                if(isFocused()){
                    g.drawInRect(dx,dy,imageWidth,imageHeight,focusOnKey,0,color);
                }else{
                    g.drawInRect(dx,dy,imageWidth,imageHeight,unFocusOnKey,0,color);
                }
            }else{
                g.setColor(fgColor);
                // Fallback checked look: the outline plus both diagonals, forming a cross over the
                // box.
                g.drawRect(dx + 1, dy, width, height);
                g.drawLine(dx, dy, width + dx, height + dy);
                g.drawLine(width + dx, dy, dx, height + dy);
            }
        } else {
            if (unFocusOffKey >= 0) {
                if(isFocused()){
                    g.drawInRect(dx, dy, imageWidth, imageHeight,
                            focusOffKey, 0, color);
                }else{
                    g.drawInRect(dx, dy, imageWidth, imageHeight,
                            unFocusOffKey, 0, color);
                }
            } else {
                g.setColor(fgColor);
                g.drawRect(dx + 1, dy, width, height);
            }
        }
        if(isSelected()){
            paintSelectedRect(g,dx,dy,width,height);
        }
    }


    /**
     * Changes only width; images keep imageWidth, so this widens the background, fallback outline
     * and selection frame.
     */
    public final void setFocusWidth(int _width){
        width = _width;
    }

}
