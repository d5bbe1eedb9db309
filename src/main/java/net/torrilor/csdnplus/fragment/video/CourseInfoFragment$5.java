/*
 * Handles clicks on the course "add remark" text, running the real click work only for a logged-in
 * user. onClick wraps the click in a join point and passes it to onClickAdvice, which calls
 * onClickBody when UserManager reports a login and otherwise starts the login flow on the
 * application instance. Exceptions from either branch are printed and not rethrown. The tracking
 * calls in onClick run after the advice whether or not the body ran. The body opens
 * CourseAddRemarkActivity from the owning fragment with request code 1000, which that fragment's
 * onActivityResult checks.
 */
package net.torrilor.csdnplus.fragment.video;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.CourseAddRemarkActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;

import unnamed.NeedLoginAspect;
import unnamed.LoginHelper;
import unnamed.UserManager;
import unnamed.CourseCache;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;

@NBSInstrumented
class CourseInfoFragment$5 implements View.OnClickListener {
    /**
     * Built once by the static initializer before any click, and reused for every join point made
     * in onClick.
     */
    private static ProceedingJoinPoint.JoinPointSignature clickJoinPoint = null;
    /**
     * The owning fragment; the body uses it for the context and to start the activity, so the
     * result goes back to that fragment.
     */
    final CourseInfoFragment this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes the onClick(View) method of this class, from which the join point for each
        // click is made.
        JoinPointFactory factory = new JoinPointFactory("CourseInfoFragment.java", CourseInfoFragment$5.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.fragment.video.CourseInfoFragment$5", "android.view.View", "v", "", "void"),
                0
        );
    }

    @Override
    @NeedLogin
    public void onClick(View view) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, view);

        onClickAdvice(this, view, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    // Runs the click body only for a logged-in user, otherwise opens the login flow
    private static final void onClickAdvice(CourseInfoFragment$5 self, View view, ProceedingJoinPoint joinPoint,
                                            NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Writes a marker line to standard output on every click, before the login check.
        System.out.println("NeedLoginAspect!");
        // The login state is checked again on every click, so logging in later lets the next click
        // open the remark page.
        if (UserManager.isLoggedIn()) {
            try {
                onClickBody(self, view, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Uses the application instance as the context, so the login flow does not depend
                // on the fragment.
                LoginHelper.startLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    CourseInfoFragment$5(CourseInfoFragment this$0) {
        this.this$0 = this$0;
    }

    private static final void onClickBody(CourseInfoFragment$5 self, View view, ProceedingJoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(view, self);

        Intent intent = new Intent(self.this$0.getContext(), CourseAddRemarkActivity.class);
        // The course and lesson ids come from the shared CourseCache, so they must have been set
        // before the click.
        intent.putExtra("course_id", CourseCache.courseId);
        intent.putExtra("lesson_id", CourseCache.lessonId);
        // 1000 is the request code that CourseInfoFragment.onActivityResult compares against
        // requestCodeAddRemark.
        self.this$0.startActivityForResult(intent, 1000);

        NBSActionInstrumentation.onClickEventExit();
    }
}
