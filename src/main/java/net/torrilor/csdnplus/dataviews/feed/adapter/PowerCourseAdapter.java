/*
 * Lists course entries with a cover image, title, struck-through original price and an
 * attend-message badge, and opens a course detail web page on tap. Creation and binding delegate
 * to createHolder and bindHolder, and the adapter itself is the single click listener for every
 * row. bindHolder tags each row's itemView with its position, and onClick reads that tag back to
 * find the PowerCourseBean.ListBean to open. A row can therefore only react to a click after it
 * has been bound.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import make.more.r2d2.round_corner.RoundLinear;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.PowerCourseBean;

import unnamed.ImageLoader;
import unnamed.CsdnWebLauncher;

@NBSInstrumented
public class PowerCourseAdapter extends BaseListAdapter implements View.OnClickListener {
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PowerCourseHolder instances.
        bindHolder((PowerCourseHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PowerCourseAdapter(Context context, List data) {
        super(context, data);
    }

    /**
     * Caches the row's child views so that bindHolder does not search the view tree on each bind.
     */
    class PowerCourseHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView newPriceView;
        private TextView oldPriceView;
        private TextView stateView;
        private ImageView courseImage;
        private RoundLinear courseImageContainer;

        public PowerCourseHolder(View itemView) {
            super(itemView);
            courseImageContainer = itemView.findViewById(R.id.rl_course_img);
            courseImage = itemView.findViewById(R.id.img_course);
            titleView = itemView.findViewById(R.id.tv_power_title);
            stateView = itemView.findViewById(R.id.tv_power_state);
            newPriceView = itemView.findViewById(R.id.tv_power_new_price);
            oldPriceView = itemView.findViewById(R.id.tv_power_old_price);
        }
    }

    @NonNull
    public PowerCourseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new PowerCourseHolder(LayoutInflater.from(context).inflate(R.layout.item_power_course, parent, false));
    }

    public void bindHolder(@NonNull PowerCourseHolder holder, int position) {
        // A row whose item is null keeps its views, tag and listener from any earlier bind.
        if (holder != null && items != null && items.get(position) != null) {
            PowerCourseBean.ListBean bean = (PowerCourseBean.ListBean) items.get(position);
            ImageLoader.getInstance().loadUrl(context, bean.getCourse_logo(), holder.courseImage);
            holder.titleView.setText(bean.getCourse_name());
            // The price is prefixed with the ¥ sign, so a price of 99 shows as ¥99.
            holder.oldPriceView.setText("¥" + bean.getCourse_price());
            holder.stateView.setText(bean.getAttend_msg());
            //中横划线
            holder.oldPriceView.getPaint().setFlags(holder.oldPriceView.getPaint().getFlags() | Paint. STRIKE_THRU_TEXT_FLAG);
            //如果是免费抽则使用单独的样式
            if ("免费抽".equals(bean.getAttend_msg())){
                // When the attend message exactly equals the fixed label, the badge gets white
                // text and its own background.
                holder. stateView.setTextColor(Color. parseColor("#FFFFFF"));
                holder. stateView.setBackgroundResource(R.drawable.shape_live_state_apply_bg);
            }else {
                // #FFFF9500 is ARGB: alpha FF (opaque) with RGB FF9500.
                holder. stateView.setTextColor(Color. parseColor("#FFFF9500"));
                // CSDNApp.isDayMode is read at bind time, so rows bound before a mode switch keep
                // their old background until they are rebound.
                if (CSDNApp.isDayMode) {
                    holder. stateView.setBackgroundResource(R.drawable.shape_live_state_start_bg);
                } else {
                    holder. stateView.setBackgroundResource(R.drawable.shape_live_state_start_bg_night);
                }
            }
            // The tag records the position at bind time, and onClick unboxes it as an int, so it
            // must stay an Integer.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // This is the position recorded at the last bind, not a freshly queried adapter position.
        int position = (int) v.getTag();
        if (items != null && items.get(position) != null) {
            PowerCourseBean.ListBean bean = (PowerCourseBean.ListBean) items.get(position);
            // Opens the bean's course URL in the web activity under a fixed title.
            CsdnWebLauncher.startWebActivity(context, bean.getDespot_course_url(), "课程详情");
        }
        NBSActionInstrumentation.onClickEventExit();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

}
