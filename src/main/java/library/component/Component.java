/*
 * Base for the UI widgets: holds bounds, colours, focus, visibility and a parent Panel, and turns
 * touches and TV remote keys into calls to registered ActionListeners. A touch press gives focus,
 * and the release fires actions only if focus is still held, so subclasses that override
 * touchEnded must call super to keep this. Arrow keys move selection along explicitly linked
 * sibling components, and a pulsing frame marks the selected one. Listeners sit in a list guarded
 * by its own lock, and each registration adjusts the listener's ref count.
 */
package library.component;

import java.util.ArrayList;

import library.ScaleXY;
import library.TVEventManager;
import library.animation.ImageModule;
import library.opengles.CGraphics;
import library.touch.TVKeyEvent;
import library.touch.Touch;

import system.CLog;

public abstract class Component {
	public static final int SELECT_LINE_WIDTH = 7;
	/**
	 * Shared by every component: each paintSelectedRect call on any component advances it, so all
	 * frames pulse together.
	 */
	public static int currentLineAlpha = 0;
	/**
	 * RGB in the low 24 bits; the top byte must stay zero because the frame alpha is ORed into it.
	 */
	public static int selectRectBoxColor = 0x00ffff00;// 选中框图形的颜色

	/**
	 * Image key base for horizontal frame lines; the key drawn is this value plus the line index.
	 */
	public static int line_h_3 = 0;

	/**
	 * Same as line_h_3, for vertical frame lines.
	 */
	public static int line_v_3 = 0;

	protected int x;

	protected int y;

	protected int width;

	protected int height;

	protected ScaleXY mXY = ScaleXY.getInstance();

	protected int bgColor = 0xff000000;

	protected int fgColor = 0xffffffff;

	protected boolean isTransparent = false;

	/**
	 * Read and written through isFocusable and setFocusable; it gates both focus and key
	 * activation.
	 */
	private boolean isTouchEnable = true;

	private boolean isFocusedOnMe;

	protected Panel parent = null;

	protected ArrayList<ActionListener> actionList = new ArrayList<ActionListener>();

	// 设置是否显示
	protected boolean isVisibility = true;

	private boolean isModal = false;

	protected boolean isKeepFocus = false;

	protected int positionXInScreen;

	protected int positionYInScreen;

	private int selectMarginX;

	private int selectMarginY;

	private boolean isSelected = false;

	public void setLeftSibling(Component c) {
		leftSibling = c;
	}

	public void setRightSibling(Component c) {
		rightSibling = c;
	}

	public void setUpSibling(Component c) {
		upSibling = c;
	}

	public void setDownSibling(Component c) {
		downSibling = c;
	}

	public void selected() {
		isSelected = true;
	}

	public void unSelected() {
		isSelected = false;
	}

	public boolean isSelectable() {
		return isVisibility;
	}

	public boolean isSelected() {
		return isSelected;
	}

	private Component leftSibling = null;

	private Component rightSibling = null;

	private Component upSibling = null;

	private Component downSibling = null;

	public void drawRect(CGraphics g, int x, int y, int width, int height,
			int line, int color) {
		int lineH = line * 2 + 3;

		g.drawInRect(x - lineH / 2, y - lineH / 2, width + lineH, lineH,
				line_h_3 + line, 0, color);
		// 绘制水平线
		g.drawInRect(x - lineH / 2, y + height - lineH / 2, width + lineH,
				lineH, line_h_3 + line, 0, color);

		// 绘制垂直线
		g.drawInRect(x - lineH / 2, y + lineH / 2, lineH, (height - lineH + 1),
				line_v_3 + line, 0, color);

		g.drawInRect(x + width - lineH / 2, y + lineH / 2, lineH,
				(height - lineH + 1), line_v_3 + line, 0, color);
	}

	/*
	 * 焦点框颜色的alpha渐变：currentLineAlpha 在 0-255 时减小，255-511 时增加到 0xff。
	 */
	public void paintSelectedRect(CGraphics g, int x, int y, int width,
			int height) {
		// Steps by 15 and wraps at 512: 240 gives alpha 15, 510 gives alpha 255, and the next step
		// wraps to 13, giving alpha 242.
		currentLineAlpha = (currentLineAlpha + 15) & 511;
		int color;
		if (currentLineAlpha < 255) {
			int nAlpha = 255 - currentLineAlpha;
			color = (nAlpha << 24) | selectRectBoxColor;
		} else {
			int nAlpha = currentLineAlpha - 255;
			color = (nAlpha << 24) | selectRectBoxColor;
		}

		// The fading frame and a solid inner frame are inset 3 pixels and shrunk by 7 so they sit
		// inside the bounds.
		drawRect(g, selectMarginX + x + 3, selectMarginY
				+ y + 3, width - 7, height - 7, 2, color);

		color = selectRectBoxColor | 0xff000000;
		drawRect(g, selectMarginX + x + 3, selectMarginY
				+ y + 3, width - 7, height - 7, 1, color);
	}

