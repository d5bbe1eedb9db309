/*
 * Binds the folio_activity layout: a FrameLayout root holding 33 required descendant views, each
 * exposed as a final typed field. Among them are a DrawerLayout, a NavigationView, a
 * DirectionalViewpager and many linear, relative and text views. The inflate overloads create the
 * tree and route it through bind, which is also the entry point when the views already exist. bind
 * resolves every id in one fixed sequence. It either returns a binding with all fields set or
 * throws NullPointerException naming the first id not found, so a caller never sees a partly
 * filled binding.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;
import com.gallelio.view.DirectionalViewpager;
import com.google.android.material.navigation.NavigationView;

import net.torrilor.roundview.RoundLinearLayout;

public final class FolioActivityBinding implements ViewBinding {
  /**
   * Layout root, stored from the constructor parameter rootView; bind fills it by casting the view
   * it was given to FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Field types are checked at the assignments in bind: findChildViewById returns a generic type,
   * so a view under drawer_layout that is not a DrawerLayout fails with ClassCastException there
   * rather than taking the missing-view path.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flCateContainer;

  /**
   * Typed as the app's DirectionalViewpager class, so the view found under folioPageViewPager must
   * be that class or a subclass of it.
   */
  @NonNull
  public final DirectionalViewpager folioPageViewPager;

  @NonNull
  public final ImageView imgJoin;

  @NonNull
  public final LinearLayout llAttemptProgress;

  @NonNull
  public final LinearLayout llBottomDefault;

  @NonNull
  public final LinearLayout llBuy;

  @NonNull
  public final LinearLayout llNoNet;

  /**
   * Typed as RoundLinearLayout, not LinearLayout, so a plain LinearLayout under ll_search_result
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout llSearchResult;

  @NonNull
  public final LinearLayout llSearchResultContent;

  @NonNull
  public final LinearLayout llSearchResultList;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final NavigationView nvCate;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlCate;

  @NonNull
  public final RelativeLayout rlNotes;

  @NonNull
  public final RelativeLayout rlSearchResultBar;

  @NonNull
  public final TextView tvAttemptProgress;

  @NonNull
  public final TextView tvBefore;

  @NonNull
  public final TextView tvBottomCate;

  @NonNull
  public final TextView tvBottomNotes;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCate;

  @NonNull
  public final TextView tvCate2;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSet;

  /**
   * The four fields from here on are plain View, so bind accepts any view class under their ids
   * and checks only that they exist.
   */
  @NonNull
  public final View viewBottomBlank;

  @NonNull
  public final View viewDrawerBlank;

  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final View viewStatusBar1;

  /**
   * Takes the root first and then the 33 children in the same order bind looks them up; arguments
   * are stored as given, with no runtime null checks behind the NonNull annotations.
   */
  public FolioActivityBinding(@NonNull FrameLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flCateContainer, @NonNull DirectionalViewpager folioPageViewPager,
      @NonNull ImageView imgJoin, @NonNull LinearLayout llAttemptProgress,
      @NonNull LinearLayout llBottomDefault, @NonNull LinearLayout llBuy,
      @NonNull LinearLayout llNoNet, @NonNull RoundLinearLayout llSearchResult,
      @NonNull LinearLayout llSearchResultContent, @NonNull LinearLayout llSearchResultList,
      @NonNull LinearLayout llTitle, @NonNull NavigationView nvCate, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlCate, @NonNull RelativeLayout rlNotes,
      @NonNull RelativeLayout rlSearchResultBar, @NonNull TextView tvAttemptProgress,
      @NonNull TextView tvBefore, @NonNull TextView tvBottomCate, @NonNull TextView tvBottomNotes,
      @NonNull TextView tvBuy, @NonNull TextView tvCate, @NonNull TextView tvCate2,
      @NonNull TextView tvCount, @NonNull TextView tvKeyword, @NonNull TextView tvLight,
      @NonNull TextView tvNext, @NonNull TextView tvSet, @NonNull View viewBottomBlank,
      @NonNull View viewDrawerBlank, @NonNull View viewStatusBar, @NonNull View viewStatusBar1) {
    // The parameter is named rootView but the field is root; getRoot returns this field.
    this.root = rootView;
    this.drawerLayout = drawerLayout;
    this.flCateContainer = flCateContainer;
    this.folioPageViewPager = folioPageViewPager;
    this.imgJoin = imgJoin;
    this.llAttemptProgress = llAttemptProgress;
    this.llBottomDefault = llBottomDefault;
    this.llBuy = llBuy;
    this.llNoNet = llNoNet;
    this.llSearchResult = llSearchResult;
    this.llSearchResultContent = llSearchResultContent;
    this.llSearchResultList = llSearchResultList;
    this.llTitle = llTitle;
    this.nvCate = nvCate;
    this.rlBack = rlBack;
    this.rlCate = rlCate;
    this.rlNotes = rlNotes;
    this.rlSearchResultBar = rlSearchResultBar;
    this.tvAttemptProgress = tvAttemptProgress;
    this.tvBefore = tvBefore;
    this.tvBottomCate = tvBottomCate;
    this.tvBottomNotes = tvBottomNotes;
    this.tvBuy = tvBuy;
    this.tvCate = tvCate;
    this.tvCate2 = tvCate2;
    this.tvCount = tvCount;
    this.tvKeyword = tvKeyword;
    this.tvLight = tvLight;
    this.tvNext = tvNext;
    this.tvSet = tvSet;
    this.viewBottomBlank = viewBottomBlank;
    this.viewDrawerBlank = viewDrawerBlank;
    this.viewStatusBar = viewStatusBar;
    this.viewStatusBar1 = viewStatusBar1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout so callers need no cast.
    return root;
  }

  @NonNull
  public static FolioActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself; parent, when given,
    // only supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.folio_activity, parent, false);
    // Attaching after inflation keeps the root as the binding's root; with attachToParent true and
    // a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is detected only once the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static FolioActivityBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, which keeps it definitely assigned after the labelled
    // block and makes it name the lookup that failed.
    int id;
    // Lookups run in one fixed sequence, alphabetical by id name; the first null breaks out, so if
    // tv_buy and tv_set were both missing, id ends as tv_buy and tv_set is never searched.
    missingId: {
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fl_cate_container;
      FrameLayout flCateContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCateContainer == null) {
        break missingId;
      }

      id = R.id.folioPageViewPager;
      DirectionalViewpager folioPageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (folioPageViewPager == null) {
        break missingId;
      }

      id = R.id.img_join;
      ImageView imgJoin = ViewBindings.findChildViewById(rootView, id);
      if (imgJoin == null) {
        break missingId;
      }

      id = R.id.ll_attempt_progress;
      LinearLayout llAttemptProgress = ViewBindings.findChildViewById(rootView, id);
      if (llAttemptProgress == null) {
        break missingId;
      }

      id = R.id.ll_bottom_default;
      LinearLayout llBottomDefault = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDefault == null) {
        break missingId;
      }

      id = R.id.ll_buy;
      LinearLayout llBuy = ViewBindings.findChildViewById(rootView, id);
      if (llBuy == null) {
        break missingId;
      }

      id = R.id.ll_no_net;
      LinearLayout llNoNet = ViewBindings.findChildViewById(rootView, id);
      if (llNoNet == null) {
        break missingId;
      }

      id = R.id.ll_search_result;
      RoundLinearLayout llSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResult == null) {
        break missingId;
      }

      id = R.id.ll_search_result_content;
      LinearLayout llSearchResultContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResultContent == null) {
        break missingId;
      }

      id = R.id.ll_search_result_list;
      LinearLayout llSearchResultList = ViewBindings.findChildViewById(rootView, id);
      if (llSearchResultList == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // NavigationView is looked up like the rest; only its presence somewhere under the root is
      // checked, not where it sits in the tree.
      id = R.id.nv_cate;
      NavigationView nvCate = ViewBindings.findChildViewById(rootView, id);
      if (nvCate == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_cate;
      RelativeLayout rlCate = ViewBindings.findChildViewById(rootView, id);
      if (rlCate == null) {
        break missingId;
      }

      id = R.id.rl_notes;
      RelativeLayout rlNotes = ViewBindings.findChildViewById(rootView, id);
      if (rlNotes == null) {
        break missingId;
      }

      id = R.id.rl_search_result_bar;
      RelativeLayout rlSearchResultBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchResultBar == null) {
        break missingId;
      }

      id = R.id.tv_attempt_progress;
      TextView tvAttemptProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptProgress == null) {
        break missingId;
      }

      id = R.id.tv_before;
      TextView tvBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      id = R.id.tv_bottom_cate;
      TextView tvBottomCate = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCate == null) {
        break missingId;
      }

      id = R.id.tv_bottom_notes;
      TextView tvBottomNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomNotes == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_cate;
      TextView tvCate = ViewBindings.findChildViewById(rootView, id);
      if (tvCate == null) {
        break missingId;
      }

      id = R.id.tv_cate2;
      TextView tvCate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCate2 == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.tv_light;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.view_bottom_blank;
      View viewBottomBlank = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBlank == null) {
        break missingId;
      }

      id = R.id.view_drawer_blank;
      View viewDrawerBlank = ViewBindings.findChildViewById(rootView, id);
      if (viewDrawerBlank == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Last required id; only after it is found can control reach the constructor call.
      id = R.id.view_status_bar1;
      View viewStatusBar1 = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar1 == null) {
        break missingId;
      }

      // Every local passed here is non-null, since each null case left the block earlier; argument
      // order must match the constructor's, because many share TextView or LinearLayout and a swap
      // would still compile.
      return new FolioActivityBinding((FrameLayout) rootView, drawerLayout, flCateContainer,
          folioPageViewPager, imgJoin, llAttemptProgress, llBottomDefault, llBuy, llNoNet,
          llSearchResult, llSearchResultContent, llSearchResultList, llTitle, nvCate, rlBack,
          rlCate, rlNotes, rlSearchResultBar, tvAttemptProgress, tvBefore, tvBottomCate,
          tvBottomNotes, tvBuy, tvCate, tvCate2, tvCount, tvKeyword, tvLight, tvNext, tvSet,
          viewBottomBlank, viewDrawerBlank, viewStatusBar, viewStatusBar1);
    }
    // Reached only through a break; getResourceName gives the full name, for example
    // package:id/tv_buy in the case above, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers get either a complete binding
    // or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
