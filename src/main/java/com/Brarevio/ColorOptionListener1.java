/*
 * Colour button handler: each click sets blue on the activity's shared graffitiView, whose paint
 * colours later spray dots and text stickers.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes blue the spray colour.
 */
class ColorOptionListener1 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener1(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.BLUE);
	}
}
