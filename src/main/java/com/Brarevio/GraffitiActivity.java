/*
 * Runs the drawing screen: it wires toolbar buttons to a GraffitiView and applies what picker
 * screens return. Pickers for gallery photos, patterns and backgrounds are started here with
 * request codes 1 to 3. onActivityResult routes results for codes 0 to 3 to the matching
 * GraffitiView setter. A ViewFlipper holds the toolbar states, and onClick, toggleEraser and
 * onBackPressed move it between children 0, 1 and 2. Brush size and density live in fields that
 * seed both the view and the settings dialog.
 */
package com.Brarevio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.Brarevio.Util.GraffitiView;
import com.Brarevio.Util.SystemUtils;
import com.sdk.lifecycle.LifecycleDispatcher;

import java.io.File;
import java.io.IOException;

public class GraffitiActivity extends Activity implements View.OnClickListener{
	private static final String logTag = GraffitiActivity.class
			.getSimpleName();
	GraffitiView graffitiView;
	/**
	 * Extra key under which GridActivity reads the asset folder to show, built from this class's
	 * full name.
	 */
	static final String packFolderExtra = GraffitiActivity.class
			.getName() + ".packFolderKey";
	private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private ImageButton toolsButton;
	private ImageButton galleryButton;
	private ImageButton patternButton;
	private ImageButton extraButton;
	private ImageButton settingsButton;
	private ImageButton textButton;
	private ImageButton saveButton;
	private ImageButton shareButton;
	private ImageButton undoButton;
	private ImageButton clearButton;
	private ImageButton eraserButton;
	protected String pathName;
	private SharedPreferences preferences;
	private final String savedNumberKey = "saved_number";
	private ViewFlipper viewFlipper;
	/**
	 * Initial brush values: onCreate passes them to graffitiView.setDrawParams, and they are the
	 * starting positions of the settings seek bars.
	 */
	int brushSize = 40;
	int brushDensity = 4;
	private int savedNumber = 0;
	private Context appContext;
	private String lastImagePath ="";
	private String selectedAsset;
	/**
	 * Extra keys: assetKey carries a background asset name in both the launching intent and
	 * background results, and patternKey carries a pattern name in pattern results.
	 */
	private final String assetKey = "asset";
	private final String patternKey = "asset_pattern";
	Uri imageUri = null;


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void addIconButtons(){

		LinearLayout iconButtonsLayout = (LinearLayout) findViewById(R.id.icon_buttons_layout);
		Resources res = getResources();

		try{
			String[] list = getAssets().list("imagesIcon");
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.pattern_button_size), (int)getResources().getDimension(R.dimen.pattern_button_size));

