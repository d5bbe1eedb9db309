/*
 * Handles the comment view's add-red-packet click and lets it through only for a logged-in user.
 * onAddClick builds a join point from the signature prepared once at class load, then
 * checkLoginThenOpenAddRedPacket checks UserSession. A logged-in user gets the owning activity's
 * add-red-packet page. Anyone else gets the login page, opened from the top activity or, failing
 * that, from the application. Exceptions in either branch are printed and swallowed, so a failed
 * open never reaches the click caller.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.dataviews.CommentView;

import unnamed.ProceedingJoinPoint;
import unnamed.UserSession;
import unnamed.JoinPoint;
import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.LoginNavigator;
import unnamed.JoinPointFactory;

class BlinkDetailActivity$5 implements CommentView.AddRedPacketListener {
	public final BlinkDetailActivity activity;

	public static JoinPoint.StaticPart joinPointSignature;

	public BlinkDetailActivity$5(BlinkDetailActivity activity) {
		this.activity = activity;
	}

	public static void initJoinPoints() {
		JoinPointFactory factory = new JoinPointFactory(
				"BlinkDetailActivity.java",
				BlinkDetailActivity$5.class);
		joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1",
				"onAddClick", "net.torrilor.csdnplus.activity.BlinkDetailActivity$5", "",
				"", "", "void"), 505);
	}


	private static final void openAddRedPacketPage(BlinkDetailActivity$5 blinkDetailActivity$5, JoinPoint joinPoint) {
		// A null bundle opens the page with no prefilled title, price or num extras.
		blinkDetailActivity$5.activity.openAddRedPacket(null);
	}

	private static final void checkLoginThenOpenAddRedPacket(BlinkDetailActivity$5 blinkDetailActivity$5, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint work) {
		System.out.println("NeedLoginAspect!");
		if (UserSession.isLogin()) {
			try {
				openAddRedPacketPage(blinkDetailActivity$5, work);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		} else {
			try {
				Activity activity = ActivityStack.getInstance().getTopActivity();
				// The application is used when no activity is on top or the top one is already
				// finishing.
				if (activity != null && !activity.isFinishing()) {
					LoginNavigator.openLoginPage(activity);
				} else {
					LoginNavigator.openLoginPage(CSDNApp.csdnApp);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	static {
		// Runs once at class load, so joinPointSignature is set before any onAddClick can use it.
		initJoinPoints();
	}

	@NeedLogin
	@Override
	public void onAddClick() {
		JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointSignature, this, this);
		checkLoginThenOpenAddRedPacket(this, joinPoint, AspectContext.aspectOf(), ((ProceedingJoinPoint) joinPoint));
	}
}
