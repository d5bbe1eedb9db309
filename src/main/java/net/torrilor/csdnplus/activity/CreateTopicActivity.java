/*
 * Builds the forum post-composing screen: title and body fields, an emoji panel, a horizontal
 * strip of up to six picked images, and pickers for section and reward score. The pickers report
 * back through static listener fields on the screens they launch. Submitting comes from the send
 * button via SubmitClickListener, the emoji panel's send action or the keyboard send key, and
 * every path goes through doTopic, whose 500 ms click gate calls submitTopic. That uploads the
 * picked images one at a time through uploadNextImage and collects each server result in backList,
 * then publishTopic validates the fields and posts the body with one image tag per upload. The
 * user's available credit is refetched on every resume and handed to the score picker.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import com.torrilor.bbscomponent.adapter.ImagePickerAdapter;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.dataviews.EmojiView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImagePickerBuilder;
import unnamed.ImagePicker;
import unnamed.PermissionHelper;
import unnamed.SingleClickAspect;
import unnamed.BlinkPublisher;
import unnamed.KeyboardHelper;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import com.torrilor.bbscomponent.utils.CreatTopicUtils;
import unnamed.LogUtils;
import unnamed.DensityUtils;
import unnamed.BbsApi;
import unnamed.ToastUtils2;
import unnamed.DialogUtils;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import net.torrilor.csdnplus.utils.CSDNUtils;

/**
 * 发帖页
 */
@NBSInstrumented
public class CreateTopicActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {


    /**
     * Strings filled in by the xUtils resource injection from the named string resources;
     * initViews and the listeners read them, so injection has to happen before those calls.
     */
    @ResInject(id = R.string.create_post, type = ResType.String)
    protected String crateString;
    @ResInject(id = R.string.title_not_contain_image, type = ResType.String)
    protected String cannnot_open_pic;
    @ResInject(id = R.string.give_score, type = ResType.String)
    protected String giveScoreStr;

    /**
     * Placeholder text of the section label; the score click compares the label against it to tell
     * whether a section has been chosen yet.
     */
    @ResInject(id = R.string.send_which_section, type = ResType.String)
    protected String send_which_section_str;
    @ResInject(id = R.string.please_select_section, type = ResType.String)
    protected String please_select_section_str;
    @ResInject(id = R.string.create_topic_success, type = ResType.String)
    protected String create_topic_success;
    @ResInject(id = R.string.create_topic_fail, type = ResType.String)
    protected String create_topic_fail;
    @ResInject(id = R.string.upload_bbs, type = ResType.String)
    protected String upload_bbs;

    @ViewInject(R.id.recyclerView)
    protected RecyclerView recyclerView;
    /**
     * Cap passed both to the adapter and to the image picker, so the strip and the picker agree on
     * six images.
     */
    private static final int MAX_IMAGE_COUNT = 6;
    /**
     * Whether the chosen section is a technical forum; the section picker callback sets it, and it
     * is passed to the score picker as the string "true" or "false".
     */
    private boolean isTeach = false;
    /**
     * Score and section id from the picker callbacks; both stay null until chosen, and
     * publishTopic hands them to CreatTopicUtils.checkTopic for validation.
     */
    private String scoreStr;
    private String sectionId;
    @ViewInject(R.id.tvtitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvdo)
    private TextView tvDo;
    @ViewInject(R.id.select_score)
    private TextView tvScore;
    @ViewInject(R.id.select_section)
    private TextView tvSection;
    @ViewInject(R.id.et_topic_title)
    private EditText etTitle;
    @ViewInject(R.id.etcontent)
    protected CSDNEditText etContent;
    @ViewInject(R.id.iv_add_face_create_topic)
    protected ImageView addFaceIv;
    @ViewInject(R.id.iv_topic_upload_pic)
    private ImageView ivUploadPic;
    @ViewInject(R.id.emoji_view)
    private EmojiView emojiView;
    @ViewInject(R.id.slidBack)
    private ImageView slidBack;
    @ViewInject(R.id.sv_post_topic)
    private ScrollView scrollView;
    @ViewInject(R.id.rlslidBack)
    private RelativeLayout rlslidBack;

