/*
 * Shows the title of the current blog column in a rounded bar. bindColumn stores the column and a
 * type string. Tapping the bar then reports an n_columntips_click event with that type and opens
 * the column URL through DeepLinkRouter. Before bindColumn is called, a tap only records the
 * generic click tracking.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogCurrentColumn;
import net.torrilor.roundview.RoundLinearLayout;

import unnamed.DeepLinkRouter;
import unnamed.LogReportUtils;

public class BlogColumnView extends LinearLayout {
    public Context context;

    public RoundLinearLayout contentLayout;
    public TextView titleView;

    public BlogCurrentColumn currentColumn;

    /**
     * Used only as the type value of the click event.
     */
    public String columnType;

    public BlogColumnView(Context context) {
        super(context);
        init(context);
    }

    public BlogColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlogColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_blog_column_bar,this);
        contentLayout = view.findViewById(R.id.ll_column_content);
        titleView = view.findViewById(R.id.tv_column_title);

        // The context is cast to Activity when the link opens, so this view must be created with
        // an Activity context.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentColumn!=null){
                    Map<String,Object> map = new HashMap<>();
                    map.put("type",columnType);
                    unnamed.LogReportUtils.uploadEvent("n_columntips_click",map);
                    DeepLinkRouter.openUrl((Activity) context,currentColumn.columnUrl,null);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });
    }

    /**
     * The column must not be null, since its title is read at once; the stored column and type are
     * used on later taps.
     */
    public void bindColumn(BlogCurrentColumn column,String type){
        this.columnType = type;
        currentColumn = column;
        titleView.setText(column.columnTitle);
    }
}
