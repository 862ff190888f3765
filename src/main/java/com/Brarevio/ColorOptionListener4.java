/*
 * Colour button handler: each click sets red, also the view's starting colour, on the shared
 * graffitiView for spray and text.
 */
package com.Brarevio;

import android.graphics.Color;
import android.view.View;

/**
 * Makes red the spray colour.
 */
class ColorOptionListener4 implements View.OnClickListener {
	private final GraffitiActivity activity;

	ColorOptionListener4(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.graffitiView.setColor(Color.RED);
	}
}