    private Activity mActivity;
    private ImagePickerAdapter adapter;
    private RelativeLayout.LayoutParams scrollViewLp;
    private static final int REQUEST_CODE_PERMISSIONS = 1000;
    private ArrayList<String> selImageList; //当前选择的所有图片
    /**
     * Server results of the images uploaded in the current submission, in upload order;
     * publishTopic turns each entry into an [img=...][/img] tag. It is cleared before an upload
     * round, on validation failure and when the publish reply arrives.
     */
    private ArrayList<String> backList = new ArrayList<>();
    /**
     * Index into selImageList of the next image to upload; uploadNextImage reads and advances it,
     * and submitTopic resets it to 0.
     */
    private int offset = 0;
    /**
     * User's available credit from getIntegral, forwarded to the score picker under "score"; it
     * stays 0 until the first fetch answers.
     */
    private int integer = 0;

    static {
        // Fills CLICK_SIGNATURE when the class loads, before any doTopic call can build a join
        // point from it.
        initJoinPoints();
    }

    /**
     * Every submit path ends here; the body does not post directly but hands a join point to
     * checkSingleClick, which decides whether submitTopic runs.
     */
    @SingleClick
    final void doTopic() {
        JoinPoint makeJP = JoinPointFactory.makeJP(CLICK_SIGNATURE, this, this);
        checkSingleClick(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);

    }

    private static JoinPoint.StaticPart CLICK_SIGNATURE;

