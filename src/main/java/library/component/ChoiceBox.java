/*
 * Shows the chosen title in a box and, on tap, opens a scrollable list panel in the parent to pick
 * another. Tapping again while the list is open closes it. Tapping a row stores its index, removes
 * the list and fires the box's own registered actions. The list panel is built on first open and
 * reused, with its size, position and scroll reset each time.
 */
package library.component;

import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class ChoiceBox extends Component {
    private static final int MAX_SHOW_CHOICE_COUNT = 4;
    
    /**
     * List body: one row per title, each verticalMargin pixels tall, painted with the scroll
     * offset and the pressed row in yellow.
     */
    private class ChoiceBoxPanel extends Panel {
        private String[] showTitles;
        private int verticalMargin;
        private int selectIndex;
        public ChoiceBoxPanel(String[] _showTitles, int height) {
            super();
            showTitles = _showTitles;
            verticalMargin = height;
            selectIndex = -1;
        }
        
        public int getSelectIndex(){
            return selectIndex;
        }
        public void paint(CGraphics g, int dx, int dy){
            // The current clip is saved into clipBox and intersected with the panel's bounds. For
            // example, clip (0,0,800,600) and a 60x160 panel at (100,500) give a 60x100 clip at
            // (100,500). The saved clip is restored at the end.
            g.getClip(clipBox);
            int xInW = dx;
            int yInW = dy;
            setPositionInScreen(dx, dy);
            int clipX0 = (clipBox[0] > xInW) ? clipBox[0] : xInW;
            int clipY0 = (clipBox[1] > yInW) ? clipBox[1] : yInW;
            int clipX1 = (clipBox[0] + clipBox[2] > (xInW + width)) ? (xInW + width) : (clipBox[0] + clipBox[2]);
            int clipY1 = (clipBox[1] + clipBox[3] > (yInW + height)) ? (yInW + height) : (clipBox[1] + clipBox[3]);
            g.setClip(clipX0, clipY0, clipX1 - clipX0, clipY1 - clipY0);
            g.setColor(bgColor);
            g.fillRect(xInW, yInW, width, height);
            xInW -= currentScrollX;
            yInW -= currentScrollY;
            int count = showTitles.length;
            int[] box = new int[4];
            String text;
            for(int i = 0; i < count; i++){
                text = showTitles[i];
                box[0] = 0;
                box[1] = verticalMargin * i;
                box[2] = width;
                box[3] = verticalMargin;
                if(box[0] + xInW >= clipX1
                        || box[0] + xInW + box[2] <= clipX0
                        || box[1] + yInW >= clipY1
                        || box[1] + yInW + box[3] <= clipY0)
                    continue;
                if(selectIndex == i)
                    g.setColor(0xffffff00);
                else
                    g.setColor(fgColor);
                g.drawScaleString(text, xInW + box[0], yInW + box[1], Platform.textScale, 5);
            }
            g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
        }
        
        public void touchBegan(Touch touch) {
            super.touchBegan(touch);
            // Finds the row under the finger from its offset into the scrolled content. For
            // example, a panel at screen y 200 scrolled by 40 with 30-pixel rows and a touch at y
            // 230 gives (230 - 160) / 30 = row 2.
            int index = (touch.y - (positionYInScreen - currentScrollY)) / verticalMargin;
            if(index >= 0 && index < showTitles.length)
                selectIndex = index;
            else
                selectIndex = -1;
        }
        
        public void touchMoved(Touch touch) {
            super.touchMoved(touch);
            // A drag means scrolling, so no row counts as picked.
            selectIndex = -1;
        }
        
        public void touchEnded(Touch touch) {
            // The reset comes after the base release, so anything that release triggers still
            // reads the pressed row.
            super.touchEnded(touch);
            selectIndex = -1;
        }
    }
    
    ChoiceBoxPanel choicepanel;
    private final int min_W = 40;
    
    private String[] titleArray;
    
    private int showTitleIndex;
    
    /**
     * Width grows to the widest title plus 8 and is at least min_W; e.g. titles 30 and 50 wide
     * give 38, then 58. Height becomes font height plus 8.
     */
    public ChoiceBox(String[] strs) {
        super();
        titleArray = strs;
        bgColor = 0xffffffff;
        fgColor = 0xff000000;

        CGraphics g = CGraphics.Instance();
        for(int i = 0; i < titleArray.length; i++) {
            int w = g.getFont().getTextWidth(titleArray[i]);
            if(width < w)
                width = w + 8;
        }

        if(width < min_W)
            width = min_W;
        int h = g.getFont().getFontHeight();
        if(height < h)
            height = h + 8;

        showTitleIndex = 0;
    }
    
    public int getSelectIndex(){
        return ((showTitleIndex >= 0 && showTitleIndex < titleArray.length) ? showTitleIndex : -1);
    }
    
    public String getSelectString(){
        return ((showTitleIndex >= 0 && showTitleIndex < titleArray.length) ? titleArray[showTitleIndex] : null);
    }
    
    /**
     * Out-of-range values and a null title array leave the choice unchanged.
     */
    public void setSelectIndex(int m_iMaxLevel){
        if(titleArray!=null && (m_iMaxLevel>=0 && m_iMaxLevel<titleArray.length)){
            showTitleIndex = m_iMaxLevel;
        }
    }
    public void touchEnded(Touch touch) {
        // This override does not call the base release, so a tap only toggles the list; actions
        // fire from the list listener once a row is picked.
        setFocused(false);
        
        // An attached list means this tap closes it.
        if(choicepanel != null) {
            Panel panelParent = choicepanel.getParent();
            if(panelParent != null) {
                panelParent.removeComponent(choicepanel);
                return;
            }
        }
        Panel parent = getParent();
        if(parent == null || titleArray == null || titleArray.length <= 0)
            return;
        if(choicepanel == null) {
            choicepanel = new ChoiceBoxPanel(titleArray, height);
            // Runs when the list fires its actions. A negative index means the touch missed the
            // rows or became a drag, so the list stays open.
            choicepanel.addActionListener(new ActionListener() {
                public void actionPerfermed(Component c) {
                    int index = ((ChoiceBoxPanel)c).getSelectIndex();
                    if(index >= 0) {
                        setSelectIndex(index);
                        parent.removeComponent(choicepanel);
                        
                        performActions();
                    }
                }
            });
        }
        choicepanel.removeAllComponents();
        int count = titleArray.length;
        // Visible height is at most four rows, while the scroll area covers every title.
        count = Math.min(4, count);
        int calw = width;
        int calh = count * height;
        choicepanel.setPreferedSize(calw, calh);
        choicepanel.setScrollViewPosition(0, 0);
        choicepanel.setScrollArea(calw, titleArray.length * height);
        // Opens upward when the rows below would not fit. For example, with parent height 480 and
        // a 30-high box at y 400, four rows need 120 ≥ 50, so the list goes at y 280.
        if(calh >= parent.getHeight() - height - y)
            choicepanel.setPosition(x, y - calh);
        else
            choicepanel.setPosition(x, y + height + 1);
        // The first visible row is the current choice; e.g. ten titles with choice 8 scroll to row
        // 6, so rows 6-9 show.
        int selectIndex = getSelectIndex();
        // Scrolling is clamped so the last four rows fill the view; with fewer than four titles
        // it stays at the top.
        if(selectIndex > titleArray.length - 4)
            selectIndex = titleArray.length - 4;
        if(selectIndex < 0)
            selectIndex = 0;
        choicepanel.setScrollViewPosition(0, height * selectIndex);
        parent.addComponent(choicepanel);
    }
    
    /**
     * Detaches the list if it is attached; does nothing when it was never opened.
     */
    public void clear() {
        if(choicepanel != null) {
            Panel parent = choicepanel.getParent();
            if(parent != null)
                parent.removeComponent(choicepanel);
        }
    }

    public void paint(CGraphics g, int dx, int dy) {
        if (!isTransparent) {
            g.setColor(bgColor);

            g.fillRect(dx, dy, width, height);
            g.setColor(0xff888888);
            g.drawRect(dx, dy, width, height);
        }
        // A red arrow on the right edge, centred vertically, marks the box as a drop-down.
        g.setColor(0xffff2222);
        g.fillTriangle(width + dx - 2,height / 2 + dy - 5, width + dx - 10,height / 2 + dy - 5, width + dx -5,height / 2+ dy + 5);

        int box[]=new int[4];
        g.getClip(box);

        g.setColor(fgColor);
        if (showTitleIndex >= 0 && showTitleIndex < titleArray.length) {
            g.drawScaleString(titleArray[showTitleIndex], dx + 2, dy + height	/ 2,Platform.textScale,33);
        }
    }
}
