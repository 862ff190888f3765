/*
 * Colour button handler: each click sets yellow on the shared graffitiView, which spray dots and
 * new text stickers then use.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes yellow the spray colour.
 */
class ColorOptionListener6 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener6(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.YELLOW);
	}
}
