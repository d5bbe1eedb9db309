/*
 * One row of the media strip: an image that opens the item's web link, and an optional close
 * button. bind loads the icon with Glide and sets both click handlers. Clicks report to ReportUtil
 * and to the click tracker. A close click also calls ContentRemovedListener, which the adapter
 * passes through from the strip holder so the item can be removed from its list.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.newmedia.holder.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import unnamed.ImageLoader2;
import unnamed.LiveMediaNavigator;
import unnamed.ReportUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class LiveNewMediaItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_live_detail_new_media)
    ImageView mediaImage;

    @BindView(R.id.iv_live_detail_new_media_close)
    ImageView closeButton;

    public OriginActivity activity;

    public LiveDetailRepository repository;

    public ContentRemovedListener listener;

    /**
     * Called once for each close click with the row's content. It is the only way a row asks to be
     * removed.
     */
    public interface ContentRemovedListener {
        void onContentRemoved(LiveMediaContent content);
    }

    public LiveNewMediaItemHolder(@NonNull View itemView, OriginActivity activity, LiveDetailRepository repository, ContentRemovedListener listener) {
        super(itemView);
        this.activity = activity;
        this.repository = repository;
        this.listener = listener;
        // Binding happens after the fields are set, so the views are ready before bind is first
        // called.
        ButterKnife.bind(this, itemView);
    }

    public static LiveNewMediaItemHolder create(Context context, ViewGroup parent, OriginActivity activity, LiveDetailRepository repository, ContentRemovedListener listener) {
        return new LiveNewMediaItemHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_live_detail_new_media, parent, false),
                activity,
                repository,
                listener
        );
    }

    /**
     * The click is reported whether or not a link exists. Navigation happens only when the web URL
     * is not empty.
     */
    private void onMediaClick(LiveMediaContent contentEntity, View view) {
        ReportUtil.uploadMediaClick(false, contentEntity, activity, repository);
        if (!StringUtils.isEmpty(contentEntity.getBody().getWebUrl())) {
            LiveMediaNavigator.navigate(activity,repository, contentEntity);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * The close event is reported first. A null listener just skips the removal, and the click is
     * still tracked.
     */
    private void onCloseClick(LiveMediaContent contentEntity, LiveMediaContent content, View view) {
        ReportUtil.reportMediaClose(false, contentEntity, activity, repository);
        if (listener != null) {
            listener.onContentRemoved(content);
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * If the icon string is blank, nothing is loaded and no click listener is set, so the image
     * does nothing when tapped. The close button's visibility is set on every bind from
     * isCanClose.
     */
    public void bind(LiveMediaContent liveMediaContent) {
        String finalIcon = liveMediaContent.getBody().getFinalIcon();
        if (StringUtils2.isNotBlank(finalIcon)) {
            Glide.with(activity).load(ImageLoader2.getInstance().resolveUrl(finalIcon)).into(mediaImage);
            mediaImage.setOnClickListener(view -> onMediaClick(liveMediaContent, view));
        }
        if (liveMediaContent.getBody().isCanClose()) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(view -> onCloseClick(liveMediaContent, liveMediaContent, view));
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

}
