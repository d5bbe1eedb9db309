/*
 * Checks the counts and notices of BlogCommentListInBlogAdapter when comments are appended in two
 * batches to a folded list for an article.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.BlogCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlogCommentListInBlogAdapterTest {

    @Test
    public void appendedCommentsAreToldAsNewRowsAfterThePlaceholderOrTheShownOnes() {
        // folded, as the article page builds it: an empty list shows one placeholder row
        BlogCommentListInBlogAdapter comments = new BlogCommentListInBlogAdapter("bob", "102", true, null);
        List<String> told = new ArrayList<>();
        comments.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }
        });

        comments.addDatas(List.of(new BlogCommentBean(), new BlogCommentBean()));
        assertEquals(2, comments.getItemCount());
        comments.addDatas(List.of(new BlogCommentBean(), new BlogCommentBean(), new BlogCommentBean()));
        assertEquals(4, comments.getItemCount()); // three comments and "see more"

        // The first batch turns the placeholder at 0 into a comment and inserts the second at 1;
        // after the second batch five comments are held and three show, so rows 2 and 3 come in as
        // the third comment and the see-more row.
        assertEquals(List.of("changed 0+1", "inserted 1+1", "inserted 2+2"), told);
    }
}
