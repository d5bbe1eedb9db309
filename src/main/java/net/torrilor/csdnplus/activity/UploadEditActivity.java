/*
 * Drives the form used either to describe a file before it is queued for upload or to edit a
 * resource that was already published. onCreate reads the intent: a category equal to
 * FROM_BEFORE_UPLOAD takes the file from FileUploadManager and fills the name locally, while any
 * other case with an id fetches the saved resource and copies it into the form in fillEditForm.
 * Background requests fill shared fields: authorLevel gates which publish types and pickers may be
 * used, and the price list and category tree come from loadUserMsg in the upload flow or from the
 * loaded resource in the edit flow. On submit, buildUploadParams validates the form into a map
 * that is either attached to the local file and queued, or sent as an update whose success posts
 * an UploadEditEvent and shows a result dialog.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.AuthorLayerBean;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UploadClassBean;
import net.torrilor.csdnplus.bean.UploadEditBean;
import net.torrilor.csdnplus.bean.UploadFileBean;
import net.torrilor.csdnplus.bean.UploadMedalBean;
import net.torrilor.csdnplus.bean.UploadUserMsgBean;
import net.torrilor.csdnplus.bean.event.UploadEditEvent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadIntegralAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadPriceAdapter;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CustomTagDialog;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExplainDialog;
import unnamed.FileUploadManager;
import unnamed.KeyboardUtils;
import unnamed.Logger5;
import unnamed.LoginInterceptor;
import unnamed.MedalUploadDialog;
import unnamed.Route;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UploadClassDialog;
import unnamed.UploadIntegralDialog;
import unnamed.UploadPriceDialog;

/**
 * 上传后的编辑页面
 */
@Route(path = "/mine/upload/edit", interceptors = { LoginInterceptor.class })
public class UploadEditActivity extends BaseActivity {

    // The views below are bound by ButterKnife.bind in onCreate, so none of them may be touched
    // before that call.
    @BindView(R.id.edit_upload_res_name)
    EditText editUploadResName;
    @BindView(R.id.tv_upload_res_name_num)
    TextView tvUploadResNameNum;
    @BindView(R.id.edit_upload_res_desc)
    EditText editUploadResDesc;
    @BindView(R.id.tv_upload_res_desc_num)
    TextView tvUploadResDescNum;
    @BindView(R.id.tf_upload_res_tags)
    TagFlowLayout tfUploadResTags;
    @BindView(R.id.img_vip_download)
    ImageView imgVipDownload;
    @BindView(R.id.tv_vip_download)
    TextView tvVipDownload;
    @BindView(R.id.img_integral_download)
    ImageView imgIntegralDownload;
    @BindView(R.id.tv_integral_download)
    TextView tvIntegralDownload;
    @BindView(R.id.img_pay_download)
    ImageView imgPayDownload;
    @BindView(R.id.tv_pay_download)
    TextView tvPayDownload;
    @BindView(R.id.ll_integral_content)
    LinearLayout llIntegralContent;
    @BindView(R.id.tv_upload_res_integral_num)
    TextView tvUploadResIntegralNum;
    @BindView(R.id.ll_upload_res_integral)
    LinearLayout llUploadResIntegral;
    @BindView(R.id.view_empty)
    CSDNEmptyView viewEmpty;
    @BindView(R.id.tv_publish_hint)
    TextView tvPublishHint;
    // This is the price row: it is shown only for the paid type and is also the click target that
    // opens the price picker.
    @BindView(R.id.ll_upload_res_price)
    LinearLayout llPayContent;
    @BindView(R.id.tv_upload_res_price_num)
    TextView tvUploadResPriceNum;
    @BindView(R.id.tv_upload_price_hint)
    TextView tvUploadPriceHint;
    @BindView(R.id.tv_upload_res_class_name)
    TextView tvUploadResClassName;

