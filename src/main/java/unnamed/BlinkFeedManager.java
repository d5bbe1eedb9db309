/*
 * Picks at most one video card among the visible rows of a RecyclerView and keeps it as the single
 * active feed holder. updateVisibility scans the attached children, prefers the first playing
 * video over the first fullscreen one, releases the previously active holder and notifies the new
 * one through onVisibilityChanged. The active holder lives in currentHolder on the shared
 * singleton, so every caller going through getInstance sees and replaces the same one, and release
 * clears it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedHolder;
import net.torrilor.tools.network.NetworkUtil;

public class BlinkFeedManager {
    /**
     * Static map shared by all instances; clearCache empties it.
     */
    public static Map<String, Integer> cache = new HashMap<>();
    public BlinkFeedHolder currentHolder;

    /**
     * Created on first call, because the nested holder class is initialised only when INSTANCE is
     * first read.
     */
    public static BlinkFeedManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void clearCache() {
        cache.clear();
    }

    public void updateVisibility(Activity context, RecyclerView fragment) {
        updateVisibility(context, false, fragment);
    }

    public void updateVisibility(Activity context, boolean isCard, RecyclerView view) {
        // Without a network connection the scan is skipped and the current holder keeps running
        // untouched.
        if (!NetworkUtil.isNetworkAvailable(context)) return;

        if (view == null) {
            return;
        }

        RecyclerView.LayoutManager lm = view.getLayoutManager();
        if (lm == null) {
            return;
        }

        int fullIdx = -1;
        int playIdx = -1;
        // Only children attached to the layout manager are checked, so off-screen rows are never
        // chosen; e.g. children 0 to 3 with index 1 fullscreen and index 3 playing give fullIdx 1,
        // playIdx 3 and a target at index 3.
        for (int i = 0; i < lm.getChildCount(); i++) {
            View itemView = lm.getChildAt(i);
            if (itemView == null) continue;
            RecyclerView.ViewHolder holder = view.getChildViewHolder(itemView);

            if (!(holder instanceof BlinkFeedHolder)) continue;

            BlinkFeedHolder h = (BlinkFeedHolder) holder;
            if (h.isFullscreen() && h.hasVideo() && fullIdx == -1) fullIdx = i;
            if (h.isVideoPlaying() && h.hasVideo() && playIdx == -1) playIdx = i;
        }

        BlinkFeedHolder target = null;

        if (fullIdx != -1) {
            View v = lm.getChildAt(fullIdx);
            if (v != null) {
                RecyclerView.ViewHolder vh = view.getChildViewHolder(v);
                if (vh instanceof BlinkFeedHolder) {
                    target = (BlinkFeedHolder) vh;
                }
            }
        }

        // the holder found by the second check takes precedence
        if (playIdx != -1) {
            View v2 = lm.getChildAt(playIdx);
            if (v2 != null) {
                RecyclerView.ViewHolder vh2 = view.getChildViewHolder(v2);
                if (vh2 instanceof BlinkFeedHolder) {
                    target = (BlinkFeedHolder) vh2;
                }
            }
        }

        if (target == null) {
            release();
            return;
        }

        // Returning here avoids releasing and re-notifying the holder that is already active.
        if (currentHolder == target) return;

        release();
        currentHolder = target;

        target.onVisibilityChanged(context, isCard);
    }

    public void release() {
        if (currentHolder != null) {
            currentHolder.release();
            currentHolder = null;
        }
    }

    public static class SingletonHolder {
        public static BlinkFeedManager INSTANCE = new BlinkFeedManager();
    }

    public BlinkFeedManager() {
    }
}
