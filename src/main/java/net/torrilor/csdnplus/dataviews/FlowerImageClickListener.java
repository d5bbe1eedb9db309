/*
 * Handles taps on the flower image of FlowerGetDialog and runs three checks in order before
 * acting. First it needs a network connection, otherwise it shows the offline toast. Next it drops
 * a tap that comes within 500 ms of the previous one, using a per-method timestamp map held by
 * SingleClickAspect. Last it needs a logged-in user, otherwise it opens the login page. Only when
 * all three pass does it route to a fixed app link from the dialog's Activity, then fire the
 * dialog's callback or dismiss the dialog; every tap ends with click tracking.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ProceedingJoinPoint;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.JoinPoint;
import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.LoginNavigator;
import unnamed.AspectAdviceContext;
import unnamed.JoinPointFactory;
import unnamed.ToastUtils;
import unnamed.SingleClickAspect;
import unnamed.Router;

class FlowerImageClickListener implements View.OnClickListener {

    /**
     * Only the dialog reference is kept. Its context and callback are read through the static
     * getters at click time, so a callback set after construction is still seen.
     */
    public final FlowerGetDialog dialog;

    public FlowerImageClickListener(FlowerGetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @NeedLogin
    @NeedNet
    @SingleClick
    public void onClick(View v) {
        // Builds a join point from the static onClick description, so that its signature key can
        // serve as the key in the debounce map.
        JoinPoint joinPoint = JoinPointFactory.makeJP(onClickJoinPoint, this, this, v);
        // aspect instances are looked up as in the woven advice, which is inlined below
        AspectAdviceContext.getInstance();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;

        System.out.println("NeedNetAspect!");
        if (NetworkUtil.isNetworkAvailable()) {
            try {
                SingleClickAspect singleClickAspect = SingleClickAspect.getInstance();
                String methodKey = proceedingJoinPoint.getSignatureKey();
                // A key not yet in the map counts as time 0, so the first tap always passes the
                // 500 ms test.
                long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                        .containsKey(methodKey)
                        ? (Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                        .get(methodKey) : 0L;

                // Taps must be strictly more than 500 ms apart. Example: taps at 1000, 1300 and
                // 1700 ms: the second is 300 ms after the first and is dropped; the third is 400
                // ms after the stored 1300 and is dropped too.
                if (System.currentTimeMillis() - lastClickTime > 500L) {
                    try {
                        AspectContext.getInstance();
                        System.out.println("NeedLoginAspect!");
                        // When not logged in, the login page opens from the top Activity, or from
                        // the application instance when there is none or it is finishing. The
                        // dialog stays open.
                        if (UserSession.isLoggedIn()) {
                            try {
                                String sb = "exampleapp" + "://" + "app.example" +
                                        "/mpTinyApp"
                                        + "?id=YOUR_UNI_APP_ID";
                                if (StringUtils2.isNotEmpty(sb)) {
                                    Router.route((Activity) FlowerGetDialog.getDialogContext(dialog), sb, null);
                                }

                                // With a callback set, this path does not dismiss the dialog
                                // itself. Only when there is no callback is dismissSafely called.
                                if (FlowerGetDialog.getClickCallback(dialog) != null) {
                                    FlowerGetDialog.getClickCallback(dialog).onConfirm();
                                } else {
                                    dialog.dismissSafely();
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Activity activity1 = ActivityStack.getInstance().getTopActivity();
                                if (activity1 == null || activity1.isFinishing()) {
                                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                                } else {
                                    LoginNavigator.openLoginPage(activity1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("SingleClickAspect!");
                }
                // Stored after every tap that passed the network check, dropped taps included. A
                // run of taps each less than 500 ms apart keeps being dropped until the user
                // pauses.
                SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(singleClickAspect)
                        .put(methodKey, System.currentTimeMillis());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Offline taps neither update the timestamp nor check the login.
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }

        // Reached on every path, because each branch above catches its own exceptions.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }


    // join point of onClick

    public static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // The static click description must exist before any onClick call, since each call builds
        // its join point from it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("FlowerGetDialog.java", FlowerImageClickListener.class);
        // Describes the public void onClick(View v) method. Each click's join point, and so its
        // signature key, is built from this static part.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.FlowerGetDialog$2", "android.view.View", "v", "", "void"), 60);
    }

}
