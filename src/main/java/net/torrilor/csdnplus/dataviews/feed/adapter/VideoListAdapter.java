/*
 * Adapter for a grid of video entries. Each HomeItemV2 carries its display fields in its extend
 * payload. onCreateViewHolder inflates item_more_video, and the holder sizes the video frame to
 * half of the available width. onBindViewHolder fills the cover, avatar, certificate icon, title,
 * nickname, play count and duration, then sets a click that routes the entry's url.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.StringUtils2;

public class VideoListAdapter extends BaseListAdapter<HomeItemV2, VideoListAdapter.VideoListViewHolder> {
    public VideoListAdapter(Context context, List<HomeItemV2> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListViewHolder holder, int position) {
        // Binding is skipped when the list is empty, the entry is null or its extend is null. A
        // recycled row then keeps whatever it showed before.
        if (mDatas != null && mDatas.size() > 0) {
           final HomeItemV2 item = mDatas.get(position);
           if (item == null) {
               return;
           }
            final HomeItemDataV2 data = item.extend;
           if (data == null) {
               return;
           }
           // An empty pic or avatarurl loads nothing, so the image already on a recycled view
           // remains. The certificate icon below is shown or hidden on every bind.
           if (StringUtils2.isNotEmpty(data.pic)) {
               Glide.with(mContext).load(data.pic).into(holder.coverImage);
           }

            if (StringUtils2.isNotEmpty(data.avatarurl)) {
                Glide.with(mContext).load(data.avatarurl).into(holder.avatar);
            }

            // The icon appears only when the certificate flag is true and a picture url exists;
            // otherwise it is hidden.
            if (data.certificate && StringUtils2.isNotEmpty(data.certificate_pic)) {
                holder.authIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(data.certificate_pic).into(holder.authIcon);
            }else {
                holder.authIcon.setVisibility(View.GONE);
            }

           holder.title.setText(data.getTitle());
           holder.nickname.setText(data.nickname);
           holder.playCount.setText(data.views);
           holder.duration.setText(data.durationDesc);
            // A new listener is set on each bind and captures this entry's data, so a reused row
            // opens the entry it currently shows. The cast requires mContext to be an Activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils2.isNotEmpty(data.url)) {
                        DeepLinkRouter.route((Activity) mContext, data.url, null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }
    }

    @NonNull
    @Override
    public VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_video, parent, false));
    }

    /**
     * Non-static, so the constructor can use the adapter's mContext to measure the screen.
     */
    public class VideoListViewHolder extends RecyclerView.ViewHolder{
        public ImageView coverImage;
        public TextView playCount;
        public FrameLayout videoFrame;
        public TextView duration;
        public TextView title;

        public CircleImageView avatar;
        public TextView nickname;
        public ImageView authIcon;

        // width / height ratio of the video cover
        public float itemRatio = 1.7826087f;

        public VideoListViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.img_video_cover);
            playCount = itemView.findViewById(R.id.tv_play_count);
            duration = itemView.findViewById(R.id.tv_time);
            title = itemView.findViewById(R.id.tv_video_title);

            avatar = itemView.findViewById(R.id.img_avatar);
            nickname = itemView.findViewById(R.id.tv_name);
            authIcon = itemView.findViewById(R.id.img_auth);

            videoFrame = itemView.findViewById(R.id.frag_video);
            ViewGroup.LayoutParams params = videoFrame.getLayoutParams();
            // Integer division halves the space left after the margin; the height then follows
            // itemRatio. Example: a 1080px screen with dp2px(48) returning 144 gives width
            // (1080-144)/2 = 468 and height 468/1.7826087 = 262.
            params.width = (DensityUtils4.getScreenWidth(mContext) - DensityUtils4.dp2px(48)) / 2;
            params.height = (int) (params.width / itemRatio);
            videoFrame.setLayoutParams(params);
        }
    }
}
