/*
 * Panel that scrolls by whole pages of the view size (width or height minus borders). A touch
 * records the nearest page origin. On release a target page boundary is stored in
 * endCurrentScrollX/Y, and autoScroll eases toward it by a quarter of the remaining distance per
 * call. While a target is pending (not -1), touches are ignored. setScrollArea rounds the scroll
 * area up to whole pages so page counts divide evenly.
 */
package library.component;

import library.touch.Touch;

public class PagePanel extends Panel {

	/**
	 * Target scroll offset for the running page snap; -1 means no snap is pending on this axis.
	 */
	private int endCurrentScrollX = -1;

	private int endCurrentScrollY = -1;

	/**
	 * Page origin nearest the scroll position at touch start, used on release to pick the
	 * direction.
	 */
	private int saveCurrentScrollX;

	private int saveCurrentScrollY;

	public PagePanel() {
		isKeepFocus = true;
	}

	@Override
	public void touchBegan(Touch touch) {
		// Touches are dropped while either axis is still snapping.
		if (endCurrentScrollX == -1 && endCurrentScrollY == -1) {
			super.touchBegan(touch);
			int viewW = width - leftBorderSize - rightBorderSize;
			int viewH = height - topBorderSize - bottomBorderSize;
			// 当前所在的页 保存目前页的索引
			saveCurrentScrollX = ((currentScrollX + viewW / 2 - 1) / viewW) * viewW;
			saveCurrentScrollY = ((currentScrollY + viewH / 2 - 1) / viewH)
					* viewH;
		}
	}

	@Override
	public void touchMoved(Touch touch) {
		if (endCurrentScrollX == -1 && endCurrentScrollY == -1) {
			super.touchMoved(touch);
			// 点击过，停止滑动；
			stopScroll();
		}
	}

	@Override
	public void touchEnded(Touch touch) {
		if (endCurrentScrollX == -1 && endCurrentScrollY == -1) {
			super.touchEnded(touch);

			// 松手过，停止滑动；
			stopScroll();

			// Any drag past the saved origin moves a page forward, e.g. viewW 300, saved 300, now
			// 320: (320 / 300 + 1) * 300 = 600, then clamped to the last page origin.
			if (currentScrollX > saveCurrentScrollX) {
				// 超过中间点
				endCurrentScrollX = (currentScrollX
						/ (width - leftBorderSize - rightBorderSize) + 1)
						* (width - leftBorderSize - rightBorderSize);

				if (endCurrentScrollX > scrollWidth
						- (width - leftBorderSize - rightBorderSize)) {
					endCurrentScrollX = scrollWidth
							- (width - leftBorderSize - rightBorderSize);
				}
			} else if (currentScrollX < saveCurrentScrollX) {
				// 没有超过中间点
				endCurrentScrollX = currentScrollX
						/ (width - leftBorderSize - rightBorderSize)
						* (width - leftBorderSize - rightBorderSize);
				// Moving back floors to the page boundary at or below, e.g. 280 / 300 * 300 = 0;
				// equal offsets leave no target.
				if (endCurrentScrollX < 0) {
					endCurrentScrollX = 0;
				}
			}

			if (currentScrollY > saveCurrentScrollY) {
				// 超过中间点
				endCurrentScrollY = (currentScrollY
						/ (height - topBorderSize - bottomBorderSize) + 1)
						* (height - topBorderSize - bottomBorderSize);

				if (endCurrentScrollY > scrollHeight
						- (height - topBorderSize - bottomBorderSize)) {
					endCurrentScrollY = scrollHeight
							- (height - topBorderSize - bottomBorderSize);
				}
			} else if (currentScrollY < saveCurrentScrollY) {
				endCurrentScrollY = currentScrollY
						/ (height - topBorderSize - bottomBorderSize)
						* (height - topBorderSize - bottomBorderSize);
				if (endCurrentScrollY < 0) {
					endCurrentScrollY = 0;
				}
			}

		}
	}

	public int getHorizontalPageIndex() {
		int viewW = width - leftBorderSize - rightBorderSize;
		// Same half-down rounding as touchBegan, so a partly scrolled view reports the page mostly
		// on screen.
		return (currentScrollX + viewW / 2 - 1) / viewW;
	}

