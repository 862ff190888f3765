/*
 * Colour button handler: each click sets green on the shared graffitiView, which spray dots and
 * new text stickers then use.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes green the spray colour.
 */
class ColorOptionListener2 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener2(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.GREEN);
	}
}
