/*
 * List adapter that makes one BlinkVideoHolder per video page and binds each non-null BlinkBean
 * with the channel and the screen size. The activity, watch timer and ad helper given to the
 * constructor are passed on to every holder it creates.
 */
package net.torrilor.csdnplus.module.blinkVideo.adapter;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.AdHelper;
import unnamed.VideoWatchTimer;

public class BlinkVideoAdapter extends BaseListAdapter<BlinkBean, BlinkVideoHolder> {

    public BaseActivity activity;
    public String channel;

    public VideoWatchTimer eventListener;

    /**
     * Filled once from the display metrics in the constructor and shared by every bind. A later
     * size change is not picked up.
     */
    public Point screenSize = new Point();

    public BlinkVideoAdapter(String channel, BaseActivity activity, VideoWatchTimer eventListener, AdHelper adHelper) {
        super(activity);
        this.channel = channel;
        this.activity = activity;
        this.eventListener = eventListener;
        this.adHelper = adHelper;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
    }

    public AdHelper adHelper;

    @Override
    @NonNull
    public BlinkVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder gets the same activity, timer and ad helper, so holders differ only in what
        // bind() later gives them.
        BlinkVideoHolder holder = BlinkVideoHolder.create(activity, parent, eventListener, adHelper);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BlinkVideoHolder holder, int position) {
        // A null item is not bound, so a recycled holder keeps its previous video's content.
        if (mDatas.get(position) != null) {
            holder.bind(channel, mDatas.get(position), screenSize);
        }
    }
}
