/*
 * Holds one favorite entry row, with its view fields filled by CollectHolder_ViewBinding through
 * ButterKnife. The constructor installs the tap and long-press handlers once. bind() then stores
 * the FavoritesBean and fills in the title, the source label and the nickname, and it shows the
 * more button only when canManage is true. A tap opens the entry's URL. A confirmed long press or
 * the more menu's delete action calls itemListener, the move action calls moveListener, and share
 * goes to ShareClickListener. The handlers read favorite, canManage and the listeners when the
 * event happens, not when they were installed.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.FavoritesBean;
import net.torrilor.csdnplus.module.collect.common.CollectMoreDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.DialogCallback;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class CollectHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the row view and cast to Activity on a tap, so the row must be inflated with an
     * Activity context.
     */
    public final Context context;
    public boolean highlighted;
    public FavoritesListAdapter.DelClickListener itemListener;
    public FavoritesListAdapter.MoveClickListener moveListener;
    /**
     * Read at event time by the long-press handler and the more button, and by bind() to pick
     * which controls to show.
     */
    public boolean canManage;

    public FavoritesBean favorite;
    public Activity activity;

    public CollectHolder(View itemView, String HOST, boolean canManage) {
        super(itemView);
        this.context = itemView.getContext();
        // Fills the @BindView fields; bind() and the bindX methods depend on them.
        ButterKnife.bind(this, itemView);
        initOnItemClick(HOST, canManage);
        initOnItemLongClick();
    }

    @BindView(R.id.tv_item_collect_title)
    TextView titleText;

    @BindView(R.id.tv_item_collect_flag)
    TextView flagText;

    @BindView(R.id.tv_item_collect_user)
    TextView userText;

    @BindView(R.id.tv_item_collect_dot)
    TextView dotText;

    @BindView(R.id.layout_item_collect_more)
    FrameLayout moreButton;

    @BindView(R.id.needhint3)
    View needHint3;

    @BindView(R.id.tv_item_collect_collectfrom)
    TextView tvGocollect2;

    @BindView(R.id.tv_item_collect_collectfrom_name)
    TextView tvGocollect;


    private void initOnItemClick(String HOST, boolean canManage) {

        // A tap on a row with no bound favorite does nothing but is still tracked; an empty URL
        // shows a toast instead of opening anything.
        this.itemView.setOnClickListener(v -> {
            if (null != favorite) {
                if (!TextUtils.isEmpty(favorite.getUrl())) {
                    CSDNUtils.handleUrl((Activity) context, favorite.getUrl(), null, null);
                } else {
                    Toast.makeText(context, "此版本尚不支持此类型", Toast.LENGTH_SHORT).show();
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    private void initOnItemLongClick() {
        // Returns true in both cases so the long press is consumed; without canManage nothing else
        // happens.
        this.itemView.setOnLongClickListener(view -> {
            if (!canManage) {
                return true;
            }
            final FavoritesBean target = favorite;
            // The confirm dialog opens on the app's top activity; the first button only closes it,
            // and the second sends the deletion for the captured entry.
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "是否取消收藏", new DialogCallback() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    if (null != itemListener) {
                        // The entry is captured at long press, so the request uses the entry
                        // the user long-pressed.
                        itemListener.onDelClick(target.getId(), target.getSource());
                    }
                }
            }).setButtonTexts("取消", "确定取消收藏").show();
            return true;
        });
    }

    /**
     * Reads favorite at click time; the dialog is dismissed even when no listener is set.
     */
    private void deleteFromDialog(CollectMoreDialog dialog, View v) {
        if (null != itemListener) {
            itemListener.onDelClick(favorite.getId(), favorite.getSource());
        }
        dialog.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Passes the bound favorite as both arguments; the dialog is dismissed whether or not
     * moveListener is set.
     */
    private void moveFromDialog(CollectMoreDialog dialog, View v) {
        if (null != moveListener) {
            moveListener.onMoveClick(favorite, favorite);
        }
        dialog.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    public final void hideCollectFrom() {
        tvGocollect.setVisibility(View.GONE);
        tvGocollect2.setVisibility(View.GONE);
    }

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * setCanManage must be called before this method, because canManage decides which controls are
     * shown.
     */
    public void bind(Activity activity, FavoritesBean favoritesBean) {
        this.activity = activity;
        this.favorite = favoritesBean;
        bindTitle();
        bindFlag();
        bindUser();
        // Manage mode shows the more button and hides both collect-from views; otherwise only the
        // more button is hidden.
        if (this.canManage) {
            bindMoreButton();
            hideCollectFrom();
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }


    public void setItemListener(FavoritesListAdapter.DelClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMoveListener(FavoritesListAdapter.MoveClickListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Source codes are matched exactly and are case-sensitive, so "blog" in lowercase, a null
     * value or an empty value all get the final fallback label.
     */
    public final void bindFlag() {

        if (StringUtils2.isNotEmpty(favorite.getSource())) {
            if ("BLOG".equals(favorite.getSource())) {
                flagText.setText("博客");
            } else if ("BBS".equals(favorite.getSource())) {
                flagText.setText("论坛");
            } else if ("DOWNLOAD".equals(favorite.getSource())) {
                flagText.setText("下载");
            } else if ("ASK".equals(favorite.getSource())) {
                flagText.setText("问答");
            } else if ("VIDEO".equals(favorite.getSource())) {
                flagText.setText("视频");
            } else {
                flagText.setText("其他");
            }
        } else {
            flagText.setText("其他");
        }
    }

    public final void bindMoreButton() {
        moreButton.setVisibility(View.VISIBLE);
        // Checks canManage again at click time, since it can change after bind.
        moreButton.setOnClickListener(v -> {
            if (!canManage) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // A new dialog is built on every click, and its handlers capture that dialog so they
            // can dismiss it.
            CollectMoreDialog dialog = new CollectMoreDialog(context);
            dialog.setOnDeleteClick(v1 -> deleteFromDialog(dialog, v1));
            dialog.setOnMoveClick(v12 -> moveFromDialog(dialog, v12));
            dialog.setOnShareClick(new ShareClickListener(this, dialog));
            dialog.show();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void bindTitle() {
        // An empty title clears the text so a recycled row does not show the previous title.
        if (StringUtils2.isNotEmpty(favorite.getTitle())) {
            titleText.setText(favorite.getTitle());
        } else {
            titleText.setText("");
        }
    }

    public final void bindUser() {
        if (!StringUtils.isEmpty(favorite.getNickName())) {
            userText.setText(favorite.getNickName());
        } else {
            userText.setText("");
        }
        // Checks the text actually set on the view, so the separator dot appears only next to a
        // non-empty nickname.
        if (StringUtils2.isNotEmpty(userText.getText())) {
            dotText.setVisibility(View.VISIBLE);
        } else {
            dotText.setVisibility(View.GONE);
        }
    }
}
