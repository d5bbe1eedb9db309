/*
 * Collects a dialog's title, body text, two buttons with their colours and click handlers, and its
 * cancel rules in a fluent Builder. It then hands that Builder to a NormalDialog, which is created
 * once in the wrapper's constructor. The wrapper can only be created through Builder.build(). Its
 * show and dismiss calls forward to the dialog's showSafely and dismissSafely. Builder setters
 * return the Builder for chaining, except setContext, and the getters are how the dialog reads
 * back what was set.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.view.View;

/**
 * 通用弹窗封装
 */
public class NormalDialogWrapper {

    private NormalDialog dialog;

    /**
     * Private, so Builder.build() is the only entry point; the dialog is assigned during
     * construction, so show and dismiss always have a dialog to forward to.
     */
    private NormalDialogWrapper(Builder builder){
        createDialog(builder);
    }

    private void createDialog(Builder builder){
        dialog = new NormalDialog(builder);
    }

    public void show(){
        this.dialog.showSafely();
    }

    public void dismiss(){
        this.dialog.dismissSafely();
    }

    /**
     * Each build() call creates a new wrapper and a new dialog from the Builder's current values,
     * so one Builder can produce several dialogs.
     */
    public static class Builder{

        private Context context;    //上下文
        private String title;    //标题
        /**
         * Title, content and button colours stay 0 when their setters are never called; how 0 is
         * treated is up to the dialog reading them.
         */
        private int titleColor;    //标题颜色
        private String content; //内容
        private int contentColor;    //内容颜色
        private boolean cancelable = true;  //是否可以取消
        private boolean outsideTouchCancel = false;    //点击外部空白是否可以取消
        private String leftButtonText;    //左边按钮文字
        private int leftButtonColor;    //左边按钮颜色
        private String rightButtonText;    //右边按钮文字
        private int rightButtonColor;   //右边按钮颜色
        /**
         * Null when the matching setLeftButton or setRightButton was not called, or was passed
         * null.
         */
        private View.OnClickListener leftClickListener;    //左边按钮点击监听器
        private View.OnClickListener rightClickListener;    //右边按钮点击监听器

        public Builder(Context context) {
            this.context = context;
        }

        public NormalDialogWrapper build(){
            return new NormalDialogWrapper(this);
        }

        public int getLeftButtonColor() {
            return leftButtonColor;
        }

        public String getLeftButtonText() {
            return leftButtonText;
        }

        public String getContent() {
            return content;
        }

        public int getContentColor() {
            return contentColor;
        }

        public int getRightButtonColor() {
            return rightButtonColor;
        }

        public String getRightButtonText() {
            return rightButtonText;
        }

        public Context getContext() {
            return context;
        }

        public View.OnClickListener getLeftBtClick() {
            return leftClickListener;
        }

        public View.OnClickListener getRightBtClick() {
            return rightClickListener;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean isOutsideTouchCancel() {
            return outsideTouchCancel;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot sit in a chain; it replaces
         * the constructor's context for any later build().
         */
        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * Text and handler are set together, and calling it again replaces both.
         */
        public Builder setLeftButton(String btText, View.OnClickListener listener) {
            this.leftButtonText = btText;
            this.leftClickListener = listener;
            return this;
        }

        public Builder setLeftButtonColor(int leftButtonColor) {
            this.leftButtonColor = leftButtonColor;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setRightButton(String btText, View.OnClickListener listener) {
            this.rightButtonText = btText;
            this.rightClickListener = listener;
            return this;
        }

        public Builder setRightButtonColor(int rightButtonColor) {
            this.rightButtonColor = rightButtonColor;
            return this;
        }

        public Builder setOutsideTouchCancel(boolean outsideTouchCancel) {
            this.outsideTouchCancel = outsideTouchCancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }
    }


}
