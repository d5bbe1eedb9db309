/*
 * Builds the subscribed-blog-tags screen: a horizontal strip of tag labels above a swipeable pager
 * that holds one BlogTagsListView per tag, kept in step so that tapping a tag or swiping a page
 * highlights the same index. The caller constructs it, calls build() to inflate and inject the
 * layout, then calls initIfNot() or requestMyTags() to fetch the tags. The Volley response fills
 * the static rssTags list and, when it is non-empty, buildView() rebuilds both the strip and the
 * pager from it. setWaitMsg drives a shared wait and empty-state panel whose click retries the
 * request while no spinner shows, and setItemBackgroundColor applies day or night styling from
 * CSDNApp.isDayFlag.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AddBlogTagsActivity;
import net.torrilor.csdnplus.bean.BlogChildrenTag;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.RecordLogInfo;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONObject;

public class BlogTagsViewBuilderViewPage {
	protected static final String TAG = "BlogTagsViewBuilderViewPage";

	/**
	 * Static, so the fetched tags outlive this instance; requestMyTags clears the list only when
	 * BlogRequestData.isBlogBookTagsChange is set, otherwise the list goes to the parser with its
	 * previous contents.
	 */
	public static List<BlogChildrenTag> rssTags = new ArrayList<BlogChildrenTag>();

    /**
     * Static and false until a response or error arrives for the latest request; addBlogTags
     * refuses to open the add-tags screen while it is false.
     */
    public static boolean isGetMyTagsFinish = false;

	@ViewInject(R.id.hs_skilltag) private HorizontalScrollView hs_skilltag;
	@ViewInject(R.id.ll_skilltag) private LinearLayout ll_skilltag;
	@ViewInject(R.id.rl_skilltag) private RelativeLayout rl_skilltag;
	@ViewInject(R.id.addline) private TextView addline;
	@ViewInject(R.id.ll_add) private LinearLayout ll_add;
	@ViewInject(R.id.topbar_shadow) private View topbar_shadow;
	@ViewInject(R.id.ivadd) private ImageView ivadd;
	@ViewInject(R.id.rlshowmytags) private RelativeLayout rlshowmytags;
	@ViewInject(R.id.rl_no_book_blog_tag) private RelativeLayout rl_no_blog_tag;
    @ViewInject(R.id.ll_frg_blog_tag_list_wait) private LinearLayout ll_wait;
    @ViewInject(R.id.pbar_frg_blog_tag_list_wait) private ProgressBar pbar;
    @ViewInject(R.id.tv_frg_blog_tag_list_wait) private TextView tvWait;
    @ViewInject(R.id.iv_add_blog_tag) private ImageView ivBigAdd;
    @ViewInject(R.id.ll_add_blog_tag) private LinearLayout ll_add_blog_tag;
    /**
     * The pager is also the adapter's data source: BlogByTagViewPagerAdapter counts and returns
     * vpBt's own children, so pages exist only once refreshRssTags has added each list view as a
     * child.
     */
    @ViewInject(R.id.vp_blog_by_tag) private ContactViewPager vpBt;

    private BlogByTagViewPagerAdapter bbtVpAdp;
    /**
     * Parallel lists filled in the same loop, so index i in the underline list, the label list and
     * btList all refer to rssTags.get(i).
     */
    private List<TextView> tvlineList=new ArrayList<TextView>();
	private List<TextView> tvTagsList=new ArrayList<TextView>();
	private List<BlogTagsListView> btList = new ArrayList<BlogTagsListView>();
	private int currentVpIndex = 0;
	/**
	 * A page list reports after loading: an empty result shows a toast, otherwise the pager
	 * adapter is told to re-count its pages.
	 */
	private BlogTagsListView.BlogListCallBack blCallback = new BlogTagsListView.BlogListCallBack() {
		@Override
		public void hasBlogList(String tag, boolean isHas) {
			if(!isHas){
				Utils.showTextToast("没有内容");
			} else {
				bbtVpAdp.notifyDataSetChanged();
			}
		}
	};

	private View showView;
	private Context context;
	private Resources re;
	private RequestQueue mQueue;
	private FrameLayout container;
	/**
	 * Holds both the background RelativeLayout and the label of every strip item, so each tag adds
	 * two entries; setItemBackgroundColor restyles all of them.
	 */
	private List<View> tags = new ArrayList<View>();
	private boolean isInit = false;
	/**
	 * A single listener instance, so refreshRssTags can remove it before adding it and rebuilds
	 * never stack registrations.
	 */
	private final TagsPageChangeListener tagsPageListener = new TagsPageChangeListener();

	/**
	 * Wraps the page in a full-size FrameLayout and uses the shared CSDNApp request queue rather
	 * than a private one.
	 */
	public BlogTagsViewBuilderViewPage(Context context) {
		this.context = context;
		re = context.getResources();
		mQueue = CSDNApp.mQueue;

		container = new FrameLayout(context);
		container.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public View build(){
		showView = View.inflate(context, R.layout.view_layout_blogtags, null);
		container.addView(showView);
		// Injection searches the container, so the inflated layout has to be added to it first.
		ViewUtils.inject(this, container);

		setWaitMsg(View.VISIBLE, View.VISIBLE, View.VISIBLE, "正在检查标签");

		setItemBackgroundColor();
		return container;
	}
	/**
	 * Rebuilds the tag strip and the pager from rssTags, discarding earlier items; buildView calls
	 * it after a successful non-empty response.
	 */
	private void refreshRssTags(){
		bbtVpAdp = new BlogByTagViewPagerAdapter();
		vpBt.setAdapter(bbtVpAdp);
		vpBt.setScrollEnable();
		vpBt.removeOnPageChangeListener(tagsPageListener);
		vpBt.addOnPageChangeListener(tagsPageListener);
		currentVpIndex = 0;

		// Drops the old pages; because getCount reads the child count, the pager stays empty until
		// the new views are added after the loop.
		vpBt.removeAllViews();
		btList.clear();

		ll_skilltag.removeAllViews();
		tvlineList.clear();
		tvTagsList.clear();
        // With at least one tag, hide the wait and empty panels and build one strip item and one
        // page per tag; otherwise show the inline hint.
        if(rssTags.size() >= 1){
            tags.clear();
            setWaitMsg(View.GONE, View.GONE, View.GONE, "");
            for(int i = 0; i < rssTags.size(); i++){
                final View view = View.inflate(context, R.layout.skilltagt_item, null);
                final RelativeLayout llskill = (RelativeLayout) view.findViewById(R.id.llskill);
                TextView tv = (TextView) view.findViewById(R.id.tv_skill);
                TextView tvline = (TextView) view.findViewById(R.id.line);
                tvlineList.add(tvline);
                tvTagsList.add(tv);
                tags.add(llskill);
                tags.add(tv);
                if(!CSDNApp.isDayFlag){
                    llskill.setBackgroundResource(R.drawable.my_bg_night_color);
                }else{
                    llskill.setBackgroundResource(R.drawable.my_bg_color);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
                tv.setLayoutParams(lp);
                String tagsss = rssTags.get(i).label.trim();
                String labelId = rssTags.get(i).labelId.trim();
                tv.setText(tagsss);
                ll_skilltag.addView(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                // The first tag starts selected, with a red underline and red label, matching page
                // 0, which the pager shows.
                if(i == 0){
                    tvline.setVisibility(View.VISIBLE);
                    tvline.setBackgroundColor(context.getResources().getColor(R.color.red_color));
                    tv.setTextColor(re.getColor(R.color.red_color));
                }

                // Each page is a BlogTagsListView bound to this tag's trimmed labelId, while the
                // trimmed label is what the strip shows.
                BlogTagsListView lvBt = (BlogTagsListView)View.inflate(context, R.layout.view_tags_viewpager_child, null);
                lvBt.setBlogListCallBack(blCallback);
                lvBt.invalidate();

                lvBt.setTags(labelId);
                // The first page loads right away; other pages load when setCurriTagStatus selects
                // them.
                if(i == 0){
                    lvBt.firstRefresh(true);
                }
                btList.add(lvBt);

                // The index comes from the item's place in the strip rather than the loop
                // variable; it then updates the highlight and moves the pager.
                llskill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentVpIndex = ll_skilltag.indexOfChild(view);
                        setCurriTagStatus(currentVpIndex);
                        vpBt.setCurrentItem(currentVpIndex);
                    }
                });
            }
        // Pages become pager children only here, so getCount then equals the tag count; for
        // example, three tags give three pages.
        for(int i = 0; i < btList.size(); i ++){
            vpBt.addView(btList.get(i));
        }
        bbtVpAdp.notifyDataSetChanged();
        vpBt.setCurrentItem(0);
        btList.get(0).firstRefresh(true);
    }else{
        rssTagEmptyHint();
    }
	}

	/**
	 * Hides every underline and turns every label black, then marks only currentIndex in red, asks
	 * that page to load and scrolls the strip toward it. Tab clicks and page swipes both call it;
	 * it does nothing when there are no pages.
	 */
	private void setCurriTagStatus(int currentIndex){
		if(!btList.isEmpty()){
			for(TextView view : tvlineList){
				view.setVisibility(View.INVISIBLE);
			}
			for(TextView tv : tvTagsList){
				tv.setTextColor(re.getColor(R.color.black));
			}
			tvlineList.get(currentIndex).setVisibility(View.VISIBLE);
			tvlineList.get(currentIndex).setBackgroundColor(re.getColor(R.color.red_color));
			tvTagsList.get(currentIndex).setTextColor(re.getColor(R.color.red_color));
			btList.get(currentIndex).firstRefresh(true);
			adjustScrollView(currentIndex);
		}
	}

	/**
	 * Neither creates nor destroys pages: the page views are already children of vpBt, so
	 * instantiateItem hands back the child at that position and destroyItem leaves it in place.
	 */
	class BlogByTagViewPagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// The page objects are the views themselves, so identity is the match.
			return view == o;
		}

		@Override
		public int getCount() {
			return vpBt.getChildCount();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			return vpBt.getChildAt(position);
		}
	}

	class TagsPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
			// Swiping keeps the tag strip in step with the pager.
			setCurriTagStatus(position);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * 调整HorizontalScrollView
	 * @param index
	 */
    private void adjustScrollView(int index){
        // Scrolls by the item's on-screen x minus 300 px, which brings it to about 300 px from the
        // left as far as the scroll range allows; for example, x=700 scrolls 400 px one way and
        // x=100 scrolls 200 px back.
        View v = ll_skilltag.getChildAt(index);
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        hs_skilltag.smoothScrollBy(position[0]-300, 0);
    }

	/**
	 * 显示“没有订阅标签”
	 */
    private void rssTagEmptyHint(){
    	// Replaces the strip contents with a single hint label padded 50 px from the left.
    	TextView tv = new TextView(context);
        tv.setPadding(50,0,0,0);
        tv.setHint("没有订阅标签");
        ll_skilltag.removeAllViews();
        ll_skilltag.invalidate();
        ll_skilltag.addView(tv);
    }

	/**
	 * Only the first call fetches; requestMyTags can still be called directly to fetch again.
	 */
	public void initIfNot(){
		if(!isInit){
			requestMyTags();
			isInit = true;
		}
	}

	/**
	 * 首次进入
	 */
	public void firstComeIn() {
        // Raises the inflated layout above any other child of the container.
        container.bringChildToFront(showView);
    }

	/**
	 * 请求订阅标签
	 */
    public void requestMyTags() {
		if(Utils.isConnect(context.getApplicationContext())){
            // The spinner appears only when no tags are cached; otherwise the panels are left as
            // they are during the fetch.
            if(rssTags.isEmpty()){
                setWaitMsg(View.VISIBLE, View.VISIBLE, View.VISIBLE, "正在获取标签");
            }

            if(BlogRequestData.isBlogBookTagsChange){
                rssTags.clear();
            }

            // Blocks the add-tags screen until this request finishes either way.
            isGetMyTagsFinish = false;

			StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
			sbUrl.append("/api/blog/my_subscibe_tags?SessionId=");
			Log.i(TAG, sbUrl.toString());
			// The session id is appended after logging, so the logged URL ends at SessionId=.
			sbUrl.append(CSDNApp.getSessionId());

			StringRequest sr = new StringRequest(sbUrl.toString(), new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					isGetMyTagsFinish = true;

					Log.i(TAG, s);
					RecordLogInfo.rTagLi("requestMyTags = ",s);
					try{
						JSONObject jsObj = new JSONObject(s);
						// Success needs code 2000 and a non-null, non-empty data array; an empty
						// array shows the empty-state layout and hides the wait panel.
						if(jsObj.has("code") && 2000 == jsObj.getInt("code")){
							if(jsObj.has("data") && !jsObj.isNull("data") && jsObj.getJSONArray("data").length() > 0){
								BlogRequestData.getMyBlogBookTags(jsObj.getJSONArray("data"), rssTags);

                                // If parsing yields no tags, the message shows without a spinner,
                                // so a tap on the panel retries.
                                if(rssTags.isEmpty()){
                                    setWaitMsg(View.VISIBLE, View.VISIBLE, View.GONE, "没有内容");
                                    rssTagEmptyHint();
                                }else{
                                    setWaitMsg(View.GONE, View.GONE, View.GONE, "");
                                    buildView();
                                }

                                // Reset only after a non-empty array has been parsed, so any other
                                // outcome leaves the flag set and the next request clears rssTags
                                // again.
                                BlogRequestData.isBlogBookTagsChange = false;
							} else {
								setWaitMsg(View.VISIBLE, View.GONE, View.GONE, "");
							}
						} else {
                            setWaitMsg(View.VISIBLE, View.VISIBLE, View.GONE, "获取博客标签失败");
						}
					}catch (Exception ex){
						ex.printStackTrace();
						setWaitMsg(View.VISIBLE, View.VISIBLE, View.GONE, "获取博客标签异常");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// The panel shows without a spinner, so tapping it retries.
					isGetMyTagsFinish = true;
                    setWaitMsg(View.VISIBLE, View.VISIBLE, View.GONE, "获取博客标签失败,点击重试");
				}
			});
			mQueue.add(sr);
		}else{
			String msg = re.getString(R.string.network_error);
			Utils.showTextToast(msg);
			setWaitMsg(View.VISIBLE, View.VISIBLE, View.GONE, msg);
		}
	}
	
	/**
	 * Raises the layout, then rebuilds the strip and the pager from the current rssTags.
	 */
	private synchronized void buildView() {
		container.bringChildToFront(showView);
		refreshRssTags();
	}


	/**
	 * Both add controls share one path, which waits for the tag fetch to finish.
	 */
	@OnClick(R.id.ivadd)
	public void onAddTagClick(View view){
		addBlogTags();
	}
	@OnClick(R.id.ll_add_blog_tag)
	public void onLlAddTagClick(View view){
		addBlogTags();
	}

	private void addBlogTags() {
		if(isGetMyTagsFinish){
			Intent it = new Intent(context, AddBlogTagsActivity.class);
			context.startActivity(it);
		} else {
			Utils.showTextToast("请稍等,正在获取您订阅的博客标签");
		}
	}
	
	/**
	 * Reads CSDNApp.isDayFlag on each call and styles the fixed panels plus every strip view
	 * recorded in tags; during build() that list is still empty, so only the panels change.
	 */
	public void setItemBackgroundColor() {
		Resources re = context.getResources();
		if(CSDNApp.isDayFlag){
			rlshowmytags.setBackgroundColor(re.getColor(R.color.white));
			rl_no_blog_tag.setBackgroundColor(re.getColor(R.color.white));
            ll_wait.setBackgroundColor(re.getColor(R.color.white));
			hs_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			ll_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			rl_skilltag.setBackgroundResource(R.drawable.my_bg_color);
			addline.setBackgroundColor(re.getColor(R.color.doc_line));
			ll_add.setBackgroundResource(R.drawable.my_bg_color);
			topbar_shadow.setBackgroundColor(re.getColor(R.color.doc_line));
			// The large add icon is fully opaque by day and dimmed to 0.7 at night.
			ivBigAdd.setAlpha(1f);

			for(View v : tags){
				v.setBackgroundResource(R.drawable.my_bg_color);
			}
		}else{
			rlshowmytags.setBackgroundColor(re.getColor(R.color.background_night));
			rl_no_blog_tag.setBackgroundColor(re.getColor(R.color.background_night));
            ll_wait.setBackgroundColor(re.getColor(R.color.background_night));
			hs_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			ll_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			rl_skilltag.setBackgroundResource(R.drawable.my_bg_night_color);
			addline.setBackgroundColor(re.getColor(R.color.divider));
			ll_add.setBackgroundResource(R.drawable.my_bg_night_color);
			topbar_shadow.setBackgroundColor(re.getColor(R.color.divider));
			ivBigAdd.setAlpha(0.7f);
			for(View v : tags){
				v.setBackgroundResource(R.drawable.my_bg_night_color);
			}
		}
		// Each page's row adapter redraws so its rows pick up the current mode.
		if(!btList.isEmpty()){
			for(BlogTagsListView btlist : btList){
				btlist.mBsLvAdp.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The first three arguments set the visibility of the empty-state layout, the wait panel and
	 * its spinner, and the last sets the wait text. The click listener is reinstalled on each call
	 * and re-requests only while the spinner is hidden, so a tap during an active fetch does
	 * nothing.
	 */
	public void setWaitMsg(int rlnv, int llwv, int vbar, String tvc) {
		rl_no_blog_tag.setVisibility(rlnv);
		ll_wait.setVisibility(llwv);
		pbar.setVisibility(vbar);
		tvWait.setText(tvc);
		ll_wait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(pbar.getVisibility() != View.VISIBLE){
					setWaitMsg(View.VISIBLE, View.VISIBLE, View.VISIBLE, "正在检查标签");
					requestMyTags();
				}
			}
		});
	}

}