	public void setSelectRectMargin(int marginX, int marginY) {
		selectMarginX = marginX;
		selectMarginY = marginY;
	}

	public void onKeyEvent(TVKeyEvent event) {
		CLog.i("COMPONENT KEYEVENT " + event.keyAction + ":" + event.keyCode);
		// 1: key up
		if (event.keyAction == 1) {
			// 66: enter, 23: dpad center
			if (event.keyCode == 66
					|| event.keyCode == 23) {
				// Activation requires this component and every ancestor Panel to be focusable and
				// visible; one hidden or disabled ancestor blocks it.
				boolean ok = true;
				if (isFocusable() && isVisiable()) {
					Panel parent = getParent();
					while (parent != null) {
						if (parent.isFocusable() && parent.isVisiable()) {
							parent = parent.getParent();
						} else {
							ok = false;
							break;
						}
					}
				} else {
					ok = false;
				}
				if (ok) {
					performActions();
				}
			} else if (event.keyCode == 20) { // dpad down
				// Follows downSibling links past unselectable components to the first selectable
				// one. The 1000-step cap stops a cycle of hidden components from looping forever.
				Component current = this;
				int loop = 1000;
				do {
					Component _down = current.downSibling;
					if (_down == null) {
						break;
					}
					if (_down.isSelectable()) {
						// This component drops its selection frame before the target is handed to
						// TVEventManager.
						unSelected();
						TVEventManager.SelectComponent(_down);
						break;
					}
					current = _down;
				} while (--loop >= 0);
			} else if (event.keyCode == 19) { // dpad up
				// Same walk as the down case, over upSibling links.
				Component current = this;
				int loop = 1000;
				do {
					Component _up = current.upSibling;

					if (_up == null) {
						break;
					}
					if (_up.isSelectable()) {
						unSelected();
						TVEventManager.SelectComponent(_up);
						break;
					}
					current = _up;
				} while (--loop >= 0);
			} else if (event.keyCode == 21) { // dpad left
				Component current = this;
				int loop = 1000;
				do {
					Component _left = current.leftSibling;
					if (_left == null) {
						break;
					}
					if (_left.isSelectable()) {
						unSelected();
						TVEventManager.SelectComponent(_left);
						break;
					}
					current = _left;
				} while (--loop >= 0);
			} else if (event.keyCode == 22) { // dpad right
				Component current = this;
				int loop = 1000;
				do {
					Component _right = current.rightSibling;
					if (_right == null) {
						break;
					}
					if (_right.isSelectable()) {
						unSelected();
						TVEventManager.SelectComponent(_right);
						break;
					}
					current = _right;
				} while (--loop >= 0);
			}
		}
	}

	public final void setVisiable(boolean b) {
		isVisibility = b;
	}

	public final boolean isVisiable() {
		return isVisibility;
	}

	/**
	 * Centres this component on the module point; width and height must be set first.
	 */
	public final void setPositionInModule(ImageModule module) {
		x = module.x - width / 2;
		y = module.y - height / 2;
	}

	public final void setPositionInMid(int midX, int midY) {
		x = midX - width / 2;
		y = midY - height / 2;
	}

	public final void setModol(boolean _m) {
		this.isModal = _m;
	}

	public final boolean isModol() {
		return isModal;
	}

	/**
	 * The sign of each offset is dropped and the whole chain is walked, so the outermost ancestor
	 * that can scroll by that amount wins, not the nearest.
	 */
	public final Panel getScrollableParent(int dx, int dy) {
		if (dx <= 0) {
			dx = -dx;
		}
		if (dy <= 0) {
			dy = -dy;
		}
		Panel scrollableParent = null;
		Panel temp = getParent();
		while (temp != null) {
			if (temp.isScrollable(dx, dy)) {
				scrollableParent = temp;
			}
			temp = temp.getParent();
		}
		return scrollableParent;
	}

