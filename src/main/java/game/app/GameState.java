/*
 * Base class for the app's screens. Each state owns a transparent full-screen Panel that holds its
 * components and receives multi-touch events. touchBegan records, per touch index, the component
 * that was hit. touchMoved then forwards a move to that component, passes a drag on to a
 * scrollable parent panel, or calls the subclass hook. Touches that hit no component go to
 * onTouchBegan, onTouchMoved and onTouchEnded. Subclasses supply these hooks along with init,
 * close, update and render.
 */
package game.app;

import library.component.Component;
import library.component.Panel;
import library.opengles.CGraphics;
import library.touch.Touch;

import system.Platform;

/**
 * 游戏状态基类
 */
public abstract class GameState {
	public GamePlayState m_pGame;
	private int state;

	/**
	 * Root container. Every component added through this class lives here, and paintComponent
	 * draws it from the origin.
	 */
	private Panel contentPanel;
	private final static int FOCUS_COMPONENT_COUNT = 5;
	/**
	 * Slot i holds the component hit by touch i in touchBegan. A count above FOCUS_COMPONENT_COUNT
	 * would index past this array.
	 */
	private Component[] focusedComonents;

	public GameState(GamePlayState pState, int _state) {
		m_pGame = pState;
		state = _state;
		// The panel must exist before resize() runs, because resize dereferences it.
		contentPanel = new Panel();
		contentPanel.setPosition(0, 0);
		contentPanel.setTransparent(true);

		resize();

		focusedComonents = new Component[FOCUS_COMPONENT_COUNT];
	}

	/**
	 * Resize components
	 */
	public void resize() {
		contentPanel.setPreferedSize(Platform.screenWidth,
				Platform.screenHeight);
		contentPanel.setScrollArea(Platform.screenWidth, Platform.screenHeight);
	}

	/**
	 * 获取组件
	 * 
	 * @param index
	 * @return
	 */
	public Component getComponentAt(int index) {
		return contentPanel.getComponentAt(index);
	}

	/**
	 * 获取组件位置
	 * 
	 * @param c
	 * @return
	 */
	public int getComponentIndex(Component c) {
		return contentPanel.getComponentIndex(c);
	}

	/**
	 * 获取组件数目
	 * 
	 * @return
	 */
	public int getComponentCount() {
		return contentPanel.getComponentCount();
	}

	/**
	 * 添加组件
	 * 
	 * @param c
	 * @return
	 */
	public boolean addComponent(Component c) {
		return contentPanel.addComponent(c);
	}

	/**
	 * 移除组件
	 * 
	 * @param c
	 * @return
	 */
	public boolean removeComponent(Component c) {
		return contentPanel.removeComponent(c);
	}

	/**
	 * 移除组件
	 * 
	 * @param index
	 * @return
	 */
	public boolean removeComponentAt(int index) {
		return contentPanel.removeComponentAt(index);
	}

	/**
	 * 插入组件
	 * 
	 * @param c
	 * @param index
	 * @return
	 */
	public boolean insertComponentAt(Component c, int index) {
		return contentPanel.insertComponentAt(c, index);
	}

	/**
	 * 绘制组件
	 * 
	 * @param g
	 */
	public void paintComponent(CGraphics g) {
		contentPanel.paint(g, 0, 0);
	}

