/*
 * Shows one collected-item row; ButterKnife injects its views in the constructor. bind stores the
 * bean, fills the title, folder name, nickname and source label, then sets up the more button and
 * the row click. The click handlers read the bean field when clicked, so they act on the item from
 * the latest bind. The more button opens a CollectMoreDialog whose delete, move and share entries
 * forward to listeners set by the adapter, each closing the dialog. setShowMore must run before
 * bind because bindMoreButton decides visibility during binding.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectContentBean;
import net.torrilor.csdnplus.module.collect.common.CollectMoreDialog;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.StringUtils;
import unnamed.StringUtils2;

public class CollectContentHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_collect_title)
    TextView titleText;

    @BindView(R.id.tv_item_collect_flag)
    TextView flagText;

    @BindView(R.id.tv_item_collect_dot)
    TextView dotText;

    @BindView(R.id.tv_item_collect_user)
    TextView userText;

    @BindView(R.id.layout_item_collect_more)
    FrameLayout moreButton;

    @BindView(R.id.tv_item_collect_collectfrom)
    TextView tvGocollect2;

    @BindView(R.id.tv_item_collect_collectfrom_name)
    TextView tvGocollect;

    @BindView(R.id.needhint3)
    View needhint3;

    /**
     * Null until the first bind with a non-null bean; the click handlers dereference it.
     */
    public CollectContentBean bean;

    public final Context context;

    public CollectContentAdapter.OnItemClickListener onItemClickListener;

    public FavoritesListAdapter.DelClickListener onDelClickListener;

    public CollectContentAdapter.OnMoveClickListener onMoveClickListener;

    public FavoritesListAdapter.OpenClickListener onShareClickListener;

    /**
     * Checked twice: at bind to show or hide the button, and again at click time.
     */
    public boolean showMore;

    public CollectContentHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /**
     * The analytics event and the callback fire only when a listener is set, but the dialog is
     * closed either way.
     */
    private void onDeleteClick(CollectMoreDialog dialog, View v) {
        if (onDelClickListener != null) {
            AnalysisTrackingUtils.trackCollectMoreClick("取消收藏");
            onDelClickListener.onDelClick(bean.getId(), bean.getSource());
        }
        dialog.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    private void onMoveItemClick(CollectMoreDialog dialog, View v) {
        if (onMoveClickListener != null) {
            AnalysisTrackingUtils.trackCollectMoreClick("移动");
            onMoveClickListener.onMoveClick(bean);
        }
        dialog.dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Called from every bind, so it replaces the previous row listener instead of adding another.
     */
    private void initOnItemClick() {
        itemView.setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    public final void showFolderLabels() {
        tvGocollect.setVisibility(View.VISIBLE);
        tvGocollect2.setVisibility(View.VISIBLE);
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void bind(CollectContentBean collectBean) {
        // A null bean returns before anything is touched, so the row keeps its previous content
        // and listeners.
        if (collectBean == null) return;
        this.bean = collectBean;
        bindTitle();
        bindUser();
        bindFlag();
        bindMoreButton();
        initOnItemClick();
        showFolderLabels();
    }

    public void setOnItemClickListener(CollectContentAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelClickListener(FavoritesListAdapter.DelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public void setOnShareClickListener(FavoritesListAdapter.OpenClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnMoveClickListener(CollectContentAdapter.OnMoveClickListener onMoveClickListener) {
        this.onMoveClickListener = onMoveClickListener;
    }

    /**
     * Source codes map to fixed labels, and an empty or unknown source falls back to the "other"
     * label. For example, "VIDEO" shows 视频 and "NEWS" shows 其他.
     */
    public final void bindFlag() {
        if (StringUtils2.isNotEmpty(bean.getSource())) {
            if ("BLOG".equals(bean.getSource())) {
                flagText.setText("博客");
            } else if ("BBS".equals(bean.getSource())) {
                flagText.setText("论坛");
            } else if ("DOWNLOAD".equals(bean.getSource())) {
                flagText.setText("下载");
            } else if ("ASK".equals(bean.getSource())) {
                flagText.setText("问答");
            } else if ("VIDEO".equals(bean.getSource())) {
                flagText.setText("视频");
            } else {
                flagText.setText("其他");
            }
        } else {
            flagText.setText("其他");
        }
    }

    public final void bindMoreButton() {
        if (showMore) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener((View v) -> {
                // Covers setShowMore(false) being called after a bind without a rebind: the button
                // is still visible but the click only records the probe.
                if (!showMore) {
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    return;
                }
                CollectMoreDialog dialog = new CollectMoreDialog(context);
                dialog.setOnDeleteClick(view -> onDeleteClick(dialog, view));
                dialog.setOnMoveClick(view -> onMoveItemClick(dialog, view));
                // The share entry gets a listener bound to this holder, which reads the bean
                // through getBean when clicked.
                dialog.setOnShareClick(new ShareClickListener(this, dialog));
                dialog.show();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    public final void bindTitle() {
        titleText.setText(bean.getTitle());
        // The folder name is filled here along with the title; showFolderLabels then makes both
        // folder views visible.
        tvGocollect.setText(bean.getFolderName());
    }

    public final void bindUser() {
        // An empty nickname clears the text so a recycled row does not keep the previous user's
        // name.
        if (!StringUtils.isEmpty(bean.getNickname())) {
            userText.setText(bean.getNickname());
        } else {
            userText.setText("");
        }
    }

    /**
     * Static accessor that ShareClickListener uses to read the bean of the holder it was built
     * for.
     */
    public static CollectContentBean getBean(CollectContentHolder holder) {
        return holder.bean;
    }
}