    // Intent category value that marks the pre-upload flow; any other value, or none, means
    // editing an existing resource by its id.
    public static final String FROM_BEFORE_UPLOAD = "from_before_upload";
    //积分下载
    public static final int INTEGRAL_TYPE = 1000;
    //vip免费下载
    public static final int VIP_TYPE = 1001;
    //付费类型
    public static final int PAY_TYPE = 1002;
    // Name limit used by updateNameCount to turn the counter red and by buildUploadParams, which
    // refuses longer names.
    public static final int MAX_NAME_LENGTH = 80;
    // Description limit used by the description watcher for the red counter and by
    // buildUploadParams, which refuses longer text.
    public static final int MAX_DESC_LENGTH = 300;
    // Counts real tags only; the placeholder entry is extra, so onTagClick allows adding while the
    // list holds fewer than six entries.
    public static final int MAX_TAG_COUNT = 5;
    // Sentinel kept as the last entry of tags; it renders as the add button and is skipped when
    // the tags are joined for submission.
    public static final String ADD_TAG_PLACEHOLDER = "$资源标签$";

    public Activity activity;
    public LocalFile localFile;
    public boolean fromUpload;
    // Starts true for the upload flow; the edit flow sets it false until loadUploadEdit succeeds,
    // and submitUpload refuses to run while it is false, so a failed load keeps submission
    // blocked.
    public boolean dataReady = true;
    public String sourceId;
    // Holds one of the three local type codes; it starts at 0, which matches none of them, so the
    // first selectPubType call in initData is not skipped by its early return.
    public int selectedPubType;
    public UploadIntegralDialog integralPicker;
    public UploadPriceDialog pricePicker;
    // Tag entries with the placeholder kept last; new tags are inserted at index 0, so the newest
    // tag is shown first.
    public List<String> tags = new ArrayList<>();
    public TagAdapter tagAdapter;
    // Points chosen for the integral type; they are sent only when that type is selected.
    public int sourceScore = 0;
    // Held in hundredths: every display divides by 100, so 990 shows as ¥9.9 and 1000 as ¥10.0.
    public int sourcePrice = 990; // 默认价格9.9元
    public MedalUploadDialog resultDialog;
    public SpannableString hintSpan;
    public SpannableString integralHintSpan;
    public SpannableString paidHintSpan;
    // Thresholds used below: 0 or more allows integral, 2 or more VIP, 4 or more paid and price
    // editing; the value stays -1 if the request fails.
    public int authorLevel = -1; // 默认为-1，需要网络获取
    public SpannableString vipHintSpan;
    // Price options for the price picker, filled by loadUserMsg or fillEditForm; while null or
    // empty the picker refuses to open.
    public List<Integer> paySourcePrices;
    public ExplainDialog explainDialog;
    public String category;
    public UploadClassDialog classPicker;
    // Child category picked in the class dialog or matched in fillEditForm; buildUploadParams
    // refuses to submit while it is null.
    public UploadClassBean selectedClass;
    public CustomTagDialog tagInputDialog;
    // Copied from the loaded resource; when true, the integral row ignores taps so the score
    // cannot be changed.
    public boolean zeroScoreByCopyright;

