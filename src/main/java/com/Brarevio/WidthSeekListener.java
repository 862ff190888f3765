/*
 * Every progress change, from the user or from code, goes straight into
 * GraffitiActivity.brushDensity, which setDrawParams later uses as the spacing between spray dots.
 */
package com.Brarevio;

import android.widget.SeekBar;

/**
 * Keeps the spray density chosen on its seek bar; SettingsConfirmListener applies it.
 */
class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final GraffitiActivity activity;

	WidthSeekListener(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.brushDensity = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