    /**
     * Describes doTopic as a method-execution join point; the key derived from it is what
     * checkSingleClick uses to look up the last click time in the aspect's shared map.
     */
    private static void initJoinPoints() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CreateTopicActivity.java", CreateTopicActivity.class);
        CLICK_SIGNATURE = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("2", "doTopic", "net.torrilor.csdnplus.activity.CreateTopicActivity", "", "", "", "void"), 512);
    }


    /**
     * Debounce gate: a call runs submitTopic only when more than 500 ms have passed since the last
     * recorded call with the same signature key. A missing key counts as time 0, so the first call
     * always runs. Exceptions from submitTopic are printed and swallowed.
     */
    private static final void checkSingleClick(CreateTopicActivity activity, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint joinPoint1) {
        long count;
        String signature = joinPoint1.getKey();
        if (SingleClickAspect.getClickMap(aspect).containsKey(signature)) {
            count = (Long) SingleClickAspect.getClickMap(aspect).get(signature);
        } else {
            count = 0;
        }

        if (System.currentTimeMillis() - count > 500) {
            try {
                submitTopic(activity, joinPoint1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            //点击间隔过短，忽略本次点击
            System.out.println("SingleClickAspect!");
        }
        // The time is stored after ignored calls too, so steady tapping keeps the gate shut: calls
        // at t, t+300 and t+700 ms run only the first, because 300 and 700 − 300 = 400 are both at
        // most 500.
        SingleClickAspect.getClickMap(aspect).put(signature, System.currentTimeMillis());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // initViews sets mActivity and the adapter, which the click handlers created in
        // initListener use, so it must run first.
        initViews();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();

    }


    private void initViews() {
        mActivity = this;
        slidBack.setImageResource(CSDNUtils.getThemeResourceId(mActivity, R.attr.titleCloseDrawable));
        tvTitle.setText(crateString);
        tvDo.setVisibility(View.VISIBLE);
        emojiView.setVisibility(View.GONE);
        emojiView.setEditText(etContent);
        // This list object is handed to the adapter and is later cleared and refilled in
        // onActivityResult and trimmed in onItemDelete; adapter.setImages is called after each
        // change.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(mActivity, selImageList, MAX_IMAGE_COUNT);
        adapter.setOnItemClickListener(this);
        // Strip thumbnails are 85 dp tall, converted to pixels by DensityUtils.
        adapter.setImageHeight(DensityUtils.dp(85.0F));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Kept so updateBottomMargin can change the scroll view's bottom margin in place as the
        // keyboard or emoji panel appears.
        scrollViewLp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
    }

    private void initListener() {
        // The keyboard listener keeps CSDNApp.isShowKeyboard current, which the emoji button reads
        // to decide whether to show the panel or the keyboard.
        emojiView.setOnKeyboardListener(new KeyboardListener());
        // The emoji panel's send action goes through the same debounced submit path as the send
        // button.
        emojiView.setOnCommentClickListener(new EmojiView.CommentClickListener() {
            @Override
            public void onCommentClickListener() {
                doTopic();
            }
        });

        // Only IME_ACTION_SEND submits; returning false for other actions leaves them to default
        // handling.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    doTopic();
                    return true;
                }
                return false;
            }

        });

        // While the title has focus the emoji and image buttons are disabled, so images and emoji
        // go only into the body; both are enabled again when focus leaves.
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    addFaceIv.setEnabled(false);
                    ivUploadPic.setEnabled(false);
                } else {
                    addFaceIv.setEnabled(true);
                    ivUploadPic.setEnabled(true);
                }
            }
        });

        tvSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // The section screen reports back through a static listener field, so the
                    // field is replaced on every click before that screen starts; the callback
                    // stores the name on the label, the technical flag and the id.
                    SelectSectionActivity.sectionListener = new SelectSectionActivity.SectionSelectListener() {
                        @Override
                        public boolean onSectionSelected(String name, String id, boolean isTr) {
                            tvSection.setText(name);
                            isTeach = isTr;
                            sectionId = id;
                            return false;
                        }
                    };
                    Intent intent = new Intent(mActivity, SelectSectionActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtils.e("", e.getMessage());
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        tvScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Until a section is chosen the label still shows send_which_section_str, so
                    // the score picker is blocked with a prompt; the picker needs the section's
                    // technical flag.
                    if (tvSection.getText().equals(send_which_section_str)) {
                        ToastUtils2.show(please_select_section_str);
                    } else {
                        SelectScoreActivity.scoreListener = new SelectScoreActivity.ScoreSelectListener() {
                            @Override
                            public boolean onScoreSelected(String score) {
                                scoreStr = score;
                                // The score is shown as HTML: the give-score text followed by the
                                // number wrapped in a colored font tag.
                                String showText = giveScoreStr + " <font color='0xFAA63E'>" + scoreStr + "</font> ";
                                DialogUtils.setHtmlText(tvScore, showText);
                                return false;
                            }
                        };
                        Bundle bundle = new Bundle();
                        // The flag travels as a string, for example "true", and the credit from
                        // the last resume as an int.
                        bundle.putString("tech_forum", "" + isTeach);
                        bundle.putInt("score", integer);
                        Intent intent = new Intent(mActivity, SelectScoreActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogUtils.e("", e.getMessage());
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // The send button gets its own listener class, which has its own 500 ms gate in front of
        // doTopic.
        tvDo.setOnClickListener(new SubmitClickListener(this));

        // On Android 6.0 and later, camera and storage permission must both be granted before the
        // picker opens; if either is missing a request is made, and the picker opens later from
        // onRequestPermissionsResult.
        ivUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //开始选择图片操作
                //6.0以上的版本需动态申请相机和存储权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否已有相机和存储权限
                    int ret1 = ContextCompat.checkSelfPermission(CreateTopicActivity.this, Manifest.permission.CAMERA);
                    int ret2 = ContextCompat.checkSelfPermission(CreateTopicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (ret1 != PackageManager.PERMISSION_GRANTED || ret2 != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(CreateTopicActivity.this, PermissionHelper.CAMERA_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        // The early return skips opening the picker; the instrumentation exit
                        // calls are repeated before it so enter and exit stay paired.
                        return;
                    }
                }
                // On older versions, or with both permissions held, the picker opens directly.
                onPictureAddClick();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Toggles between emoji panel and keyboard: if the keyboard is up, the panel is shown and
        // the keyboard hidden, otherwise the reverse; with the title focused only a message
        // appears.
        addFaceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (etTitle.hasFocus()) {
                    ToastUtils2.show(cannnot_open_pic);
                } else {
                    if (CSDNApp.isShowKeyboard) {
                        //当前是显示软键盘
                        emojiView.showPanel();
                        hideKeyboard();
                    } else {
                        emojiView.hidePanel();
                        showKeyboard();
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Tapping either text field shows the emoji view and opens its panel.
        etTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showEmojiView();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showEmojiView();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // Both keyboards are hidden before finishing so no soft keyboard stays up after the screen
        // closes.
        rlslidBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogUtils.hideKeyboard(etTitle);
                DialogUtils.hideKeyboard(etContent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        /**
         * 动态权限申请结果回调
         */
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Only the first grant result is checked, so the picker opens when the first
                // permission in PermissionHelper.CAMERA_PERMISSIONS is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPictureAddClick();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Credit is refetched on every resume, including the return from the score or section
        // picker.
        getIntegral();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * When the screen is finishing or offline, this shows a no-network toast and skips the fetch.
     * Otherwise the callback stores the credit in integer, and a fetch that never answers leaves
     * the previous value.
     */
    private void getIntegral() {
        // 获取用户可用积分
        if (isFinishing() || !NetworkUtils.isNetworkAvailable()) {
            ToastUtils2.show(getResources().getString(R.string.not_net_toast));
            return;
        }
        BbsApi.fetchUserCredit(mActivity, new BbsApi.CreditCallback() {
            @Override
            public void onCredit(int credit) {
                try {
                    integer = credit;
                } catch (Exception e) {
                    LogUtils.e("getUC", e.getMessage());
                }

            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 marks the add tile, which opens the picker; any other position previews the
        // picked images starting at that one, with no delete option.
        if (position != -1) {
            //查看大图
            ImagePicker.create()
                    .setImages(selImageList)
                    .setPosition(position)
                    .setShowDelete(false)
                    .start(this);
        } else {
            //开始选择图片
            onPictureAddClick();
        }

    }

    @Override
    public void onItemDelete(int position) {
        // Positions past the end are ignored rather than throwing.
        if (selImageList.size() <= position) return;
        selImageList.remove(position);
        adapter.setImages(selImageList);
        // When the last image is removed, the body hint returns to the ten-character prompt and
        // the strip is hidden, matching the empty case in onActivityResult.
        if (selImageList == null || selImageList.size() <= 0) {
            etContent.setHint("添加内容（至少10个字）");
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs behind the click gate. It shows the progress dialog first, so every exit path must
     * dismiss it. Offline, it only dismisses and toasts. Otherwise it disables the send button,
     * then either publishes at once when no images are picked or starts an upload round from the
     * first image.
     */
    private static final void submitTopic(CreateTopicActivity activity, JoinPoint joinPoint) {
        DialogUtils.showProgress(activity, activity.upload_bbs);
        if (!NetworkUtils.isNetworkAvailable()) {
            DialogUtils.dismissProgress();
            ToastUtils2.show(activity.getString(R.string.not_net_toast));
        } else {
            try {
                activity.tvDo.setEnabled(false);
                if (activity.selImageList == null || activity.selImageList.size() <= 0) {
                    activity.publishTopic();
                    return;
                }
                // Resetting both offset and backList makes a retry upload every image again, so
                // results from an earlier failed round never end up twice in the body.
                activity.offset = 0;
                // 重新上传全部图片前清掉上次残留的结果
                activity.backList.clear();
                activity.uploadNextImage();
            } catch (Exception e) {
                // Any exception while starting closes the dialog and re-enables the send button so
                // the user can retry.
                DialogUtils.dismissProgress();
                activity.tvDo.setEnabled(true);
                LogUtils.e("CreatePostOnClick", e.getMessage());
            }
        }
    }

    /**
     * Uploads selImageList[offset] and advances offset; on a 200 code it records the returned data
     * and calls itself for the next image, and once offset reaches the size it calls publishTopic.
     * With three images, indices 0, 1 and 2 upload in order, and publishing follows the third
     * success with backList holding three entries. Any failure stops the chain and re-enables the
     * send button.
     */
    private void uploadNextImage() {
        if (selImageList != null && offset < selImageList.size()) {
            String path = selImageList.get(offset);
            offset++;
            BlinkPublisher.uploadImage(path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    uploadItemResponse(response);
                }

                private void uploadItemResponse(String response) {
                    // UI changes and the next upload are run through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissProgress();
                            // A response that the shared error handler reports as an error ends
                            // the chain here; only the send button is re-enabled.
                            if (AnalyticsHelper.handleResponseError((Context) mActivity, response, (JSONObject) null)) {
                                tvDo.setEnabled(true);
                            } else {
                                try {
                                    LogUtils.e("response", response);
                                    JSONObject jsonObject = new JSONObject(response);
                                    int code = jsonObject.getInt("code");
                                    // Only code 200 counts as success; "data" holds the uploaded
                                    // image's value, which is later placed in the img tag.
                                    if (200 == code) {
                                        backList.add(jsonObject.getString("data"));
                                        uploadNextImage();
                                    } else {
                                        tvDo.setEnabled(true);
                                        // Falls back to a fixed failure message when the reply has
                                        // no "content" field.
                                        String msg = jsonObject.has("content") ? jsonObject.getString("content") : "发布失败";
                                        ToastUtils2.show(msg);
                                    }
                                } catch (JSONException e) {
                                    tvDo.setEnabled(true);
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }, new Response.ErrorListener() {
                // Transport errors end the chain like a rejected upload: the dialog is closed, the
                // button re-enabled and a failure toast shown.
                @Override
                public void onErrorResponse(VolleyError error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissProgress();
                            tvDo.setEnabled(true);
                            ToastUtils2.show("发布失败");

                        }
                    });
                }
            });
        } else {
            // Reached when offset has passed the last image, and also when the list is null.
            publishTopic();
        }
    }

    /**
     * Validates the input, then posts. The body sent is the field's origin text followed by one
     * [img=value][/img] per backList entry; two uploads a and b give
     * "hello[img=a][/img][img=b][/img]".
     */
    private void publishTopic() {
        String mTitle = etTitle.getText().toString().trim();
        String originText = etContent.getOriginText();
        String noImageText = etContent.getText().toString().trim();
        String mSectionId = sectionId;
        String mScoreStr = scoreStr;
        // Null and empty lists both count as 0 images.
        int mSelImageSize = selImageList != null && selImageList.size() > 0 ? selImageList.size() : 0;
        // A true result means invalid input; the dialog is closed, the button re-enabled and
        // backList emptied, so the next submit starts from scratch.
        boolean topicTitleErr = CreatTopicUtils.checkTopic(mTitle, noImageText, mSectionId, mScoreStr, mSelImageSize);
        if (topicTitleErr) {
            DialogUtils.dismissProgress();
            tvDo.setEnabled(true);
            backList.clear();
            return;
        }
        StringBuffer contentTxt = new StringBuffer(originText);
        for (String backPath : backList) {
            String imgText = "[img=" + backPath + "][/img]";
            contentTxt.append(imgText);
        }

        tvDo.setEnabled(false);
        BlinkPublisher.publish(new BlinkPublisher.PkApiCallback() {
            @Override
            public void onResponse(boolean success, String response, JSONObject content) {
                // backList is emptied as soon as the reply arrives, whatever the outcome, so the
                // next submit starts without leftover image tags.
                backList.clear();
                DialogUtils.dismissProgress();
                if (AnalyticsHelper.handleResponseError(mActivity, response, content)) {
                    tvDo.setEnabled(true);
                    return;
                }
                try {
                    LogUtils.e("response", response);
                    // On success a posting event is recorded and the screen closes; otherwise the
                    // raw response text is shown and the button re-enabled.
                    if (success) {
                        AnalyticsHelper.uploadEvent(mActivity, "bbs_posting_success");
                        ToastUtils2.show(create_topic_success);
                        finish();
                    } else {
                        tvDo.setEnabled(true);
                        ToastUtils2.show(response);
                    }
                } catch (Exception e) {
                    ToastUtils2.show(create_topic_fail);
                }
            }
        }, mTitle, contentTxt.toString(), scoreStr, sectionId);
    }



    /**
     * 选择图片点击事件
     */
    private void onPictureAddClick() {
        // Images go only into the body, so the picker is refused while the title has focus.
        if (etTitle.hasFocus()) {
            ToastUtils2.show(cannnot_open_pic);

            return;
        }
        DialogUtils.hideKeyboard(etContent);
        DialogUtils.hideKeyboard(etTitle);
        if (emojiView.isPanelVisible()) {
            emojiView.setVisibility(View.GONE);
        }
        addFaceIv.setSelected(false);
        // The current selection is passed in so the picker opens with it preselected; its result
        // replaces the whole list in onActivityResult.
        ImagePickerBuilder.create()
                .setMaxCount(MAX_IMAGE_COUNT)
                .setShowCamera(true)
                .setMultiSelect(true)
                .setSelected(selImageList)
                .setShowPreview(false)
                .start(this);
    }

    private void showEmojiView() {
        emojiView.setVisibility(View.VISIBLE);
        emojiView.showPanel();
        addFaceIv.setSelected(false);
    }


    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which keeps the current selection.
        if (resultCode != RESULT_OK) return;
        // Only these two request codes are handled. The "SELECTED_PHOTOS" extra replaces the whole
        // selection, and a missing intent or extra leaves it empty.
        if (requestCode == 233 || requestCode == 666) {
            ArrayList<String> mImageList = null;
            if (data != null) {
                mImageList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selImageList.clear();
            if (mImageList != null) {
                selImageList.addAll(mImageList);
            }
            // The hint is cleared while images exist and restored otherwise, and the strip is
            // shown only when the list is not empty.
            if (selImageList.size() > 0) {
                etContent.setHint("");
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                etContent.setHint("添加内容（至少10个字）");
                recyclerView.setVisibility(View.GONE);
            }
            adapter.setImages(selImageList);
        }
    }

    private void showKeyboard() {
        DialogUtils.showKeyboard(etContent);
    }

    private void hideKeyboard() {
        DialogUtils.hideKeyboard(etContent);
    }

    private void updateBottomMargin(boolean isShowEmoji) {
        if (scrollView != null) {
            // The margin is 94 dp, plus the emoji panel's keyboard height while it shows; if
            // dp(94) is 282 px and that height is 700 px, the margin is 982 px, otherwise 282 px.
            scrollViewLp.bottomMargin = DensityUtils.dp(94.0F) + (isShowEmoji ? emojiView.getKeyboardHeight() : 0);
            scrollView.setLayoutParams(scrollViewLp);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.create_topic_v2_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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

    /**
     * Keeps the emoji view and the scroll margin in step with the soft keyboard, and publishes the
     * keyboard state through CSDNApp.isShowKeyboard for the emoji button.
     */
    class KeyboardListener implements KeyboardHelper.KeyboardChangeListener2 {

        private KeyboardListener() {
        }

        @Override
        public void onKeyboardChange(boolean isShow, int keyboardHeight) {
            boolean isShowEmoji;
            CSDNApp.isShowKeyboard = isShow;
            // With the keyboard up, the emoji view stays visible and the margin includes the
            // keyboard height.
            if (isShow) {
                emojiView.setVisibility(View.VISIBLE);
                addFaceIv.setSelected(false);
                isShowEmoji = true;
            } else {
                // With the keyboard down, the emoji view stays only if its panel is open, and then
                // the emoji button is marked selected; otherwise the view is hidden and the margin
                // drops back to 94 dp.
                isShowEmoji = emojiView.isPanelVisible();
                if (!isShowEmoji) {
                    emojiView.setVisibility(View.GONE);
                    addFaceIv.setSelected(false);
                } else {
                    addFaceIv.setSelected(true);
                }
            }
            updateBottomMargin(isShowEmoji);
        }


    }

    public NBSTraceUnit traceUnit;
}
