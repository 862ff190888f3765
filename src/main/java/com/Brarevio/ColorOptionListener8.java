/*
 * Colour button handler: each click sets cyan on the shared graffitiView, which spray dots and new
 * text stickers then use.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes cyan the spray colour.
 */
class ColorOptionListener8 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener8(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.CYAN);
	}
}
