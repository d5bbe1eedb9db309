/*
 * Describes one button in the More panel: its title, an image resource id and the click listener
 * to run when tapped.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.entity;

import android.view.View;

/**
 * 更多面板中的按钮
 */
public class LiveMoreButtonEntity {

    private String title;
    private int imageRes;
    /**
     * Holds a View.OnClickListener directly, so unlike the other beans this class does not
     * implement Serializable.
     */
    private View.OnClickListener onClickListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
