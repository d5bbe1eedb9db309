/*
 * Shows an article's comment panel in a vertical drawer. Intent extras configure a
 * BlogCommentFragment created with the activity, and the fragment is placed once the drawer opens.
 * Closing the drawer finishes the activity after 200 ms. A LiveDataBus "blog_comment_close"
 * message carrying this article's id closes the drawer from elsewhere.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.VerticalDLayout;
import net.torrilor.csdnplus.fragment.blog.BlogCommentFragment;

import unnamed.LiveDataBus;
import unnamed.Route;
import unnamed.StringUtils2;

@Route(path = "/blog/comment")
public class BlogCommentActivity extends AppCompatActivity {

  public BlogCommentFragment commentFragment;
  public VerticalDLayout drawerLayout;
  public static BlogCommentFinishListener mBlogCommentFinishListener = null;

  public interface BlogCommentFinishListener {
    boolean CommentFinish(String result);
  }

  /**
   * Created in the constructor so that onCreate can call its setters before the fragment is
   * attached.
   */
  public BlogCommentActivity() {
    commentFragment = new BlogCommentFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    overridePendingTransition(R.anim.activity_alpha_in, 0);
    setTheme(CSDNApp.isDayMode ? R.style.ScreenTrans : R.style.ScreenTrans_Night);
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    setContentView(R.layout.activity_blog_comment);
    String url = getIntent().getStringExtra("url");
    String articleId = getIntent().getStringExtra("articleId");
    String username = getIntent().getStringExtra("username");
    // The keys cross over: replyCommentId holds the "commentId" extra, while oldCommentId below
    // holds the "replyCommentId" extra.
    String replyCommentId = getIntent().getStringExtra("commentId");
    String oldCommentId=getIntent().getStringExtra("replyCommentId");
    String replyUsername = getIntent().getStringExtra("replyUsername");
    String replyNickname = getIntent().getStringExtra("replyNickname");
    String commentAuth = getIntent().getStringExtra("commentAuth");
    boolean openKeyboard = getIntent().getBooleanExtra("isOpenKeyboard",false);
    commentFragment.setArticleId(articleId);
    commentFragment.setCommentType(commentAuth);
    commentFragment.setSourceId(username);
    commentFragment.setBlogAuthor(url);
    commentFragment.setHasReplyTarget(openKeyboard);
    // The reply target is set only when an id is given; the username and nickname passed with it
    // may still be null.
    if (StringUtils2.isNotEmpty(oldCommentId)){
      commentFragment.setReplyTarget(oldCommentId, replyUsername, replyNickname);
    }
    if (StringUtils2.isNotEmpty(replyCommentId)){
      commentFragment.setCommentId2(replyCommentId);
    }

    drawerLayout = (VerticalDLayout) findViewById(R.id.view_drawer);
    drawerLayout.setOnCheckScrollListener(f -> {
      return canScrollComment(f);
    });
    drawerLayout.setOnStatusChangeListener(new VerticalDLayout.StatusChangeListener() {

      @Override
      public void onOpen() {
        // Skipped once the activity is finishing or destroyed; commitAllowingStateLoss lets the
        // replace run even after instance state was saved.
        if (!BlogCommentActivity.this.isDestroyed() && !BlogCommentActivity.this.isFinishing()) {
          FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
          trans.replace(R.id.frag_layout, commentFragment);
          trans.commitAllowingStateLoss();
        }
      }

      @Override
      public void onClose() {
        drawerLayout.postDelayed(() -> {
          finishActivity();
        }, 200);
      }

      private void finishActivity() {
        BlogCommentActivity.this.finish();
      }
    });
    drawerLayout.showWithDelay();
    // Observed with this activity as the lifecycle owner, so messages are no longer handled after
    // it is destroyed.
    LiveDataBus.getInstance().with("blog_comment_close", String.class)
        .observe(this, (s) -> {
          closeIfMatch(articleId, s);
        });
  }

  private void closeIfMatch(String articleId, String eventArticleId) {
    // Only a non-empty id equal to this article's closes the drawer; close messages for other
    // articles are ignored.
    if (drawerLayout != null && !TextUtils.isEmpty(eventArticleId) && eventArticleId.equals(articleId)) {
      drawerLayout.close();
    }
  }

  private boolean canScrollComment(float f) {
    // Dragging the drawer is allowed only while the comment list is at its top.
    return commentFragment.isListAtTop();
  }

  @Override
  public void onBackPressed() {
    // Back closes the drawer, whose onClose then finishes the activity.
    drawerLayout.close();
  }

  @Override
  public void onPause() {
    overridePendingTransition(0, R.anim.activity_alpha_out);
    super.onPause();
  }
}
