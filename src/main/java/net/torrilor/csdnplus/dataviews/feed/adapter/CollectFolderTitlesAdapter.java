/*
 * Shows collect folders as a single-selection list of titles and reports each new selection to a
 * listener. The selected folder is tracked only by its ID in selectedFolderId, and -1 means
 * nothing is selected. A click or selectFolder stores the new ID, redraws every row so the old
 * highlight clears and the new one shows, and then passes the matching bean to
 * FolderSelectListener. Each row's look is chosen in onBindViewHolder by comparing the row's ID
 * with the stored one.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.utils.CSDNUtils;

public class CollectFolderTitlesAdapter extends BaseListAdapter<CollectDirBean, CollectFolderTitlesAdapter.CollectFolderHolder> {

    /**
     * -1 means no selection, so a folder whose ID is -1 is never highlighted or treated as
     * selected.
     */
    private int selectedFolderId = -1;
    private FolderSelectListener folderListener;
    private String userName;

    private boolean collectMode;

    public CollectFolderTitlesAdapter(Context context, List<CollectDirBean> items, FolderSelectListener listener) {
        super(context, items);
        folderListener = listener;
    }

    /**
     * The listener is called even when the ID matches no item, and getSelectedFolder then hands it
     * null.
     */
    public void selectFolder(int id) {
        selectedFolderId = id;
        notifyDataSetChanged();
        folderListener.onFolderSelected(getSelectedFolder());
    }

    /*
    方法名：onFolderClick
    方法描述：收藏夹标题点击
    参数描述：data 当前选中收藏夹数据，view 当前被点击的view
           */
    private void onFolderClick(CollectDirBean data, View view) {
        // Clicking the already selected folder only records the click; the listener is not called
        // again.
        if (selectedFolderId != -1 && selectedFolderId == data.getID()) {
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            try {
                // This second tracker call sits inside a catch of Throwable, so a failure there
                // cannot break the click.
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } catch (Throwable e) {}
            return;
        }

        selectedFolderId = data.getID();
        notifyDataSetChanged();

        folderListener.onFolderSelected(getSelectedFolder());
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {}
    }


    /**
     * Linear scan of the adapter's items; with duplicate IDs the first match wins, and with no
     * match or no selection it returns null.
     */
    public CollectDirBean getSelectedFolder() {
        for (CollectDirBean data : items) {
            if (data.getID() == selectedFolderId) {
                return data;
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final CollectFolderHolder holder, final int position) {
        final CollectDirBean data = items.get(position);

        // Both branches set the colors because holders are recycled, and a row previously drawn as
        // selected must be reset.
        if (selectedFolderId != -1 && selectedFolderId == data.getID()) {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFEDED"));
            holder.nameText.setTextColor(Color.parseColor("#FFFF4D4D"));
        } else {
            holder.itemLayout.setBackgroundColor(Color.parseColor("#00000000"));
            holder.nameText.setTextColor(CSDNUtils.getAttrColor(context, R.attr.itemTitleColor));
        }

        holder.nameText.setText(data.getName());
        // The lambda captures this row's bean, so each click acts on the folder bound here rather
        // than on a looked-up position.
        holder.itemLayout.setOnClickListener((view) -> onFolderClick(data, view));
    }

    @NonNull
    @Override
    public CollectFolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_collect_folder, parent, false);
        return new CollectFolderHolder(itemView);
    }

    public static class CollectFolderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item_collect_folder)
        public RelativeLayout itemLayout;

        @BindView(R.id.tv_item_collect_folder)
        public TextView nameText;

        public CollectFolderHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView, which must contain both ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCollectMode(boolean mode) {
        collectMode = mode;
    }

    public interface FolderSelectListener {
        void onFolderSelected(CollectDirBean dirBean);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
