/*
 * Shows one forum topic as a list header above its paged replies, and lets the user vote on,
 * recommend, collect, share, delete or report it and write replies with emoticons from a picker.
 * onCreate reads the topic id, forum and urlname extras, loadTopic fetches the topic, and its
 * success handler calls loadReplies, whose results parseReplies merges into the replies list
 * shared with ReplyListAdapter. Topic actions pass through guardAction and submitAction, and
 * createActionListener hands each success to applyActionResult; delete and report first go through
 * ReasonDialog, which supplies a reason index. setPanelVisibility swaps the bottom function bar
 * and the reply editor, and it always clears a pending quote.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.FaceGridAdapter;
import net.torrilor.csdnplus.adapter.ReplyListAdapter;
import net.torrilor.csdnplus.adapter.FacePagerAdapter;
import net.torrilor.csdnplus.bean.CsdnIdentity;
import net.torrilor.csdnplus.bean.ForumFace;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.IDelOrRepReason;
import net.torrilor.csdnplus.bean.TopicReply;
import net.torrilor.csdnplus.dataviews.ReasonDialog;
import net.torrilor.csdnplus.utils.ContentUtils;
import net.torrilor.csdnplus.utils.DateUtils;
import net.torrilor.csdnplus.utils.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicContentVlvActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "TopicContentVlvActivity";
	protected static final String DOT_SEPARATOR = " · ";
	
	
	/**
	 * Set in onCreate to the most recently created instance; collTopic passes it to
	 * NetUtils.showProgress as the context.
	 */
	public static TopicContentVlvActivity instance;
	
	/**
	 * Each face page holds columns times rows cells, 7 × 3 = 21, and buildFacePages spends the
	 * last cell on deleteFace, so a full page shows 20 faces.
	 */
	private static final Double BASE_FACE_COLUMNS = 7.0;
	private static final Double BASE_FACE_ROWS = 3.0;
	// 狒狒Face
	private static final Double MONKEY_FACE_COLUMNS = 7.0;
	private static final Double MONKEY_FACE_ROWS = 3.0;
	// 每页表情数
	private static final Double BASE_FACE_PAGE_SIZE = BASE_FACE_COLUMNS * BASE_FACE_ROWS;
	/**
	 * The onion page size is built from the monkey constants, and initFacePanels also passes
	 * MONKEY_FACE_COLUMNS as the onion column count, so all three grids share the 7 × 3 layout.
	 */
	private static final Double MONKEY_FACE_PAGE_SIZE = MONKEY_FACE_COLUMNS * MONKEY_FACE_ROWS;
	private static final Double ONION_FACE_PAGE_SIZE = MONKEY_FACE_COLUMNS * MONKEY_FACE_ROWS;
	@ViewInject(R.id.tv_topic_section_name)    private TextView sectionNameView;    // 板块名称
	@ViewInject(R.id.tv_topic_set_essence)    private TextView essenceView;        // 设置为精华 view
	private TextView reverseSeeView;                // 倒序看 view
	private TextView deleteView;                    // 删除 view
	private TextView reportView;                    // 举报 view
	
	private TextView titleView;                        // topic title view
	private TextView authorView;                    // author view
	private TextView timeView;        // create time view
	private TextView topView;                        // topView view
	private TextView stepView;                        // step(bury)
	private TextView answerCountView;                // answer count view
	private TextView contentView;                    // content view
	
	private ImageView faceToggleIcon;
	
	private RelativeLayout faceArea;
	private RelativeLayout baseFaceArea;
	private RelativeLayout monkeyFaceArea;
	private RelativeLayout onionFaceArea;
	
	private ViewPager baseFacePager;
	private ViewPager monkeyFacePager;
	private ViewPager onionFacePager;
	
	private TextView baseFaceTab;
	private TextView monkeyFaceTab;
	private TextView onionFaceTab;
	
	private int baseFaceOffset = 0; // 小黄脸表情起始偏移位置
	private int monkeyFaceOffset = 0; // 小猴脸表情起始偏移位置
	private int onionFaceOffset = 0; // 洋葱表情起始偏移值
	
	/**
	 * Updated by the page-change listener and applied with setCurrentItem when the pagers are
	 * built; each index also picks the highlighted dot in the matching dot list.
	 */
	private int basePageIndex = 0;// 当前小黄脸表情选中的页
	private int monkeyPageIndex = 0;// 当前小猴脸表情选中的页
	private int onionPageIndex = 0; // 当前洋葱表情选中的页
	
	private List<View> baseFaceViews = new ArrayList<>();                     // 存放当前小黄脸显示表情页的集合
	private List<View> monkeyFaceViews = new ArrayList<>();                 // 存放当前小狒狒表情页的集合
	private List<View> onionFaceViews = new ArrayList<>();                    // 存放洋葱表情页的集合
	
	private List<View> baseDots = new ArrayList<>();                            // 存放当前小黄脸表情页的方形点点
	private List<View> monkeyDots = new ArrayList<>();                        // 存放当前小狒狒表情页的方形点点
	private List<View> onionDots = new ArrayList<>();                            // 存放洋葱表情页的方形点点
	
	/**
	 * Keyed by page number, each entry holds exactly the items given to that page's
	 * FaceGridAdapter, including the trailing deleteFace.
	 */
	private SparseArray<List<ForumFace>> baseFaces = new SparseArray<>();// 存放小黄脸表情集合的SparseArray
	private SparseArray<List<ForumFace>> monkeyFaces = new SparseArray<>();// 存放小狒狒表情集合的SparseArray
	private SparseArray<List<ForumFace>> onionFaces = new SparseArray<>();// 存放洋葱表情集合的SparseArray
	
	/**
	 * Sentinel face: its id "-1" is what the face click listener checks, so that it removes the
	 * last face from the input instead of appending text.
	 */
	private ForumFace deleteFace = new ForumFace("del", "-1", R.drawable.delete_topic_face_icon);
	
	
	// 收、踩操作不弹出此dialog
	private ReasonDialog reasonDialog;
	
	/**
	 * Pull-to-refresh list whose inner ListView carries headerView (title, author, counts and
	 * body) above the reply rows; pulling down reloads page 1 and pulling up asks for the next
	 * page.
	 */
	@ViewInject(R.id.lv_topic)    private PullToRefreshListView repliesListView;
	@ViewInject(R.id.ll_topic_content_ext)    private LinearLayout extPanel;
	@ViewInject(R.id.rl_topic_loading)        private RelativeLayout loadingView;
	
	
	// 回复功能面板、文本编辑面板
	@ViewInject(R.id.ll_function)            private LinearLayout functionPanel;
	@ViewInject(R.id.rl_topic_back)            private RelativeLayout backView;                        // 返回按钮 view
	@ViewInject(R.id.rl_topic_up)            private RelativeLayout upView;                            // 上按钮 view
	@ViewInject(R.id.rl_topic_title)        private RelativeLayout titleBar;                        // 标题栏  view
	@ViewInject(R.id.rl_topic_edit)            private RelativeLayout editView;                        // 编辑按钮 view
	@ViewInject(R.id.iv_up)                    private ImageView upIcon;                        // 上按钮图标 view
	@ViewInject(R.id.rl_topic_down)            private RelativeLayout downView;        // 向下 view
	@ViewInject(R.id.iv_down)                private ImageView downIcon;                // 向下Icon view
	@ViewInject(R.id.rl_topic_share)        private RelativeLayout shareView;            // 分享 view
	@ViewInject(R.id.rl_topic_collect)        private RelativeLayout collectView;        // 收藏 view
	@ViewInject(R.id.iv_collect)            private ImageView collectIcon;                // 收藏 view
	@ViewInject(R.id.bt_send_comment)        private Button sendButton;                        // 发送按钮
	
	
	// 文本编辑面板
	private Resources resources;
	/**
	 * chatPanel (the reply editor) and functionPanel (the action bar) are switched as a pair by
	 * setPanelVisibility; onKeyDown and onFling test their visibility to decide what a key or a
	 * swipe does.
	 */
	@ViewInject(R.id.llchat)                public LinearLayout chatPanel;
	@ViewInject(R.id.edittext)                public EditText editText;
	
	
	/**
	 * Set from get_topic's post_id; submitAction sends it as post_id for praise and for
	 * reply-level delete and report, using whatever value the field holds at that moment.
	 */
	public int postId;
	
	/**
	 * Height is three times the integer seventh of the screen width: a 1080-pixel-wide screen
	 * gives 1080 / 7 = 154, then 154 * 3 = 462 pixels, shared by all three face pagers.
	 */
	private ViewGroup.LayoutParams pagerLayoutParams;// ViewPager的LayoutParams
	private int screenWidth;    // 屏幕宽
	
	/**
	 * Reply prefix: prepareReply sets it to "[quote=user]", the quote listener appends the quoted
	 * body and "[/quote]\n", and PublishOnClick puts it before the typed text; setPanelVisibility
	 * resets it to empty.
	 */
	private String quoteText = "";
	
	
	private ReplyListAdapter replyAdapter = null;
	/**
	 * Shared by reference with replyAdapter, so every change here needs notifyDataSetChanged
	 * before it shows on screen.
	 */
	private List<TopicReply> replies = new ArrayList<>();
	
	private String topicUrl = null;                // 帖子内容的 url, 用于分享
	private String topicTitle = "";    //帖子标题
	/**
	 * Taken from the "urlname" extra and passed to identity.hasAuthority to decide whether delete
	 * and set-essence appear in the extension panel.
	 */
	public String urlName = "";
	public String username = "";
	public String nickname = "";
	public String extraText = "";
	public int extraCount = 0;
	private RequestQueue requestQueue;
	/**
	 * Vote and favourite flags come from get_topic and are set again by successful actions;
	 * upTopic and downTopic refuse a second vote when either digged or buried is true.
	 */
	private boolean digged = false;
	private boolean buried = false;
	private int favState = 0; // 是否被收藏
	private boolean recommended = false; // 是否被推荐
	private boolean seeLandlordOnly = false;  // 楼主状态
	private boolean reverseOrder = false;  // 倒序状态
	
	/**
	 * The loading overlay is hidden by whichever handler, topic or replies, first sees both flags
	 * true; firstLoad makes sure this happens once only.
	 */
	private boolean topicLoaded = false; // 帖子内容加载状态
	private boolean repliesLoaded = false; // 回复列表加载状态
	private boolean firstLoad = true;
	
	private String forumName; // 板块名
	
	private int topicId; // 帖子Id
	private int diggCount = 0;                // 顶的次数
	private int buryCount = 0;                // 踩的次数
	public int praiseCount = 0;                // 赞的次数
	
	/**
	 * Paging state: pageNumber is the page last requested (1 after any reset), pageFull records
	 * whether that page came back with pageSize rows, and pageItemCount holds the size of a short
	 * last page so addReply can tell when it fills up.
	 */
	private int pageNumber = 0;
	private int pageSize = 10;
	private boolean pageFull = false;
	private int pageItemCount = 0;
	/**
	 * Either empty or "&type=reverse", appended unchanged to every replies request URL.
	 */
	private String reverseParam = "";
	private GestureDetector gestureDetector;
	/**
	 * Only username is filled at once; identity and forums arrive later from the identity
	 * response, so anything that reads this object before then sees only the username.
	 */
	public CsdnIdentity identity = new CsdnIdentity();
	/**
	 * Set when a page returns fewer than pageSize replies; while it is true, pulling up shows a
	 * toast and sends no request.
	 */
	private boolean noMoreReplies = false;
	private View headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_content_vlv);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		
		ViewUtils.inject(this);
		instance = this;
		resources = getResources();
		loadingView.setVisibility(View.VISIBLE);
		
		faceArea = ((RelativeLayout) findViewById(R.id.rl_topic_reply_select_face_area));
		faceToggleIcon = ((ImageView) findViewById(R.id.iv_add_face_topic_reply));
		screenWidth = dm.widthPixels;
		pagerLayoutParams = (new RelativeLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, (screenWidth / 7 * 3)));
		
		Intent intent = getIntent();
		topicId = intent.getIntExtra("topicid", 0);
		forumName = intent.getStringExtra("forum");
		urlName = intent.getStringExtra("urlname");
		
		sectionNameView.setText(forumName);
		
		loadCsdnIdentity();
		
		
		sectionNameView.setOnClickListener(this);
		faceToggleIcon.setOnClickListener(createFaceClickListener());
		
		
		titleBar.setOnClickListener(this);
		// The edit text shares the face-tab listener, whose edittext branch closes the emoticon
		// panel when the user taps into the input.
		editText.setOnClickListener(createFaceTabListener());
		
		initViews();
	}
	
	/**
	 * Runs toggleFacePanel, then hideKeyboard and hideExtPanel, in that order.
	 */
	private View.OnClickListener createFaceClickListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleFacePanel();// 表情切换
				hideKeyboard();// 隐藏系统键盘
				hideExtPanel();
			}
		};
	}
	
	/**
	 * Stores the current user name in identity at once and asks ContentUtils for the user's role,
	 * with the reply going to the listener built below.
	 */
	private void loadCsdnIdentity() {
		identity.username = CSDNApp.getUsername();
		
		ContentUtils contentUtils = ContentUtils.getInstance();
		contentUtils.setIdentityListener(createIdentityListener());
		contentUtils.requestIdentity(this, CSDNApp.getUsername());
	}
	
	private Response.Listener<String> createIdentityListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("CSDNApp requestCsdnIdentity", response);
				try {
					JSONObject json = new JSONObject(response);
					int code = json.getInt("code");
					// 2000 is the success code everywhere in this class; any other code leaves
					// identity unchanged apart from the username.
					if (2000 == code) {
						JSONObject succJson = json.getJSONObject("data");
						identity.identity = succJson.getString("identity");
						// A null forums value leaves identity.forums as it was; otherwise
						// initForums sizes the array to the JSON length before the entries are
						// copied, and each entry is cast to String.
						if (succJson.isNull("forums")) {
							Log.i(TAG, "forums is null");
						} else {
							JSONArray forumsArray = succJson.getJSONArray("forums");
							int doCount = forumsArray.length();
							identity.initForums(doCount);
							for (int i = 0; i < doCount; i++) {
								identity.forums[i] = (String) forumsArray.get(i);
							}
							Log.i("CSDNApp CsdnIdentity", identity.toString());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * Builds the list header, wires click handlers and queues the topic request; requestQueue is
	 * created first because loadTopic adds to it, and the Volley response is delivered on the main
	 * thread only after setup finishes, so the adapter is in place by then.
	 */
	private void initViews() {
		requestQueue = Volley.newRequestQueue(this);
		
		headerView = View.inflate(this, R.layout.topic_content_header, null);
		
		titleView = (TextView) headerView.findViewById(R.id.tv_topic_title);
		authorView = (TextView) headerView.findViewById(R.id.tv_topic_user);
		timeView = (TextView) headerView.findViewById(R.id.tv_topic_time);
		topView = (TextView) headerView.findViewById(R.id.tv_topic_top);
		stepView = (TextView) headerView.findViewById(R.id.tv_topic_step);
		answerCountView = (TextView) headerView.findViewById(R.id.tv_topic_answer_number);
		contentView = (TextView) headerView.findViewById(R.id.tv_topic_content);
		reverseSeeView = (TextView) findViewById(R.id.tv_topic_reverse_see);
		deleteView = (TextView) findViewById(R.id.tv_topic_delete);
		reportView = (TextView) findViewById(R.id.tv_topic_report);
		
		authorView.setOnClickListener(this);
		reverseSeeView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		reportView.setOnClickListener(this);
		answerCountView.setOnClickListener(this);
		topView.setOnClickListener(this);
		stepView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		titleView.setOnClickListener(this);
		contentView.setOnClickListener(this);
		
		// The header is added before setAdapter, the only order ListView accepted before API 19.
		repliesListView.getRefreshableView().addHeaderView(headerView);
		
		loadTopic(topicId);
		
		
		gestureDetector = new GestureDetector(this, createGestureListener());
		
		replyAdapter = new ReplyListAdapter(this, replies);
		replyAdapter.setQuoteListener(createQuoteListener());
		
		repliesListView.setAdapter(replyAdapter);
		// Mode.BOTH enables pull-down (reload page 1) and pull-up (next page), both handled by the
		// refresh listener.
		repliesListView.setMode(PullToRefreshBase.Mode.BOTH);
		repliesListView.setOnRefreshListener(createRefreshListener());
		
		reasonDialog = new ReasonDialog(this, R.style.dialog);
		reasonDialog.setReasonCallback(createReasonCallback());
		
		repliesListView.setOnItemClickListener(createReplyItemClickListener());
		
		initFacePanels();
	}
	
	/**
	 * Listener handed to the adapter for fetching a reply's text to quote. On success the returned
	 * data and a closing "[/quote]\n" are appended, so "[quote=user1]" becomes "[quote=user1]old
	 * text[/quote]\n"; on failure the quote and the input hint are cleared.
	 */
	private Response.Listener<String> createQuoteListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					
					int code = json.getInt("code");
					if (2000 == code) {
						quoteText = quoteText + json.getString("data") + "[/quote]\n";
						
					} else {
						NetUtils.showToast(json.getString("message"));
						editText.setHint("");
						quoteText = "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		};
	}
	
	/**
	 * Both directions close the refresh indicator after a fixed two seconds, not when the replies
	 * response arrives, so the spinner can stop before or after the list updates.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> createRefreshListener() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				hideKeyboard();
				loadReplies(true);
				
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.onRefreshComplete();
					}
				}, 2000);
			}
			
			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				hideKeyboard();
				// noMoreReplies stops paging once a short page has arrived; a pull-up then only
				// shows the pull_bottom string.
				if (!noMoreReplies)
					loadReplies(false);
				else
					NetUtils.showToast(resources.getString(R.string.pull_bottom));
				
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshView.onRefreshComplete();
					}
				}, 2000);
			}
			
		};
	}
	
	/**
	 * Builds the three emoticon pagers the same way: collect the dot views, split the face list
	 * into grid pages, give the pager the shared size and a FacePagerAdapter, and key its page
	 * listener by the pager id. Only the base area starts visible.
	 */
	private void initFacePanels() {
		baseFaceArea = (RelativeLayout) findViewById(R.id.rl_view_reply_base_faces);
		baseFaceArea.setVisibility(View.VISIBLE);
		
		// Seven base dots; at 20 faces per page a base list longer than 140 faces would give pages
		// with no dot to highlight.
		baseDots.add((ImageView) findViewById(R.id.iv_reply_base_face_dot_1));
		baseDots.add((ImageView) findViewById(R.id.iv_reply_base_face_dot_2));
		baseDots.add((ImageView) findViewById(R.id.iv_reply_base_face_dot_3));
		baseDots.add((ImageView) findViewById(R.id.iv_reply_base_face_dot_4));
		baseDots.add((ImageView) findViewById(R.id.iv_reply_base_face_dot_5));
		baseDots.add((ImageView) findViewById(R.id.iv_reply_base_face_dot_6));
		baseDots.add((ImageView) findViewById(R.id.iv_reply_base_face_dot_7));
		
		baseFacePager = (ViewPager) findViewById(R.id.vp_reply_base_face);
		buildFacePages(ForumFaceDAO.getFBFList(), baseFaceViews, baseFaces, baseFaceOffset, BASE_FACE_PAGE_SIZE, screenWidth, BASE_FACE_COLUMNS);
		baseFacePager.setLayoutParams(pagerLayoutParams);
		baseFacePager.setAdapter(new FacePagerAdapter(baseFaceViews));
		baseFacePager.setOnPageChangeListener(createPageChangeListener(baseFacePager.getId()));
		baseFacePager.setCurrentItem(basePageIndex);
		
		monkeyFaceArea = (RelativeLayout) findViewById(R.id.rl_view_reply_monkey_faces);
		monkeyFaceArea.setVisibility(View.GONE);
		
		monkeyDots.add((ImageView) findViewById(R.id.iv_reply_monkey_face_dot_1));
		monkeyDots.add((ImageView) findViewById(R.id.iv_reply_monkey_face_dot_2));
		monkeyDots.add((ImageView) findViewById(R.id.iv_reply_monkey_face_dot_3));
		
		monkeyFacePager = (ViewPager) findViewById(R.id.vp_reply_monkey_face);
		buildFacePages(ForumFaceDAO.getFMFList(), monkeyFaceViews, monkeyFaces, monkeyFaceOffset, MONKEY_FACE_PAGE_SIZE, screenWidth, MONKEY_FACE_COLUMNS);
		monkeyFacePager.setLayoutParams(pagerLayoutParams);
		monkeyFacePager.setAdapter(new FacePagerAdapter(monkeyFaceViews));
		monkeyFacePager.setOnPageChangeListener(createPageChangeListener(monkeyFacePager.getId()));
		monkeyFacePager.setCurrentItem(monkeyPageIndex);
		
		onionFaceArea = (RelativeLayout) findViewById(R.id.rl_view_reply_onion_faces);
		onionFaceArea.setVisibility(View.GONE);
		
		onionDots.add((ImageView) findViewById(R.id.iv_reply_onion_face_dot_1));
		onionDots.add((ImageView) findViewById(R.id.iv_reply_onion_face_dot_2));
		onionDots.add((ImageView) findViewById(R.id.iv_reply_onion_face_dot_3));
		onionDots.add((ImageView) findViewById(R.id.iv_reply_onion_face_dot_4));
		onionDots.add((ImageView) findViewById(R.id.iv_reply_onion_face_dot_5));
		
		onionFacePager = (ViewPager) findViewById(R.id.vp_reply_onion_face);
		buildFacePages(ForumFaceDAO.getFOFList(), onionFaceViews, onionFaces, onionFaceOffset, ONION_FACE_PAGE_SIZE, screenWidth, MONKEY_FACE_COLUMNS);
		onionFacePager.setLayoutParams(pagerLayoutParams);
		onionFacePager.setAdapter(new FacePagerAdapter(onionFaceViews));
		onionFacePager.setOnPageChangeListener(createPageChangeListener(onionFacePager.getId()));
		onionFacePager.setCurrentItem(onionPageIndex);
		
		baseFaceTab = (TextView) findViewById(R.id.tv_reply_base_face);
		monkeyFaceTab = (TextView) findViewById(R.id.tv_reply_monkye_face);
		onionFaceTab = (TextView) findViewById(R.id.tv_reply_onion_face);
		
		baseFaceTab.setOnClickListener(createFaceTabListener());
		monkeyFaceTab.setOnClickListener(createFaceTabListener());
		onionFaceTab.setOnClickListener(createFaceTabListener());
		
		// Selects the base tab at start so the tab colors and the shown area agree.
		switchFaceTab(View.VISIBLE, View.GONE, View.GONE);
	}
	
	/**
	 * One listener serves all three tabs and the edit text, telling them apart by view id; each
	 * tab branch passes exactly one VISIBLE to switchFaceTab.
	 */
	private View.OnClickListener createFaceTabListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.tv_reply_base_face) {
					switchFaceTab(View.VISIBLE, View.GONE, View.GONE);
					
				} else if (v.getId() == R.id.tv_reply_monkye_face) {
					switchFaceTab(View.GONE, View.VISIBLE, View.GONE);
					
				} else if (v.getId() == R.id.tv_reply_onion_face) {
					switchFaceTab(View.GONE, View.GONE, View.VISIBLE);
					
				} else if (v.getId() == R.id.edittext) {
					hideFacePanel();
				}
				
			}
		};
	}
	
	// 隐藏表情面板
	protected void hideFacePanel() {
		// Acts only while the picker is open: it then restores the face icon and forces the soft
		// keyboard up, so onResume and taps on the edit text swap the picker for the keyboard.
		if (faceArea != null && faceArea.getVisibility() == View.VISIBLE) {
			faceArea.setVisibility(View.GONE);
			faceToggleIcon.setImageResource(R.drawable.add_topic_face_icon_face);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}
	}
	
	// 切换表情面板
	protected void switchFaceTab(int tab1Visibility, int tab2Visibility, int tab3Visibility) {
		// Each tab's visibility argument drives both its highlight (red text, reply_color
		// background) and whether its face area is shown, so the tab look and the shown grid
		// cannot disagree.
		int tabPressedBackgroundResource = R.color.reply_color;
		int tabUnPressedBackgroundResource = R.color.reply2_textcolor;
		
		int pressedColor = getResources().getColor(R.color.red_color);
		int unPressedColor = getResources().getColor(R.color.blue_color);
		
		baseFaceTab.setTextColor(tab1Visibility == View.VISIBLE ? pressedColor : unPressedColor);
		baseFaceTab.setBackgroundResource(tab1Visibility == View.VISIBLE ? tabPressedBackgroundResource : tabUnPressedBackgroundResource);
		monkeyFaceTab.setTextColor(tab2Visibility == View.VISIBLE ? pressedColor : unPressedColor);
		monkeyFaceTab.setBackgroundResource(tab2Visibility == View.VISIBLE ? tabPressedBackgroundResource : tabUnPressedBackgroundResource);
		onionFaceTab.setTextColor(tab3Visibility == View.VISIBLE ? pressedColor : unPressedColor);
		onionFaceTab.setBackgroundResource(tab3Visibility == View.VISIBLE ? tabPressedBackgroundResource : tabUnPressedBackgroundResource);
		
		baseFaceArea.setVisibility(tab1Visibility);
		monkeyFaceArea.setVisibility(tab2Visibility);
		onionFaceArea.setVisibility(tab3Visibility);
	}
	
	
	/**
	 * @param faceList       要显示的表情集合
	 * @param faceViews      显示表情的页面View集合
	 * @param faces          每个表情页显示的表情的 SparseArray
	 * @param facePageOffset 表情的偏移位置
	 * @param facePageSize   每页显示表情数目 （columns * rows）
	 * @param screenWidth    屏幕宽度
	 * @param columns        每行显示表情数目
	 */
	private void buildFacePages(List<ForumFace> faceList, List<View> faceViews, SparseArray<List<ForumFace>> faces, int facePageOffset, Double facePageSize, int screenWidth, Double columns) {
		// Slots per page minus one for deleteFace sets the page count: with 45 faces and a 21-slot
		// page, ceil(45 / 20.0) = 3 pages. An empty face list yields no pages.
		int totalCount = faceList.size();
		int pageCount = (int) Math.ceil(totalCount / (facePageSize - 1));
		for (int i = 0; i < pageCount; i++) {
			GridView faceGridView = (GridView) View.inflate(this, R.layout.gird_view_base_face, null);
			faceViews.add(faceGridView);
			List<ForumFace> faceItems = new ArrayList<>();
			// Page i starts at i*21 - i = i*20, since every earlier page spent one slot on
			// deleteFace. For 45 faces: page 0 takes faces 0-19 plus deleteFace, page 1 faces
			// 20-39 plus deleteFace, page 2 faces 40-44, then deleteFace at index 45 and a break
			// at 46.
			int index = i * ((int) Math.ceil(facePageSize)) - i;
			for (int j = 0; j < facePageSize; j++) {
				if (index + j < totalCount) {
					// The last slot of a full page is always the delete key, even when more faces
					// remain.
					if (j == facePageSize - 1) {
						faceItems.add(deleteFace);
					} else {
						faceItems.add(faceList.get(index + j));
					}
				} else if (index + j == totalCount) {
					// Just after the last face a short page gets its own delete key; with exactly
					// 40 faces, page 1 reaches index 40 on its final slot and still ends in
					// deleteFace.
					faceItems.add(deleteFace);
				} else if (index + j > totalCount) {
					break;
				}
			}
			
			// The grid gets the column count rounded up to an int, 7, and faces stores the same
			// item list under the page number.
			if (faceItems.size() > 0) {
				faces.append(i, faceItems);
				faceGridView.setAdapter(new FaceGridAdapter(this, faceItems, screenWidth, (int) Math.ceil(columns)));
				faceGridView.setOnItemClickListener(createFaceItemClickListener());
			}
		}
	}
	
	private AdapterView.OnItemClickListener createFaceItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The face is read from the tag on the cell's iv_forum_face view, so
				// FaceGridAdapter has to set that tag for every cell, the delete key included.
				ForumFace forumFace = (ForumFace) ((view.findViewById(R.id.iv_forum_face)).getTag());
				String input = editText.getText().toString();
				
				// Faces are always appended to the end of the whole text, not at the cursor; the
				// delete key instead strips the last face through ContentUtils.removeLastFace.
				if (!"-1".equals(forumFace.id)) {
					// 插入文本
					editText.setText(input + forumFace.name);
				} else if ("-1".equals(forumFace.id)) {
					// 删除文本
					editText.setText(ContentUtils.removeLastFace(input));
				}
				
				// 新的文本长度
				int new_len = editText.getText().length();
				// 将光标移到文本末尾
				Editable edit_text = editText.getText();
				// setText moves the cursor to the start, so it is placed after the last character
				// again.
				Selection.setSelection(edit_text, new_len);
			}
		};
	}
	
	/**
	 * Shows page_true on the dot at index and page_false on all others; an index past the end of
	 * the list leaves every dot unselected.
	 */
	private void updateDots(int index, List<View> dots) {
		for (int i = 0; i < dots.size(); i++) {
			ImageView dotView = ((ImageView) dots.get(i));
			if (i == index) {
				dotView.setImageResource(R.drawable.page_true);
			} else {
				dotView.setImageResource(R.drawable.page_false);
			}
		}
	}
	
	/**
	 * The pager id given at creation picks which page index and which dot list the selection
	 * updates; an unknown id does nothing.
	 */
	private ViewPager.OnPageChangeListener createPageChangeListener(final int viewId) {
		return new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if (viewId == R.id.vp_reply_base_face) {
					basePageIndex = position;
					updateDots(position, baseDots);
				} else if (viewId == R.id.vp_reply_monkey_face) {
					monkeyPageIndex = position;
					updateDots(position, monkeyDots);
				} else if (viewId == R.id.vp_reply_onion_face) {
					onionPageIndex = position;
					updateDots(position, onionDots);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			
			}
		};
	}
	
	/**
	 * Tapping any reply row closes the extension panel and the reply editor, which also drops any
	 * pending quote.
	 */
	private AdapterView.OnItemClickListener createReplyItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideExtPanel();
				setPanelVisibility(View.VISIBLE, View.GONE);
			}
		};
	}
	
	/**
	 * ReasonDialog reports the chosen reason by position, and the position becomes the reason_type
	 * string: index 2 sends "&reason_type=2" for the action id the dialog was opened with.
	 */
	private IDelOrRepReason createReasonCallback() {
		return new IDelOrRepReason() {
			@Override
			public void getDelOrRepReason(int id, int index) {
				submitAction(id, index + "");
				
			}
		};
	}
	
	
	/**
	 * Receives every touch through dispatchTouchEvent, so swipes anywhere on the screen, lists
	 * included, toggle the bottom panels.
	 */
	private GestureDetector.SimpleOnGestureListener createGestureListener() {
		return new GestureDetector.SimpleOnGestureListener() {
			
			/** FLING 距离判断 */
			private int distance = 180;
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// An upward swipe longer than 180 pixels (start Y minus end Y) closes the reply
				// editor back to the function bar, or hides the function bar if the editor is
				// closed; a fling from y=900 to y=650 covers 250 pixels and counts.
				if (e1 != null && e2 != null && (e1.getY() - e2.getY()) > distance) {
					if (chatPanel.getVisibility() == View.VISIBLE) {
						hideKeyboard();
						setPanelVisibility(View.VISIBLE, View.GONE);
					} else
						functionPanel.setVisibility(View.GONE);
				}
				
				// A downward swipe of the same length brings the function bar back, or closes the
				// editor first when it is open.
				if (e1 != null && e2 != null && (e2.getY() - e1.getY()) > distance) {
					if (chatPanel.getVisibility() == View.VISIBLE) {
						hideKeyboard();
						setPanelVisibility(View.VISIBLE, View.GONE);
					} else
						functionPanel.setVisibility(View.VISIBLE);
				}
				
				// Every fling, short ones included, closes the per-reply menu and the extension
				// panel.
				if (replyAdapter.replyMenuView != null && replyAdapter.replyMenuView.getVisibility() == View.VISIBLE) {
					replyAdapter.replyMenuView.setVisibility(View.GONE);
				}
				
				if (extPanel != null && extPanel.getVisibility() == View.VISIBLE) {
					setVisibilityWithAnimation(extPanel, View.GONE, R.anim.translate_alpha_out_to_right);
				}
				// Returning false leaves the fling unconsumed, so dispatchTouchEvent still passes
				// it on to the views.
				return false;
			}
		};
	}
	
	
	/**
	 * Topic request URL: the session id with "&topic_id=" appended, giving
	 * .../api/v2/bbs/get_topic?SessionId=<session>&topic_id=42; its error listener hides the
	 * loading overlay and shows a network toast.
	 */
	private void loadTopic(int topicId) {
		String sessionId = CSDNApp.getSessionId();
		sessionId = sessionId + "&topic_id=" + topicId;
		Response.Listener<String> listener = createTopicListener();
		StringRequest stringRequest = new StringRequest(net.torrilor.csdnplus.utils.Constants.MS_HOST + "/api/v2/bbs/get_topic?SessionId=" + sessionId, listener, createTopicErrorListener());
		requestQueue.add(stringRequest);
	}
	
	private Response.ErrorListener createTopicErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingView.setVisibility(View.GONE);
				NetUtils.showToast("网络异常，请稍后重试");
			}
		};
	}
	
	
	/**
	 * On code 2000 fills the header and the state later actions rely on (topicUrl, postId, vote
	 * and favourite flags, recommended), then asks for the first reply page. A JSONException at
	 * any field stops the update part-way, hides the overlay and shows an error toast.
	 */
	private Response.Listener<String> createTopicListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.getInt("code");
					if (2000 == code) {
						
						JSONObject succJson = json.getJSONObject("data");
						
						username = succJson.getString("username");
						forumName = succJson.getString("forum");
						sectionNameView.setText(forumName);
						
						topicTitle = succJson.getString("title");
						titleView.setText(topicTitle);
						
						nickname = succJson.getString("nickname");
						
						// An empty nickname falls back to the username for display, while the
						// nickname field keeps the empty value that openUserProfile passes on.
						String savedNickname = succJson.getString("nickname");
						if ("".equals(savedNickname) || savedNickname == null) {
							savedNickname = username;
						}
						authorView.setText(savedNickname);
						
						Date createdAt = DateUtils.parseDate(succJson.getString("created_at"));
						timeView.setText(DOT_SEPARATOR + DateUtils.formatDate(createdAt) + DOT_SEPARATOR);
						
						// digg_count and bury_count arrive as strings and are parsed to int so
						// applyActionResult can increment them locally.
						diggCount = Integer.parseInt(succJson.getString("digg_count"));
						topView.setText("顶 " + diggCount);
						
						buryCount = Integer.parseInt(succJson.getString("bury_count"));
						stepView.setText(DOT_SEPARATOR + " 踩" + buryCount);
						
						String answerCount = succJson.getString("post_count");
						answerCountView.setText(answerCount + " 回复");
						
						ContentUtils.setContentText(contentView, succJson.getString("text_body"));
						
						topicUrl = succJson.getString("url");
						postId = succJson.getInt("post_id");
						
						// is_recommend picks both the top drawable and the text color of the
						// set-essence item; setBounds is needed because setCompoundDrawables draws
						// with the bounds as given.
						recommended = succJson.getBoolean("is_recommend");
						int recommendResource = recommended ? R.drawable.topic_recommend_true : R.drawable.topic_recommend_false;
						Drawable topDrawable = getResources().getDrawable(recommendResource);
						topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
						essenceView.setCompoundDrawables(null, topDrawable, null, null);
						
						int recommendTextColor = recommended ? R.color.red_color : R.color.white;
						essenceView.setTextColor(getApplication().getResources().getColor(recommendTextColor));
						
						
						digged = succJson.getBoolean("is_digged");
						buried = succJson.getBoolean("is_buryed");
						// is_fav is an int, and only 1 counts as collected, both for the icon and
						// for the repeat check in collTopic.
						favState = succJson.getInt("is_fav");
						
						upIcon.setImageResource(digged ? R.drawable.red_up : R.drawable.up);
						downIcon.setImageResource(buried ? R.drawable.red_down : R.drawable.down);
						collectIcon.setImageResource(favState == 1 ? R.drawable.red_collect : R.drawable.collect);
						
						// 标记帖子状态为已加载
						topicLoaded = true;
						if (topicLoaded && repliesLoaded && firstLoad) {
							firstLoad = false;
							loadingView.setVisibility(View.GONE);
						}
						// Replies are requested only after the topic succeeds, so a failed topic
						// loads no reply rows.
						loadReplies(true);
						
					} else {
						NetUtils.showToast(json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loadingView.setVisibility(View.GONE);
					NetUtils.showToast("错误，请稍后重试");
				}
			}
			
		};
	}
	
	/**
	 * Flips between normal and reverse order: updates the menu item's icon, label and color, sets
	 * reverseParam, empties the list and reloads page 1.
	 */
	public void toggleReverseOrder() {
		hideExtPanel();
		setPanelVisibility(View.VISIBLE, View.GONE);
		pageNumber = 0;  // 重置 pageNumber
		
		reverseOrder = !reverseOrder;
		
		int iconResId = reverseOrder ? R.drawable.topic_reverse_see_true : R.drawable.topic_reverse_see_false;
		int textColor = reverseOrder ? R.color.red_color : R.color.white;
		String topMenuText = reverseOrder ? "正序" : "倒序";    // 更新顶部菜单文本
		
		Drawable topDrawable = getResources().getDrawable(iconResId);
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
		reverseSeeView.setCompoundDrawables(null, topDrawable, null, null);
		reverseSeeView.setText(topMenuText);
		reverseSeeView.setTextColor(getResources().getColor(textColor));
		
		reverseParam = reverseOrder ? "&type=reverse" : "";
		
		// The list is emptied before the request so the old order is gone while the new page
		// loads; parseReplies clears it once more when the page arrives.
		replies.clear();
		loadReplies(true);// 重新加载数据
	}
	
	
	/**
	 * Requests one page of replies. resetPage starts over at page 1; otherwise the page number
	 * goes up only if the last page was full, so a short last page is asked for again and
	 * parseReplies drops rows already shown. With pageSize 10: page 1 returns 10 rows, pageFull
	 * turns true, and the next pull-up asks for page 2.
	 */
	public void loadReplies(boolean resetPage) {
		
		if (resetPage) {
			pageNumber = 1;
		} else {
			if (pageFull) {
				pageNumber++;
			}
		}
		
		String requestString = "";
		if (seeLandlordOnly)    // 只看楼主
			requestString = "get_lz_posts";
		else
			requestString = "get_posts";
		
		// seeLandlordOnly switches the endpoint to get_lz_posts; both take the same parameters,
		// e.g. .../get_posts?SessionId=<session>&topic_id=42&page=2&pagesize=10&type=reverse.
		StringBuilder sb = new StringBuilder(net.torrilor.csdnplus.utils.Constants.MS_HOST + "/api/v2/bbs/" + requestString + "?SessionId=");
		String sessionId = CSDNApp.getSessionId() + "&topic_id=" + topicId;
		sb.append(sessionId);
		sb.append("&page=" + pageNumber + "&pagesize=" + pageSize + reverseParam);
		
		// The session value is masked before logging.
		Log.i(TAG, "refresh(): " + maskSessionId(sb.toString()));
		Response.Listener<String> listener = createRepliesListener(resetPage);
		// No error listener is given, so a failed replies request leaves the list and the flags as
		// they were.
		StringRequest stringRequest = new StringRequest(sb.toString(), listener, null);
		requestQueue.add(stringRequest);
	}
	
	/**
	 * resetPage is captured per request, so each response knows whether to replace the list or add
	 * to it, even if another request went out in the meantime.
	 */
	private Response.Listener<String> createRepliesListener(final boolean resetPage) {
		return new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.getInt("code");
					if (2000 == code) {
						parseReplies(json, resetPage);
						
						// repliesLoaded is set only after a successful parse; a non-2000 code is
						// printed to standard output and leaves the overlay as it is.
						repliesLoaded = true;
						if (topicLoaded && repliesLoaded && firstLoad) {
							firstLoad = false;
							loadingView.setVisibility(View.GONE);
						}
					} else {
						System.out.println("TopicReply faile :" + json.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		};
	}
	
	
	/**
	 * 解析comments列表。
	 */
	protected void parseReplies(JSONObject json, boolean resetPage)
			throws JSONException {
		// Sets the paging flags from the row count, parses all rows into a temporary list, and
		// only then touches replies, so a JSONException in any row leaves the shown list
		// untouched.
		JSONArray jsonArray = json.getJSONArray("data");
		
		int count = jsonArray.length();
		
		// 临时list，最后通过判断进入到replies中
		List<TopicReply> tmps = new ArrayList<>();
		
		// A full page (count == pageSize) keeps paging on; a shorter one records its size and ends
		// paging, so 7 of 10 sets pageItemCount to 7 and noMoreReplies to true. More than pageSize
		// rows would count as not full but keep noMoreReplies false.
		if (count == pageSize) {
			pageFull = true;
			noMoreReplies = false;
		} else {
			pageFull = false;
			pageItemCount = count;
			
			if (pageItemCount < pageSize)
				noMoreReplies = true;
			else
				noMoreReplies = false;
		}
		
		for (int i = 0; i < count; i++) {
			TopicReply comment = parseReply(jsonArray.getJSONObject(i));
			tmps.add(comment);
		}
		
		// A reset replaces the list here because pull-down refresh does not clear it before
		// sending the request.
		if (resetPage) 	{
			replies.clear();
		}
		
		// An empty first page gets a single placeholder reply with only post_id set, so the list
		// is not empty; an empty later page adds nothing.
		if (resetPage && tmps.isEmpty()) { // 回复为空时加入占位项
			TopicReply reply = new TopicReply();
			reply.post_id = -6937;
			tmps.add(reply);
		}
		
		// Rows already in replies, by TopicReply's equals, are skipped; this is what keeps a
		// re-requested short page from showing rows twice.
		for (TopicReply tmpReply : tmps) {
			if (!replies.contains(tmpReply)) {
				replies.add(tmpReply);
			}
		}
		
		replyAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 解析单条topicReply信息。
	 */
	private TopicReply parseReply(JSONObject obj) throws JSONException {
		// Every key is required: getInt, getString and getBoolean throw JSONException when a key
		// is missing or of the wrong type, which aborts the whole page in parseReplies.
		TopicReply comment = new TopicReply();
		comment.user_id = obj.getInt("user_id");
		comment.digg = obj.getInt("digg");
		comment.bury = obj.getInt("bury");
		comment.point = obj.getInt("point");
		comment.post_id = obj.getInt("post_id");
		comment.floor = obj.getInt("floor");
		comment.created_at = obj.getString("created_at");
		comment.body = obj.getString("body");
		comment.isDigged = obj.getBoolean("is_digged");
		comment.isBuryed = obj.getBoolean("is_buryed");
		comment.username = obj.getString("username");
		comment.nickname = obj.getString("nickname");
		return comment;
	}
	
	
	/**
	 * Toggles the slide-in extension panel. Delete and set-essence are shown only when
	 * identity.hasAuthority(urlName) holds; the other items keep the visibility the layout gives
	 * them.
	 */
	@OnClick(2131296493)
	public void showTopExt(View v) {
		// 隐藏帖子评论额外菜单
		replyAdapter.hideReplyMenu();
		
		int identityVisibility = identity.hasAuthority(urlName) ? View.VISIBLE : View.GONE;
		deleteView.setVisibility(identityVisibility);
		essenceView.setVisibility(identityVisibility);
		
		// Both values come from the state before the change: a hidden panel slides in from the
		// right and a shown one slides out to the right.
		int visibility = extPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		int anim = extPanel.getVisibility() != View.VISIBLE ? R.anim.translate_alpha_in_from_right : R.anim.translate_alpha_out_to_right;
		
		setVisibilityWithAnimation(extPanel, visibility, anim);
		setPanelVisibility(View.VISIBLE, View.GONE); // 恢复默认状态
	}
	
	/**
	 * Visibility changes first, then the animation runs on the view.
	 */
	private void setVisibilityWithAnimation(View view, int visibility, int animRes) {
		view.setVisibility(visibility);
		view.startAnimation(AnimationUtils.loadAnimation(this, animRes));
	}
	
	
	/**
	 * Closes the panel and sends the recommend request unless the topic is already recommended.
	 */
	@OnClick(R.id.tv_topic_set_essence)
	public void setEssence(View v) {
		setVisibilityWithAnimation(extPanel, View.GONE, R.anim.translate_alpha_out_to_right);
		setPanelVisibility(View.VISIBLE, View.GONE); // 恢复默认状态
		guardAction(recommended, v.getId(), "文章已经被推荐，不需再次推荐", null);
	}
	
	/**
	 * Shows message and stops when the flag is true; otherwise calls submitAction with the action
	 * id and reason, where a null reason selects the actions that need none.
	 */
	private void guardAction(boolean checkDigged, int rlTopicUp, String message, String reason) {
		if (checkDigged) {
			NetUtils.showToast(message);
		} else {
			submitAction(rlTopicUp, reason);
		}
	}
	
	
	/**
	 * Toggles author-only mode. It also turns reverse order off and resets that menu item's look,
	 * so author-only mode always starts in normal order; then the list is emptied and page 1
	 * reloaded.
	 */
	@OnClick(2131296494)
	public void seeTheme(View v) {
		hideExtPanel();
		setPanelVisibility(View.VISIBLE, View.GONE); // 恢复默认状态
		pageNumber = 0;  // 重置 pageNumber
		reverseOrder = false;    // 清除 倒序状态
		reverseParam = "";    // 清除 倒序参数
		Drawable reverseDrawable = getResources().getDrawable(R.drawable.topic_reverse_see_false);
		reverseDrawable.setBounds(0, 0, reverseDrawable.getMinimumWidth(), reverseDrawable.getMinimumHeight());
		reverseSeeView.setCompoundDrawables(null, reverseDrawable, null, null);
		reverseSeeView.setText("倒序");
		reverseSeeView.setTextColor(getResources().getColor(R.color.white));
		
		// The clicked view has to be an ImageView, since its icon is replaced to show the new
		// state.
		seeLandlordOnly = !seeLandlordOnly;
		int iconResId = seeLandlordOnly ? R.drawable.topic_see_landlord_true : R.drawable.topic_see_landlord_false;
		
		((ImageView) v).setImageResource(iconResId);
		
		replies.clear();
		loadReplies(true);
	}
	
	@OnClick(2131296539)
	public void back(View v) {
		hideExtPanel();
		finish();
	}
	
	
	/**
	 * Vote up; a vote already made in either direction blocks both upTopic and downTopic.
	 */
	@OnClick(R.id.rl_topic_up)
	public void upTopic(View v) {
		hideExtPanel();
		guardAction(digged || buried, v.getId(), "不能重复投票", null);
	}
	
	/**
	 * Builds and queues the request for a topic or reply action named by a view id. A null
	 * reasonType selects votes, recommend, praise and share, where share opens ContentUtils.share
	 * and sends nothing; a non-null reasonType selects delete and report and adds reason_type.
	 */
	public void submitAction(int action, String reasonType) {
		String topicParam = "";
		String postParam = "";
		String reasonParam;
		String signType;
		
		// 点击对话框中的确认按钮后, 会有reasonType参数
		if (reasonType == null) {
			reasonParam = "";
			
			topicParam = "&topic_id=" + topicId;
			if (action == R.id.rl_topic_up) {
				signType = "/api/v2/bbs/digg?SessionId=";
			} else if (action == R.id.rl_topic_down) {
				signType = "/api/v2/bbs/bury?SessionId=";
			} else if (action == R.id.rl_topic_collect) {
				signType = "/api/v2/bbs/bury?SessionId=";
			} else if (action == R.id.tv_topic_set_essence) {
				signType = "/api/v2/bbs/recommend?SessionId=";
				topicParam = "&topic_id=" + topicId;
			} else if (action == R.id.tv_topic_reply_praise) {
				signType = "/api/v2/bbs/digg?SessionId=";
				postParam = "&post_id=" + postId;
			} else if (action == R.id.rl_topic_share) {
				ContentUtils.share(this, topicUrl, topicTitle);
				return;
			} else {
				NetUtils.showToast("请选择操作");
				return;
			}
		} else {
			// Reply-level delete and report use the post_id in postId, while topic delete sends
			// only topic_id.
			if (action == R.id.tv_topic_delete) {
				signType = "/api/v2/bbs/delete_topic?SessionId=";
				topicParam = "&topic_id=" + topicId;
				postParam = "";
			} else if (action == R.id.tv_topic_reply_delete) {
				signType = "/api/v2/bbs/delete_post?SessionId=";
				postParam = "&post_id=" + postId;
				topicParam = "";
			} else if (action == R.id.tv_topic_report) {
				signType = "/api/v2/bbs/report?SessionId=";
				topicParam = "&topic_id=" + topicId;
			} else if (action == R.id.tv_topic_reply_report) {
				signType = "/api/v2/bbs/report?SessionId=";
				topicParam = "&topic_id=" + topicId;
				postParam = "&post_id=" + postId;
			} else {
				signType = null;
			}
			
			reasonParam = "&reason_type=" + reasonType;
		}
		
		// The URL is host, endpoint and session, then username and the chosen parameters, e.g.
		// .../api/v2/bbs/report?SessionId=<session>&username=u1&topic_id=42&post_id=7&reason_type=2.
		StringBuilder builder = new StringBuilder(net.torrilor.csdnplus.utils.Constants.MS_HOST + signType + CSDNApp.getSessionId());
		builder.append("&username=" + CSDNApp.getUsername() + topicParam + postParam + reasonParam);
		Response.Listener<String> listener = createActionListener(action);
		
		Log.i("TopicContentVlvActivity" + " diggBuryEssencePraiseDelete", maskSessionId(builder.toString()));
		
		StringRequest stringRequest = new StringRequest(builder.toString(), listener, null);
		requestQueue.add(stringRequest);
	}
	
	/**
	 * Captures the action id so a success updates the right counters and icons; a failure code
	 * shows the server message and changes nothing.
	 */
	private Response.Listener<String> createActionListener(final int action) {
		
		return new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				Log.i("TopicContentVlvActivity" + " initTDBListener", response);
				try {
					JSONObject json = new JSONObject(response);
					int code = json.getInt("code");
					if (2000 == code)
						applyActionResult(action);
					else
						NetUtils.showToast(json.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};
	}
	
	
	/**
	 * Applies a successful action locally without reloading the topic: counters go up in place,
	 * icons switch to their red forms, and topic delete finishes the activity.
	 */
	private void applyActionResult(int action) {
		switch (action) {
			case R.id.tv_topic_delete:
				// Sets the static ContentUtils.topicDeleted flag before finishing; it stays set
				// after this activity is gone.
				ContentUtils.topicDeleted = true;
				NetUtils.showToast("删除成功");
				finish();
				break;
			
			case R.id.rl_topic_up:
				// The shown count is the server's digg_count plus one, so 12 becomes 13, and
				// digged now blocks further votes.
				++diggCount;
				topView.setText("顶 " + diggCount);
				digged = true;
				upIcon.setImageResource(R.drawable.red_up);
				
				NetUtils.showToast("+1");
				break;
			
			case R.id.rl_topic_down:
				++buryCount;
				stepView.setText(DOT_SEPARATOR + " 踩" + buryCount);
				buried = true;
				downIcon.setImageResource(R.drawable.red_down);
				
				NetUtils.showToast("+1");
				break;
			
			case R.id.rl_topic_collect:
				NetUtils.showToast("收藏成功");
				break;
			
			case R.id.tv_topic_set_essence:
				// recommended is set first, so both ternaries below pick the recommended drawable
				// and the red text.
				recommended = true;
				int topDrawableResId = recommended ? R.drawable.topic_recommend_true : R.drawable.topic_recommend_false;
				Drawable topDrawable = getResources().getDrawable(topDrawableResId);
				topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
				essenceView.setCompoundDrawables(null, topDrawable, null, null);
				int topTextColor = recommended ? R.color.red_color : R.color.white;
				essenceView.setTextColor(getResources().getColor(topTextColor));
				NetUtils.showToast("设为精华成功");
				break;
			
			case R.id.tv_topic_report:
				NetUtils.showToast("举报成功");
				break;
			
			// praiseCount is a public field; its new value is handed to the adapter.
			case R.id.tv_topic_reply_praise:
				++praiseCount;
				replyAdapter.updatePraiseCount(praiseCount);
				break;
			
			case R.id.tv_topic_reply_report:
				NetUtils.showToast("举报成功");
				break;
			
			case R.id.tv_topic_reply_delete:
				// Removes the reply the adapter marked as selected; the row disappears only if the
				// list still holds that object.
				replies.remove(replyAdapter.selectedReply);    // 更新帖子详情数据源
				replyAdapter.notifyDataSetChanged();    // 更新帖子详情适配UI
				
				NetUtils.showToast("删除成功");
				break;
		}
		
		
	}
	
	@OnClick(R.id.rl_topic_down)
	public void downTopic(View v) {
		hideExtPanel();
		guardAction(digged || buried, v.getId(), "不能重复投票", null);
	}
	
	/**
	 * topicUrl stays null until the topic has loaded, so sharing waits for it.
	 */
	@OnClick(R.id.rl_topic_share)
	public void shareTopic(View v) {
		if (topicUrl == null) {
			NetUtils.showToast("请稍等，正在获取帖子中...");
		} else {
			hideExtPanel();// 隐藏帖子评论额外菜单
			guardAction(false, v.getId(), null, null);
		}
		
	}
	
	/**
	 * Adds the topic to favourites through the /proxy/add_favorite endpoint rather than
	 * submitAction. It refuses before the topic has loaded and when favState is already 1; the
	 * title is URL-encoded as UTF-8 and appended last.
	 */
	@OnClick(2131296545)
	public void collTopic(View v) {
		hideExtPanel();// 隐藏帖子评论额外菜单
		if (topicUrl == null) {
			NetUtils.showToast("请稍等，正在获取帖子中...");
		} else if (favState == 1) {
			NetUtils.showToast("您已经成功收藏了该帖子");
		} else {
			StringBuilder builder = new StringBuilder(net.torrilor.csdnplus.utils.Constants.MS_HOST + "/proxy/" + "add_favorite?SessionId=");
			String sessionId = CSDNApp.getSessionId() + "&url=" + topicUrl + "&username=" + CSDNApp.getUsername();
			
			builder.append(sessionId);
			// UTF-8 is a charset every Java runtime must support, so the catch path would only
			// skip the title parameter.
			try {
				builder.append("&title=" + URLEncoder.encode(topicTitle, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			Log.i(TAG + " collTopic", maskSessionId(builder.toString()));
			
			Response.Listener<String> listener = createCollectListener();
			Response.ErrorListener errorListener = createCollectErrorListener();
			
			StringRequest stringRequest = new StringRequest(builder.toString(), listener, errorListener);
			// The progress dialog appears before queuing, and both the success and the error
			// listener dismiss it.
			NetUtils.showProgress(instance, instance.getResources().getString(R.string.collecting));
			requestQueue.add(stringRequest);
		}
	}
	
	private Response.ErrorListener createCollectErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				NetUtils.dismissProgress();
				NetUtils.showToast("收藏失败,请稍后重试~");
			}
		};
	}
	
	private Response.Listener<String> createCollectListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				NetUtils.dismissProgress();
				try {
					JSONObject jsonObject = new JSONObject(response);
					int code = jsonObject.getInt("code");
					if (2000 == code) {
						// favState 1 makes later collTopic clicks show the already-collected toast
						// instead of sending again.
						favState = 1;
						collectIcon.setImageResource(R.drawable.red_collect);
						NetUtils.showIconToast("收藏成功~", R.drawable.collect_white);
					} else {
						NetUtils.showToast(jsonObject.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * Opens the editor with no quote.
	 */
	@OnClick(2131296540)
	public void editTopic(View v) {
		hideExtPanel();// 隐藏帖子评论额外菜单
		prepareReply((String) null);
		
	}
	
	// 回复某楼
	public void prepareReply(String user) {
		// setPanelVisibility clears quoteText, so it has to run before the quote is set below;
		// swapping the two steps would lose the quote.
		setPanelVisibility(View.GONE, View.VISIBLE);
		sendButton.setEnabled(true);
		// With a user, the body will start with "[quote=user]" and the hint shows the user; the
		// quote listener later completes the tag.
		if (user != null) {
			quoteText = "[quote=" + user + "]";
			editText.setHint(user);
		}
		
		
		// The keyboard is requested 300 ms later through a Handler bound to the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboard();
			}
		}, 300);
		
	}
	
	/**
	 * Coming back to the screen swaps an open face picker for the keyboard.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		hideFacePanel();// 隐藏表情面板
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Every touch goes to the gesture detector first. Because of the short-circuit OR, when the
	 * detector reports an event handled, super.dispatchTouchEvent is skipped and the views never
	 * see that event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		ret = gestureDetector.onTouchEvent(ev);
		return ret || super.dispatchTouchEvent(ev);
	}
	
	/**
	 * While the editor is open and the function bar hidden, every key but delete closes the editor
	 * and is consumed (result stays true), so Back returns to the function bar instead of leaving
	 * the screen; delete falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// 当回复菜单面板不显示 并且 回复面板显示时
		if (functionPanel.getVisibility() == View.GONE && chatPanel.getVisibility() == View.VISIBLE) {
			
			switch (keyCode) {
				case KeyEvent.KEYCODE_DEL:
					result = super.onKeyDown(keyCode, event);
					break;
				default:
					hideKeyboard();
					resetReplyInput();// 恢复回复菜单面板的初始状态
					break;
			}
		} else
			result = super.onKeyDown(keyCode, event);
		
		return result;
	}
	
	// 恢复回复菜单面板的初始状态
	private void resetReplyInput() {
		// Returns the bottom area to the function bar, which also clears the quote, then disables
		// send, closes the picker and restores its icon.
		setPanelVisibility(View.VISIBLE, View.GONE);
		sendButton.setEnabled(false);
		faceArea.setVisibility(View.GONE);
		faceToggleIcon.setImageResource(R.drawable.add_topic_face_icon_face);
		hideKeyboard();// 键盘状态
	}
	
	
	// visible edittext
	private void showKeyboard() {
		// 获取焦点
		editText.requestFocus();
		// The edit text is focused first because the input method is shown for the focused view.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示软键盘
		imm.showSoftInput(editText, 0);
		
	}
	
	/**
	 * Uses the edit text's window token, so the keyboard is hidden for the window that view
	 * belongs to.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	// 日志中隐藏 SessionId 的值
	private static String maskSessionId(String url) {
		// Replaces everything from "SessionId=" up to the next & with ***, so
		// "?SessionId=abc&page=1" is logged as "?SessionId=***&page=1".
		return url.replaceAll("SessionId=[^&]*", "SessionId=***");
	}
	
	/**
	 * Sends the reply as a form POST to create_post with the session in the URL; when
	 * validateReply fails nothing is sent.
	 */
	public void PublishOnClick(View view) {
		if (validateReply()) {
			StringBuilder builder = new StringBuilder(net.torrilor.csdnplus.utils.Constants.MS_HOST);
			builder.append("/api/v2/bbs/create_post?SessionId=");
			builder.append(CSDNApp.getSessionId());
			
			Log.i(TAG, "发送回复： \n"
					+ maskSessionId(builder.toString())
					+ " \n username = " + CSDNApp.getUsername()
					+ " \n body = " + ForumFaceDAO.convertImgFace(editText.getText().toString().trim())
					+ " \n topic_id = " + topicId);
			
			Response.Listener<String> listener = createPublishListener();
			Response.ErrorListener errorListener = createPublishErrorListener();
			
			StringRequest stringRequest = new StringRequest(Request.Method.POST, builder.toString(), listener, errorListener) {
				
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// Volley reads these params when it builds the body, so quoteText and the edit
					// text are taken as they are then; the body is quoteText followed by the
					// trimmed text after ForumFaceDAO.convertImgFace.
					Map<String, String> params = new HashMap<>();
					
					params.put("username", CSDNApp.getUsername());
					params.put("body", quoteText + (ForumFaceDAO.convertImgFace(editText.getText().toString().trim())));
					params.put("topic_id", String.valueOf(topicId));
					return params;
				}
				
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<>();
					headers.put("Content-Type", "application/x-www-form-urlencoded");
					return headers;
					
				}
			};
			requestQueue.add(stringRequest);
			
		}
	}
	
	private Response.ErrorListener createPublishErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				NetUtils.showToast("网络异常，请稍后重试");
			}
		};
	}
	
	/**
	 * On success the editor is reset and emptied before appendNewReply, so text and quote are
	 * cleared only after the server accepts the post.
	 */
	private Response.Listener<String> createPublishListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i(TAG, "发送回复后返回的信息： \n" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int code = jsonObject.getInt("code");
					if (2000 == code) {
						NetUtils.showToast("回复成功");
						
						resetReplyInput(); // 回复成功后, 恢复回复菜单面板的初始状态
						
						editText.setText(""); // 清空上次输入
						
						// The created post comes under data and has to carry every key parseReply
						// reads, or the reply is not added.
						appendNewReply(jsonObject);
					} else {
						NetUtils.showToast(jsonObject.getString("message"));
					}
					
				} catch (JSONException e) {
					NetUtils.showToast("错误，请稍后重试");
					e.printStackTrace();
				}
				
			}
		};
	}
	
	/**
	 * In author-only mode the new reply is added only when the current user is the topic's author;
	 * otherwise it is always passed to addReply.
	 */
	protected void appendNewReply(JSONObject json) {
		try {
			JSONObject data = json.getJSONObject("data");
			// 发送回复成功后，判断当前状态，将该回复追加到列表中
			if (seeLandlordOnly) {
				if (username.equals(CSDNApp.getUsername()))
					addReply(data);
			} else {
				addReply(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * In reverse order the reply goes to the top. In normal order it is appended only while the
	 * last page is not full: with pageSize 10 and 9 rows on that page it becomes row 10 and
	 * pageFull turns true, while on a full page it is left for the next page load.
	 */
	private void addReply(JSONObject json) throws JSONException {
		TopicReply reply = parseReply(json);
		
		if (reverseOrder) {
			replies.add(0, reply);
			replyAdapter.notifyDataSetChanged();
			
		} else {
			if (!pageFull) {
				// 如果在页面没有满的情况下回复数据, 继续插入回复到已存在的页面
				replies.add(reply);
				replyAdapter.notifyDataSetChanged();
				++pageItemCount;
				if (pageItemCount == pageSize)
					pageFull = true; // 更正页状态
			}
		}
		
	}
	
	/**
	 * Quoted replies skip all checks; otherwise the trimmed text must be non-empty and at least 6
	 * UTF-16 chars long, so "hello" (5) is refused.
	 */
	private boolean validateReply() {
		boolean result = true;
		String bodyStr = editText.getText().toString().trim();
		
		if ("".equals(quoteText)) {
			if ("".equals(bodyStr)) {
				NetUtils.showToast("回复信息不能为空~");
				result = false;
			} else if (bodyStr.length() < 6) {
				NetUtils.showToast("回复信息不能少于6个字");
				result = false;
			}
		}
		
		return result;
	}
	
	
	/**
	 * Shared click handler: every click first closes the keyboard, extension panel, reply editor
	 * and reply menu, then the view id picks a follow-up; ids with no case get only that reset.
	 */
	@Override
	public void onClick(View v) {
		hideKeyboard();
		hideExtPanel();
		setPanelVisibility(View.VISIBLE, View.GONE); // 恢复回复菜单面板
		replyAdapter.hideReplyMenu(); // 恢复列表回复菜单
		switch (v.getId()) {
			
			case R.id.tv_topic_reverse_see:    // 顶部菜单
				toggleReverseOrder();
				break;
			case R.id.tv_topic_delete:
				// Delete and report go through the reason dialog, whose callback later calls
				// submitAction with this id and the chosen reason index.
				showReasonDialog("请选择删除理由", R.id.tv_topic_delete);
				break;
			case R.id.tv_topic_report:
				showReasonDialog("请选择举报理由", R.id.tv_topic_report);
				break;
			case R.id.tv_topic_user:
				openUserProfile(username, nickname);
				break;
			case R.id.tv_topic_answer_number:
				// Jumps to position 2 of the inner ListView, where header views count as rows.
				repliesListView.getRefreshableView().setSelection(2);
				break;
		}
	}
	
	// 隐藏/显示 表情区域
	private void toggleFacePanel() {
		// Opening only shows the grid and swaps the icon; closing also brings the keyboard back.
		if (faceArea.getVisibility() == View.GONE) { // 打开表情区域
			faceArea.setVisibility(View.VISIBLE);
			faceToggleIcon.setImageResource(R.drawable.add_topic_face_icon_dots);
			
		} else {// 关闭表情区域
			faceArea.setVisibility(View.GONE);
			faceToggleIcon.setImageResource(R.drawable.add_topic_face_icon_face);
			showKeyboard();
		}
	}
	
	/**
	 * 隐藏帖子扩展操作条
	 */
	public void hideExtPanel() {
		// The keyboard is hidden on every call, even when the panel is already closed.
		hideKeyboard();
		if (extPanel.getVisibility() == View.VISIBLE) {
			setVisibilityWithAnimation(extPanel, View.GONE, R.anim.translate_alpha_out_to_right);
		}
		
	}
	
	/**
	 * The dialog keeps the action id and hands it back with the reason index to the callback set
	 * in initViews.
	 */
	public void showReasonDialog(String title, int id) {
		reasonDialog.setTitle(title);
		reasonDialog.setActionId(id);
		reasonDialog.show();
	}
	
	/**
	 * Opens OtherMyActivity with the author's username and nickname; any exception while starting
	 * it is printed and ignored.
	 */
	private void openUserProfile(String username, String nickname) {
		try {
			Bundle bundle = new Bundle();
			
			bundle.putString("username", username);
			bundle.putString("nickname", nickname);
			
			Intent otherMy = new Intent(TopicContentVlvActivity.this, OtherMyActivity.class);
			otherMy.putExtras(bundle);
			startActivity(otherMy);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void setPanelVisibility(int functionPanelVisibility, int chatPanelVisibility) {
		// Every panel switch drops a pending quote and the editor hint, so any call between
		// prepareReply and sending turns a quoted reply into a plain one.
		quoteText = "";  // 清空 quoteText 文本
		editText.setHint("");
		functionPanel.setVisibility(functionPanelVisibility);
		chatPanel.setVisibility(chatPanelVisibility);
	}
	
}
