/*
 * Shows the images of one asset folder in a grid and returns the tapped one to the caller. The
 * folder comes from the launching intent's GraffitiActivity.packFolderExtra, and setupGrid binds
 * an AssetImageAdapter for it. onItemClick sends the chosen path back under imagePathExtra with
 * RESULT_OK. GraffitiActivity handles that result as request code 0.
 */
package com.Brarevio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.Brarevio.adapter.AssetImageAdapter;
import com.sdk.lifecycle.LifecycleDispatcher;

public class GridActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * The result key is this package's name plus .imagePath.
	 */
	public static final String imagePathExtra = GridActivity.class.getPackage().getName()+".imagePath";
	
 private GridView gridView;
 private AssetImageAdapter folderAdapter;


 private void setupGrid(String folderPath) {
	 gridView = (GridView)findViewById(R.id.gridView);
	 folderAdapter = new AssetImageAdapter(this, folderPath);
	 gridView.setAdapter(folderAdapter);
	 gridView.setOnItemClickListener(this);
 }
	 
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
		
		// Both window calls come before setContentView, which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_grid);

		String packPath = getIntent().getExtras().getString(GraffitiActivity.packFolderExtra);
		// Without a folder, the activity shows a toast and closes at once, skipping setupGrid and
		// the dispatcher's onCreate.
		if (packPath == null){
			Toast.makeText(this,R.string.toast_no_pack, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setupGrid(packPath);
		
		LifecycleDispatcher.getInstance(this).onCreate(this,savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		LifecycleDispatcher.getInstance(this).onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		// The adapter's item is an asset path string.
		String selectedAsset = (String) folderAdapter.getItem(position);
	 	Intent result = new Intent(this, GraffitiActivity.class);
	 	Log.d("SCL", selectedAsset);
	 	// replaceAll treats Icon as a regular expression with no special characters, so every
	 	// occurrence is removed, case-sensitively: stickersIcon/star.png becomes
	 	// stickers/star.png.
	 	result.putExtra(imagePathExtra,selectedAsset.replaceAll("Icon", ""));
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
