/*
 * Shows a module of history columns: a row of clickable titles above one horizontal RecyclerView
 * that all columns share. setData either hides the module when data is missing or empty, or
 * rebuilds the titles with one ColumnHolder per column, each holding an adapter chosen by type.
 * selectedIndex is the shared state. A title click writes it, and updateSelection tells every
 * holder whether it is selected, which bolds its title and, for the selected one, puts its adapter
 * and items on the shared recycler.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.MyHistoryColumnBean;
import net.torrilor.csdnplus.bean.MyHistoryItemBean;
import net.torrilor.csdnplus.bean.MyModuleConfigBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyModelColumnHistoryAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyModelCourseHistoryAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.MyModelEpubHistoryAdapter;
import net.torrilor.view.BaseListAdapter;

public class MyHistoryModuleView extends LinearLayout {

    /**
     * Holds the last list passed in. Its size decides whether the previous selection survives the
     * next setData.
     */
    public List<MyHistoryColumnBean> histories;
    public Context context;
    public View itemView;
    public LinearLayout titleContainer;
    public RecyclerView historyRecycler;
    /**
     * Holds the columns actually shown, in order. Position i is histories index i, because adding
     * stops at the first empty column.
     */
    public List<ColumnHolder> columns=new ArrayList<>();
    
    public int selectedIndex=0;


    public final void updateSelection(){
        if(columns!=null&&columns.size()>0){
            for(int i=0,len=columns.size();i<len;i++){
                ColumnHolder holder=columns.get(i);
                if(holder!=null){
                    holder.updateSelected(i==selectedIndex);
                }
            }
        }
    }
    public final void clearColumns(){
        titleContainer.removeAllViews();
        columns.clear();
    }

    public MyHistoryModuleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MyHistoryModuleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MyHistoryModuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_my_history_module, this);
        titleContainer = itemView.findViewById(R.id.ll_titles);
        historyRecycler=itemView.findViewById(R.id.recycle_history);
        LinearLayoutManager x =new LinearLayoutManager(context);
        x.setOrientation(LinearLayoutManager.HORIZONTAL);
        historyRecycler.setLayoutManager(x);
    }

    public final void addColumns(MyModuleConfigBean data){
        // The selection is kept only when the column count is unchanged. On the first call,
        // histories is null, so the selection starts at column 0.
        if(histories==null||data.getHistories().size()!=histories.size()){
            selectedIndex=0;
        }
        histories = data.getHistories();
        for (int i=0;i<histories.size();i++) {
            MyHistoryColumnBean column = histories.get(i);
            // This is break, not continue: a column with null or empty items ends the row, so
            // later columns are never shown even if they have items.
            if(column!=null && column.getItem()!=null && column.getItem().size()>0) {
                ColumnHolder y=new ColumnHolder(column,i);
                y.updateSelected(i==selectedIndex);
                titleContainer.addView(y.titleView);
                columns.add(y);
            }else{
                break;
            }
        }
        // Example: three columns with column 2 selected, then new data whose third column is
        // empty, gives two holders. Since 2 >= 2, the selection returns to 0, and updateSelection
        // bolds the first title and loads its adapter. With no holders at all, updateSelection
        // does nothing.
        if(selectedIndex>=columns.size()){
            selectedIndex=0;
            updateSelection();
        }

    }

    /**
     * 显示历史记录
     */
    public void setData(MyModuleConfigBean data) {
        // Missing or empty data resets the selection and collapses the view, but the old titles
        // are not removed here. Both branches change height and visibility only when layout params
        // already exist.
        if (data == null||data.getHistories()==null||data.getHistories().size()<=0) {
            selectedIndex=0;
            if (getLayoutParams() != null) {
                getLayoutParams().height = 0;
                setVisibility(GONE);
            }
        } else {
            if (getLayoutParams() != null) {
                getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                setVisibility(VISIBLE);
            }
            // Titles and holders are rebuilt from scratch each time, so repeated setData calls do
            // not duplicate them.
            clearColumns();
            addColumns(data);
        }
    }

    /**
     * An inner class, so it reads the outer context, selectedIndex and recycler directly.
     * addColumns builds one per shown column.
     */
    public class ColumnHolder{
        public String type;
        public int index;
        public TextView titleText;
        public MyHistoryColumnBean column;
        public View titleView;
        public BaseListAdapter adapter;
        public List<MyHistoryItemBean> items;
        public ColumnHolder(MyHistoryColumnBean column,int index){
            this.column=column;
            this.type=column.getType();
            this.index=index;
            titleView= LayoutInflater.from(context).inflate(R.layout.view_my_history_title,null);
            titleText = titleView.findViewById(R.id.tv_history_title);
            titleText.setText(column.getText());
            items=column.getItem();
            createAdapter();
            bindClick();
        }
        public final void createAdapter(){
            // Only course, column and epub get an adapter. Any other type leaves the adapter null,
            // and updateSelected then skips the recycler, which keeps whatever adapter it had.
            if("course".equals(type)){
                this.adapter=new MyModelCourseHistoryAdapter(context , type);
            }else if("column".equals(type)){
                this.adapter=new MyModelColumnHistoryAdapter(context , type);
            }else if("epub".equals(type)){
                this.adapter=new MyModelEpubHistoryAdapter(context , type);
            }
        }
        public final void bindClick(){
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected title only records the click. Otherwise the new index
                    // is stored and every holder refreshed, so the old title loses its bold and
                    // the new column's adapter takes over the recycler.
                    if(selectedIndex==ColumnHolder.this.index){
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                        return;
                    }
                    selectedIndex=ColumnHolder.this.index;
                    refreshSelection();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }
        public final void fillAdapter(){
            adapter.setDatas(items);
        }
        /**
         * This runs for every holder on each selection change. The selected one sets its adapter
         * on the recycler again and pushes its items again each time.
         */
        public void updateSelected(boolean selected){
            titleText.setSelected(selected);
            titleText.getPaint().setFakeBoldText(selected);
            if(selected&&adapter!=null) {
                getRecyclerView().setAdapter(adapter);
                fillAdapter();
            }
        }
    }
    private void refreshSelection(){
        updateSelection();
    }
    private RecyclerView getRecyclerView(){
        return historyRecycler;
    }
}
