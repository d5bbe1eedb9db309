/*
 * Runs the reservation form that opens when a "live.reserve.form.show" event arrives. Its fields
 * are the reserveLive list from ApolloConfigStore's config, which is shared with the list adapter.
 * Whenever the adapter invokes its callback, the confirm button is recoloured. Submitting checks
 * each field, sends the non-empty contents keyed by title, and on code 200 marks the room bean as
 * reserved. It then clears the form and posts "live.bean.update" so the reservation panel
 * refreshes. The constructor touches bound views right after super(activity), so they must be
 * bound by then.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserveform;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveReserveRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.adapter.LiveReserveListAdater;
import net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.entity.LiveReserveFormEntity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import unnamed.ApolloConfigStore;
import unnamed.UserSession;
import unnamed.ApiClient;
import unnamed.CallbackMarker;
import unnamed.LiveClickEvent;
import unnamed.LiveUpdateEvent;
import unnamed.ToastUtils;
import unnamed.FastClickUtils;
import unnamed.KeyboardVisibilityHelper;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.BaseEventPresenter;

public class LiveReserveFormHolder extends BaseEventPresenter {

    /**
     * Holds the same list reference as entities, so changes to the entities' contents show after
     * notifyDataSetChanged.
     */
    public LiveReserveListAdater adapter;
    public LiveDetailRepository repository;
    /**
     * Starts empty, and loadReserveConfig replaces it with the config list. If that list is null,
     * entities becomes null; updateConfirmColor and the event handler check for this.
     */
    public List<LiveReserveFormEntity> entities = new ArrayList<>();

    @BindView(R.id.layout_live_detail_reserve_form)
    LinearLayout formLayout;

    @BindView(R.id.layout_live_detail_reserve_form_content)
    LinearLayout contentLayout;

    @BindView(R.id.iv_live_detail_reserve_form_close)
    ImageView closeImage;

    @BindView(R.id.list_live_detail_reserve_form)
    RecyclerView formList;

    @BindView(R.id.tv_live_detail_reserve_confirm)
    TextView confirmButton;

    @BindView(R.id.view_live_detail_reserve_form_keyboard)
    View keyboardView;

    public LiveReserveFormHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        // Order matters: entities must be loaded before initFormList hands them to the adapter,
        // and before the first updateConfirmColor reads them.
        this.repository = repository;
        // 获取软键盘开关
        observeKeyboard();
        // 加载配置
        loadReserveConfig();
        // 列表数据
        initFormList();
        // 设置关闭监听
        bindCloseListeners();
        // 第一次更新
        updateConfirmColor();
        // Set last, after the first colour update, so the button's colour matches the form before
        // it can be clicked.
        confirmButton.setOnClickListener(submitClickListener);
    }

    /**
     * 重置表单
     */
    public final void resetForm() {
        // 重置数据
        for (LiveReserveFormEntity entity : entities) {
            // Clears the content on each entity in place. The next time the form opens it starts
            // empty, and the button colour is not recalculated here.
            entity.setContent("");
        }
        adapter.notifyDataSetChanged();
        formLayout.setVisibility(View.GONE);
        // 隐藏键盘
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 绑定关闭相关的监听
     */
    public final void bindCloseListeners() {
        // A tap on the outer layout closes and resets the form. The content layout has its own
        // listener, so taps inside the content are consumed there and do not close the form.
        formLayout.setOnClickListener((v) -> {
            resetForm();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        contentLayout.setOnClickListener((v) -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        closeImage.setOnClickListener((v) -> {
            resetForm();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(LiveClickEvent clickEvent) {
        // Only this event type opens the form, and not while entities is null.
        if (entities != null && "live.reserve.form.show".equals(clickEvent.getType())) {
            showForm();
        }
    }

    /**
     * 加载表单的配置
     */
    public final void loadReserveConfig() {
        ApolloConfigBean configBean = ApolloConfigStore.getConfig();
        if (configBean != null) {
            // With no config at all, entities keeps its empty list. The form then shows no fields,
            // and submitting sends an empty info map.
            entities = configBean.getReserveLive();
        }
    }

    /**
     * 监听软键盘的显示与隐藏，键盘出现时显示占位 view，键盘隐藏时隐藏该 view
     */
    public final void observeKeyboard() {
        KeyboardVisibilityHelper.setListener(activity, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Shows the placeholder view while the soft keyboard is open.
                keyboardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                keyboardView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 列表的数据
     */
    public final void initFormList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        formList.setLayoutManager(layoutManager);
        // The adapter runs this callback to recolour the button, presumably as the form content
        // changes.
        adapter = new LiveReserveListAdater(activity, () -> {
            updateConfirmColor();
        });
        adapter.setDatas(entities);
        formList.setAdapter(adapter);
    }

    /**
     * 显示表单
     */
    public final void showForm() {
        // Only changes visibility. The field contents are whatever the last reset or edit left.
        formLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新按钮颜色
     */
    public final void updateConfirmColor() {
        if (entities != null) {
            // 当存在一项不满足表单要求的时候，则按钮置灰
            boolean allMeet = true;
            for (LiveReserveFormEntity entity : entities) {
                if (entity.isMust() && TextUtils.isEmpty(entity.getContent())) {
                    allMeet = false;
                }
                if (!TextUtils.isEmpty(entity.getContent()) && !entity.isValid()) {
                    allMeet = false;
                }
            }
            if (allMeet) {
                // The first colour is used only when every field passes both checks; the second
                // covers any failure.
                confirmButton.setTextColor(Color.parseColor("#FFE02020"));
            } else {
                confirmButton.setTextColor(Color.parseColor("#FFCCCCD8"));
            }
        }
    }

    public View.OnClickListener submitClickListener = (v) -> {
        // A click that FastClickUtils reports as too fast is tracked and dropped without any
        // checks or request.
        if (FastClickUtils.isFastClick()) {
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            return;
        }
        // 表单协议
        // 1.必填直接拦截
        // 2.若不为空进行合法性校验
        for (LiveReserveFormEntity entity : entities) {
            // 如果不为必填，且 content 为空时，进入下一次循环
            if (entity.isMust() && TextUtils.isEmpty(entity.getContent())) {
                ToastUtils.show(entity.getTitle() + "不能为空");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (!TextUtils.isEmpty(entity.getContent()) && !entity.isValid()) {
                ToastUtils.show(entity.getTitle() + "格式不正确");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
        }
        // 组织数据
        LiveReserveRequest body = new LiveReserveRequest();
        // The live id and user name come from the repository and the session, the same as the
        // direct type 2 reservation.
        body.setLiveId(repository.getLiveId());
        body.setUsername(UserSession.getUserName());
        Map<String, String> params = new HashMap<>();
        for (LiveReserveFormEntity entity : entities) {
            if (!TextUtils.isEmpty(entity.getContent())) {
                // Only non-empty contents are sent, keyed by title. If two fields share a title,
                // HashMap keeps the later field's content.
                params.put(entity.getTitle(), entity.getContent());
            }
        }
        body.setInfo(params);
        // 请求
        ApiClient.getService().reserveLive(body).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<Object>> apiCall, Throwable th) {
                ToastUtils.show("请求失败，请重新尝试");
            }

            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<Object>> apiCall, ApiResponse<ResponseResult<Object>> apiResponse) {
                if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
                    ToastUtils.show("预约成功");
                    // The flag is set before the event is posted, so LiveReserveHolder's refresh
                    // sees the reservation and shows the success layout.
                    repository.getLiveRoomBean().setUserAppoint(true);
                    resetForm();
                    EventBus.getDefault().post(new LiveUpdateEvent("live.bean.update"));
                } else {
                    // Any non-200 code or null body keeps the form open with its contents, so the
                    // user can retry.
                    ToastUtils.show("请求失败，请重新尝试");
                }
            }
        });
        // This tracking call runs as soon as the request is queued, before any response arrives.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    };

}
