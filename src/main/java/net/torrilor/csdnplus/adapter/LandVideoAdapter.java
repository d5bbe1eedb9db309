/*
 * Binds HsVideoExtend items, each inflated from land_video_item and driven by a
 * FeedVideoController. Each bind stores the two group ids and the video on the holder. It then
 * builds a new controller over the item view and registers it with the hosting BaseActivity
 * through addHolder. Rebinding a recycled holder therefore creates and registers a fresh
 * controller, and the public player field always points at the latest one.
 */
package net.torrilor.csdnplus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.HsVideoExtend;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter;

import unnamed.FeedVideoController;

public class LandVideoAdapter extends BaseListAdapter<HsVideoExtend, LandVideoAdapter.LandVideoViewHolder> {

    private long originGroupId;
    private String firstGroupId;
    private String extraGroupId;
    private BaseActivity activity;

    public LandVideoAdapter(long originGroupId, String firstGroupId, BaseActivity activity) {
        super(activity);
        this.originGroupId = originGroupId;
        this.firstGroupId = firstGroupId;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull LandVideoViewHolder holder, int i) {
        // A null entry skips bind, so the holder keeps the controller from its previous binding.
        if (items.get(i) != null) {
            holder.bind(originGroupId, firstGroupId, items.get(i));
        }
    }

    @NonNull
    @Override
    public LandVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflating against the parent without attaching gives the item RecyclerView layout
        // params; RecyclerView attaches the view itself.
        return new LandVideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.land_video_item, parent, false), activity);
    }

    public  static class LandVideoViewHolder extends RecyclerView.ViewHolder {

        public FeedVideoController player;
        private HsVideoExtend video;
        private BaseActivity activity;
        private long originGroupId;
        private String firstGroupId;

        public LandVideoViewHolder(@NonNull View itemView, BaseActivity activity) {
            super(itemView);
            this.activity = activity;
        }

        private void registerPlayer() {
            activity.addHolder(player);
        }

        private void createPlayer() {
            player = new FeedVideoController(activity, originGroupId, firstGroupId, itemView, video);
        }

        /**
         * The fields must be set before createPlayer, because the controller's constructor is
         * given these fields. createPlayer must also run before registerPlayer, which passes the
         * player field it sets.
         */
        public void bind(long originGroupId, String firstGroupId, HsVideoExtend data) {
            this.video = data;
            this.firstGroupId = firstGroupId;
            this.originGroupId = originGroupId;
            createPlayer();
            registerPlayer();
        }
    }
}
