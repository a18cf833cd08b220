package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

// Listener used for dialog buttons that should do nothing
final class NoOpDialogListener implements DialogInterface.OnClickListener {
  /**
   * Kept from the constructor; onClick never reads it.
   */
  final LongClickInfoListener parent;

  NoOpDialogListener(LongClickInfoListener parent) {
    this.parent = parent;
  }

  /**
   * Called when the dialog button is clicked.
   *
   * @param dialog The dialog that received the click
   * @param which  The button pressed
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Intentionally left blank
  }
}
