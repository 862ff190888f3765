/*
 * Dialog button handler paired with BackgroundGalleryListener: it calls openExternalGallery on the
 * shared activity and then dismisses the dialog it was given.
 */
package com.Brarevio;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the phone's gallery and closes the gallery dialog.
 */
class ExternalGalleryListener implements View.OnClickListener {
	private final GraffitiActivity activity;
	private final Dialog dialog;

	ExternalGalleryListener(GraffitiActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.openExternalGallery();
		dialog.dismiss();
	}
}
