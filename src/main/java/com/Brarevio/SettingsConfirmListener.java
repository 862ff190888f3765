/*
 * Reads the brushDensity and brushSize fields that WidthSeekListener and SizeSeekListener keep
 * updated, passes them to graffitiView, then dismisses the dialog.
 */
package com.Brarevio;

import android.app.Dialog;
import android.view.View;

/**
 * Applies the chosen brush size and density and closes the brush settings dialog.
 */
class SettingsConfirmListener implements View.OnClickListener {
	private final GraffitiActivity activity;
	private final Dialog dialog;

	SettingsConfirmListener(GraffitiActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// setDrawParams takes density first and size second.
		activity.graffitiView.setDrawParams(activity.brushDensity, activity.brushSize);
		dialog.dismiss();
	}
}
