package unnamed;

import net.torrilor.lib_dialog.DialogWindowHelper;

/**
 * The part of CommonDialogBuilder that AlertDialogHolder and DialogWindowHelper read: the texts
 * (positiveText is the title, negativeText the description, contentText the message), the
 * text sizes of the buttons (enterAnim), message (fadeAnim) and title (exitAnim), and the
 * cancel flags. buildDialog fills these from the builder's settings and builds the dialog.
 */
public abstract class AbstractDialogBuilder {
    public CharSequence contentText;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public AlertDialogHolder holder;
    public int enterAnim;
    public int fadeAnim;
    public int exitAnim;
    public float dimValue;
    public boolean backCancelable;
    public boolean outsideCancelable;
    public boolean useDefaultLayout;

    /** The labels of the first and second buttons. */
    public CommonDialogBuilder setButtonTexts(CharSequence first, CharSequence second) {
        return ((CommonDialogBuilder) this).setButtonText(first, second);
    }

    public void buildDialog(final CommonDialogBuilder builder) {
        builder.title = builder.sureText;
        builder.message = builder.cancelText;
        builder.enterAnim = builder.buttonSize;
        builder.fadeAnim = builder.messageSize;
        builder.exitAnim = builder.titleSize;
        builder.backCancelable = builder.cancelable;
        builder.outsideCancelable = builder.canceledOnTouchOutside;
        DialogWindowHelper.createDialog(builder);
        AlertDialogHolder alertHolder = new AlertDialogHolder(builder.context);
        builder.dialog.setContentView(alertHolder.rootView);
        alertHolder.bind(builder.context, builder);
        DialogWindowHelper.setupWindow(builder);
        DialogWindowHelper.applyBottomAnimation(builder.dialog.getWindow(), builder);
        DialogWindowHelper.applyCancelable(builder);
        builder.dialog.setOnShowListener(di -> DialogWindowHelper.onDialogShow(builder, builder.dialog, di));
        builder.dialog.setOnCancelListener(di -> DialogWindowHelper.onDialogCancel(builder, di));
        builder.dialog.setOnDismissListener(di -> DialogWindowHelper.onDialogDismiss(builder, builder.dialog, di));
    }
}
