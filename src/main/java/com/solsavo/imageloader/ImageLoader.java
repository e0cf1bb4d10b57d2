package com.solsavo.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a web image in an ImageView. The image is downloaded once into the app's cache directory
 * and read from there afterwards; download and decoding run in the background.
 */
public class ImageLoader {

	private final File cacheDir;
	/**
	 * The URL each view was last asked to show, so a recycled list row does not get a late image
	 * meant for its previous position.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public void DisplayImage(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		new LoadImageTask(url, imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private Bitmap getBitmap(String url) {
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!f.exists()) {
			HttpURLConnection conn = null;
			InputStream is = null;
			OutputStream os = null;
			File tmp = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				is = conn.getInputStream();
				tmp = File.createTempFile("img", ".tmp", cacheDir);
				os = new FileOutputStream(tmp);
				byte[] buffer = new byte[1024];
				int count;
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
				}
				os.close();
				if (!tmp.renameTo(f)) {
					tmp.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Leave no partly written file behind in the cache directory.
				if (tmp != null)
					tmp.delete();
				return null;
			} finally {
				closeQuietly(os);
				closeQuietly(is);
				if (conn != null)
					conn.disconnect();
			}
		}
		return BitmapFactory.decodeFile(f.getAbsolutePath());
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
			// nothing more to do
		}
	}

	private class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
		private final String url;
		private final ImageView imageView;

		LoadImageTask(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return getBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && url.equals(imageViews.get(imageView))) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
