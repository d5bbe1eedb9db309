/*
 * Holds the state of a red-packet form: title, count, expiry, balance, and the minimum count and
 * amount. The constructor reads a shared config to set the minimums, picks page style 0 when
 * preset titles exist, and replaces the default title. loadUserAmount later fills expiry and
 * balance from the server. Data-binding listeners write edited title and count text back into
 * LiveData, and a click listener cycles the title through the preset list.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.RedPacketConfig;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UserAmountBean;
import net.torrilor.mvvm.viewmodel.BaseViewModel;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.RedPacketConfigHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class AddRedPacketViewModel extends BaseViewModel {

    public static final String TAG = "BlinkSendRedPacketViewModel";

    public final RedPacketConfig config;

    public String remark;

    public String pendingText; // 红包总金额

    /**
     * 页面样式 0-预置标题样式 8-默认样式
     */
    public MutableLiveData<Integer> pageType = new MutableLiveData<>(8);
    /**
     * Stays 0 until loadUserAmount parses a balance from the server.
     */
    public MutableLiveData<Double> balance = new MutableLiveData<>(0d);
    public MutableLiveData<String> expireHours; //过期时间

    /**
     * 发红包张数最小值
     */
    public int minNum = 10;

    /**
     * 最小红包总金额
     */
    public float minAmount = 5f;


    /**
     * Field initializers run before this body, so titleText, pageType and presetIndex already
     * exist here even though some are declared further down.
     */
    public AddRedPacketViewModel() {
        expireHours = new MutableLiveData<>("96");
        // With no config, or no default section, the fields keep their initial values: a minimum
        // count of 10, a minimum total of 5, style 8 and the built-in title.
        config = RedPacketConfigHelper.getConfig();
        if (config != null && config.defaultX != null) {
            RedPacketConfig.Default defaultX = config.defaultX;
            if (defaultX.variables != null) {
                this.minNum = defaultX.variables.MIN_NUM;
                this.minAmount = defaultX.variables.MIN_AMOUNT;
            }
            if (defaultX.presetTitle != null && !defaultX.presetTitle.isEmpty()) {
                this.pageType.setValue(0);
                this.presetTitles = defaultX.presetTitle;
            } else {
                this.pageType.setValue(8);
            }
            if (StringUtils2.isNotEmpty(defaultX.defaultTitle)) {
                this.titleText.setValue(defaultX.defaultTitle);
            }
        }
    }

    public void loadUserAmount() {
        ApiClient.getBlinkApi2().getUserAmount().enqueue(new ApiCallback<ResponseResult<UserAmountBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<UserAmountBean>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<UserAmountBean>> call, ApiResponse<ResponseResult<UserAmountBean>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    UserAmountBean data = response.body().data;
                    // The server value replaces the initial "96" as it is.
                    AddRedPacketViewModel.this.expireHours.setValue(data.redPacketExpireHours);
                    try {
                        // A null or non-numeric balance throws, is caught and leaves the previous
                        // value; a failed request is ignored altogether.
                        double max = Double.parseDouble(data.balance);
                        AddRedPacketViewModel.this.balance.setValue(max);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 红包标题
     */
    public MutableLiveData<String> titleText = new MutableLiveData<>("来CSDN抢优惠");

    /**
     * 红包个数
     */
    public MutableLiveData<String> countText = new MutableLiveData<>();

    /**
     * 点击依次切换预置标题
     */
    public View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (presetTitles != null && !presetTitles.isEmpty()) {
                // presetIndex starts at 1, so with three titles successive clicks show index 1, 2,
                // 0, 1 and so on, and the first click shows the second title.
                int index = presetIndex % presetTitles.size();
                try {
                    String title = presetTitles.get(index);
                    AddRedPacketViewModel.this.titleText.setValue(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presetIndex = presetIndex + 1;
                // The click is reported to the tracking helper in both branches.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            } else {
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        }
    };
    public int presetIndex = 1;
    public ArrayList<String> presetTitles;

    public TextViewBindingAdapter.OnTextChanged titleTextListener = new TextViewBindingAdapter.OnTextChanged() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Null text is stored as an empty string, so this listener never publishes null.
            if (charSequence == null) {
                AddRedPacketViewModel.this.titleText.setValue("");
            } else {
                AddRedPacketViewModel.this.titleText.setValue(charSequence.toString());
            }
        }
    };

    public TextViewBindingAdapter.OnTextChanged countTextListener = new TextViewBindingAdapter.OnTextChanged() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence == null) {
                AddRedPacketViewModel.this.countText.setValue("");
                return;
            } else {
                // Only a leading zero is rejected here: "0" or "05" clears countText and shows a
                // toast, while "10" is stored as typed; an empty string passes the check and is
                // stored.
                if (charSequence.toString().startsWith("0")) {
                    AddRedPacketViewModel.this.countText.setValue("");
                    ToastUtils.show("请输入大于0的个数");
                    return;
                }
                AddRedPacketViewModel.this.countText.setValue(charSequence.toString());
            }
        }
    };

}
