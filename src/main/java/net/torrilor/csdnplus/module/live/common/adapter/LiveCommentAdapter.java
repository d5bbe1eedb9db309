/*
 * Displays a live-stream comment list in a RecyclerView by mapping each LiveCommentItemEntity to
 * one of four view types: entry statements, notices, text messages and image messages.
 * getItemViewType picks the type from the entity's flags and image, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder passes the entity to that holder. Text and image messages
 * share LiveMsgHolder and differ only in whether the image area is visible. The list reference is
 * stored as given, so changes to it must be followed by notifying the adapter.
 */
package net.torrilor.csdnplus.module.live.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.commentlist.entity.LiveCommentItemEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import unnamed.StringUtils;

public class LiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final List<LiveCommentItemEntity> items;

    /**
     * True only for the constructor without a repository; it is passed to each LiveMsgHolder as
     * that holder's clickable flag.
     */
    public final boolean readOnly;

    public LiveCommentAdapter(Activity activity, List<LiveCommentItemEntity> items,LiveDetailRepository repository) {
        this.repository = repository;
        this.activity = activity;
        this.items = items;
        readOnly = false;
    }


    public LiveCommentAdapter(Activity activity, List<LiveCommentItemEntity> items) {
        this.activity = activity;
        this.items = items;
        readOnly = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final int TYPE_INTO = 100;

    public static final int TYPE_MESSAGE = 101;
    public static final int TYPE_IMAGE_MESSAGE = 102;
    public static final int TYPE_NOTICE = 103;

    public LiveDetailRepository repository;


    @Override
    public int getItemViewType(int position) {
        // Order matters here: a statement or notice wins even when the entity also has an image. A
        // negative position or a null entity falls back to the default type 0, and
        // onCreateViewHolder's final branch turns that into an image-message holder.
        if (position >= 0) {
            LiveCommentItemEntity entity = items.get(position);
            if (entity != null) {
                if (entity.isStatement()) {
                    return TYPE_INTO;
                } else if (entity.isNotice()) {
                    return TYPE_NOTICE;
                } else if (!StringUtils.isEmpty(entity.getImage())) {
                    return TYPE_IMAGE_MESSAGE;
                } else {
                    return TYPE_MESSAGE;
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // TYPE_MESSAGE and TYPE_IMAGE_MESSAGE both create LiveMsgHolder, so the final cast covers
        // both types.
        if (holder instanceof LiveIntoMsgHolder) {
            ((LiveIntoMsgHolder) holder).bindEntity(items.get(position));
        } else if (holder instanceof LiveNoticeMsgHolder) {
            ((LiveNoticeMsgHolder) holder).bindEntity(items.get(position));
        } else {
            ((LiveMsgHolder) holder).bindEntity(items.get(position));
        }
    }


    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_INTO) {
            // The view is inflated without a parent, so the root's layout params from the XML are
            // not applied; the lint warning about this is suppressed above.
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_intolive_message, null, false);
            return new LiveIntoMsgHolder(v);
        } else if (viewType == TYPE_MESSAGE) {
            return LiveMsgHolder.create(activity, repository, false, readOnly);
        } else if (viewType == TYPE_NOTICE) {
            View v = LayoutInflater.from(activity).inflate(R.layout.layout_live_notice_message, null, false);
            return new LiveNoticeMsgHolder(v);
        } else {
            return LiveMsgHolder.create(activity, repository, true, readOnly);
        }
    }

}
