/*
 * One row of an account-choice dialog: it inflates the loginlistrow layout, shows the first line
 * of a choice string, and forwards taps and deletes to a ChoiceListListener. Positions are not
 * stored; each event looks the full string up in the shared choiceList, so the row maps to its
 * current index even after other rows are removed.
 */
package com.zensatra;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AccountView extends View {
	private ChoiceListListener listener;

	private AlertDialog accountList;

	private View view;

	private TextView m_Name;

	private ImageButton m_cancel;

	private ArrayList<String> choiceList;

	private String textInList;

	public AccountView(Context context, ChoiceListListener _listener,
			AlertDialog _accountList, LinearLayout ll,
			ArrayList<String> choiceList, String name) {
		this(context, _listener, _accountList, ll, choiceList, name, true);
	}

	public AccountView(Context context, ChoiceListListener _listener,
			AlertDialog _accountList, final LinearLayout ll,
			final ArrayList<String> choiceList, String name, boolean isShowDelete) {
		super(context);

		listener = _listener;

		this.accountList = _accountList;

		this.choiceList = choiceList;

		this.textInList = name;

		// Only the text before the first newline is shown, so "user1\nextra" displays "user1";
		// getLoc still compares the whole string.
		int index = name.indexOf('\n');

		if (index == -1) {
			index = name.length();
		}

		view = this.inflate(context, R.layout.loginlistrow, null);

		m_Name = (TextView) view.findViewById(R.id.LoginAccountText);

		m_Name.setText(name.substring(0, index));

		m_Name.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {

					int index = getLoc();

					if (index >= 0) {

						listener.chooseItem(index);
					}

					accountList.dismiss();
				}
				// Returning false leaves the event unconsumed. The dialog is dismissed on every
				// release, even when the string is no longer in the list.
				return false;
			}
		});

		m_cancel = (ImageButton) view.findViewById(R.id.LoginCancel);

		if (isShowDelete) {
			m_cancel.setBackgroundResource(R.drawable.logincancel);
			m_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = getLoc();

					if (index >= 0) {

						listener.removeItem(index);

						// The size is checked after removeItem, so it reflects whatever the
						// listener removed from this shared list. Removing the last entry closes
						// the dialog; otherwise only this row is dropped from the layout.
						if (choiceList.size() == 0) {
							accountList.dismiss();
						}
						else {

							ll.removeView(view);
						}
					}
				}
			});

			m_cancel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's layout space.
			m_cancel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns the first index whose entry equals textInList, so duplicates resolve to the earliest
	 * one; returns -1 when the string is absent.
	 */
	private int getLoc() {
		for (int i = 0; i < choiceList.size(); i++) {
			String temp = choiceList.get(i);

			if (temp.equals(textInList)) {
				return i;
			}
		}

		return -1;
	}

	public View getView() {
		return view;
	}

	public interface ChoiceListListener {

		public void chooseItem(int index);

		public void removeItem(int index);
	}

}
