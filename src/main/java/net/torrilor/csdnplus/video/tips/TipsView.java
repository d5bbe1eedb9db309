/*
 * Stacks the loading, unstable-network, play-control and purchase overlays in one layout, and
 * through setTipsStatus shows the one that matches the current PlayStatus. setTipsStatus records
 * the status, hides the other overlays and shows the matching one. Each child is created on first
 * use and added at full size. Each child reports taps to an inner listener that forwards them to
 * the listener set on this view, so listeners may be set at any time. buyState is kept here so
 * that a purchase overlay created later still receives it.
 */
package net.torrilor.csdnplus.video.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * @desciption 视频加载 播放提示Tips视图
 * 包括缓冲加载中视图、网络不稳定视图、播放提示视图、购买视图
 */
public class TipsView extends RelativeLayout {

    public LoadingView loadingView;
    public PlayView playView;
    public VipView vipView;
    public NetHintView netHintView;
    /**
     * -1 means no state yet; VipView leaves its caption alone for -1.
     */
    public int buyState = -1;

    public VipView.OpenVipClickListener vipClickListener;
    public NetHintClickListener netClickListener;
    public PlayClickListener playClickListener;

    /**
     * Null until the first setTipsStatus call; getTipsStatus returns it as is.
     */
    public PlayStatus tipsStatus = null;

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each child fills this layout, so a child added later draws over an earlier one where both
     * are visible.
     */
    private void addSubView(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, lp);
    }

    public PlayStatus getTipsStatus() {
        return this.tipsStatus;
    }

    public void setTipsStatus(PlayStatus status) {
        // Once ERROR has been set, every later call returns here, so the tips stay hidden and the
        // stored status stays ERROR.
        if (this.tipsStatus == PlayStatus.ERROR) {
            return;
        }
        this.tipsStatus = status;
        if (status == PlayStatus.NORMAL || status == PlayStatus.ERROR) {
            hideAll();
        } else if (status == PlayStatus.NET) {
            hideLoading();
            hideVip();
            hidePlay();
            showNetHint();
        } else if (status == PlayStatus.LOADING) {
            hidePlay();
            hideVip();
            hideNetHint();
            showLoading();
        } else if (status == PlayStatus.VIP) {
            hideLoading();
            hideNetHint();
            hidePlay();
            showVip();
        } else {
            // FREE, CONTINUE, START, RELOADING and both FINISH states land here and go to the play
            // overlay, which picks its buttons from the same status. For example, RELOADING shows
            // a single reload text.
            hideVip();
            hideNetHint();
            hideLoading();
            showPlay(status);
        }

    }

    /**
     * Makes the loading overlay visible without touching tipsStatus or the other overlays.
     */
    public void onLoadingProgress(int pre) {
        showLoading();
    }

    /**
     * Stores the state even before the purchase overlay exists, and applies it at once if the
     * overlay does exist.
     */
    public void setBuyState(int buyState) {
        this.buyState = buyState;
        if (vipView != null) {
            vipView.setBuyState(buyState);
        }
    }

    /**
     * Makes this container visible first, since hideAll may have set it to GONE, and a visible
     * child inside it would otherwise not appear.
     */
    public final void showNetHint() {
        setVisibility(VISIBLE);
        if (netHintView == null) {
            netHintView = new NetHintView(getContext());
            netHintView.setOnTipsNetClickListener(new NetHintClickListener() {
                @Override
                public void onContinueClick() {
                    if (netClickListener != null) {
                        netClickListener.onContinueClick();
                    }
                }

                @Override
                public void onCancelClick() {
                    if (netClickListener != null) {
                        netClickListener.onCancelClick();
                    }
                }
            });
            addSubView(netHintView);

        } else {
            if (netHintView.getVisibility() != VISIBLE) {
                netHintView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The network and loading overlays are hidden as INVISIBLE, while the play and purchase
     * overlays use GONE.
     */
    public final void hideNetHint() {
        if (netHintView != null && netHintView.getVisibility() == VISIBLE) {
            netHintView.setVisibility(INVISIBLE);
        }
    }

    public final void showLoading() {
        setVisibility(VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
            addSubView(loadingView);
        } else {
            if (loadingView.getVisibility() != VISIBLE) {
                loadingView.setVisibility(VISIBLE);
            }
        }
    }

    public final void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(INVISIBLE);
        }

    }

    public final void showPlay(PlayStatus status) {
        setVisibility(VISIBLE);
        if (playView == null) {
            playView = new PlayView(getContext());
            playView.setTipsClickListener(new PlayClickListener() {
                /**
                 * 重新加载点击
                 */
                @Override
                public void onReLoadClick() {
                    if (playClickListener != null) {
                        playClickListener.onReLoadClick();
                    }
                }

                /**
                 * 开始、继续播放
                 */
                @Override
                public void onPlayClick(PlayStatus status) {
                    if (playClickListener != null) {
                        playClickListener.onPlayClick(status);
                    }
                }

                /**
                 * 播放下一节
                 */
                @Override
                public void onNextClick() {
                    if (playClickListener != null) {
                        playClickListener.onNextClick();
                    }
                }
            });
            addSubView(playView);
        } else {
            if (playView.getVisibility() != VISIBLE) {
                playView.setVisibility(VISIBLE);
            }
        }
        // Runs on the first call and on every later call, so the buttons always match the latest
        // status.
        playView.setStatus(status);
    }

    public final void hidePlay() {
        if (playView != null && playView.getVisibility() == VISIBLE) {
            playView.setVisibility(GONE);
        }

    }

    /**
     * Hides every child and then this container, which each show method makes visible again.
     */
    public final void hideAll() {
        hideVip();
        hideLoading();
        hideNetHint();
        hidePlay();
        setVisibility(GONE);
    }

    public void setOnOpenVipClickListener(VipView.OpenVipClickListener vipClickListener) {
        this.vipClickListener = vipClickListener;
    }

    public void setOnTipsNetClickListener(NetHintClickListener netClickListener) {
        this.netClickListener = netClickListener;
    }

    public void setTipsClickListener(PlayClickListener clickListener) {
        this.playClickListener = clickListener;
    }

    public final void showVip() {
        setVisibility(VISIBLE);
        if (vipView == null) {
            vipView = new VipView(getContext());
            vipView.setOnOpenVipClickListener(new VipView.OpenVipClickListener() {
                @Override
                public void openVipClick() {
                    if (vipClickListener != null) {
                        vipClickListener.openVipClick();
                    }
                }
            });

            addSubView(vipView);
        }
        // Unlike the other show methods, this check also runs right after creation. A new view is
        // already visible, so it changes nothing then.
        if (vipView.getVisibility() != VISIBLE) {
            vipView.setVisibility(VISIBLE);
        }
        // Reapplies the stored state each time, so a state set before the overlay existed is shown
        // now.
        vipView.setBuyState(buyState);
    }

    public void hideVip() {
        if (vipView != null && vipView.getVisibility() == VISIBLE) {
            vipView.setVisibility(GONE);
        }
    }

    /**
     * Callbacks relayed from PlayView; onPlayClick receives the status that was showing when the
     * view was tapped.
     */
    public interface PlayClickListener {
        void onReLoadClick();

        void onPlayClick(PlayStatus status);

        void onNextClick();
    }

    /**
     * Callbacks relayed from the continue and cancel texts of NetHintView.
     */
    public interface NetHintClickListener {
        void onContinueClick();

        void onCancelClick();
    }
}
