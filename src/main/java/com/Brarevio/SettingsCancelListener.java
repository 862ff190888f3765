/*
 * Adds no behaviour: brushSize and brushDensity keep the slider values, but graffitiView only
 * changes through SettingsConfirmListener.
 */
package com.Brarevio;

import android.app.Activity;
import android.app.Dialog;

/**
 * Closes the brush settings dialog without applying the chosen size and density.
 */
class SettingsCancelListener extends DialogCancelListener {
	SettingsCancelListener(Activity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
