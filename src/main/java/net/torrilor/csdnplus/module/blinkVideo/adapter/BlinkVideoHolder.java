/*
 * Holder for one full-page video item. It carries the bound bean, the screen size and the current
 * cover request. The adapter calls bind(), which replaces the sub-holders, registers them with the
 * activity, gives them the bean and starts the cover load. The cover callback sizes the image
 * either to the root view's height or to the screen width, depending on aspect ratios.
 * loadUserState() later refreshes like and follow flags from the server into the bound bean.
 */
package net.torrilor.csdnplus.module.blinkVideo.adapter;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.blinkVideo.holder.error.BlinkVideoErrorHolder;
import net.torrilor.csdnplus.module.blinkVideo.holder.info.BlinkVideoInfoHolder;
import net.torrilor.csdnplus.module.blinkVideo.holder.praise.BlinkVideoPraiseHolder;

import unnamed.AdHelper;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.BitmapHelper;
import unnamed.ImageLoader;
import unnamed.StringUtils2;
import unnamed.VideoWatchTimer;

/**
 * One video page. Each bind releases the previous bind's sub-holders, creates fresh praise, info
 * and error sub-holders, registers them as activity lifecycle observers, and loads the cover image.
 */
public class BlinkVideoHolder extends RecyclerView.ViewHolder {

    public ViewGroup rootView;

    public ImageView coverView;

    public BlinkVideoPraiseHolder praiseHolder;

    public BlinkVideoInfoHolder infoHolder;

    public BlinkVideoErrorHolder errorHolder;

    public BaseActivity activity;

    public String channel;

    public View itemView;

    public BlinkBean blinkBean;

    public Point screenSize;

    public VideoWatchTimer eventHandler;

    public AdHelper adHelper;

    /**
     * The cover request from the last bind, kept so the next loadCover() can cancel it.
     */
    public SimpleTarget<Drawable> coverTarget;

    public static BlinkVideoHolder create(BaseActivity activity, ViewGroup parent, VideoWatchTimer eventHandler, AdHelper adHelper) {
        View holderView = LayoutInflater.from(activity).inflate(R.layout.item_blink_video, parent, false);
        return new BlinkVideoHolder(holderView, activity, eventHandler, adHelper);
    }

    /**
     * These static accessors let the anonymous callbacks below read the holder's current fields.
     */
    public static BlinkBean blinkOf(BlinkVideoHolder holder) {
        return holder.blinkBean;
    }

    public static BlinkVideoInfoHolder infoHolderOf(BlinkVideoHolder holder) {
        return holder.infoHolder;
    }

    public static ImageView coverViewOf(BlinkVideoHolder holder) {
        return holder.coverView;
    }

    public static Point screenSizeOf(BlinkVideoHolder holder) {
        return holder.screenSize;
    }

    public BlinkVideoHolder(@NonNull View itemView, BaseActivity activity, VideoWatchTimer eventHandler, AdHelper adHelper) {
        super(itemView);
        this.activity = activity;
        this.itemView = itemView;
        // Its height sets the cover height in the narrow-screen branch of the cover callback.
        rootView = itemView.findViewById(R.id.root_view);
        coverView = itemView.findViewById(R.id.iv_blink_video_player_cover);
        this.eventHandler = eventHandler;
        this.adHelper = adHelper;
    }

    public void bind(String channel, BlinkBean blinkBean, Point screenSize) {
        this.channel = channel;
        this.blinkBean = blinkBean;
        this.screenSize = screenSize;
        // The order matters: new sub-holders must exist before they are registered, and
        // loadCover() hands the bean to them.
        createHolders();
        addLifecycleObservers();
        loadCover();
    }

    public final void addLifecycleObservers() {
        activity.addLifecycleObserver(praiseHolder);
        activity.addLifecycleObserver(infoHolder);
        activity.addLifecycleObserver(errorHolder);
    }

    public final void createHolders() {
        // The previous bind's sub-holders leave the activity and the event bus before new ones
        // replace them.
        if (praiseHolder != null) {
            // The three sub-holders are always created together, so one null check covers all of
            // them; on the first bind nothing is released.
            for (BaseEventPresenter old : new BaseEventPresenter[]{praiseHolder, infoHolder, errorHolder}) {
                activity.activityHolders.remove(old);
                old.destroy();
            }
        }
        praiseHolder = new BlinkVideoPraiseHolder(activity, itemView);
        infoHolder = new BlinkVideoInfoHolder(activity, itemView, adHelper);
        errorHolder = new BlinkVideoErrorHolder(activity, itemView);

    }

