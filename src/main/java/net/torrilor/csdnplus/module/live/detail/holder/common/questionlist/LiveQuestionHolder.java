/*
 * Runs the question-and-answer panel of a live room: it shows and hides the panel, loads questions
 * page by page into a list, and lets a logged-in user post a new question. `initViews` must run
 * after the view fields are bound and before any other call, because it creates the adapter that
 * the loading and hiding code reads. `showPanel` posts a stop event on the event bus, makes the
 * root visible and loads page 1. `hidePanel` posts a start event and empties the list. The
 * `pageIndex` and `adapter` fields are shared between the request callbacks and the refresh and
 * load-more listeners.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.holder.common.questioninput.LiveQuestionInputHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter.LiveQuestionAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionListResponse;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.CardTracker;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.LandscapeSwitcher;
import unnamed.LiveStats;
import unnamed.PermissionChecker;
import unnamed.RefreshLayout;
import unnamed.StringEvent;
import unnamed.ThreadAnnotation;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class LiveQuestionHolder extends BaseEventPresenter {

    @BindView(R.id.layout_dialog_live_question_root)
    View rootLayout;

    @BindView(R.id.layout_dialog_live_question_content)
    View contentLayout;

    @BindView(R.id.layout_dialog_live_question_title)
    RelativeLayout titleLayout;

    @BindView(R.id.tv_dialog_live_question_button)
    TextView questionButton;

    @BindView(R.id.layout_dialog_live_question_empty)
    RelativeLayout emptyLayout;

    @BindView(R.id.layout_dialog_live_question_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_dialog_live_question)
    RecyclerView questionList;
    /**
     * Stays null until `initList` runs, so `loadQuestions` and `hidePanel` must not be called
     * before `initViews`.
     */
    public LiveQuestionAdapter adapter;

    /**
     * The 1-based page that the next load-more requests; a successful refresh resets it to 2.
     */
    public int pageIndex = 1;

    /**
     * While true, `showPanel` and `hidePanel` return without doing anything.
     */
    public boolean isBusy = false;

    public LiveQuestionInputHolder inputHolder;
    public LiveDetailRepository repository;

    public LiveQuestionHolder(OriginActivity activity, LiveQuestionInputHolder inputHolder, LiveDetailRepository repository) {
        super(activity);
        this.inputHolder = inputHolder;
        this.repository = repository;
    }

    private void initOutClick() {
        // A tap on the dimmed root outside the content closes the panel.
        rootLayout.setOnClickListener(view -> {
            hidePanel();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });

        contentLayout.setOnClickListener(view -> {
            // consumes the click so it does not reach the root layout and close the panel
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadQuestions(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadQuestions(false);
    }

    /**
     * A refresh requests page 1 and replaces the list, and a load-more requests `pageIndex` and
     * appends to it. Either one advances `pageIndex` only when a non-empty page arrives.
     */
    public final void loadQuestions(boolean isRefresh) {
        int tmpPageIndex = isRefresh ? 1 : pageIndex;
        // The fixed arguments ask for 10 items per page of live-type questions for the current
        // room.
        ApiClient.getInstance().getLiveQuestionList("live", repository.getLiveRoomBean().getLiveId(), "2,3", 2, tmpPageIndex, 10, true).enqueue(new ApiCallback<ResponseResult<LiveQuestionListResponse>>() {
            @Override
            @ThreadAnnotation
            public void onFailure(ApiCall<ResponseResult<LiveQuestionListResponse>> call, Throwable t) {
                finishRefreshing();
                // A failed request keeps whatever is already loaded, so the empty view appears
                // only when nothing has been loaded at all.
                if (adapter.getDatas().size() == 0) {
                    showEmpty();
                } else {
                    showList();
                }
            }

            @Override
            @ThreadAnnotation
            public void onResponse(ApiCall<ResponseResult<LiveQuestionListResponse>> call, ApiResponse<ResponseResult<LiveQuestionListResponse>> response) {
                finishRefreshing();
                // A missing body, missing data or empty list changes neither the data, `pageIndex`
                // nor the load-more setting; only the visibility check below runs.
                if (response.body() != null && response.body().getData() != null && response.body().getData().getList() != null && response.body().getData().getList().size() != 0) {
                    if (isRefresh) {
                        pageIndex = 2;
                        adapter.setDatas(response.body().getData().getList());
                    } else {
                        pageIndex++;
                        adapter.addDatas(response.body().getData().getList());
                    }
                    // Load-more turns off once the adapter holds the server's total. With a total
                    // of 23: a refresh gives 10 items, the next page gives 20, the one after gives
                    // 23, and 23 >= 23 disables it.
                    if (adapter.getItemCount() >= response.body().getData().getTotal()) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                if (adapter.getDatas().size() == 0) {
                    showEmpty();
                } else {
                    showList();
                }
            }

            private void finishRefreshing() {
                if (isRefresh) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            private void showList() {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            private void showEmpty() {
                refreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void showPanel() {
        if (isBusy) {
            return;
        }
        // Switches the activity to landscape and tells watchers to stop before the panel appears.
        // The first page is then loaded fresh each time the panel opens.
        LandscapeSwitcher.switchToLandscape(activity);
        EventBus.getDefault().post(new StringEvent("live.stop.watcher"));
        rootLayout.setVisibility(View.VISIBLE);
        loadQuestions(true);
        LiveStats.uploadPanelShow(activity, repository);
    }

    public final void openInput() {
        // Without a room bean there is no live id to attach a question to, so nothing happens.
        if (repository.getLiveRoomBean() == null) return;
        if (UserSession.isLogin()) {
            // For a logged-in user the bind-permission check runs first, and the input dialog
            // opens only when that check reports false. A user who is not logged in gets the
            // commentary guide card instead.
            PermissionChecker.checkBindPermission(activity, "comment", "live_comment", new PermissionChecker.BindPermissionListener() {
                @Override
                public void onResult(boolean result) {
                    if (!result) {
                        inputHolder.show2(this::submitComment);
                    }
                }

                private void submitComment(String text) {
                    sendQuestion(text);
                }
            });
        } else {
            CardTracker.showGuide("LIVE_COMMENTARY_GUIDE", activity);
        }
    }

    public void hidePanel() {
        if (isBusy) {
            return;
        }
        // Restarts the watchers stopped in `showPanel`. The list is emptied so that the next open
        // does not briefly show stale questions before the page-1 reload arrives.
        EventBus.getDefault().post(new StringEvent("live.start.watcher"));
        rootLayout.setVisibility(View.GONE);
        adapter.setDatas(new ArrayList<>());
        adapter.notifyDataSetChanged();
    }

    public final void adjustContentHeight() {
        // Uses the real screen height when the screen is taller than it is wide, and otherwise the
        // width. The content gets 60% of that value minus the title bar: a real height of 2000 and
        // a 120-pixel title give 1200 - 120 = 1080.
        int height = DisplayUtils.getScreenHeight(activity) > DisplayUtils.getScreenWidth(activity) ? DisplayUtils.getRealScreenHeight(activity) : DisplayUtils.getScreenWidth(activity);
        contentLayout.getLayoutParams().height = (int) (height * 0.6f) - titleLayout.getHeight();
    }

    public final void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        questionList.setLayoutManager(layoutManager);
        adapter = new LiveQuestionAdapter(activity);
        questionList.setAdapter(adapter);
    }

    public final void initQuestionButton() {
        questionButton.setOnClickListener(view -> {
            openInput();
            LiveStats.uploadQuestionButtonClick(activity, repository);
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    public final void initRefresh() {
        // Enables both gestures and routes them into `loadQuestions(true)` for a pull-to-refresh
        // and `loadQuestions(false)` for load-more.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public boolean isShowing() {
        return rootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * `initList` creates the adapter, and `adjustContentHeight` runs last, after the other views
     * are wired.
     */
    public void initViews() {
        initQuestionButton();
        initRefresh();
        initList();
        initOutClick();
        adjustContentHeight();
    }

    public final void sendQuestion(String text) {
        // The length bounds are inclusive: 4 characters are rejected, 5 and 500 are accepted, and
        // 501 is rejected. A rejected text is never sent.
        if (text.length() < 5 || text.length() > 500) {
            ToastUtils.show("问题长度要大于5小于500");
            return;
        }
        // The question is tagged with the same business type, media type and room id that
        // `loadQuestions` queries, along with the current username.
        LiveQuestionEntity questionEntity = new LiveQuestionEntity();
        questionEntity.setBizNo("live");
        questionEntity.setMediaType(2);
        questionEntity.setResourceId(repository.getLiveRoomBean().getLiveId());
        questionEntity.setUsername(UserSession.getUsername());
        questionEntity.setQuestion(text);
        ApiClient.getInstance().createQuestion(questionEntity).enqueue(new ApiCallback<ResponseResult<LiveQuestionEntity>>() {
            // A failed send shows a toast so the user knows the question was not sent.
            @Override
            @ThreadAnnotation
            public void onFailure(ApiCall<ResponseResult<LiveQuestionEntity>> call, Throwable t) {
                ToastUtils.show("问题发送失败，请稍后重试");
            }

            @Override
            @ThreadAnnotation
            public void onResponse(ApiCall<ResponseResult<LiveQuestionEntity>> call, ApiResponse<ResponseResult<LiveQuestionEntity>> response) {
                // The confirmation toast appears only when the body and data are present and the
                // code is 200; any other response stays silent.
                if (response.body() != null && response.body().getData() != null && response.body().getCode() == 200) {
                    ToastUtils.show("您的问题已发送给主播，待主播审核后会显示在问答区。");
                }
            }
        });
    }
}
