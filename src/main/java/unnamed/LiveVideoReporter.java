/*
 * Reports exposure of live-detail video list items, at most once per data object. One callback,
 * shared by two RecyclerExposureTracker instances, reads the adapter's current list and passes the
 * range it receives to reportRange, which reports the items not yet reported and flags them. After
 * addScrollListener is called, any scroll state change cancels the pending check on the tracker
 * chosen by isLive, and reaching idle schedules a new one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.adapter.LiveVideoAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.view.BaseListAdapter;

public class LiveVideoReporter {
    public LiveDetailRepository repository;
    public RecyclerView recyclerView;
    public OriginActivity activity;
    public boolean isLive;
    public RecyclerExposureTracker videoExposure;
    public RecyclerExposureTracker listExposure;

    public LiveVideoReporter(boolean isLive, OriginActivity activity, LiveDetailRepository repository, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.repository = repository;
        this.isLive = isLive;
        RecycleExposureHandler.ExposureCallback exposureCallback = new RecycleExposureHandler.ExposureCallback() {
            @Override
            public void onExposed(int i, int i1) {
                // The adapter must be a LiveVideoAdapter or this cast throws, and the cast runs
                // outside the catch in reportRange.
                BaseListAdapter adapter = (LiveVideoAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    List<LiveVideoEntity> datas = adapter.getDatas();
                    if (datas.size() > 0) {
                        reportRange(i, i1, datas);
                    }
                }
            }

            @Override
            public void onHidden() {

            }
        };
        this.listExposure = new RecyclerExposureTracker(recyclerView, activity, exposureCallback);

        this.videoExposure = new RecyclerExposureTracker(recyclerView, activity, exposureCallback);


    }

    public final void reportRange(int first, int count, List<LiveVideoEntity> datas) {
        try {
            if (datas != null && datas.size() > 0) {
                // Reads the range as a start index and a count, stopping early at the end of the
                // list: start 3 with count 4 over 5 items visits only 3 and 4.
                for (int k = first; k < first + count && k != datas.size(); k++) {
                    if (datas.get(k) != null && !datas.get(k).isUpData()) {
                        ReportUtil.reportExposure(datas.get(k).getId(), activity, repository);
                        // Flagging the entity keeps later checks over the same positions from
                        // reporting it again.
                        datas.get(k).setUpData(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (isLive) {
                    videoExposure.cancelCheck();
                } else {
                    listExposure.cancelCheck();
                }

                // Cancelling first means a check runs only after scrolling has settled, not for
                // positions passed mid-scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isLive) {
                        videoExposure.scheduleCheck();
                    } else {
                        listExposure.scheduleCheck();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * Restarts only the list tracker's check, whatever isLive is; the video tracker is left alone.
     */
    public void onPageStopped() {
        if (listExposure != null) {
            listExposure.cancelCheck();
            listExposure.scheduleCheck();
        }
    }
}
