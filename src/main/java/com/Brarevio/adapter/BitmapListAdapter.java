/*
 * Shows a list of named bitmaps, one row per item, each inflated from the bitmaplistitem layout
 * with its icon set to the item's bitmap. The same list goes to the base adapter and is kept in
 * items for getView.
 */
package com.Brarevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.Brarevio.R;
import com.Brarevio.Util.NamedBitmap;

import java.util.ArrayList;
import java.util.List;

public class BitmapListAdapter extends ArrayAdapter<NamedBitmap>
{
	private Context context;
	private List<NamedBitmap> items;

	public BitmapListAdapter(Context context_p, ArrayList<NamedBitmap> objects_p)
	{
		super(context_p, R.layout.bitmaplistitem, objects_p);
		this.context = context_p;
		this.items = objects_p;
	}

	/**
	 * Inflates a fresh row on every call and does not reuse convertView. The context must be an
	 * Activity, or the cast throws.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Activity activity = (Activity) context;
		LayoutInflater inflater = activity.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.bitmaplistitem, parent, false);
		ImageView iconView = (ImageView) rowView.findViewById(R.id.icon);
		// Position indexes the list given to the constructor; the item's name is not shown.
		iconView.setImageBitmap(items.get(position).getBitmap());

		return rowView;
	}
}
