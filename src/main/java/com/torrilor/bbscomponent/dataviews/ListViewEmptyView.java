/*
 * Builds and drives the empty-state panel for a list screen. The constructor inflates one layout,
 * caches its child views and wires two click handlers. Callers attach getView() to their layout
 * and then call the state methods (loading, no network, failure, empty, empty with recommended
 * experts). Each state method toggles the two containers llNoNet and llEmpty and the children
 * inside llEmpty. The mustLogin flag, combined with LoginSP.isLogin(), decides whether failure
 * shows a login prompt and whether tapping that prompt stores a login callback instead of
 * refreshing.
 */
package com.torrilor.bbscomponent.dataviews;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.Interface.RefreshData;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.ExpertsAdapter;
import com.torrilor.bbscomponent.bean.RecommendExperts;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.AppUtil;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * Holds the inflated root and references to its children, so every state method works on the same
 * views for the life of the instance.
 */
public class ListViewEmptyView {
	/**
	 * Messages written into tvmsg_pull_to_refresh; each state method below picks one of them.
	 */
	private String add_blog_specialist = "赶快去关注你心中的大牛吧";
	private String click_refresh_data = "点击刷新数据";
	private String listview_loading = "正在努力加载";
	private String data_empty = "在这个星球找不到你需要的信息！";
	private String network_error = "网络不给力 再刷新一下";
	private String watcher_after_login = "登录后查看关注TA的精彩内容";

	/**
	 * Started once in init and never stopped here, so whether the spinner shows depends only on
	 * the visibility of iv_empty_loading.
	 */
	private AnimationDrawable frameAnim;
	private TextView tv_login_now;
	private ImageView iv_empty_loading;
	private ImageView iv_empty_loadfail;
	private TextView tvmsg_pull_to_refresh;
	private TextView tv_reload;
	private LinearLayout llNoNet;
	private LinearLayout llEmpty;
	private GridView gv_empty_experts;
	private Activity mActivity;
	/**
	 * Stays false until setMustLogin is called; nothing in this class resets it.
	 */
	private boolean mustLogin = false;
	private View root;
	/**
	 * 数据刷新回调
	 */
	private RefreshData refresh;

	public interface CallBack {
		boolean callback(boolean show);
	}

	/**
	 * go2LoginActivity stores an instance whose success() calls refresh.refreshData() again.
	 */
	public interface LoginCallBack {
		void success();
	}

	/**
	 * The layout is inflated with a null parent, so root has no layout params until the caller
	 * attaches it; init() must run last because it uses every field found here.
	 */
	public ListViewEmptyView(Activity activity, RefreshData refresh) {
		super();
		this.mActivity = activity;
		this.refresh = refresh;

		root = View.inflate(activity, R.layout.bbs_empty_list_item_layout, null);
		iv_empty_loadfail = root.findViewById(R.id.iv_empty_loadfail);
		iv_empty_loading = root.findViewById(R.id.iv_empty_loading);
		tvmsg_pull_to_refresh = root
				.findViewById(R.id.tvmsg_pull_to_refresh);
		tv_login_now = root.findViewById(R.id.login_now);
		gv_empty_experts = root.findViewById(R.id.gv_empty_experts);
		llNoNet = root.findViewById(R.id.ll_no_net);
		llEmpty = root.findViewById(R.id.ll_list_item_empty);
		tv_reload = root.findViewById(R.id.tv_reload);
		init();
	}

	/**
	 * Static, so calling setCallback on any instance replaces the value for all instances.
	 */
	public static CallBack callback;

	public void setCallback(CallBack callback) {
		ListViewEmptyView.callback = callback;
	}

	/**
	 * Static and set only by go2LoginActivity, so the latest instance to need login overwrites any
	 * earlier pending callback.
	 */
	public static LoginCallBack loginCallBack;

