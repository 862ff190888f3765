/*
 * Colour button handler: each click sets magenta on the shared graffitiView, which spray dots and
 * new text stickers then use.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes magenta the spray colour.
 */
class ColorOptionListener7 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener7(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.MAGENTA);
	}
}
