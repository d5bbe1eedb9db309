/*
 * Collects a red packet's title, count and total amount, validates them and returns them to the
 * caller as result extras title, num and price. The same extras in the starting intent prefill the
 * fields. A text watcher keeps the amount to at most two decimals and passes the formatted value
 * through showAmount into the view model's pendingText. The send button checks that value against
 * the minimum count and amount, the balance reloaded in onResume, and a cap of ten packets per
 * unit of amount.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.mvvm.viewmodel.AddRedPacketViewModel;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.mvvm.ui.activity.BaseBindingViewModelActivity;

import unnamed.DensityUtils4;
import unnamed.DeepLinkRouter;
import unnamed.JsonUtils;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardUtils;
import unnamed.Logger5;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 * 闪现-发红包
 *
 */
public class AddRedPacketActivity extends BaseBindingViewModelActivity<net.torrilor.csdnplus.databinding.ActivityAddRedPacketBinding, AddRedPacketViewModel> {
    public static final int REQUEST_CODE = 1111;
    //用保留的余额小数点位数显示
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_red_packet;
    }

    @Override
    public int getVariableId() {
        return 8;
    }



    /**
     * Kept current by the keyboard observer; the back button uses it to close the keyboard first
     * rather than leave the screen.
     */
    public boolean keyboardVisible;
    public final void initListener() {
        // 监听键盘弹起收起
        KeyboardHeightObserver observer = new KeyboardHeightObserver(this);
        observer.setOnKeyboardChangedListener((visible, height) -> onKeyboardVisibilityChanged(visible, height));

        mBinding.imgBack.setOnClickListener(view -> {
            if (keyboardVisible) {
                hideKeyboardAndClearFocus();
            } else {
                finish();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        mBinding.tvRedPacketShowPrice.setOnClickListener(view -> {
            DeepLinkRouter.openUrl(this,"https://wallet.example/m/#/wallet/index",null);
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        mBinding.editRedPacketPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                Logger5.log("BlinkSendRedPacketActivity","s:"+s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 更新总金额显示
                String amount = "0.00";
                // Empty input leaves the total at 0.00.
                if (s != null && StringUtils2.isNotEmpty(s.toString())) {
                    String price = s.toString();
                    if (price.contains(".")) {
                        //以 . 开头 自动补0
                        //最多两位小数
                        if (price.startsWith(".")) {
                            // A leading dot gets a zero, so ".5" becomes "0.5"; setText fires this
                            // watcher again with the new text before this call continues.
                            price = "0" + price;
                            mBinding.editRedPacketPrice.setText(price);
                            mBinding.editRedPacketPrice.setSelection(price.length());
                        }
                        // A trailing dot is padded only for parsing, so "12." shows a total of
                        // 12.00 while the field keeps "12.".
                        if (price.endsWith(".")) {
                            price = price + "00";
                        } else {
                            int index = price.indexOf(".");
                            // More than two digits after the dot drops the last character; each
                            // setText re-enters the watcher, so pasted "1.2345" becomes "1.234"
                            // here and "1.23" in the nested call.
                            if (index + 3 < price.length()) {
                                price = price.substring(0, price.length() - 1);
                                mBinding.editRedPacketPrice.setText(price);
                                mBinding.editRedPacketPrice.setSelection(price.length());
                            }
                        }
                    }

                    try {
                        amount = decimalFormat.format(Double.parseDouble(price));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing fails, the raw text is shown and stored as the amount.
                        amount = price;
                    }
                }
                showAmount(amount);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBinding.tvAddRedPacket.setOnClickListener(view -> {
            final String title = mViewModel.titleText.getValue();
            final String num = mViewModel.countText.getValue();
            if (StringUtils2.isEmpty(num)) {
                ToastUtils.show("请输入红包数量");
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // A count that does not parse stays 0 and so fails the minimum count check.
            int count = 0;
            try {
                count = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (count < mViewModel.minNum) {
                ToastUtils.show("红包数量不小于" + mViewModel.minNum + "个");
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }

            if (StringUtils2.isEmpty(mViewModel.pendingText)) {
                ToastUtils.show("请输入红包总金额");
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // An amount that does not parse stays 0 and fails the minimum amount check.
            float amount = 0;
            try {
                amount = Float.parseFloat(mViewModel.pendingText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (amount < mViewModel.minAmount) {
                ToastUtils.show("红包金额最低" + mViewModel.minAmount + "元");
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            final Double balance = mViewModel.balance.getValue();
            // A balance that has not loaded (null) counts as insufficient.
            if (balance == null || balance < amount) {
                ToastUtils.show("当前余额不足，请前往充值");
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // Each packet must be worth at least a tenth of the amount unit: 1.50 allows at most
            // 15 packets. The float product is truncated, not rounded.
            int maxReceiveVale = (int) (amount * 10);
            if (count > maxReceiveVale) {
                ToastUtils.show("当前金额最多可发" + maxReceiveVale + "个红包");
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                return;
            }
            // The title goes back unchecked and may be null or empty.
            final Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("num", num);
            bundle.putString("price", mViewModel.pendingText);
            setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int color = CSDNUtils.getThemeColor(this, R.attr.bgColor);
        StatusBarUtils.setStatusBarColor(this, color, CSDNApp.isDayMode);
        // Starts at 0.00 so pendingText and the total are set before any input.
        showAmount("0.00");
        initListener();
        // Listeners are attached before this prefill, so setting the price text runs the watcher
        // and the passed price becomes the shown total and pendingText.
        if (getIntent() != null && getIntent().getExtras() != null) {
            final Bundle bundle = getIntent().getExtras();
            final String title = bundle.getString("title");
            mViewModel.titleText.setValue(title);
            final String num = bundle.getString("num");
            mViewModel.countText.setValue(num);
            final String price = bundle.getString("price");
            mBinding.editRedPacketPrice.setText(price);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the balance check uses current funds, for example after the
        // wallet page opened from the price label.
        mViewModel.loadUserAmount();
    }




    /**
     * 键盘弹出收起
     */
    private void onKeyboardVisibilityChanged(final boolean visible, int keyboardHeight) {
        keyboardVisible = visible;
    }

    public final void hideKeyboardAndClearFocus() {
        // Hides the keyboard for whichever of the three fields has focus.
        if (mBinding.editRedPacketPrice.isFocused()) {
            KeyboardUtils.hideKeyboard(mBinding.editRedPacketPrice);
        }
        if (mBinding.editRedPacketNumber.isFocused()) {
            KeyboardUtils.hideKeyboard(mBinding.editRedPacketNumber);
        }
        if (mBinding.editRedPacketRemark.isFocused()) {
            KeyboardUtils.hideKeyboard(mBinding.editRedPacketRemark);
        }
    }

    public final void showAmount(String amount) {
        //更新总金额
        mViewModel.pendingText = amount;
        // pendingText is what the send button validates and returns, so the amount checked is
        // exactly the one shown.
        final SpannableStringBuilder walletBuilder = JsonUtils.buildSizeSpan(DensityUtils4.dp2px(16.0F), "¥" + amount, 0, 1);
        mBinding.tvRedPacketWallet.setText(walletBuilder);
    }
}