	/**
	 * 初始化
	 */
	private void init() {
		// The message stays disabled while loading; the failure and empty states enable it again.
		tvmsg_pull_to_refresh.setEnabled(false);
		// The cast requires the drawable to be an animation-list; any other drawable type would
		// throw ClassCastException.
		frameAnim = (AnimationDrawable) mActivity.getResources().getDrawable(
				R.drawable.bbs_drawable_empty_loading_anim);
		iv_empty_loading.setBackgroundDrawable(frameAnim);
		if ((frameAnim != null) && (!frameAnim.isRunning())) {
			frameAnim.start();
		}
		gv_empty_experts.setSmoothScrollbarEnabled(false);
		gv_empty_experts.setClipToPadding(false);
		gv_empty_experts.setScrollBarStyle(GridView.SCROLLBARS_OUTSIDE_INSET);

		tv_login_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Example: with mustLogin true and no login, the tap only stores loginCallBack; in
				// every other case it refreshes and shows the loading state.
				if (!LoginSP.isLogin() && mustLogin) {
					go2LoginActivity();
				} else {
					refreshData();
				}
				NBSActionInstrumentation.onClickEventExit();
				ASMProbeHelp.getInstance().trackViewOnClick(v, false);
				com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
			}
		});

		tv_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Without a network the panel state is left unchanged and only a toast appears.
				if (AppUtil.isNetworkAvailable()) {
					refreshData();
				} else {
					ToastUtils.showTextToast(mActivity.getResources().getString(R.string.bbs_not_net_toast));
				}
				NBSActionInstrumentation.onClickEventExit();
				ASMProbeHelp.getInstance().trackViewOnClick(v, false);
				com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
			}
		});
	}

	public View getView() {
		return root;
	}

	/**
	 * 显示整个 empyView
	 */
	public void showEmptyView() {
		// Changes only the root's visibility; what is shown inside comes from the last state
		// method called.
		root.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载中显示
	 */
	public void showLoadingView() {
		// Same layout as refreshData, but this leaves the message's enabled state alone and does
		// not call the refresh callback.
		llNoNet.setVisibility(View.GONE);
		llEmpty.setVisibility(View.VISIBLE);
		iv_empty_loading.setVisibility(View.VISIBLE);
		iv_empty_loadfail.setVisibility(View.GONE);
		tvmsg_pull_to_refresh.setText(listview_loading);
		tv_login_now.setVisibility(View.GONE);
		gv_empty_experts.setVisibility(View.GONE);
	}

	/**
	 * 显示无可用网络
	 */
	public void showNoNet() {
		// Only swaps the containers; views inside llEmpty keep their last state for when it is
		// shown again.
		llNoNet.setVisibility(View.VISIBLE);
		llEmpty.setVisibility(View.GONE);
	}

	/**
	 * 隐藏
	 */
	public void hideView() {
		root.setVisibility(View.GONE);
	}

	/**
	 * 数据加载失败
	 */
	public void refreshDataFailure() {
		llNoNet.setVisibility(View.GONE);
		llEmpty.setVisibility(View.VISIBLE);

		iv_empty_loading.setVisibility(View.GONE);
		iv_empty_loadfail.setVisibility(View.VISIBLE);
		tvmsg_pull_to_refresh.setEnabled(true);
		tvmsg_pull_to_refresh.setVisibility(View.VISIBLE);
		gv_empty_experts.setVisibility(View.GONE);

		// Example: mustLogin true and logged out shows the not-logged-in image, the login button
		// and the login message; otherwise it shows the no-network image with the tap-to-refresh
		// text.
		if (!LoginSP.isLogin() && mustLogin) {
			tv_login_now.setVisibility(View.VISIBLE);
			iv_empty_loadfail
					.setImageResource(R.drawable.bbs_img_home_notlogin);
			tvmsg_pull_to_refresh.setText(watcher_after_login);
		} else {
			tv_login_now.setVisibility(View.GONE);
			iv_empty_loadfail
					.setImageResource(R.drawable.bbs_drawable_no_net);
			tvmsg_pull_to_refresh.setText(click_refresh_data);
		}
	}

	/**
	 * This is one-way: once set, the login prompt rules apply to every later failure.
	 */
	public void setMustLogin() {
		mustLogin = true;
	}

	/**
	 * 数据为空
	 */
	public void refreshDataEmpty(String empty_type) {
		llNoNet.setVisibility(View.GONE);
		llEmpty.setVisibility(View.VISIBLE);

		iv_empty_loading.setVisibility(View.GONE);
		gv_empty_experts.setVisibility(View.GONE);
		iv_empty_loadfail.setVisibility(View.VISIBLE);
		iv_empty_loadfail
				.setImageResource(R.drawable.bbs_drawable_no_data);
		tvmsg_pull_to_refresh.setVisibility(View.VISIBLE);
		tvmsg_pull_to_refresh.setEnabled(true);

		String message = "";
		// Only "null" and "neterror" pick a message; any other type leaves the message as
		// initialized.
		switch (empty_type) {
		case "null":
			message = data_empty;
			break;
		case "neterror":
			message = network_error;
			break;
		}
		tvmsg_pull_to_refresh.setText(message);
	}

	/**
	 * 数据为空，后面加上专家推荐
	 */
	public void refreshDataEmptyWithExperts() {
		llNoNet.setVisibility(View.GONE);
		llEmpty.setVisibility(View.VISIBLE);

		// The request runs asynchronously; the containers switch immediately, but the grid and
		// text change only when a response arrives.
		Http.getGW("cms-app/v1/home_page/login/recommend_experts")
				.execute(
						new HttpResponseCallback<ResponseResult<List<RecommendExperts>>>() {
							@Override
							public void onHttpSuccess(
									ResponseResult<List<RecommendExperts>> response) {
								// A null response or null data returns early and leaves the panel
								// in whatever state it was in.
								if (response == null || response.data == null)
									return;
								List<RecommendExperts> experts = response.data;
								if (experts != null) {
									ExpertsAdapter adapter = new ExpertsAdapter(
											mActivity, experts);
									gv_empty_experts.setAdapter(adapter);
									iv_empty_loading.setVisibility(View.GONE);
									iv_empty_loadfail
											.setVisibility(View.VISIBLE);
									iv_empty_loadfail
											.setImageResource(R.drawable.bbs_drawable_no_data);
									tv_login_now.setVisibility(View.GONE);
									gv_empty_experts
											.setVisibility(View.VISIBLE);
									tvmsg_pull_to_refresh.setEnabled(true);
									tvmsg_pull_to_refresh
											.setText(add_blog_specialist);
								} else {
									refreshDataEmpty("null");
								}
							}

							@Override
							public void onHttpFailed(String code) {
								// Any HTTP failure falls back to the plain empty state with the
								// network-error message.
								refreshDataEmpty("neterror");
							}
						});
	}

	private void refreshData() {
		// Asks the owner to reload first and then puts the panel into the loading state, hiding
		// the login button, the failure image and the grid.
		refresh.refreshData();
		llNoNet.setVisibility(View.GONE);
		llEmpty.setVisibility(View.VISIBLE);

		iv_empty_loading.setVisibility(View.VISIBLE);
		iv_empty_loadfail.setVisibility(View.GONE);
		tv_login_now.setVisibility(View.GONE);
		tvmsg_pull_to_refresh.setEnabled(false);
		tvmsg_pull_to_refresh.setText(listview_loading);
		gv_empty_experts.setVisibility(View.GONE);
	}

	/**
	 * 到登录界面
	 */
	private void go2LoginActivity() {
		try {
			// Only stores the callback for whoever completes the login; no screen is opened here.
			loginCallBack = new LoginCallBack() {
				@Override
				public void success() {
					refresh.refreshData();
				}
			};
		} catch (Exception e) {
		}
	}
}
