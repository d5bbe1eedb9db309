/*
 * A WebView subclass with only the code and XML constructors, each delegating unchanged to
 * WebView.
 */
package com.gallelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FolioWebView extends WebView {

    public FolioWebView(Context context) {
        super(context);
    }

    public FolioWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
