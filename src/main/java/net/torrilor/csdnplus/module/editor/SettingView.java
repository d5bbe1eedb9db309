/*
 * Shows a formatting panel that takes the place of the soft keyboard in the editor. Each button
 * toggles a field in a shared FontSettingBean, notifies FontSettingCallback with that same bean,
 * and then redraws every button's selected state from the bean. A KeyboardHeightObserver keeps the
 * panel (rlAll) and a spacer (viewBlank) sized to the last known keyboard height, and it hides the
 * panel whenever that height changes. show chooses which of the two button groups is visible and
 * makes the panel replace the spacer. collapse and hidePanel switch back to the spacer.
 */
package net.torrilor.csdnplus.module.editor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

import unnamed.DensityUtils4;
import unnamed.KeyboardHeightObserver;

public class SettingView extends RelativeLayout implements View.OnClickListener {
    /**
     * All three constructors cast the context to Activity, so this view must be created with an
     * Activity context or a ClassCastException is thrown.
     */
    public Activity activity;

    @BindView(R.id.im_spilt)
    ImageView im_spilt;
    @BindView(R.id.im_point)
    ImageView im_point;
    @BindView(R.id.im_reference)
    ImageView im_reference;
    @BindView(R.id.im_num)
    ImageView im_num;
    @BindView(R.id.img_bold)
    ImageView img_bold;
    @BindView(R.id.img_delline)
    ImageView img_delline;
    @BindView(R.id.img_underline)
    ImageView img_underline;
    @BindView(R.id.img_italics)
    ImageView img_italics;
    @BindView(R.id.img_rightleft)
    ImageView img_rightleft;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.img_center)
    ImageView img_center;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.im_h1)
    ImageView im_h1;
    @BindView(R.id.im_h2)
    ImageView im_h2;
    @BindView(R.id.im_h3)
    ImageView im_h3;

    @BindView(R.id.cl_size)
    ConstraintLayout cl_size;
    @BindView(R.id.cl_textformat)
    ConstraintLayout cl_textformat;

    /**
     * This bean is mutated in place by onClick. After show or setFontSetting it is the caller's
     * own object, so the caller sees every toggle.
     */
    public FontSettingBean fontSetting = new FontSettingBean();
    /**
     * 0 shows the cl_size group; any other value shows cl_textformat, but only when show is
     * called.
     */
    public int where = 0;
    public FontSettingCallback callBack;

    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.view_blank)
    View viewBlank;

    public SettingView(Context context) {
        super(context);
        activity = (Activity) context;
        initView();
    }

    /**
     * This holds the last positive keyboard height reported. A later report of 0 does not clear
     * it, so the panel can keep the keyboard's size after the keyboard hides.
     */
    public int keyboardHeight = 0;
    public boolean keyboardVisible = false;

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * This optional listener receives each keyboard change after this view has updated its own
     * heights.
     */
    public KeyboardHeightObserver.KeyboardListener keyboardListener;

    public int getWhere() {
        return where;
    }

    public FontSettingCallback getmCallBack() {
        return callBack;
    }

    /**
     * The panel is hidden and the spacer shown, so the area keeps the keyboard height; this is the
     * same as hidePanel.
     */
    public void collapse() {
        rlAll.setVisibility(GONE);
        viewBlank.setVisibility(VISIBLE);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initView();
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        initView();
    }

    /**
     * Order matters: the layout must be inflated before binding, and binding must come before
     * bindListeners, or the view fields are still null.
     */
    public final void initView() {
        LayoutInflater.from(activity).inflate(R.layout.view_setting, this);
        ButterKnife.bind(this);

        bindListeners();
    }

    public final void bindListeners() {
        im_h1.setOnClickListener(this);
        im_h2.setOnClickListener(this);
        im_h3.setOnClickListener(this);
        im_reference.setOnClickListener(this);
        im_num.setOnClickListener(this);
        im_point.setOnClickListener(this);
        im_spilt.setOnClickListener(this);

        img_bold.setOnClickListener(this);
        img_italics.setOnClickListener(this);
        img_underline.setOnClickListener(this);
        img_delline.setOnClickListener(this);

        img_right.setOnClickListener(this);
        img_center.setOnClickListener(this);
        img_left.setOnClickListener(this);
        img_rightleft.setOnClickListener(this);

        // Each keyboard change first records a new positive height and hides the panel, then
        // stores visibility, resizes both views and forwards the values. For example, reports of
        // 800 then 0 leave keyboardHeight at 800, with visible set to false.
        new KeyboardHeightObserver(activity).register(new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int height) {
                if (height > 0 && keyboardHeight != height) {
                    keyboardHeight = height;
                    // Keyboard height changed, hide the panel
                    hidePanel();
                }
                keyboardVisible = visible;
                applyKeyboardHeight();
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardChanged(keyboardVisible, keyboardHeight);
                }
            }
        });
    }

    public final void hidePanel() {
        rlAll.setVisibility(GONE);
        viewBlank.setVisibility(VISIBLE);
    }

    /**
     * This reports only whether the panel is visible; a visible spacer counts as not showing.
     */
    public boolean isPanelShowing() {
        return rlAll.getVisibility() == VISIBLE;
    }

    /**
     * Selected states are redrawn from the bean. The sort, title and align models are exclusive
     * groups where 0 means none. A value outside the listed cases leaves that group's buttons as
     * they were.
     */
    public final void refreshFontStates() {
        if (fontSetting.isFontModelBold()) {
            img_bold.setSelected(true);
        } else {
            img_bold.setSelected(false);
        }
        if (fontSetting.isFontModelItalics()) {
            img_italics.setSelected(true);
        } else {
            img_italics.setSelected(false);
        }
        if (fontSetting.isFontModelUnderLine()) {
            img_underline.setSelected(true);
        } else {
            img_underline.setSelected(false);
        }
        if (fontSetting.isFontModelDelLine()) {
            img_delline.setSelected(true);
        } else {
            img_delline.setSelected(false);
        }
        if (fontSetting.isReferenceModel()) {
            im_reference.setSelected(true);
        } else {
            im_reference.setSelected(false);
        }
        if (fontSetting.isSplitModel()) {
            im_spilt.setSelected(true);
        } else {
            im_spilt.setSelected(false);
        }
        switch (fontSetting.getSortModel()) {
            case 0:
                im_num.setSelected(false);
                im_point.setSelected(false);
                break;
            case 1:
                im_num.setSelected(true);
                im_point.setSelected(false);
                break;
            case 2:
                im_num.setSelected(false);
                im_point.setSelected(true);
                break;
        }
        switch (fontSetting.getTitleModel()) {
            case 0:
                im_h1.setSelected(false);
                im_h2.setSelected(false);
                im_h3.setSelected(false);
                break;
            case 1:
                im_h1.setSelected(true);
                im_h2.setSelected(false);
                im_h3.setSelected(false);
                break;
            case 2:
                im_h1.setSelected(false);
                im_h2.setSelected(true);
                im_h3.setSelected(false);
                break;
            case 3:
                im_h1.setSelected(false);
                im_h2.setSelected(false);
                im_h3.setSelected(true);
                break;
        }
        switch (fontSetting.getAlignModel()) {
            case 0:
                img_right.setSelected(false);
                img_center.setSelected(false);
                img_left.setSelected(false);
                img_rightleft.setSelected(false);
                break;
            case 1:
                img_right.setSelected(true);
                img_center.setSelected(false);
                img_left.setSelected(false);
                img_rightleft.setSelected(false);
                break;
            case 2:
                img_right.setSelected(false);
                img_center.setSelected(true);
                img_left.setSelected(false);
                img_rightleft.setSelected(false);
                break;
            case 3:
                img_right.setSelected(false);
                img_center.setSelected(false);
                img_left.setSelected(true);
                img_rightleft.setSelected(false);
                break;
            case 4:
                img_right.setSelected(false);
                img_center.setSelected(false);
                img_left.setSelected(false);
                img_rightleft.setSelected(true);
                break;
        }
    }

    /**
     * With no known height, both the panel and the spacer are hidden. Otherwise the panel takes at
     * least minHeight and the spacer takes exactly the keyboard height. For example, a 500 px
     * keyboard with minHeight at 516 px gives a 516 px panel and a 500 px spacer.
     */
    public final void applyKeyboardHeight() {
        if (keyboardHeight <= 0) {
            // No keyboard height known: hide both the panel and the spacer
            rlAll.setVisibility(GONE);
            viewBlank.setVisibility(GONE);
            return;
        }

        int finalHeight = keyboardHeight;
        if (finalHeight < minHeight) {
            finalHeight = minHeight;
        }

        LayoutParams lp = (LayoutParams) rlAll.getLayoutParams();
        lp.height = finalHeight;
        rlAll.setLayoutParams(lp);

        // keyboardHeight is positive here because of the early return above, so the spacer matches
        // it exactly.
        int finalBottom = keyboardHeight <= 0 ? 0 : keyboardHeight;
        LayoutParams lp2 = (LayoutParams) viewBlank.getLayoutParams();
        lp2.height = finalBottom;
        viewBlank.setLayoutParams(lp2);
    }

    /**
     * fontSetting must be non-null, since refreshFontStates reads it right away. The bean is kept
     * by reference, not copied.
     */
    public void show(int where, FontSettingBean fontSetting) {
        this.where = where;
        if (where == 0) {
            cl_textformat.setVisibility(GONE);
            cl_size.setVisibility(VISIBLE);
        } else {
            cl_textformat.setVisibility(VISIBLE);
            cl_size.setVisibility(GONE);
        }

        rlAll.setVisibility(VISIBLE);
        viewBlank.setVisibility(GONE);
        this.fontSetting = fontSetting;
        refreshFontStates();
    }

    /**
     * 258 dp is converted to pixels once, when the class loads, and is the floor for the panel
     * height.
     */
    public static final int minHeight = DensityUtils4.dp2px(258.0F);

    /**
     * The boolean buttons flip their flag. Exclusive buttons set their value, or reset it to 0 if
     * it was already active. For example, with align at 2 (center), tapping img_right sets it to
     * 1, and tapping img_right again sets it to 0. The callback is optional and runs before the
     * redraw, so any change it makes to the bean is shown too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_point:
                if (fontSetting.getSortModel() == 2) {
                    fontSetting.setSortModel(0);
                } else {
                    fontSetting.setSortModel(2);
                }
                if (callBack != null) {
                    callBack.onBulletListChanged(fontSetting);
                }
                break;
            case R.id.im_num:
                if (fontSetting.getSortModel() == 1) {
                    fontSetting.setSortModel(0);
                } else {
                    fontSetting.setSortModel(1);
                }

                if (callBack != null) {
                    callBack.onNumberedListChanged(fontSetting);
                }
                break;
            case R.id.im_reference:
                if (fontSetting.isReferenceModel()) {
                    fontSetting.setReferenceModel(false);
                } else {
                    fontSetting.setReferenceModel(true);
                }

                if (callBack != null) {
                    callBack.onReferenceChanged(fontSetting);
                }
                break;
            case R.id.im_spilt:
                if (fontSetting.isSplitModel()) {
                    fontSetting.setSplitModel(false);
                } else {
                    fontSetting.setSplitModel(true);
                }

                if (callBack != null) {
                    callBack.onSplitChanged(fontSetting);
                }
                break;
            case R.id.img_bold:
                if (fontSetting.isFontModelBold()) {
                    fontSetting.setFontModelBold(false);
                } else {
                    fontSetting.setFontModelBold(true);
                }
                if (callBack != null) {
                    callBack.onBoldChanged(fontSetting);
                }
                break;
            case R.id.img_italics:
                if (fontSetting.isFontModelItalics()) {
                    fontSetting.setFontModelItalics(false);
                } else {
                    fontSetting.setFontModelItalics(true);
                }
                if (callBack != null) {
                    callBack.onItalicChanged(fontSetting);
                }
                break;
            case R.id.img_underline:
                if (fontSetting.isFontModelUnderLine()) {
                    fontSetting.setFontModelUnderLine(false);
                } else {
                    fontSetting.setFontModelUnderLine(true);
                }
                if (callBack != null) {
                    callBack.onUnderlineChanged(fontSetting);
                }
                break;
            case R.id.img_delline:
                if (fontSetting.isFontModelDelLine()) {
                    fontSetting.setFontModelDelLine(false);
                } else {
                    fontSetting.setFontModelDelLine(true);
                }

                if (callBack != null) {
                    callBack.onStrikethroughChanged(fontSetting);
                }
                break;
            case R.id.img_right:
                if (fontSetting.getAlignModel() == 1) {
                    fontSetting.setAlignModel(0);
                } else {
                    fontSetting.setAlignModel(1);
                }


                if (callBack != null) {
                    callBack.onAlignRightChanged(fontSetting);
                }

                break;
            case R.id.img_center:
                if (fontSetting.getAlignModel() == 2) {
                    fontSetting.setAlignModel(0);
                } else {
                    fontSetting.setAlignModel(2);
                }

                if (callBack != null) {
                    callBack.onAlignCenterChanged(fontSetting);
                }
                break;
            case R.id.img_left:

                if (fontSetting.getAlignModel() == 3) {
                    fontSetting.setAlignModel(0);
                } else {
                    fontSetting.setAlignModel(3);

                }

                if (callBack != null) {
                    callBack.onAlignLeftChanged(fontSetting);
                }
                break;
            case R.id.img_rightleft:
                if (fontSetting.getAlignModel() == 4) {
                    fontSetting.setAlignModel(0);
                } else {
                    fontSetting.setAlignModel(4);
                }

                if (callBack != null) {
                    callBack.onRightToLeftChanged(fontSetting);
                }
                break;
            case R.id.im_h3:
                if (fontSetting.getTitleModel() == 3) {
                    fontSetting.setTitleModel(0);
                } else {
                    fontSetting.setTitleModel(3);
                }
                if (callBack != null) {
                    callBack.onHeading3Changed(fontSetting);
                }
                break;
            case R.id.im_h2:
                if (fontSetting.getTitleModel() == 2) {
                    fontSetting.setTitleModel(0);
                } else {
                    fontSetting.setTitleModel(2);
                }
                if (callBack != null) {
                    callBack.onHeading2Changed(fontSetting);
                }
                break;
            case R.id.im_h1:
                if (fontSetting.getTitleModel() == 1) {
                    fontSetting.setTitleModel(0);
                } else {
                    fontSetting.setTitleModel(1);
                }

                if (callBack != null) {
                    callBack.onHeading1Changed(fontSetting);
                }
                break;
        }
        refreshFontStates();
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
    }

    /**
     * This only stores the value; the visible group changes only on the next show.
     */
    public void setWhere(int where) {
        this.where = where;
    }

    /**
     * This replaces the bean and redraws the buttons without changing the panel's visibility.
     */
    public void setFontSetting(FontSettingBean fontSetting) {
        this.fontSetting = fontSetting;
        refreshFontStates();
    }


    /**
     * Each method matches one button and receives the bean after its toggle, so an implementation
     * reads the new state from it.
     */
    public interface FontSettingCallback {
        void onRightToLeftChanged(FontSettingBean fontSetting);

        void onBoldChanged(FontSettingBean fontSetting);

        void onReferenceChanged(FontSettingBean fontSetting);

        void onSplitChanged(FontSettingBean fontSetting);

        void onNumberedListChanged(FontSettingBean fontSetting);

        void onItalicChanged(FontSettingBean fontSetting);

        void onStrikethroughChanged(FontSettingBean fontSetting);

        void onAlignRightChanged(FontSettingBean fontSetting);

        void onBulletListChanged(FontSettingBean fontSetting);

        void onAlignLeftChanged(FontSettingBean fontSetting);

        void onAlignCenterChanged(FontSettingBean fontSetting);

        void onHeading2Changed(FontSettingBean fontSetting);

        void onHeading3Changed(FontSettingBean fontSetting);

        void onUnderlineChanged(FontSettingBean fontSetting);

        void onHeading1Changed(FontSettingBean fontSetting);
    }

    /**
     * A null value is allowed; onClick then only updates the bean and the buttons.
     */
    public void setmCallBack(FontSettingCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * This listener is forwarded (visible, keyboardHeight) on every keyboard change, after this
     * view has resized itself.
     */
    public void setOnKeyboardListener(KeyboardHeightObserver.KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
