package com.sytera.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 加载html中的图片
 */
public class HtmlImageLoader implements Html.ImageGetter {
	Context _context;
	View _container;

	public HtmlImageLoader(View targetView, Context context) {
		this._context = context;
		this._container = targetView;
	}

	/**
	 * Returns an empty placeholder at once and fills it when the download finishes, so text
	 * rendering does not wait on the network.
	 */
	@Override
	public Drawable getDrawable(String source) {
		LazyDrawable d = new LazyDrawable();

		new ImageFetchTask(d).execute(source);

		return d;
	}

	/**
	 * Background task that will fetch our remote image and apply it to
	 * our LazyDrawable. This runs on a background thread so that we don't
	 * block the main UI thread.
	 */
	public class ImageFetchTask extends AsyncTask<String, Void, Drawable> {
		LazyDrawable _target;

		public ImageFetchTask(LazyDrawable target) {
			this._target = target;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			return fetchDrawable(params[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			// On failure the placeholder keeps zero bounds and draws nothing.
			if (result != null) {
				_target.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
			}
			_target.drawable = result;

			// Redraws the container so the loaded image appears.
			_container.invalidate();
		}

		/**
		 * Grabs a drawable from a remote URI.
		 */
		public Drawable fetchDrawable(String urlString) {
			Drawable drawable;
			try {
				InputStream is = openStream(urlString);
				drawable = Drawable.createFromStream(is, "src");
				drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
			} catch (Exception ex) {
				drawable = null;
			}
			return drawable;
		}

		private InputStream openStream(String url) throws IOException {
			HttpGet request = new HttpGet(url);
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(request);
				return new BufferedHttpEntity(response.getEntity()).getContent();
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * An empty drawable stub that we return initially that will update
	 * once we've a chance to fetch it from a remote URI.
	 */
	public class LazyDrawable extends BitmapDrawable {
		/**
		 * Null until the image has loaded. Until then draw does nothing.
		 */
		protected Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
