/*
 * Holds an ordered list of child components and scrolls them inside a border-inset area. paint
 * advances any fling through autoScroll, intersects the current clip with the inset area, and
 * draws each visible child shifted by the scroll offset. It dims the screen under the last modal
 * child. getComponentInHit reuses the clip box and screen position saved by paint, searching
 * children topmost-first and descending into nested panels. touchBegan stops any fling, touchMoved
 * scrolls along the dominant axis, and touchEnded turns the last move into a decaying fling when
 * auto scroll is on.
 */
package library.component;

import java.util.ArrayList;

import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

public class Panel extends Component {
	// 特殊情况的四边间距
	protected int leftBorderSize = 0;
	protected int topBorderSize = 0;
	protected int rightBorderSize = 0;
	protected int bottomBorderSize = 0;
	// 提供一片填充区域
	protected int scrollWidth;
	protected int scrollHeight;
	// 当前滚动偏移
	protected int currentScrollX;
	/**
	 * Scroll offset into the content, subtracted from child positions in paint and
	 * getComponentInHit; scrollX and scrollY keep it between 0 and the content size minus the
	 * visible size.
	 */
	protected int currentScrollY;

	public Panel() {
		// Transparent by default, so paint fills no background unless this flag is cleared.
		isTransparent = true;
	}

	public final void setBorder(int left, int top, int right, int bottom) {
		leftBorderSize = left;
		topBorderSize = top;
		rightBorderSize = right;
		bottomBorderSize = bottom;
	}

	public final int getLeftBorderSize() {
		return leftBorderSize;
	}

	public final int getTopBorderSize() {
		return topBorderSize;
	}

	public final int getRightBorderSize() {
		return rightBorderSize;
	}

	public final int getBottomBorderSize() {
		return bottomBorderSize;
	}

	public final void dispose() {
		super.dispose();
		clipBox = null;
		synchronized (fieldList) {
			fieldList.clear();
			fieldList = null;

		}
	}

	/**
	 * Receives the graphics clip (x, y, width, height) at the start of each paint;
	 * getComponentInHit reads it later, so hit testing follows the clip of the most recent paint.
	 */
	protected int[] clipBox = new int[4];
	private ArrayList<Component> fieldList = new ArrayList<Component>();

	protected boolean isAutoScrollOpened = false;

	public final void setAutoScrollable(boolean b) {
		isAutoScrollOpened = b;
	}

	public final boolean isAutoScrollable() {
		return isAutoScrollOpened;
	}

	/**
	 * 
	 * @return 是否滚屏距离超过15，不同的组件可能滚屏的长度应该不一致。
	 */
	public final boolean isLoseFocusForChild(Touch touch) {
		// Compares the distance moved since the previous touch point on each axis; e.g. preX 100
		// to x 112 and preY 50 to y 70 gives 12 and 20, and 20 exceeds 15, so true.
		int dx = 0, dy = 0;
		if (touch.x > touch.preX) {
			dx = touch.x - touch.preX;
		} else {
			dx = touch.preX - touch.x;
		}
		if (touch.y > touch.preY) {
			dy = touch.y - touch.preY;
		} else {
			dy = touch.preY - touch.y;
		}
		return (dx > 15 || dy > 15);
	}

	/**
	 * 获取组件在当前容器的顺序取值为0-(容器数量-1)若该不存在于此容器中则返回-1
	 * 
	 * @param f
	 * @return
	 */
	public final int getComponentIndex(Component f) {
		synchronized (fieldList) {
			// Scans from the end and compares by identity, so only the same instance matches.
			for (int i = fieldList.size() - 1; i >= 0; i--) {
				if (fieldList.get(i) == f)
					return i;
			}
			return -1;
		}
	}

	/**
	 * 获取当前位于index的组件,index取值为0-(容器数量-1)若当前容器不存在此值，或是index非法，则返回null
	 * 
	 * @param index
	 * @return
	 */
	public final Component getComponentAt(int index) {
		synchronized (fieldList) {
			return (index >= 0 && index < fieldList.size()) ? fieldList
					.get(index) : null;
		}
	}

	/**
	 * 获取组件容器的数量
	 * 
	 * @return
	 */
	public final int getComponentCount() {
		synchronized (fieldList) {
			return fieldList.size();
		}
	}

	/**
	 * 想容器尾部添加一个组件
	 * 
	 * @param f
	 * @return
	 */
	public final boolean addComponent(Component f) {
		synchronized (fieldList) {
			// A component already in this list is rejected; one held by another container is
			// detached from that parent first.
			if (!fieldList.contains(f)) {
				if (f.getParent() != null) {
					f.getParent().removeComponent(f);
				}
				fieldList.add(f);
				f.setParent(this);
				return true;
			} else {
				return false;
			}
		}

	}