	public final Panel getParent() {
		return parent;
	}

	protected final void setParent(Panel p) {
		parent = p;
	}

	/**
	 * Each add raises the listener's count, so one listener added to two components counts 2.
	 */
	public final void addActionListener(ActionListener listener) {
		synchronized (actionList) {
			actionList.add(listener);
		}
		listener.incRef();
	}

	public final void removeActionListener(ActionListener listener) {
		synchronized (actionList) {
			actionList.remove(listener);
		}
		listener.decRef();
		listener.refCount();
	}

	public final void clearActionListener() {
		synchronized (actionList) {
			// Removes from the end so the indices of unvisited entries stay valid.
			for (int i = actionList.size() - 1; i >= 0; i--) {
				ActionListener listener = actionList.remove(i);
				listener.decRef();
				listener.refCount();
			}
		}
	}

	/**
	 * After this the list is null, so performActions and the listener methods must not be called
	 * again.
	 */
	public void dispose() {
		synchronized (actionList) {
			for (int i = actionList.size() - 1; i >= 0; i--) {
				ActionListener listener = actionList.remove(i);
				listener.decRef();
				listener.refCount();
			}
		}
		actionList = null;
	}

	public final void performActions() {
		synchronized (actionList) {
			// A copy of the list is walked, so listeners added or removed during dispatch do not
			// change this pass.
			ArrayList<ActionListener> snapshot = new ArrayList<ActionListener>(actionList);
			for (int i = 0, size = snapshot.size(); i < size; i++) {
				ActionListener listener = snapshot.get(i);
				listener.actionPerfermed(this);
			}
		}
	}

	public final boolean isKeepFocusComponent() {
		return isKeepFocus;
	}

	/**
	 * Ignored while not focusable, so disabling a focused component leaves isFocused true until it
	 * is re-enabled and cleared.
	 */
	public final void setFocused(boolean b) {
		if (isFocusable()) {
			isFocusedOnMe = b;
		}
	}

	public final boolean isFocused() {
		return isFocusedOnMe;
	}

	public final void setPosition(int _x, int _y) {
		x = _x;
		y = _y;
	}

	public final void setLocation(int _x, int _y) {
		x = _x;
		y = _y;
	}

	public final void setX(int _x) {
		x = _x;
	}

	public final void setY(int _y) {
		y = _y;
	}

	public final void setPreferedSize(int w, int h) {
		width = w;
		height = h;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getXInParent() {
		return x;
	}

	public final int getYInParent() {
		return y;
	}

	public final void setPositionInScreen(int _x, int _y) {
		positionXInScreen = _x;
		positionYInScreen = _y;
	}

	public final int getXInScreen() {
		return positionXInScreen;
	}

	public final int getYInScreen() {
		return positionYInScreen;
	}

	public final void getBound(int[] box) {
		box[0] = x;
		box[1] = y;
		box[2] = width;
		box[3] = height;
	}

	public final void setBgColor(int color) {
		bgColor = color;
	}

	public final void setFgColor(int color) {
		fgColor = color;
	}

	public final void setTransparent(boolean _isTransparent) {
		this.isTransparent = _isTransparent;
	}

	public final void setFocusable(boolean b) {
		this.isTouchEnable = b;
	}

	public void onGainFocus() {
	}

	public void onLoseFocus() {
	}

	public final boolean isFocusable() {
		return this.isTouchEnable;
	}

	public void touchCanceled(Touch touch) {
		setFocused(false);
		onLoseFocus();
	}

	/**
	 * Moves keep focus, so a drag that ends on the component still fires.
	 */
	public void touchMoved(Touch touch) {
		setFocused(true);
	}

	public void touchBegan(Touch touch) {
		setFocused(true);
		onGainFocus();
	}

	public void touchEnded(Touch touch) {
		// Focus is read before it is cleared, so actions fire only when the touch still held
		// focus. A component that was not focusable at touchBegan never gains focus there.
		boolean saveState = isFocused();
		setFocused(false);
		onLoseFocus();
		if (saveState) {
			performActions();
		}
	}

	/**
	 * Paints at the recorded screen position rather than at an offset given by a parent.
	 */
	public final void paint(CGraphics g) {
		paint(g, positionXInScreen, positionYInScreen);
	}

	public void MouseOnMe() {
	}

	public void MouseMove(int x, int y) {
	}

	public abstract void paint(CGraphics g, int dx, int dy);

}
