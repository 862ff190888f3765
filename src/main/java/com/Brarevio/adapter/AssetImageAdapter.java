/*
 * Lists the files of one asset folder once and shows each file as an image row. The constructor
 * reads the list and sizes the rows. getView then builds or reuses an ImageView and decodes the
 * file at pathAt for that row on every call.
 */
package com.Brarevio.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Brarevio.Util.AssetBitmapLoader;

import java.io.File;
import java.io.IOException;

public class AssetImageAdapter extends BaseAdapter
{
	private final Context context;
	private final AssetManager assets;
	private String[] fileNames;
	private final int thumbSize;
	private AbsListView.LayoutParams layoutParams;
	private final String folder;

	public AssetImageAdapter(Context context, String folder)
	{
		super();
		this.context = context;
		final float dpWidth = this.context.getResources().getDisplayMetrics().density;
		// Converts 100 dp to pixels, e.g. 200 at density 2.0; the value is used both as the row
		// height and as the requested decode size.
		thumbSize = (int) (100 * dpWidth);
		this.folder = folder;
		layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, thumbSize);
		assets = this.context.getAssets();
		try
		{
			// On IOException fileNames stays null, and getCount then reports 0 rows.
			fileNames = assets.list(folder);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the asset path that getItem returns and getView decodes.
	 */
	private String pathAt(int position)
	{ return folder + File.separator + fileNames[position]; }

	@Override
	public int getCount()
	{ return fileNames == null ? 0 : fileNames.length; }

	@Override
	public Object getItem(int position)
	{ return pathAt(position); }

	@Override
	public long getItemId(int position)
	{ return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView imageView;
		if (convertView == null)
		{
			imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
		}
		else
		{
			// Recycled views already carry the row layout params, so only the image is replaced.
			imageView = (ImageView) convertView;
		}

		final String path = pathAt(position);
		final Bitmap bitmap = AssetBitmapLoader.decodeAssetBitmap(assets, path, thumbSize, thumbSize);
		imageView.setImageBitmap(bitmap);
		return imageView;
	}
}
