// Stand-in for xUtils' BitmapUtils (the library isn't served here): only the members the app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a picture from a URL or a file path in an ImageView: the loading image first, then the
 * picture loaded off the main thread, or the failed image when loading fails.
 */
public class BitmapUtils {

	private static final int TIMEOUT = 5000;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private int mLoadingImage;
	private int mLoadFailedImage;

	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		mLoadFailedImage = resId;
	}

	public void display(final ImageView view, final String uri) {
		view.setImageResource(mLoadingImage);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else {
							view.setImageResource(mLoadFailedImage);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Returns null when the picture can't be read (a null uri included).
	 */
	private static Bitmap load(String uri) {
		try {
			if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
				return BitmapFactory.decodeFile(uri);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			try {
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
