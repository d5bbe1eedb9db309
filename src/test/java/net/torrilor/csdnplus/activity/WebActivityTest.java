/*
 * Opens WebActivity with a bundle of url, title, desc and shareUrl, and checks that the web view
 * loads the url extra. pageBridge opens the screen on a page, calls the web view client's
 * onPageStarted as the view would, and returns the jsCallBackListener bridge registered on the
 * view. The binding test uses it twice. bindaccountfromorder from a page outside
 * ApiConfig.BASE_HOST must start nothing, while the same call from a page under it starts
 * LoginActivity. Each test closes its AppStart in finally; no server is started.
 */
package net.torrilor.csdnplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

/** The in-app browser page, opened as the lists' rows and the ad banner open it: with the page's address. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void thePageItIsOpenedWithIsTheOneItLoads() throws Exception {
        AppStart start = new AppStart();
        try {
            String page = ApiConfig.BASE_HOST + "/news/detail/42";
            Bundle bundle = new Bundle();
            bundle.putString("url", page);
            bundle.putString("title", "Kotlin notes");
            bundle.putString("desc", "coroutines");
            bundle.putString("shareUrl", "http://geek.torrilor.net/news/detail/42");
            WebActivity web = start.open(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtras(bundle));
            WebView view = web.findViewById(R.id.webview);
            // getLastLoadedUrl records the address given to loadUrl; nothing is fetched.
            assertEquals(page, shadowOf(view).getLastLoadedUrl());
        } finally {
            start.close();
        }
    }

    /** A page the screen is opened with, started as the web view starts it, and the bridge its script calls. */
    private static WebActivity.JsCallBackListener pageBridge(AppStart start, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("url", page);
        WebActivity web = start.open(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtras(bundle));
        WebView view = web.findViewById(R.id.webview);
        // onPageStarted is called by hand because the shadow web view loads nothing; the page
        // address passed here is what the binding test varies.
        shadowOf(view).getWebViewClient().onPageStarted(view, page, null);
        return (WebActivity.JsCallBackListener) shadowOf(view).getJavascriptInterface("jsCallBackListener");
    }

    @Test
    public void aForeignPageCannotStartTheAccountBindingTheAppsOwnPageStarts() throws Exception {
        AppStart start = new AppStart();
        try {
            pageBridge(start, "https://offers.example.org/order").bindaccountfromorder("20240001");
            // getNextStartedActivity removes the intent it returns. So null here means the foreign
            // page started nothing, and the next check sees only the second call's start.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            pageBridge(start, ApiConfig.BASE_HOST + "/order/20240001").bindaccountfromorder("20240001");
            assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            start.close();
        }
    }
}
