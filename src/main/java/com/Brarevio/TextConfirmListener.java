/*
 * OK handler of the text dialog: it reads the EditText once, turns non-empty text into a sticker
 * in graffitiView, and dismisses the dialog in every case.
 */
package com.Brarevio;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

/**
 * Places the typed text as a sticker, shows the sticker controls and closes the text dialog.
 * Empty text places nothing.
 */
class TextConfirmListener implements View.OnClickListener {
	private final GraffitiActivity activity;
	private final EditText editText;
	private final Dialog dialog;

	TextConfirmListener(GraffitiActivity activity, EditText editText, Dialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String text = editText.getText().toString();
		// Whitespace-only text still has a length above zero and becomes a sticker; empty text is
		// skipped, which setStickerFromText needs.
		if (text.length() > 0) {
			activity.graffitiView.setStickerFromText(text);
			((ViewFlipper) activity.findViewById(R.id.view_flipper)).setDisplayedChild(2);
		}
		dialog.dismiss();
	}
}
