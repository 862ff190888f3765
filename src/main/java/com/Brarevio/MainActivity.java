/*
 * Start screen: it loads fonts, records the context in SystemUtils, sizes the bottom bar, and
 * opens GraffitiActivity from an animated start button. The button's background is a frame
 * animation that stays stopped until a tap and is stopped again on every resume. savedImagePath is
 * carried across recreation through the instance-state bundle.
 */
package com.Brarevio;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Brarevio.Util.FontManager;
import com.Brarevio.Util.SystemUtils;
import com.sdk.lifecycle.LifecycleDispatcher;

public class MainActivity extends Activity implements View.OnClickListener {

	private ImageButton startButton;
	private AnimationDrawable animation;
	/**
	 * Bundle key for savedImagePath: this package's name plus .imagePath.
	 */
	static final String imagePathKey = MainActivity.class.getPackage().getName()+".imagePath";
	private String savedImagePath = null;
	
    
	@Override
	public void onBackPressed() {
		LifecycleDispatcher.getInstance(this).onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_button:
			// The animation starts just as the editor opens; onResume stops it when the user comes
			// back.
			animation.start();	
			Intent intent = new Intent (MainActivity.this, GraffitiActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LifecycleDispatcher.getInstance(this).onConfigurationChanged(this,newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		FontManager.loadFonts(this);
		
		startButton = (ImageButton) findViewById(R.id.start_button);
		startButton.setOnClickListener(this);
		startButton.setBackgroundResource(R.drawable.animation_icon_2);
		// The cast holds only while animation_icon_2 resolves to an AnimationDrawable. Stopping it
		// keeps the button still until a tap.
		animation = (AnimationDrawable)startButton.getBackground();
		animation.stop();

		SystemUtils.setAppContext(this);
		
		LinearLayout linlayout = (LinearLayout) findViewById(R.id.linLlay);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int mWidth = metrics.widthPixels;
		// The bar is a fifth of the screen height: 1280 px gives 64000/250 = 256 px. It is pinned
		// to the bottom of its RelativeLayout parent.
		int myHeight = (50*metrics.heightPixels)/250;
		Log.d("SCREEN","mH: "+metrics.heightPixels +" mW: "+metrics.widthPixels);
		RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(mWidth,myHeight);
		rLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		linlayout.setLayoutParams(rLp);
		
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
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The system calls this only when a saved bundle exists, so a fresh start keeps the
		// field's null default.
		savedImagePath = savedInstanceState.getString(imagePathKey);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		animation.stop();
		LifecycleDispatcher.getInstance(this).onResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A null path is stored as null and read back the same way.
		outState.putString(imagePathKey, savedImagePath);
		super.onSaveInstanceState(outState);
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
