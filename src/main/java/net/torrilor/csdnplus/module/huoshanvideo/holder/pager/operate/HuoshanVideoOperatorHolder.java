/*
 * Drives the comment, praise and share buttons of a video detail operator bar from the current
 * video in a shared VideoDetailModel. The view fields are filled by the generated binding, and
 * bind should run after that, because it paints the praise button and attaches listeners to those
 * views. The praise and share listeners are field initializers, created once per holder at
 * construction. Static accessors let the praise listener and its response callback read the
 * repository and action map and request a repaint. Comment and like counts above 10000 are shown
 * in units of 10000 with one decimal and the suffix "W+".
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.torrilor.roundview.RoundLinearLayout;

import java.text.DecimalFormat;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.BaseHolder;
import unnamed.ShareHelper;
import unnamed.StatisticsUtils;
import unnamed.VideoDetailModel;

public class HuoshanVideoOperatorHolder extends BaseHolder {

    @BindView(R.id.layout_huoshan_video_detail_operator_comment)
    public LinearLayout commentLayout;
    @BindView(R.id.tv_huoshan_video_detail_operator_comment)
    public TextView commentText;

    @BindView(R.id.layout_huoshan_video_detail_operator_praise)
    public RoundLinearLayout praiseLayout;
    @BindView(R.id.iv_huoshan_video_detail_operator_praise)
    public ImageView praiseImage;
    @BindView(R.id.tv_huoshan_video_detail_operator_praise)
    public TextView praiseText;

    @BindView(R.id.layout_huoshan_video_detail_operator_share)
    public LinearLayout shareLayout;

    /**
     * Shared with the rest of the detail screen. Its current video may be null, and every use
     * checks for that.
     */
    private VideoDetailModel repository;

    /**
     * Supplied by bind and attached to the comment button. A null value leaves the button without
     * a listener.
     */
    private View.OnClickListener commentClickListener;

    /**
     * Passed to analytics when a like succeeds, and null until setActionMap is called.
     */
    private Map<String,Object> actionMap;

    public HuoshanVideoOperatorHolder(BaseActivity activity, VideoDetailModel repository, View itemView) {
        super(activity, itemView);
        this.repository = repository;
    }

    // Accessors used by the praise click listener and its response callback.
    public static VideoDetailModel getRepository(HuoshanVideoOperatorHolder holder) {
        return holder.repository;
    }

    public static Map getActionMap(HuoshanVideoOperatorHolder holder) {
        return holder.actionMap;
    }

    /**
     * Lets the response callback repaint the button without access to the private method.
     */
    public static void refreshPraiseView(HuoshanVideoOperatorHolder holder) {
        holder.updatePraiseView();
    }

    /**
     * The comment listener is stored before initCommentClick reads it, and the like state is
     * synced before the button is painted.
     */
    public void bind(View.OnClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
        syncLikeState();
        updatePraiseView();
        initCommentClick();
        initPraiseClick();
        initShareClick();
    }

    public void setActionMap(Map<String, Object> actionMap) {
        this.actionMap = actionMap;
    }

    private void initCommentClick() {
        commentLayout.setOnClickListener(commentClickListener);
    }

    /**
     * 点赞
     */
    private void initPraiseClick() {
        praiseLayout.setOnClickListener(praiseClickListener);
    }

    /**
     * Created during construction with this holder. Every bind attaches the same instance again.
     */
    public View.OnClickListener praiseClickListener = new HuoshanVideoOperatorHolder$1(this);

    /**
     * 转发
     */
    private void initShareClick() {
        shareLayout.setOnClickListener(shareClickListener);
    }

    /**
     * Copies the like total and flag into the detail fields only when all four parts exist;
     * otherwise the detail is left unchanged.
     */
    private void syncLikeState() {
        if (repository.getCurrentVideo() != null &&
                repository.getCurrentVideo().getDetail() != null &&
                repository.getCurrentVideo().getLikeInfo() != null &&
                repository.getCurrentVideo().getUserInfo() != null) {
            repository.getCurrentVideo().getDetail().like_num = repository.getCurrentVideo().getLikeInfo().getLikeTotal();
            repository.getCurrentVideo().getDetail().like_check = repository.getCurrentVideo().getUserInfo().isLike();

        }
    }

    public void setCommentCount(int commentCount) {
        showCommentCount(commentCount);
    }

    public View.OnClickListener shareClickListener = view -> onShareClick(view);

    private void onShareClick(View view) {
        // Sharing needs a current video, but the click is tracked either way.
        if (repository.getCurrentVideo() != null) {
            StatisticsUtils.trackClick("详情页", "分享");
            ShareHelper.share(activity, repository.getCurrentVideo().getDetail());
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        // The second tracker is optional; any failure in it is ignored.
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Example: 12345 becomes 1.2345, formatted as "1.2W+". Exactly 10000 shows "10000", and 0 or a
     * negative count shows the comment label.
     */
    private void showCommentCount(int commentCount) {
        if (commentCount > 0) {
            String c = "";
            if (commentCount > 10000) {
                c = new DecimalFormat("0.0").format((float) commentCount / 10000);
                c = c + "W+";
            } else {
                c = String.valueOf(commentCount);
            }
            commentText.setText(c);
        } else {
            commentText.setText("评论");
        }
    }

    /**
     * A liked video gets a red icon, stroke and text. Otherwise the icon follows day or night mode
     * and the colors come from a theme attribute.
     */
    private void updatePraiseView() {
        if (repository.getCurrentVideo() != null && repository.getCurrentVideo().getUserInfo() != null &&
                repository.getCurrentVideo().getUserInfo().isLike()) {
            praiseImage.setImageResource(R.drawable.drawable_up_red_small);
            praiseLayout.setStrokeColor(Color.parseColor("#FFFC5531"));
            praiseText.setTextColor(Color.parseColor("#FFFC5531"));
        } else {
            Drawable drawable = activity.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.drawable_up_grey_small : R.drawable.drawable_up_grey_small_night);
            praiseImage.setImageDrawable(drawable);
            praiseLayout.setStrokeColor(CSDNUtils.getAttrColor(activity, R.attr.new_title_color));
            praiseText.setTextColor(CSDNUtils.getAttrColor(activity, R.attr.new_title_color));
        }

        // Without like info the count text is not touched and keeps whatever it showed before.
        if (repository.getCurrentVideo() != null && repository.getCurrentVideo().getLikeInfo() != null) {
            int likeTotal = repository.getCurrentVideo().getLikeInfo().getLikeTotal();
            // Uses the same formatting as the comment count, and 0 or less shows the praise label.
            if (likeTotal > 0) {
                String c = "";
                if (likeTotal > 10000) {
                    c = new DecimalFormat("0.0").format((float) likeTotal / 10000);
                    c += "W+";
                } else {
                    c = String.valueOf(likeTotal);
                }
                praiseText.setText(c);
            } else {
                praiseText.setText("点赞");
            }
        }
    }
}
