/*
 * Routes the send action of the blink detail comment box through a login check before the comment
 * is posted. Each onSendComment call builds a join point holding the request and passes the
 * request on to the advice method. When the user is logged in, the advice forwards the request to
 * the owning view model's sendComment. Otherwise it opens the login page, and the request is
 * dropped. The descriptor is created in the static initializer, before any instance is used.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.app.Activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.CommentRequest;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.CommentBindingAdapters;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.UserSession;

class BlinkDetailV2ViewModel$2 implements CommentBindingAdapters.OnSendCommentListener {
	public static JoinPoint.Sig joinPoint;
	
	static {
		BlinkDetailV2ViewModel$2.initJoinPoints();
	}
	
	public final BlinkDetailV2ViewModel viewModel;
	
	public static void initJoinPoints() {
		JoinPointFactory factory = new JoinPointFactory("BlinkDetailV2ViewModel.java",
				BlinkDetailV2ViewModel$2.class);
		// The descriptor records one parameter, of type CommentRequest and named request, so the
		// join point built in onSendComment carries the request as its argument.
		joinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onSendComment",
						"net.torrilor.csdnplus.mvvm.viewmodel.BlinkDetailV2ViewModel$2",
						"net.torrilor.csdnplus.bean.CommentRequest",
						"request","",
						"void"), 98);
	}
	
	public BlinkDetailV2ViewModel$2(BlinkDetailV2ViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	public static final void onSendComment_aroundBody0(BlinkDetailV2ViewModel$2 callback,
			CommentRequest request, JoinPoint invocation) {
		// The request is passed through unchanged; a null request is ignored later by sendComment.
		BlinkDetailV2ViewModel.accessSendComment(callback.viewModel, request);
	}
	
	public static final void onSendComment_aroundBody1$advice(BlinkDetailV2ViewModel$2 callback,
			CommentRequest request, JoinPoint invocation,
			AspectContext context, ProceedingJoinPoint proceedingInvocation) {
		System.out.println("NeedLoginAspect!");
		// Only a logged-in user reaches sendComment; any throwable it raises is printed and not
		// rethrown.
		if(UserSession.isLoggedIn()) {
			try{
				BlinkDetailV2ViewModel$2.onSendComment_aroundBody0(callback, request, proceedingInvocation);
			} catch(Throwable throwable) {
				throwable.printStackTrace();
			}
		} else {
			try{
				Activity activity = ActivityStack.getInstance().getTopActivity();
				// A null or finishing top activity falls back to the application object as the
				// context for the login page.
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
	public void onSendComment(CommentRequest request) {
		JoinPoint lInvocation = JoinPointFactory.makeJoinPoint(joinPoint, this, this, request);
		AspectContext context = AspectContext.current();
		BlinkDetailV2ViewModel$2.onSendComment_aroundBody1$advice(this, request, lInvocation, context, (ProceedingJoinPoint) lInvocation);
	}
}
