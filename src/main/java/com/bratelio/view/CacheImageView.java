package com.bratelio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratelio.utils.ImageManager.ImageDesc;

/**
 * An ImageView that shows an image from ImageManager and keeps its ImageDesc as its tag.
 */
public class CacheImageView extends ImageView {

	public CacheImageView(Context context) {
		super(context);
	}

	public CacheImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CacheImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImage(Bitmap bitmap, ImageDesc desc) {
		setTag(desc);
		setImageBitmap(bitmap);
	}

	public void setCachedImage(Bitmap bitmap, ImageDesc desc) {
		setImage(bitmap, desc);
	}

	public void setAvatarBitmap(Bitmap bitmap, ImageDesc desc) {
		setImage(bitmap, desc);
	}

	/** A colour laid over the image, e.g. grey for a logged-out avatar. */
	public void setMaskingColor(int color) {
		setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
}
