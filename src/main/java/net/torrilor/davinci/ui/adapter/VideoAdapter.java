/*
 * Shows a grid of videos, each cell with a thumbnail, a duration label and a selection badge, and
 * keeps the selection in the shared static AppConfig.videoList rather than in the adapter.
 * setDatas stores the list and redraws everything; each bind reads the shared list to set the
 * badge number and decide whether to dim the cell. Tapping the thumbnail passes the video to the
 * click listener, while tapping the badge area adds or removes it from the shared list and then
 * calls the change listener. At most one video can be selected: once the list holds an entry,
 * every other cell is dimmed and its toggle ignored.
 */
package net.torrilor.davinci.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.davinci.R;
import net.torrilor.davinci.core.entity.DavinciVideo;

import unnamed.AppConfig;
import unnamed.DensityUtils;
import unnamed.DurationFormatter;
import unnamed.ImageLoaderHelper;
import unnamed.ScreenUtils;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    public static final int ITEM_TYPE_VIDEO = 1;
    /**
     * Pixel width of one cell, passed to the image loader as the thumbnail size; e.g. a 1080 px
     * screen at density 3 gives (1080 - 12) / 4 = 267 px.
     */
    public final int itemWidth;
    public List<DavinciVideo> videos;
    public final Context context;
    public OnChangeListener changeListener;
    public OnVideoClickListener videoClickListener;


    public VideoAdapter(Context mContext, OnChangeListener changeListener, OnVideoClickListener videoClickListener) {
        super();
        this.context = mContext;
        this.changeListener = changeListener;
        this.videoClickListener = videoClickListener;
        // four columns across the screen width minus a fixed 4 dp of spacing
        itemWidth = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 4)) / 4;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.davinci_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DavinciVideo video = videos.get(position);
        String path = video.uri.toString();
        ImageLoaderHelper.loadImage(context, itemWidth, holder.photo, path);
        // Selection comes from the shared list on every bind, because recycled holders still carry
        // the previous item's view state.
        final boolean select = AppConfig.videoList.contains(video);
        holder.selectedLayout.setSelected(select);
        // The badge shows the 1-based position in the selection list, so index 0 displays "1".
        holder.selectedText.setText(select
                ? "" + (AppConfig.videoList.indexOf(video) + 1) : "");
        // Dims every unselected cell while one video is selected, to show no more can be picked.
        holder.shadowView.setVisibility((AppConfig.videoList.size() >= 1 && !select) ? View.VISIBLE : View.GONE);
        holder.timeText.setText(DurationFormatter.format(video.duration));
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoClickListener != null){
                    videoClickListener.onClick(video);
                }

                // Tracking runs whether or not a listener is set.
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
        holder.selectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //超过最大选择
                if (!v.isSelected() && AppConfig.videoList.size() >= 1) {

                    // A rejected tap is still tracked, but leaves the selection and the change
                    // listener untouched.
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                // The view's state is flipped first; the branches below read the new state to
                // decide add or remove.
                v.setSelected(!v.isSelected());

                if (v.isSelected()) {
                    AppConfig.videoList.add(video);
                    if (AppConfig.videoList.size() < 1) {
                        holder.selectedText.setText(v.isSelected()
                                ? "" + (AppConfig.videoList.indexOf(video) + 1) : "");
                    } else {
                        // A full redraw is needed so the other cells pick up the dimming.
                        notifyDataSetChanged();
                    }
                } else {
                    AppConfig.videoList.remove(video);
                    // Redraws all cells so the dimming clears and the remaining badges are
                    // renumbered.
                    notifyDataSetChanged();
                }

                // Called after both adding and removing, never for a rejected tap.
                if (changeListener != null)
                    changeListener.onChange();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDatas is called.
        return videos == null || videos.size() == 0 ? 0 : videos.size();
    }


    public void setDatas(List<DavinciVideo> datas) {
        // The list is kept by reference; later changes to it show only after another notify call.
        this.videos = datas;
        notifyDataSetChanged();
    }

    public List<DavinciVideo> getDatas() {
        return videos;
    }

    /**
     * Looks up the cell's child views once when the layout is inflated, for reuse on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public RelativeLayout selectedLayout;
        public TextView selectedText;
        public TextView timeText;
        public View shadowView;

        public ViewHolder(View itemView) {
            super(itemView);
            photo =  itemView.findViewById(R.id.iv_photo);
            selectedLayout =  itemView.findViewById(R.id.rl_selected);
            selectedText =  itemView.findViewById(R.id.tv_selected);
            timeText =  itemView.findViewById(R.id.tv_time);
            shadowView = itemView.findViewById(R.id.view_shadow);
        }
    }


    public interface OnChangeListener {
        void onChange();
    }

    public interface OnVideoClickListener {
        void onClick(DavinciVideo video);
    }
}
