/*
 * Lets the user view and change the settings of one team, whose id arrives as the "id" intent
 * extra, with -1 meaning it is missing. onCreate reads the id, shows a loading state and starts
 * two independent requests: one for the team's details, kept for sharing, and one for its config,
 * which sets the four switches. Each switch flips at once and sends its new state under its own
 * config key. A failed request flips the switch back. The finish button posts a TeamCreate event,
 * opens the team's list screen and closes this one.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.TeamConfig;
import net.torrilor.csdnplus.bean.TeamDetailGroupInfo;
import net.torrilor.csdnplus.bean.event.TeamCreate;
import net.torrilor.csdnplus.bean.gw.AlterTeamConfigRequest;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.EventBusHelper;
import net.torrilor.csdnplus.utils.ShareUtils;
import unnamed.ToastUtils2;

/**
 * 设置大本营参数
 */

public class TeamPresetActivity extends BaseActivity {

    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    @ViewInject(R.id.svTeamInto)
    SelectView teamIntoView;

    @ViewInject(R.id.svTeamMember)
    SelectView memberView;

    @ViewInject(R.id.svTeamComment)
    SelectView commentView;

    @ViewInject(R.id.svTeamPublishBlin)
    SelectView publishView;

    @ViewInject(R.id.ll_share_team)
    private LinearLayout shareLayout;

    @ViewInject(R.id.ll_preset_join)
    private LinearLayout presetJoinLayout;

    @ViewInject(R.id.tv_finish)
    private TextView finishView;

    /**
     * The -1 sentinel is checked by every action that uses the id; with it, nothing is loaded or
     * sent.
     */
    int teamId = -1;

    /**
     * Stays null until the detail request succeeds; sharing is refused while it is null.
     */
    TeamDetailGroupInfo detailInfo;
    TeamConfig config;

    private String placeholder = null;
    /**
     * The team's price in yuan, derived from config.cent; sharing only tests whether it is above
     * zero.
     */
    float price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_preset;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getIntent().getIntExtra("id", -1);
        // The loading state remains until one of the two requests hides the view or shows the
        // error state.
        emptyView.showLoading(false);
        loadTeamData();

