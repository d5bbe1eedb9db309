/*
 * Bottom sheet listing EditorTitle groups through AssistantAdapter above an instruction line whose
 * trailing link label is colored. newInstance creates the fragment with a FEED_ID argument, and
 * setData hands over the list and the AssistantBaseBean. The framework then calls onCreate to set
 * the style, onCreateDialog to configure the window, onCreateView to build the content, and
 * onStart to expand the sheet once laid out. Close and modification both dismiss, instructions
 * opens jump_url, and every click is tracked.
 */
package net.torrilor.csdnplus.module.editor.assistant;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EditorAIBean;

import unnamed.DeepLinkRouter;

public class AssistantDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Held only in memory, not in arguments or saved state, so a recreated fragment has none of
     * it.
     */
    public List<EditorAIBean.EditorTitle> items;

    public AssistantBaseBean baseBean;

    /**
     * Must be called before the view is created. onCreateView reads both values; without baseBean,
     * as in a fragment the system recreated, the sheet closes.
     */
    public void setData(List<EditorAIBean.EditorTitle> items, AssistantBaseBean baseBean) {
        this.items = items;
        this.baseBean = baseBean;
    }

    /**
     * putLong unboxes feedId, so passing null throws NullPointerException.
     */
    public static AssistantDialogFragment newInstance(Long feedId) {
        Bundle args = new Bundle();
        args.putLong("FEED_ID", feedId);
        AssistantDialogFragment fragment = new AssistantDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_close) {
            dismissAllowingStateLoss();
        } else if (i == R.id.tv_modification) {
            dismissAllowingStateLoss();
        } else if (i == R.id.tv_instructions) {
            // baseBean is non-null here because this listener is attached only after
            // onCreateView's null check.
            DeepLinkRouter.openUrl(getActivity(), baseBean.getJump_url(), null);
        }
        // Runs after the branch for every click, including ids that match none of the branches.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        getActivity().getResources().getDisplayMetrics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog acFlowSignUpDialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet cancels it.
        acFlowSignUpDialog.setCanceledOnTouchOutside(true);
        Window window = acFlowSignUpDialog.getWindow();
        // Keeps the window from resizing or panning when the soft keyboard shows.
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return acFlowSignUpDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dig_editor_assistant, container, false);
        if (baseBean == null) {
            // Recreated by the system without setData, so there is nothing to show.
            dismissAllowingStateLoss();
            return view;
        }
        // Makes the content fill the sheet's container.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View btnModification = view.findViewById(R.id.tv_modification);
        btnModification.setOnClickListener(this);
        View imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        TextView tvInstructions=view.findViewById(R.id.tv_instructions);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        tvInstructions.setOnClickListener(this);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String text = baseBean.getText() + baseBean.getJump_text();
        SpannableString ss = new SpannableString(text);
        // The span's onClick only tracks the tap; opening the link is done by the TextView's own
        // listener set above, which covers the whole line.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ASMProbeHelp.getInstance().trackViewOnClick(widget, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#277ccc"));
                // 去除下划线
                ds.setUnderlineText(false);
            }
        };
        // Styles only the trailing link label: for text See (4 chars) and jump_text guide (5), ss
        // has length 9 and the span covers 4 to 9. With EXCLUSIVE_EXCLUSIVE, text later inserted
        // at either edge is not styled.
        ss.setSpan(clickableSpan, ss.length() - baseBean.getJump_text().length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        tvInstructions.setText(ssb);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses whatever list setData supplied; a null list shows an empty sheet.
        AssistantAdapter assistantAdapter = new AssistantAdapter(items, getContext());
        recyclerView.setAdapter(assistantAdapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        // A one-element array so the anonymous Runnable can replace the behavior.
        // BottomSheetBehavior.from throws IllegalArgumentException unless the parent's layout
        // params carry a BottomSheetBehavior.
        final BottomSheetBehavior[] behavior = {BottomSheetBehavior.from((View) view.getParent())};
        // Deferred to after layout, so the state change applies to a sheet that already has its
        // size.
        view.post(
                new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = ((View) view.getParent()).getLayoutParams();
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
                        // 展开底部弹窗
                        behavior[0] = (BottomSheetBehavior) params.getBehavior();
                        // Opens the sheet fully instead of at its collapsed peek height.
                        behavior[0].setState(BottomSheetBehavior.STATE_EXPANDED);


                    }
                }
        );

    }
}
