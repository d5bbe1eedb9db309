/*
 * Binds one poster cover row. It loads the cover image, shows the description in colours chosen by
 * the VIP flag, and shows or hides the selection frame from the bean's isSelect flag. The click
 * listener is installed once in the constructor. It reads the bean, position and listener fields
 * that bind and setOnCoverClickListener fill in, so a tap before the first bind, or with no
 * listener, only goes to ASMProbeHelp.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.PosterPreCoverBean;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.ImageLoader2;
import unnamed.StringUtils2;

public class PosterPreCoverHolder extends RecyclerView.ViewHolder {

    public Context context;
    /**
     * The position passed to the last bind; this is the value a click reports.
     */
    public int position;
    public CoverClickListener coverClickListener;
    public PosterPreCoverBean bean;

    public ImageView coverImage;
    public TextView typeText;
    public RoundFrameLayout selectedFrame;

    public PosterPreCoverHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        coverImage = itemView.findViewById(R.id.img_poster_pre_cover);
        typeText = itemView.findViewById(R.id.tv_poster_pre_type);
        selectedFrame = itemView.findViewById(R.id.frame_pre_cover_selected);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != coverClickListener && null != bean) {
                    coverClickListener.onCoverClick(bean, position);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void setOnCoverClickListener(CoverClickListener listener) {
        this.coverClickListener = listener;
    }

    public void updateSelectState() {
        // Frame visibility follows only bean.isSelect, so the caller must change that flag first.
        // Before any bind there is no bean, and nothing changes.
        if (null == bean) return;
        selectedFrame.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
    }

    public void bind(PosterPreCoverBean item, int position) {
        if (null == item) return;
        this.position = position;
        this.bean = item;

        typeText.setText(item.getDesc());

        if (StringUtils2.isNotEmpty(item.getUrl())) {
            ImageLoader2.getInstance().loadImage(context, item.getUrl(), coverImage);
        } else {
            coverImage.setImageDrawable(null);
        }

        // Called here as well as from the payload path, so a full rebind also shows the right
        // frame.
        updateSelectState();

        if (item.isVip()) {
            typeText.setTextColor(context.getResources().getColor(R.color.color_BB8B44));
            typeText.setBackgroundColor(context.getResources().getColor(R.color.color_1AFFBE5E));
        } else {
            typeText.setTextColor(context.getResources().getColor(R.color.red));
            typeText.setBackgroundColor(context.getResources().getColor(R.color.color_1AFC5531));
        }
    }

    public interface CoverClickListener{
        void onCoverClick(PosterPreCoverBean bean, int position);
    }
}
