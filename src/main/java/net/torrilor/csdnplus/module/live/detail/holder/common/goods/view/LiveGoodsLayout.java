/*
 * Renders one goods card with picture, title and price, and animates it in and out by resizing the
 * inner goodsLayout. bindContent fills the views, installs a click handler and calls animateShow,
 * while hide runs animateHide. Each animation start cancels and replaces goodsAnimator, so only
 * the latest animation can hide the view. A click reports itself, sends a message through
 * ApiClient and opens the goods detail page.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goods.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;

import unnamed.CsdnWebLauncher;
import unnamed.ApiClient;
import unnamed.CallbackMarker;
import unnamed.DisplayUtils;
import unnamed.ReportUtil;
import unnamed.ApiResponse;
import unnamed.LandscapeSwitcher;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ImageLoader2;

/**
 * Description: 直播间广告组件
 */
public class LiveGoodsLayout extends LinearLayout {
    @BindView(R.id.layout_live_detail_media_goods)
    LinearLayout goodsLayout;
    @BindView(R.id.iv_live_detail_media_goods)
    ImageView goodsImage;
    @BindView(R.id.tv_live_detail_media_goods_title)
    TextView goodsText;
    @BindView(R.id.tv_live_detail_media_goods_price)
    TextView priceText;
    public LiveDetailRepository repository;
    /**
     * The animation currently running, show or hide; it is compared by identity when a hide ends.
     */
    private ValueAnimator goodsAnimator;

    public LiveGoodsLayout(Context context) {
        super(context);
        bindViews();
    }

    public LiveGoodsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public LiveGoodsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    public final void bindViews() {
        // Inflating with this as root attaches the layout to this view, so the bound fields are
        // found among its own children.
        ButterKnife.bind(this, View.inflate(getContext(), R.layout.layout_live_detail_media_goods, this));
    }

    /**
     * Needs repository set by bindContent first, since it supplies the user name and the live id,
     * which is used as both group id and live id. The response and any failure are ignored.
     */
    public final void sendGoodsMessage() {
        SendMessageRequest msg = new SendMessageRequest();
        msg.setEvent(10);
        msg.setAppId("EXAMPLE-APP");
        msg.setiM_APP_id("EXAMPLE-APP-Android");
        msg.setCmdId(907);
        msg.setUsername(repository.getSelfName());
        msg.setGroupId(repository.getLiveId());
        msg.setLiveId(repository.getLiveId());
        ApiClient.getInstance().sendMessage(msg).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable throwable) {
            }
        });
    }


    public void bindContent(OriginActivity activity, LiveMediaContent mediaContent, LiveDetailRepository repository) {
        this.repository = repository;
        // ImageLoader2 turns the picture path into a full URL before Glide loads it as a bitmap.
        Glide.with(getContext()).asBitmap().load(ImageLoader2.getInstance().getImageUrl(mediaContent.getBody().getGoodsPicture())).into(goodsImage);
        goodsText.setText(mediaContent.getBody().getGoodsName());
        priceText.setText(mediaContent.getBody().getGoodsPrice());

        // Replaces any earlier listener, so a click always acts on the content bound last.
        setOnClickListener(v -> onGoodsClick(mediaContent, activity, repository, v));
        animateShow();
    }

    public final void animateShow() {
        // Starting from a 0x0 card makes the grow animation begin from nothing, even if the card
        // was already fully shown.
        LayoutParams layoutParams = (LayoutParams) goodsLayout.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        requestLayout();
        setVisibility(View.VISIBLE);
        if (goodsAnimator != null) {
            // Cancelling a running hide fires its end callback, but the posted check there then
            // sees the new animator and leaves the view visible.
            goodsAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        goodsAnimator = valueAnimator;
        valueAnimator.setDuration(300);
        // onCollapseUpdate drives this growing animation; each frame sets the card to 159dp by
        // 76dp times the animated value.
        valueAnimator.addUpdateListener(this::onCollapseUpdate);
        valueAnimator.start();
    }

    public void hide() {
        animateHide();
    }

    public final void animateHide() {
        if (goodsAnimator != null) {
            goodsAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        goodsAnimator = valueAnimator;
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(this::onExpandUpdate);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Posted so the check runs after any animateShow that cancelled this animator has
                // stored its own. Only the animator that is still current may set the view GONE.
                post(() -> {
                    if (goodsAnimator == animator) {
                        hideSelf();
                    }
                });
            }

            private void hideSelf() {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        valueAnimator.start();
    }

    private void onExpandUpdate(ValueAnimator animation) {
        // Each frame is posted, so the size uses the animated value read when the post runs. If
        // 159dp is 318px and 76dp is 152px, a value of 0.5 gives 159px by 76px.
        post(() -> applyExpandFrame(animation));
    }

    private void applyExpandFrame(ValueAnimator animation) {
        float rate = (float) animation.getAnimatedValue();
        LayoutParams layoutParams = (LayoutParams) goodsLayout.getLayoutParams();
        layoutParams.width = (int) (DisplayUtils.dp2px(getContext(), 159.0f) * rate);
        layoutParams.height = (int) (DisplayUtils.dp2px(getContext(), 76.0f) * rate);
        goodsLayout.requestLayout();
    }

    private void onCollapseUpdate(ValueAnimator animation) {
        post(() -> applyCollapseFrame(animation));
    }

    private void applyCollapseFrame(ValueAnimator animation) {
        float rate = (float) animation.getAnimatedValue();
        LayoutParams layoutParams = (LayoutParams) goodsLayout.getLayoutParams();
        layoutParams.width = (int) (DisplayUtils.dp2px(getContext(), 159.0f) * rate);
        layoutParams.height = (int) (DisplayUtils.dp2px(getContext(), 76.0f) * rate);
        goodsLayout.requestLayout();
    }

    /**
     * Runs for a click anywhere on the layout. It reports the click with the bound content, sends
     * the goods message and calls LandscapeSwitcher with the activity, then opens the content's
     * detail URL and tracks the click on the view.
     */
    private void onGoodsClick(LiveMediaContent content, OriginActivity activity, LiveDetailRepository repository, View v) {
        ReportUtil.uploadMediaClick(false, content, activity, repository);
        sendGoodsMessage();
        LandscapeSwitcher.switchToLandscape(activity);

        CsdnWebLauncher.openWebEdu(getContext(), content.getBody().getGoodsDetailUrl());
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
