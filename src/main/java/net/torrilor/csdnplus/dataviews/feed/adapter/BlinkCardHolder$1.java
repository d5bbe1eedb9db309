/*
 * Handles taps on a blink card. Each tap builds a join point from a signature prepared once at
 * class load. The tap then goes through a 500 ms repeat-tap filter, which keeps its timestamps in
 * the SingleClickAspect instance's map. If the tap is let through, the card's detail opens via the
 * holder. ASMProbeHelp is told about the tap afterwards, whether or not the tap was filtered.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.SingleClickAspect;

class BlinkCardHolder$1 implements View.OnClickListener {
	/**
	 * Built once in the static block to describe onClick, then reused for every join point this
	 * listener creates.
	 */
	public static JoinPoint.StaticPart joinPointStaticPart;
	public final BlinkCardHolder holder;

	static {
		initJoinPoint();
	}

	public BlinkCardHolder$1(BlinkCardHolder holder) {
		this.holder = holder;
	}

	public static void initJoinPoint() {
		JoinPointFactory joinPointFactory = new JoinPointFactory("BlinkCardHolder.java",
				BlinkCardHolder$1.class);
		joinPointStaticPart = joinPointFactory
				.makeSJP("method-execution",
						joinPointFactory
								.makeMethodSig("1", "onClick",
										"net.torrilor.csdnplus.dataviews.feed.adapter.BlinkCardHolder$1",
										"android.view.View", "v", "", "void"), 106);
	}

	/**
	 * Does nothing while the holder has no bound blink, as after setData received null.
	 */
	private static final void handleClick(BlinkCardHolder$1 blinkCardHolder$1, View v, JoinPoint thisJoinPoint) {
		BlinkCardHolder blinkCardHolder = blinkCardHolder$1.holder;
		if (BlinkCardHolder.getBlink(blinkCardHolder)==null){
			return;
		}
		BlinkCardHolder.handleCardClick(blinkCardHolder);
	}

	private static final void singleClickAdvice(BlinkCardHolder$1 blinkCardHolder$1, View view, JoinPoint joinPoint,
			SingleClickAspect aspect, ProceedingJoinPoint invocation) {
		String name = invocation.getKey();
		// A key seen for the first time reads as 0, so the first tap always passes the time check
		// below.
		long aLong = SingleClickAspect.getClickTimeMap(aspect).containsKey(name)
				? ((Long) SingleClickAspect.getClickTimeMap(aspect).get(name)).longValue() : 0L;
		// Example: last recorded tap at 1000, this one at 1400 gives 400, so it is skipped; a tap
		// at 1950 then gives 550 against 1400 and runs.
		if (System.currentTimeMillis() - aLong > 500L) { // 500ms以内的点击视为重复点击
			try {
				handleClick(blinkCardHolder$1, view, invocation);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		} else {
			System.out.println("SingleClickAspect!");
		}
		// Stored even for skipped taps and after a caught failure, so a burst of taps keeps
		// pushing the window forward.
		SingleClickAspect.getClickTimeMap(aspect).put(name, System.currentTimeMillis());
	}

	@Override
	@SingleClick
	public void onClick(View v) {
		JoinPoint joinPoint = JoinPointFactory.createJoinPoint(joinPointStaticPart, this, this, v);
		singleClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		// Runs after the filter, so filtered taps are still reported.
		ASMProbeHelp.getInstance().trackViewOnClick(v, false);
	}
}
