/*
 * Pages through recommended users in a ViewPager, one page per RecommendBean. Each page inflates a
 * layout whose RecyclerView gets its own FlowerRvAdapter holding only that bean. getItemPosition
 * reports POSITION_NONE, so every notifyDataSetChanged rebuilds all pages. The overridden
 * notifyDataSetChanged then re-runs the ZoomOutPageTransformer on each page, so setViewPager must
 * come before setRecommends or any follow change. toggleFocus and cancelFocus follow or unfollow a
 * user and refresh the pages when the request succeeds.
 */
package net.torrilor.csdnplus.fragment.home.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.DialogCallback;
import unnamed.ToastUtils;

public class FlowerAdapter extends PagerAdapter {
    public List<RecommendBean> recommends;
    public Context context;
    /**
     * Position of the last user whose follow state changed successfully.
     */
    public int currentPosition;
    public ZoomOutPageTransformer pageTransformer;
    public ImageView headImage;
    public TextView nameView;
    public TextView reasonView;
    public TextView descView;
    public TextView focusButton;
    public ImageView vipView;
    /**
     * Each instantiateItem overwrites this, so it holds the list of the most recently created
     * page.
     */
    public RecyclerView recyclerView;
    public ViewPager viewPager;
    public String focusFlowTitle = "关注流推荐";
    public String flowTitle;
    /**
     * Page count recorded at the last notifyDataSetChanged.
     */
    public int itemCount = 0;

    public void setViewPager(ViewPager viewPager,ZoomOutPageTransformer pageTransformer){
        this.viewPager = viewPager;
        this.pageTransformer = pageTransformer;
    }

    public FlowerAdapter(List<RecommendBean> recommends, Context context) {
        this.recommends = recommends;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as stale, so a refresh destroys all pages and creates them
        // again.
        return POSITION_NONE;
    }

    public void setRecommends(List<RecommendBean> recommends) {
        this.recommends = recommends;
        // This refresh needs viewPager and pageTransformer from setViewPager.
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; container.addView attaches it below.
        View recomandView = View.inflate(container.getContext(), R.layout.dynamic_recoment_user_item3, null);
        RecommendBean recommendBean = recommends.get(position);
        recyclerView = recomandView.findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The single bean goes into its own list, because the inner adapter shows one row and
        // binds index 0.
        ArrayList<RecommendBean> mdaatas = new ArrayList<>();
        mdaatas.add(recommendBean);
        FlowerRvAdapter flowerRvAdapter = new FlowerRvAdapter(mdaatas, context);
        recyclerView.setAdapter(flowerRvAdapter);
        container.addView(recomandView);
        // The page view also serves as the page key that isViewFromObject compares by identity and
        // destroyItem removes.
        return recomandView;
    }

    public final void toggleFocus(final int position) {
        // When offline, only a toast is shown and no request is made.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(context.getString(R.string.not_net_toast));
            return;
        }
        // An already-followed user is unfollowed only after the dialog's second button is pressed;
        // the first button does nothing.
        if (recommends.get(position).isFocus()) {
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new DialogCallback() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    cancelFocus(position);
                }
            }).setButtonTexts("取消", "确定").show();
        } else {
            // The label changes before the request returns; the bean is marked as followed only in
            // the success callback.
            focusButton.setText("已关注");
            FollowHelper.follow(recommends.get(position).getUser_name(), "USER_RECOMMEND", "", "", "", focusFlowTitle, new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    currentPosition = position;
                    recommends.get(position).setFocus(true);
                    notifyDataSetChanged();
                }

                @Override
                public void failure() {

                }
            });
        }
    }

    public final void cancelFocus(final int position) {
        // The label changes first; the bean's flag is cleared only when the unfollow succeeds.
        focusButton.setText("关注");
        FollowHelper.unfollow(recommends.get(position).getUser_name(), "USER_RECOMMEND", "", "", "", false, new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                recommends.get(position).setFocus(false);
                currentPosition = position;
                notifyDataSetChanged();
            }

            @Override
            public void failure() {

            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is recorded before super, which makes the ViewPager drop and recreate its
        // pages.
        itemCount = getCount();
        super.notifyDataSetChanged();
        // The scroll position is read once, before any of the posted runnables run.
        int mScrollX = viewPager.getScrollX();
        final int pageCount = viewPager.getChildCount();
        for (int i = 0; i < pageCount; i++) {
            View child = viewPager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            // Decor views are not pages, so they get no transform.
            if (!lp.isDecor) {
                // The page width leaves out the pager's padding: a 1080 measured width with no
                // padding gives 1080.
                int childWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft()
                        - viewPager.getPaddingRight();
                //call transform offscreen page after layout finished
                child.post(new Runnable() {
                    @Override
                    public void run() {
                        //calculate offset manually
                        final float offset = (float) (child.getLeft() - mScrollX) / childWidth;
                        pageTransformer.transformPage(child, offset);
                    }
                });
            }
        }
    }
}
