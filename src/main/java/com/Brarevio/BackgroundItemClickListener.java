/*
 * Grid item handler for BackgroundGalleryActivity, reading that activity's assetKey and pictures
 * fields, so both must be set before taps arrive.
 */
package com.Brarevio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped picture's asset path under "asset" and closes the background gallery.
 */
class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
	private final BackgroundGalleryActivity activity;

	BackgroundItemClickListener(BackgroundGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		// The tapped position indexes pictures directly, so the grid has to list items in the same
		// order as pictures.
		result.putExtra(activity.assetKey, activity.pictures.get(position).getName());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
