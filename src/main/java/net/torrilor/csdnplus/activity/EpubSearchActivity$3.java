/*
 * Refresh listener for the activity's empty view: a refresh reruns EpubSearchActivity.init, but
 * only while NetworkUtil reports a connection, and otherwise shows the offline toast. onRefresh
 * wraps the static part built in the class initializer into a join point and passes it to the
 * advice method, which alone decides whether the body runs. Exceptions thrown by init are printed
 * and swallowed, so a failed refresh leaves the view as it was.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.AspectAdviceContext;
import unnamed.JoinPointFactory;
import unnamed.ToastUtils;

class EpubSearchActivity$3 implements CSDNEmptyView.RefreshListener {
    /**
     * Assigned once by the static initializer before any instance exists, so onRefresh never reads
     * it as null.
     */
    public static JoinPoint.StaticPart onRefreshPoint;
    public final EpubSearchActivity activity;

    public EpubSearchActivity$3(EpubSearchActivity epubSearchActivity) {
        this.activity = epubSearchActivity;
    }

    @Override
    @NeedNet
    public void onRefresh() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onRefreshPoint, this, this);
        onRefresh_aroundBody1$advice(this, joinPoint, AspectAdviceContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The real work: rerun the activity's whole init, which resets the loading view and refetches
     * the price.
     */
    public static final void onRefresh_aroundBody0(final EpubSearchActivity$3 epubSearchActivity$3, JoinPoint joinPoint) {
        epubSearchActivity$3.activity.init();
    }

    // 有网络才刷新，否则提示离线
    public static final void onRefresh_aroundBody1$advice(EpubSearchActivity$3 epubSearchActivity$3, JoinPoint ajc$this, AspectAdviceContext ajc$state, ProceedingJoinPoint ajc$pjp) {
        System.out.println("NeedNetAspect!");
        // The connection is checked at tap time, so a refresh while offline never reaches init and
        // the empty view keeps its no-network state.
        if (NetworkUtil.isConnected()) {
            try {
                onRefresh_aroundBody0(epubSearchActivity$3, ajc$pjp);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("EpubSearchActivity.java", EpubSearchActivity$3.class);
        onRefreshPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefresh", "net.torrilor.csdnplus.activity.EpubSearchActivity$3", "", "", "", "void"), 280);
    }
}