	/**
	 * 清空触摸事件队列
	 */
	private void clearFocusQueue() {
		// All slots are searched from the last index down. removeFromFocusQueue therefore clears
		// only the highest-index match when one component holds several slots.
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			focusedComonents[i] = null;
		}
	}

	/**
	 * 判断组件是否在触摸事件队列
	 * 
	 * @param com
	 * @return
	 */
	private boolean isComponentInFocusQueue(Component com) {
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			if (focusedComonents[i] == com) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置触摸事件队列组件失去焦点
	 */
	private void setFocusQueueComponetNoneFucused() {
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			if (focusedComonents[i] != null
					&& !focusedComonents[i].isKeepFocusComponent()) {
				focusedComonents[i].setFocused(false);
			}
		}
	}

	/**
	 * 移除触摸事件队列组件
	 * 
	 * @param com
	 */
	private void removeFromFocusQueue(Component com) {
		for (int i = FOCUS_COMPONENT_COUNT - 1; i >= 0; i--) {
			if (focusedComonents[i] == com) {
				focusedComonents[i] = null;
				break;
			}
		}
	}

	/**
	 * 触摸开始事件
	 * 
	 * @param touch
	 * @param count
	 */
	public void touchBegan(Touch touch[], int count) {
		// The slots are cleared at each gesture start, so components recorded by an earlier
		// gesture never match later checks.
		clearFocusQueue();

		for (int i = 0; i < count; i++) {
			Component com = contentPanel.getComponentInHit(touch[i].x,
					touch[i].y);
			if (com != null) {
				focusedComonents[i] = com;
				com.touchBegan(touch[i]);
				//兼容所有父组件停止滑动
				Panel parentPanel = com.getParent();
				while (parentPanel != null){
					parentPanel.stopScroll();
					parentPanel =parentPanel.getParent();
				}
			} else {
				onTouchBegan(touch[i]);
			}
		}

	}

	/**
	 * 触摸滑动事件
	 * 
	 * @param touch
	 * @param count
	 */
	public void touchMoved(Touch touch[], int count) {
		// Drops focus from every recorded component except keep-focus ones. A slot whose component
		// is still focused after this gets the move directly.
		setFocusQueueComponetNoneFucused();

		for (int i = 0; i < count; i++) {
			if (focusedComonents[i] != null && focusedComonents[i].isFocused()) {    
				focusedComonents[i].touchMoved(touch[i]);
			} else {
				Component com = contentPanel.getComponentInHit(touch[i].x,
						touch[i].y);
				if (com != null) {
					// The scrollable parent is chosen from this touch's movement since its
					// previous point.
					Panel parent = com.getScrollableParent(touch[i].x
							- touch[i].preX, touch[i].y - touch[i].preY);
					if (parent != null) {
						// If any slot, not only slot i, recorded com, the touch is begun on the
						// parent if that parent is not yet focused, and com's press is canceled,
						// so the drag becomes a scroll instead of a press.
						if (isComponentInFocusQueue(com)) {
							if (!parent.isFocused()) {
								parent.touchBegan(touch[i]);
							}
							com.touchCanceled(touch[i]);
						}
						parent.touchMoved(touch[i]);
					} else {
						if (isComponentInFocusQueue(com)) {
							com.touchMoved(touch[i]);
						}
					}
				} else {
					onTouchMoved(touch[i]);
				}
			}
		}
	}

	/**
	 * 触摸结束事件
	 * 
	 * @param touch
	 * @param count
	 */
	public void touchEnded(Touch touch[], int count) {
		for (int i = 0; i < count; i++) {
			// The end goes to the panel's currently focused component rather than to slot i. That
			// component is queried again for every touch, so it can receive several ends.
			Component com = contentPanel.getComponentInFocus();
			if (com != null) {
				com.touchEnded(touch[i]);
				removeFromFocusQueue(com);
			} else {
				onTouchEnded(touch[i]);
			}
		}

	}

	/**
	 * 返回当前状态ID
	 * 
	 * @return
	 */
	public int getState() {
		return state;
	}

	/**
	 * init
	 */
	public abstract void init();

	/**
	 * close
	 */
	public abstract void close();

	/**
	 * update
	 * 
	 * @param dt
	 */
	public abstract void update(double dt);

	/**
	 * 渲染
	 */
	public abstract void render(CGraphics g);

	/**
	 * touchBegan event
	 * 
	 * @param touch
	 */
	public abstract void onTouchBegan(Touch touch);

	/**
	 * touchMoved event
	 * 
	 * @param touch
	 */
	public abstract void onTouchMoved(Touch touch);

	/**
	 * touchEnded event
	 * 
	 * @param touch
	 */
	public abstract void onTouchEnded(Touch touch);

	/**
	 * restore from background
	 */
	public void restoreFromBackground() {
	}

	/**
	 * shake event
	 */
	public void didDeviceShake() {
	}
}
