/*
 * Overlay that points a guide at a view the caller passes in, in one of two forms. The strong form
 * moves a button layout next to the target; the weak form shows a text bubble with an arrow over
 * it. Each show method positions its part from the target's window coordinates, makes the overlay
 * visible and records in ConfigUtils that the guide has been shown. Tapping the background, the
 * button layout or the close icon hides everything.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.torrilor.roundview.RoundLinearLayout;

import net.torrilor.csdnplus.R;

import unnamed.DisplayUtil;
import unnamed.ConfigUtils;

public class GuideCollectView extends RelativeLayout {

    private Context context;

    //引导控件
    private RelativeLayout collectLayout;
    private ImageView strongGuideIcon;
    private ImageView strongArrowIcon;
    private View background;
    private RelativeLayout strongLayout;
    private RelativeLayout punyLayout;
    private ImageView punyArrowIcon;
    private RoundLinearLayout contentLayout;
    private ImageView closeIcon;
    private TextView contentText;

    /**
     * Reused buffer for getLocationInWindow; index 0 is the target's x and index 1 its y, in
     * window pixels.
     */
    private int[] location = new int[2];

    public GuideCollectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GuideCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public GuideCollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_blog_guide_collect, this);
        collectLayout = rootView.findViewById(R.id.rlcollect);
        strongGuideIcon = rootView.findViewById(R.id.icon_strong_guide);
        strongArrowIcon = rootView.findViewById(R.id.icon_strong_sj);
        background = rootView.findViewById(R.id.view_bg);
        strongLayout = rootView.findViewById(R.id.rl_strong);
        punyLayout = rootView.findViewById(R.id.rl_puniness);
        // Inflating into this view returns this view, so plain findViewById searches the same tree
        // as rootView.
        punyArrowIcon = findViewById(R.id.icon_puniness_sj);
        contentLayout = findViewById(R.id.rl_content);
        closeIcon = findViewById(R.id.img_close);
        contentText = findViewById(R.id.tv_content);

        background.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAll();
            }
        });
        collectLayout.setOnClickListener(new OnClickListener() {//强引导
            @Override
            public void onClick(View view) {
                hideAll();
            }
        });
        // The empty listener makes the bubble clickable, so taps on it are consumed and do not
        // reach the background view beneath it, which would close the guide.
        contentLayout.setOnClickListener(new OnClickListener() {//弱引导
            @Override
            public void onClick(View view) {
            }
        });
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAll();
            }
        });
    }


    /**
     * 记录已经显示过
     */
    private void markGuideShown(){
        ConfigUtils.setCollectGuideShown();
    }

    /**
     * 隐藏所有引导
     */
    public void hideAll(){
        // Both guide layouts are hidden as well as the overlay, so the next show method only needs
        // to turn its own layout on.
        strongLayout.setVisibility(GONE);
        punyLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * 显示收藏提醒
     */
    public void showPunyGuide(String content,View delfiyView){
        // A null target shows nothing and records nothing.
        if(delfiyView == null)return;
        contentText.setText(content);
        delfiyView.getLocationInWindow(location);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) punyArrowIcon.getLayoutParams();
        // Puts the arrow's right edge 32 dp to the right of the target's left edge. For example,
        // with a 1080 px wide screen, the target at x 900 and dp2px(32) at 96: 1080 - 900 - 96 =
        // 84 px.
        params1.rightMargin = DisplayUtil.getScreenWidth(context) - location[0] - DisplayUtil.dp2px(32);
        // Places the arrow the target's height plus 8 dp above the bottom of its parent.
        params1.bottomMargin = delfiyView.getHeight() + DisplayUtil.dp2px(8);
        punyArrowIcon.setLayoutParams(params1);
        strongLayout.setVisibility(GONE);
        punyLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);//显示引导界面
        markGuideShown();  //标记为已经显示过引导
    }

    /**
     * 将蒙层的收藏按钮移动到对应位置
     */
    public void showStrongView(View favView){
        // A missing target or button layout returns early, so nothing is shown and no flag is set.
        if(favView == null || collectLayout == null)return;
        strongLayout.setVisibility(VISIBLE);
        punyLayout.setVisibility(GONE);
        favView.getLocationInWindow(location);
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)collectLayout.getLayoutParams();
        // The same scheme with 48 dp: the right edge sits 48 dp past the target's x. For example,
        // 1080 - 900 - 144 = 36 px at three pixels per dp.
        params.rightMargin = DisplayUtil.getScreenWidth(context)-location[0]-DisplayUtil.dp2px(32+16);
        collectLayout.setLayoutParams(params);
        setVisibility(VISIBLE);//显示引导界面
        markGuideShown(); //标记为已经显示过引导
        // The strong guide also sets its own flag, apart from the general one that markGuideShown
        // sets.
        ConfigUtils.setStrongCollectGuideShown(true);  //标记已显示过收藏强引导
    }
}
