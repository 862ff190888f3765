/*
 * Colour button handler: each click sets white on the shared graffitiView, which spray dots and
 * new text stickers then use.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes white the spray colour.
 */
class ColorOptionListener5 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener5(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.WHITE);
	}
}
