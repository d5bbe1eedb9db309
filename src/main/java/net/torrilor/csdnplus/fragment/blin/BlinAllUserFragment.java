/*
 * Lets the user pick someone to mention. It shows a paged list of all fans, a recent list, and two
 * helper entries, then turns the picked user into a tagged mention string returned to the hosting
 * activity. onCreateView binds the views, builds both adapters, starts the recent and first-page
 * fetches, and wires the listeners. Pull-to-refresh resets pageNum to 1 and reloads both lists,
 * while load-more advances pageNum first. helperList is filled by the recent fetch and read when a
 * helper row is tapped, and the lifecycle overrides forward events to tracing hooks.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.At;
import net.torrilor.csdnplus.bean.BlinFans;
import net.torrilor.csdnplus.bean.RecentlyFansBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.gw.UploadAtUserRequest;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinFansListAdapter;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.LoadMoreListener;
import unnamed.RefreshListener;
import unnamed.RefreshLayoutApi;
import unnamed.RefreshableLayout;

/**
 * 选择艾特用户界面
 */
@NBSInstrumented
public class BlinAllUserFragment extends Fragment implements LoadMoreListener, RefreshListener, BlinFansListAdapter.OnAtUserSelectListener, View.OnClickListener {

    /* 刷新控件 */
    private SmartRefreshLayout refreshLayout;
    /* 用户列表 */
    private RecyclerView userRecycler;
    /* 最近选择 */
    private RecyclerView recentRecycler;
    /**
     * The two helper rows show helperList entries 0 and 1 respectively.
     */
    private LinearLayout assistantLayout;
    private LinearLayout serviceLayout;
    private CircleImageView assistantAvatar;
    private TextView assistantName;
    private CircleImageView serviceAvatar;
    private TextView serviceName;

    /**
     * userAdapter is built around userList, while recentAdapter starts without a list and is
     * filled later through setItems.
     */
    private BlinFansListAdapter userAdapter;
    private BlinFansListAdapter recentAdapter;

    /**
     * pageNum is 1-based. onLoadMore advances it, a failed fetch rolls it back, and onRefresh
     * resets it; every request asks for pageSize rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private List<BlinFans> userList = new ArrayList<>();
    private List<BlinFans> recentUsers = new ArrayList<>();
    /**
     * Stays null until a recent-users response with code 200 arrives; index 0 is the assistant and
     * index 1 is the service helper.
     */
    private List<BlinFans> helperList;

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinAllUserFragment", container);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_blin_all_user, container, false);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        userRecycler = rootView.findViewById(R.id.recycle_user_list);
        recentRecycler = rootView.findViewById(R.id.recycle_user_recently);
        assistantLayout =  rootView.findViewById(R.id.ll_assistant);
        serviceLayout =  rootView.findViewById(R.id.ll_service);
        assistantAvatar = rootView.findViewById(R.id.img_assistant_avatar);
        assistantName = rootView.findViewById(R.id.tv_assistant_name);
        serviceAvatar = rootView.findViewById(R.id.img_service_avatar);
        serviceName = rootView.findViewById(R.id.tv_service_name);

