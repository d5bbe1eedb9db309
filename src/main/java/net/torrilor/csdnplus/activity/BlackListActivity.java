/*
 * Shows the signed-in user's blacklist in a RecyclerView and lets the user unblock entries. init
 * checks login and network, starts loadBlackList and sets up an adapter over blackUsers. A
 * successful load replaces that list and refreshes the adapter, while failures and empty results
 * go to empty_view. Tapping a row opens a confirm dialog whose positive button runs doEvent in
 * unblock mode, and the row's callback then reloads the list. The empty view's retry goes through
 * BlackListActivity$2 to reloadBlackList. The back control hands its call to AspectManager with a
 * BlackListClosure.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.notify.BlackUser;
import net.torrilor.csdnplus.bean.notify.BlackUserRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.databinding.BlackListItemBinding;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.ApiClient;
import unnamed.AccountUtils;
import unnamed.JoinPointFactory;
import unnamed.AspectManager;
import unnamed.BlackListClosure;
import unnamed.SameIdInjector;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.ImageLoader;
import unnamed.JoinPoint;
import retrofit2.Response;
import unnamed.ToastUtils;

@NBSInstrumented
public class BlackListActivity extends BaseActivity {

    /**
     * Join-point metadata for rlslidBack, built once in the static block.
     */
    private static JoinPoint.StaticPart staticPart;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set by SameIdInjector in onCreate and null before that call, as are tvtitle and empty_view.
     */
    @InjectSameId(R.class)
    public RecyclerView recycler;
    @InjectSameId(R.class)
    public TextView tvtitle;
    @InjectSameId(R.class)
    public CSDNEmptyView empty_view;
    /**
     * Created in init only for a signed-in user and null otherwise.
     */
    public RecyclerView.Adapter<BlackUserViewHolder> adapter;
    /**
     * Backing list for adapter. Only loadBlackList replaces its contents, and only with a
     * non-empty result.
     */
    public ArrayList<BlackUser> blackUsers = new ArrayList<>();

    static {
        initStaticPart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Must run before init, which reads recycler, tvtitle and empty_view.
        new SameIdInjector().inject(this);
        init();
        bindRefreshListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private static void initStaticPart() {
        JoinPointFactory aspectFactory = new JoinPointFactory("BlackListActivity.java", BlackListActivity.class);
        staticPart = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "rlslidBack", "net.torrilor.csdnplus.activity.BlackListActivity", "android.view.View", "view", "", "void"), 144);
    }

    /**
     * Builds a two-button confirm dialog. Cancel reports false at once. Confirm maps isBlock to
     * mode 3 or 4 and leaves the result to doEvent's request callback. A null resultCallback is
     * allowed on both paths.
     */
    private void showToggleDialog(final Context context, final boolean isBlock, final String userName,
                                  final ResultCallback resultCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(isBlock ? "是否屏蔽用户？" : "是否解除屏蔽？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
                ASMProbeHelp.getInstance().trackDialog(dialog, i, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog, i, false);
                } catch (Throwable e) {
                }
            }
        });
        builder.setPositiveButton(isBlock ? "屏蔽？" : "解除？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                // 3屏蔽用户、4解除屏蔽
                doEvent(context, isBlock ? 3 : 4, userName, resultCallback);
                ASMProbeHelp.getInstance().trackDialog(dialog, i, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackDialog(dialog, i, false);
                } catch (Throwable e) {
                }
            }
        });
        builder.create().show();
    }

    private void loadBlackList() {
        // Retrofit delivers the enqueue callback on the main thread after the current call
        // returns, so the adapter that init assigns is in place by then.
        ApiClient.getInstance().getBlackList().enqueue(new Callback<LoginResponseResult<ArrayList<BlackUser>>>() {
            @Override
            public void onResponse(Call<LoginResponseResult<ArrayList<BlackUser>>> call, Response<LoginResponseResult<ArrayList<BlackUser>>> response) {
                // Only a non-empty list replaces blackUsers. A null body, null data or an empty
                // list leaves the old rows in place and only switches empty_view to its no-data
                // state. For example, if the server returns [] after the last entry is removed,
                // that earlier row is still in blackUsers.
                if (response != null && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    blackUsers.clear();
                    blackUsers.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                    empty_view.setVisibility(View.GONE);
                } else {
                    empty_view.setNoDataDesc("您还没有拉黑过用户～");
                    empty_view.showNoData();
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult<ArrayList<BlackUser>>> call, Throwable t) {
                // A transport failure shows the network-error state and keeps the current rows.
                empty_view.showNetworkError();
            }
        });
    }

    private void bindRefreshListener() {
        // The retry path reloads only while a connection is available; see BlackListActivity$2.
        empty_view.setRefreshListener(new BlackListActivity$2(this));
    }

    @OnClickSameId(R.class)
    public void rlslidBack(View view) {
        // The back handling is passed to AspectManager.around with the packed arguments rather
        // than done here.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, view);
        AspectManager aspectManager = AspectManager.getInstance();
        Object[] args = {this, view, joinPoint};
        aspectManager.around(new BlackListClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Body of rlslidBack, run through the aspect.
    public static final void performBack(BlackListActivity activity, View view, JoinPoint joinPoint) {
        activity.onBackPressed();
    }

    /**
     * Static entry points used by BlackListActivity$2 and the row holder; each forwards its
     * arguments unchanged to the private method.
     */
    public static void reloadBlackList(BlackListActivity activity) {
        activity.loadBlackList();
    }

    public static void invokeToggleDialog(BlackListActivity activity, Context context, boolean isBlock, String userName,
                                          ResultCallback resultCallback) {
        activity.showToggleDialog(context, isBlock, userName, resultCallback);
    }

    public static void invokeDoEvent(BlackListActivity activity, Context context, int mode, String userName,
                                     ResultCallback resultCallback) {
        activity.doEvent(context, mode, userName, resultCallback);
    }

    /**
     * Starts the action that mode names and reports the outcome through resultCallback when one is
     * given.
     */
    private void doEvent(final Context context, final int mode, final String userName, final ResultCallback resultCallback) {
        // A non-null Response counts as success whatever its HTTP status or body: it shows a
        // success toast and reports true. A network failure shows the offline toast and reports
        // false.
        Callback<LoginResponseResult> callback = new Callback<LoginResponseResult>() {
            @Override
            public void onResponse(Call<LoginResponseResult> call, Response<LoginResponseResult> response) {
                if (response != null) {
                    ToastUtils.show("设置成功");
                    if (resultCallback != null) {
                        resultCallback.onResult(true);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponseResult> call, Throwable t) {
                ToastUtils.show(context.getString(R.string.network_off_line));
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        };
        // Mode 2 only opens PushSetActivity and never calls resultCallback. Any mode other than 2,
        // 3 and 4 does nothing.
        if (mode == 2) {
            //打开通知设置页面
            Intent intent = new Intent(context, PushSetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (mode == 3) { //屏蔽用户
            // Block and unblock send the same request shape, differ only in endpoint and share one
            // callback.
            ApiClient.getInstance().addBlackUser(new BlackUserRequest(userName, false))
                    .enqueue(callback);
        } else if (mode == 4) { //解除拉黑
            ApiClient.getInstance().removeBlackUser(new BlackUserRequest(userName, false))
                    .enqueue(callback);
        }
    }

    private void init() {
        tvtitle.setText("黑名单管理");
        // Signed-out users get a hidden empty view and no layout manager or adapter, so the list
        // stays blank and adapter stays null.
        if (!AccountUtils.isLogin()) {
            empty_view.setVisibility(View.GONE);
            return;
        }
        // An offline start shows the network-error state, and its retry goes through the empty
        // view's refresh listener.
        if (NetworkUtils.isConnected()) {
            empty_view.showLoading(false);
            loadBlackList();
        } else {
            empty_view.showNetworkError();
        }
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<BlackUserViewHolder>() {

            @Override
            public int getItemCount() {
                return blackUsers.size();
            }

            @Override
            public void onBindViewHolder(@NonNull BlackUserViewHolder holder, int position) {
                holder.bind(blackUsers.get(position));
            }

            @NonNull
            @Override
            public BlackUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated without attaching so the RecyclerView can add it itself; the holder
                // binds it with data binding.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.black_list_item, parent, false);
                return new BlackUserViewHolder(itemView);
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @NBSInstrumented
    public class BlackUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private BlackListItemBinding binding;

        public BlackUserViewHolder(@NonNull View itemView) {
            super(itemView);
            // Links the item views to binding. bind then stores the row's BlackUser there, and
            // onClick reads it back.
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(BlackUser blackUser) {
            binding.setBlackUser(blackUser);
            // Loads the avatar from the entry's avatarurl, using the activity as context.
            ImageLoader.getInstance().loadAvatar(BlackListActivity.this, binding.ivHead, blackUser.avatarurl);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // No dialog opens before the first bind, while the binding still holds no user.
            if (binding.getBlackUser() != null) {
                // false selects the unblock wording and mode 4. The callback reloads the list
                // whatever the result, even after a cancel.
                invokeToggleDialog(BlackListActivity.this, v.getContext(),false , binding.getBlackUser().username, new ResultCallback() {
                    @Override
                    public void onResult(boolean needRefresh) {
                        reloadBlackList(BlackListActivity.this);
                    }
                });
            }
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Receives true once a request gets any response, and false on cancel or failure.
     */
    public interface ResultCallback {
        void onResult(boolean needRefresh);
    }
}
