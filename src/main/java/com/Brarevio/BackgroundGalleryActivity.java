/*
 * Builds a grid of selectable background pictures from the app's bundled assets. loadPictures
 * decodes thirteen JPEGs into the shared pictures list. onCreate then hands that list to a
 * BitmapListAdapter and sends taps to BackgroundItemClickListener. Every lifecycle callback is
 * also forwarded to LifecycleDispatcher.
 */
package com.Brarevio;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;

import com.Brarevio.adapter.BitmapListAdapter;
import com.Brarevio.Util.NamedBitmap;
import com.Brarevio.Util.SystemUtils;
import com.sdk.lifecycle.LifecycleDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BackgroundGalleryActivity extends Activity {

	private GridView gridView;
	private BitmapListAdapter adapter;
	ArrayList<NamedBitmap> pictures = new ArrayList<NamedBitmap>();
	final String assetKey = "asset";
	

	/**
	 * Decodes backgrounds/pic1.jpg through pic13.jpg in order and appends each one to pictures,
	 * paired with its asset path. One IOException ends the whole loop, so the list keeps only the
	 * pictures decoded before it.
	 */
	public void loadPictures() {
		try {
			Log.d("MEM","ext gallery");
			for (int i=1; i<=13; i++){	
				String fName = "backgrounds/pic"+i+".jpg";
				InputStream ims = getAssets().open(fName);
				BitmapFactory.Options options = new BitmapFactory.Options();
				Log.d("SCR", "scrW"+SystemUtils.getScreenWidth());
				// smaller screens get a stronger downsampling
				if(SystemUtils.getScreenWidth()<=800) {
					// An inSampleSize of 4 shrinks each side to a quarter, so a 1600x1200 asset
					// decodes to 400x300. The value 2 below gives 800x600 for the same asset.
					options.inSampleSize = 4;
					Log.d("SCR", "inSZ = 4");
				}else {
					Log.d("SCR", "inSZ = 2");
					options.inSampleSize = 2;
				}
				// With inJustDecodeBounds false, decodeStream returns pixel data and not just the
				// image size.
				options.inJustDecodeBounds = false;
				Bitmap b = BitmapFactory.decodeStream(ims,null,options);
				ims.close();
				pictures.add(new NamedBitmap(b, fName));
			}	
		} 
				catch (IOException e1){
				e1.printStackTrace();	
		}	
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_background_gallery);

		// Must run before the adapter is built so the grid starts with every picture decoded here.
		loadPictures();
		gridView = (GridView) findViewById(R.id.background_grid);

		adapter = new BitmapListAdapter(this, pictures);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BackgroundItemClickListener(this));

		// Forwarded after setup, as in onStart and onResume. The pause, stop and destroy callbacks
		// forward before calling super.
		LifecycleDispatcher.getInstance(this).onCreate(this,savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		LifecycleDispatcher.getInstance(this).onDestroy(this);
		super.onDestroy();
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
