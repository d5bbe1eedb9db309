/*
 * Routes taps on the like button of the blink detail comment view through a login check before
 * anything changes. Each onLikeCallback call builds a join point from the static descriptor and
 * hands it to the advice method. When the user is logged in, the advice marks the owning view
 * model as needing refresh and toggles its like. Otherwise it opens the login page. The descriptor
 * is created in the static initializer, so it is set before any instance can call onLikeCallback.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.app.Activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.dataviews.CommentView;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class BlinkDetailV2ViewModel$1 implements CommentView.LikeClickListener {
	/**
	 * Method descriptor shared by every instance of this listener; it is assigned only by
	 * initJoinPoints.
	 */
	public static JoinPoint.Sig joinPoint;
	
	static {
		BlinkDetailV2ViewModel$1.initJoinPoints();
	}
	
	public final BlinkDetailV2ViewModel viewModel;
	
	public static void initJoinPoints() {
		JoinPointFactory factory = new JoinPointFactory("BlinkDetailV2ViewModel.java",
				BlinkDetailV2ViewModel$1.class);
		joinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onLikeCallback",
						"net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailV2ViewModel$1",
						"","","",
						"void"), 89);
	}
	
	public BlinkDetailV2ViewModel$1(BlinkDetailV2ViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	public static final void onLikeCallback_aroundBody0(BlinkDetailV2ViewModel$1 callback,
			JoinPoint invocation) {
		BlinkDetailV2ViewModel model = callback.viewModel;
		// The flag is set before the toggle is attempted, so postNotifyEvent will later post even
		// if toggleLike returns early or the like request fails.
		model.needsRefresh = true;
		BlinkDetailV2ViewModel.accessToggleLike(model);
	}
	
	public static final void onLikeCallback_aroundBody1$advice(BlinkDetailV2ViewModel$1 callback,
			JoinPoint invocation,
			AspectContext context, ProceedingJoinPoint proceedingInvocation) {
		System.out.println("NeedLoginAspect!");
		// When logged in, the like runs, and any throwable it raises is printed and swallowed, so
		// the caller never sees it.
		if(UserSession.isLoggedIn()) {
			try{
				BlinkDetailV2ViewModel$1.onLikeCallback_aroundBody0(callback, proceedingInvocation);
			} catch(Throwable throwable) {
				throwable.printStackTrace();
			}
		} else {
			try{
				Activity activity = ActivityStack.getInstance().getTopActivity();
				// The top activity is preferred as the context for the login page; when it is null
				// or finishing, the application object is used instead.
				if(activity == null || activity.isFinishing()) {
					LoginNavigator.openLoginPage(CSDNApp.csdnApp);
				} else {
					LoginNavigator.openLoginPage(activity);
				}
			} catch(Exception exception) {
				exception.printStackTrace();
			}
		}
	}
	
	@NeedLogin
	@Override
	public void onLikeCallback() {
		JoinPoint lInvocation = JoinPointFactory.makeJoinPoint(joinPoint, this, this);
		AspectContext context = AspectContext.current();
		BlinkDetailV2ViewModel$1.onLikeCallback_aroundBody1$advice(this, lInvocation, context, (ProceedingJoinPoint) lInvocation);
	}
}