    // Order matters here: the views are bound before any use, and the upload-flow fields are
    // filled before initData and initListener run, so the name set here fires no watcher and the
    // name counter has to be updated by hand.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        current = new PageTrace("file.edit");
        activity = this;
        // Shows the loading state by default; the upload flow hides it at once because its data is
        // local, and the edit flow hides it only when the resource loads.
        viewEmpty.showLoading(false);
        if (getIntent() != null) {
            sourceId = getIntent().getStringExtra("id");
            category = getIntent().getStringExtra("category");
            // Both flows key off this flag; the raw category is also carried in the edit event.
            fromUpload = FROM_BEFORE_UPLOAD.equals(category);

            if (fromUpload) {
                viewEmpty.setVisibility(View.GONE);
                localFile = FileUploadManager.getInstance().getCurrentFile();
                // Without a current file there is nothing to describe, so the page closes and
                // initData is never reached.
                if (localFile == null) {
                    ToastUtils.show("文件异常");
                    finish();
                    return;
                }

                editUploadResName.setText(localFile.getFileName());
                updateNameCount(StringUtils2.getLength(localFile.getFileName()));
                tvUploadResIntegralNum.setText(String.valueOf(sourceScore));
                // Converts the default hundredths to a display value: 990 becomes 9.9 and is shown
                // as ¥9.9.
                float price = sourcePrice * 1.0f / 100;
                tvUploadResPriceNum.setText("¥" + price);
            }
        }
        initData();
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_edit;
    }

    public final void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the tracking helper on every resume, not only the first.
        AnalysisTrackingUtils.trackErPv();
    }

    // Sets the starting UI state, then starts the requests. The three type labels start disabled
    // and are enabled only by loadAuthorLevel in the upload flow.
    public final void initData() {
        explainDialog = new ExplainDialog(this);
        classPicker = new UploadClassDialog(this);
        tvIntegralDownload.setEnabled(false);
        tvVipDownload.setEnabled(false);
        tvPayDownload.setEnabled(false);
        // Needed so the ClickableSpan in the hint text built by selectPubType receives taps.
        tvUploadPriceHint.setMovementMethod(LinkMovementMethod.getInstance());
        // Integral is the starting type; fillEditForm may switch it once the resource loads.
        selectPubType(INTEGRAL_TYPE);
        // The placeholder must be in the list before the adapter is built so the add button shows
        // from the start.
        tags.add(ADD_TAG_PLACEHOLDER);
        setupTagFlow();
        loadAuthorLevel();
        if (fromUpload) {
            loadUserMsg();
        } else {
            // The edit flow needs an id to load anything; without one the page closes.
            if (StringUtils2.isNotEmpty(sourceId)) {
                dataReady = false;
                loadUploadEdit();
            } else {
                finish();
            }
        }
    }

    // Listeners are attached after onCreate's prefill, so only later text changes, such as typing
    // and the setText calls in fillEditForm, update the counters.
    public final void initListener() {
        classPicker.setOnClassSelectedListener(new UploadClassDialog.OnClassSelectedListener() {
            @Override
            public void onClassSelected(UploadClassBean parent, UploadClassBean child) {
                selectedClass = child;
                showClassLabel(parent, child);
            }
        });
        editUploadResDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = 0;
                if (editUploadResDesc.getText() != null) {
                    length = editUploadResDesc.getText().length();
                }
                tvUploadResDescNum.setText(String.valueOf(length));
                // The counter turns red past MAX_DESC_LENGTH and uses the theme color otherwise;
                // for example 301 characters is red and 300 is not.
                int color = length > MAX_DESC_LENGTH ? getResources().getColor(R.color.red) : CSDNUtils.getThemeColor(activity, R.attr.itemDescColor);
                tvUploadResDescNum.setTextColor(color);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editUploadResName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = 0;
                if (editUploadResName.getText() != null) {
                    length = editUploadResName.getText().length();
                }
                updateNameCount(length);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // Builds a new adapter over the shared tags list each time it is called; fillEditForm calls it
    // again after refilling the list.
    public final void setupTagFlow() {
        tagAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view;
                // Only the last entry, and only when it equals the placeholder, is inflated as the
                // add button; every other entry gets the tag layout with its text.
                if (position == tags.size() - 1 && ADD_TAG_PLACEHOLDER.equals(s)) {
                    view = LayoutInflater.from(activity).inflate(R.layout.view_upload_tag_add, tfUploadResTags, false);
                } else {
                    view = LayoutInflater.from(activity).inflate(R.layout.view_upload_tag, tfUploadResTags, false);
                    TextView tvTag = view.findViewById(R.id.tv_tag_title);
                    tvTag.setText(s);
                }
                return view;
            }

        };
        tfUploadResTags.setAdapter(tagAdapter);
        tfUploadResTags.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));
    }

    // Tapping the add button opens the tag dialog while there are fewer than MAX_TAG_COUNT real
    // tags; tapping any other tag removes it at once. Example: five tags plus the placeholder is
    // size 6, which is not below 6, so a toast appears instead.
    private boolean onTagClick(View view, int position, FlowLayout parent) {
        if (position == tags.size() - 1 && ADD_TAG_PLACEHOLDER.equals(tags.get(position))) {
            if (tags.size() < MAX_TAG_COUNT + 1) {
                showTagInputDialog();
            } else {
                ToastUtils.show(String.format("标签数最大不超过%d个", MAX_TAG_COUNT));
            }
        } else {
            tags.remove(position);
            tagAdapter.notifyDataChanged();
        }
        return false;
    }


    public final void showTagInputDialog() {
        // The dialog and its callback are created once and reused on later taps.
        if (tagInputDialog == null) {
            tagInputDialog = new CustomTagDialog(activity);
            tagInputDialog.setCallback(new CustomTagDialog.TagCallback() {
                @Override
                public void onTagAdded(String tag) {
                    // Blank input is ignored. Spaces are stripped before the duplicate check, so "
                    // a b " becomes "ab"; tags then never contain the space used as the separator
                    // when they are joined in buildUploadParams and split in fillEditForm.
                    if (tag != null && !StringUtils2.isEmpty(tag.trim())) {
                        if (StringUtils2.isNotEmpty(tag)) {
                            String tagStr = tag.replace(" ", "");
                            if (tags.contains(tagStr)) {
                                return;
                            }
                            // Inserted at the front so the placeholder stays last.
                            tags.add(0, tagStr);
                        }
                        if (tagAdapter != null) {
                            tagAdapter.notifyDataChanged();
                        }
                    }
                }
            });
        }
        tagInputDialog.showSafely();
    }

    // Fills authorLevel for the tap checks in onViewClicked. In the upload flow it also enables
    // the type labels by the same thresholds, e.g. level 3 enables integral and VIP but not paid.
    // A failed request or empty body leaves the level at -1.
    public final void loadAuthorLevel() {
        ApiClient.getService().getAuthorLayer()
                .enqueue(new ApiCallback<ResponseResult<AuthorLayerBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<AuthorLayerBean>> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<AuthorLayerBean>> call, ApiResponse<ResponseResult<AuthorLayerBean>> response) {
                        if (response.body() != null && response.body().data != null) {
                            authorLevel = response.body().data.authorLevel;
                            if (fromUpload) {
                                tvIntegralDownload.setEnabled(authorLevel >= 0);
                                tvVipDownload.setEnabled(authorLevel >= 2);
                                tvPayDownload.setEnabled(authorLevel >= 4);
                            }
                        }
                    }
                });
    }

    // Runs only in the upload flow and fetches the price options and category tree; failures are
    // ignored, so the price picker then reports that no list was loaded.
    public final void loadUserMsg() {
        ApiClient.getService().getUploadUserMsg()
                .enqueue(new ApiCallback<ResponseResult<UploadUserMsgBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<UploadUserMsgBean>> call, Throwable t) {

                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<UploadUserMsgBean>> call, ApiResponse<ResponseResult<UploadUserMsgBean>> response) {
                        if (response.body() != null && response.body().data != null) {
                            paySourcePrices = response.body().data.paySourcePriceList;
                            // Categories are handed to the picker only when the nested list is
                            // present and not empty.
                            if (response.body().data.category != null && response.body().data.category.category != null && !response.body().data.category.category.isEmpty()) {
                                classPicker.setCategories(response.body().data.category.category);
                            }
                        }
                    }
                });
    }

    // Only a body with code 200 and data counts as success: it hides the empty view, marks the
    // data ready and fills the form. Any other outcome leaves dataReady false and shows an error
    // state with a toast, preferring the server message when there is one.
    public final void loadUploadEdit() {
        ApiClient.getService().getUploadEditInfo(sourceId)
                .enqueue(new ApiCallback<ResponseResult<UploadEditBean>>() {
                    @Override
                    public void onFailure(ApiCall<ResponseResult<UploadEditBean>> call, Throwable t) {
                        ToastUtils.show("获取资源信息失败");
                        viewEmpty.showNoNet();
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<UploadEditBean>> call, ApiResponse<ResponseResult<UploadEditBean>> response) {
                        if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                            viewEmpty.setVisibility(View.GONE);
                            dataReady = true;
                            fillEditForm(response.body().data);
                        } else {
                            viewEmpty.showDataError();
                            if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                                ToastUtils.show(response.body().msg);
                            } else {
                                ToastUtils.show("获取资源信息失败");
                            }
                        }
                    }
                });
    }

    // Shows the count and turns it red past MAX_NAME_LENGTH, e.g. 81 is red and 80 keeps the theme
    // color.
    public final void updateNameCount(int count) {
        tvUploadResNameNum.setText(String.valueOf(count));
        int color = count > MAX_NAME_LENGTH ? getResources().getColor(R.color.red) : CSDNUtils.getThemeColor(activity, R.attr.itemDescColor);
        tvUploadResNameNum.setTextColor(color);
    }

    // Copies a loaded resource into the form and the shared fields. Any exception is printed and
    // ends the fill early, leaving later fields as they were.
    public final void fillEditForm(UploadEditBean data) {
        try {
            UploadFileBean result = data.result;
            if (result == null) {
                return;
            }
            zeroScoreByCopyright = result.setZeroScoreByCopyright;
            paySourcePrices = result.paySourcePriceList;
            editUploadResName.setText(result.title);
            if (StringUtils2.isNotEmpty(result.title)) {
                // Puts the cursor at the end of the loaded title.
                editUploadResName.setSelection(result.title.length());
            }
            // This setText and the title's fire the watchers added in initListener, so both
            // counters update.
            editUploadResDesc.setText(result.description);
            // Server pubType 0 means integral or VIP, told apart by isVipSource; 4 means paid; any
            // other value keeps the current type.
            if (result.pubType == 0) {
                if (result.isVipSource) {
                    selectPubType(VIP_TYPE);
                } else {
                    selectPubType(INTEGRAL_TYPE);
                }
            } else if (result.pubType == 4) {
                selectPubType(PAY_TYPE);
            }
            // The loaded price is kept and shown. A price of 0 or below leaves both untouched.
            if (result.price > 0) {
                sourcePrice = result.price;
                tvUploadResPriceNum.setText("¥" + (result.price * 1.0f) / 100);
            }
            // The list is rebuilt with the placeholder last. Each loaded tag is inserted at index
            // 0, which reverses the stored order: "a b" splits into a and b and ends as [b, a,
            // placeholder].
            tags.clear();
            tags.add(ADD_TAG_PLACEHOLDER);
            if (result.tag != null && StringUtils2.isNotEmpty(result.tag.tagName)) {
                String[] split = result.tag.tagName.split(" ");
                if (split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        tags.add(0, split[i]);
                    }
                }
            }
            // A fresh adapter is set rather than notifying the old one.
            setupTagFlow();

            // Searches each parent's children for a value equal to categoryId. The break leaves
            // only the inner loop, so the outer loop keeps scanning the remaining parents.
            if (data.category != null) {
                List<UploadClassBean> children = data.category.category;
                if (children != null && !children.isEmpty()) {
                    classPicker.setCategories(children);
                    if (StringUtils2.isNotEmpty(result.categoryId)) {
                        for (int i = 0; i < children.size(); i++) {
                            UploadClassBean parent = children.get(i);
                            if (parent != null) {
                                List<UploadClassBean> classBeans = parent.children;
                                if (classBeans != null && classBeans.size() > 0) {
                                    for (int j = 0; j < parent.children.size(); j++) {
                                        UploadClassBean child = parent.children.get(j);
                                        // Matches on the child's value, the same field
                                        // buildUploadParams later sends as categoryId.
                                        if (child != null && result.categoryId.equals(child.value)) {
                                            selectedClass = child;
                                            showClassLabel(parent, child);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The score is copied whatever type was loaded.
            sourceScore = result.sourceScore;
            tvUploadResIntegralNum.setText(String.valueOf(sourceScore));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // One handler for all tappable rows. The three type rows act only in the upload flow and only
    // at the matching author level, so in the edit flow the type loaded from the server stays
    // fixed.
    @OnClick({R.id.img_back, R.id.img_post_type_que, R.id.ll_pay_download, R.id.ll_integral_download, R.id.ll_upload_res_price, R.id.ll_upload_res_integral, R.id.tv_publish_hint, R.id.ll_upload_class, R.id.ll_vip_download, R.id.tv_upload_commit})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_upload_commit://提交修改
                submitUpload();
                break;
            case R.id.ll_upload_class:
                if (classPicker != null) {
                    classPicker.show();
                }
                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_post_type_que://帖子类型问号
                explainDialog.setContent(getResources().getString(R.string.str_upload_post_type_explain));
                explainDialog.show();
                break;
            case R.id.ll_integral_download://积分下载

                // Taps are also ignored while authorLevel is still -1.
                if (authorLevel >= 0 && fromUpload) {
                    selectPubType(INTEGRAL_TYPE);
                }
                break;
            case R.id.ll_vip_download://vip资源
                if (authorLevel >= 2 && fromUpload) {
                    selectPubType(VIP_TYPE);
                }
                break;
            case R.id.ll_pay_download://付费
                if (authorLevel >= 4 && fromUpload) {
                    selectPubType(PAY_TYPE);
                }
                break;
            case R.id.ll_upload_res_integral://积分编辑
                if (zeroScoreByCopyright) {
                    return;
                }
                if (authorLevel == 0) {
                    ToastUtils.show("当前无法修改");
                    return;
                }
                // The picker is built once; its listener writes the chosen score into sourceScore
                // and the label.
                if (integralPicker == null) {
                    integralPicker = new UploadIntegralDialog(activity);
                    integralPicker.setListener(new UploadIntegralAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int score) {
                            sourceScore = score;
                            tvUploadResIntegralNum.setText(String.valueOf(sourceScore));
                        }
                    });
                }
                integralPicker.showSafely();
                break;
            case R.id.ll_upload_res_price://价格编辑
                // Price editing needs level 4 or more and a loaded price list.
                if (authorLevel < 4) {
                    ToastUtils.show("您当前无法选择");
                    return;
                }
                if (paySourcePrices == null || paySourcePrices.isEmpty()) {
                    ToastUtils.show("未能获取到价格列表");
                    return;
                }
                if (pricePicker == null) {
                    // The picker receives the list as it is when first built.
                    pricePicker = new UploadPriceDialog(activity, paySourcePrices);
                    pricePicker.setPriceListener(new UploadPriceAdapter.PriceClickListener() {
                        @Override
                        public void onPriceClick(int price) {
                            sourcePrice = price;
                            // The chosen price is in hundredths, e.g. 1990 is shown as ¥19.9.
                            tvUploadResPriceNum.setText("¥" + (sourcePrice * 1.0f / 100));
                        }
                    });
                }
                pricePicker.showSafely();
                break;
            case R.id.tv_publish_hint:
                // Opens a help page that depends on the current type, matching the link text set
                // in selectPubType.
                if (selectedPubType == PAY_TYPE) {
                    DeepLinkRouter.openUrl(activity, "https://help.example/articles/paid-resource-standard", null);
                } else {
                    DeepLinkRouter.openUrl(activity, "https://upload.example/wap_level", null);
                }
                break;
        }
    }

    /**
     * 选择发布类型
     *
     * @param type 类型
     */
    public final void selectPubType(int type) {
        // Selecting the current type again does nothing, so the views and spans change only on a
        // real switch.
        if (selectedPubType == type) {
            return;
        }
        selectedPubType = type;
        // Exactly one icon is selected; the integral row shows only for integral and the price row
        // only for paid.
        imgIntegralDownload.setSelected(type == INTEGRAL_TYPE);
        imgVipDownload.setSelected(type == VIP_TYPE);
        imgPayDownload.setSelected(type == PAY_TYPE);
        tvPublishHint.setText(type == PAY_TYPE ? "《付费资源质量标准》" : ">>解锁更多发布形式");
        llIntegralContent.setVisibility(type == INTEGRAL_TYPE ? View.VISIBLE : View.GONE);
        llPayContent.setVisibility(type == PAY_TYPE ? View.VISIBLE : View.GONE);
        // Each type builds its hint once and caches it in its own field. The text from resources
        // is followed by a fixed link text, and both spans cover only that link: for a hint of n
        // characters the range is n to n+8.
        if (type == PAY_TYPE) {
            if (paidHintSpan == null) {
                String hint = getResources().getString(R.string.str_upload_price_hint);
                String line = "《协议说明文档》";

                paidHintSpan = new SpannableString(hint + line);
                paidHintSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        DeepLinkRouter.openUrl(activity, "https://marketing.example/p/agreement?pId=2315", null);
                        ASMProbeHelp.getInstance().trackViewOnClick(view,false);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Draws the link without the default underline.
                        ds.setColor(getResources().getColor(R.color.item_desc));
                        ds.setUnderlineText(false);
                    }
                }, hint.length(), (hint + line).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                paidHintSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#277CCC")), hint.length(), (hint + line).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvUploadPriceHint.setText(paidHintSpan);
        } else if (type == INTEGRAL_TYPE) {
            if (integralHintSpan == null) {

                String hint = getResources().getString(R.string.str_upload_integral_hint);
                String line = "《协议说明文档》";

                integralHintSpan = new SpannableString(hint + line);
                integralHintSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        DeepLinkRouter.openUrl(activity, "https://marketing.example/p/agreement?pId=2315", null);
                        ASMProbeHelp.getInstance().trackViewOnClick(view,false);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.item_desc));
                        ds.setUnderlineText(false);
                    }
                }, hint.length(), (hint + line).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                integralHintSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#277CCC")), hint.length(), (hint + line).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvUploadPriceHint.setText(integralHintSpan);
        } else if (type == VIP_TYPE) {
            if (vipHintSpan == null) {
                String hint = getResources().getString(R.string.str_upload_vip_hint);
                String line = "《协议说明文档》";

                vipHintSpan = new SpannableString(hint + line);
                vipHintSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        DeepLinkRouter.openUrl(activity, "https://marketing.example/p/agreement?pId=2315", null);
                        ASMProbeHelp.getInstance().trackViewOnClick(view,false);

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.item_desc));
                        ds.setUnderlineText(false);
                    }
                }, hint.length(), (hint + line).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vipHintSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#277CCC")), hint.length(), (hint + line).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvUploadPriceHint.setText(vipHintSpan);
        }
    }

    /**
     * 提交修改
     */
    public final void submitUpload() {
        // Blocked while the edit flow is still loading. Validation lives in buildUploadParams,
        // which shows its own toast and returns null on failure.
        if (!dataReady) {
            ToastUtils.show("正在获取资源信息，无法提交");
            return;
        }
        Map<String, Object> paramsMap = buildUploadParams();
        if (paramsMap == null) {
            return;
        }
        // In the upload flow nothing is sent here: the parameters are logged, attached to the
        // local file, the file is handed to FileUploadManager and the upload list page is opened.
        if (fromUpload) {
            Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                Logger5.log("UPLOAD_PARAMS", "key:" + next.getKey() + "    value:" + next.getValue());
            }
            localFile.setUploadServiceParams(paramsMap);
            FileUploadManager.getInstance().addFile(localFile);
            DeepLinkRouter.openPath(this, "/mine/upload", null);
        } else {
            // Reports the chosen type label for tracking before the update is sent.
            AnalysisTrackingUtils.trackErClick(selectedPubType == VIP_TYPE ? "VIP专享" : selectedPubType == PAY_TYPE ? "付费资源" : "积分资源");
            KeyboardUtils.showLoading(UploadEditActivity.this, "正在提交..");
            ApiClient.getService().updateUploadSource(paramsMap)
                    .enqueue(new ApiCallback<ResponseResult<UploadMedalBean>>() {
                        @Override
                        public void onFailure(ApiCall<ResponseResult<UploadMedalBean>> call, Throwable t) {
                            KeyboardUtils.dismissLoading();
                            ToastUtils.show("修改失败");
                        }

                        @Override
                        public void onResponse(ApiCall<ResponseResult<UploadMedalBean>> call, ApiResponse<ResponseResult<UploadMedalBean>> response) {
                            // The loading indicator is dismissed first on both success and
                            // failure.
                            KeyboardUtils.dismissLoading();
                            if (response.body() != null && response.body().code == 200) {
                                // The result dialog is created on the first success and reused.
                                if (resultDialog == null) {
                                    resultDialog = new MedalUploadDialog(activity);
                                }
                                UploadMedalBean data = response.body().data;
                                // The event is posted before the dialog shows and carries the
                                // server's needAuditAgain flag.
                                sendEvent(paramsMap, data.needAuditAgain);
                                showMedalDialog(data);
                            } else {
                                if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                                    ToastUtils.show(response.body().msg);
                                } else {
                                    ToastUtils.show("修改失败");
                                }
                            }
                        }
                    });
        }
    }

    // Checks run in a fixed order and the first failure shows its toast and returns null: empty
    // name, name too long, description too long, no real tag, negative score for integral,
    // negative price for paid, no category. Only then is the map built.
    public final Map<String, Object> buildUploadParams() {
        if (editUploadResName.getText() == null || StringUtils2.isEmpty(editUploadResName.getText().toString())) {
            ToastUtils.show(getResources().getString(R.string.str_upload_edit_no_name));
            return null;
        }
        if (editUploadResName.getText().toString().length() > MAX_NAME_LENGTH) {
            ToastUtils.show(getResources().getString(R.string.str_upload_edit_name_out_count));
            return null;
        }
        if (editUploadResDesc.getText() != null) {
            if (StringUtils2.isNotEmpty(editUploadResDesc.getText().toString())) {
                if (editUploadResDesc.getText().toString().length() > MAX_DESC_LENGTH) {
                    ToastUtils.show(getResources().getString(R.string.str_upload_edit_desc_out_count));
                    return null;
                }
            }
        }
        // A size of 1 means only the placeholder remains.
        if (tags.size() <= 1) {
            ToastUtils.show(getResources().getString(R.string.str_upload_edit_no_tag));
            return null;
        }
        if (selectedPubType == INTEGRAL_TYPE && sourceScore < 0) {
            ToastUtils.show(getResources().getString(R.string.str_upload_edit_no_source_score));
            return null;
        }
        if (selectedPubType == PAY_TYPE && sourcePrice < 0) {
            ToastUtils.show(getResources().getString(R.string.str_upload_edit_no_source_price));
            return null;
        }
        if (selectedClass == null) {
            ToastUtils.show("请选择分类");
            return null;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // sourceId is sent only when editing; a new upload has none yet.
        if (!fromUpload && StringUtils2.isNotEmpty(sourceId)) {
            paramsMap.put("sourceId", sourceId);
        }
        paramsMap.put("title", editUploadResName.getText().toString());
        if (editUploadResDesc.getText() != null) {
            if (StringUtils2.isNotEmpty(editUploadResDesc.getText().toString())) {
                paramsMap.put("description", editUploadResDesc.getText().toString());
            }
        }
        // Joins every entry but the placeholder, with a space after each tag except the last real
        // one: [b, a, placeholder] gives "b a".
        StringBuilder tagBuilder = new StringBuilder();
        for (int i = 0; i < tags.size() - 1; i++) {
            tagBuilder.append(tags.get(i));
            if (i < tags.size() - 2) {
                tagBuilder.append(" ");
            }
        }
        paramsMap.put("tag", tagBuilder.toString());
        if (selectedClass != null) {
            paramsMap.put("categoryId", selectedClass.value);
        }
        boolean isVipSource = false;
        // Type-specific keys: integral adds its score and agree_change_score, VIP adds
        // joinInActivities, paid adds price.
        if (selectedPubType == INTEGRAL_TYPE) {
            paramsMap.put("agree_change_score", true);
            paramsMap.put("sourceScore", sourceScore);
        } else if (selectedPubType == VIP_TYPE) {
            paramsMap.put("joinInActivities", true);
            isVipSource = true;
        } else if (selectedPubType == PAY_TYPE) {
            paramsMap.put("price", sourcePrice);
        }
        paramsMap.put("agreeAdjustPrice", true);
        // Maps the local type back to the server codes read in fillEditForm: paid is 4 and the
        // others 0, with isVipSource telling VIP from integral.
        paramsMap.put("pubType", selectedPubType == PAY_TYPE ? 4 : 0);
        paramsMap.put("isVipSource", isVipSource);
        return paramsMap;
    }

    //显示分类标签
    public final void showClassLabel(UploadClassBean parent, UploadClassBean child) {
        // Shows "parent/child", e.g. "A/B", or just "B" without a parent label; with no child
        // label the text is left unchanged.
        String parentName = "";
        if (parent != null && StringUtils2.isNotEmpty(parent.label)) {
            parentName = parent.label + "/";
        }
        if (child != null && StringUtils2.isNotEmpty(child.label)) {
            tvUploadResClassName.setText(parentName + child.label);
        }
    }

    //打开成功弹窗
    public final void showMedalDialog(UploadMedalBean data) {
        // Every dialog action closes the page; the right action first opens the local file search.
        resultDialog.updateContent(data, false);
        resultDialog.setListener(new MedalUploadDialog.OnMedalActionListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                openLocalFileSearch();
                finish();
            }
        });
        resultDialog.showSafely();
    }

    //搜索资源
    public final void openLocalFileSearch() {
        DeepLinkRouter.openUrl(this, "csdnapp://app.torrilor.net/localfile/search", null);
    }

    /**
     * 修改成功后发送编辑事件
     */
    private void sendEvent(Map<String, Object> paramsMap, boolean needReview) {
        // sourceScore is in the map only for integral submissions, so for other types the event
        // keeps its default score; the id and category come from the intent.
        UploadEditEvent editEvent = new UploadEditEvent();
        editEvent.title = (String) paramsMap.get("title");
        if (paramsMap.get("sourceScore") != null) {
            editEvent.sourceScore = (Integer) paramsMap.get("sourceScore");
        }
        editEvent.needAuditAgain = needReview;
        editEvent.category = category;
        editEvent.id = sourceId;
        EventBus.getDefault().post(editEvent);
    }
}
