/*
 * Defines only the two-argument constructor that layout inflation calls, passing context and XML
 * attributes straight to Gallery, so it behaves as a plain Gallery.
 */
package com.rd.jokepic2.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontal strip of saved certificates that layout local inflates.
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
