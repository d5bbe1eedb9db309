/*
 * Binds a FeedVideoCommentsHolder to a comment that has no replies, then adds one through
 * addReply. It checks that the reply area appears and that the comment bean holds that one reply.
 * The video, comment and reply are parsed from JSON with Gson, and empty lambdas fill the holder's
 * callbacks.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import java.util.HashMap;

import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.VideoCommentState;

@RunWith(RobolectricTestRunner.class)
public class FeedVideoCommentsHolderTest {

    @Test
    public void theFirstReplyToACommentWithoutRepliesShowsUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        VideoDetailBean video = gson.fromJson("{\"id\":42,\"author\":\"alice\"}", VideoDetailBean.class);
        FeedVideoCommentsHolder holder = FeedVideoCommentsHolder.create(activity, new FrameLayout(activity), new CommentView(activity),
                video, comment -> {
                }, new VideoCommentState(), () -> {
                });
        // The comment JSON carries no child list, and the reply layout is expected to start gone.
        holder.bind(gson.fromJson("{\"id\":7,\"content\":\"Nice video\",\"username\":\"bob\",\"userInfo\":{\"nickName\":\"Bob\"}}",
                FeedVideoCommentBean.class), new HashMap<>());
        assertEquals(View.GONE, holder.replyLayout.getVisibility());

        // The reply's parentId of 7 matches the bound comment's id. It becomes the comment's first
        // and only child, with the content Thanks.
        holder.addReply(gson.fromJson("{\"id\":8,\"parentId\":7,\"content\":\"Thanks\",\"username\":\"carol\",\"userInfo\":{\"nickName\":\"Carol\"}}",
                SendCommentResponse.class));

        assertEquals(View.VISIBLE, holder.replyLayout.getVisibility());
        assertEquals(1, holder.getCommentBean().getAllChild().size());
        assertEquals("Thanks", holder.getCommentBean().getAllChild().get(0).getContent());
    }
}
