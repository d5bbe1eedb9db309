/*
 * Lists recommended experts with avatar, name, title, article count and a follow toggle. getView
 * reuses a Holder per row view, and each bind stores the current expert in the holder, writes its
 * follow state into the button's tag, selection and text, and replaces the click listeners. A
 * click on the follow button reads the tag to choose the follow or unfollow gateway call. On
 * success the expert object is updated, and the row is repainted only if it still shows that
 * expert.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.bean.RecommendExperts;
import com.torrilor.bbscomponent.bean.Relation;
import com.torrilor.bbscomponent.bean.ResponseResult;
import net.torrilor.roundview.CircleImageView;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.torrilor.bbscomponent.utils.GlideUtils;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class ExpertsAdapter extends BaseAdapter {

	private List<RecommendExperts> datas;
	private Context mContext;

	public ExpertsAdapter(Context mContext, List<RecommendExperts> datas) {
		this.mContext = mContext;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are not reached for it.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public RecommendExperts getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {

		 final RecommendExperts data=getItem(pos);
		Holder holder;
		if (view == null) {
			view = View.inflate(mContext, R.layout.bbs_expert_item_layout,null);
			holder = new Holder(view);
			view.setTag(holder);
		}else {
			holder = (Holder) view.getTag();
		}
			// Content and listeners are rebound on every call because a recycled view still
			// carries the previous expert's state and closures.
			holder.setItemContent(holder, data);
			holder.setListenner(holder, data);
		return view;
	}

	class Holder {
		private CircleImageView civ_expert;
		private TextView tv_name;
		private TextView tv_profile;
		private TextView tv_views;
		private TextView follow;
        private LinearLayout llBackground;

		private  String followstr;
		private String have_follow;
		/**
		 * The expert this row last showed; async callbacks compare against it so a recycled row is
		 * not repainted with another expert's result.
		 */
		private RecommendExperts bound;

		public Holder(View view) {
			civ_expert = (CircleImageView) view.findViewById(R.id.civ_expert);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_profile = (TextView) view.findViewById(R.id.tv_profile);
			tv_views = (TextView) view.findViewById(R.id.tv_views);
			follow = (TextView) view.findViewById(R.id.follow);
            llBackground = (LinearLayout)view.findViewById(R.id.ll_background);
			followstr="关注";
			have_follow="已关注";
		}

		/**
		 *  动态设置item中的内容
		 * @param holder
		 * @param data
		 */
		private void setItemContent(Holder holder, RecommendExperts data) {
			holder.bound = data;
			try {
				GlideUtils .newInstance().showAvatar(mContext, holder.civ_expert, data.getAvatar());
				holder.tv_name.setText(data.getNickName());
				holder.tv_profile.setText(data.getTitle());
				holder.tv_views.setText(data.getArticleNums()+" 篇");
				// The Boolean tag is the state the follow click reads; selection and text only
				// mirror it for display.
				holder.follow.setTag(data.isFocus());
				holder.follow.setSelected(data.isFocus());
				holder.follow.setText(data.isFocus() ? have_follow:followstr);
			} catch (Exception e) {
				CsdnLog.e("setItemContent", e.getMessage());
			}

		}

		/**
		 * 设置Item中的功能
		 * @param holder
		 * @param data
		 */
		private void setListenner(Holder holder, final RecommendExperts data) {

			// The listener does nothing beyond the tracking calls; setting one makes the
			// background clickable, so taps on it are handled here.
			holder.llBackground.setOnClickListener(new View.OnClickListener() {
		          public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // 不做处理
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
			});
			// 提交关注信息到服务器
			holder.follow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					try {
						String userName = data.getUserName();
						Map<String, String> params = new HashMap<String,String>();
						params.put("fans", userName);

						// A false tag means not followed yet, so the follow endpoint is called;
						// true leads to the unfollow branch.
						if ((Boolean) holder.follow.getTag()== false) {
							Http.getGW("cms-app/v1/me/login/do_follow")
									.addParam("fans", userName)
									.execute(new HttpResponseCallback<ResponseResult<Relation>>() {
										@Override
										public void onHttpSuccess(ResponseResult<Relation> requestValue) {
											// The expert is marked as followed even if the row has
											// since been rebound, so a later bind shows the new
											// state; the row's views change only when it still
											// holds this expert.
											data.setFocus(true);
											if (holder.bound == data) {
												holder.follow.setTag(true);// 关键点
												holder.follow.setSelected(true);
												holder.follow.setText(have_follow);
											}
										}

										@Override
										public void onHttpFailed(String error) {
											// On failure neither the expert nor the row changes,
											// so another tap sends the same request again.
											ToastUtils.showTextToast("关注失败");
										}
									});


						}else{
							Http.getGW("cms-app/v1/me/login/un_follow")
									.addParam("fans", userName)
									.execute(new HttpResponseCallback<ResponseResult<Relation>>() {
										@Override
										public void onHttpSuccess(ResponseResult<Relation> requestValue) {
											// Mirrors the follow branch: data is updated, and tag,
											// selection and text too while the row still shows this
											// expert, so the next click takes the opposite branch.
											data.setFocus(false);
											if (holder.bound == data) {
												holder.follow.setTag(false);// 关键点
												holder.follow.setSelected(false);
												holder.follow.setText(followstr);
											}
										}

										@Override
										public void onHttpFailed(String error) {
											ToastUtils.showTextToast("关注失败");
										}
									});
						}




					} catch (Exception e) {
						// Exceptions from building or sending the request are logged; the exit and
						// tracking calls below still run.
						CsdnLog.e("setListenner",e.getMessage());
					}
					NBSActionInstrumentation.onClickEventExit();
					ASMProbeHelp.getInstance().trackViewOnClick(v, false);
					com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);

				}
			});
		}
	}
}
