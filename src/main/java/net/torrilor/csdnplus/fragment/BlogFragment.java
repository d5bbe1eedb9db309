/*
 * Builds a two-page blog screen: a tag-based blog page at index 0 and an expert list at index 1,
 * both held in a ContactViewPager, plus a search bar that opens SearchContentActivity. The root
 * view is inflated and injected once, then reused each time onCreateView runs. The static
 * whichIndex records the selected page. It is written by the tab clicks and the page-change
 * listener, and read by changeToDay/changeToNight to style the two title tabs. refreshNightMode
 * uses CSDNApp.isDayFlag to pick the palette. onResume resets the search overlay, reapplies
 * colors, reloads tags when BlogRequestData reports a change, and polls the unread count to show
 * or hide a badge.
 */
package net.torrilor.csdnplus.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.NightModeInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.dataviews.BlogTagsViewBuilderViewPage;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.dataviews.ExpertListView;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Utils;

public class BlogFragment extends BaseFragment implements NightModeInterface {

    private View view;
    @ViewInject(R.id.my_viewpager)
    private ContactViewPager viewPager;// 展示页面的容器
    /**
     * Selected page, 0 for tags and 1 for experts. It is static, so its value outlives a single
     * fragment instance, and onResume reads it to decide whether to reload tags.
     */
    public static int whichIndex = 0;
    @ViewInject(R.id.et_search_content)
    public static EditTextWithCustom et_search_content;
    private ExpertListView expertListView;// 专家列表
    private BlogTagsViewBuilderViewPage blogTagsViewBuilder;
    @ViewInject(R.id.llasktitle2)
    private LinearLayout llasktitle2;
    @ViewInject(R.id.tvgray)
    public static TextView tvgray;
    @ViewInject(R.id.tvMenu)
    private ImageView tvMenu;
    @ViewInject(R.id.iv_new_count)
    private ImageView iv_new_count;
    @ViewInject(R.id.text_left)
    private TextView textViewLeft;
    @ViewInject(R.id.text_right)
    private TextView textViewRight;
    @ViewInject(R.id.linearLayout)
    private LinearLayout linearLayout;
    @ViewInject(R.id.line)
    private View line;
    @ViewInject(R.id.tv_send)
    private TextView tv_send;
    @ViewInject(R.id.rl_ask)
    private RelativeLayout rl_ask;
    @ViewInject(R.id.rl_toolbar)
    private RelativeLayout rl_toolbar;
    @ViewInject(R.id.rl_content_background)
    private RelativeLayout rl_content_background;
    @ViewInject(R.id.topbar_shadow)
    private View topbarShadow;
    private String TAG = "BlogFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and inject only on the first call, so the pager pages, adapter and listeners are
        // not rebuilt when the fragment's view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_layout_blog, null);
            // 注解
            ViewUtils.inject(this, view);
            initData();
        }
        // The cached view can still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void initData() {
        llasktitle2.setVisibility(View.GONE);
        tvgray.setVisibility(View.GONE);
        // Lets the keyboard submit the search just like the send button does.
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send action or on an Enter key event; event is null for plain
                // IME actions, hence the check. Returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Utils.hideInputMethod(et_search_content);
                    SureOnClick(null);
                }
                return false;
            }
        });
        blogTagsViewBuilder = new BlogTagsViewBuilderViewPage((getActivity()));
        expertListView = (ExpertListView) View.inflate(getActivity(), R.layout.listview_specialist, null);

        // Pages are added as direct children, so their order fixes the page indexes that
        // whichIndex and RefreshStatus rely on: 0 is tags, 1 is experts.
        viewPager.addView(blogTagsViewBuilder.build());
        viewPager.addView(expertListView);

        // The adapter serves the views already added to the pager. instantiateItem returns the
        // existing child without adding anything, and destroyItem does nothing, so both pages stay
        // attached. getCount follows the child count, which is 2 here.
        PagerAdapter mAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return viewPager.getChildCount();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
            }

            @Override
            public Object instantiateItem(View container, int position) {
                return viewPager.getChildAt(position);
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());

        // The expert list is set up at once, even though it is the second page.
        expertListView.initIfNot();

    }

    @Override
    public void onResume() {
        super.onResume();
        tvgray.setVisibility(View.GONE);
        llasktitle2.setVisibility(View.GONE);
        // Clearing the text means each return to the fragment starts with an empty search box.
        et_search_content.setText("");
        refreshNightMode();

        blogTagsViewBuilder.initIfNot();
        blogTagsViewBuilder.setItemBackgroundColor();
        expertListView.setHaderNightMode();
        Utils.hideInputMethod(et_search_content);
        // 是否有新的标签
        if (whichIndex == 0 && BlogRequestData.isBlogBookTagsChange) {
            blogTagsViewBuilder.requestMyTags();
        }

        MobclickAgent.onPageStart(TAG);
        // The badge counts only messages and letters; the ask count passed as a String is ignored.
        // For example, 0 messages plus 2 letters gives 2, so the badge is shown, while 0 plus 0
        // hides it. View updates are wrapped in try/catch so that a failure in the callback is
        // only logged.
        RequestData2.requestUnreadCount(getActivity(), new RequestData2.UnreadCallback() {
            @Override
            public void unread(int unread_message_count, int unread_letter_count, String unread_ask_msg_count) {
                try {
                    int count = unread_message_count + unread_letter_count;
                    if (count > 0) {
                        iv_new_count.setVisibility(View.VISIBLE);
                    } else {
                        iv_new_count.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @OnClick(R.id.tvMenu)
    public void SlidBackOnClick(View view) {
        // Reaches into the host activity's layout, so that layout must contain
        // layout_sliding_panel for the cast and openPane to work.
        SlidingPaneLayout slidingPane = (SlidingPaneLayout) getActivity().findViewById(R.id.layout_sliding_panel);
        slidingPane.openPane();
    }

    @OnClick(R.id.tvSearch)
    public void SearchOnClick(View view) {
        // tvgray is the dimming overlay; its visibility is what onKeyDown checks to know the
        // search bar is open.
        llasktitle2.setVisibility(View.VISIBLE);
        tvgray.setVisibility(View.VISIBLE);

        Utils.showInputMethod(et_search_content);
    }

    @OnClick(R.id.tv_send)
    public void SureOnClick(View view) {
        try {
            // Trimming and then removing all whitespace makes input such as "   " count as empty,
            // which shows the search_empty toast instead of starting a search.
            String searchContent = et_search_content.getText().toString().trim();
            if (searchContent == null || searchContent.replaceAll("\\s", "").equals("")) {
                Utils.showTextToast(getActivity().getResources().getString(R.string.search_empty));
            } else {
                // The query and the category "blog" are passed as extras to SearchContentActivity.
                Bundle bundle = new Bundle();
                bundle.putString("searchContent", searchContent); // 搜索关键搜索内容
                bundle.putString("which", "blog"); // 搜索的类别
                Intent intent = new Intent(getActivity(), SearchContentActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tvgray)
    public void onTvgrayClick(View view) {
        // Tapping the overlay closes the search bar the same way Back does in onKeyDown.
        tvgray.setVisibility(View.GONE);
        llasktitle2.setVisibility(View.GONE);
        Utils.hideInputMethod(et_search_content);
    }

    // 标题响应事件

    @OnClick(R.id.text_left)
    public void leftOnClick(View view) {
        // whichIndex is set here as well as in the page listener because setCurrentItem raises
        // onPageSelected only when the page actually changes; tapping the tab that is already
        // selected still restyles the tabs.
        MobclickAgent.onEvent(getActivity(), "blog_list_from_tags");
        viewPager.setCurrentItem(0);

        whichIndex = 0;
        if (CSDNApp.isDayFlag) {
            changeToDay();
        } else {
            changeToNight();
        }

    }

    @OnClick(R.id.text_right)
    public void rightOnClick(View view) {
        try {
            MobclickAgent.onEvent(getActivity(), "experts_list_fouced");
            // The expert list reloads only when BlogContentActivity has set whetherModifyFlag.
            // Clearing the flag afterwards means one change causes one refresh.
            if (BlogContentActivity.whetherModifyFlag) {
                expertListView.refresh(true);
                BlogContentActivity.whetherModifyFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setCurrentItem(1);

        whichIndex = 1;
        if (CSDNApp.isDayFlag) {
            changeToDay();
        } else {
            changeToNight();
        }
    }

    // 页面切换时刷新tab状态

    private void RefreshStatus(int myId) {
        // The top shadow is shown on the expert page and hidden on the tags page. Returning to
        // tags makes sure the builder is initialised and calls firstComeIn.
        if (myId == 1) {
            topbarShadow.setVisibility(View.VISIBLE);
        } else if (myId == 0) {

            blogTagsViewBuilder.initIfNot();
            topbarShadow.setVisibility(View.GONE);
            blogTagsViewBuilder.firstComeIn();
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // RefreshStatus works from the position argument, but changeToDay/changeToNight read
            // whichIndex, so whichIndex must be updated before they run.
            RefreshStatus(position); // 刷新tab状态
            whichIndex = position;
            if (CSDNApp.isDayFlag) {
                changeToDay();
            } else {
                changeToNight();
            }
        }

    }

    /**
     * Night-mode callback: restyles this fragment, redraws the expert rows through their adapter,
     * and recolors the list header and the tag items.
     */
    @Override
    public void nightMode(String data) {
        refreshNightMode();
        expertListView.mExpertlistAdapter.notifyDataSetChanged();
        expertListView.setHaderNightMode();
        blogTagsViewBuilder.setItemBackgroundColor();

    }

    /**
     * Applies the day or night palette to the toolbar, the content area and the search bar, then
     * restyles the tabs for the current page.
     */
    private void refreshNightMode() {
        Resources re = getActivity().getResources();
        if (CSDNApp.isDayFlag) {
            rl_ask.setBackgroundColor(re.getColor(R.color.backgroung_bay));

            rl_toolbar.setBackgroundColor(re.getColor(R.color.white));
            line.setBackgroundResource(R.drawable.topbar_shadow);
            linearLayout.setBackgroundColor(re.getColor(R.color.white));
            rl_content_background.setBackgroundColor(re.getColor(R.color.white));
            tvMenu.setImageResource(R.drawable.drawer);

            // The search bar's day background is a fixed color literal rather than a resource.
            llasktitle2.setBackgroundColor(0xFFEFEFF4);// 搜索框
            et_search_content.setBackgroundResource(R.drawable.round_radius_stroke);
            et_search_content.setTextColor(Color.BLACK);
            tv_send.setTextColor(re.getColor(R.color.search_tab_color));

            changeToDay();
        } else {
            rl_ask.setBackgroundColor(re.getColor(R.color.background_night_big));
            rl_toolbar.setBackgroundColor(re.getColor(R.color.background_night));
            line.setBackgroundColor(re.getColor(R.color.divider));
            linearLayout.setBackgroundColor(re.getColor(R.color.background_night));
            tvMenu.setImageResource(R.drawable.drawer);

            rl_content_background.setBackgroundColor(re.getColor(R.color.background_night));
            llasktitle2.setBackgroundColor(re.getColor(R.color.background_night));
            et_search_content.setBackgroundColor(re.getColor(R.color.black));
            et_search_content.setTextColor(re.getColor(R.color.night_white));
            tv_send.setTextColor(re.getColor(R.color.night_white));
            changeToNight();
        }
    }

    /**
     * whichIndex 0 gives the left tab white text on its "yes" drawable and the right tab black
     * text on its "no" drawable; 1 swaps them. Any other value leaves the tabs unchanged.
     */
    private void changeToDay() {
        Resources re = getActivity().getResources();
        if (whichIndex == 0) {
            textViewLeft.setTextColor(re.getColor(R.color.white));
            textViewRight.setTextColor(re.getColor(R.color.black));

            textViewLeft.setBackgroundResource(R.drawable.select_yes_latest);
            textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
        } else if (whichIndex == 1) {
            textViewLeft.setTextColor(re.getColor(R.color.black));
            textViewRight.setTextColor(re.getColor(R.color.white));

            textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
            textViewRight.setBackgroundResource(R.drawable.select_yes_hottest);
        }

    }

    /**
     * Uses the same drawables as day mode; only the selected tab's text color changes, to
     * night_white.
     */
    private void changeToNight() {
        Resources re = getActivity().getResources();
        if (whichIndex == 0) {
            textViewLeft.setTextColor(re.getColor(R.color.night_white));
            textViewRight.setTextColor(re.getColor(R.color.black));

            textViewLeft.setBackgroundResource(R.drawable.select_yes_latest);
            textViewRight.setBackgroundResource(R.drawable.select_no_hottest);
        } else if (whichIndex == 1) {
            textViewLeft.setTextColor(re.getColor(R.color.black));
            textViewRight.setTextColor(re.getColor(R.color.night_white));

            textViewLeft.setBackgroundResource(R.drawable.select_no_latest);
            textViewRight.setBackgroundResource(R.drawable.select_yes_hottest);
        }
    }

    /**
     * Fragments receive no key events themselves, so this runs only when a caller forwards them.
     * It returns true after closing an open search bar, which marks the key as consumed. Otherwise
     * it returns false so the caller can handle the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (tvgray.getVisibility() == View.VISIBLE) {
            tvgray.setVisibility(View.GONE);
            llasktitle2.setVisibility(View.GONE);
            Utils.hideInputMethod(et_search_content);
            flag = true;
        }
        return flag;
    }
    /**
     * The same layout that onCreateView inflates directly.
     */
    public int getLayoutId() { return R.layout.fragment_layout_blog; }
    public void initView() {}
    public void initListener() {}
}
