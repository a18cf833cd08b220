/*
 * An Android view that lists strings under a title bar and reports touches to a listener. Each row
 * shows only the text before its first line break. Touch-down and move mark the row under the
 * finger. Lifting the finger in the right-hand strip, 10 pixels plus the delete icon's width, asks
 * the listener to remove that row; lifting elsewhere chooses it. Visibility is kept in a field
 * that getVisibility returns.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ChoiceList extends View {
	public static final int ITEM_TEXT_SIZE = 20;
	public static final int TITLE_TEXT_SIZE = 21;
	public static final int TITLE_HEIGHT = 40;
	public static final int TEXT_HEIGHT = 25;
	public interface ChoiceListListener {
		public void chooseItem(int index);
		public void removeItem(int index);
	}
	private ArrayList<String> choiceArray;
	private Paint mPaint;
	private int ascent;
	private int selectIndex;
	/**
	 * Starts as INVISIBLE and changes only through setVisibility, whatever state the View itself
	 * is in.
	 */
	private int isVisible;
	private ChoiceListListener listener;
	private boolean isInDeleteArea;
	private Bitmap deleteBmp;
	private Bitmap warnBmp;
	private String title;

	public ChoiceList(Context context, ArrayList<String> array) {
		super(context);
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);
		choiceArray = array;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(ITEM_TEXT_SIZE);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Distance from a row's top to its text baseline at the item text size.
		ascent = Math.abs((int)fm.ascent) + 1;
		
		selectIndex = -1;
		isVisible = View.INVISIBLE;
		deleteBmp = ((BitmapDrawable)context.getResources().getDrawable(android.R.drawable.ic_delete)).getBitmap();
		warnBmp = ((BitmapDrawable)context.getResources().getDrawable(android.R.drawable.ic_dialog_info)).getBitmap();
	}
	public void setTitle(String _title) {
		title = _title;
	}
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		isVisible = visibility;
	}
	public int getVisibility() {
		return isVisible;
	}
	public void setChoiceListListener(ChoiceListListener _listener) {
		listener = _listener;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		mPaint.setColor(0xdf000000);
		mPaint.setStyle(Paint.Style.FILL);
		// A dark fill over the whole view, then a light body below the title bar.
		canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);

		mPaint.setColor(0xefffffff);
		canvas.drawRect(new RectF(0, TITLE_HEIGHT, getWidth(), getHeight()), mPaint);
		canvas.drawRect(new RectF(0, TITLE_HEIGHT, getWidth(), TITLE_HEIGHT + 10), mPaint);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5);
		// The same light colour, stroked 5 pixels wide, frames the whole view.
		canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);
		mPaint.setStrokeWidth(0);
		mPaint.setColor(0xffffffff);
		if (warnBmp != null) {
			canvas.drawBitmap(warnBmp, 5, (TITLE_HEIGHT - warnBmp.getHeight()) / 2, mPaint);
		} 
		if (title != null) {
			mPaint.setTextSize(TITLE_TEXT_SIZE);
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			int txtHeight = Math.abs((int)fm.ascent) + 1;
			// Centres the title vertically in the 40-pixel bar: baseline = TITLE_HEIGHT / 2 -
			// (descent + txtHeight) / 2 + txtHeight.
			canvas.drawText(title, warnBmp == null ? 5 : 5 + warnBmp.getWidth() + 5, TITLE_HEIGHT / 2 - (fm.descent  + txtHeight) / 2 + txtHeight, mPaint);
			// The paint is shared with item drawing, so the item size is restored.
			mPaint.setTextSize(ITEM_TEXT_SIZE);
		}
		
		int height = TITLE_HEIGHT;
		String str = null;
		for (int i = 0; i < choiceArray.size(); i++) {
			str = choiceArray.get(i);
			// only the text before the first line break is shown
			int tmpi = str.indexOf('\n');
			// Rows whose text has no line break, or starts with one, are not drawn, but they still
			// keep their slot. Row i's baseline is 40 + ascent + i * 25.
			if (tmpi > 0) {
				if (selectIndex == i) {
					mPaint.setColor(0xff000000);
					canvas.drawText(str.substring(0, tmpi), 5, height + ascent + i * TEXT_HEIGHT, mPaint);
					if (deleteBmp != null) {
						if (isInDeleteArea) {
							// The delete icon is shown only on the selected row, and only while
							// the finger is in the delete strip.
							canvas.drawBitmap(deleteBmp, getWidth() - 5 - deleteBmp.getWidth(), height + TEXT_HEIGHT / 2 + i * TEXT_HEIGHT - deleteBmp.getHeight() / 2, mPaint);
						}
					}
				} else {
					mPaint.setColor(0xff888888);
					canvas.drawText(str.substring(0, tmpi), 5, height + ascent + i * TEXT_HEIGHT, mPaint);
				}
			}
		}

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int x = (int)event.getX();
		// y is measured from the top of the list area, below the title bar.
		final int y = (int)event.getY() - TITLE_HEIGHT;
		isInDeleteArea = false;
		int deleteBtnAreaW = 10;
		if (deleteBmp != null) {
			deleteBtnAreaW += deleteBmp.getWidth();
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			selectIndex = -1;
			// Each row is 25 pixels high, so a touch at view y 100 gives list y 60 and row 2.
			selectIndex = y >= 0 ? (y / TEXT_HEIGHT) : -1;
			// A touch above the list or below the last row clears the selection.
			if (selectIndex < 0 || selectIndex >= choiceArray.size()) {
				selectIndex = -1;
			} else {
				 if (x >= getWidth() - deleteBtnAreaW) {
					 isInDeleteArea = true;
				 }
			}
			break;
		case MotionEvent.ACTION_UP:
			// Uses the row chosen on the last down or move, and checks x again at release.
			if (selectIndex >= 0) {
				if (x >= getWidth() - deleteBtnAreaW) {
					if (listener != null) {
						listener.removeItem(selectIndex);
					}
				} else if (listener != null) {
					listener.chooseItem(selectIndex);
				}
			}
			
			// Cleared on release so no row stays highlighted.
			selectIndex = -1;
			break;
		}
		// Every touch triggers a redraw, and returning true consumes the whole gesture.
		invalidate();
		return true;
	}
	
}
