/*
 * Shows a user's forum activity in two tabs, posted topics and replied topics, each backed by an
 * OurForumTopicListView. Both lists are loaded at creation with the POST or REPLY key and the
 * userName from the intent, and only one is visible at a time. A tab click restyles the tab
 * labels, swaps the visible list, records a Umeng event chosen by whoForm and asks ifNotHaveData
 * to show an empty message. The public fields isPHasData, isRHasData, isOver and mcTs are only
 * read in this class. onResume removes mcTs from the visible list when BbsUtils.isTopicDelete is
 * set.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.csdnplus.dataviews.OurForumTopicListView;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Utils;

public class OurForumActivity extends SwipeBackActivity {
	// 点击退出的那个按钮
	private RelativeLayout rlBack;
	private ImageView ivBack;
	// 中间的选项
	private TextView tvTCPost;
	private TextView tvTCReply;
	private OurForumTopicListView ptrLvPost;
	private OurForumTopicListView ptrLvReply;
	// 前面那文字
	private TextView tvWhoFourm;
	// 点击进入首页的那个按钮
	private RelativeLayout rlGoMain;
	private ImageView ivGoMain;
	// 暂无更多
	private TextView tvNoData;

	// 控制中间那个控件是POST还是Reply
	private int index = 0;
	// 传过来的值
	private String whoForm;
	private String userName;
	private String nickname;
	// 控制状态
	public boolean isPHasData = false;
	/**
	 * These per-tab flags decide whether ifNotHaveData hides the empty message or shows it.
	 */
	public boolean isRHasData = false;
	/**
	 * ifNotHaveData does nothing until this reaches 4, and this class never raises it.
	 */
	public int isOver = 0;

	// 各种常量
	public static final String POST = "my_topics";
	/**
	 * These keys go both to initForum and to ifNotHaveData; ifNotHaveData treats a null tab name
	 * like POST.
	 */
	public static final String REPLY = "my_reply_topics";
	protected static final String TAG = "OurForumActivity";
	/**
	 * whoForm is compared with these values; a whoForm that matches neither gets no empty message.
	 */
	protected static final String TA = "Ta的论坛";
	protected static final String OUR = "我的论坛";

	//传递过来的item实体
	public TopicSummary mcTs;
	@ViewInject(R.id.tv_his_my_forum)
	private TextView tv_his_my_forum;
	@ViewInject(R.id.v_hmf_1)
	private View v_hmf_1;
	@ViewInject(R.id.rl_forum_background)
	private RelativeLayout rl_forum_background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.activity_his_my_forum);
		} else {
			setContentView(R.layout.activity_his_my_forum_night);
		}
		ViewUtils.inject(this);
		//Activity的管理
		CSDNApp.getInstance().addActivity(this);
		//Notification
		PushAgent.getInstance(this).onAppStart();

		// whoForm must be non-null, because the tab click handler calls whoForm.equals.
		Intent it = getIntent();
		whoForm = it.getStringExtra("whoForm");
		userName = it.getStringExtra("userName");
		nickname = it.getStringExtra("nickname");
		initView();
		refreshBackground();
		//友盟更新
		MobclickAgent.updateOnlineConfig(this);
		//设置页面时长统计：默认对所有activity自动生成pageview
		MobclickAgent.openActivityDurationTrack(false);
	}

	private void initView() {
		// 获取控件
		rlBack = (RelativeLayout) findViewById(R.id.rl_his_my_forum_back);
		ivBack = (ImageView) findViewById(R.id.iv_his_my_forum_back);
		rlGoMain = (RelativeLayout) findViewById(R.id.rl_bbs_go_main);
		ivGoMain = (ImageView) findViewById(R.id.iv_bbs_go_main);
		tvNoData = (TextView) findViewById(R.id.tv_my_forum_no_data);
		tvWhoFourm = (TextView) findViewById(R.id.tv_his_my_forum);
		tvTCPost = (TextView) findViewById(R.id.tv_forum_post);
		tvTCReply = (TextView) findViewById(R.id.tv_forum_reply);
		ptrLvPost = (OurForumTopicListView) findViewById(R.id.oftlv_post);
		ptrLvReply = (OurForumTopicListView) findViewById(R.id.oftlv_reply);
		
		// 设置文本
		if (Utils.isMyself(userName)) {
			// On the user's own forum the header shows whoForm as passed; otherwise it shows the
			// nickname followed by the forum suffix.
			tvWhoFourm.setText(whoForm);
		} else {
			tvWhoFourm.setText(nickname + "的论坛");
		}

		// 设置点击回退的方法
		rlBack.setOnClickListener(initOnClickListener());
		ivBack.setOnClickListener(initOnClickListener());
		rlGoMain.setOnClickListener(initOnClickListener());
		ivGoMain.setOnClickListener(initOnClickListener());
		// 设置tab的点击事件
		tvTCPost.setOnClickListener(initOnClickListener());
		tvTCReply.setOnClickListener(initOnClickListener());
		// 初始化view
		changeStatus(View.VISIBLE, View.GONE);
		
		// 初始化列表
		ptrLvPost.setSLttlAct(this);
		ptrLvReply.setSLttlAct(this);
		// Both lists start loading immediately, even though only the post list is visible at
		// first.
		ptrLvPost.initForum(POST, userName);
		ptrLvReply.initForum(REPLY, userName);

		// 选中发帖标签
		setTVStatus(0, 1);
	}

	// 初始化颜色
	protected void setTVStatus(int o, int c) {
		// o and c are 0 for the selected tab. In day mode, setTVStatus(0, 1) gives white post text
		// on select_yes_latest and black reply text on select_no_hottest. setTVStatus(1, 0) gives
		// black post text on select_no_latest and white reply text on select_yes_hottest.
		int e = Color.BLACK;
		int l = Color.BLACK;
		int eBk = R.drawable.select_no_latest;
		int lBk = R.drawable.select_yes_hottest;

		if (CSDNApp.isDayFlag) {
			if (o == 0) {
				e = Color.WHITE;
			} else {
				e = Color.BLACK;
			}
			if (o == 0) {
				eBk = R.drawable.select_yes_latest;
			}

			if (c == 0) {
				l = Color.WHITE;
			}
			if (c != 0) {
				lBk = R.drawable.select_no_hottest;
			}
		} else {
			if (o == 0) {
				e = R.color.night_white;
			} else {
				e = Color.BLACK;
			}
			if (o == 0) {
				eBk = R.drawable.select_yes_latest;
			}

			if (c != 0) {
				l = R.color.night_white;
			}
			if (c != 0) {
				lBk = R.drawable.select_no_hottest;
			}
		}
		tvTCPost.setTextColor(e);
		tvTCPost.setBackgroundResource(eBk);
		tvTCReply.setTextColor(l);
		tvTCReply.setBackgroundResource(lBk);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟页面统计：页面开始
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		refreshBackground();
		// Only the list currently visible has the topic removed. The flag is cleared even when
		// mcTs is null, so the removal is not attempted again on a later resume.
		if (BbsUtils.isTopicDelete) {
			if (mcTs != null) {
				if (ptrLvPost.getVisibility() == View.VISIBLE) {
					ptrLvPost.removeTs(mcTs);
				} else if (ptrLvReply.getVisibility() == View.VISIBLE) {
					ptrLvReply.removeTs(mcTs);
				}
			}
			BbsUtils.isTopicDelete = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟页面统计：页面结束
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	// 点击监听的方法
	private View.OnClickListener initOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back area and the back icon finish this screen. The go-main controls open
				// MainSlidingActivity and leave this screen on the stack.
				switch (v.getId()) {
				case R.id.rl_his_my_forum_back:
					finish();
					break;
				case R.id.iv_his_my_forum_back:
					finish();
					break;
				case R.id.rl_bbs_go_main:
					startActivity(new Intent(getApplicationContext(),
							MainSlidingActivity.class));
					break;
				case R.id.iv_bbs_go_main:
					startActivity(new Intent(getApplicationContext(),
					MainSlidingActivity.class));
					break;
				case R.id.tv_forum_post:
					// 友盟
					if (whoForm.equals(OUR)) {
							MobclickAgent.onEvent(OurForumActivity.this,"my_bbs_publish");
						} else {
							MobclickAgent.onEvent(OurForumActivity.this,"ta_bbs_publish");
						}

					// 条目变成post
					setTVStatus(0, 1);
					// index must be set before refreshBackground, because changeToDay and
					// changeToNight style the tabs from it and override the colours setTVStatus
					// just applied.
					index = 0;
					refreshBackground();
					// 改变展现
					changeStatus(View.VISIBLE, View.GONE);
					// The empty message is re-evaluated for the newly shown tab.
					ifNotHaveData(POST);
					break;
				case R.id.tv_forum_reply:
					// 友盟
					if (whoForm.equals(OUR)) {
							MobclickAgent.onEvent(OurForumActivity.this,"my_bbs_reply");
						} else {
							MobclickAgent.onEvent(OurForumActivity.this,"ta_bbs_reply");
						}

					// 条目变成reply
					setTVStatus(1, 0);
					// As with the post tab, index is updated before refreshBackground restyles the
					// labels.
					index = 1;
					refreshBackground();
					// 展现
					changeStatus(View.GONE, View.VISIBLE);
					ifNotHaveData(REPLY);
					break;
				default:
					break;
				}
			}
		};
	}

	private void changeStatus(int in, int on) {
		ptrLvPost.setVisibility(in);
		ptrLvReply.setVisibility(on);
	}

	/**
	 * Once isOver is at least 4, the empty message is hidden when the tab has data and shown with
	 * tab-specific text when it has none. Below 4, the message is left exactly as it was.
	 */
	public void ifNotHaveData(String tabName) {
		if (isOver >= 4) {
			if (POST.equals(tabName)) {
				if (isPHasData) {
					tvNoData.setVisibility(View.GONE);
				} else {
					if (OUR.equals(whoForm)) {
						setNoDataMsg(View.VISIBLE, "没有帖子");
					} else if (TA.equals(whoForm)) {
						setNoDataMsg(View.VISIBLE, "没有帖子");
					}
				}
			} else if (REPLY.equals(tabName)) {
				if (isRHasData) {
					tvNoData.setVisibility(View.GONE);
				} else {
					if (OUR.equals(whoForm)) {
						setNoDataMsg(View.VISIBLE, "少侠您还没有回复过帖子");
					} else if (TA.equals(whoForm)) {
						setNoDataMsg(View.VISIBLE, "TA还没有回复帖子");
					}
				}
			} else if (tabName == null) {
				if (isPHasData) {
					tvNoData.setVisibility(View.GONE);
				} else {
					if (OUR.equals(whoForm)) {
						setNoDataMsg(View.VISIBLE, "没有帖子");
					} else if (TA.equals(whoForm)) {
						setNoDataMsg(View.VISIBLE, "没有帖子");
					}
				}
			}
		}
	}

	private void setNoDataMsg(int v, String msg) {
		tvNoData.setVisibility(v);
		tvNoData.setText(msg);
	}
	
	/**
	 * Day mode sets the page colours and then restyles the tabs through changeToDay; night mode
	 * only adjusts the tab text colours.
	 */
	private void refreshBackground() {
		Resources re = getResources();
		if (CSDNApp.isDayFlag) {
			// 设置背景
			rl_forum_background.setBackgroundColor(re.getColor(R.color.white));
			tv_his_my_forum.setTextColor(re.getColor(R.color.black));
			v_hmf_1.setBackgroundColor(re
					.getColor(R.color.comment_line_color));
			tvNoData.setTextColor(re.getColor(R.color.black));
			changeToDay();
		} else {
			changeToNight();
		}
	}

	/**
	 * An index other than 0 or 1 leaves the tabs unchanged.
	 */
	private void changeToDay() {
		Resources re = getResources();
		if (index == 0) {
			tvTCPost.setTextColor(re.getColor(R.color.white));
			tvTCReply.setTextColor(re.getColor(R.color.black));
			tvTCPost.setBackgroundResource(R.drawable.select_yes_latest);
			tvTCReply.setBackgroundResource(R.drawable.select_no_hottest);
		} else if (index == 1) {
			tvTCPost.setTextColor(re.getColor(R.color.black));
			tvTCReply.setTextColor(re.getColor(R.color.white));
			tvTCPost.setBackgroundResource(R.drawable.select_no_latest);
			tvTCReply.setBackgroundResource(R.drawable.select_yes_hottest);
		}
	}

	/**
	 * Only the text colours change here; the tab backgrounds keep whatever setTVStatus last
	 * applied.
	 */
	private void changeToNight() {
		Resources re = getResources();
		if (index == 0) {
			tvTCPost.setTextColor(re.getColor(R.color.night_white));
			tvTCReply.setTextColor(re.getColor(R.color.black));
		} else if (index == 1) {
			tvTCPost.setTextColor(re.getColor(R.color.black));
			tvTCReply.setTextColor(re.getColor(R.color.night_white));
		}
	}
}
