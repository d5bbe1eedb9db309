/*
 * Supplies images for Html.fromHtml: each image URL maps to a cache file, and a file already on
 * disk is decoded and scaled. A missing file is shown as a placeholder while Volley downloads it.
 * The static IMAGE_URLS set marks downloads in progress across all instances. On success the
 * listener gets the same TextView and HTML back so the caller can render again, and the next
 * getDrawable call then finds the file.
 */
package net.torrilor.csdnplus.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ByteArrayRequest;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

public class CSDNImageGetter implements Html.ImageGetter {
	/**
	 * Shared by every instance; a URL is added before its request is queued and removed by the
	 * success or failure path, so getDrawable never queues a second request for a URL still in
	 * this set.
	 */
	private static final Set<String> IMAGE_URLS = new HashSet<String>();
	private Drawable drawable = null;

	public interface Listener {
		public void setTextView(TextView textView, String html);
	}
	private TextView textView;
	private String html;
	private Listener listener;
	public CSDNImageGetter(TextView textView, String html, Listener listener) {
		this.textView = textView;
		this.html = html;
		this.listener = listener;
	}

	public Drawable getDrawable(String url) {
		try {
			// Encoding twice gives a flat file name: a "/" becomes "%2F" and then "%252F", so no
			// URL creates subdirectories under the cache folder.
			String enurl = URLEncoder.encode(URLEncoder.encode(url,"UTF-8"),"UTF-8");
			final String key = enurl;
			final FileHelper f = new FileHelper(textView.getContext(),key);
			// A file that exists while its URL is still in the set is not read; that case goes to
			// the placeholder branch and starts no new request.
			if (f.getFile().exists() && !IMAGE_URLS.contains(url)) {
				drawable = Drawable.createFromPath(f.getFile()
						.getAbsolutePath());
				int wi = drawable.getIntrinsicWidth();
				int he = drawable.getIntrinsicHeight();
				// Scales to twice the font-scaled size, but keeps the intrinsic size when that is
				// wider than the screen; e.g. 200 px with scaledDensity 2 gives 800, which on a
				// 720 px wide screen falls back to 200.
				wi = (int) (wi * CSDNApp.metrics.scaledDensity * 2);
				he = (int) (he * CSDNApp.metrics.scaledDensity * 2);
				if (wi > CSDNApp.metrics.widthPixels) {
					wi = drawable.getIntrinsicWidth();
					he = drawable.getIntrinsicHeight();
				}
				drawable.setBounds(0, 0, wi, he);
			} else {
				drawable = textView.getResources().getDrawable(R.drawable.contentdesloding);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				if (!IMAGE_URLS.contains(url)) {
					IMAGE_URLS.add(url);
					RequestQueue mQueue=CSDNApp.mQueue;
					try {
						mQueue.add(new ByteArrayRequest(url, new Response.Listener<byte[]>() {

							@Override
							public void onResponse(byte[] response) {
								try {
									f.write(response);
									IMAGE_URLS.remove(url);
									if (listener != null) {
										listener.setTextView(textView, html);
									}
								} catch (IOException e) {
									e.printStackTrace();
									IMAGE_URLS.remove(url);
								}
							}
						},new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								IMAGE_URLS.remove(url);

							}

						}));
					} catch (Exception e) {
						e.printStackTrace();
						IMAGE_URLS.remove(url);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			drawable = null;
		}
		return drawable;
	}
}
