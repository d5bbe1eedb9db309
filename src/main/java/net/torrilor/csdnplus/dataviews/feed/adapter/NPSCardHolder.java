/*
 * Binds a feed card that asks the user to score five options, with an optional comment box, a
 * commit button and a close button. selectedIndex holds the chosen option (0 to 4), or
 * NONE_SELECTED before a choice; updateSelection changes it and restyles the options, and both
 * buttons read it. Commit reports an nps_click event, sends the score and comment through
 * submitFeedback, and hides the keyboard. Close sends the current score without the event. Either
 * button then calls the NpsClickListener, and bindExtras returns the card to no selection on every
 * bind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityUtils;
import unnamed.LogReportUtils;

public class NPSCardHolder extends BaseFeedCardHolder {

    /**
     * Called after a close or commit click, whether or not a score was sent.
     */
    public interface NpsClickListener {
        void onNpsClick();
    }

    public TextView titleView;
    public LinearLayout llNps1;
    public ImageView imgNps1;
    public TextView tvNps1;
    public LinearLayout llNps2;
    public ImageView imgNps2;
    public TextView tvNps2;
    public LinearLayout llNps3;
    public ImageView imgNps3;
    public TextView tvNps3;
    public LinearLayout llNps4;
    public ImageView imgNps4;
    public TextView tvNps4;
    public LinearLayout llNps5;
    public ImageView imgNps5;
    public TextView tvNps5;
    public RoundTextView commitButton;
    public View cardLine;

    // 不评分
    public final static int NONE_SELECTED = 99;

    /**
     * This field is static, so one value is shared by every holder. submitFeedback uses it as the
     * place for cards whose from is "feed_hot".
     */
    public static String feedSource = "app_feed_hot";
    public EditText commitInput;
    public LinearLayout commitLayout;
    public LinearLayout infoLayout;
    public ImageView closeImage;
    public NpsClickListener npsClickListener;

    public void setOnNpsClickListener(NpsClickListener listener) {
        npsClickListener = listener;
    }

    public NPSCardHolder(@NonNull View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_nps_title);
        llNps1 = (LinearLayout) itemView.findViewById(R.id.ll_nps_1);
        imgNps1 = (ImageView) itemView.findViewById(R.id.img_nps_1);
        tvNps1 = (TextView) itemView.findViewById(R.id.tv_nps_1);
        llNps2 = (LinearLayout) itemView.findViewById(R.id.ll_nps_2);
        imgNps2 = (ImageView) itemView.findViewById(R.id.img_nps_2);
        tvNps2 = (TextView) itemView.findViewById(R.id.tv_nps_2);
        llNps3 = (LinearLayout) itemView.findViewById(R.id.ll_nps_3);
        imgNps3 = (ImageView) itemView.findViewById(R.id.img_nps_3);
        tvNps3 = (TextView) itemView.findViewById(R.id.tv_nps_3);
        llNps4 = (LinearLayout) itemView.findViewById(R.id.ll_nps_4);
        imgNps4 = (ImageView) itemView.findViewById(R.id.img_nps_4);
        tvNps4 = (TextView) itemView.findViewById(R.id.tv_nps_4);
        llNps5 = (LinearLayout) itemView.findViewById(R.id.ll_nps_5);
        imgNps5 = (ImageView) itemView.findViewById(R.id.img_nps_5);
        tvNps5 = (TextView) itemView.findViewById(R.id.tv_nps_5);
        commitButton = (RoundTextView) itemView.findViewById(R.id.tv_nps_commit);
        cardLine = itemView.findViewById(R.id.view_card_feed_line);
        commitInput = (EditText) itemView.findViewById(R.id.ed_nps_commit);
        commitLayout = (LinearLayout) itemView.findViewById(R.id.ll_nps_commit);
        infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_nps_info);
        closeImage = (ImageView) itemView.findViewById(R.id.img_nps_close);

        // The three arrays follow option order, so index i in each refers to the same option. They
        // must be filled before initListeners, which iterates optionLayouts.
        optionLayouts = new LinearLayout[]{llNps1, llNps2, llNps3, llNps4, llNps5};
        optionImages = new ImageView[]{imgNps1, imgNps2, imgNps3, imgNps4, imgNps5};
        optionTexts = new TextView[]{tvNps1, tvNps2, tvNps3, tvNps4, tvNps5};

        initListeners();
    }

    @Override
    public void setTitleAndTag(String title, String lab) {
        // The lab argument is ignored; only the title is shown.
        titleView.setText(title);
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body.
     * selectedIndex is therefore already NONE_SELECTED when the listeners are attached.
     */
    public int selectedIndex = NONE_SELECTED;

    public LinearLayout[] optionLayouts;
    public ImageView[] optionImages;
    public TextView[] optionTexts;

    /**
     * For index 2, image 2 becomes 35dp, loses the selected state and gets bold text, while the
     * other four stay 28dp with the selected state on and normal text. For NONE_SELECTED every
     * image is 28dp and unselected, the info layout shows, and the commit button and comment box
     * hide. Any chosen index reverses those three visibilities.
     */
    public final void updateSelection(int index) {
        boolean isNoneSelected = index == NONE_SELECTED;
        selectedIndex = index;
        for (int i = 0; i < optionImages.length; i++) {
            boolean selected = (i == index);
            ImageView view = optionImages[i];
            view.setSelected(!(isNoneSelected || selected));
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(selected ? 35f : 28f);
            layoutParams.height = DensityUtils.dp2px(selected ? 35f : 28f);
            view.setLayoutParams(layoutParams);
            optionTexts[i].setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        }

        infoLayout.setVisibility(isNoneSelected ? View.VISIBLE : View.GONE);
        commitButton.setVisibility(isNoneSelected ? View.GONE : View.VISIBLE);
        commitLayout.setVisibility(isNoneSelected ? View.GONE : View.VISIBLE);
    }

    public final void initListeners() {
        for (int i = 0; i < optionLayouts.length; i++) {
            // A per-iteration copy lets each anonymous listener capture its own option index.
            int position = i;
            optionLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateSelection(position);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        closeImage.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Sends selectedIndex as it stands, together with whatever is in the comment box.
                // If nothing was chosen, that value is NONE_SELECTED.
                submitFeedback(selectedIndex);
                if (npsClickListener != null) {
                    npsClickListener.onNpsClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @NeedLogin
            @SingleClick
            @Override
            public void onClick(View v) {
                if (selectedIndex >= 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("index", selectedIndex);
                    params.put("nps_comment", commitInput.getText().toString());

                    // The event carries the index and the raw comment text before the same values
                    // are submitted.
                    LogReportUtils.uploadEvent("nps_click", params);
                    submitFeedback(selectedIndex);

                    // context comes from BaseFeedCardHolder and is used here to reach the input
                    // method service.
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        // 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                        inputMethodManager.hideSoftInputFromWindow(commitInput.getWindowToken(), 2);
                    }
                }
                // Runs even when nothing was submitted above.
                if (npsClickListener != null) {
                    npsClickListener.onNpsClick();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public void submitFeedback(int index) {
        // from selects the place sent with the score. "feed_recommend" gives "app_feed_v9" and
        // "feed_hot" gives feedSource, while the blink and search sources map to their own names.
        // Any other value, including null, gives "other", because equals is called on the
        // literals.
        String place = "other";
        if ("feed_recommend".equals(from)) {
            place = "app_feed_v9";
        } else if ("feed_hot".equals(from)) {
            place = feedSource;
        } else if ("app_blink_feed_v4".equals(from)) {
            place = "app_blink_feed_v4";
        } else if ("from_feed_search_all".equals(from)) {
            place = "app_search_result_v6";
        }

        String content = commitInput.getText().toString();
        // Both callbacks are empty, so the request is fire-and-forget. A failure is dropped
        // silently, and the card never waits on the result.
        ApiClient.getInstance().submitNps(index, place,content).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
            }
        });
    }

    @Override
    public void bindExtras() {
        super.bindExtras();
        // A reused holder would otherwise keep the choice, sizes and visibilities from its
        // previous binding.
        updateSelection(NONE_SELECTED);
        if ("feed_recommend".equals(from)) {
            // Only the recommend feed sets the divider to 8dp; other sources leave its height
            // unchanged.
            cardLine.getLayoutParams().height = DensityUtils.dp2px(8f);
        }
    }
}
