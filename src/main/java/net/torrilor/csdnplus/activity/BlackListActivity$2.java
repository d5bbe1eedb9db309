/*
 * Acts as the empty view's refresh listener for BlackListActivity. onRefresh packs itself into a
 * join point and passes it to guardNetworkRefresh, which reloads the outer activity's list through
 * reloadBlackList when NetworkUtils reports a connection.
 */
package net.torrilor.csdnplus.activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.AspectContext;
import unnamed.JoinPointFactory;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.ToastUtils;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;

public class BlackListActivity$2 implements CSDNEmptyView.OnRefreshListener {
    /**
     * Built once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart;
    /**
     * The activity whose list gets reloaded; set in the constructor.
     */
    public final BlackListActivity outer;

    public BlackListActivity$2(final BlackListActivity outer) {
        this.outer = outer;
    }

    private static void initStaticPart() {
        final JoinPointFactory aspectFactory;
        aspectFactory = new JoinPointFactory("BlackListActivity.java", BlackListActivity$2.class);
        staticPart = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onRefresh", "net.torrilor.csdnplus.activity.BlackListActivity$2", "", "", "", "void"), 137);
    }

    @NeedNet
    @Override
    public void onRefresh() {
        final JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(BlackListActivity$2.staticPart, (Object)this, (Object)this);
        final AspectContext current = AspectContext.getCurrent();
        // The join points and the context are passed along, but only the network check affects the
        // outcome.
        guardNetworkRefresh(this, joinPoint, current, (ProceedingJoinPoint)joinPoint);
    }

    static {
        initStaticPart();
    }

    private static final void reloadList(final BlackListActivity$2 blackListActivity$2, final JoinPoint joinPoint) {
        BlackListActivity.reloadBlackList(blackListActivity$2.outer);
    }

    // Reloads only when the network is available, otherwise shows the offline toast.
    private static final void guardNetworkRefresh(final BlackListActivity$2 blackListActivity$2,
                                                  final JoinPoint startPoint,
                                                  final AspectContext currentContext,
                                                  final ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtils.isConnected()) {
            try {
                reloadList(blackListActivity$2, proceedingJoinPoint);
                return;
            }
            catch (Throwable t) {
                t.printStackTrace();
                return;
            }
        }
        // Reached only when offline; the list and the empty view are left as they were.
        ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
    }
}