	public final boolean removeAllComponents() {
		synchronized (fieldList) {
			fieldList.clear();
		}
		return true;
	}

	/**
	 * 向容器插入一个组件
	 * 
	 * @param f
	 * @param index
	 *            当index取值与0-(容器数量-1)之间或是容器数量时有效
	 * @return
	 */
	public final boolean insertComponentAt(Component f, int index) {
		synchronized (fieldList) {
			// index equal to the current size is allowed and appends. Like addComponent, a
			// component already here is rejected and one in another container is detached first.
			if (index < 0 || index > fieldList.size() || fieldList.contains(f)) {
				return false;
			} else {
				if (f.getParent() != null) {
					f.getParent().removeComponent(f);
				}
				fieldList.add(index, f);
				f.setParent(this);
				return true;
			}
		}

	}

	/**
	 * 移出在index索引的组件
	 * 
	 * @param index
	 * @return
	 */
	public final boolean removeComponentAt(int index) {
		synchronized (fieldList) {
			if (index < 0 || index >= fieldList.size()) {
				return false;
			} else {
				Component cp = fieldList.remove(index);
				if (cp != null) {
					cp.setParent(null);
					return true;
				} else
					return false;
			}
		}

	}

	/**
	 * 移出指定组件，但是如果这个组件不存在于此容器中，那么这次移出操作不会有效
	 * 
	 * @return
	 */
	public final boolean removeComponent(Component f) {
		synchronized (fieldList) {
			if (fieldList.remove(f)) {
				f.setParent(null);
				return true;
			} else
				return false;
		}
	}

	/**
	 * 判断是否是滚动，
	 * 即如果滚屏可视高度不足时，可以滚动，
	 * 反之，如果滚屏可视宽度不足时，可以滚动，
	 * 如果前两者都否定的话，否定。
	 * @param x
	 * @param y
	 * @return
	 */
	public final boolean isScrollable(int x, int y) {
		// Picks the axis by the larger magnitude: x -30, y 10 tests the width, equal non-zero
		// magnitudes test the height, and 0, 0 returns false. An axis scrolls when its content
		// plus both borders exceeds the panel size.
		if (x <= 0)
			x = -x;
		if (y <= 0)
			y = -y;
		if (x > y) {
			if (scrollWidth + leftBorderSize + rightBorderSize > width)
				return true;
			else
				return false;
		} else if (y != 0) {
			if (scrollHeight + topBorderSize + bottomBorderSize > height)
				return true;
			else
				return false;
		} else
			return false;
	}

	public void setScrollArea(int width, int height) {
		scrollWidth = width;
		scrollHeight = height;
	}

	protected final void scrollX(int dx) {
		// Applies only when content plus borders is wider than the panel, then clamps the offset
		// to 0..scrollWidth - width + left + right; e.g. content 500, width 300 and borders 10 and
		// 10 cap it at 220.
		if (scrollWidth + leftBorderSize + rightBorderSize > width) {
			currentScrollX += dx;
			if (currentScrollX < 0)
				currentScrollX = 0;
			else if (currentScrollX > scrollWidth - width + leftBorderSize
					+ rightBorderSize)
				currentScrollX = scrollWidth - width + leftBorderSize
						+ rightBorderSize;
		}
	}

	protected final void scrollY(int dy) {
		if (dy == 0)
			return;
		if (scrollHeight + topBorderSize + bottomBorderSize > height) {
			currentScrollY += dy;
			if (currentScrollY < 0)
				currentScrollY = 0;
			else if (currentScrollY > scrollHeight - height + topBorderSize
					+ bottomBorderSize)
				currentScrollY = scrollHeight - height + topBorderSize
						+ bottomBorderSize;
		}
	}

	public void touchBegan(Touch touch) {
		super.touchBegan(touch);
		// Clears any fling and stamps the time that touchEnded measures against.
		stopScroll();
	}

	public final void stopScroll() {
		scroll_DX = 0;
		scroll_DY = 0;
		tempScroll_DX = 0;
		tempScroll_DY = 0;
		m_lastMoveStickTime = System.currentTimeMillis();

	}

	public void touchMoved(Touch touch) {
		super.touchMoved(touch);
		int x = touch.x - positionXInScreen;
		int y = touch.y - positionYInScreen;
		if (x >= leftBorderSize && x <= width - rightBorderSize
				&& y >= topBorderSize && y <= height - bottomBorderSize) {
			// Previous minus current, so dragging left or up gives a positive step and moves the
			// view toward larger offsets.
			int dx = touch.preX - touch.x;
			int dy = touch.preY - touch.y;
			int absx = (dx > 0 ? dx : -dx);
			int absy = (dy > 0 ? dy : -dy);
			// Only the dominant axis scrolls and equal magnitudes scroll neither. With auto scroll
			// on, the step is kept as the fling seed for touchEnded.
			if (absx > absy) {
				scrollX(dx);
				if (isAutoScrollOpened) {
					tempScroll_DX = dx;
				}
			} else if (absy > absx) {
				scrollY(dy);
				if (isAutoScrollOpened) {
					tempScroll_DY = dy;
				}
			}
		}

	}

