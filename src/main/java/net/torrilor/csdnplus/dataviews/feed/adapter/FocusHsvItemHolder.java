/*
 * Holds one card in a horizontal strip of topic titles and routes a tap on it by position.
 * bindData shows the title at index pos and gives the first card its own background. Tapping card
 * 0 opens the focus page, or the login page when no user is logged in. Tapping any other card asks
 * the API for the blink rank index and, on a 200 response with data, opens the rank deep link for
 * the latest year and week.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.RoundLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import make.more.r2d2.annotation.InjectSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlinRankIndexBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import org.apache.commons.lang3.text.StrBuilder;

import unnamed.ApiClient;
import unnamed.LoginNavigator;
import unnamed.ResponseCallback;
import unnamed.FocusNavigator;
import unnamed.SameIdInjector;
import unnamed.AccountUtils;
import unnamed.DeepLinkRouter;

public class FocusHsvItemHolder extends RecyclerView.ViewHolder  {

    @InjectSameId(R.class)
    public TextView layout_card_tv;
    @InjectSameId(R.class)
    public RoundLinearLayout layout_card;

    public ArrayList titles = new ArrayList();

    private Activity activity;

    public FocusHsvItemHolder(View itemView) {
        super(itemView);
        // The cast requires an Activity context; the activity is later used for navigation.
        this.activity = (Activity) itemView.getContext();
        // Fills the @InjectSameId fields from itemView by matching ids in R.
        new SameIdInjector().inject(this, itemView);
    }


    /**
     * data is the whole title list and pos both selects the title and decides which action a tap
     * triggers.
     */
    public void bindData(ArrayList<String> data, int pos) {
        this.titles = data;
        // With a null list no click listener or text is set.
        if (data == null) {
            return;
        }
        layout_card.setOnClickListener(view -> {
            onItemClick(pos, view);
        });

        // Only the first card gets the focus background; all others share the second one.
        if (pos == 0) {
            layout_card.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_recoment_topic_focus));
        } else {
            layout_card.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_recoment_topic_focus2));
        }

        layout_card_tv.setText(data.get(pos));
    }

    private void onItemClick(int pos, View view) {
        if (pos == 0) {
            if (!AccountUtils.isLogin()) {
                LoginNavigator.openLoginPage(activity);
            } else {
                FocusNavigator.open(activity);
            }
        } else {
            loadRank();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        } catch (Throwable e) {}
    }


    private void loadRank(){
        ApiClient.getInstance().getBlinkRankIndex().enqueue(new ResponseCallback<ResponseResult<List<BlinRankIndexBean>>>() {
            @Override
            public void onResult(boolean isSuccess, ResponseResult<List<BlinRankIndexBean>> result, Throwable error) {
                // A failed call, a non-200 code or empty data leaves the user where they are with
                // no message.
                if(isSuccess && result != null && result.getCode() == 200){
                    List<BlinRankIndexBean> data = result.getData();
                    if(data != null && data.size() > 0){
                        // Year and first week of the first entry form "year-week", which requires
                        // that entry's week list to be non-empty.
                        String week = data.get(0).getYear() + "-" + data.get(0).getWeekList().get(0);

                        HashMap<String, String> params = new HashMap<>();
                        //判断是否登录，没登录传空
                        if (AccountUtils.isLogin()) {
                            params.put("username", AccountUtils.getUserName());
                        }

                        params.put("yearweek",week);

                        StrBuilder strBuilder = new StrBuilder();
                        strBuilder.append("blogapp").append("://").append("app.blog.example").append("/blink/rank");
                        DeepLinkRouter.route(activity, strBuilder.toString(), params);
                    }
                }
            }
        });
    }
}
