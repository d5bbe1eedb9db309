/*
 * Toggles whether a comment's reply list is expanded when the expand bar is tapped, with taps
 * throttled to one per 500 ms. onClick builds a join point from the prepared static part and
 * passes it to the throttle advice. That advice runs the toggle only if enough time has passed
 * since the last recorded tap, and click tracking follows either way.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;

class BlogCommentHolder$5 implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0;
    public final BlogCommentHolder this$0;

    static {
        ajc$preClinit();
    }

    public BlogCommentHolder$5(BlogCommentHolder holder) {
        this$0 = holder;
    }

    public static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("BlogCommentHolder.java", BlogCommentHolder$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentHolder$5",
                        "android.view.View", "v", "", "void"), 180);
    }

    // 展开或收起楼中楼回复
    private static final void onClick_aroundBody0(BlogCommentHolder$5 listener, View v, JoinPoint joinPoint) {
        // Toggling is needed only with more than three replies, since at most three are shown
        // collapsed. Otherwise the bar is simply hidden.
        if (BlogCommentHolder.getCommentBean(listener.this$0) != null && BlogCommentHolder.getCommentBean(listener.this$0).sub != null
                && BlogCommentHolder.getCommentBean(listener.this$0).sub.size() > 3) {
            BlogCommentHolder holder = listener.this$0;
            BlogCommentHolder.performToggleExpand(holder, BlogCommentHolder.getCommentBean(holder).sub, listener.this$0.getAdapterPosition());
        } else {
            BlogCommentHolder.getExpandLayout(listener.this$0).setVisibility(View.GONE);
        }
    }

    // 500 毫秒内的重复点击被忽略
    private static final void onClick_aroundBody1$advice(BlogCommentHolder$5 listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
        // The last tap time is kept per join point key in the aspect's map. A key not yet seen
        // counts as time 0, so a first tap passes.
        String key = invocation.getKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .containsKey(key)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .get(key)).longValue() : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                onClick_aroundBody0(listener, v, invocation);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored for ignored taps as well, so a burst keeps extending the window. Taps
        // at 0, 300, 700 and 1300 ms run only the first and the last: the 300 and 400 ms gaps fall
        // within 500 ms, and the 600 ms gap does not.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
                .put(key, System.currentTimeMillis());
    }

    @Override // android.view.View.OnClickListener
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, SingleClickAspect.current(), (ProceedingJoinPoint) joinPoint);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }
}