	/**
	 * Set by stopScroll and zeroed once a fling starts, so a release counts as a fling only within
	 * one second of the last touchBegan.
	 */
	private long m_lastMoveStickTime = 0;

	public void touchEnded(Touch touch) {
		super.touchEnded(touch);
		if (isAutoScrollOpened) {
			if (System.currentTimeMillis() - m_lastMoveStickTime < 1 * 1000) {
				m_lastMoveStickTime =0;
				// 上一次move距离离此次end变化依然很大
				scroll_DX = 10 * tempScroll_DX;
				scroll_DY = 10 * tempScroll_DY;
				if (Math.abs(scroll_DX) > 100) {
					scroll_DX = Math.abs(scroll_DX) / scroll_DX * 100;
				}
				if (Math.abs(scroll_DY) > 100) {
					scroll_DY = Math.abs(scroll_DY) / scroll_DY * 100;
				}
			}
		}
	}

	protected int scroll_DX;
	protected int scroll_DY;
	private int tempScroll_DX;
	private int tempScroll_DY;

	public final int getScrollAreaWidth() {
		return scrollWidth;
	};

	public final int getScrollAreaHeight() {
		return scrollHeight;
	};

	public final void setScrollViewPosition(int _x, int _y) {
		this.currentScrollX = _x;
		this.currentScrollY = _y;
		// Clamps the requested offset to at most the content size minus the panel size and both
		// borders, then to at least 0. The lower bound comes last, so content smaller than the
		// panel leaves the offset at 0.
		if (this.currentScrollY >= this.scrollHeight - this.height
				- this.topBorderSize - this.bottomBorderSize) {
			this.currentScrollY = this.scrollHeight - this.height
					- this.topBorderSize - this.bottomBorderSize;
		}
		if (this.currentScrollY < 0) {
			this.currentScrollY = 0;
		}
		if (this.currentScrollX >= this.scrollWidth - this.width
				- this.leftBorderSize - this.rightBorderSize) {
			this.currentScrollX = this.scrollWidth - this.width
					- this.leftBorderSize - this.rightBorderSize;
		}
		if (this.currentScrollX < 0) {
			this.currentScrollX = 0;
		}

	}

	public final int getCurrentViewX() {
		return this.currentScrollX;
	};

	public final int getCurrentViewY() {
		return this.currentScrollY;
	};

	/**
	 * 自动滚屏效果
	 */
	protected void autoScroll() {
		// Each call keeps four fifths of the velocity with integer division before scrolling, e.g.
		// 100, 80, 64, 51. A value of 4 goes 3, 2, 1, 0, so the fling always stops.
		if (scroll_DX != 0) {
			scroll_DX = 4 * scroll_DX / 5;
			scrollX(scroll_DX);
		}
		if (scroll_DY != 0) {
			scroll_DY = 4 * scroll_DY / 5;
			scrollY(scroll_DY);
		}
	}

	/**
	 * 渲染容器内的事件
	 */
	public void paint(CGraphics g, int xInW, int yInW) {
		if (!isVisibility)
			return;
		autoScroll();
		int x, y, w, h;
		g.getClip(clipBox);
		setPositionInScreen(xInW, yInW);
		// Intersects the saved clip with the panel: x and y are the larger left and top edges, w
		// and h the smaller right and bottom edges. E.g. clip 0,0,480,800 and a 200x100 panel at
		// 20,30 with borders of 5 give setClip(25, 35, 190, 90).
		x = clipBox[0] > xInW ? clipBox[0] : xInW;
		y = clipBox[1] > yInW ? clipBox[1] : yInW;
		w = clipBox[0] + clipBox[2] > xInW + width ? xInW + width
				: (clipBox[0] + clipBox[2]);
		h = clipBox[1] + clipBox[3] > yInW + height ? yInW + height
				: (clipBox[1] + clipBox[3]);

		x = x + leftBorderSize;
		y = y + topBorderSize;
		w = w - rightBorderSize;
		h = h - bottomBorderSize;
		g.setClip(x, y, w - x, h - y);
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(xInW, yInW, width, height);
			g.setColor(0xffffffff);
			g.drawRect(xInW + 1, yInW + 1, width - 1, height - 2);
		}
		// From here xInW and yInW are the content origin, the screen position minus the scroll
		// offset.
		xInW -= currentScrollX;
		yInW -= currentScrollY;

