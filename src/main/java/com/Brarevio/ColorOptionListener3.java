/*
 * Colour button handler: each click sets black on the shared graffitiView, which spray dots and
 * new text stickers then use.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes black the spray colour.
 */
class ColorOptionListener3 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener3(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.BLACK);
	}
}
