/*
 * Shows the medals a user has earned as a grid. It fetches them for a username, flattens the
 * grouped response into heading and medal items, and feeds them to ExistingMedalAdapter.
 * onActivityCreated takes the username from the "username" argument, decides whether the viewer is
 * that user and starts the fetch. Each usable response posts the user info and total on the
 * EventBus, rebuilds the shared medals list in place, resets the grid layout and refreshes the
 * adapter. Tapping a medal opens its detail screen, and visibility changes report page views and
 * viewing time.
 */
package net.torrilor.csdnplus.module.medal;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.http.AlreadyMedalBean;
import net.torrilor.csdnplus.module.medal.bean.MedalBean;
import net.torrilor.csdnplus.module.medal.bean.MedalUserInfoEventBusBean;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class ExistingMedalFragment extends BaseFragment implements ExistingMedalAdapter.OnMedalClickListener{

    public RecyclerView medalList;
    public ExistingMedalAdapter adapter;

    public boolean  isSelf;
    public String username;
    public int spanCount = 3;

    /**
     * Shared with the adapter by reference; loadMedalData clears and refills it instead of
     * replacing it.
     */
    public List<MedalBean> medals = new ArrayList<>();

    public ExistingMedalFragment() {
    }

    public ExistingMedalFragment(String username) {
        this.username = username;
        this.isSelf = UserSession.isCurrentUser(username);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_medal;
    }

    @Override
    public void initView() {
        medalList  = view.findViewById(R.id.medal_list);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overwrites any username set by the constructor, so the arguments bundle decides whose
        // medals load.
        Bundle bundle = getArguments();
        username = bundle.getString("username");
        isSelf  = UserSession.isCurrentUser(username);
        // 初始化二级列表
        loadMedalData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    public final void loadMedalData() {
        ApiClient.getService().getUserMedals(username).enqueue(new ApiCallback<ResponseResult<AlreadyMedalBean>>() {

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<AlreadyMedalBean>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<AlreadyMedalBean>> call, @NonNull ApiResponse<ResponseResult<AlreadyMedalBean>> response) {
                 // Nothing changes unless both the body and its data are present; otherwise the
                 // list and adapter keep their previous contents.
                 if(response.body()!=null&&response.body().data!=null){
                     AlreadyMedalBean medalBean = response.body().data;
                     EventBus.getDefault().post(new MedalUserInfoEventBusBean(medalBean.getUserInfo(),medalBean.getTotal()));
                     List<AlreadyMedalBean.ListBean> listBeans = medalBean.getList();
                     medals.clear();
                     if(listBeans!=null){
                         // Remembers the previous group's years so that only the first group of
                         // each year gets the year-and-count label.
                         String year = "";
                         for (int i = 0; i < listBeans.size(); i++) {
                             AlreadyMedalBean.ListBean listBean = listBeans.get(i);
                             List<MedalBean> medalBeans = listBeans.get(i).getMedalUserShowList();
                             // A heading item with medalBigType 1 comes before each group's
                             // medals, so the grid reads heading, then that month's medals.
                             MedalBean bean = new MedalBean();
                             bean.medalBigType = 1;
                             // For two groups in a row with the same years value, the first
                             // heading gets years + "年" + yearsTotal + "枚" and updates year. The
                             // second gets "" and the adapter hides its year line.
                             if(year.equals(listBean.getYears())){
                                 bean.bigNameYear = "";
                             }else{
                                 bean.bigNameYear = listBean.getYears()+"年"+listBean.getYearsTotal()+"枚";
                                 year = listBean.getYears();
                             }
                             bean.bigNameMouth = listBean.getMonth()+"月";
                             medals.add(bean);

                             // Medals are appended in the order the server returned them, and the
                             // adapter picks their holder from their own medalBigType.
                             medals.addAll(medalBeans);
                         }
                     }
                     setupLayoutManager();
                     // The adapter is built only once. Later responses reuse it because it already
                     // points at medals, so notifyDataSetChanged alone shows the new contents.
                     if(adapter  == null){
                         adapter = new ExistingMedalAdapter(getActivity(), medals);
                         medalList.setAdapter(adapter);
                         adapter.setOnMedalClickListener(ExistingMedalFragment.this);
                     }
                     adapter.notifyDataSetChanged();
                 }

            }
        });

    }

    public final void setupLayoutManager(){
        if(medals.isEmpty()){
            // With an empty list the adapter shows only its placeholder row, which then fills the
            // whole width.
            spanCount  =1;
        }else{
            spanCount = 3;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 headings span the whole row, while medal cards and the placeholder take
                // one column each. The lookup reads spanCount when asked, which matches the value
                // the manager was built with.
                if(medalList.getAdapter()!=null&&medalList.getAdapter().getItemViewType(position) == 1){
                    return spanCount;
                }
                return 1;
            }
        });
        medalList.setLayoutManager(layoutManager);
        medalList.setPadding(DensityUtils4.dip2px(16f),DensityUtils4.dip2px(0f),DensityUtils4.dip2px(16f),0);
    }

    @Override
    public void onMedalClick(int pos, MedalBean medal) {
        AnalysisTrackingUtils.trackMedalClick(isSelf,medal.getMedalName(),true);
        // Passes the tapped medal's level, its id and the profile username to the detail screen.
        Intent intent = new Intent(getActivity(), NewMedalDetailActivityV2.class);
        Bundle bleBundle = new Bundle();
        bleBundle.putInt("medalLevel", medal.getGetLevel());
        bleBundle.putInt("medalId", medal.getMedalId());
        bleBundle.putString("username",username);
        intent.putExtras(bleBundle);
        startActivity(intent);

    }

    @Override
    public void upVisibleChange(boolean ifChange) {
        super.upVisibleChange(ifChange);
        String name = "";

        // pageKey and the display name differ between the user's own page and another user's page.
        if(isSelf){
            pageKey = "me.achievemedal";
            name="我的勋章";
        } else{
            pageKey="other.achievemedal";
            name="Ta的勋章";
        }
        if(StringUtils2.isNotEmpty(pageKey)){
            // Becoming visible starts the timer and reports a page view with a fresh trace;
            // becoming hidden reports how long the page was shown.
            if (ifChange) {
                view_start_time = SystemClock.elapsedRealtime();
                referer = AnalysisConstants.getReferer();
                if (StringUtils2.isEmpty(path)) {
                    current = new PageTrace(pageKey);
                } else {
                    current = new PageTrace(pageKey, path);
                }
                AnalysisConstants.setTrace(current, referer);
                //埋点 页面-ta的主页-勋章
                AnalysisTrackingUtils.trackMedalPageView(isSelf, name);
                LogReportUtils.uploadPageView(null, current, referer);
            } else {
                if (view_start_time != -1) {
                    // Counts whole seconds, truncated, so 12500ms elapsed gives 12.
                    long view_end_time = (long) ((SystemClock.elapsedRealtime() - view_start_time) / 1000);
                    //埋点 页面浏览时长 me-Ta的主页-勋章
                    Map<String, Object> object = new HashMap<>();
                    object.put("totalTime", view_end_time);
                    LogReportUtils.uploadEventWithDuration("page_view_time", object, current, referer, view_end_time);
                    // Reset to -1 so a second hide with no show in between reports nothing.
                    view_start_time = -1;
                }

            }
        }

    }
}
