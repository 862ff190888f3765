/*
 * Click handler that only dismisses the dialog it holds; SettingsCancelListener inherits this
 * behaviour unchanged for the brush settings dialog.
 */
package com.Brarevio;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes a dialog without applying anything.
 */
class DialogCancelListener implements View.OnClickListener {
	private final Dialog dialog;

	DialogCancelListener(Activity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
