/*
 * Container for playback overlays that shows at most one of four child panels for a TipsState:
 * loading, VIP, network hint, or the play panel for any other state. Children are built lazily on
 * first use, added full size and centered, and wired to relays that read this view's listener
 * fields at tap time, so listeners may be set before or after a child exists. NORMAL and ERROR
 * hide the whole container, and ERROR is final: once stored, every later setStatus call returns
 * without effect.
 */
package net.torrilor.csdnplus.video.view.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.TipsState;

/**
 * @Description: 提示信息
 */
public class TipsView extends RelativeLayout {

    private LoadingView loadingView;
    private PlayView playView;
    private VipView vipView;
    private NetHintView netHintView;
    /**
     * Starts null; returned by getTipsStatus and compared against ERROR to keep that state final.
     */
    private TipsState status = null;
    private VipView.OpenVipListener vipClickListener;
    private PlayClickListener playClickListener;
    private NetClickListener netClickListener;

    /**
     * 购买状态
     */
    private int buyState = -1;

    /**
     * No children are created here; each is added only when setStatus first needs it.
     */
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
     * @Description: 设置状态
     * @param: status
     * @return:
     */
    public void setStatus(TipsState status) {
        // Once ERROR has been stored, later calls, even NORMAL, are ignored, so an instance never
        // leaves the error state through this method.
        if (this.status == TipsState.ERROR) {
            return;
        }
        this.status = status;
        if (status == TipsState.NORMAL || status == TipsState.ERROR) {
            hideAll();
        } else if (status == TipsState.NET) {
            hideLoading();
            hideVip();
            hidePlay();
            showNetHint();
        } else if (status == TipsState.LOADING) {
            hidePlay();
            hideVip();
            hideNetHint();
            showLoadingView();
        } else if (status == TipsState.VIP) {
            hideLoading();
            hideNetHint();
            hidePlay();
            showVip();
        } else {
            // Any state not named above, such as START, CONTINUE, RELOADING or the FINISH states,
            // goes to PlayView, which sets up its own buttons.
            hideVip();
            hideNetHint();
            hideLoading();
            showPlay(status);
        }
    }

    /**
     * @Description: 隐藏所有
     * @param:
     * @return:
     */
    private void hideAll() {
        hideVip();
        hideLoading();
        hideNetHint();
        hidePlay();
        // The container itself is taken out of layout too; each show method sets it back to
        // VISIBLE.
        setVisibility(GONE);
    }

    /**
     * @Description: 获取状态
     * @param:
     * @return:
     */
    public TipsState getTipsStatus() {
        return status;
    }

    /**
     * @Description: 显示VIP
     * @param:
     * @return:
     */
    private void showVip() {
        setVisibility(VISIBLE);
        // Built on first use; the relay reads vipClickListener at tap time, so
        // setOnOpenVipClickListener may be called before or after.
        if (vipView == null) {
            vipView = new VipView(getContext());
            vipView.setOnOpenVipClickListener(new VipView.OpenVipListener() {
                @Override
                public void openVipClick() {
                    if (vipClickListener != null) {
                        vipClickListener.openVipClick();
                    }
                }
            });
            addSubView(vipView);
        }
        if (vipView.getVisibility() != VISIBLE) {
            vipView.setVisibility(VISIBLE);
        }
        // The stored buy state is pushed every time the panel is shown, so a value set before the
        // panel existed still reaches it.
        vipView.setBuyState(buyState);
    }

    /**
     * @Description: 隐藏VIP
     * @param:
     * @return:
     */
    public void hideVip() {
        if (vipView != null && vipView.getVisibility() == VISIBLE) {
            vipView.setVisibility(GONE);
        }
    }

