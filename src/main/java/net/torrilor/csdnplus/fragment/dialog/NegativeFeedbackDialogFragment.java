/*
 * Shows a bottom sheet of negative-feedback choices for one feed item and sends the choice both to
 * analytics and to server report endpoints. The constructor maps the source string to a shared
 * static option list and a channel name. onViewCreated builds the title, the content rows, and the
 * interest rows (tag-reduce and author-block), then caps the peek height at about 500dp. A row
 * click goes through handleOptionClick, which can show a toast, log an event, call reportFeedback
 * by option type, notify the host and dismiss. An instance re-created from saved state has lost
 * its constructor data and listeners, so it closes itself in onCreate.
 */
package net.torrilor.csdnplus.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApiService;
import unnamed.BrowserIdProvider;
import unnamed.DensityUtils4;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 负反馈对话框
 */
public class NegativeFeedbackDialogFragment extends BottomSheetDialogFragment {

    /**
     * Also used as the log tag in the bottom sheet state callback.
     */
    public static final String TAG = "NegativeFeedbackDialogFragment";

    public View rootView;
    public LinearLayout contentLayout;

    public CSDNTextView titleView;

    public LinearLayout interestLayout;

    public ImageView flagImage;


    /**
     * Upper bound in pixels for the sheet height, from dip2px(500) in the constructor;
     * adjustPeekHeight clamps to it.
     */
    public int maxHeight;

    /**
     * Filled lazily by getBottomSheetBehavior and reused afterwards.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * The show and dismiss listeners are attached to the Dialog only if they are already non-null
     * when onCreateDialog runs, so they must be set before the dialog is created.
     */
    public ShowListener showListener;

    public DismissListener dismissListener;

    public FeedbackClickListener feedbackClickListener;

    /**
     * Points at one of the static lists rather than a copy, so every instance with the same source
     * shares the same list.
     */
    public List<FeedbackOption> options;

    /**
     * 内容类反馈项
     */
    public final static int TYPE_CONTENT = 1;

    /**
     * 作者屏蔽推荐项
     */
    public final static int TYPE_AUTHOR_BLOCK = 2;

    /**
     * 标签减少推荐项
     */
    public final static int TYPE_TAG_REDUCE = 3;

    /**
     * 广告
     */
    public final static int TYPE_FAKE_AD = 4;

    /**
     * 默认内容项
     */
    public final static int TYPE_NONE = 0;

    // 默认项
    public static List<FeedbackOption> defaultOptions  = new ArrayList<>();

    // 假广告
    public static List<FeedbackOption> fakeAdOptions  = new ArrayList<>();

    // 短文项
    public static List<FeedbackOption> blinkOptions = new ArrayList<>();

    // 关注 项
    public static List<FeedbackOption>focusOptions = new ArrayList<>();

    /**
     * Its getData() map, when present, is merged into the analytics params of every non-blockable
     * click.
     */
    public final ReportDataBean reportData;
    /**
     * 推荐源
     */
    public String source = "feed_recommend";

    /**
     * 推荐频道
     */
    public String channel = "app_feed_v9";

    /**
     * 用户名
     */
    public final   String userName ;

    /**
     * 昵称
     */
    public final String nickname;

    /**
     * 内容项ID
     */
    public final String itemId;

    /**
     * 内容项类型
     */
    public final String itemType;

    /**
     * 内容ID
     */
    public final String contentId;

    /**
     * Used only in the title text.
     */
    public final String authorName;

    /**
     * Each entry becomes one "reduce similar content" row; null or empty adds none.
     */
    public final List<String> tags;

    /**
     * These shared option objects are reused in several lists. repeatOption and lowQualityOption
     * keep blockable false and are reported through the item endpoint.
     */
    public static  FeedbackOption repeatOption = new FeedbackOption(R.attr.feedbackRepeat,"内容重复推荐",TYPE_NONE,
            "duplicate");

    public static FeedbackOption lowQualityOption = new FeedbackOption(R.attr.feedbackLow,"内容质量低",TYPE_NONE,
            "content poor quality");

    /**
     * The only option built with blockable true; isBlockable also requires a blink hot, fresh or
     * topic source.
     */
    public static FeedbackOption adOption = new FeedbackOption(R.attr.feedbackAd,"内容夸张、涉及广告等",TYPE_CONTENT,
            "advertising",true);