	public int getVerticalPageIndex() {
		int viewH = height - topBorderSize - bottomBorderSize;
		return (currentScrollY + viewH / 2 - 1) / viewH;
	}

	public int getHorizontalPageCount() {
		int viewW = width - leftBorderSize - rightBorderSize;
		// Exact because setScrollArea rounds scrollWidth up to a multiple of the page width.
		return scrollWidth / viewW;
	}

	public int getVerticalPageCount() {
		int viewH = height - topBorderSize - bottomBorderSize;
		return scrollHeight / viewH;
	}

	public int getPageWidth() {
		// 分页大小
		int viewW = width - leftBorderSize - rightBorderSize;
		return viewW;
	}

	public int getPageHeight() {
		// 分页大小
		int viewH = height - topBorderSize - bottomBorderSize;
		return viewH;
	}

	@Override
	public void setScrollArea(int w, int h) {
		int viewW = width - leftBorderSize - rightBorderSize;
		int viewH = height - topBorderSize - bottomBorderSize;

		// Rounds up to whole pages, e.g. w 650, viewW 300: (650 + 299) / 300 = 3, so 900 and three
		// pages.
		scrollWidth = ((w + viewW - 1) / viewW) * viewW;
		scrollHeight = ((h + viewH - 1) / viewH) * viewH;
	}

	/**
	 * 本 Panel 自运行的固定方法
	 */
	@Override
	public void autoScroll() {
		if (endCurrentScrollX != -1) {
			if (endCurrentScrollX > currentScrollX) {
				// Steps a quarter of the remaining gap, truncated toward zero; once under 4 pixels
				// the step is 0, so the offset jumps to the target and the pending flag clears. A
				// gap of 10 goes 2, 2, 1, 1, 1, then snaps from 3.
				int temp = (endCurrentScrollX - currentScrollX) * 1 / 4;
				if (temp == 0) {
					currentScrollX = endCurrentScrollX;
					endCurrentScrollX = -1;
				} else {
					scrollX(temp);
				}
			} else if (endCurrentScrollX < currentScrollX) {
				// Negative gaps also truncate toward zero, e.g. -10 * 1 / 4 = -2.
				int temp = (endCurrentScrollX - currentScrollX) * 1 / 4;
				if (temp == 0) {
					currentScrollX = endCurrentScrollX;
					endCurrentScrollX = -1;
				} else {
					scrollX(temp);
				}
			} else {
				endCurrentScrollX = -1;
			}
		}

		if (endCurrentScrollY != -1) {
			if (endCurrentScrollY > currentScrollY) {
				int temp = (endCurrentScrollY - currentScrollY) * 1 / 4;
				if (temp == 0) {
					currentScrollY = endCurrentScrollY;
					endCurrentScrollY = -1;
				} else {
					scrollY(temp);
				}
			} else if (endCurrentScrollY < currentScrollY) {
				int temp = (endCurrentScrollY - currentScrollY) * 1 / 4;
				if (temp == 0) {
					currentScrollY = endCurrentScrollY;
					endCurrentScrollY = -1;
				} else {
					scrollY(temp);
				}
			} else {
				endCurrentScrollY = -1;
			}
		}
	} 

	/**
	 * 跳转指定页面
	 */
	public void turnToPageWithX(int x) {
		int viewW = width - leftBorderSize - rightBorderSize;

		if (x < 0) {
			x = 0;
		} else if (x > scrollWidth - viewW) {
			x = scrollWidth - viewW;
		}

		// The clamped x is floored to a page boundary after adding one, e.g. viewW 300: x 599
		// gives 600, x 598 gives 300.
		endCurrentScrollX = ((x + 1) / viewW) * viewW;
	}

	public void turnToLeftPage() {
		// Ignored while a snap is pending; otherwise targets one page width back from the current
		// offset.
		if (endCurrentScrollX == -1) {
			if (currentScrollX > 0) {
				endCurrentScrollX = currentScrollX
						- (width - leftBorderSize - rightBorderSize);
			}
		}
	}

	public void turnToRightPage() {
		if (endCurrentScrollX == -1) {
			// Ignored while a snap is pending or when already at or past the last page origin.
			if (currentScrollX < scrollWidth
					- (width - leftBorderSize - rightBorderSize)) {
				endCurrentScrollX = currentScrollX
						+ width - leftBorderSize - rightBorderSize;
			}
		}
	}

}
