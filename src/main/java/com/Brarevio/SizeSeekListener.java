/*
 * Seek bar handler that writes each progress value straight into GraffitiActivity.brushSize,
 * whether the user or code moved it; the view changes only on confirm.
 */
package com.Brarevio;

import android.widget.SeekBar;

/**
 * Keeps the brush size chosen on its seek bar; SettingsConfirmListener applies it.
 */
class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final GraffitiActivity activity;

	SizeSeekListener(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.brushSize = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
