/*
 * Shows followed live streams in one of three card layouts, chosen once for the whole list by the
 * viewType given to the constructor. onCreateViewHolder picks the holder from that field, ignoring
 * its own viewType argument, and onBindViewHolder hands each FeedLiveFollowEntity to whichever
 * holder type arrived. The single and double holders size themselves from the RecyclerView's width
 * at the moment they are created.
 */
package net.torrilor.csdnplus.module.mixvideolist.follow;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.module.mixvideolist.follow.entity.FeedLiveFollowEntity;
import net.torrilor.csdnplus.module.mixvideolist.follow.holder.FeedLiveFollowDoubleHolder;
import net.torrilor.csdnplus.module.mixvideolist.follow.holder.FeedLiveFollowMultiHolder;
import net.torrilor.csdnplus.module.mixvideolist.follow.holder.FeedLiveFollowSingleHolder;
import net.torrilor.view.BaseListAdapter;

public class FeedLiveFollowAdapter extends BaseListAdapter<FeedLiveFollowEntity, RecyclerView.ViewHolder> {
    public static final int TYPE_SINGLE = 1021;//一个卡片
    public static final int TYPE_DOUBLE = 1022;//俩个卡片
    public static final int TYPE_MULTI = 1023;//多个卡片

    /**
     * Layout used for every item; expected to be one of the TYPE_ constants, with any other value
     * falling through to the multi layout.
     */
    public int viewType;
    public Activity activity;
    public RecyclerView recyclerView;

    public FeedLiveFollowAdapter(int viewType, RecyclerView recycler, Activity activity) {
        super(activity);
        this.viewType = viewType;
        this.activity = activity;
        this.recyclerView = recycler;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks route each holder to its own bind; for the three holder types
        // created here exactly one branch matches.
        if (holder instanceof FeedLiveFollowSingleHolder) {
            ((FeedLiveFollowSingleHolder) holder).bind(mDatas.get(position));
        }

        if (holder instanceof FeedLiveFollowDoubleHolder) {
            ((FeedLiveFollowDoubleHolder) holder).bind(mDatas.get(position));
        }

        if (holder instanceof FeedLiveFollowMultiHolder) {
            ((FeedLiveFollowMultiHolder) holder).bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (this.viewType == TYPE_SINGLE) {
            return FeedLiveFollowSingleHolder.create(recyclerView, activity, parent);
        }

        if (this.viewType == TYPE_DOUBLE) {
            return FeedLiveFollowDoubleHolder.create(recyclerView, activity, parent);
        }

        // Reached for TYPE_MULTI and for any unrecognised viewType; this holder needs no
        // RecyclerView width.
        return FeedLiveFollowMultiHolder.create(activity, parent);
    }
}