		int[] box = new int[4];
		synchronized (fieldList) {
			int size = fieldList.size();
			Component f = null;
			int modolHwnd = -1;
			// Only the last modal child in the list gets the dimming; earlier modal children paint
			// normally.
			for (int i = size - 1; i >= 0; i--) {
				f = fieldList.get(i);
				if (f.isModol()) {
					modolHwnd = i;
					break;
				}
			}
			for (int i = 0; i < size; i++) {
				f = fieldList.get(i);
				if (!f.isVisibility)
					continue;
				f.getBound(box);
				box[0] += leftBorderSize;
				box[1] += topBorderSize;
				// Draws a child only if its border-shifted, scroll-shifted box overlaps the inset
				// clip rectangle.
				if (box[0] + xInW < w && (box[0] + xInW + box[2]) > x
						&& (box[1] + yInW) < h
						&& (box[1] + yInW + box[3] > y)) {

					if (modolHwnd == i) {
						// Dims the whole screen before the modal child, so it and every child
						// after it appear above the overlay. The inset clip is then restored.
						g.setColor(0x9d000000);
						g.setClip(0, 0, Platform.screenWidth, Platform.screenHeight);
						g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
						g.setClip(x, y, w - x, h - y);

					}

					f.setPositionInScreen(box[0] + xInW, box[1] + yInW);
					f.paint(g, box[0] + xInW, box[1] + yInW);
				}
			}
		}

		// Restores the clip found on entry so later drawing by the caller is not cut to this
		// panel.
		g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
	}

	public final Component getComponentInHit(int hitX, int hitY) {
		if (!isVisibility)
			return null;
		int x, y, w, h;
		int xInW = positionXInScreen;
		int yInW = positionYInScreen;
		x = clipBox[0] > xInW ? clipBox[0] : xInW;
		y = clipBox[1] > yInW ? clipBox[1] : yInW;
		w = clipBox[0] + clipBox[2] > xInW + width ? xInW + width
				: (clipBox[0] + clipBox[2]);
		h = clipBox[1] + clipBox[3] > yInW + height ? yInW + height
				: (clipBox[1] + clipBox[3]);
		x = x + leftBorderSize;
		y = y + topBorderSize;
		w = w - rightBorderSize;
		h = h - bottomBorderSize;
		int[] box = new int[4];
		xInW -= currentScrollX;
		yInW -= currentScrollY;
		synchronized (fieldList) {
			int size = fieldList.size();
			boolean _isModal = false;
			// Searches from the last child, the one painted on top, so overlapping children
			// resolve to the topmost.
			for (int i = size - 1; i >= 0; i--) {
				Component f = fieldList.get(i);
				// A modal child that overlapped the clip but missed the hit blocks every child
				// below it.
				if (_isModal) {
					// 模式状态的响应widget
					return null;
				}
				if (!f.isFocusable() || !f.isVisibility)
					continue;
				f.getBound(box);
				box[0] += leftBorderSize;
				box[1] += topBorderSize;
				if (box[0] + xInW < w && (box[0] + xInW + box[2]) > x
						&& (box[1] + yInW) < h
						&& (box[1] + yInW + box[3] > y)) {
					_isModal = f.isModol();
					int showX0 = (x > (box[0] + xInW)) ? x : (xInW + box[0]);
					int showY0 = (y > (box[1] + yInW)) ? y : (yInW + box[1]);

					int showX1 = (w < (box[0] + xInW + box[2])) ? w
							: (box[0] + xInW + box[2]);
					int showY1 = (h < (box[1] + yInW + box[3])) ? h
							: (box[1] + yInW + box[3]);
					// Hit bounds are the child's box cut to the clip, with edges inclusive.
					if ((hitX >= showX0 && hitX <= showX1)
							&& (hitY >= showY0 && hitY <= showY1)) {
						// Nested panels are searched recursively, and the panel itself is returned
						// when none of its children is hit.
						if (f instanceof Panel) {
							Component com = ((Panel) f).getComponentInHit(
									hitX, hitY);
							if (com == null)
								return f;
							else
								return com;
						} else
							return f;
					}
				}
			}

		}
		return null;
	}

	public final Component getComponentInFocus() {
		synchronized (fieldList) {
			int size = fieldList.size();
			// Topmost-first: returns a focused child, or descends into focusable, visible child
			// panels and returns the first focused component found there.
			for (int i = size - 1; i >= 0; i--) {
				Component f = fieldList.get(i);
				if (f.isFocused())
					return f;
				if (f.isFocusable() && f.isVisibility && f instanceof Panel) {
					f = ((Panel) f).getComponentInFocus();
					if (f != null)
						return f;
				}
			}

		}
		return null;
	}
}
