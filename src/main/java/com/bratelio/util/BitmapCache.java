package com.bratelio.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Images already fetched, by URL; the memory of an image may be taken back when it runs short.
 */
public class BitmapCache {

	private static final BitmapCache instance = new BitmapCache();
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public static BitmapCache getInstance() {
		return instance;
	}

	public synchronized void addCacheBitmap(Bitmap bitmap, String url) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public synchronized Bitmap getBitmap(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}
}
