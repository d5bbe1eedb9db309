/*
 * Shows a blink's pictures either as one enlarged tile or as a row of three square tiles, and
 * opens a full-size preview when a tile is tapped. bindImages sizes the tiles from the screen
 * width, loads thumbnails into at most three tiles and builds a list of full-size urls for the
 * whole set. Each tile's listener passes that list and its own index to onImageClick. onImageClick
 * logs the tap for the feed sources and launches the ImagePicker preview with an
 * ImageScanCallback.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.roundview.RoundFrameLayout;

import unnamed.BlinkTrackParams;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;

/**
 * @Description 动态消息流图片
 */
public class BlinkFeedImagesView extends LinearLayout {

    private Context context;
    private View container;
    private RoundFrameLayout image1Frame;
    private ImageView image1;
    private RoundFrameLayout image2Frame;
    private ImageView image2;
    private RoundFrameLayout image3Frame;
    private ImageView image3;
    private TextView moreCountView;

    /**
     * Parallel arrays indexed 0 to 2, so bindImages can address tile i and its frame by the same
     * index.
     */
    private ImageView[] imageViews;
    private FrameLayout[] frameLayouts;

    public BlinkFeedImagesView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkFeedImagesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkFeedImagesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view itself, so container is this LinearLayout and
        // hiding it hides the whole widget.
        container = LayoutInflater.from(context).inflate(R.layout.view_blink_feed_images, this);
        image1Frame = container.findViewById(R.id.frag_blink_image_1);
        image1 = container.findViewById(R.id.img_blink_feed_1);

        image2Frame = container.findViewById(R.id.frag_blink_image_2);
        image2 = container.findViewById(R.id.img_blink_feed_2);

        image3Frame = container.findViewById(R.id.frag_blink_image_3);
        image3 = container.findViewById(R.id.img_blink_feed_3);

        moreCountView = container.findViewById(R.id.tv_img_tag);
        imageViews = new ImageView[]{image1, image2, image3};
        frameLayouts = new FrameLayout[]{image1Frame, image2Frame, image3Frame};
    }

    public void bindImages(List<BlinkPicBean> images, BlinkBean blinkBean, String followSource) {
        try {
            // A null or empty list hides the widget and returns before any tile is touched.
            if (images == null || images.size() == 0) {
                container.setVisibility(GONE);
                return;
            }
            container.setVisibility(VISIBLE);
            // Recycled tiles are cleared first, so a tile without a loadable url shows no old
            // image and ignores taps.
            for (ImageView imageView : imageViews) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
            }
            int count = 3;
            // Fewer than three pictures shows only the first one, two tiles wide, where w is a
            // third of the screen width minus 26dp; e.g. a 1080px screen at density 3 gives w =
            // (1080 − 78) / 3 = 334, so a portrait picture is 668×890, a square one 668×668 and a
            // landscape one 668×501.
            if (images.size()<3){
                image1Frame.setVisibility(VISIBLE);
                image2Frame.setVisibility(GONE);
                image3Frame.setVisibility(GONE);
                LayoutParams params = (LayoutParams) image1Frame.getLayoutParams();
                int w = (DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(26.0F)) / 3;
                if(images.get(0).height>images.get(0).width){
                    params.height = (int) (w*2.6666667F);
                    params.width = w*2;
                }else if(images.get(0).height==images.get(0).width){
                    params.height = w*2;
                    params.width = w*2;
                }else{
                    params.height = (int) (w*1.5F);
                    params.width = w*2;
                }
                // Only the first picture is loaded in this layout, even when two exist.
                count = 1;
            }else{
                image1Frame.setVisibility(VISIBLE);
                image2Frame.setVisibility(VISIBLE);
                image3Frame.setVisibility(VISIBLE);
                // Three equal squares; on the same 1080px screen, w = (1080 − 144) / 3 = 312.
                int w = (DensityUtils4.getScreenWidth(context) - DensityUtils4.dp2px(48.0F)) / 3;
                for (FrameLayout frameLayout : frameLayouts) {
                    LayoutParams params = (LayoutParams) frameLayout.getLayoutParams();
                    params.height = w;
                    params.width = w;
                }
                //计算多图角标
                if (images.size() > 3) {
                    // The badge counts the pictures beyond the three shown, e.g. 5 pictures gives
                    // +2.
                    moreCountView.setVisibility(VISIBLE);
                    moreCountView.setText("+" + (images.size() - 3));
                } else {
                    moreCountView.setVisibility(GONE);
                }
            }

            // The preview list holds every picture, preferring the full url over the thumbnail;
            // null entries are kept so list indices match picture positions and the tapped index
            // opens the right one.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++){
                list.add(images.get(i) == null ? null : StringUtils2.isNotEmpty(images.get(i).url)? images.get(i).url:images.get(i).thumbnail);
            }

            for (int i = 0; i<count; i++){
                BlinkPicBean bean = images.get(i);
                if (bean != null) {
                    // Tiles prefer the thumbnail, the reverse of the order used for the preview
                    // list.
                    String url = StringUtils2.isNotEmpty(bean.thumbnail) ? bean.thumbnail : bean.url;
                    if (StringUtils2.isNotEmpty(url)) {
                        ImageLoader2.getInstance().loadImage(context, url, imageViews[i]);
                        // The index is copied to a final local so the lambda can capture it.
                        final int current = i;
                        imageViews[i].setOnClickListener(v -> {
                            onImageClick(followSource, blinkBean, list, current,v);
                        });
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The preview needs an Activity context; otherwise only the click probe runs.
     */
    private void onImageClick(String followSource, BlinkBean blinkBean, ArrayList<String> list, int current,View v) {
        if (context instanceof Activity){
            // picture_click is logged only for the recommend and follow feeds, with blinkId, a
            // page label derived from the source and any extra track params.
            if (("feed_recommend".equals(followSource)||"feed_focus".equals(followSource))&& blinkBean != null) {
                //图片点击上报
                Map<String, Object> params = new HashMap<>();
                params.put("blinkId",blinkBean.blinkId);
                params.put("page", LogReportUtils.getBlinkFromLabel(followSource));
                if(BlinkTrackParams.getTrackParams(blinkBean)!=null){
                    params.putAll(BlinkTrackParams.getTrackParams(blinkBean));
                }
                LogReportUtils.uploadEvent("picture_click",blinkBean.blinkId,params);
            }
            // Opens the preview over the full url list, starting at the tapped picture.
            ImagePicker.getInstance()
                    .setImageUrls(list)
                    .setPreviewCallback(new ImageScanCallback(this))
                    .openPreview((Activity) context, new DavinciPhoto(list.get(current)));
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

}
