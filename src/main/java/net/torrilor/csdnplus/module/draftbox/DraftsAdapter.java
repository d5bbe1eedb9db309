/*
 * Turns a list of CreationListEntity into DraftHolder rows, and shows one placeholder row when the
 * list is empty. setDatas replaces the list, turning null into an empty list, and redraws
 * everything. Before any setDatas call, the list is null and nothing is shown. onBindViewHolder
 * binds each row, passes on column mode and the refresh listener, and installs a remove listener
 * that deletes the row's bound position from the list. getItemCount and getItemViewType must
 * agree: an empty list yields exactly one item of emptyViewType.
 */
package net.torrilor.csdnplus.module.draftbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.column.model.ColumnDetailResponse;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;

public class DraftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<CreationListEntity> drafts;
    public DraftHolder.RefreshListener refreshListener;
    public ColumnDetailResponse columnDetail;
    public int emptyViewType = -1;
    public int draftViewType = 0;
    public String listType = "";

    public DraftsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Removes by the position captured when the row was bound. The entity argument is not used.
     */
    private void removeAt(int position, CreationListEntity creationEntity) {
        removeData(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only -1 selects the placeholder layout. Every other view type inflates a draft row.
        if (viewType == emptyViewType) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_datfts_nodata_layout, parent, false);
            return new EmptyHolder(emptyView);
        } else {
            View draftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation_draft, parent, false);
            return new DraftHolder(draftView);
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyHolder) {
            holder.itemView.setOnClickListener(view -> ASMProbeHelp.getInstance().trackViewOnClick(view, false));
        } else if (holder instanceof DraftHolder) {
            DraftHolder draftHolder = (DraftHolder) holder;
            // Skips binding when the position is past the end of the list or the entry is null.
            // The holder then keeps its earlier contents.
            if (position >= drafts.size()) {
                return;
            }
            CreationListEntity creationEntity = drafts.get(position);
            if (creationEntity == null) {
                return;
            }
            if (drafts.get(position) != null) {
                CreationListEntity itemEntity = drafts.get(position);
                if (columnDetail != null) {
                    // The refresh listener is handed over only in column mode. In other modes the
                    // holder keeps whatever listener it already had, which is initially null.
                    draftHolder.bindWithColumn(itemEntity, columnDetail);
                    draftHolder.setRefreshListener(refreshListener);
                } else {
                    draftHolder.bind(itemEntity);
                }
                draftHolder.setRemoveListener(entity -> removeAt(position, entity));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null list gives 0 rows, an empty list gives 1 placeholder row, and 3 drafts give 3 rows.
        if (drafts == null) return 0;
        if (drafts.size() == 0) {
            return 1;
        }
        return drafts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (drafts == null || drafts.size() == 0) {
            return emptyViewType;
        }
        return draftViewType;
    }

    public void setColumnDetail(ColumnDetailResponse columnDetail) {
        this.columnDetail = columnDetail;
    }

    /**
     * Assumes the position is in range, since List.remove throws IndexOutOfBoundsException
     * otherwise. Removing the last draft leaves an empty list, which the full redraw shows as the
     * placeholder row.
     */
    public void removeData(int position) {
        if (drafts != null && drafts.size() > 0) {
            drafts.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setRefreshListener(DraftHolder.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Stores the caller's list itself, so later removals change that same list.
     */
    public void setDatas(List<CreationListEntity> datas) {
        drafts = datas;
        if (drafts == null) {
            drafts = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
