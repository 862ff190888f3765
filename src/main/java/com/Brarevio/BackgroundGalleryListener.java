/*
 * Click handler for a dialog button: it asks the shared GraffitiActivity to open its bundled
 * background gallery, then dismisses the dialog it was given.
 */
package com.Brarevio;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the bundled background gallery and closes the gallery dialog.
 */
class BackgroundGalleryListener implements View.OnClickListener {
	private final GraffitiActivity activity;
	private final Dialog dialog;

	BackgroundGalleryListener(GraffitiActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.openBackgroundGallery();
		dialog.dismiss();
	}
}
