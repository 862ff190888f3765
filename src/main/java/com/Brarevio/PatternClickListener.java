/*
 * Each pack button gets its own instance holding the pack name; a click builds a folder path under
 * imagesIcon and starts GridActivity for a result.
 */
package com.Brarevio;

import android.content.Intent;
import android.view.View;

/**
 * A sticker pack's button: opens GridActivity on the pack's thumbnails (request 0).
 */
class PatternClickListener implements View.OnClickListener {
	private final GraffitiActivity activity;
	private final String packName;

	PatternClickListener(GraffitiActivity activity, String packName) {
		this.activity = activity;
		this.packName = packName;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GridActivity.class);
		// The pack name is appended to a fixed prefix, so a pack "a" gives the folder
		// "imagesIcon/a".
		intent.putExtra(GraffitiActivity.packFolderExtra, "imagesIcon/" + packName);
		activity.startActivityForResult(intent, 0);
	}
}
