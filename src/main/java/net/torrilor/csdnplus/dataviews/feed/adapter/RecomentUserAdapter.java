/*
 * Shows recommended users in a RecyclerView, one row each with avatar, name, certificate text, an
 * optional badge and a follow button. onBindViewHolder hands each item to the holder's bind, then
 * sets the follow label from the item's focus flag. bind wires three clicks: the avatar opens the
 * user's profile, the badge opens a VIP page, and the button runs toggleFollow, which asks for
 * confirmation before unfollowing. The holder keeps the shown item in bean, so follow callbacks
 * that finish after the row was reused leave its views alone. The adapter's title, sourceTag,
 * reportEnabled and reportData feed the follow call, the VIP source and the analytics maps.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.BaseListAdapter;

import unnamed.DialogCallback;
import unnamed.CsdnWebLauncher;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.ToastUtils;

public class RecomentUserAdapter extends BaseListAdapter<RecommendBean, RecomentUserAdapter.RecomentUserHolder> {

    /**
     * Sent as the last text argument of FollowHelper.follow, and can be replaced through setTitle.
     */
    public String title = "关注流推荐";
    /**
     * Extra key-value pairs merged into the avatar-click and follow-success report maps,
     * overwriting keys taken from the bean.
     */
    public ReportDataBean reportData;
    /**
     * Gates both reports, and is false unless the five-argument constructor sets it.
     */
    public boolean reportEnabled;
    /**
     * Appended to "blog_" as the source of the VIP page, for example "feed" gives "blog_feed".
     */
    public String sourceTag;

    @Override
    public void onBindViewHolder(@NonNull RecomentUserHolder holder, int position) {
        // A null entry skips binding, so the row keeps what the reused holder last showed.
        final RecommendBean item = mDatas.get(position);
        if (item != null) {
            holder.bind(item);
            // The label is set here, not in bind, using the two strings bound into the holder.
            holder.tvAttention.setText(item.isFocus() ? holder.haveFollow : holder.noFollow);
            holder.tvAttention.setSelected(item.isFocus());
        }
    }

    @NonNull
    @Override
    public RecomentUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecomentUserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_recoment_user_item, parent, false));
    }

    /**
     * Leaves reportData null and reportEnabled false, so no click or follow events are uploaded.
     */
    public RecomentUserAdapter(Context context, List<RecommendBean> data, String sourceTag) {
        super(context, data);
        this.sourceTag = sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RecomentUserAdapter(Context context, List<RecommendBean> data, ReportDataBean reportData, boolean reportEnabled, String sourceTag) {
        super(context, data);
        this.reportData = reportData;
        this.reportEnabled = reportEnabled;
        this.sourceTag = sourceTag;
    }

    /**
     * Non-static so its listeners can read the adapter's mContext, title, sourceTag and report
     * settings.
     */
    public class RecomentUserHolder extends RecyclerView.ViewHolder {
        @BindString(R.string.have_follow)
        String haveFollow;

        @BindString(R.string.follow)
        String noFollow;
        public ImageView ivHead;
        public TextView tvName;
        public RoundTextView tvAttention;
        public TextView tvDescription;
        public ImageView ivVip;
        public RecommendBean bean;
        public int vipColor;
        public int descColor;

        public RecomentUserHolder(View itemView) {
            super(itemView);
            // Fills haveFollow and noFollow. The views below are looked up by id instead.
            ButterKnife.bind(this, itemView);
            vipColor = itemView.getContext().getResources().getColor(R.color.vip_golden);
            descColor = CSDNUtils.getAttrColor(itemView.getContext(), R.attr.newItemDescColor);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAttention = itemView.findViewById(R.id.tv_attention);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivVip = itemView.findViewById(R.id.iv_vip);
        }

        /**
         * Runs on every bind, replacing all three click listeners. This ensures each closure
         * refers to the current item.
         */
        public void bind(RecommendBean recomentFollowInfo) {
            bean = recomentFollowInfo;
            ImageLoader2.getInstance().load(itemView.getContext(), ivHead, recomentFollowInfo.getAvatarurl());
            // Empty or null nickname and certificate text show as blank instead of keeping the
            // last row's text.
            tvName.setText(TextUtils.isEmpty(recomentFollowInfo.getNick_name()) ? "" : recomentFollowInfo.getNick_name());

            tvDescription.setText(TextUtils.isEmpty(recomentFollowInfo.getCertificate_info()) ? "" : recomentFollowInfo.getCertificate_info());

            // The badge appears only when a certificate picture URL exists, but its click listener
            // is set either way.
            if (TextUtils.isEmpty(recomentFollowInfo.getCertificate_pic())) {
                ivVip.setVisibility(View.GONE);
            } else {
                ivVip.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(mContext, ivVip, recomentFollowInfo.getCertificate_pic());
            }


            ivVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CsdnWebLauncher.openVip(mContext, "blog_" + sourceTag, false);
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                }
            });

            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the report by turning the bean into JSON and back into a map, then
                    // adding reportData. If that throws, the upload still runs with whatever data
                    // held, possibly null.
                    if (reportEnabled) {
                        Map<String, Object> data = null;
                        try {
                            data = JsonUtils.parseMap(JsonUtils.toJsonString(bean));
                            if (reportData != null && reportData.getData() != null && reportData.getData().size() > 0) {
                                if (data == null) {
                                    data = new HashMap<>();
                                }
                                data.putAll(reportData.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogReportUtils.uploadClick(data, "feed");
                    }
                    // The profile screen gets username, nickname and avatar URL as extras.
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("username", recomentFollowInfo.getUser_name());
                    intent.putExtra("nickname", recomentFollowInfo.getNick_name());
                    intent.putExtra("avatar", recomentFollowInfo.getAvatarurl());
                    mContext.startActivity(intent);
                    ASMProbeHelp.getInstance().trackViewOnClick(view,false);
                }
            });

            tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFollow(recomentFollowInfo);
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }

        /**
         * Offline, only a toast is shown and nothing changes. A followed user needs the dialog's
         * second button ("确定") to unfollow, while the first button does nothing. Otherwise the
         * follow request is sent at once, tagged "USER_RECOMMEND" with the adapter title.
         */
        public final void toggleFollow(final RecommendBean recomentFollowInfo) {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.show(mContext.getString(R.string.not_net_toast));
                return;
            }
            if (recomentFollowInfo.isFocus()) {
                DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new DialogCallback() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        unfollow(recomentFollowInfo);
                    }
                })
                        .setButtonTexts("取消", "确定")
                        .show();
            } else {
                FollowHelper.follow(recomentFollowInfo.getUser_name(), "USER_RECOMMEND", "", "", "", title, new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        // By the time the request returns, this holder may show another user. The
                        // identity check keeps that row untouched, while the focus flag on the
                        // item is still set so the next bind shows "已关注".
                        if (bean == recomentFollowInfo) {
                            tvAttention.setSelected(true);
                            tvAttention.setText("已关注");
                        }
                        recomentFollowInfo.setFocus(true);
                        if (reportEnabled) {
                            Map<String, Object> data = null;
                            try {
                                // Serializes the followed user's bean.
                                data = JsonUtils.parseMap(JsonUtils.toJsonString(recomentFollowInfo));
                                if (reportData != null && reportData.getData() != null && reportData.getData().size() > 0) {
                                    if (data == null) {
                                        data = new HashMap<>();
                                    }
                                    data.putAll(reportData.getData());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Same map building as the avatar click, here reported as a
                            // "home_recommend_follow" event.
                            LogReportUtils.uploadEvent("home_recommend_follow", "", data);
                        }
                    }

                    // On failure the item stays unfollowed and the button keeps its label, with no
                    // message shown.
                    @Override
                    public void failure() {

                    }
                });
            }
        }

        /**
         * Called only after the dialog is confirmed. On success the focus flag, and the label and
         * selection while this holder still shows the user, go back to the unfollowed state.
         */
        public final void unfollow(final RecommendBean recomentFollowInfo) {
            FollowHelper.unfollow(recomentFollowInfo.getUser_name(), "USER_RECOMMEND", "", "", "", false, new FollowHelper.FollowCallback() {
                @Override
                public void success() {
                    if (bean == recomentFollowInfo) {
                        tvAttention.setText("关注");
                        tvAttention.setSelected(false);
                    }
                    recomentFollowInfo.setFocus(false);
                }

                // The user stays followed and the button is left as it was.
                @Override
                public void failure() {

                }
            });
        }
    }
}
