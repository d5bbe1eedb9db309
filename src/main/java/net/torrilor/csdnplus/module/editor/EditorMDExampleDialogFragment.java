/*
 * Shows a bottom sheet of Markdown syntax samples, each with a copy control, and puts the chosen
 * sample's source text on the clipboard. onCreate sets the frameless theme and onCreateDialog
 * adjusts the window. onCreateView then inflates the sample list, draws the subscript and
 * superscript previews with spans and routes every copy control to onClick. onStart expands the
 * sheet once it is laid out. A click picks the text by view id, copies it, shows a paste hint and
 * dismisses the sheet, while a host can attach a MarkdownInsertListener through the listener field
 * or its accessors.
 */
package net.torrilor.csdnplus.module.editor;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class EditorMDExampleDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Host-supplied callback, null until setListener or a direct assignment sets it.
     */
    public MarkdownInsertListener listener;

    /**
     * Stores feedId in the arguments Bundle under FEED_ID so it is kept when the system recreates
     * the fragment; putLong unboxes the Long, so a null feedId throws NullPointerException here.
     */
    public static EditorMDExampleDialogFragment newInstance(Long feedId) {
        Bundle bundle = new Bundle();
        bundle.putLong("FEED_ID", feedId);
        EditorMDExampleDialogFragment markdownDialog = new EditorMDExampleDialogFragment();
        markdownDialog.setArguments(bundle);
        return markdownDialog;
    }

    public MarkdownInsertListener getListener() {
        return listener;
    }

    public void setListener(MarkdownInsertListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the Markdown sample of the clicked entry to the clipboard and closes the dialog.
     */
    @Override
    public void onClick(View v) {
        // An id with no matching case keeps this initial text, which is still copied and still
        // followed by the toast and dismissal.
        String text = "";
        switch (v.getId()) {
            case R.id.copy_directory:
                text = "@[TOC](这里写目录标题)\n" +
                        "# 一级目录\n" +
                        "## 二级目录\n" +
                        "### 三级目录";
                break;
            case R.id.copy_title:
                text = "# 一级标题\n" +
                        "## 二级标题\n" +
                        "### 三级标题\n" +
                        "#### 四级标题\n" +
                        "##### 五级标题\n" +
                        "###### 六级标题";
                break;
            // The H~2~O subscript and 2^10^ superscript lines in this sample match the tv_water
            // and tv_math previews that onCreateView builds with spans.
            case R.id.copy_style:
                text = "*强调文本* _强调文本_\n\n" +
                        "**加粗文本** __加粗文本__\n\n" +
                        "==标记文本==\n\n" +
                        "~~删除文本~~\n\n" +
                        "> 引用文本\n\n" +
                        "H~2~O is是液体。\n\n" +
                        "2^10^ 运算结果是 1024。";
                break;
            case R.id.copy_list:
                text = "- 项目\n" +
                        "  * 项目\n" +
                        "    + 项目\n\n" +
                        "1. 项目1\n" +
                        "2. 项目2\n" +
                        "3. 项目3\n\n" +
                        "- [ ] 计划任务\n" +
                        "- [x] 完成任务";
                break;
            case R.id.copy_code:
                text = "下面展示一些 `内联代码片`。\n\n" +
                        "```\n// A code block\nvar foo = 'bar';\n```\n\n" +
                        "```javascript\n// An highlighted block\nvar foo = 'bar';\n```";
                break;
            case R.id.copy_table:
                // In the second table the alignment row centers Column 1 with a colon at both ends
                // and right-aligns Column 2 with a single colon on the right.
                text = "项目     | Value\n" +
                        "-------- | -----\n" +
                        "电脑  | $1600\n" +
                        "手机  | $12\n" +
                        "导管  | $1\n\n" +
                        "| Column 1 | Column 2      |\n" +
                        "|:--------:| -------------:|\n" +
                        "| centered 文本居中 | right-aligned 文本居右 |";
                break;
            case R.id.copy_link:
                // The image variants differ only in their suffix: " =30x30" sets a size,
                // "#pic_center" centers the image, and the last one combines both.
                text = "链接: [link](https://www.blog.example/).\n\n" +
                        "图片: ![Alt](https://img.blog.example/aHR0cHM6Ly9hdmF0YXIuY3Nkbi5uZXQvNy83L0IvMV9yYWxmX2h4MTYzY29tLmpwZw)\n\n" +
                        "带尺寸的图片: ![Alt](https://img.blog.example/aHR0cHM6Ly9hdmF0YXIuY3Nkbi5uZXQvNy83L0IvMV9yYWxmX2h4MTYzY29tLmpwZw =30x30)\n\n" +
                        "居中的图片: ![Alt](https://img.blog.example/aHR0cHM6Ly9hdmF0YXIuY3Nkbi5uZXQvNy83L0IvMV9yYWxmX2h4MTYzY29tLmpwZw#pic_center)\n\n" +
                        "居中并且带尺寸的图片: ![Alt](https://img.blog.example/aHR0cHM6Ly9hdmF0YXIuY3Nkbi5uZXQvNy83L0IvMV9yYWxmX2h4MTYzY29tLmpwZw#pic_center =30x30)";
                break;
            case R.id.copy_footnote:
                text = "一个具有注脚的文本。[^1]\n\n" +
                        "[^1]: 注脚的解释";
                break;
            case R.id.copy_annotation:
                text = "Markdown将文本转换为 HTML。\n\n" +
                        "*[HTML]:   超文本标记语言";
                break;
            case R.id.copy_customlist:
                text = "Markdown\n" +
                        ":  Text-to-HTML conversion tool\n\n" +
                        "Authors\n" +
                        ":  John\n" +
                        ":  Luke";
                break;
            case R.id.copy_math:
                // Backslashes are doubled for Java, so the clipboard gets single ones, for example
                // \\Gamma in source becomes \Gamma; single dollar signs mark an inline formula and
                // the $$ pair a block formula.
                text = "Gamma公式展示 $\\Gamma(n) = (n-1)!\\quad\\forall\nn\\in\\mathbb N$ " +
                        "是通过 Euler integral\n\n" +
                        "$$\n\\Gamma(z) = \\int_0^\\infty t^{z-1}e^{-t}dt\\,.\n$$";
                break;
            // This case and the four after it wrap their samples in a ```mermaid fence, so the
            // body is read as diagram syntax rather than as Markdown.
            case R.id.copy_gunter:
                text = "```mermaid\n" +
                        "gantt\n" +
                        "        dateFormat  YYYY-MM-DD\n" +
                        "        title Adding GANTT diagram functionality to mermaid\n" +
                        "        section 现有任务\n" +
                        "        已完成               :done,    des1, 2014-01-06,2014-01-08\n" +
                        "        进行中               :active,  des2, 2014-01-09, 3d\n" +
                        "        计划中               :         des3, after des2, 5d\n" +
                        "```";
                break;
            case R.id.copy_uml:
                text = "```mermaid\n" +
                        "sequenceDiagram\n" +
                        "张三 ->> 李四: 你好！李四, 最近怎么样?\n" +
                        "李四-->>王五: 你最近怎么样，王五？\n" +
                        "李四--x 张三: 我很好，谢谢!\n" +
                        "李四-x 王五: 我很好，谢谢!\n" +
                        "Note right of 王五: 李四想了很长时间, 文字太长了<br/>不适合放在一行.\n\n" +
                        "李四-->>张三: 打量着王五...\n" +
                        "张三->>王五: 很好... 王五, 你怎么样?\n" +
                        "```";
                break;
            case R.id.copy_mermaid:
                text = "```mermaid\n" +
                        "graph LR\n" +
                        "A[长方形] -- 链接 --> B((圆))\n" +
                        "A --> C(圆角长方形)\n" +
                        "B --> D{菱形}\n" +
                        "C --> D\n" +
                        "```";
                break;
            case R.id.copy_flowchart:
                text = "```mermaid\n" +
                        "flowchat\n" +
                        "st=>start: 开始\n" +
                        "e=>end: 结束\n" +
                        "op=>operation: 我的操作\n" +
                        "cond=>condition: 确认？\n\n" +
                        "st->op->cond\n" +
                        "cond(yes)->e\n" +
                        "cond(no)->op\n" +
                        "```";
                break;
            case R.id.copy_classdiagram:
                text = "```mermaid\n" +
                        "classDiagram\n" +
                        "    Class01 <|-- AveryLongClass : Cool\n" +
                        "    <<interface>> Class01\n" +
                        "    Class09 --> C2 : Where am i?\n" +
                        "    Class09 --* C3\n" +
                        "    Class09 --|> Class07\n" +
                        "    Class07 : equals()\n" +
                        "    Class07 : Object[] elementData\n" +
                        "    Class01 : size()\n" +
                        "    Class01 : int chimp\n" +
                        "    Class01 : int gorilla\n" +
                        "    class Class10 {\n" +
                        "        >>service>>\n" +
                        "        int id\n" +
                        "        size()\n" +
                        "    }\n" +
                        "```";
                break;
            default:
                break;
        }
        // getSystemService may return null, in which case the copy is skipped while the toast and
        // dismissal below still run.
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setText(text);
        }
        Toast.makeText(getContext(), "复制成功,请在编辑器内长按粘贴", Toast.LENGTH_SHORT).show();
        // dismissAllowingStateLoss closes the sheet even after the host has saved its state, where
        // plain dismiss would throw IllegalStateException.
        dismissAllowingStateLoss();
        // Reports the click to ASMProbeHelp after the sheet has been told to close.
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it runs before onCreateDialog builds the dialog, which is
        // why it sits here; it applies STYLE_NO_FRAME with the custom bottom-sheet theme.
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        getActivity().getResources().getDisplayMetrics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the sheet cancel it, and SOFT_INPUT_ADJUST_NOTHING keeps the window from
        // resizing or panning when a keyboard opens.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container, because the dialog adds the returned view to
        // its own layout.
        View view = inflater.inflate(R.layout.dig_md, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ScrollView scrollView = view.findViewById(R.id.sv);
        final TextView tvWater = view.findViewById(R.id.tv_water);
        final TextView tvMath = view.findViewById(R.id.tv_math);
        // Shares vertical drags between the ScrollView and the sheet: at the top, where
        // canScrollVertically(-1) is false, parents may intercept so a downward drag moves the
        // sheet; anywhere else interception is blocked so the list scrolls. Returning false lets
        // the ScrollView still handle every event itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (!scrollView.canScrollVertically(-1)) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        SpannableString spannableStringWater = new SpannableString("H2O is是液体");
        // Index 1 to 2 covers only the "2" in H2O, which is drawn at half size and lowered as a
        // subscript.
        spannableStringWater.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringWater.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvWater.setText(spannableStringWater);
        SpannableString spannableStringMath = new SpannableString("210运算结果是 1024。");
        // Indices 1 to 3 cover the "10" in "210", drawn at half size as a superscript so the line
        // reads 2 to the power 10, matching 1024.
        spannableStringMath.setSpan(new RelativeSizeSpan(0.5f), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringMath.setSpan(new SuperscriptSpan(), 1, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMath.setText(spannableStringMath);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        // Every copy control shares onClick, which tells them apart by view id; a new control in
        // the layout needs both a registration here and a case in onClick.
        view.findViewById(R.id.copy_directory).setOnClickListener(this);
        view.findViewById(R.id.copy_title).setOnClickListener(this);
        view.findViewById(R.id.copy_style).setOnClickListener(this);
        view.findViewById(R.id.copy_list).setOnClickListener(this);
        view.findViewById(R.id.copy_code).setOnClickListener(this);
        view.findViewById(R.id.copy_table).setOnClickListener(this);
        view.findViewById(R.id.copy_link).setOnClickListener(this);
        view.findViewById(R.id.copy_footnote).setOnClickListener(this);
        view.findViewById(R.id.copy_annotation).setOnClickListener(this);
        view.findViewById(R.id.copy_customlist).setOnClickListener(this);
        view.findViewById(R.id.copy_math).setOnClickListener(this);
        view.findViewById(R.id.copy_gunter).setOnClickListener(this);
        view.findViewById(R.id.copy_uml).setOnClickListener(this);
        view.findViewById(R.id.copy_mermaid).setOnClickListener(this);
        view.findViewById(R.id.copy_flowchart).setOnClickListener(this);
        view.findViewById(R.id.copy_classdiagram).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        // A one-element array lets the posted Runnable reassign the behavior.
        // BottomSheetBehavior.from throws IllegalArgumentException if the parent is not a
        // CoordinatorLayout child whose behavior is a BottomSheetBehavior.
        final BottomSheetBehavior[] behavior = {BottomSheetBehavior.from((View) view.getParent())};
        // Expand the bottom sheet fully once the view is laid out
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                // Reads the behavior again from the parent's CoordinatorLayout params after
                // layout, casting it to BottomSheetBehavior.
                CoordinatorLayout.Behavior behavior1 = params.getBehavior();
                behavior[0] = (BottomSheetBehavior) behavior1;
                // STATE_EXPANDED opens the sheet at its full content height instead of stopping at
                // the peek height.
                behavior[0].setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Editing callbacks a host implements, one per Markdown construct from bold text to diagrams;
     * the dialog keeps the implementation in the listener field.
     */
    public interface MarkdownInsertListener {
        void insertBold();

        void insertItalic();

        void insertUnderline();

        void insertStrikethrough();

        void insertQuote();

        void insertHeading1();

        void insertHeading2();

        void insertHeading3();

        void insertBulletedList();

        void insertNumberedList();

        void insertCodeBlock();

        void insertLink();

        void insertImage();

        void insertTable();

        void insertMath();

        void insertDiagram();
    }

}