    /**
     * @Description: 显示播放状态
     * @param: tipsStatus
     * @return:
     */
    private void showPlay(TipsState tipsStatus) {
        setVisibility(VISIBLE);
        // A new PlayView is visible by default, so only an existing one needs its visibility
        // restored; setStatus runs in both cases.
        if (playView == null) {
            playView = new PlayView(getContext());
            playView.setTipsClickListener(new PlayClickListener() {
                @Override
                public void onPlayClick(TipsState status) {
                    if (playClickListener != null) {
                        playClickListener.onPlayClick(status);
                    }
                }

                @Override
                public void onNextClick() {
                    if (playClickListener != null) {
                        playClickListener.onNextClick();
                    }
                }

                @Override
                public void onReLoadClick() {
                    if (playClickListener != null) {
                        playClickListener.onReLoadClick();
                    }
                }
            });
            addSubView(playView);
        } else if (playView.getVisibility() != VISIBLE) {
            playView.setVisibility(VISIBLE);
        }
        playView.setStatus(tipsStatus);
    }

    /**
     * @Description: 隐藏普通状态
     * @param:
     * @return:
     */
    private void hidePlay() {
        if (playView != null && playView.getVisibility() == VISIBLE) {
            playView.setVisibility(GONE);
        }
    }

    /**
     * @Description: 显示网络提示
     * @param:
     * @return:
     */
    private void showNetHint() {
        setVisibility(VISIBLE);
        if (netHintView == null) {
            netHintView = new NetHintView(getContext());
            netHintView.setOnTipsNetClickListener(new NetClickListener() {
                @Override
                public void onContinueClick() {
                    if (netClickListener != null){
                        netClickListener.onContinueClick();
                    }
                }

                @Override
                public void onCancelClick() {
                    if (netClickListener != null){
                        netClickListener.onCancelClick();
                    }
                }
            });
            addSubView(netHintView);
        } else if (netHintView.getVisibility() != VISIBLE) {
            netHintView.setVisibility(VISIBLE);
        }
    }

    /**
     * @Description: 显示loading
     * @param:
     * @return:
     */
    private void showLoadingView() {
        setVisibility(VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
            addSubView(loadingView);
        } else if (loadingView.getVisibility() != VISIBLE) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * @Description: 隐藏loading
     * @param:
     * @return:
     */
    private void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == VISIBLE) {
            // This and hideNetHint use INVISIBLE, which stops drawing the child but keeps it in
            // layout, while hideVip and hidePlay use GONE.
            loadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * @Description: 影藏网络提示
     * @param:
     * @return:
     */
    private void hideNetHint() {
        if (netHintView != null && netHintView.getVisibility() == VISIBLE) {
            netHintView.setVisibility(INVISIBLE);
        }
    }

    /**
     * @Description: VIP点击监听
     * @param: li
     * @return:
     */
    public void setOnOpenVipClickListener(VipView.OpenVipListener li) {
        vipClickListener = li;
    }

    /**
     * @Description: 添加子布局
     * @param: v
     * @return:
     */
    private void addSubView(View v) {
        // Each child fills the container and is centered; all of them stack in the order first
        // created, and only their visibility decides which one shows.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(v, params);
    }

    /**
     * @Description: 播放点击监听
     * @param: playClickListener
     * @return:
     */
    public void setTipsClickListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * @Description: 显示加载
     * @param: progress
     * @return:
     */
    public void showLoading(int progress) {
        showLoadingView();
    }

    /**
     * @Description: 设置购买状态
     * @param: buyState
     * @return:
     */
    public void setBuyState(int buyState) {
        // Kept here because vipView may not exist yet; showVip applies it when the panel appears,
        // and the starting value -1 is ignored by VipView.
        this.buyState = buyState;
        if (vipView != null) {
            vipView.setBuyState(buyState);
        }
    }

    /**
     * PlayView taps reach the implementation through the relay created in showPlay.
     */
    public interface PlayClickListener {
        void onPlayClick(TipsState tipsState);

        void onNextClick();

        void onReLoadClick();
    }

    public interface NetClickListener {
        void onContinueClick();

        void onCancelClick();
    }

    /**
     * @Description: 设置网络点击监听
     * @param: netClickListener
     * @return:
     */
    public void setOnTipsNetClickListener(NetClickListener netClickListener) {
        this.netClickListener = netClickListener;
    }



}
