/*
 * Handles taps on a blink card's like area. A tap first passes the same 500 ms repeat-tap filter
 * as the card click, then a login check, and only then reaches the holder's like toggle. Because
 * of that order, a filtered tap never reaches the login check. When no user is logged in, the
 * login page opens instead and nothing is liked. The join point signature is built once at class
 * load, and ASMProbeHelp is told about the tap afterwards in every case.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ActivityStack;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedLoginAspect;
import unnamed.SingleClickAspect;
import unnamed.UserSession;

class BlinkCardHolder$2 implements View.OnClickListener {
	public static JoinPoint.StaticPart joinPointStaticPart;
	public final BlinkCardHolder holder;

	static {
		initJoinPoint();
	}

	public BlinkCardHolder$2(BlinkCardHolder blinkCardHolder) {
		this.holder = blinkCardHolder;
	}

	public static void initJoinPoint() {
		JoinPointFactory joinPointFactory = new JoinPointFactory("BlinkCardHolder.java",
				BlinkCardHolder$2.class);
		joinPointStaticPart = joinPointFactory
				.makeSJP("method-execution",
						joinPointFactory
								.makeMethodSig("1", "onClick",
										"net.torrilor.csdnplus.dataviews.feed.adapter.BlinkCardHolder$2",
										"android.view.View", "v", "", "void"), 118);
	}

	/**
	 * Despite its name, this is the final step: it returns when the holder has no bound blink and
	 * otherwise toggles the like.
	 */
	private static final void handleLoginCheck(BlinkCardHolder$2 blinkCardHolder$2, View view, JoinPoint thisJoinPoint) {
		BlinkCardHolder blinkCardHolder = blinkCardHolder$2.holder;
		if (BlinkCardHolder.getBlink(blinkCardHolder)==null){
			return;
		}
		BlinkCardHolder.onLikeClick(blinkCardHolder);
	}

	/**
	 * Exceptions from the like path or from opening the login page are caught and printed, so a
	 * click never throws out of the listener.
	 */
	private static final void needLoginAdvice(BlinkCardHolder$2 blinkCardHolder$2, View view, JoinPoint joinPoint,
			NeedLoginAspect aspect, ProceedingJoinPoint invocation) {
		System.out.println("NeedLoginAspect!");
		if (UserSession.isLogin()) {
			try {
				handleLoginCheck(blinkCardHolder$2, view, invocation);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		} else {
			// 未登录时跳转登录
			try {
				// Prefers the top activity when one exists and is not finishing; otherwise falls
				// back to the application object as the context.
				Activity activity = ActivityStack.getInstance().getTopActivity();
				if (activity != null && !activity.isFinishing()) {
					LoginNavigator.openLoginPage(activity);
				} else {
					LoginNavigator.openLoginPage(CSDNApp.csdnApp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Bridges the repeat-tap filter to the login check, using the NeedLoginAspect instance.
	 */
	private static final void loginCheckedClick(BlinkCardHolder$2 blinkCardHolder$2, View view, JoinPoint joinPoint) {
		needLoginAdvice(blinkCardHolder$2, view, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void singleClickAdvice(BlinkCardHolder$2 blinkCardHolder$2, View view, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint invocation) {
		String name = invocation.getKey();
		// An unknown key reads as 0, so a first tap always passes.
		long aLong = SingleClickAspect.getClickTimeMap(aspect).containsKey(name)
				? ((Long) SingleClickAspect.getClickTimeMap(aspect).get(name)).longValue() : 0L;
		if (System.currentTimeMillis() - aLong > 500L) { // 500ms以内的点击视为重复点击
			try {
				loginCheckedClick(blinkCardHolder$2, view, invocation);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		} else {
			System.out.println("SingleClickAspect!");
		}
		// Recorded for skipped taps too, so tapping again and again within 500 ms keeps being
		// ignored until there is a longer pause.
		SingleClickAspect.getClickTimeMap(aspect).put(name, System.currentTimeMillis());
	}

	@Override
	@NeedLogin
	@SingleClick
	public void onClick(View view) {
		JoinPoint joinPoint = JoinPointFactory.createJoinPoint(joinPointStaticPart, this, this, view);
		singleClickAdvice(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		// Runs after the filters, so ignored and logged-out taps are still reported.
		ASMProbeHelp.getInstance().trackViewOnClick(view, false);
	}
}