			for (int i = 0; i < list.length; i++){

				StateListDrawable myStateListDrawable = new StateListDrawable();
				String patternName = list[i];
				// getIdentifier returns 0 when no drawable named after the entry plus _press
				// exists; the button is then built without a pressed look.
				int id = res.getIdentifier(patternName+"_press", "drawable", getPackageName());
				if(id!=0){
					Drawable pressedDrawable = res.getDrawable(id);
					myStateListDrawable.addState(new int[]{android.R.attr.state_pressed},pressedDrawable);
				}
				else{
					Log.d(logTag, patternName+"_press"+" drawable not found");
				}
				// The pressed state is added before the wild card because StateListDrawable uses
				// the first state that matches, and WILD_CARD matches every state.
				id = res.getIdentifier(patternName, "drawable", getPackageName());
				if(id!=0){
					Drawable normalDrawable = res.getDrawable(id);
					myStateListDrawable.addState(StateSet.WILD_CARD, normalDrawable); //nothing is pressed
	
					// A button is created only when the plain drawable exists; entries without it
					// are logged and skipped.
					Button btn = new Button (this);
					// setBackground exists from API 16; older versions fall back to the deprecated
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						btn.setBackground(myStateListDrawable);
					else
						btn.setBackgroundDrawable(myStateListDrawable);
					btn.setOnClickListener(new PatternClickListener (this, patternName));
					iconButtonsLayout.addView(btn,buttonParams);
				}
				else{
					Log.d(logTag, patternName+" drawable not found");
				}
			}
		}catch (IOException e1){
			e1.printStackTrace();
		}
	}

	 /**
	  * Asks the system to pick an image from external storage. The result arrives in
	  * onActivityResult under request code 1, where the URI is turned into a file path.
	  */
	 final void openExternalGallery(){
		 Log.d("URI","external gallery!");
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
	}
	 
	 /**
	  * Opens BackgroundGalleryActivity with request code 3; its result carries the chosen asset
	  * name under assetKey.
	  */
	 final void openBackgroundGallery(){
			Intent intent = new Intent(this, BackgroundGalleryActivity.class);
           startActivityForResult(intent, 3);
	}

	private void showGalleryDialog(){
		
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Gallery");
		
		// Window features must be requested before setContentView, as here. The transparent window
		// background leaves only the inflated layout visible.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_gallery_layout,(ViewGroup) findViewById(R.id.gallery_dialog_layout));
		dialog.setContentView(layout);
		
		ImageButton extG = (ImageButton) layout.findViewById(R.id.external_gallery_button);
		ImageButton bckG = (ImageButton) layout.findViewById(R.id.background_gallery_button);
			
		// Each listener receives the dialog along with the activity.
		extG.setOnClickListener(new ExternalGalleryListener(this, dialog));
		bckG.setOnClickListener(new BackgroundGalleryListener(this, dialog));
		
		dialog.show();
	}

	private void shareImage() {
		Intent share = new Intent(Intent.ACTION_SEND);
    	share.setType("image/*");
    	 // Gets a file path from graffitiView.saveToDirectory for the app folder, then shares a
    	 // file URI for it through the system chooser.
    	 String savedpath = graffitiView.saveToDirectory(getString(R.string.appFolder));
    	 share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedpath)));
    	 startActivity(Intent.createChooser(share, "Share image"));
	}

	private void saveImage() {
		try {
		    // Any exception thrown while saving lands in the catch below and shows the save-error
		    // toast.
		    String path = graffitiView.saveToDirectory(getString(R.string.appFolder));
		    File newFile = new File(path);
		    if (path != null){
	    		// The new file is passed to SystemUtils.scanFile together with a SaveCallback
	    		// bound to this activity.
	    		SystemUtils.scanFile(this, newFile, new SaveCallback(this));
		    	// The toast names the file as parent folder plus name: a path ending in
		    	// pics/img1.jpg shows pics/img1.jpg.
		    	String fileName = newFile.getParentFile().getName() + File.separator + newFile.getName();
		    	Toast.makeText(this, getString(R.string.toast_image_saved, fileName), Toast.LENGTH_SHORT).show();
	    	}
		} catch (Exception e) {
			Toast.makeText(this, R.string.toast_save_error, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Reads the int stored under saved_number in this activity's private preferences, or 0 when
	 * absent.
	 */
	private void loadSavedNumber() {
		preferences = getPreferences(Context.MODE_PRIVATE);
		savedNumber = preferences.getInt(savedNumberKey, 0);
	}

	/**
	 * Request code 2; the chosen pattern comes back under patternKey.
	 */
	private void openPatternGallery() {
		Intent i = new Intent(this, PatternGalleryActivity.class);
		startActivityForResult(i, 2);
	}

	/**
	 * Switching eraser mode on hides the clear button and shows child 2; switching it off restores
	 * the button and child 0. onBackPressed and the undo button call this only while eraser mode
	 * is on, so they use it just to leave that mode.
	 */
	private void toggleEraser(){
		if(graffitiView.getEraserModeStatus()) {
			graffitiView.setEraserMode(false);
			clearButton.setVisibility(View.VISIBLE);
			viewFlipper.setDisplayedChild(0);
		}	
		else {
			graffitiView.setEraserMode(true);
			clearButton.setVisibility(View.GONE);
			viewFlipper.setDisplayedChild(2);
		}	
	}
	
	/**
	 * Called from onCreate after the default background is loaded, so an asset named under
	 * assetKey in the launching intent replaces it. Without that extra, the default stays.
	 * Exceptions are printed and otherwise ignored.
	 */
	public void readAssetFromIntent(){
		  
		Intent intent = getIntent();
		selectedAsset ="";
		Log.v("MEM","ext gall");

		try{	
				selectedAsset = intent.getStringExtra(assetKey);
			if(selectedAsset !=null)	
				graffitiView.setBackgroundImageAssets(selectedAsset);
		}catch (Exception EX) { 
			EX.printStackTrace();
		}	
	  }

	public void showTextDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_box_layout,(ViewGroup) findViewById(R.id.tag_dialog_layout));
		dialog.setContentView(layout);

		TextView dialogText = (TextView) layout.findViewById(R.id.dialog_text);
		// The entered text goes to TextConfirmListener together with the dialog;
		// DialogCancelListener handles the cancel button.
		EditText et = (EditText) layout.findViewById(R.id.dialog_data);
		Button insert = (Button) layout.findViewById(R.id.dialog_insert);
		Button cancel = (Button) layout.findViewById(R.id.dialog_cancel);

		insert.setOnClickListener(new TextConfirmListener(this, et, dialog));

		cancel.setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();
	}
	
	
	
	public void showSettingsDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.brush_settings_menu,(ViewGroup) findViewById(R.id.tag_dialog_layout));
		dialog.setContentView(layout);
		
		Button confirm = (Button) layout.findViewById(R.id.dialog_insert);
		Button cancel = (Button) layout.findViewById(R.id.dialog_cancel);
		SeekBar sizeSeek = (SeekBar) layout.findViewById(R.id.brush_size);
		// The size bar runs 0 to 100 and the width bar runs 0 to 10, each starting at the current
		// brushSize and brushDensity.
		sizeSeek.setMax(100);
		sizeSeek.setProgress(brushSize);
		SeekBar widthSeek = (SeekBar) layout.findViewById(R.id.brush_width);
		widthSeek.setMax(10);
		widthSeek.setProgress(brushDensity);
		confirm.setOnClickListener(new SettingsConfirmListener(this,dialog));

		cancel.setOnClickListener(new SettingsCancelListener(this,dialog));
		
		// Seek-bar changes go to listeners bound to this activity, separate from the confirm and
		// cancel buttons.
		sizeSeek.setOnSeekBarChangeListener(new SizeSeekListener(this));	
		widthSeek.setOnSeekBarChangeListener(new WidthSeekListener(this));	
		
		ImageButton col1 = (ImageButton) layout.findViewById(R.id.color_blue);
		ImageButton col2 = (ImageButton) layout.findViewById(R.id.color_green);
		ImageButton col3 = (ImageButton) layout.findViewById(R.id.color_black);
		ImageButton col4 = (ImageButton) layout.findViewById(R.id.color_red);
		ImageButton col5 = (ImageButton) layout.findViewById(R.id.color_white);
		ImageButton col6 = (ImageButton) layout.findViewById(R.id.color_yellow);
		ImageButton col7 = (ImageButton) layout.findViewById(R.id.color_magenta);
		ImageButton col8 = (ImageButton) layout.findViewById(R.id.color_cyan);
		
		// Each of the eight colour buttons has its own listener class bound to this activity.
		col1.setOnClickListener(new ColorOptionListener1(this));
		col2.setOnClickListener(new ColorOptionListener2(this));
		col3.setOnClickListener(new ColorOptionListener3(this));
		col4.setOnClickListener(new ColorOptionListener4(this));
		col5.setOnClickListener(new ColorOptionListener5(this));
		col6.setOnClickListener(new ColorOptionListener6(this));
		col7.setOnClickListener(new ColorOptionListener7(this));
		col8.setOnClickListener(new ColorOptionListener8(this));

		dialog.show();
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		Log.d("URI","reqCode:"+reqCode+" resCode:"+resultCode);
		// Cancelled picks change nothing.
		if (resultCode == RESULT_OK) {
			switch (reqCode) {
			case 0: // from grid
				// Shows child 2, the same child that eraser mode uses, before placing the sticker
				// whose asset path GridActivity returned.
				viewFlipper.setDisplayedChild(2);
				String assetFileName = data.getStringExtra(GridActivity.imagePathExtra);
				graffitiView.setStickerFromAssets(assetFileName);
					break;
			case 1: // from external gallery
					Uri galleryUri = data.getData();
					// The content URI is converted to a file path, kept in lastImagePath, and
					// loaded as the background.
					lastImagePath = SystemUtils.getPathFromUri(getContentResolver(), galleryUri);
					graffitiView.setBackgroundImageGallery(lastImagePath);
					break;
			case 2: // from pattern gallery
					String patternName = data.getStringExtra(patternKey);
					// An empty name leaves the current pattern in place. Otherwise the named
					// pattern is loaded and setWithoutPattern(false) turns pattern drawing back
					// on.
					if(!patternName.equals("")){
						Log.d("URI"," pattern selected");
						graffitiView.setNewPattern(patternName);
						graffitiView.setWithoutPattern(false);
					}
					break;
			case 3: // from background gallery
					String assetName = data.getStringExtra(assetKey);
					Log.d("URI"," background selected");
					graffitiView.setBackgroundImageAssets(assetName);
					break;
			default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The dispatcher is told of every press, even when the press only changes the toolbar.
		LifecycleDispatcher.getInstance(this).onBackPressed(this); 
		// Back first steps down the toolbar: children 1 and 2 return to child 0, and child 2 also
		// leaves eraser mode. The activity closes only from child 0 or an unexpected index.
		switch (viewFlipper.getDisplayedChild()){
			case 0:
				super.onBackPressed();
				break;
			case 1:
				viewFlipper.setDisplayedChild(0);
				break;
			case 2:
				viewFlipper.setDisplayedChild(0);
				if(graffitiView.getEraserModeStatus())
					toggleEraser();
				break;	
		default:
				super.onBackPressed();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.pattern_gallery_button:
			openPatternGallery();
			break;
		case R.id.brush_settings_button:
			showSettingsDialog();
			break;
		case R.id.eraser_button:
			toggleEraser();
			break;
		case R.id.tools_gallery_button:
			viewFlipper.setDisplayedChild(1);
			break;
		case R.id.toolbox_gallery_button:
			showGalleryDialog();
			break;
		case R.id.save_button:
			saveImage();
			break;
		case R.id.text_button:
			showTextDialog();
			break;
		case R.id.share_button:
			shareImage();
			break;
		case R.id.undo_button:
			// In eraser mode, undo only leaves that mode. Otherwise it commits the current sticker
			// and returns to child 0.
			if(graffitiView.getEraserModeStatus())
				toggleEraser();
			else{
				graffitiView.commitSticker();
				viewFlipper.setDisplayedChild(0);
			}
			break;
		case R.id.clear_button:
		 	// Clear drops the pending sticker and returns to child 1, not child 0.
		 	graffitiView.cancelSticker();
		 	viewFlipper.setDisplayedChild(1);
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
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graffiti);
		appContext = this;
		loadSavedNumber();

		LinearLayout linlayout = (LinearLayout) findViewById(R.id.linLlay);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int mWidth = metrics.widthPixels;
		// The toolbar height is 50/320 of the screen height, multiplied first to keep integer
		// precision: 1280 px gives 64000/320 = 200 px. The same value goes to
		// graffitiView.setScreenHeight below.
		int myHeight = (50*metrics.heightPixels)/320;
		linlayout.setLayoutParams(new LinearLayout.LayoutParams(mWidth,myHeight));

		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));

		patternButton = (ImageButton) findViewById(R.id.pattern_gallery_button);
		patternButton.setOnClickListener(this);
		extraButton = (ImageButton) findViewById(R.id.extra_button);
		extraButton.setOnClickListener(this);
		settingsButton = (ImageButton) findViewById(R.id.brush_settings_button);
		settingsButton.setOnClickListener(this);
		eraserButton = (ImageButton) findViewById(R.id.eraser_button);
		eraserButton.setOnClickListener(this);
		galleryButton = (ImageButton) findViewById(R.id.toolbox_gallery_button);
		galleryButton.setOnClickListener(this);
		toolsButton = (ImageButton) findViewById(R.id.tools_gallery_button);
		toolsButton.setOnClickListener(this);
		textButton = (ImageButton) findViewById(R.id.text_button);
		textButton.setOnClickListener(this);
		saveButton = (ImageButton) findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		undoButton = (ImageButton) findViewById(R.id.undo_button);
		undoButton.setOnClickListener(this);
		clearButton = (ImageButton) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);

		graffitiView = (GraffitiView) findViewById(R.id.graffiti_view);
		graffitiView.loadDefaultBackground();
		graffitiView.setScreenHeight(myHeight);
		// The argument order is density and then size, which is 4 and 40 with the initial fields.
		graffitiView.setDrawParams(brushDensity,brushSize);
		
		this.readAssetFromIntent();
		
		addIconButtons();
		// Forwarded last, after every view is set up. Pause, stop and destroy forward before
		// calling super.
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
	public void onResume() {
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
