/*
 * Splits touches on the collect button into a click or a timed hold. ACTION_DOWN starts a 1.5 s
 * animator that drives the triple view's progress from 0 to 1. An ACTION_UP before the animator
 * ends cancels it and forwards performClick, while a finished animator runs doTriple. The
 * completed flag is written by the animator listener and read in onTouch, so an UP after a
 * finished hold is not also treated as a click. doTriple checks the callback's state before each
 * action, and only the collect action makes a network call here.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import net.torrilor.csdnplus.bean.AddCollectBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.BlogTripleView;

/**
 * The collect button's touch: a tap is a plain click; holding it fills the ring around it, and
 * once full the article is liked, collected and its author followed, each only when not done
 * yet (the user's own article is not followed). Nothing starts before the article and the
 * relation are loaded.
 */
public class CollectTouchListener implements View.OnTouchListener {

    /**
     * The hold length, which is also the animator's duration.
     */
    private static final long HOLD_MILLIS = 1500L;

    private final int imageType;
    private final BlogTripleView tripleView;
    private final String authorUsername;
    private final CollectActions.CollectCallback callback;
    private ValueAnimator animator;
    /**
     * Cleared at each startHold and set only when an animation ends without being cancelled.
     */
    private boolean completed;

    public CollectTouchListener(int imageType, BlogTripleView tripleView, Activity activity, String authorUsername,
                                CollectActions.CollectCallback callback) {
        this.imageType = imageType;
        this.tripleView = tripleView;
        this.authorUsername = authorUsername;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false leaves this DOWN to the view's own touch handling, so no hold
                // starts.
                if (!callback.isDataReady()) {
                    return false;
                }
                startHold();
                return true;
            case MotionEvent.ACTION_UP:
                // After a completed hold, UP does nothing more, so the triple action is not
                // followed by a click.
                if (!completed) {
                    stopHold();
                    v.performClick();
                }
                return true;
            // A cancelled gesture stops the hold without clicking.
            case MotionEvent.ACTION_CANCEL:
                stopHold();
                return true;
            default:
                return true;
        }
    }

    private void startHold() {
        completed = false;
        tripleView.setImageType(imageType);
        tripleView.setVisibility(View.VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(HOLD_MILLIS);
        animator.addUpdateListener(a -> tripleView.setProgress((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own flag because Android calls onAnimationEnd after
            // onAnimationCancel too. Only an end with no cancel before it counts as a finished
            // hold.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    completed = true;
                    tripleView.resetProgress();
                    tripleView.setVisibility(View.GONE);
                    doTriple();
                }
            }
        });
        animator.start();
    }

    /**
     * The null check lets this run when no hold was started. cancel() fires onAnimationCancel,
     * which blocks doTriple.
     */
    private void stopHold() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        tripleView.resetProgress();
        tripleView.setVisibility(View.GONE);
    }

    /**
     * Each action runs only if the callback reports it as not yet done. Praise and follow go
     * through the callback, and collect goes through addCollect with the callback's request.
     */
    private void doTriple() {
        if (!callback.isPraised()) {
            callback.onPraise();
        }
        if (!callback.isCollected()) {
            ApiClient.collectApi().addCollect(callback.getCollectRequest()).enqueue(new ApiCallback<ResponseResult<AddCollectBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<AddCollectBean>> call, ApiResponse<ResponseResult<AddCollectBean>> response) {
                    // Success needs a body with code 200 and non-null data. Any other answer is
                    // silent, and only a transport failure shows the toast.
                    if (response.body() != null && response.body().getCode() == 200 && response.body().data != null) {
                        callback.onCollectSuccess();
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<AddCollectBean>> call, Throwable t) {
                    Toast.makeText(tripleView.getContext(), "收藏失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The follow step is skipped when the author is the signed-in user.
        if (!callback.isFollowed() && !UserSession.isSelf(authorUsername)) {
            callback.onFollow();
        }
    }
}
