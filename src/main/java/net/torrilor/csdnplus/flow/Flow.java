/*
 * Runs one blocking step, run(param), and hands its result or error to a Listener on the main
 * thread after a delay. start records the delay, then calls innerRun on the current thread or a
 * new one. innerRun stores the result in a field and posts the callback through a main-looper
 * Handler. Only CSDNException becomes an error callback; other exceptions escape innerRun.
 */
package net.torrilor.csdnplus.flow;

import android.os.Handler;
import android.os.Looper;

import net.torrilor.csdnplus.exception.CSDNException;

/**
 * 线性流程工作类
 * 
 * @param <Param>
 *            参数类型,根据不同的资源传入不同的参数类型
 * @param <Result>
 *            结果类型
 *
 */
public abstract class Flow<Param, Result> {

	/**
	 * 工作流程结果监听器
	 * 
	 * @param <Result>
	 *            数据类型
	 *            
	 */
	public static interface Listener<Result> {
		/**
		 * 工作完成，并获得结果数据
		 * @param data
		 */
		void result(Result data);
		
		/**
		 * 当工作出错时，{@link CSDNException}异常将被封装成错误消息，回调到这个方法里
		 * @param errMessage
		 */
		void error(String errMessage);
	}

	private Param param;
	private Result result;
	private Listener<Result> listener;
	private long delay;

	public Flow(Listener<Result> listener, Param param) {
		this.listener = listener;
		this.param = param;
	}

	/**
	 * 执行流程，结果在主线程中延迟delay毫秒后回调
	 * 
	 * @param otherThread 是否在新线程中执行
	 */
	public final void start(boolean otherThread, long delay) {
		this.delay = delay;
		if (otherThread) {
			new Thread() {
				public void run() {
					innerRun();
				};
			}.start();
		} else {
			this.innerRun();
		}

	}

	public final void start(boolean ortherThread) {
		start(ortherThread, 0);
	}

	public final void start(long delay) {
		start(false, delay);
	}
	
	public final void start() {
		start(false, 0);
	}

	private void innerRun() {
		try {
			// Looper.prepare throws if the thread already has a looper, as the main thread does,
			// so the failure is caught and only printed.
			Looper.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		try {
			result = run(param);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listener.result(result);
				}
			}, delay);
		} catch (final CSDNException e) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listener.error(e.getMessage());
				}
			}, delay);
		}
		
	}

	protected abstract Result run(Param param) throws CSDNException;

}
