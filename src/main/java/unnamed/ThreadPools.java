/*
 * Builds thread pools sized from the processor count and offers a shared executor that posts work
 * to the Android main thread. Both pool factories use the same sizes and an unbounded queue, and
 * both let idle core threads time out.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
  public static final ThreadPools INSTANCE = new ThreadPools();

  public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * For example, 4 processors give 5 core threads and a maximum of 9.
   */
  public static final int CORE_POOL_SIZE = CPU_COUNT + 1;  // 指定了核心线程数量
  public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1; // 只有在缓存队列满了之后才会申请超过核心线程数量的线程。
  public static final long KEEP_ALIVE_SECONDS = 1L;//线程池里面的线程数量超过 corePoolSize 的时候 过多的空闲线程的存活时间
  public final Executor mainThreadExecutor = new MainThreadExecutor();

  @SuppressLint("NewApi")
  public static void setCoreThreadTimeOut(ThreadPoolExecutor threadPoolExecutor, boolean value) {
    threadPoolExecutor.allowCoreThreadTimeOut(value);
  }

  public static ExecutorService newThreadPool() {
    // The unbounded LinkedBlockingQueue never fills. Once the core threads are busy, new tasks
    // wait in the queue and the pool does not grow past CORE_POOL_SIZE.
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>());
    // Lets even core threads exit after KEEP_ALIVE_SECONDS idle, so an unused pool drops to zero
    // threads.
    setCoreThreadTimeOut(threadPoolExecutor, true);
    return threadPoolExecutor;
  }

  /**
   * 根据指定的线程工厂来创建线程池
   */
  public static ExecutorService newThreadPoolWithFactory(ThreadFactory imgThreadFactory) {

    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), imgThreadFactory);
    setCoreThreadTimeOut(threadPoolExecutor, true);

    return threadPoolExecutor;
  }

  public static Executor getMainThreadExecutor() {
    return INSTANCE.mainThreadExecutor;
  }

  // 将任务投递到主线程执行
  public static class MainThreadExecutor implements Executor {
    public MainThreadExecutor() {

    }

    @Override
    public void execute(Runnable command) {
      // Posts rather than running directly, so the task runs later on the main thread even when
      // execute is called from the main thread.
      new Handler(Looper.getMainLooper()).post(command);
    }

  }


}
