/*
 * Concrete follow button that inflates view_follow and shows the state on its tv_follow text. The
 * text is selected and reads 已关注 when followed, and is unselected and reads 关注 otherwise.
 */
package net.torrilor.csdnplus.upevent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.upevent.base.BaseFollowView;

/**
 * 自定义关注组件
 */
public class FollowView extends BaseFollowView {

    /**
     * Assigned by bindViews during the superclass constructor. It has no initializer, so that
     * value is not cleared when this class's own initialization runs afterwards.
     */
    private TextView statusView;

    public FollowView(@NonNull Context context) {
        super(context);
    }

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateFollowState(boolean follow) {
        // Null when the layout has no tv_follow, and then state changes are not shown.
        if (statusView != null) {
            statusView.setSelected(follow);
            statusView.setText(follow ? "已关注" : "关注");
        }
    }

    @Override
    public void bindViews() {
        statusView = contentView.findViewById(R.id.tv_follow);
    }

    @Override
    public void setFollow(boolean follow) {
        // Unlike the base method, this also redraws, so a state a caller sets shows at once.
        super.setFollow(follow);
        updateFollowState(follow);
    }

    @Override
    public void setLocation(String location) {
        super.setLocation(location);
    }

    @Override
    public void setFollowName(String followName) {
        super.setFollowName(followName);
    }

    @Override
    public int getLayoutId() {
        // Read by initView during construction, so it must not depend on fields of this class.
        return R.layout.view_follow;
    }
}
