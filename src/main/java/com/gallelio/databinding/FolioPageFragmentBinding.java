/*
 * Binds the folio_page_fragment layout: a RelativeLayout root and eight required descendants.
 * Besides standard layouts and two text views, these include the app's FolioWebView, LoadingView,
 * VerticalSeekbar and WebViewPager classes. inflate creates the tree and passes it to bind. bind
 * resolves the ids in a fixed order, builds the binding once all are found and otherwise throws
 * NullPointerException naming the first missing id.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;
import com.gallelio.view.FolioWebView;
import com.gallelio.view.LoadingView;
import com.gallelio.view.VerticalSeekbar;
import com.gallelio.view.WebViewPager;

public final class FolioPageFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Typed as FolioWebView, so the view under this id must be that class or a subclass; a view of
   * another class fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final FolioWebView folioWebView;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final LoadingView loadingView;

  /**
   * minutesLeft and pagesLeft are both TextView; their order in the constructor and in bind's call
   * must stay paired, since swapping them would still compile.
   */
  @NonNull
  public final TextView minutesLeft;

  @NonNull
  public final TextView pagesLeft;

  @NonNull
  public final VerticalSeekbar scrollSeekbar;

  @NonNull
  public final FrameLayout webViewLayout;

  @NonNull
  public final WebViewPager webViewPager;

  public FolioPageFragmentBinding(@NonNull RelativeLayout root, @NonNull FolioWebView folioWebView,
      @NonNull LinearLayout indicatorLayout, @NonNull LoadingView loadingView,
      @NonNull TextView minutesLeft, @NonNull TextView pagesLeft,
      @NonNull VerticalSeekbar scrollSeekbar, @NonNull FrameLayout webViewLayout,
      @NonNull WebViewPager webViewPager) {
    this.root = root;
    this.folioWebView = folioWebView;
    this.indicatorLayout = indicatorLayout;
    this.loadingView = loadingView;
    this.minutesLeft = minutesLeft;
    this.pagesLeft = pagesLeft;
    this.scrollSeekbar = scrollSeekbar;
    this.webViewLayout = webViewLayout;
    this.webViewPager = webViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FolioPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolioPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root is returned; parent, if non-null, only
    // provides LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.folio_page_fragment, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolioPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report which view was absent;
    // for example, if indicatorLayout is missing the search never reaches loadingView and id names
    // indicatorLayout.
    missingId: {
      id = R.id.folioWebView;
      FolioWebView folioWebView = ViewBindings.findChildViewById(rootView, id);
      if (folioWebView == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.minutesLeft;
      TextView minutesLeft = ViewBindings.findChildViewById(rootView, id);
      if (minutesLeft == null) {
        break missingId;
      }

      id = R.id.pagesLeft;
      TextView pagesLeft = ViewBindings.findChildViewById(rootView, id);
      if (pagesLeft == null) {
        break missingId;
      }

      id = R.id.scrollSeekbar;
      VerticalSeekbar scrollSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (scrollSeekbar == null) {
        break missingId;
      }

      id = R.id.webViewLayout;
      FrameLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      id = R.id.webViewPager;
      WebViewPager webViewPager = ViewBindings.findChildViewById(rootView, id);
      if (webViewPager == null) {
        break missingId;
      }

      // All eight locals are non-null here; the root cast needs rootView to be a RelativeLayout,
      // otherwise ClassCastException follows even though all children were found.
      return new FolioPageFragmentBinding((RelativeLayout) rootView, folioWebView, indicatorLayout,
          loadingView, minutesLeft, pagesLeft, scrollSeekbar, webViewLayout, webViewPager);
    }
    // Only reached through a break; converts the failing id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
