/*
 * Shows a grid of stencil images from the patterns asset folder and returns the tapped one to its
 * caller. The activity is its own item click listener and looks the path up through the same
 * AssetImageAdapter that fills the grid. Every lifecycle callback is also forwarded to
 * LifecycleDispatcher: after super on the way in, before super on the way out.
 */
package com.Brarevio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Brarevio.adapter.AssetImageAdapter;
import com.sdk.lifecycle.LifecycleDispatcher;

/**
 * Grid of the stencils under assets patterns/. The chosen one's path is returned under
 * "asset_pattern" with RESULT_OK, handled as request 2 in GraffitiActivity.
 */
public class PatternGalleryActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Kept as a field because onItemClick reads the chosen item's path from it; it is set in
	 * onCreate.
	 */
	private AssetImageAdapter patternAdapter;

	@Override
	public void onBackPressed() {
		LifecycleDispatcher.getInstance(this).onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LifecycleDispatcher.getInstance(this).onConfigurationChanged(this,newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the generic grid layout, which must contain a GridView with the id gridView.
		setContentView(R.layout.activity_grid);

		GridView gridView = (GridView) findViewById(R.id.gridView);
		patternAdapter = new AssetImageAdapter(this, "patterns");
		gridView.setAdapter(patternAdapter);
		gridView.setOnItemClickListener(this);

		LifecycleDispatcher.getInstance(this).onCreate(this,savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		LifecycleDispatcher.getInstance(this).onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Intent result = new Intent();
		// getItem is cast to String, so every item of the adapter has to be its asset path string.
		result.putExtra("asset_pattern", (String) patternAdapter.getItem(position));
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	protected void onPause() {
		LifecycleDispatcher.getInstance(this).onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LifecycleDispatcher.getInstance(this).onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleDispatcher.getInstance(this).onStart(this);
	}

	@Override
	protected void onStop() {
		LifecycleDispatcher.getInstance(this).onStop(this);
		super.onStop();
	}
}
