/*
 * Provides a clickable follow button that follows or unfollows the user named in followName
 * through an asynchronous API call, and reports a user_follow analytics event after a successful
 * follow. Each constructor stores the context and then runs initView, which inflates the subclass
 * layout into this view, lets the subclass bind its child views, and makes the whole component the
 * click target. onClick chooses follow or unfollow from the following flag. Its callbacks update
 * the flag and call updateFollowState so the subclass can redraw. Callers set followName, location
 * and the initial state before any click.
 */
package net.torrilor.csdnplus.upevent.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.gw.FollowRequest;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiClient;
import unnamed.ResponseCallback;

@NBSInstrumented
public abstract class BaseFollowView extends BaseUpClickEvent implements View.OnClickListener {

    /**
     * Current follow state. It decides between follow and unfollow on click and changes only
     * through setFollow or a successful request.
     */
    public boolean following;
    public Context context;
    public View contentView;
    /**
     * Defaults to empty so the reported follow_location is not null unless a caller passes null.
     */
    public String location = "";
    public String followName;

    public BaseFollowView(@NonNull Context context) {
        super(context);
        // Must be set before initView, which reads this field and returns early when it is null.
        this.context = context;
        initView();
    }

    public BaseFollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BaseFollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    //视图绑定
    public abstract void bindViews();

    //初始化视图并设置点击事件
    public void initView() {
        if (context == null) {
            return;
        }
        this.eventId = "user_follow";
        // Passing this as root attaches the layout to this FrameLayout and returns this view
        // itself, so the listener set below covers the whole component.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this);
        if (contentView == null) {
            return;
        }
        // Runs inside the superclass constructor, before a subclass's own field initializers, so a
        // field bound here that has an initializer would be overwritten afterwards.
        bindViews();
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!following) {
            //执行关注
            if (StringUtils.isEmpty(followName)) {
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            ApiClient.getService().follow(new FollowRequest(followName)).enqueue(new ResponseCallback<Relation>() {
                @Override
                public void onResult(boolean success, Relation relation, Throwable throwable) {
                    if (success) {
                        // The callback runs later, and the flag changes only on success, so a
                        // failed request leaves both state and UI as they were.
                        following = true;
                        updateFollowState(following);
                        // The map is built only the first time; later follows reuse the same map
                        // and its values.
                        if (eventParams == null) {
                            eventParams = new HashMap<>();
                            eventParams.put("follow_location", location);
                            eventParams.put("username", followName);
                        }

                        // Reports the user_follow event with these params; the unfollow path
                        // reports nothing.
                        BaseFollowView.this.upEvent();
                    }
                }
            });

        } else {
            //取消关注
            ApiClient.getService().unfollow(new FollowRequest(followName)).enqueue(new ResponseCallback<Relation>() {
                @Override
                public void onResult(boolean success, Relation relation, Throwable throwable) {
                    if (success) {
                        following = false;
                        updateFollowState(following);
                    }
                }
            });
        }
        // Runs as soon as the request is queued, not after it completes.
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    //视图按钮状态更新
    public abstract void updateFollowState(boolean follow);

    //监听
    public interface OnFollowListener {
        void onFollowChanged(boolean followed);
    }

    /**
     * Only stores the flag and does not redraw; subclasses override this to update the UI.
     */
    public void setFollow(boolean follow) {
        following = follow;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setFollowName(String followName) {
        this.followName = followName;
    }
}
