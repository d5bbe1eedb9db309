/*
 * Shows a bottom sheet listing models, highlights the one whose modelId equals the selected id,
 * and reports a tap through a listener before closing. newInstance packs the list, the selected id
 * and an uploaded-file flag into the arguments Bundle, and onCreate reads them back into fields.
 * onViewCreated then builds one row per model with createItemView, which calls
 * renderRequiredLevels and createTagView. A row is dimmed when its model is not usable, or when a
 * file is uploaded and the model lacks image support; tapping such a row shows a toast or a
 * membership dialog instead of selecting. The listener lives only in a field, so setListener must
 * be called before the user taps a row.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ModelInfo;
import net.torrilor.csdnplus.module.im.bot.CsdnBotConfirmDialog;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.StringUtils2;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;

/**
 * 模型选择底部弹窗
 */
public class ModelSelectBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Keys shared by newInstance, which writes them, and onCreate, which reads them; changing only
     * one side loses that value.
     */
    public static final String modelListKey = "model_list";
    public static final String selectedIdKey = "selected_id";
    public static final String hasUploadedFileKey = "has_uploaded_file";

    /**
     * onCreate always replaces a null list with an empty one, so onViewCreated can iterate without
     * a null check.
     */
    public List<ModelInfo> modelList;
    /**
     * Compared with each model's modelId to pick the highlighted row; it is an empty string when
     * the argument is missing.
     */
    public String selectedId;
    /**
     * Not stored in the arguments, so a recreated fragment has no listener until setListener is
     * called again; with a null listener, a tap on a usable row only dismisses.
     */
    public BlogBottomNav.ModelSelectListener listener;
    /**
     * When true, models without supportImage are dimmed and refuse selection.
     */
    public boolean hasUploadedFile;

    /**
     * Values go into arguments rather than fields so the framework can restore them if it
     * recreates the fragment; the list is an ArrayList so it can be stored as Serializable.
     */
    public static ModelSelectBottomSheetFragment newInstance(ArrayList<ModelInfo> modelList,
                                                             String selectedId,
                                                             boolean hasUploadedFile) {
        ModelSelectBottomSheetFragment fragment = new ModelSelectBottomSheetFragment();
        Bundle args = new Bundle();
        args.putSerializable(modelListKey, modelList);
        args.putString(selectedIdKey, selectedId);
        args.putBoolean(hasUploadedFileKey, hasUploadedFile);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(BlogBottomNav.ModelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Each missing value falls back to an empty list, an empty id or false, so later code never
     * sees a null list or a null id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getSerializable returns null when the key is absent, and the next check turns that
            // into an empty list.
            modelList = (ArrayList<ModelInfo>) args.getSerializable(modelListKey);
            if (modelList == null) {
                modelList = new ArrayList<>();
            }
            selectedId = args.getString(selectedIdKey, "");
            hasUploadedFile = args.getBoolean(hasUploadedFileKey, false);
        } else {
            modelList = new ArrayList<>();
            selectedId = "";
            hasUploadedFile = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_blog_model_select, container, false);
    }

    /**
     * The sheet container exists only once the dialog is shown, so it is looked up here rather
     * than in onCreateView; both checks skip the tweak if the dialog is not a BottomSheetDialog or
     * the container is missing.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 强制展开底部弹窗
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // 设置背景为透明，让子布局的圆角和背景显示出来
                bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                // With skipCollapsed, dragging the expanded sheet down hides it directly instead
                // of stopping at the peek height.
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) bottomSheet);
                // 跳过折叠状态
                behavior.setSkipCollapsed(true);
            }
        }
    }

    /**
     * Old children are removed before rows are added, so a recreated view does not show rows
     * twice; nothing is added if the container id is missing or the fragment has no context.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout llModelList = view.findViewById(R.id.ll_model_list);
        if (llModelList == null) {
            return;
        }

        // 清空现有子视图
        llModelList.removeAllViews();

        Context context = getContext();
        if (context == null) {
            return;
        }

        // 动态添加模型列表项
        for (int i = 0; i < modelList.size(); i++) {
            // The loop index becomes the position that the row later passes to onModelSelected.
            final int currentPosition = i;
            ModelInfo model = modelList.get(i);

            View itemView = createItemView(context, model, currentPosition, llModelList, hasUploadedFile);
            llModelList.addView(itemView);
        }
    }

    /**
     * 创建单个模型项的视图
     *
     * @param context         上下文
     * @param model           模型信息
     * @param position        在列表中的位置
     * @param parent          父容器
     * @param hasUploadedFile 是否已上传文件
     * @return 创建的视图
     */
    public final View createItemView(Context context, ModelInfo model, int position, LinearLayout parent, boolean hasUploadedFile) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated against parent so it gets matching layout params, but with
        // attachToRoot false, because onViewCreated adds it itself.
        View itemView = inflater.inflate(R.layout.item_model_select, parent, false);

        // 获取视图组件
        ImageView ivModelIcon = itemView.findViewById(R.id.iv_model_icon);
        TextView tvModelName = itemView.findViewById(R.id.tv_model_name);
        TextView tvModelDescription = itemView.findViewById(R.id.tv_model_description);
        LinearLayout llTags = itemView.findViewById(R.id.ll_tags);
        LinearLayout llRequiredLevel = itemView.findViewById(R.id.ll_required_level);
        ImageView ivSelected = itemView.findViewById(R.id.iv_selected);
        LinearLayout llModelItem = itemView.findViewById(R.id.ll_model_item);

        // 设置数据
        if (tvModelName != null && !StringUtils2.isEmpty(model.modelName)) {
            tvModelName.setText(model.modelName);
        }

        if (tvModelDescription != null && !StringUtils2.isEmpty(model.description)) {
            tvModelDescription.setText(model.description);
        }

        // 设置模型图标
        if (ivModelIcon != null && !StringUtils2.isEmpty(model.icon)) {
            String iconUrl = model.icon;
            // The raw icon string is handed to ImageLoader2; an empty icon keeps the layout's
            // default image.
            ImageLoader2.getInstance().loadImage(context, iconUrl, ivModelIcon);
        }

        // renderRequiredLevels clears and hides the level strip itself, and it returns at once
        // when that view is missing.
        renderRequiredLevels(context, model, llRequiredLevel);


        // 设置标签
        if (llTags != null && model.tags != null && !model.tags.isEmpty()) {
            llTags.removeAllViews();
            for (String tag : model.tags) {
                View tagView = createTagView(context, tag);
                if (tagView != null) {
                    llTags.addView(tagView);
                }
            }
        }

        // 禁用子视图的点击事件，让父视图处理
        if (llModelItem != null) {
            // Only the first LinearLayout child loses click and focus, so taps on it reach
            // llModelItem's listener; any later LinearLayout children keep their own settings.
            for (int i = 0; i < llModelItem.getChildCount(); i++) {
                View childView = llModelItem.getChildAt(i);
                if (childView instanceof LinearLayout) {
                    childView.setClickable(false);
                    childView.setFocusable(false);
                    break; // 找到第一个LinearLayout就禁用后退出
                }
            }
        }

        // 判断权益是否满足
        boolean isDisabled = !model.isModelUsable();
        // 图片理解场景：当 hasUploadedFile=true 且模型不支持图片时，置灰
        boolean isDisabledByImage = false;
        // Both flags can be true at once. The alpha below checks isDisabled first, but the click
        // handler checks isDisabledByImage first.
        if (hasUploadedFile && !model.supportImage) {
            isDisabledByImage = true;
        }

        // Example: with a file uploaded, an unusable model without image support gets 0.3, because
        // the usability check wins; a usable model in the same case gets 0.5.
        float alpha;
        if (isDisabled) {
            alpha = 0.3f;
        } else if (isDisabledByImage) {
            alpha = 0.5f; // 图片场景置灰，比普通禁用稍轻
        } else {
            alpha = 1.0f; // 正常不透明
        }
        if (llModelItem != null) {
            llModelItem.setAlpha(alpha);
        }

        // 判断是否选中
        boolean isSelected = model.modelId != null && model.modelId.equals(selectedId);

        // 设置选中状态
        if (ivSelected != null) {
            // A null modelId never counts as selected; otherwise the match is exact,
            // case-sensitive String equality.
            ivSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        // 设置选中背景
        if (llModelItem != null) {
            // CSDNApp.isDayMode is read once, when the row is built, to choose between the _w and
            // plain selected drawables.
            if (isSelected) {
                // 根据白天/夜间模式选择背景
                llModelItem.setBackgroundResource(CSDNApp.isDayMode ?
                        R.drawable.shape_model_item_selected_w :
                        R.drawable.shape_model_item_selected);
            } else {
                // Unselected rows are set to transparent explicitly, which overrides any
                // background from the item layout.
                llModelItem.setBackgroundResource(android.R.color.transparent);
            }
        }

        // 设置点击事件
        if (llModelItem != null) {
            // 确保可以点击
            llModelItem.setClickable(true);
            llModelItem.setFocusable(true);
            // The copies are needed because the lambda can capture only effectively final
            // variables, and isDisabledByImage is reassigned above.
            boolean finalIsDisabledByImage = isDisabledByImage;
            boolean finalIsDisabled = isDisabled;
            // The image restriction is checked first, so a model that is both unusable and lacks
            // image support shows the toast, not the membership dialog. Only a tap on a usable,
            // image-compatible model reaches the listener and dismisses the sheet; the other two
            // paths leave it open.
            llModelItem.setOnClickListener(v -> {
                // 图片理解场景下，不支持图片的模型不可选
                if (finalIsDisabledByImage) {
                    Toast.makeText(context, "为保障体验，暂仅开放最优默认模型，敬请谅解", Toast.LENGTH_LONG).show();
                    // The click is reported here because the early return skips the shared call at
                    // the end of the handler.
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                    return;
                }
                // 权益不满足时弹出会员升级弹窗，否则选中模型
                if (finalIsDisabled) {
                    showMemberDialog(context, model);
                } else {
                    if (listener != null) {
                        listener.onModelSelected(model, position);
                    }
                    // Dismisses even when no listener is set.
                    dismiss();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            });
        }

        return itemView;
    }


    /**
     * 显示会员升级弹窗
     */
    public final void showMemberDialog(Context context, ModelInfo model) {
        // 优先使用传进来的context 如果不行再用自己的activity
        Activity activity = context instanceof Activity ? (Activity) context : getActivity();
        // Falls back to getActivity() when the given context is not an Activity; with no live
        // activity no dialog is shown, so the tap has no visible effect.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // getMemberDescriptionRes picks the message from the model's required levels; the onYes
        // button opens the membership page through DeepLinkRouter, using getActivity() at click
        // time.
        CsdnBotConfirmDialog.show(
                activity,
                R.string.blog_model_member_dialog_title,
                getMemberDescriptionRes(model),
                R.string.blog_model_member_dialog_left,
                R.string.blog_model_member_dialog_right,
                new CsdnBotConfirmDialog.OnYesListener() {
                    @Override
                    public void onYes() {
                        // 跳转会员页面
                        DeepLinkRouter.openUrl(getActivity(), "https://i.example/m/#/member-package", null);
                    }
                }
        );
    }

    /**
     * Trimming and upper-casing with Locale.US makes " pro" and "Pro" both count as PRO on any
     * device locale; other values, including FREE and nulls, are ignored. Example: ["plus", "PRO"]
     * gives the plus_and_pro text, and ["FREE"] or an empty list gives the default.
     */
    public static int getMemberDescriptionRes(ModelInfo model) {
        if (model == null || model.requiredLevel == null || model.requiredLevel.isEmpty()) {
            return R.string.blog_model_member_dialog_desc_default;
        }

        boolean hasPlus = false;
        boolean hasPro = false;
        for (String level : model.requiredLevel) {
            if (level == null) {
                continue;
            }
            String normalizedLevel = level.trim().toUpperCase(Locale.US);
            if ("PRO".equals(normalizedLevel)) {
                hasPro = true;
            } else if ("PLUS".equals(normalizedLevel)) {
                hasPlus = true;
            }
        }

        if (hasPro && hasPlus) {
            return R.string.blog_model_member_dialog_desc_plus_and_pro;
        }
        if (hasPro) {
            return R.string.blog_model_member_dialog_desc_pro;
        }
        if (hasPlus) {
            return R.string.blog_model_member_dialog_desc_plus;
        }
        return R.string.blog_model_member_dialog_desc_default;
    }

    /**
     * The container is cleared first so icons do not pile up if it is rendered again. Only FREE,
     * PLUS and PRO (after trimming and upper-casing) produce icons, in list order, and duplicates
     * are drawn twice. Example: ["plus", "gold"] shows one PLUS icon and stays visible; ["gold"]
     * leaves the container hidden.
     */
    public static void renderRequiredLevels(Context context, ModelInfo model, LinearLayout container) {
        if (container == null) return;
        container.removeAllViews();
        if (model.requiredLevel != null && !model.requiredLevel.isEmpty()) {
            for (String level : model.requiredLevel) {
                if (StringUtils2.isEmpty(level)) continue;


                level = level.trim().toUpperCase(Locale.US);


                int iconRes;


                if ("FREE".equals(level)) {
                    iconRes = R.drawable.model_free;
                } else if ("PLUS".equals(level)) {
                    iconRes = R.drawable.model_plus;
                } else if ("PRO".equals(level)) {
                    iconRes = R.drawable.model_pro;
                } else {
                    continue;
                }

                ImageView ivTag = new ImageView(context);
                ivTag.setImageResource(iconRes);
                ivTag.setAdjustViewBounds(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // A 4dp right margin, converted to pixels, spaces each level icon from the next.
                params.setMargins(0, 0, DensityUtils4.dp2px(4.0F), 0);
                ivTag.setLayoutParams(params);
                container.addView(ivTag);

            }
            container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 创建标签视图
     *
     * @param context 上下文
     * @param tag     标签文本
     * @return 标签视图，如果标签为空则返回null
     */
    public final View createTagView(Context context, String tag) {
        // Null or empty tags return null, and createItemView skips them.
        if (StringUtils2.isEmpty(tag)) {
            return null;
        }

        // 如果是new标签，显示为图片
        if ("new".equalsIgnoreCase(tag) || "最新".equals(tag)) {
            ImageView ivNewTag = new ImageView(context);
            ivNewTag.setImageResource(R.drawable.model_new);
            ivNewTag.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, DensityUtils4.dp2px(8.0F), 0);
            ivNewTag.setLayoutParams(params);
            return ivNewTag;
        }

        // 其他标签使用标签布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // The tag view is inflated with no parent, so the LinearLayout params set just below are
        // the ones the tag row uses.
        View tagView = inflater.inflate(R.layout.item_model_tag, null, false);

        ImageView ivTagIcon = tagView.findViewById(R.id.iv_tag_icon);
        TextView tvTagText = tagView.findViewById(R.id.tv_tag_text);

        // 设置标签间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0, 0, DensityUtils4.dp2px(8.0F), 0);
        tagView.setLayoutParams(params);

        // 根据标签类型设置不同的样式
        if ("hot".equalsIgnoreCase(tag) || "热门".equals(tag)) {
            tvTagText.setText("热门");
            tvTagText.setTextColor(Color.parseColor("#E34D2C"));
            ivTagIcon.setImageResource(R.drawable.ic_tag_hot);
            tagView.setBackgroundResource(R.drawable.shape_tag_hot);
        } else if ("thinking".equalsIgnoreCase(tag) || "深度思考".equals(tag)) {
            tvTagText.setText("深度思考");
            tvTagText.setTextColor(Color.parseColor("#3E37C6"));
            ivTagIcon.setImageResource(R.drawable.ic_tag_thinking);
            tagView.setBackgroundResource(R.drawable.shape_tag_thinking);
        } else if ("multimodal".equalsIgnoreCase(tag) || "多模态".equals(tag)) {
            tvTagText.setText("多模态");
            tvTagText.setTextColor(Color.parseColor("#279CB6"));
            ivTagIcon.setImageResource(R.drawable.ic_tag_img);
            tagView.setBackgroundResource(R.drawable.shape_tag_img);
        } else {
            // 其他标签使用默认样式
            tvTagText.setText(tag);
            tvTagText.setTextColor(CSDNUtils.getThemeColor(context, R.attr.font_999999));
            ivTagIcon.setVisibility(View.GONE);
            tagView.setBackgroundResource(R.drawable.shape_tag_background);
        }

        return tagView;
    }
}
