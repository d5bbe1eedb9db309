/*
 * Provides UI helpers for a forum-section screen: selectable forum tag chips that add or cancel a
 * favorite over HTTP and update an adapter, joining of selected parent and child forum names, a
 * single shared alert dialog, soft-keyboard control, and HTML rendering into a TextView with a
 * custom quote tag handler. The dialog helpers share the static mDialog and mActivity, so
 * showDialog first calls dismissDialog, and dismissDialog acts only while the recorded activity is
 * alive. setHtmlToTextView hands itself to the image getter's listener, which can call it again
 * with new HTML.
 */
package com.torrilor.bbscomponent.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.adapter.AllBbsSectionAdapter;
import com.torrilor.bbscomponent.bean.GetForumsTree;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.dataviews.FlowLinearLayout;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.http.base.BaseHttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.Stack;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import org.xml.sax.XMLReader;

public class ViewShowUtils {
    /**
     * The one dialog tracked at a time. It is replaced on each showDialog and nulled only when
     * dismissDialog actually dismisses it.
     */
    private static Dialog mDialog;
    /**
     * The activity that last showed the dialog. It is set only after a successful show and never
     * cleared in this class.
     */
    private static Activity mActivity;

    /**
     * Inflates one chip for a child forum, styles it from isSelect and appends it to the flow
     * layout. A click flips the selection, updates the adapter, calls the add or cancel favorite
     * endpoint and reports to the adapter's listener.
     */
    public static void addTextView(final Activity mActivity, final FlowLinearLayout linearLayout, final GetForumsTree.ChildForums mChildForums, final int position, int unSelectTextColor, int selectTextColor, final AllBbsSectionAdapter mAllBbsSectionAdapter) {
        final View mView = View.inflate(mActivity, R.layout.bbs_item_allbbs_section_tags_children_layout, null);
        final TextView tv = mView.findViewById(R.id.tv_blog_tags_book_children);
        final ImageView iv = mView.findViewById(R.id.iv_del);
        tv.setText(mChildForums.getName());
        tv.setTextColor(unSelectTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // tagsPadL is DensityUtil's pixel value for 2 dp. Horizontal padding is three times that,
        // giving 2 dp top and bottom and 6 dp left and right.
        int tagsPadL = DensityUtil.dip2px(2);
        int tagsPadR = tagsPadL * 3;
        tv.setPadding(tagsPadR, tagsPadL, tagsPadR, tagsPadL);
        RelativeLayout.LayoutParams mLayoutParamsIv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        mLayoutParamsIv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mLayoutParamsIv.addRule(RelativeLayout.RIGHT_OF, R.id.tv_blog_tags_book_children);
        // The negative left margin pulls the delete icon 20 dp leftwards so it overlaps the right
        // end of the text it is placed after.
        mLayoutParamsIv.leftMargin = DensityUtil.dip2px(-20);
        iv.setLayoutParams(mLayoutParamsIv);
        // Selected chips use selectTextColor and show the delete icon. Others keep
        // unSelectTextColor, and the icon is GONE so it takes no space.
        if (mChildForums.isSelect) {
            tv.setTextColor(selectTextColor);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        tv.setText(mChildForums.getName());
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The flag is flipped on the shared model object first, so the adapter calls, the
                // endpoint choice and the listener all see the new state.
                mChildForums.isSelect = !mChildForums.isSelect;
                if (mChildForums.isSelect) {
                    // indexOfChild is read at click time, so it gives the chip's current position
                    // even if siblings were added or removed since inflation.
                    mAllBbsSectionAdapter.setReadTopicTag(position, linearLayout.indexOfChild(mView), true);
                    // Both callbacks are empty, so the local toggle is kept whatever the server
                    // answers.
                    BaseHttpRequest http = Http
                            .postGW("cms-app/v1/bbs/login/add_favorite_topics")
                            .addParam("forumId", mChildForums.getUrlname());
                    http.execute(new HttpResponseCallback<ResponseResult<String>>() {
                        @Override
                        public void onHttpSuccess(ResponseResult<String> data) {


                        }

                        @Override
                        public void onHttpFailed(String error) {
                            //收藏或取消失败不提示
                        }
                    });
                } else {
                    mAllBbsSectionAdapter.setReadTopicTag(position, linearLayout.indexOfChild(mView), false);
                    BaseHttpRequest http = Http
                            .postGW("cms-app/v1/bbs/login/cancel_favorite_topics")
                            .addParam("forumId", mChildForums.getUrlname());
                    http.execute(new HttpResponseCallback<ResponseResult<String>>() {
                        @Override
                        public void onHttpSuccess(ResponseResult<String> data) {
                        }

                        @Override
                        public void onHttpFailed(String error) {
                            //收藏或取消失败不提示
                        }
                    });

                }
                // With an empty delBookId the adapter gets slot 0 and the forum name. Otherwise it
                // gets slot 1 and delBookId.
                if (mChildForums.delBookId.isEmpty()) {
                    mAllBbsSectionAdapter.setBbsBookTag(0, mChildForums.getName());
                } else {
                    mAllBbsSectionAdapter.setBbsBookTag(1, mChildForums.delBookId);
                }
                // The refresh comes after both tag updates so rows redraw with the new state. The
                // listener receives the chip text, urlname and new selection, so listener must be
                // non-null.
                mAllBbsSectionAdapter.notifyDataSetChanged();
                mAllBbsSectionAdapter.listener.onSelect(tv.getText().toString(), mChildForums.getUrlname(), mChildForums.isSelect);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Chips are spaced by the same 2 dp value used for vertical padding.
        params.rightMargin = tagsPadL;
        linearLayout.addView(mView, params);
    }

    /**
     * 获取书签名
     */
    public static String getBbsTopicTag(List<GetForumsTree> allBbs) {
        // Only children of selected parents count. Trace: parent A selected with children x and y
        // selected, and parent B unselected with z selected, gives "A-x,A-y". No matches gives "".
        String bbsTopic = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < allBbs.size(); i++) {
            if (allBbs.get(i).isSelect) {
                String topicId = allBbs.get(i).getName();
                for (int j = 0; j < allBbs.get(i).getChild_forums().size(); j++) {
                    if (allBbs.get(i).getChild_forums().get(j).isSelect) {
                        stringBuffer.append(topicId);
                        stringBuffer.append("-");
                        stringBuffer.append(allBbs.get(i).getChild_forums().get(j).getName());
                        stringBuffer.append(",");
                    }
                }
            }
        }
        // Any non-empty buffer ends with a comma, and this drops that trailing comma.
        if (stringBuffer.length() > 1) {
            bbsTopic = stringBuffer.substring(0, stringBuffer.length() - 1).toString();
        }
        return bbsTopic;
    }

    public static String[] getBbsBookTag(int index, String name) {
        // a is created here as two empty strings, so a[index] is empty on entry and the result is
        // name at index and "" in the other slot. An index other than 0 or 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] a = {"", ""};
        boolean isAdd = false;
        String[] strs;

        if ("".equals(a[index])) {
            a[index] = name;
        } else {
            strs = a[index].split(",");
            for (int j = 0; j < strs.length; j++) {
                if (name.equals(strs[j])) {
                    strs[j] = "";
                    isAdd = false;
                    break;
                } else {
                    isAdd = true;
                }
            }
            if (isAdd) {
                a[index] = a[index] + "," + name;
            } else {
                for (int i = 0; i < strs.length; i++) {
                    a[index] = "";
                    if (!"".equals(strs[i])) {
                        a[index] += strs[i] + ",";
                    }
                }
                if (!"".equals(a[index])) {
                    a[index] = a[index].substring(0, a[index].length() - 1);
                }
            }
        }
        return a;
    }

    /**
     * 显示提示对话框
     */
    public static void showDialog(Activity activity, String msg) {
        // Replaces any shown dialog with a new cancelable one showing msg. Any exception along the
        // way is printed and swallowed.
        try {
            dismissDialog();
            mDialog = new Dialog(activity, R.style.bbs_theme_dialog_alert);
            mDialog.setContentView(R.layout.bbs_window_layout);
            ((TextView) mDialog.findViewById(R.id.msg)).setText(msg);
            mDialog.setCancelable(true);
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Routing cancel through dismissDialog lets the shared mDialog field be cleared by the
            // same rules as an explicit dismiss.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissDialog();
                }
            });
            // A finishing activity cannot host a new window, so the dialog is built but not shown
            // and mActivity keeps its old value.
            if (activity != null && !activity.isFinishing()) {
                mDialog.show();
                mActivity = activity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭提示对话框
     */
    public static void dismissDialog() {
        // Dismisses and nulls mDialog only when the recorded activity is non-null and not
        // finishing and the dialog is showing. In every other case the reference stays, and
        // exceptions are silently ignored.
        try {
            if (mActivity != null && !mActivity.isFinishing() && mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public static void hideInputMethod(EditText editText) {
        // Uses the application context's service with the EditText's window token. Flag 0 hides
        // the keyboard however it was shown.
        InputMethodManager imm = (InputMethodManager)BbsApplication.AppContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Returns early for a null or destroyed activity, and does nothing when no view holds
        // focus, since the focused view's window token is needed.
        if (activity == null || activity.isDestroyed())
            return;
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showInputMethod(EditText editText) {
        // Focus is requested first because showSoftInput targets a view that should hold input
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) BbsApplication.AppContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    //将【html】文本显示到TextView控件中
    public static void setHtmlToTextView(final TextView textView, String html) {
        // A plain text replace changes every occurrence of "blockquote", in tags, attributes or
        // text, to "p".
        html = html.replace("blockquote", "p");
        final Spanned spanned = Html.fromHtml(html, new CSDNImageGetter(textView, html, new CSDNImageGetter.Listener() {
            @Override
            public void setTextView(TextView mTv, String mHtml) {
                setHtmlToTextView(mTv, mHtml);
            }
        }), new Html.TagHandler() {
            // Holds the output offsets where opening tags began, so nested elements pair each
            // close with its own open.
            private Stack<Integer> stack = new Stack<>();

            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if ("blockquote2".equals(tag)) {
                    if (opening) {
                        stack.add(output.length());
                    } else {
                        // Trace: an opening at length 2 pushes 2, and the closing sees end 4 for
                        // "abcd". The inserts give "ab\ncd\n", and the span 3..6 covers "cd\n". An
                        // empty stack starts at 0.
                        int start = 0;
                        if (stack.size() > 0)
                            start = stack.pop();
                        int end = output.length();
                        output.insert(start, "\n");
                        output.insert(end + 1, "\n");
                        QuoteSpan line = new QuoteSpan(Color.BLACK);
                        output.setSpan(line, start + 1, end + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        });
        // post runs the update on the view's UI thread even when this method is called from
        // another thread.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // The custom text view type takes the spanned text through setContent, and any
                // other TextView takes it through setText.
                if (textView instanceof CSDNTextView) {
                    ((CSDNTextView) textView).setContent(spanned);
                } else
                    textView.setText(spanned);
            }
        });
    }
}
