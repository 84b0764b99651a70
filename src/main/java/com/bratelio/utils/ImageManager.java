/*
 * Serves images by URL from an LRU memory cache. On a miss, getBitmap starts a download on a
 * three-thread pool and returns null at once. When the download finishes, the bitmap is cached and
 * the handler current at that moment gets MSG_IMAGE_LOADED, so the screen can call getBitmap again
 * and now hit the cache. A shared set of URLs in flight keeps one URL from being fetched twice at
 * once.
 */
package com.bratelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;

import com.bratelio.activity.BaseActivity;
import com.bratelio.util.ImageService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Images by URL: getBitmap answers from memory, or starts loading the image off the UI thread and
 * answers null; once loaded, MSG_IMAGE_LOADED with its ImageDesc goes to the handler set last, so
 * the screen can ask again. In no-picture mode nothing new is loaded.
 */
public class ImageManager {

	public static final int MODE_NORMAL = 0;
	public static final int MODE_NO_PIC = 1;

	/** Which image a view wants: an id, a type that tells the screen where it goes, and its URL. */
	public static class ImageDesc {
		public static final int STATE_NEW = 0;
		public static final int STATE_LOADING = 1;
		public static final int STATE_LOADED = 2;

		private final String id;
		private final int type;
		private final String url;
		/**
		 * This field is written by the download thread and read by the UI, so it is volatile.
		 */
		private volatile int state = STATE_NEW;

		public ImageDesc(String id, int type, String url) {
			this.id = id;
			this.type = type;
			this.url = url;
		}

		public String getId() {
			return id;
		}

		public int getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}

		public int getState() {
			return state;
		}

		public int getStatus() {
			return state;
		}
	}

	private static ImageManager instance;
	private final LruCache<String, Bitmap> cache;
	private final Set<String> loading = new HashSet<String>();
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private volatile Handler handler;
	private int imageMode = MODE_NORMAL;

	private ImageManager() {
		// The cache holds up to an eighth of the heap limit, counted in bytes through sizeOf. For
		// example, a 256 MB limit gives 32 MB of bitmaps.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * This creates the single instance lazily, like getInstance. Both methods are synchronized, so
	 * only one instance is ever made.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new ImageManager();
		}
	}

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setListener(Handler listener) {
		setHandler(listener);
	}

	public void setImageMode(int imageMode) {
		this.imageMode = imageMode;
	}

	public Bitmap getBitmap(final ImageDesc desc) {
		if (desc == null || StringUtils.isEmpty(desc.url)) {
			return null;
		}
		// A cache hit is answered even in no-picture mode, because the mode is checked only after
		// this.
		Bitmap bitmap = cache.get(desc.url);
		if (bitmap != null) {
			desc.state = ImageDesc.STATE_LOADED;
			return bitmap;
		}
		synchronized (loading) {
			// Returns null when no new loads are allowed, or when this URL is already loading. A
			// second caller then waits for the first load's message.
			if (imageMode == MODE_NO_PIC || !loading.add(desc.url)) {
				return null;
			}
		}
		desc.state = ImageDesc.STATE_LOADING;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = null;
				try {
					loaded = new ImageService().getBitmap(desc.url);
				} catch (Exception e) {
					AppGlobals.log("image " + desc.url + ": " + e);
				}
				// The URL leaves the loading set before the result is checked, so a failed URL can
				// be tried again on the next call.
				synchronized (loading) {
					loading.remove(desc.url);
				}
				if (loaded == null) {
					// A failed load resets the state and sends no message.
					desc.state = ImageDesc.STATE_NEW;
					return;
				}
				cache.put(desc.url, loaded);
				desc.state = ImageDesc.STATE_LOADED;
				// The handler is read once, so a concurrent setHandler cannot change it between
				// the null check and the send.
				Handler target = handler;
				if (target != null) {
					// The message's obj is an Object array holding the ImageDesc, and receivers
					// must unpack it.
					target.obtainMessage(BaseActivity.MSG_IMAGE_LOADED, new Object[] { desc }).sendToTarget();
				}
			}
		});
		return null;
	}
}