        bindClickListeners();

    }

    /**
     * 切换开关后立即提交对应的配置项
     */
    private void bindClickListeners() {

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @NeedNet
            @Override
            public void onClick(View v) {
                // The detail and config requests can fail independently, so sharing needs both
                // results; the team's picture, name and description come from detailInfo.
                if (detailInfo == null || config == null) {
                    ToastUtils2.show("获取大本营信息异常");
                    return;
                }
                String ant = "https://www.teamapp.example/apps/grouppay?groupId=" + teamId;
                // price > 0 marks the invite as one for a paid team; the share result is ignored.
                ShareUtils.showTeamInviteDialog(TeamPresetActivity.this, detailInfo.getPic(), teamId, detailInfo.getName(), detailInfo.getDesc(), ant, price > 0, new ShareUtils.ShareCallback() {
                    @Override
                    public void onShareResult(boolean status) {

                    }
                });
            }
        });

        teamIntoView.setOnClickListener(new View.OnClickListener() {
            @NeedNet
            @Override
            public void onClick(View v) {
                // The switch is flipped before the request so that isSelected() already holds the
                // new value to send.
                if (teamIntoView.isSelected()) {
                    teamIntoView.unselect();
                } else {
                    teamIntoView.select();
                }

                // Without an id the switch keeps its new visual state, but nothing is sent and
                // nothing reverts it.
                if (teamId == -1) {
                    return;
                }

                // The request carries the state after the flip. Either result shows a toast; a
                // failed call or an error answer restores the switch.
                ApiClient.getService()
                        .alterTeamConfig(new AlterTeamConfigRequest(teamId, "join_need_audit", teamIntoView.isSelected()))
                        .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                            @Override
                            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                                // Success needs a body with code 200 and non-null data whose
                                // isOk() is true. Any other answer goes through onFailure with a
                                // null throwable, so the revert code lives in one place.
                                if (response == null || response.body() == null || response.body().getCode() != 200 || response.body().getData() == null || !response.body().getData().isOk()) {
                                    onFailure(call, null);
                                    return;
                                }
                                ToastUtils2.show("设置成功");
                            }

                            @Override
                            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                                // The flip is undone by inverting the switch's current state, not
                                // by restoring a saved value.
                                if (teamIntoView.isSelected()) {
                                    teamIntoView.unselect();
                                } else {
                                    teamIntoView.select();
                                }
                                ToastUtils2.show("设置失败");
                            }
                        });

            }
        });

        // Controls the show_user_list key and follows the same flip, send and revert pattern as
        // the join-audit switch.
        memberView.setOnClickListener(new View.OnClickListener() {
            @NeedNet
            @Override
            public void onClick(View v) {
                if (memberView.isSelected()) {
                    memberView.unselect();
                } else {
                    memberView.select();
                }

                if (teamId == -1) {
                    return;

                }
                // Unlike the join-audit switch, success here is silent; a failed call or an error
                // answer restores the switch and shows a message.
                ApiClient.getService().alterTeamConfig(new AlterTeamConfigRequest(teamId, "show_user_list", memberView.isSelected())).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        // Nothing follows this check, so no return is needed after delegating to
                        // onFailure.
                        if (response == null || response.body() == null || response.body().getCode() != 200 || response.body().getData() == null || !response.body().getData().isOk()) {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                        if (memberView.isSelected()) {
                            memberView.unselect();
                        } else {
                            memberView.select();
                        }
                        ToastUtils2.show("设置失败");
                    }
                });

            }
        });

        // Controls the user_can_comment key. It flips first, sends the new state and reverts on
        // failure, and success shows no message.
        commentView.setOnClickListener(new View.OnClickListener() {
            @NeedNet
            @Override
            public void onClick(View v) {
                if (commentView.isSelected()) {
                    commentView.unselect();
                } else {
                    commentView.select();
                }

                if (teamId == -1) {
                    return;

                }
                ApiClient.getService().alterTeamConfig(new AlterTeamConfigRequest(teamId, "user_can_comment", commentView.isSelected())).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        if (response == null || response.body() == null || response.body().getCode() != 200 || response.body().getData() == null || !response.body().getData().isOk()) {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                        if (commentView.isSelected()) {
                            commentView.unselect();
                        } else {
                            commentView.select();
                        }
                        ToastUtils2.show("设置失败");
                    }
                });

            }
        });

        // Controls the user_can_feed key and works like the comment switch: a silent success, and
        // a revert with a message on failure.
        publishView.setOnClickListener(new View.OnClickListener() {
            @NeedNet
            @Override
            public void onClick(View v) {
                if (publishView.isSelected()) {
                    publishView.unselect();
                } else {
                    publishView.select();
                }

                if (teamId == -1) {
                    return;

                }

                ApiClient.getService().alterTeamConfig(new AlterTeamConfigRequest(teamId, "user_can_feed", publishView.isSelected())).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        if (response == null || response.body() == null || response.body().getCode() != 200 || response.body().getData() == null || !response.body().getData().isOk()) {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
                        if (publishView.isSelected()) {
                            publishView.unselect();
                        } else {
                            publishView.select();
                        }
                        ToastUtils2.show("设置失败");
                    }
                });

            }
        });

        // Unlike the other handlers this one makes no request, so it has no network annotation.
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamId == -1) {
                    return;
                }

                // The event is posted before navigating, so its subscribers hear of the new team
                // first. finish() then takes this screen off the back stack, so Back from the list
                // does not return here.
                EventBusHelper.getDefault().post(new TeamCreate());
                Intent detailIntent = new Intent(TeamPresetActivity.this, TeamBlinListActivity.class);
                detailIntent.putExtra("id", teamId);
                startActivity(detailIntent);
                finish();

            }
        });
    }


    /**
     * Starts the detail and config requests in parallel. Their callbacks may arrive in either
     * order, and each one touches only its own field and the views it owns.
     */
    private void loadTeamData() {
        if (teamId == -1) {
            // Neither request is sent, so the view stays in its loading state.
            ToastUtils2.show("获取大本营ID异常");
            return;
        }

        ApiClient.getTeamService().getTeamDetail(teamId).enqueue(new ApiCallback<ResponseResult<TeamDetailGroupInfo>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamDetailGroupInfo>> call, ApiResponse<ResponseResult<TeamDetailGroupInfo>> response) {
                // Missing detail data is dropped without showing the error state, which leaves
                // detailInfo null and sharing refused.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    return;
                }
                detailInfo = response.body().getData();
                // Either successful request hides the loading view, whichever arrives first.
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TeamDetailGroupInfo>> call, Throwable t) {
                emptyView.showError();
            }
        });

        ApiClient.getService().getTeamConfig(teamId).enqueue(new ApiCallback<ResponseResult<TeamConfig>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<TeamConfig>> call, ApiResponse<ResponseResult<TeamConfig>> response) {

                // Unlike the detail request, missing config data shows the error state, because
                // the switches cannot be set without it.
                if (response == null || response.body() == null || response.body().getData() == null) {
                    emptyView.showError();
                    return;
                }
                config = response.body().getData();
                // The price is derived from cents, for example cent = 990 gives 990 / 100.0F =
                // 9.9.
                price = config.cent / 100.0F;

                // For a paid team (cent > 0) the join-audit section is hidden and teamIntoView is
                // left in its default state.
                if (config.cent > 0) {
                    // 收费大本营无需设置
                    presetJoinLayout.setVisibility(View.GONE);
                } else {
                    presetJoinLayout.setVisibility(View.VISIBLE);

                    if (config.join_need_audit) {
                        teamIntoView.select();
                    } else {
                        teamIntoView.unselect();
                    }
                }

                // The comment, publish and member switches are set from the config whether or not
                // the team is paid.
                if (config.user_can_comment) {
                    commentView.select();
                } else {
                    commentView.unselect();
                }

                if (config.user_can_feed) {
                    publishView.select();
                } else {
                    publishView.unselect();
                }

                if (config.show_user_list) {
                    memberView.select();
                } else {
                    memberView.unselect();
                }

                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<TeamConfig>> call, Throwable t) {
                emptyView.showError();
            }
        });
    }
}