    public final void loadCover() {
        // The bean is passed on even when it is null or has no cover, before the cover check
        // below.
        infoHolder.bindBlink(blinkBean);
        praiseHolder.setBlinkBean(blinkBean);
        coverView.setVisibility(View.VISIBLE);
        // The previous bind's cover request is cancelled and its image cleared, so a late answer
        // or a video without a cover never shows the previous video's cover.
        Glide.with(activity).clear(coverTarget);
        coverView.setImageDrawable(null);
        // A null bean, missing video info or a blank cover URL leaves the visible cover view
        // empty, without an image request.
        if (blinkBean == null || blinkBean.videoInfo == null || !StringUtils2.hasText(blinkBean.videoInfo.cover))
            return;
        // A black placeholder and a thumbnail at a tenth of full size show first; the target is
        // stored so it can be cleared on rebind.
        coverTarget = Glide.with(activity)
                .load(ImageLoader.getInstance().buildGlideUrl(blinkBean.videoInfo.cover))
                .placeholder(android.R.color.black)
                .thumbnail(0.1f)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The drawable is turned into a bitmap so its pixel size gives the aspect
                        // ratio below.
                        Bitmap bitmap = BitmapHelper.toBitmap(resource);
                        coverViewOf(BlinkVideoHolder.this).setImageBitmap(bitmap);
                        // Both ratios are width over height, so portrait images and screens come
                        // out below 1.
                        float imgScale = (float) bitmap.getWidth() / bitmap.getHeight();
                        float screenScale = (float) screenSizeOf(BlinkVideoHolder.this).x / screenSizeOf(BlinkVideoHolder.this).y;
                        // A cover of about 9:16 on a screen narrower than that is fitted to the
                        // root height. For example, a 1080x1920 cover (0.5625) on a 1080x2340
                        // screen (0.46) with a 2340 px root gets width 1080*2340/1920 = 1316,
                        // wider than the screen.
                        if (imgScale <= 0.5725 && imgScale >= 0.5525 && screenScale < 0.5525) {
                            //宽度不够
                            float showHeight = BlinkVideoHolder.this.getRootView().getHeight();
                            float showWidth = bitmap.getWidth() * showHeight / bitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams = coverViewOf(BlinkVideoHolder.this).
                                    getLayoutParams();
                            layoutParams.width = (int) showWidth;
                            layoutParams.height = (int) showHeight;
                            coverViewOf(BlinkVideoHolder.this).setLayoutParams(layoutParams);
                        } else {
                            //高度不够
                            float showWidth = screenSizeOf(BlinkVideoHolder.this).x;
                            ViewGroup.LayoutParams layoutParams = coverViewOf(BlinkVideoHolder.this).
                                    getLayoutParams();
                            // Any other cover fills the screen width, and the height keeps its
                            // ratio: a 720x720 cover on a 1080-wide screen becomes 1080x1080.
                            float showHeight = showWidth * bitmap.getHeight() / bitmap.getWidth();
                            layoutParams.width = (int) showWidth;
                            layoutParams.height = (int) showHeight;
                            coverViewOf(BlinkVideoHolder.this).setLayoutParams(layoutParams);
                        }
                    }
                });
    }

    public ViewGroup getRootView() {
        return this.rootView;
    }

    public ImageView getCoverView() {
        return this.coverView;
    }

    /**
     * Only the comment count is increased. Before the first bind there is no info holder, so
     * nothing happens.
     */
    public void refreshInfo() {
        if (infoHolder != null) {
            infoHolder.incrementCommentCount();
        }
    }

    public void loadUserState() {
        // The blink is fetched again by id. Its like and follow flags are copied into the holder's
        // current bean, and the info holder redraws the praise count and the relation.
        ApiClient.getInstance().requestBlink(blinkBean.blinkId).enqueue(new ApiCallback<ResponseResult<BlinkBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlinkBean>> call, @NonNull ApiResponse<ResponseResult<BlinkBean>> response) {
                // A missing body or missing data leaves the bean unchanged, and a failed request
                // is ignored.
                if (response.body() != null && response.body().getData() != null) {
                    blinkOf(BlinkVideoHolder.this).userlikeBlink = response.body().getData().userlikeBlink;
                    blinkOf(BlinkVideoHolder.this).userAttention = response.body().getData().userAttention;
                    infoHolderOf(BlinkVideoHolder.this).refreshPraiseCount();
                    infoHolderOf(BlinkVideoHolder.this).refreshRelation();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlinkBean>> call, @NonNull Throwable throwable) {

            }
        });
    }


}
