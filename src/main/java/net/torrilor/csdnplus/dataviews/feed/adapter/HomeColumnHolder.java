/*
 * Holds the views of a column card and fills them from a ColumnHomeBean. It finds all views in
 * initViews and, on API 28 and later, sets weight 600 on the title, price and read labels.
 * bindData stores the bean and position, then fills images, texts and price labels. Both the
 * avatar and the name open the author's page through the stored bean. They do nothing when no bean
 * is bound or the username is empty.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.csdnplus.dataviews.LineTextView;
import net.torrilor.roundview.CircleImageView;

import unnamed.DeepLinkRouter;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;

public class HomeColumnHolder extends RecyclerView.ViewHolder {

  /**
   * Kept so the avatar and name listeners, created once in the constructor, act on whichever bean
   * was bound most recently.
   */
  public ColumnHomeBean bean;
  public int position;

  public ShapeableImageView picView;
  public TextView titleView;
  public CircleImageView avatarView;
  public TextView nameView;
  public TextView countView;
  public TextView viewCountView;
  public TextView priceView;
  public LineTextView oldPriceView;
  public TextView readView;
  public TextView descView;

  public HomeColumnHolder(@NonNull View itemView) {
    super(itemView);
    // Must run before the typeface and listener setup, which use the views it finds.
    initViews(itemView);
    // Weight-based typefaces are only available from API 28
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      titleView.setTypeface(Typeface.create(null, 600, false));
      priceView.setTypeface(Typeface.create(null, 600, false));
      readView.setTypeface(Typeface.create(null, 600, false));
    }
    avatarView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            navigateToAuthor(HomeColumnHolder.this);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
          }
        });
    nameView.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToAuthor(HomeColumnHolder.this);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
  }

  private void initViews(@NonNull View itemView) {
    picView = itemView.findViewById(R.id.img_card_v1_pic);
    titleView = itemView.findViewById(R.id.tv_column_title);
    avatarView = itemView.findViewById(R.id.iv_column_avatar);
    nameView = itemView.findViewById(R.id.tv_column_name);
    countView = itemView.findViewById(R.id.tv_column_count);
    viewCountView = itemView.findViewById(R.id.tv_column_view);
    priceView = itemView.findViewById(R.id.tv_column_price);
    oldPriceView = itemView.findViewById(R.id.tv_column_old_price);
    readView = itemView.findViewById(R.id.tv_column_read);
    descView = itemView.findViewById(R.id.tv_column_desc);
  }

  public void bindData(ColumnHomeBean columnHomeBean, int position) {
    this.bean = columnHomeBean;
    this.position = position;
    // bean is assigned before this check, so binding null also stops author navigation from
    // opening the previous item's author.
    if (bean == null) {
      return;
    }
    // An empty url skips the load and clears picView.
    if (StringUtils2.isNotEmpty(columnHomeBean.imgUrl)) {
      ImageLoader2.getInstance().loadImage(itemView.getContext(), columnHomeBean.imgUrl, picView);
    } else {
      // Clearing the drawable keeps a recycled row from showing the previous item's picture.
      picView.setImageDrawable(null);
    }
    titleView.setText(columnHomeBean.title);
    if (StringUtils2.isNotEmpty(columnHomeBean.avatar)) {
      ImageLoader2.getInstance().loadAvatar(itemView.getContext(), avatarView, columnHomeBean.avatar);
    } else {
      avatarView.setImageDrawable(null);
    }
    // Nickname takes priority; an empty nickname shows the username instead.
    nameView.setText(StringUtils2.isNotEmpty(columnHomeBean.nickname) ? columnHomeBean.nickname : columnHomeBean.username);
    // Prints with %s, so a sum of 12 shows as "12篇", and a null value shows as "null篇".
    countView.setText(String.format("%s篇", columnHomeBean.sum));
    viewCountView.setText(String.format("%s阅读", columnHomeBean.viewCountFormat));
    // The current price and the old price both get a "¥" prefix; an activityPriceFormat of "9.9"
    // displays as "¥9.9".
    priceView.setText(String.format("¥%s", columnHomeBean.activityPriceFormat));
    oldPriceView.setText(String.format("¥%s", columnHomeBean.priceFormat));
    // copyText wins over desc; when both are empty the description view is hidden, not left
    // showing stale text.
    if (StringUtils2.isNotEmpty(columnHomeBean.copyText)) {
      descView.setText(columnHomeBean.copyText);
      descView.setVisibility(View.VISIBLE);
    } else if (StringUtils2.isNotEmpty(columnHomeBean.desc)) {
      descView.setText(columnHomeBean.desc);
      descView.setVisibility(View.VISIBLE);
    } else {
      descView.setVisibility(View.GONE);
    }
  }

  /**
   * Static entry point the click listeners use to reach openAuthorProfile on a given holder.
   */
  public static void navigateToAuthor(HomeColumnHolder holder) {
    holder.openAuthorProfile();
  }

  public final void openAuthorProfile() {
    final ColumnHomeBean bean = this.bean;
    if (bean == null || !StringUtils2.isNotEmpty(bean.username)) {
      return;
    }
    // The username is appended to the path as is, so a username "alice" routes to
    // "/me?username=alice"; the context must be an Activity for the cast.
    DeepLinkRouter.routePath((Activity) itemView.getContext(), "/me?username=" + bean.username, null);
  }
}