    static {
        // Resulting lists: default has three rows, fake-ad three, blink two (repeat and ad), and
        // focus only the ad row.
        defaultOptions.add(repeatOption);
        defaultOptions.add(lowQualityOption);
        defaultOptions.add(adOption);


        // These use the three-argument constructor, so directive stays null; TYPE_FAKE_AD also
        // keeps them out of reportFeedback.
        fakeAdOptions.add(new FeedbackOption(R.attr.feedbackAd,"虚假广告",TYPE_FAKE_AD));
        fakeAdOptions.add(new FeedbackOption(R.attr.feedbackRepeat,"重复推荐该广告",TYPE_FAKE_AD));
        fakeAdOptions.add(new FeedbackOption(R.attr.feedbackLow,"内容素材质量较低",TYPE_FAKE_AD));


        blinkOptions.add(repeatOption);
        blinkOptions.add(adOption);

        focusOptions.add(adOption);
    }



    /**
     * With all nulls, source is null and falls to the else branch, which gives focusOptions and
     * leaves channel at its "app_feed_v9" initializer.
     */
    public NegativeFeedbackDialogFragment() {
        // Used by the system when it re-creates the fragment; the sheet is closed in onCreate.
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * For example, "blink_from_hot" selects blinkOptions with "app_blink_feed_v4". "FeedAd" keeps
     * the default channel. An unlisted source such as "blink_from_topic" gets focusOptions and
     * also keeps "app_feed_v9".
     */
    public NegativeFeedbackDialogFragment(String source,
                                          String authorName,
                                          String nickname,
                                          String userName,
                                          String contentId,
                                          String itemId,
                                          String itemType,
                                          ReportDataBean reportData,
                                          List<String> tags){
        this.source = source;
        this.authorName = authorName;
        this.contentId = contentId;
        this.nickname = nickname;
        this.userName = userName;
        this.itemId = itemId;
        this.itemType = itemType;
        this.reportData = reportData;
        this.tags = tags;
        this.maxHeight = DensityUtils4.dip2px(500);
        if("feed_recommend".equals(source)){
            this.options  = defaultOptions;
            this.channel = "app_feed_v9";
        }else if("blink_from_hot".equals(source)){
            this.options = blinkOptions;
            this.channel = "app_blink_feed_v4";
        }else if("FeedAd".equals(source)){
            this.options = fakeAdOptions;
        } else {
            this.options = focusOptions;
            if ("feed_focus".equals(this.source)) {
                this.channel = "app_follow_feed_v5";
            } else if ("blink_from_area".equals(this.source)) {
                this.channel = "app_location_feed_v2";
            } else if ("blink_from_vote".equals(this.source)) {
                this.channel = "blink.vote";
            } else if ("blink_from_fresh".equals(this.source)) {
                this.channel = "blink.fresh";
            } else if ("feed_user_focus".equals(this.source)) {
                this.channel = "app_follow_user_feed_v3";
            }
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system re-created the fragment through the no-arg
        // constructor, so it has no item data to show.
        if (savedInstanceState != null) {
            // Re-created by the system without its data and listeners; close it.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside cancels the sheet; SOFT_INPUT_ADJUST_NOTHING keeps the window from
        // resizing for a keyboard.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Listeners are captured at this point; one set later is never attached.
        if(dismissListener != null){
            dialog.setOnDismissListener(dialogInterface -> onDismissInternal(dialogInterface));
        }

        if(showListener != null){
            dialog.setOnShowListener(dialogInterface -> onShowInternal(dialogInterface));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_negative_feedback,container,false);
        contentLayout = rootView.findViewById(R.id.ll_content_feedback);
        titleView = rootView.findViewById(R.id.tv_feedback_title);
        interestLayout = rootView.findViewById(R.id.ll_interest_feedback);
        flagImage = rootView.findViewById(R.id.img_dialog_flag);
        return rootView;
    }


    @Override
    public void onStart(){
        super.onStart();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setContent("对「"+authorName+"」反馈：");

        // Rows are added before setupBottomSheet, so the posted measurement includes them.
        addOptions();
        addInterestOptions();
        setupBottomSheet();
    }


    /**
     * 初始化底部表单，监听状态改变，计算表单展开高度
     */
    public final void setupBottomSheet(){
        // Called from onViewCreated, where getView() is already available, so the behavior lookup
        // can succeed.
        BottomSheetBehavior behavior = getBottomSheetBehavior();
        behavior.addBottomSheetCallback(bottomSheetCallback);

        View view = getView();
        // Deferred until after layout, so getMeasuredHeight reflects the added rows.
        view.post(() -> {
            adjustPeekHeight(view, behavior);
        });
    }

    /**
     * 调整高度
     * @param view 根布局
     * @param behavior BottomSheetBehavior
     */
    private void adjustPeekHeight(View view, BottomSheetBehavior behavior){
        // For example, with maxHeight at 1500px, a measured 1600px becomes 1500px and 900px stays
        // 900px.
        int peekHeight = view.getMeasuredHeight();
        if (peekHeight > maxHeight) {
            peekHeight = maxHeight;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
            // The container is given the same height as the peek height, so the expanded sheet
            // matches the collapsed one.
            layoutParams.height = peekHeight;
        }
        View parent = (View) view.getParent();
        behavior.setPeekHeight(peekHeight);
        // Clears the container's background so only the inflated layout's own background shows.
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * BottomSheetBehavior 状态监听器
     */
    public final   BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Logs every state change under TAG.
                Logger5.d(TAG,"newState:"+newState);
                // 折叠或展开时标识图标朝上，其他状态朝下
                if(newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED){
                    flagImage.setImageResource(R.drawable.icon_feedback_dialog_top);
                }else{
                    flagImage.setImageResource(R.drawable.icon_feedback_dialog_down);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
    };

    /**
     * 获取底部表单对象
     * @return BottomSheetBehavior
     */
    public final BottomSheetBehavior getBottomSheetBehavior() {
        // The parent is the container whose CoordinatorLayout params carry the behavior. The
        // method returns null if it is called before any view exists, and the result is cached
        // once found.
        if (bottomSheetBehavior == null && getView() != null) {
            View parent = (View) getView().getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
        }
        return bottomSheetBehavior;
    }


    /**
     * Callback passed to each report request; neither method does anything with the result.
     */
    public class ResponseCallback implements ApiCallback<ResponseResult<Object>> {

        @Override
        public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

        }

        @Override
        public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

        }
    }

    /**
     * 创建一个选项视图
     * @param option 进行创建的选项对象
     * @return 返回一个包含选项信息的View对象
     */
    public final View createOptionView(FeedbackOption option){
        // 使用LayoutInflater从layout资源文件中填充一个视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback,null);
        // 从视图中找到ImageView和TextView，用于展示选项的图标和文本
        ImageView iconImage = view.findViewById(R.id.img_feedback_icon);
        // The row's title view and "more" icon are looked up by id in item_feedback.
        TextView titleText = view.findViewById(R.id.img_feedback_title);
        ImageView moreImage = view.findViewById(R.id.img_feedback_more);

        // 设置图标和文本
        iconImage.setImageResource(CSDNUtils.getThemeResourceId(getContext(), option.iconResId));
        // The icon is a theme attribute and is resolved to a drawable for the current theme
        // through CSDNUtils.
        titleText.setText(option.title);

        // 根据选项的屏蔽属性，设置更多图标的可见性
        moreImage.setVisibility( isBlockable(option.blockable) ? View.VISIBLE : View.GONE);

        // 设置视图的标签为选项的标题
        view.setTag(option.title);
        // 为视图设置点击事件监听器
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 处理选项点击事件
                handleOptionClick(option);
                // 记录点击事件
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // 返回创建好的视图
        return view;
    }


    /**
     * 当选项被点击时触发
     * 此方法负责处理选项点击后的逻辑，包括数据分析上报和反馈事件、反馈接口上报等
     * @param option 被点击的选项
     */
    public final void handleOptionClick(FeedbackOption option) {
        // 空值检查，如果选项为空，则不处理
        if (option == null) {
            // A null option returns early, so the sheet stays open.
            return;
        }
        // 针对不可屏蔽的选项进行特殊处理
        if (!isBlockable(option.blockable)) {
            // 显示反馈成功的提示信息
            ToastUtils.show("感谢您的反馈");

            // 用于数据分析事件的参数
            Map<String, Object> params = new HashMap<>();
            // Because putAll runs later, any "type" or "username" key in the report data replaces
            // these values.
            params.put("type", option.title);
            params.put("username",userName);

            // 如果有额外的报告数据，也加入到参数中
            if (reportData != null && reportData.getData() != null){
                params.putAll(reportData.getData());
            }
            // 上报数据分析事件
            LogReportUtils.uploadEvent("feedback", contentId, params);

            // 假广告类型的选项不调用反馈接口
            if(option.type != TYPE_FAKE_AD){
                // 上报反馈事件
                reportFeedback(option);
            }
        }
        // 如果有反馈点击监听器，触发反馈点击事件
        if (feedbackClickListener != null) {
            // The host receives only the option type, so it cannot tell apart options that share a
            // type.
            feedbackClickListener.onFeedbackClick(option.type);
        }

        // 关闭当前对话框
        dismissAllowingStateLoss();
    }





    /**
     * 构造特色反馈选项
     *
     * 本方法旨在根据不同的来源、作者、标签等信息，生成不同的反馈选项，以供用户选择。
     * 它通过动态创建视图并将其添加到布局中，来展示这些选项。此外，还考虑了不同情况下是否需要隐藏某些选项。
     */
    public final void addInterestOptions() {
        // 检查是否需要隐藏兴趣布局
        if ((tags != null && tags.size() > 0 || !"feed_focus".equals(source)) && !"FeedAd".equals(source) && !"feed_user_focus".equals(source)) {
            // 针对特定情况下的反馈选项生成
            if (tags != null && tags.size() > 0) {
                // 对于标签，为每个标签生成反馈选项
                for (int i = 0; i < tags.size(); i++) {
                    // 构建反馈选项内容
                    String content = "减少【" + tags.get(i) + "】相似内容推荐";
                    // 创建反馈选项对象
                    FeedbackOption option = new FeedbackOption(R.attr.feedbackRemove, content, TYPE_TAG_REDUCE, "reduce");
                    // Rows appear only when the source is neither FeedAd nor feed_user_focus and
                    // either tags exist or the source is not feed_focus. For example, feed_focus
                    // with tags gets tag rows but no author row, while feed_focus without tags
                    // hides the layout. The tag is kept for reportFeedback's "tag" param.
                    option.tag = tags.get(i);
                    // 创建反馈选项视图并添加到布局
                    View childView = createOptionView(option);
                    // Each row spans the full width and is 48dp tall, the same as in addOptions.
                    LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils4.dip2px(48));
                    interestLayout.addView(childView, params);
                }            }
            // 对于非关注流和用户关注流情况，添加作者屏蔽选项
            if (!"feed_focus".equals(source) && !"feed_user_focus".equals(source)) {
                // 构建作者屏蔽内容
                String shieldContent = "不看此作者: " + (StringUtils2.isNotEmpty(nickname) ? nickname : userName);
                // 创建作者屏蔽选项视图并添加到布局
                View shieldChildView = createOptionView(new FeedbackOption(R.attr.feedbackShield, shieldContent, TYPE_AUTHOR_BLOCK, "block"));
                // The label prefers nickname and falls back to userName, but reportFeedback always
                // sends userName as the blocked user.
                LinearLayoutCompat.LayoutParams shieldParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils4.dip2px(48));
                interestLayout.addView(shieldChildView, shieldParams);
            }
        } else{
            // 隐藏兴趣布局
            interestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断给定的选项是否可屏蔽
     * @param blockable 选项自身的可屏蔽标识
     * @return 返回判断结果，如果选项可屏蔽返回true，否则返回false
     */
    public final boolean isBlockable(boolean blockable){
        // 当源与热、新、话题相关时
        return blockable && ("blink_from_hot".equals(source) || "blink_from_fresh".equals(source) || "blink_from_topic".equals(source));
    }


    /**
     * 上报反馈
     *
     * 本方法旨在向服务器发送用户的负面反馈信息，根据不同的反馈选项类型投递不同种类的负反馈接口。
     *
     * @param option 用户选择的反馈选项
     */
    public final void reportFeedback(FeedbackOption option){

        // Selects the endpoint below; fake-ad types never reach this method through
        // handleOptionClick.
        int type = option.type; // 用户选择的反馈类型

        ApiService apiService = ApiClient.getApiService(); // 获取API服务实例
        Map<String,Object> params = new HashMap<>(); // 请求参数存储
        // 如果用户已登录，添加用户ID
        if(UserSession.isLogin()){
            // Anonymous users send no user_id at all.
            params.put("user_id",UserSession.getUserId());
        }
        // 添加指令和设备标识
        params.put("directive",option.directive);
        // The "imei" key carries the browser id from BrowserIdProvider.
        params.put("imei",  BrowserIdProvider.getBrowserId(CSDNApp.csdnApp));

        // 添加渠道信息
        Map<String,Object> extMap = new HashMap<>();
        // The channel chosen in the constructor goes in the nested "ext" map.
        extMap.put("channel",channel);
        params.put("ext",extMap);

        // 继续添加指令（可能是冗余添加）
        params.put("directive",option.directive);

        // 根据反馈选项类型处理请求
        switch (type){
            case TYPE_CONTENT: // 内容相关反馈
            case TYPE_NONE: // 默认内容反馈
                // TYPE_CONTENT and TYPE_NONE both use the item endpoint with itemId and itemType.
                params.put("item_id",itemId); // 添加内容项ID和类型
                params.put("type",itemType);
                apiService.reportNegativeItem(params).enqueue(new ResponseCallback()); // 发送请求并处理响应
                break;
            case TYPE_TAG_REDUCE: // 标签相关反馈
                params.put("tag",option.tag); // 添加标签信息
                apiService.reportNegativeTag(params).enqueue(new ResponseCallback());
                break;
            case TYPE_AUTHOR_BLOCK: // 作者屏蔽反馈
                // Sends userName, not nickname, as the blocked user.
                params.put("unlike_user_id",userName); // 添加被屏蔽用户的用户名
                apiService.reportNegativeUser(params).enqueue(new ResponseCallback());
                break;
        }
    }



    /**
     * 静态内部类，用于表示一个反馈选项
     * 包含反馈选项的图标资源ID、标题、类型以及是否可屏蔽的标识
     */
    public  static class  FeedbackOption {

        // 指令
        public String directive;

        // 屏蔽标签
        public String tag;

        // 图标资源ID
        public int iconResId;
        // 反馈选项的标题
        public String title;
        // 反馈选项的类型
        public int type;
        // 是否可屏蔽
        public boolean blockable;


        /**
         * 构造反馈选项对象
         *
         * @param iconResId 图标资源ID
         * @param title 反馈选项的标题
         * @param type 反馈选项的类型
         */
        public  FeedbackOption(int iconResId,
                               String title,
                               int type){
            // Leaves directive null and blockable false.
            this.iconResId = iconResId;
            this.title = title;
            this.type = type;
        }


        /**
         * 构造反馈选项对象
         *
         * @param iconResId 图标资源ID
         * @param title 反馈选项的标题
         * @param type 反馈选项的类型
         * @param directive 反馈选项的指令
         */
        public  FeedbackOption(int iconResId,
                               String title,
                               int type,
                               String directive){
            // Leaves blockable false.
            this.iconResId = iconResId;
            this.title = title;
            this.type = type;
            this.directive = directive;

        }

        /**
         * 构造反馈选项对象
         *
         * @param iconResId 图标资源ID
         * @param title 反馈选项的标题
         * @param type 反馈选项的类型
         * @param directive 反馈选项的指令
         * @param blockable 是否可屏蔽此反馈
         */
        public  FeedbackOption(int iconResId,
                               String title,
                               int type,
                               String directive,
                               boolean blockable){
            // The only constructor that can make an option blockable.
            this.iconResId = iconResId;
            this.title = title;
            this.type = type;
            this.directive = directive;
            this.blockable = blockable;
        }
    }

    /**
     * 当有选项点击时触发
     */
    public interface FeedbackClickListener{


        /**
         * 当有选项点击时触发
         *
         * @param type 点击的选项类型
         */
        void onFeedbackClick(int type);
    }


    /**
     * 对话框消失监听回调
     */
    public interface DismissListener{
        /**
         * 对话框消失时调用
         */
        void onDismiss();
    }

    /**
     * 对话框展示监听回调
     */
    public interface ShowListener{
        /**
         * 对话框展示时调用
         */
        void onShow();
    }


    /**
     * Installed only when dismissListener was non-null at dialog creation.
     */
    private void onDismissInternal(DialogInterface dialogInterface){
        dismissListener.onDismiss();

    }

    /**
     * Installed only when showListener was non-null at dialog creation.
     */
    private void onShowInternal(DialogInterface dialogInterface){
        showListener.onShow();
    }


    /**
     * Must be called before the dialog is created to have any effect.
     */
    public void setOnDismissListener(DismissListener listener){
        this.dismissListener = listener;
    }

    public void setOnShowListener(ShowListener listener){
        this.showListener = listener;
    }

    /**
     * Read at click time, so it can be set at any point before a row is tapped.
     */
    public void setOnFeedbackClickListener(FeedbackClickListener listener){
        this.feedbackClickListener = listener;

    }

    /**
     * 添加反馈选项
     */
    public final  void addOptions(){


        // Adds one 48dp full-width row per option in list order; a null or empty list adds
        // nothing.
        if(options != null && options.size() > 0){
            for (int i = 0; i < options.size(); i++) {
                View childView = createOptionView(options.get(i));
                LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils4.dip2px(48)
                );
                contentLayout.addView(childView,params);
            }
        }


    }
}
