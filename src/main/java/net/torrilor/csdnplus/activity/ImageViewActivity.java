/*
 * Full-screen viewer that opens the first URL from the "imageurls" string-array extra in a WebView
 * on a black background, with pinch zoom and the page scaled to fit the screen width. Only index 0
 * is loaded, and any further URLs are ignored.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.message.PushAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

public class ImageViewActivity extends Activity {
	
	private WebView webView;
	
	private String[] imageUrls;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view);

        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
		
		webView = (WebView)findViewById(R.id.wv_image);
		webView.setBackgroundColor(0xff000000);
		//WebView加载图片
		WebSettings webSettings = webView.getSettings();
		// Built-in zoom handles pinch gestures, and the next line hides the on-screen zoom
		// buttons.
		webSettings.setBuiltInZoomControls(true); // 可放大缩小
		webSettings.setDisplayZoomControls(false);
		//设置手动缩放
		webSettings.setSupportZoom(true);
		//设置内容自适应屏幕大小
		webSettings.setUseWideViewPort(true);
		//适应内容大小
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		imageUrls = getIntent().getStringArrayExtra("imageurls");
		// A missing or empty array loads nothing and leaves the black WebView blank.
		if (imageUrls!=null && imageUrls.length>0){
			webView.loadUrl(imageUrls[0]);
		}
	}

}
