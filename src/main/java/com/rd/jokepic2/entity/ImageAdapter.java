/*
 * Feeds a Gallery with ImageViews built from a list of Bitmaps that it holds by reference. load
 * fixes one shared cell size from the largest width and height, and getView applies that size to
 * every new or reused view. Call load after the list is filled, or cells stay WRAP_CONTENT.
 */
package com.rd.jokepic2.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the thumbnails of a list it does not copy, so a rescan of that list followed by
 * notifyDataSetChanged shows what is on disk.
 */
public class ImageAdapter extends BaseAdapter {

	private final Context context;

	/**
	 * Raw list; load and getView cast each element to Bitmap, so any other element throws
	 * ClassCastException.
	 */
	private final List thumbnails;

	/**
	 * WRAP_CONTENT is negative, so the first Math.max in load replaces it with a real width, since
	 * widths are never below 0.
	 */
	private int cellWidth = Gallery.LayoutParams.WRAP_CONTENT;

	private int cellHeight = Gallery.LayoutParams.WRAP_CONTENT;

	public ImageAdapter(Context context, List thumbnails) {
		this.context = context;
		this.thumbnails = thumbnails;
	}

	/**
	 * Sizes every cell to the largest thumbnail, so images of other sizes line up.
	 */
	public void load() {
		// Sizes only grow. Thumbnails of 250x188 and 462x122 give 462x188, and calling load again
		// after the largest is removed keeps the old size.
		for (Object each : thumbnails) {
			Bitmap bitmap = (Bitmap) each;
			cellWidth = Math.max(cellWidth, bitmap.getWidth());
			cellHeight = Math.max(cellHeight, bitmap.getHeight());
		}
	}

	@Override
	public int getCount() {
		return thumbnails.size();
	}

	@Override
	public Object getItem(int position) {
		return thumbnails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view only when it is an ImageView, otherwise it makes a new one.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		imageView.setImageBitmap((Bitmap) thumbnails.get(position));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(cellWidth, cellHeight));
		return imageView;
	}
}
