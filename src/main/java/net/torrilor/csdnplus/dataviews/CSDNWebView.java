/*
 * A WebView that wraps HTML fragments in asset templates, chosen by day or night mode and by
 * content kind, and lets page scripts open native screens. Every constructor runs init, which
 * turns on JavaScript and registers a JsObject under the name csdnwebview. loadDataWithWrap
 * substitutes the text into a template and loads it, and page scripts call onClickImg or
 * onClickCode to launch the image or code viewer.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.polites.android.lib.StandardImageProgrammaticWithOnClick;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CodeViewActivity;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class CSDNWebView extends WebView {
	
	public CSDNWebView(Context context) {
		super(context);
		init();
	}
	
	public CSDNWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CSDNWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		addJavascriptInterface(new JsObject(), "csdnwebview");
	}

	/**
	 * Reads a whole asset into a string and closes the stream even when reading throws.
	 */
	private String readAsset(String name) throws IOException {
		InputStream in = getContext().getAssets().open(name);
		try {
			return IOUtils.toString(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Flag 0 picks the article template and 1 the comment template; in night mode each also sets
	 * its own background. Any other flag, or a failed asset read, leaves html empty, so the text
	 * loads unwrapped. Every occurrence of the literal word replace in the template becomes the
	 * text.
	 */
	public void loadDataWithWrap(String text, int flag) {
		String html = "";
        try{
            if(!CSDNApp.isDayFlag){
                if(flag == 0){
                    setBackgroundColor(getContext().getResources().getColor(R.color.background_night_big));
                    html = readAsset("htmlwrap_night.html");
                }else if(flag == 1){
                    setBackgroundColor(getContext().getResources().getColor(R.color.background_night));
                    html = readAsset("htmlwrap_comment_night.html");

                }
            }else{
                if(flag == 0){
                    html = readAsset("htmlwrap.html");
                }else if(flag == 1){
                    html = readAsset("htmlwrap_comment.html");
                }
            }
        } catch(Exception e) {
        }
        // 用模板和内容数据结合为新内容
        if(!StringUtils.isEmpty(html)) {
        	text = html.replace("replace", text);
        }
        // 加载内容
        loadDataWithBaseURL("", text, "text/html", "utf-8", "");
	}

	/**
	 * Page script reaches these methods as csdnwebview.onClickImg(url) and
	 * csdnwebview.onClickCode(code).
	 */
	class JsObject {

		@JavascriptInterface
		public void onClickImg(String url) {
			// The image viewer receives the clicked URL under the extra key url.
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			bundle.putString("url", url);
			intent.putExtras(bundle);
			intent.setClass(getContext(),
                    StandardImageProgrammaticWithOnClick.class);
			getContext().startActivity(intent);

		}


		@JavascriptInterface
		public void onClickCode(String code) {
			Intent intent = new Intent(getContext(),
					CodeViewActivity.class);
			intent.putExtra("code", code);
			getContext().startActivity(intent);
		}


	}


}
