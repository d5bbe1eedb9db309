/*
 * Lists local files for upload and hands each LocalFile to an UploadFileHolder to draw. The
 * adapter registers itself as every bound holder's UploadStateListener. When an upload finishes,
 * it first redraws the whole list and then passes the event on to the listener set through
 * setItemListener.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.view.BaseListAdapter;

public class UploadFileAdapter extends BaseListAdapter<LocalFile, UploadFileHolder> implements UploadFileHolder.UploadStateListener {

    public UploadFileHolder.UploadStateListener itemListener;

    public UploadFileAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public UploadFileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_file, parent, false);
        return new UploadFileHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadFileHolder holder, int position) {
        if (mDatas == null) {
            return;
        }
        LocalFile item = mDatas.get(position);
        // Null entries are skipped without binding and without registering this adapter on the
        // holder.
        if (item == null) {
            return;
        }
        holder.bind(item);
        holder.setListener(this);
    }


    @Override
    public void onUploadFinished(LocalFile localFile) {
        // The whole list is redrawn because the callback only carries the file, not its position.
        notifyDataSetChanged();

        if (itemListener != null) {
            itemListener.onUploadFinished(localFile);
        }
    }

    public void setItemListener(UploadFileHolder.UploadStateListener itemListener) {
        this.itemListener = itemListener;
    }
}
