/*
 * Click listener for the post screen's send button. A click builds a join point and passes a 500
 * ms gate keyed on this listener's own signature. It then calls the activity's doTopic, which
 * passes a second gate of its own before anything is submitted, and both gates read and write the
 * aspect's click map.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.SingleClickAspect;
import unnamed.LogUtils;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {
    /**
     * Screen whose doTopic runs when the gate lets a click through.
     */
    final CreateTopicActivity activity;
    private static JoinPoint.StaticPart CLICK_SIGNATURE;

    static {
        initJoinPoints();
    }

    SubmitClickListener(CreateTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * The signature is stored when the class loads, and onClick builds every join point from it.
     */
    private static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CreateTopicActivity.java", SubmitClickListener.class);
        CLICK_SIGNATURE = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.activity.CreateTopicActivity$6", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        //发帖
        JoinPoint makeJP = JoinPointFactory.makeJP(SubmitClickListener.CLICK_SIGNATURE, this, this, view);
        onClickAdvice(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    /**
     * Same rule as the activity's gate: it runs onClickBody only when more than 500 ms have passed
     * since the last recorded click for the key, records the time even for ignored clicks, and
     * prints and swallows any exception.
     */
    private static final void onClickAdvice(SubmitClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint1) {
        long count;
        String signature = joinPoint1.getKey();
        if (SingleClickAspect.getClickMap(singleClickAspect).containsKey(signature)) {
            count = (Long) SingleClickAspect.getClickMap(singleClickAspect).get(signature);
        } else {
            count = 0;
        }

        if (System.currentTimeMillis() - count > 500) {
            try {
                onClickBody(listener, view, joinPoint1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            //点击间隔过短，忽略本次点击
            System.out.println("SingleClickAspect!");
        }
        SingleClickAspect.getClickMap(singleClickAspect).put(signature, System.currentTimeMillis());
    }

    /**
     * The instrumentation enter and exit calls bracket the doTopic call.
     */
    private static final void onClickBody(SubmitClickListener listener, View view, JoinPoint joinPoint) {
        NBSActionInstrumentation.onClickEventEnter(view, listener);
        LogUtils.d("CreatePostOnClick", "发布");
        listener.activity.doTopic();
        NBSActionInstrumentation.onClickEventExit();
    }


}
