/*
 * A dialog for entering a topic name, with a live character count and an upload button that checks
 * the input locally. submitTopic rejects empty or whitespace-only text with a toast. Otherwise it
 * hides the keyboard, reports success and dismisses; nothing else is done with the text. Lifecycle
 * and visibility callbacks are forwarded to ASMProbeHelp tracking.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.KeyboardUtils;
import unnamed.ToastUtils;

public class InputTopicDialogFragment extends DialogFragment {

    public EditText inputEdit;

    public TextView countText;

    public TextView uploadText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the content view is attached. It removes the title bar and makes
        // the window background transparent (color 0), so the layout draws its own shape.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null)
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Inflated without a parent, so the layout params of the layout root are not applied.
        return inflater.inflate(R.layout.dialog_fragment_input_topic, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputEdit = view.findViewById(R.id.et_input);
        countText = view.findViewById(R.id.tv_num);
        uploadText = view.findViewById(R.id.tv_upload);
        initViews();
        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
    }

    public final void initViews() {
        // With no host activity the views are found but no listeners are set, so the count and the
        // upload button do not respond.
        if (getActivity() == null) return;
        setCancelable(true);
        countText.setText(getString(R.string.input_topic_num, String.valueOf(0)));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character in the field, spaces included; for example, typing "a b"
                // shows 3.
                countText.setText(getString(R.string.input_topic_num, String.valueOf(inputEdit.getText() != null ? inputEdit.getText().length() : 0)));
            }
        });
        uploadText.setOnClickListener(v -> {
            submitTopic();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    /**
     * 提交话题 本地验证 校验话题
     */
    public void submitTopic() {
        try {
            // Acts only when the fragment is being shown as a dialog.
            if (!getShowsDialog()) return;
            if (inputEdit.getText() == null || inputEdit.getText().length() <= 0) {
                ToastUtils.showText("请输入话题名哟");
                return;
            }
            // The length check has already passed, so this catches input made only of whitespace;
            // for example, "   " trims to empty.
            if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                ToastUtils.showText("不能只输入空格哟");
                return;
            }
            KeyboardUtils.hideKeyboard(inputEdit);
            ToastUtils.showText("提交成功");
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(FragmentActivity activity){
        try {
            if (activity != null && !activity.isDestroyed()) {
                // Uses a fixed tag with the fragment manager. Exceptions from show, such as the
                // one thrown when the host has already saved its state, are caught and printed.
                show(activity.getSupportFragmentManager(), "InputTopicDialogFragment");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Hides the keyboard before the cancel is processed, so the keyboard does not stay open
        // over the host.
        KeyboardUtils.hideKeyboard(inputEdit);
        super.onCancel(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        ASMProbeHelp.getInstance().trackFragmentResume(this, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
    }
}
