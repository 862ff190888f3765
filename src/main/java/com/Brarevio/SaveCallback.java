/*
 * Passed to SystemUtils.scanFile after a save; until the scan completes, GraffitiActivity.imageUri
 * keeps whatever value it held before.
 */
package com.Brarevio;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Keeps the media store Uri of the saved picture once the scanner has taken it.
 */
class SaveCallback implements MediaScannerConnection.OnScanCompletedListener {
	private final GraffitiActivity activity;

	SaveCallback(GraffitiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		activity.imageUri = uri;
	}
}
