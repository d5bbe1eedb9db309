/*
 * Handles clicks on the record row of BlinkAudioView, toggling playback of that view's audio while
 * dropping repeated clicks. onClick builds a join point from the static part prepared in the
 * static initializer and hands it to onClickAdvice. The advice reads the last click time for the
 * join point's signature key from the aspect's shared map and calls onClickBody only when more
 * than 500 ms have passed. onClickBody reads the outer view's audio, player and teamTransData
 * fields to show a buffering toast, pause, or start playback. After the advice returns, both
 * analytics probes record the click.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;

import unnamed.SingleClickAspect;
import unnamed.ToastUtils;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;

@NBSInstrumented
class BlinkAudioView$1 implements View.OnClickListener {
  /**
   * Assigned once by initPointcuts from the static block, which runs before any instance can
   * exist, so onClick always sees it set.
   */
  private static ProceedingJoinPoint.StaticPart clickPointcut = null;
  final BlinkAudioView blinkAudioView;

  static {
    initPointcuts();
  }
  
  BlinkAudioView$1(BlinkAudioView view) {
    this.blinkAudioView = view;
  }
  
  /**
   * Every return path calls onClickEventExit to pair with the enter call. Nothing happens when the
   * view has no audio or no player, or when teamTransData is present but not clickable.
   */
  private static final void onClickBody(BlinkAudioView$1 listener, View view, ProceedingJoinPoint joinPoint) {
    NBSActionInstrumentation.onClickEventEnter(view, listener);
    if (listener.blinkAudioView.audio != null && listener.blinkAudioView.player != null) {
      if (listener.blinkAudioView.teamTransData == null || listener.blinkAudioView.teamTransData.isClickable) {
        // While this view's own audio is still buffering, only a toast is shown, so repeated taps
        // cannot restart the load.
        if (listener.blinkAudioView.isCurrentAudio() && listener.blinkAudioView.player.isLoading()) {
          ToastUtils.showToast("正在缓冲请稍后");
          NBSActionInstrumentation.onClickEventExit();
          return;
        } 
        // Pauses only when the player is playing this view's audio; if it is stopped or playing
        // another clip, playAudio switches to this one.
        if (listener.blinkAudioView.player.isPlaying() && listener.blinkAudioView.isCurrentAudio()) {
          listener.blinkAudioView.player.pause();
        } else {
          listener.blinkAudioView.playAudio();
        } 
        NBSActionInstrumentation.onClickEventExit();
        return;
      } 
      NBSActionInstrumentation.onClickEventExit();
      return;
    } 
    NBSActionInstrumentation.onClickEventExit();
  }

  private static final void onClickAdvice(BlinkAudioView$1 listener, View view, ProceedingJoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // A key never seen yields 0, so the first click always passes. Example: last click at 10,000
    // ms and a new one at 10,400 gives 400, not above 500, so it is skipped; one at 10,501 runs
    // the body.
    String key = proceedingJoinPoint.getSignatureKey();
    long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
        .containsKey(key)
        ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
        .get(key)).longValue() : 0L;
    // ignore clicks within 500 ms of the previous one
    if (System.currentTimeMillis() - lastClickTime > 500L) {
      // A failure in the body is printed rather than rethrown, so the timestamp below is still
      // stored and the probes in onClick still run.
      try {
        onClickBody(listener, view, proceedingJoinPoint);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else {
      System.out.println("SingleClickAspect!");
    }
    // Stored for rejected clicks too, so a burst of taps each under 500 ms apart stays ignored
    // until the user pauses.
    SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect)
        .put(key, System.currentTimeMillis());
  }
  
  @Override
  @SingleClick
  public void onClick(View paramView) {
    // This listener is both the executing object and the target, and the clicked view is the
    // single argument.
    ProceedingJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickPointcut, this, this, paramView);
    onClickAdvice(this, paramView, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    // Recorded whether or not the click passed the 500 ms filter.
    ASMProbeHelp.getInstance().trackViewOnClick(paramView, false);
    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(paramView, false);
  }
  
  private static void initPointcuts() {
    // Describes execution of public onClick(View v) returning void on this class.
    JoinPointFactory joinPointFactory = new JoinPointFactory("BlinkAudioView.java", BlinkAudioView$1.class);
    clickPointcut = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "net.torrilor.csdnplus.dataviews.BlinkAudioView$1", "android.view.View", "v", "", "void"), 0);
  }
}
