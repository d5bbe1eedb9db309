/*
 * Lets a developer choose, per server setting, which environment the app uses, saves the choices
 * to BaseUrlPrefs and restarts the app. onCreate reads the current values, builds a NetItem per
 * setting with one NetWorkTag per choice, marks the stored choice, then inflates a row of tappable
 * labels per item. Taps change only the in-memory tags; the save button writes them back. An
 * item's position in netItems decides which preference it maps to, so the reading and saving
 * branches must keep the same order.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NetItem;
import net.torrilor.csdnplus.bean.NetWorkTag;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.BaseUrlPrefs;

public class SetNetActivity extends BaseActivity {


    public LinearLayout netRoot;
    public Activity hostActivity;
    /**
     * Order matters: positions 0 to 4 map to the preference branches below, and only the last
     * entry gets open/close choices.
     */
    public String[] netNames = {"网关GW","登录passport","web网页","小程序分享环境","代理/web调试"};
    public String[] openCloseNames = {"打开","关闭"};
    /**
     * Position is meaningful: the first three settings store position + 1, so "测试" is stored as 2.
     */
    public String[] envNames = {"正式","测试","预发布"};

    @Override
    public int getLayoutId() {
        return R.layout.set_net_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        this.isUploadPv = false;
        TextView tvTitle = findViewById(R.id.tvtitle);
        netRoot = findViewById(R.id.net_root);
        TextView tvDo = findViewById(R.id.tvdo);
        // The title bar's action text is shown and later labelled as the save button.
        tvDo.setVisibility(View.VISIBLE);
        tvTitle.setText("网络配置");
        findViewById(R.id.rlslidBack).setOnClickListener(v -> {
            finish();
        });

        int onlineServer = BaseUrlPrefs.getOnlineServer();
        int passport = BaseUrlPrefs.getPassport();

        boolean webDebug = BaseUrlPrefs.isWebDebug();

        boolean newGw = BaseUrlPrefs.isNewGw();

        int shareUmmin = BaseUrlPrefs.getShareUmmin();

        int webUrl = BaseUrlPrefs.getWebUrl();


        final ArrayList<NetItem> netItems = new ArrayList<>();
        for (int i=0;i < netNames.length;i++){
            // Compares by string with the last name, so only "代理/web调试" gets the two open/close
            // tags; every other item gets the three environment tags.
            boolean isOpenClose = netNames[i].equals(netNames[netNames.length - 1]);
            final ArrayList<NetWorkTag> tags = new ArrayList<>();
            NetItem netItem = new NetItem();
            netItem.name = netNames[i];
            for (int j=0; j < (isOpenClose ? openCloseNames.length : envNames.length); j++){
                NetWorkTag netWorkTag = new NetWorkTag();
                netWorkTag.setName(isOpenClose ? openCloseNames[j] : envNames[j]);
                netWorkTag.setSelect(false);
                tags.add(netWorkTag);
            }
            netItem.tags = tags;
            netItems.add(netItem);
        }


        // A sixth item, at position 5, with two gateway choices is appended after the loop.
        final ArrayList<NetWorkTag> huaweiGwTags = new ArrayList<>();
        final NetItem huaweiGwNet = new NetItem();
        huaweiGwNet.name = "华为云网关迁移";
        String[] huaweiGwNames = {"app-gw", "test-app-gw"};
        for (int j=0; j < huaweiGwNames.length; j++){
            NetWorkTag netWorkTag = new NetWorkTag();
            netWorkTag.setName(huaweiGwNames[j]);
            netWorkTag.setSelect(false);
            huaweiGwTags.add(netWorkTag);
        }
        huaweiGwNet.tags = huaweiGwTags;
        netItems.add(huaweiGwNet);

        for (int i = 0; i < netItems.size(); i++){
            final ArrayList<NetWorkTag> tags = netItems.get(i).tags;
            // The first three settings are stored 1-based, so a stored onlineServer of 2 selects
            // tag 1, "测试"; the share setting at position 3 is stored 0-based.
            if (i == 0){
                tags.get(onlineServer - 1).setSelect(true);
            }else if (i == 1){
                tags.get(passport - 1).setSelect(true);
            }else if (i == 2){
                tags.get(webUrl - 1).setSelect(true);
            }else if (i == 3){
                tags.get(shareUmmin).setSelect(true);
            }else if (i == 4){
                if (webDebug){
                    // Debugging on selects "打开" (tag 0), off selects "关闭" (tag 1).
                    tags.get(0).setSelect(true);
                }else {
                    tags.get(1).setSelect(true);
                }
            } else if (i == 5) {
                // 华为云网关迁移：0=app-gw, 1=test-app-gw
                if (newGw){
                    tags.get(1).setSelect(true);  // test-app-gw
                } else {
                    tags.get(0).setSelect(true);  // app-gw
                }
            }
        }

        for (int i=0; i< netItems.size(); i++){
            final NetItem netItem = netItems.get(i);

            // Inflated without a parent; it is attached to netRoot only after its tag labels are
            // added.
            View inflate = LayoutInflater.from(hostActivity).inflate(R.layout.set_net_item_layout,
                    null);
            TextView netTitle = inflate.findViewById(R.id.net_title);
            LinearLayout ll_net_item = inflate.findViewById(R.id.ll_net_item);
            netTitle.setText(netItem.name);

            for (int j = 0; j < netItem.tags.size(); j++){
                NetWorkTag tag =  netItem.tags.get(j);
                View itemTAG = LayoutInflater.from(hostActivity).inflate(R.layout.item_net_tag,
                        null);
                TextView tvLabel = itemTAG.findViewById(R.id.tv_lead_tag);
                tvLabel.setText(tag.getName());
                // Each label starts with the selected state read from the stored preferences.
                tvLabel.setSelected(tag.isSelect());
                ll_net_item.addView(itemTAG);
                final View view = itemTAG;
                final TextView finalTvLabel = tvLabel;
                final LinearLayout finalLl_net_item = ll_net_item;
                tvLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalTvLabel.invalidate();
                        // Clears every label and tag in this row, relying on child i of the row
                        // being the label for tag i.
                        for (int i = 0; i < netItem.tags.size(); i++){
                            NetWorkTag itemtag = netItem.tags.get(i);
                            View childAt = finalLl_net_item.getChildAt(i);
                            TextView tvLabelinnen = childAt.findViewById(R.id.tv_lead_tag);
                            tvLabelinnen.setSelected(false);
                            itemtag.setSelect(false);
                        }
                        // The loop has just cleared this tag, so the toggle always ends true:
                        // tapping an already selected label keeps it selected, and each row keeps
                        // exactly one selection.
                        tag.setSelect(!tag.isSelect());
                        finalTvLabel.setSelected(tag.isSelect());
                        finalLl_net_item.invalidate();
                        finalTvLabel.invalidate();
                        view.invalidate();
                        netRoot.invalidate();
                    }
                });

            }
            netRoot.addView(inflate);
        }
        tvDo.setText("保存");
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each item only the first selected tag is written, then break moves on; an
                // item with no selected tag leaves its preference unchanged.
                for (int i = 0; i < netItems.size(); i++){
                    NetItem item = netItems.get(i);
                    for (int j = 0; j < item.tags.size(); j++){
                        NetWorkTag tag = item.tags.get(j);
                        if (tag.isSelect()){
                            int idx = item.tags.indexOf(tag);

                            if (i == 0){
                                // Adds back the 1-based offset: choosing "预发布" (position 2) stores
                                // 3.
                                BaseUrlPrefs.setOnlineServer(idx + 1);
                            }else if (i == 1){
                                BaseUrlPrefs.setPassport(idx + 1);
                            }else if (i == 2){
                                BaseUrlPrefs.setWebUrl(idx + 1);
                            }else if (i == 3){
                                // The share setting is stored as the plain position, matching how
                                // it was read.
                                BaseUrlPrefs.setShareUmmin(idx);
                            }else if (i == 4){
                                // Position 0 ("打开") means debugging on.
                                BaseUrlPrefs.setWebDebug(idx == 0);
                            } else if (i == 5) {
                                // 华为云网关迁移：0=app-gw, 1=test-app-gw
                                BaseUrlPrefs.setNewGw(idx == 1);
                            }
                            break;
                        }
                    }
                }

                // Runs only after every preference has been written.
                CSDNUtils.restartApp(SetNetActivity.this);
            }
        });
    }
}
