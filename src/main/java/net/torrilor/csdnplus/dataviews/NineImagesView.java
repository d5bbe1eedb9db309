/*
 * Shows up to nine pictures of one post in a three-by-three grid of rounded cells inflated from a
 * layout, sized from the screen width. bindPictures sets the cell sizes, shows only the rows
 * needed, places each picture in a cell, loads its thumbnail and shows long-picture or GIF tags.
 * It also rebuilds the url list and stores the source and post fields that onClick later reads. A
 * click reports an analytics event and opens an image preview over every url, starting at the
 * tapped one.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.event.CodeImageScanClick;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.BlinkTrackParams;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.ImageLoadHelper;
import unnamed.ImagePicker;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;

public class NineImagesView extends LinearLayout implements View.OnClickListener {
    /**
     * Used for inflating, measuring and loading images, and cast to Activity in onClick, so a
     * click only opens the preview when this view was built with an Activity context.
     */
    public Context context;

    public RoundRelativeLayout picLayout1, picLayout2, picLayout3, picLayout4, picLayout5, picLayout6, picLayout7, picLayout8, picLayout9;
    public ImageView picImage1, picImage2, picImage3, picImage4, picImage5, picImage6, picImage7, picImage8, picImage9;
    public LinearLayout line1, line2, line3;

    public RoundTextView tagText1, tagText2, tagText3, tagText4, tagText5, tagText6, tagText7, tagText8, tagText9;


    /**
     * The arrays are filled in row-major order, so index n is the same grid cell in each, which
     * lets bindPictures address cells by number.
     */
    public RoundRelativeLayout[] pictureLayouts;
    public ImageView[] pictureViews;
    public RoundTextView[] tagTexts;
    public LinearLayout[] lineLayouts;

    public View rootView;

    /**
     * Holds the full-size url of each bound picture in picture order, not cell order; onClick
     * indexes it with the tag set on each cell.
     */
    public ArrayList<String> urls;

    /**
     * Decides whether cells get click listeners and whether a click only tracks the view or also
     * opens the preview.
     */
    public String source;
    public String blinkId;

    public BlinkBean blinkBean;

    public NineImagesView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NineImagesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NineImagesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor calls this before anything else; with this view as root, inflate attaches
     * the layout here and returns this view, so rootView is this view.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_blink_nine_image, this);
        //第一行
        line1 = (LinearLayout) rootView.findViewById(R.id.ll_blink_img_line_1);
        picLayout1 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_1);
        picImage1 = (ImageView) rootView.findViewById(R.id.img_blink_1);
        picLayout2 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_2);
        picImage2 = (ImageView) rootView.findViewById(R.id.img_blink_2);
        picLayout3 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_3);
        picImage3 = (ImageView) rootView.findViewById(R.id.img_blink_3);

        //第二行
        line2 = (LinearLayout) rootView.findViewById(R.id.ll_blink_img_line_2);
        picLayout4 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_4);
        picImage4 = (ImageView) rootView.findViewById(R.id.img_blink_4);
        picLayout5 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_5);
        picImage5 = (ImageView) rootView.findViewById(R.id.img_blink_5);
        picLayout6 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_6);
        picImage6 = (ImageView) rootView.findViewById(R.id.img_blink_6);

        //第三行
        line3 = (LinearLayout) rootView.findViewById(R.id.ll_blink_img_line_3);
        picLayout7 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_7);
        picImage7 = (ImageView) rootView.findViewById(R.id.img_blink_7);
        picLayout8 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_8);
        picImage8 = (ImageView) rootView.findViewById(R.id.img_blink_8);
        picLayout9 = (RoundRelativeLayout) rootView.findViewById(R.id.rf_blink_9);
        picImage9 = (ImageView) rootView.findViewById(R.id.img_blink_9);

        tagText1 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_1);
        tagText2 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_2);
        tagText3 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_3);
        tagText4 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_4);
        tagText5 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_5);
        tagText6 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_6);
        tagText7 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_7);
        tagText8 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_8);
        tagText9 = (RoundTextView) rootView.findViewById(R.id.tv_img_tag_9);
        lineLayouts = new LinearLayout[] {
                line1, line2, line3,
            };

        pictureLayouts = new RoundRelativeLayout[]{
                picLayout1, picLayout2, picLayout3,
                picLayout4, picLayout5, picLayout6,
                picLayout7, picLayout8, picLayout9
        };
        pictureViews = new ImageView[]{
                picImage1, picImage2, picImage3,
                picImage4, picImage5, picImage6,
                picImage7, picImage8, picImage9
        };
        tagTexts = new RoundTextView[]{
                tagText1, tagText2, tagText3,
                tagText4, tagText5, tagText6,
                tagText7, tagText8, tagText9
        };

    }

    public void bindPictures(boolean isThinkDetail, List<BlinkPicBean> pictures, final BlinkBean bean, final String source) {
        // An empty or null list returns at once and leaves the previous bind's urls, source and
        // post fields in place.
        if (pictures == null || pictures.size() <= 0) return;
        // A null bean keeps the post and id from an earlier bind, which onClick then reports.
        if (bean != null) {
            blinkBean = bean;
            this.blinkId = bean.blinkId;
        }
        this.source = source;
        this.urls = new ArrayList<>();

        // Cells are reused across binds, so every tag is hidden first and shown again only where
        // the new pictures need it.
        if (tagTexts != null) {
            for (RoundTextView textView : tagTexts) {
                textView.setVisibility(View.GONE);
            }
        }
        int imageHeight;
        int imageWidth;
        // Three square cells share the screen width minus a fixed margin: if the screen is 1080 px
        // and dpToPx(42f) gives 126, each cell is (1080 - 126) / 3 = 318 px.
        if (isThinkDetail) {
            imageWidth = (int) ((DensityUtils4.getScreenWidth(context) - DensityUtils4.dpToPx(74f)) / 3f);
            imageHeight = imageWidth;
        } else {
            imageWidth = (int) ((DensityUtils4.getScreenWidth(context) - DensityUtils4.dpToPx(42f)) / 3f);
            imageHeight = imageWidth;
        }

        // A single picture spans two cells: with a 318 px cell it is 636 wide, then 848 high when
        // portrait (4:3), 636 when square, or 424 when landscape (2:3).
        if (pictures.size() == 1) {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) picImage1.getLayoutParams();
            int width = (int) (imageWidth * 2f);

            if (pictures.get(0).height > pictures.get(0).width) {
                lp1.width = width;
                //4:3
                lp1.height = (int) (width * 4f / 3f);

                // Dividing by 1.0 makes the ratio floating point, so a 1000 x 3500 picture gives
                // 3.5 and is tagged; integer division would give 3 and fail the check.
                if (pictures.get(0).height / (1.0) / pictures.get(0).width > 3) {
                    tagText1.setVisibility(VISIBLE);
                    tagText1.setText("长图");
                }
            } else if (pictures.get(0).height == pictures.get(0).width) {
                lp1.width = width;
                lp1.height = width;

            } else {
                lp1.width = width;
                //2:3
                if (pictures.get(0).width / (1.0) / pictures.get(0).height > 3) {
                    tagText1.setVisibility(VISIBLE);
                    tagText1.setText("长图");
                }
                lp1.height = (int) (width * 2f / 3f);
            }
        } else {
            RelativeLayout.LayoutParams lp;
            // With two or more pictures all nine cells become equal squares, including the ones
            // that stay hidden.
            for (int i = 0; i < pictureViews.length; i++) {
                lp = (RelativeLayout.LayoutParams) pictureViews[i].getLayoutParams();
                lp.height = imageHeight;
                lp.width = imageWidth;
            }
        }

        // One row for 1 to 3 pictures, two for 4 to 6 and three for 7 to 9; for example, 5
        // pictures gives 2.
        int visibleLine = pictures.size() > 3 ? (pictures.size() > 6 ? 3 : 2) : 1;
        for (int i = 0; i < lineLayouts.length; i++) {
            if (i < visibleLine) {
                lineLayouts[i].setVisibility(VISIBLE);
            } else {
                lineLayouts[i].setVisibility(GONE);
            }
        }

        for (int i = 0; i < pictureLayouts.length; i++) {
            int index = i;
            // Four pictures form a two-by-two block: pictures 2 and 3 move to cells 3 and 4, and
            // pass i = 4 handles cell 2, which has no picture and is hidden.
            if (pictures.size() == 4) {
                if (index == 2) {
                    index = 3;
                } else if (index == 3) {
                    index = 4;
                } else if (index == 4) {
                    index = 2;
                }
            }

            BlinkPicBean pic = null;
            // The loop runs only nine times, so pictures past the ninth are neither shown nor
            // added to urls.
            if (i < pictures.size()) {
                pic = pictures.get(i);
                urls.add(pic.url);
            }
            if (pic != null) {
                pictureLayouts[index].setVisibility(VISIBLE);
                // The tag is the picture index i, not the cell index, so with the four-picture
                // remap a tap on cell 3 still opens url 2.
                pictureLayouts[index].setTag(i);
                // Feed sources get no listener here, and the empty-cell branch below leaves their
                // listeners unchanged.
                if (!"feed_focus".equals(source) && !"feed_recommend".equals(source)) {
                    pictureLayouts[index].setOnClickListener(this);
                }

                // The grid shows the thumbnail when there is one, while urls keeps the full url
                // for the preview.
                String imageUrl = StringUtils2.isNotEmpty(pic.thumbnail) ? pic.thumbnail : pic.url;
                ImageLoadHelper.load(imageUrl, context, pictureViews[index]);

                // For a single picture this shares cell 0's tag with the long-picture check, so a
                // long GIF shows the GIF text.
                if ("gif".equals(pic.type) || (StringUtils2.isNotEmpty(imageUrl) && imageUrl.endsWith(".gif"))) {
                    tagTexts[index].setVisibility(VISIBLE);
                    tagTexts[index].setText("GIF");
                }
            } else {
                pictureLayouts[index].setVisibility(GONE);
                if (!"feed_focus".equals(source) && !"feed_recommend".equals(source)) {
                    pictureLayouts[index].setOnClickListener(null);
                }
                tagTexts[index].setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Feed sources only record the click; returning here also skips the tracking call at
            // the end, so it still runs just once.
            if("feed_focus".equals(source) || "feed_recommend".equals(source)){
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (blinkBean != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("blinkId",blinkId);
                params.put("page", LogReportUtils.getBlinkFromLabel(source));
                // The extra parameters are merged only when getParams returns a map; they are
                // added after blinkId and page, so matching keys overwrite those two.
                if (BlinkTrackParams.getParams(blinkBean) != null) {
                    Map<String, Object> params1 = BlinkTrackParams.getParams(blinkBean);
                    params.putAll(params1);
                }
                LogReportUtils.uploadEvent("picture_click",blinkId,params);
            }
            // Unboxes the Integer set in bindPictures; any failure here, in the Activity cast or
            // in the url lookup is caught below, so the preview does not open but tracking still
            // runs.
            int selectIndex = (int) v.getTag();
            ImagePicker.getInstance().setImages(urls).setCallback(new ImagePicker.ImagePreviewCallback() {
                @Override
                public void onResult(String content) {
                    // Any string returned from the preview is posted on the default EventBus
                    // wrapped in a CodeImageScanClick.
                    EventBus.getDefault().post(new CodeImageScanClick(content));
                }
            }).show((Activity) context, new DavinciPhoto(urls.get(selectIndex)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

}
