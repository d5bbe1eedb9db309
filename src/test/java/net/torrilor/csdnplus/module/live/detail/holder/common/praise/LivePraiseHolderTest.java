/*
 * Drives LivePraiseHolder through two routes to a like on the live detail layout, which is
 * inflated inside a PublishLiveActivity with a repository holding an empty LiveRoomBean. One test
 * taps the landscape praise button wired by LiveLandBottomHolder, then checks the praise holder's
 * timer, its pending count and one child in its praise layout. The other attaches the layout to
 * the activity, feeds in a socket like message from another viewer and counts the hearts added to
 * that layout. Each test destroys its holders in a finally block whether or not the assertions
 * pass.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.praise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaBody;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.landbottom.LiveLandBottomHolder;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.publish.PublishLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LivePraiseHolderTest {

    @Test
    public void aPraiseTapInLandscapeIsCountedAsALike() {
        OriginActivity activity = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_live_detail_content, null);
        LiveDetailRepository repository = new LiveDetailRepository();
        repository.setLiveRoomBean(new LiveRoomBean());
        LiveLandBottomHolder landBottom = new LiveLandBottomHolder(activity, content, repository);
        LivePraiseHolder praise = new LivePraiseHolder(activity, content, repository);
        try {
            // Both holders share one content view and one repository. The full-screen praise
            // button, set up by the land-bottom holder, is expected to reach the praise holder.
            landBottom.initPraiseButton();
            content.findViewById(R.id.iv_live_detail_praise_full).performClick();

            assertNotNull(praise.likeTimer);
            // One tap is expected to leave exactly one pending like and exactly one heart view.
            assertEquals(1, praise.pendingLikes);
            assertEquals(1, praise.praiseLayout.getChildCount());
        } finally {
            // The timer is cancelled only when the tap created one, so a failed assertNotNull does
            // not turn into a NullPointerException during cleanup.
            if (praise.likeTimer != null) {
                praise.likeTimer.cancel();
            }
            praise.destroy();
            landBottom.destroy();
        }
    }

    @Test
    public void aSingleLikeFromAnotherViewerShowsOneHeart() {
        OriginActivity activity = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_live_detail_content, null);
        LiveDetailRepository repository = new LiveDetailRepository();
        repository.setLiveRoomBean(new LiveRoomBean());
        // attached, so the holder's posted heart steps run
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(content);
        LivePraiseHolder praise = new LivePraiseHolder(activity, content, repository);
        // A one-element array lets the anonymous listener increment a count that the test reads
        // afterwards, because captured locals must be effectively final.
        int[] hearts = {0};
        praise.praiseLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        try {
            LiveMediaBody body = new LiveMediaBody();
            body.setUsername("bob");
            body.setLikeAmount(1);
            LiveMediaContent like = new LiveMediaContent();
            like.setCmdId("910");
            like.setBody(body);
            praise.handleLikeMessage(like);
            // Idling the main looper for 100 ms runs the heart steps the holder posts. Hearts are
            // counted as they are added, so a later removal does not lower the count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            assertEquals(1, hearts[0]);
        } finally {
            praise.destroy();
        }
    }
}
