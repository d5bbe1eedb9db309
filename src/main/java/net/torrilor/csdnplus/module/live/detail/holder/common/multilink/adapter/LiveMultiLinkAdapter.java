/*
 * Drives a grid of square multi-link seat cells. Each cell's holder is created at a fixed size and
 * bound to one entry. Volume, follow and refresh events arrive keyed by user name and are
 * forwarded to every holder this adapter has created. Each holder then checks the name against its
 * own bound user, so the adapter never has to map names to positions.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity.LiveMultiLinkItemEntity;
import net.torrilor.view.BaseListAdapter;

public class LiveMultiLinkAdapter extends BaseListAdapter<LiveMultiLinkItemEntity, LiveMultiLinkItemHolder> {

    public OriginActivity activity;

    public int height;

    public boolean isPublisher;

    /**
     * Holds every holder returned by onCreateViewHolder, in creation order, and nothing in this
     * class removes entries, so broadcasts reach all of them, including ones not currently on
     * screen.
     */
    public List<LiveMultiLinkItemHolder> holders = new ArrayList<>();

    public BaseLiveRepository repository;

    public LiveMultiLinkAdapter(OriginActivity activity, int height, boolean isPublisher, BaseLiveRepository repository) {
        super(activity);
        this.activity = activity;
        this.height = height;
        this.isPublisher = isPublisher;
        this.repository = repository;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveMultiLinkItemHolder holder, int position) {
        // A null entry is skipped, so the holder keeps whatever it showed from its previous bind.
        if (null != mDatas.get(position)) {
            holder.bind(mDatas.get(position));
        }
    }

    @NonNull
    @Override
    public LiveMultiLinkItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same height value is passed for width and height, so every cell is a square of that
        // size.
        LiveMultiLinkItemHolder holder = LiveMultiLinkItemHolder.create(activity, parent, height, isPublisher, repository);
        holders.add(holder);
        return holder;
    }

    /**
     * The name is passed unchanged to each holder, and holders whose user does not match ignore
     * it.
     */
    public void notifyVolumeChanged(String userName, double audioVolumeIndication) {
        for (LiveMultiLinkItemHolder holder : holders) {
            holder.onVolumeChanged(userName, audioVolumeIndication);
        }
    }

    public void notifyUserFollowed(String userName) {
        for (LiveMultiLinkItemHolder holder : holders) {
            holder.onUserFollowed(userName);
        }
    }

    public void notifyUserUpdated(String userName) {
        for (LiveMultiLinkItemHolder holder : holders) {
            holder.onUserUpdated(userName);
        }
    }

    @Override
    public void setDatas(List<LiveMultiLinkItemEntity> data) {
        super.setDatas(data);
    }

    /**
     * updateUserVolume, setFollowed, setUserFollowed, refreshFollowState and refreshFollowStatus
     * only forward to the notify methods above: the two follow setters are identical, as are the
     * two refresh methods.
     */
    public void updateUserVolume(String userName, double audioVolumeIndication) {
        notifyVolumeChanged(userName, audioVolumeIndication);
    }

    public void setFollowed(String userName) {
        notifyUserFollowed(userName);
    }

    public void setUserFollowed(String userName) {
        notifyUserFollowed(userName);
    }

    public void refreshFollowState(String userName) {
        notifyUserUpdated(userName);
    }

    public void refreshFollowStatus(String userName) {
        notifyUserUpdated(userName);
    }
}
