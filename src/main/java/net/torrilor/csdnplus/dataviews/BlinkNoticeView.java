/*
 * Shows a strip of notice titles that cycle in a ViewFlipper, filled either from a network fetch
 * in loadNotices or from a list passed to setMessage. Both routes store the list in notices and
 * then call rebuildNotices, which makes one child view per entry and tags it with its list index.
 * The close button reads that tag to remove the shown entry from the same list and rebuilds, or
 * tells the NoticeListener once the list is empty. Every constructor calls initViews, so the
 * flipper and close button exist before any other method runs.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.EffectiveBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;

public class BlinkNoticeView extends LinearLayout {
    /**
     * Kept for inflating item views and for item clicks, which cast it to Activity, so the view
     * must be created with an Activity context.
     */
    public Context context;
    public View rootView;
    public ViewFlipper flipper;
    public ImageView closeButton;
    public NoticeListener noticeListener;
    public List<EffectiveBean> notices;
    /**
     * Read only by pauseFlipping, which does nothing while it is true.
     */
    public boolean dismissed = false;
    public BlinkNoticeView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BlinkNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BlinkNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void afterInflate() {
    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_blink_notice, this);
        flipper = (ViewFlipper) rootView.findViewById(R.id.mp_blink_title);
        closeButton = (ImageView) rootView.findViewById(R.id.img_blink_notice_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The tag is the index that rebuildNotices gave the child. It matches the list
                // position because every removal is followed by a full rebuild that renumbers the
                // children; for example, removing index 1 of three notices leaves two children
                // tagged 0 and 1.
                if (notices != null && notices.size() > 0 && flipper.getCurrentView() != null) {
                    int count = (int) flipper.getCurrentView().getTag();
                    notices.remove(count);
                    // When the last notice is removed, the flipper is left as it is and the
                    // listener gets false.
                    if (notices.size() == 0) {
                        if (noticeListener != null) {
                            noticeListener.onNoticeResult(false);
                        }
                    } else {
                        rebuildNotices();
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        afterInflate();
    }

    /**
     * 拉取通知数据
     */
    public final void loadNotices() {
        ApiClient.getInstance().getNoticeApi().enqueue(new ApiCallback<ResponseResult<List<EffectiveBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<EffectiveBean>>> call, ApiResponse<ResponseResult<List<EffectiveBean>>> response) {
                // A missing body, missing data or an empty list collapses the view to zero height
                // by editing its existing layout params. onFailure does the same, so a failed
                // fetch also takes no space.
                if (response.body() == null || response.body().data == null || response.body().data.size() <= 0) {
                    if (getLayoutParams() != null) {
                        getLayoutParams().height = 0;
                    }
                } else {
                    notices = response.body().data;
                    rootView.setVisibility(VISIBLE);
                    rebuildNotices();
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<EffectiveBean>>> call, Throwable t) {
                if (getLayoutParams() != null) {
                    getLayoutParams().height = 0;
                }
            }
        });
    }

    /**
     * 重新构建通知.
     */
    public final void rebuildNotices() {
        // Old children are cleared first, so calling this again after a removal or with a new list
        // never duplicates items.
        flipper.clearAnimation();
        flipper.removeAllViews();
        // notices must be non-null here, because its size is read directly.
        for (int i = 0; i < notices.size(); i++) {
            EffectiveBean notice = notices.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_notice, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_notice);
            itemView.setTag(i);
            // A null entry still gets a child and an index tag, which keeps tags aligned with list
            // positions, but it gets no text and no click action.
            if (notice != null) {
                textView.setText(notice.title);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notice != null) {
                            DeepLinkRouter.openUrl(((Activity) context), notice.url,null);
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                });
            }
            flipper.addView(itemView);
        }
        // Flipping runs every 3000 ms with bottom-in and top-out animations only when there are at
        // least two items. With a single item, flipping is stopped so it stays in place.
        if (notices.size() > 1) {
            flipper.setFlipInterval(3000);
            setFlipAnimations(R.anim.mv_anim_bottom_in, R.anim.mv_anim_top_out);
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }

    public final void setFlipAnimations(@AnimRes int animIn, @AnimRes int animOut) {
        Animation mBottomIn = AnimationUtils.loadAnimation(getContext(), animIn);
        flipper.setInAnimation(mBottomIn);
        Animation mTopOut = AnimationUtils.loadAnimation(getContext(), animOut);
        flipper.setOutAnimation(mTopOut);
    }

    public void pauseFlipping() {
        if (dismissed) {
            return;
        }
        if (flipper != null && notices != null && notices.size() > 0) {
            flipper.stopFlipping();
        }
    }

    public void onHidden() {
    }


    public void setOnNoticeListener(NoticeListener listener) {
        this.noticeListener = listener;
    }

    /**
     * The list is stored by reference, not copied, so close-button removals change the caller's
     * list. It must not be null, because rebuildNotices reads its size.
     */
    public void setMessage(List<EffectiveBean> list) {
        this.notices = list;
        rebuildNotices();
    }

    public interface NoticeListener {
        void onNoticeResult(boolean hasDismiss);
    }

}