        // The adapters are created before initData so the load callbacks have adapters to write
        // into, and listeners are wired last.
        initView();
        initRecyclerViews();
        initData();
        initListener();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinAllUserFragment");
        return rootView;
    }

    /**
     * Reports the pick to the server without waiting, wraps the user's username and nickname as
     * JSON between "[at]" and "[/at]" tags, and returns that string under "resultAt" with
     * RESULT_OK. For username "abc" and nickname "Bob", the string is "[at]" followed by the JSON
     * of an At with u="abc" and n="Bob", then "[/at]".
     */
    private void returnAtResult(BlinFans data) {
        uploadAtUser(data.username);

        // Return Result
        At at = new At();
        at.u = data.username;
        at.n = data.nickname;
        String atResult = "[at]" + JsonUtils.toJson(at) + "[/at]";

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("resultAt", atResult);
        intent.putExtras(bundle);
        // The result goes to whoever started the hosting activity, and finish closes the picker.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The assistant row maps to helper index 0 and the service row to index 1; other views are
        // only tracked.
        if (id == R.id.ll_assistant) {
            selectHelper(0);
        } else if (id == R.id.ll_service) {
            selectHelper(1);
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        } catch (Throwable e) {
        }
    }

    private void selectHelper(int index) {

        // Ignores taps made before helpers load, beyond the list's length, or on a null entry. For
        // a one-entry list, tapping the service row gives index 1, and since size 1 <= 1 it
        // returns.
        if(helperList == null || helperList.size() <= index || helperList.get(index) == null){
            return;
        }

        BlinFans user = helperList.get(index);

        returnAtResult(user);
    }

    /**
     * Fills avatar and label for at most the first two entries, so a null or empty list leaves
     * both rows as laid out and a null entry skips its row. Emptiness is checked before stripping,
     * so a nickname made only of the stripped substring ends up as an empty label rather than the
     * fallback.
     */
    private void showHelpers(List<BlinFans> list) {
        if(list == null || list.size() <= 0){
            return;
        }

        if(list.get(0) != null){
            ImageLoader.getInstance().loadImage(getContext(),list.get(0).avatar,assistantAvatar);
            if(StringUtils.isNotEmpty(list.get(0).nickname)){
                String name = list.get(0).nickname;
                // replace removes every occurrence of the substring, not just the first.
                if(name.contains("CSDN")){
                    name = name.replace("CSDN","");
                }
                assistantName.setText(name);
            }else{
                assistantName.setText("产品助手");
            }
        }

        // The size check must come before get(1), or a one-entry list would throw
        // IndexOutOfBoundsException.
        if(list.size() > 1 && list.get(1) != null){
            ImageLoader.getInstance().loadImage(getContext(),list.get(1).avatar,serviceAvatar);
            if(StringUtils.isNotEmpty(list.get(1).nickname)){
                String name = list.get(1).nickname;
                if(name.contains("CSDN")){
                    name = name.replace("CSDN","");
                }
                serviceName.setText(name);
            }else{
                serviceName.setText("客服助手");
            }
        }

    }

    /**
     * Both lists use this fragment as their select listener, so a tap on any row ends in
     * returnAtResult. Nested scrolling is disabled on both.
     */
    private void initRecyclerViews() {
        userRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        userRecycler.setHasFixedSize(false);
        userRecycler.setNestedScrollingEnabled(false);
        // userList is passed in here and is also cleared directly in loadUsers when page 1
        // arrives.
        userAdapter = new BlinFansListAdapter(getActivity(), userList, "blin_at_all_friend");
        userAdapter.setSelectListener(this);
        userRecycler.setAdapter(userAdapter);

        recentRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recentRecycler.setHasFixedSize(false);
        recentRecycler.setNestedScrollingEnabled(false);
        recentAdapter = new BlinFansListAdapter(getActivity(), "blin_at_all_friend");
        recentAdapter.setSelectListener(this);
        recentRecycler.setAdapter(recentAdapter);
    }

    private void loadUsers() {
        // One method serves the first load, refresh and load-more, and pageNum decides which page
        // is asked for.
        ApiClient.getBlinkApi().getAllFans(pageNum, pageSize).enqueue(new ApiCallback<ResponseResult<List<BlinFans>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<BlinFans>>> call, Throwable t) {
                // Undoes the increment from onLoadMore: if page 3 fails, pageNum returns to 2 so
                // the next load-more asks for page 3 again, and page 1 never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both indicators are closed because this fetch may have been started by either
                // gesture.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<BlinFans>>> call, ApiResponse<ResponseResult<List<BlinFans>>> response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Only a code-200 response with a non-empty list changes anything. An empty page
                // leaves the list untouched and pageNum at the requested value.
                if(response != null && response.body() != null && response.body().code == 200 && response.body().data != null && response.body().data.size() > 0){
                    // A page-1 response replaces the list instead of appending, so a refresh does
                    // not duplicate rows; later pages are appended.
                    if(pageNum == 1 && userList != null && userList.size() > 0){
                        userList.clear();
                    }
                    userAdapter.addItems(response.body().data);
                }
            }
        });
    }

    private void loadRecentUsers() {
        ApiClient.getBlinkApi().getRecentlyFans().enqueue(new ApiCallback<ResponseResult<RecentlyFansBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<RecentlyFansBean>> call, Throwable t) {
                // Only refresh is closed because this fetch is started only from initData.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<RecentlyFansBean>> call, ApiResponse<ResponseResult<RecentlyFansBean>> response) {
                refreshLayout.finishRefresh();
                if(response != null && response.body() != null && response.body().code == 200 && response.body().data != null){
                    // The recent list is replaced only when non-empty, so an empty result keeps
                    // earlier rows. helperList is overwritten whenever data is present, even with
                    // null.
                    if(response.body().data.userList != null && response.body().data.userList.size() > 0){
                        recentAdapter.setItems(response.body().data.userList);
                    }
                    helperList = response.body().data.helperList;
                    showHelpers(helperList);
                }
            }
        });
    }

    /**
     * Both callbacks ignore the outcome, so a failed report never blocks returning the result.
     */
    private void uploadAtUser(String u){
        ApiClient.getBlinkApi().uploadAtUser(new UploadAtUserRequest(u)).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
            }
        });
    }


    /**
     * The two requests run independently and both close the refresh indicator, so it stops when
     * the first of them completes.
     */
    private void initData() {
        loadRecentUsers();
        loadUsers();
    }

    private void initView() {

    }

    /**
     * Fan and recent rows reach this fragment through onAtUserSelected; only refresh, load-more
     * and the two helper rows are wired here.
     */
    private void initListener() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        assistantLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayoutApi refreshLayout) {
        // Incremented before the request; loadUsers' failure path undoes it.
        pageNum++;
        loadUsers();
    }

    @Override
    public void onRefresh(@NonNull RefreshableLayout refreshLayout) {
        // Reset so the page-1 response clears the old rows before adding new ones.
        pageNum = 1;
        initData();
    }

    @Override
    public void onAtUserSelected(BlinFans data) {
        returnAtResult(data);
    }

    /**
     * The lifecycle overrides bracket the super call with tracing calls. The second probe call is
     * wrapped in a try/catch that swallows any Throwable, so it cannot crash the fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentPause(this, false);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinAllUserFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinAllUserFragment");
        ASMProbeHelp.getInstance().trackFragmentResume(this, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentResume(this, false);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinAllUserFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.blin.BlinAllUserFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, bundle, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, bundle, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Visibility is reported to tracing both before and after the super call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
        } catch (Throwable e) {
        }
    }
}
