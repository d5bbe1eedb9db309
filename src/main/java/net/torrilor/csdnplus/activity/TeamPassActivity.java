/*
 * Shows a list of requests for the id passed to start, each with refuse and agree buttons whose
 * state follows the request's status. onCreate injects the views, reads that id into pageNum and
 * loads the first page. Pull-to-refresh repeats that request with a null cursor, while load-more
 * sends the nextMsgTime cursor saved from the previous response and appends the rows. Both ask for
 * 20 rows and always end their refresh animation. Each row holder keeps its TeamRequest, sends
 * refuse or agree with that request's username, and on a row tap opens a csdnapp deep link built
 * from the username.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.gw.TeamRequest;
import net.torrilor.csdnplus.bean.gw.TeamRequestList;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import unnamed.SameIdInjector;
import unnamed.ApiClient;
import unnamed.ImageLoader;
import unnamed.PostNavigator;
import unnamed.ResponseCallback;
import unnamed.RefreshLayout;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;

@NBSInstrumented
public class TeamPassActivity extends BaseActivity {

    @InjectSameId(R.class)
    public SmartRefreshLayout refreshLayout;

    @InjectSameId(R.class)
    public RecyclerView recyclerView;

    public NBSTraceUnit traceUnit;

    /**
     * Callers launch the screen here; the id travels under groupIdKey and is read back into
     * pageNum in onCreate.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, TeamPassActivity.class);
        starter.putExtra(groupIdKey, id);
        context.startActivity(starter);
    }

    private static String groupIdKey = "KEY_GROUP_ID";
    /**
     * Set only in onCreate from the launch extra (1 when absent) and sent unchanged as the first
     * argument of every list and handle request; nothing here ever increments it.
     */
    int pageNum = 1;
    boolean refreshing = false;
    boolean loadingMore = false;

    PassAdapter adapter;
    /**
     * Paging cursor: cleared to null before a first-page request and replaced by next_msg_time
     * from each response that carries data.
     */
    String nextMsgTime;
    List<TeamRequest> teamRequests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        new SameIdInjector().inject(this);
        pageNum = getIntent().getIntExtra(groupIdKey, 1);
        initViews();
        // Must follow initViews, because the response callback uses adapter and refreshLayout.
        requestFirstPage();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tvtitle);
        titleView.setText("审核");

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Both gestures are routed to the same request methods that onCreate uses, ignoring the
        // layout argument.
        refreshLayout.setOnRefreshListener(this::refreshList);
        refreshLayout.setOnLoadMoreListener(this::loadMoreList);

        // The layout manager refuses vertical scrolling, so the list never scrolls vertically on
        // its own.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new PassAdapter();
        recyclerView.setAdapter(adapter);

    }

    private void refreshList(RefreshLayout layout) {
        requestFirstPage();
    }

    private void loadMoreList(RefreshLayout layout) {
        requestNextPage();
    }

    private void requestFirstPage() {
        nextMsgTime = null;
        // The cursor argument is null here, unlike requestNextPage, which sends the saved
        // nextMsgTime; both pass 20 as the row count.
        ApiClient.getTeamApi().getTeamRequests(pageNum, null, 20).enqueue(new ResponseCallback<ResponseResult<TeamRequestList>>() {
            @Override
            public void onResult(boolean success, ResponseResult<TeamRequestList> response, Throwable error) {
                // A failed or empty response leaves the current rows and cursor untouched.
                // refreshLayout.finishRefresh() runs either way.
                if (response != null && response.data != null) {
                    nextMsgTime = response.data.next_msg_time;
                    adapter.setItems(response.data.user);
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    private void requestNextPage() {
        // If no earlier response carried data, nextMsgTime is still null and this sends the same
        // request as the first page, whose rows are then appended.
        ApiClient.getTeamApi().getTeamRequests(pageNum, nextMsgTime, 20).enqueue(new ResponseCallback<ResponseResult<TeamRequestList>>() {
            @Override
            public void onResult(boolean success, ResponseResult<TeamRequestList> response, Throwable error) {
                if (response != null && response.data != null) {
                    // The cursor only moves forward on a response with data, so a failed load-more
                    // can be retried with the same cursor.
                    nextMsgTime = response.data.next_msg_time;
                    // The rows are added to the existing list rather than replacing it.
                    // refreshLayout.finishLoadMore() runs even when nothing came back.
                    adapter.appendItems(response.data.user);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * One row view: binds a TeamRequest and sends refuse or agree for it; row taps go to onClick.
     */
    @NBSInstrumented
    public class PassHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectSameId(R.class)
        public ImageView avatarView;

        @InjectSameId(R.class)
        public TextView nicknameView;

        @InjectSameId(R.class)
        public TextView refuseButton;

        @InjectSameId(R.class)
        public TextView agreeButton;

        /**
         * Inflates item_member_pass, injects its views and makes the whole row clickable.
         */
        public PassHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_pass, parent, false));
            new SameIdInjector().inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * The request currently bound; null until bindRequest first receives a non-null value,
         * which every click handler checks before acting.
         */
        TeamRequest request;
        public void bindRequest(TeamRequest request) {
            // A null item leaves the previous request and view state in place.
            if (request == null) {
                return;
            }
            this.request = request;
            ImageLoader.getInstance().loadUrl(itemView.getContext(), request.avatarUrl, avatarView);
            nicknameView.setText(request.nickName);
            // Any status other than apply, refuse or agree changes nothing, so a recycled holder
            // keeps the button state from its previous row.
            if ("apply".equals(request.status)) {
                refuseButton.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.VISIBLE);
                refuseButton.setEnabled(true);
                agreeButton.setEnabled(true);
            } else if ("refuse".equals(request.status)) {
                refuseButton.setEnabled(false);
                refuseButton.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.GONE);
            } else if ("agree".equals(request.status)) {
                agreeButton.setEnabled(false);
                agreeButton.setVisibility(View.VISIBLE);
                refuseButton.setVisibility(View.GONE);
            }
        }

        @OnClickSameId(R.class)
        public void tv_no() {
            if (request == null) {
                return;
            }
            // The request is captured now because the holder may be rebound to another row before
            // the response arrives.
            final TeamRequest target = request;
            ApiClient.getTeamApi().handleTeamRequest(pageNum, "refuse", target.username).enqueue(new ResponseCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onResult(boolean success, ResponseResult<SimpleDataBean> response, Throwable error) {
                    if (response != null && response.data != null && response.data.isOk()) {
                        // The model is updated before the identity check, so when the row is bound
                        // again bindRequest shows the refused state.
                        target.status = "refuse";
                        // The holder was recycled for a different request; changing its buttons
                        // would alter the wrong row.
                        if (target != request) {
                            return;
                        }
                        refuseButton.setEnabled(false);
                        refuseButton.setVisibility(View.VISIBLE);
                        agreeButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        @OnClickSameId(R.class)
        public void tv_yes() {
            if (request == null) {
                return;
            }
            final TeamRequest target = request;
            ApiClient.getTeamApi().handleTeamRequest(pageNum, "agree", target.username).enqueue(new ResponseCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onResult(boolean success, ResponseResult<SimpleDataBean> response, Throwable error) {
                    if (response != null && response.data != null && response.data.isOk()) {
                        target.status = "agree";
                        if (target != request) {
                            return;
                        }
                        agreeButton.setEnabled(false);
                        agreeButton.setVisibility(View.VISIBLE);
                        refuseButton.setVisibility(View.GONE);
                    }
                }
            });
        }


        @Override
        public void onClick(View v) {
            // Every exit path closes the NBS event and reports the click to both probe helpers,
            // including the early return.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (request == null) {
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            String deepLinkUri = "csdnapp://app.torrilor.net/me?username=" + request.username;
            PostNavigator.navigate(TeamPassActivity.this, deepLinkUri, null);
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }

    }


    /**
     * Holds the rows for the list; setItems replaces them on refresh and appendItems extends them
     * on load-more.
     */
    class PassAdapter extends RecyclerView.Adapter {

        List<TeamRequest> items;

        /**
         * A null list is accepted and shows zero rows, because getItemCount treats null as empty.
         */
        public void setItems(List<TeamRequest> newItems) {
            items = newItems;
            notifyDataSetChanged();
        }

        /**
         * Example: a first page of 20 rows plus an appended page of 20 gives 40 rows and a full
         * redraw; a null page is ignored.
         */
        public void appendItems(List<TeamRequest> appended) {
            if (appended == null) {
                return;
            }
            if (items != null) {
                // Extends the stored list in place, so that list is the one received from an
                // earlier response.
                items.addAll(appended);
            } else {
                // With no rows yet, the appended list itself becomes the backing list.
                items = appended;
            }
            notifyDataSetChanged();
        }

        @NonNull
        public PassHolder createPassHolder(@NonNull ViewGroup parent, int viewType) {
            return new PassHolder(parent, this);
        }

        /**
         * The null check covers a bind while no list has been set.
         */
        public void bindPassHolder(@NonNull PassHolder holder, int position) {
            if (items != null) {
                holder.bindRequest(items.get(position));
            }
        }

        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates PassHolder instances.
            bindPassHolder((PassHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createPassHolder(parent, viewType);
        }

    }


    /**
     * Closes the screen when the view injected under this method's name is clicked.
     */
    @OnClickSameId(R.class)
    public void slidBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_pass;
    }

    /**
     * This and the lifecycle overrides below only report to the NBS instrumentation around the
     * matching super call.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
