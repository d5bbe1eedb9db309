package net.torrilor.csdnplus.module.live.detail.holder.common.praise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.detail.holder.common.landbottom.LiveLandBottomHolder;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.publish.PublishLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
            landBottom.initPraiseButton();
            content.findViewById(R.id.iv_live_detail_praise_full).performClick();

            assertNotNull(praise.likeTimer);
            assertEquals(1, praise.pendingLikes);
            assertEquals(1, praise.praiseLayout.getChildCount());
        } finally {
            if (praise.likeTimer != null) {
                praise.likeTimer.cancel();
            }
            praise.destroy();
            landBottom.destroy();
        }
    }
}
