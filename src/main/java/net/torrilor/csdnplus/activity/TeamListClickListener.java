/*
 * Handles clicks on the create button of TeamListActivity by running two checks before the real
 * work. onClick builds a join point from the static signature and passes it to checkSingleClick,
 * which drops a click that comes within 500 ms of the previous one. An accepted click goes through
 * runSingleClickChecked to handleClick$advice, which runs handleClick only for a logged-in user.
 * handleClick opens TeamCreateActivity only when the activity's canCreate is set and the account
 * check passes.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.BlinkAnalytics;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginHelper;
import unnamed.NeedLoginAspect;
import unnamed.ProceedingJoinPoint;
import unnamed.SingleClickAspect;
import unnamed.UserManager;

@NBSInstrumented
class TeamListClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every join point that onClick creates.
     */
    private static JoinPoint.JoinPointSignature signature = null;
    /**
     * handleClick reads canCreate and username from it.
     */
    final TeamListActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("TeamListActivity.java", TeamListClickListener.class);
        signature = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.TeamListActivity$5", "android.view.View", "v", "", "void"), 0);
    }

    private static final void runSingleClickChecked(TeamListClickListener teamListClickListener, View view, JoinPoint joinPoint) {
        handleClick$advice(teamListClickListener, view, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    TeamListClickListener(TeamListActivity teamListActivity) {
        this.activity = teamListActivity;
    }

    @Override
    @NeedLogin
    @SingleClick
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(signature, this, this, view);
        checkSingleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // Both click trackers run after the checks, whether the click was accepted or dropped.
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    // Runs the click only for a logged-in user, otherwise opens the login.
    private static final void handleClick$advice(TeamListClickListener teamListClickListener, View view, JoinPoint joinPoint, NeedLoginAspect needLoginAspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserManager.isLoggedIn()) {
            try {
                handleClick(teamListClickListener, view, proceedingJoinPoint);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        try {
            // The application object serves as the context for starting the login.
            LoginHelper.toLogin(CSDNApp.csdnApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Ignores a repeated click that comes within 500 ms of the previous one.
    private static final void checkSingleClick(TeamListClickListener teamListClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        String strB = proceedingJoinPoint.toShortString();
        // Last stored time for this key, or 0 when there is none, so the first click always
        // passes. For example, clicks at 1000 and 1300 ms differ by 300, so the second is dropped.
        long jLongValue = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).containsKey(strB)
                ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).get(strB)).longValue() : 0L;
        if (System.currentTimeMillis() - jLongValue > 500) {
            try {
                runSingleClickChecked(teamListClickListener, view, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }
        // The time is stored after every click, dropped ones included, so taps at 1000, 1400 and
        // 1800 ms drop the last two, because each comes within 500 ms of the one before.
        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect).put(strB, System.currentTimeMillis());
    }

    private static final void handleClick(TeamListClickListener teamListClickListener, View view, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(view, teamListClickListener);
        // When canCreate is unset the click does nothing. When the account check fails it returns
        // early, after closing the instrumentation event.
        if (teamListClickListener.activity.canCreate) {
            if (!LoginHelper.checkAccountState(teamListClickListener.activity)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Records the create action with the listed username before the create screen starts.
            BlinkAnalytics.trackCreateTeam(teamListClickListener.activity.username);
            Intent intent = new Intent(teamListClickListener.activity, TeamCreateActivity.class);
            teamListClickListener.activity.startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
