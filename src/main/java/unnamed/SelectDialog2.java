/*
 * Shows a list of strings in a full-width dialog with an optional title and a cancel button. The
 * constructors store the items and listeners. onCreate inflates view_dialog_select, sizes the
 * window and calls initViews, which binds ItemAdapter to the list. Picking an item calls the
 * ItemClickListener with the row's position and then dismisses; the cancel button calls the
 * optional CancelListener and then dismisses. Row text colors come from setColors, or from
 * app_background while customColor is false.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

/**
 * 选择item 点击之后 默认关闭dialog
 */
public class SelectDialog2 extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Supplies the row inflater, the color resources and the display height.
     */
    private Activity activity;
    private ItemClickListener listener;
    private List<String> items;
    protected TextView titleView;
    private Button cancelButton;
    private CancelListener cancelListener;
    private String title;
    /**
     * While this is false, every row bind overwrites both colors with app_background, so colors
     * from setColors last only while this is true.
     */
    private boolean customColor = false;
    private int primaryColor = Color.parseColor("#0073FF");
    private int secondaryColor = Color.parseColor("#0073FF");

    //用于设置字体颜色
    public void setColors(int primaryColor, int secondaryColor) {
        // Also turns customColor on, so getView keeps these colors.
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        customColor = true;
    }

    public void setCustomColor(boolean customColor) {
        this.customColor = customColor;
    }

    /**
     * A tap outside cancels; this form has no title and no cancel listener.
     */
    public SelectDialog2(Activity context, int style, ItemClickListener listener, List<String> item) {
        super(context, style);
        this.activity = context;
        this.listener = listener;
        items = item;
        this.setCanceledOnTouchOutside(true);
    }

    public SelectDialog2(Activity context, int style, ItemClickListener listener, List<String> item, String title) {
        super(context, style);
        this.activity = context;
        this.listener = listener;
        items = item;
        this.title = title;
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * The only constructor that keeps the dialog open on outside taps; it has no title.
     */
    public SelectDialog2(Activity context, int style, ItemClickListener listener, CancelListener cancelListener, List<String> item) {
        super(context, style);
        this.activity = context;
        this.listener = listener;
        this.cancelListener = cancelListener;
        items = item;
        this.setCanceledOnTouchOutside(false);
    }

    public SelectDialog2(Activity context, int style, ItemClickListener listener, CancelListener cancelListener, List<String> item, String title) {
        super(context, style);
        this.activity = context;
        this.listener = listener;
        this.cancelListener = cancelListener;
        items = item;
        this.title = title;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so the match-parent width and wrap-content height are passed
        // to setContentView explicitly.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The window is full width and wraps its content. y is set to the display height in
        // pixels, and the changed attributes are applied through onWindowAttributesChanged.
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(lp);

        // initViews looks up views in the content set above, so it must run after setContentView.
        initViews();
    }

    public final void initViews() {
        // The adapter holds the same list that was passed to the constructor.
        ItemAdapter itemAdapter = new ItemAdapter(items);
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(itemAdapter);
        cancelButton = (Button) findViewById(R.id.mBtn_Cancel);
        titleView = (TextView) findViewById(R.id.mTv_Title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the cancel listener, when one is given, before dismissing.
                if (cancelListener != null) {
                    cancelListener.onCancelClick(v);
                }
                dismiss();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // The title view may be missing from the layout; a null or empty title hides it.
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    protected class ItemAdapter extends BaseAdapter {
        private List<String> items;
        protected LayoutInflater inflater;
        /**
         * A single holder field is reused by every call, and each getView call sets it before use.
         */
        private ItemViewHolder holder;

        public ItemAdapter(List<String> items) {
            this.items = items;
            this.inflater = activity.getLayoutInflater();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and tagged with its holder only when no recycled view is
            // offered; otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.view_dialog_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.dialog_item_bt);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.textView.setText(items.get(position));

            if (!customColor) {
                primaryColor = activity.getResources().getColor(net.torrilor.feed.R.color.app_background);
                secondaryColor = activity.getResources().getColor(net.torrilor.feed.R.color.app_background);
            }

            // Background and color depend on the position. A single item gets the standalone
            // background and primaryColor. Otherwise row 0 gets the top background with
            // primaryColor, the last row the bottom one and the rest the center one, both with
            // secondaryColor. Example: three items give top, center and bottom.
            if (items.size() == 1) {
                holder.textView.setTextColor(primaryColor);
                holder.textView.setBackgroundResource(R.drawable.dialog_item_bg_only);
            } else if (position == 0) {
                holder.textView.setTextColor(primaryColor);
                holder.textView.setBackgroundResource(R.drawable.select_dialog_item_bg_top);
            } else if (position == items.size() - 1) {
                holder.textView.setTextColor(secondaryColor);
                holder.textView.setBackgroundResource(R.drawable.select_dialog_item_bg_buttom);
            } else {
                holder.textView.setTextColor(secondaryColor);
                holder.textView.setBackgroundResource(R.drawable.select_dialog_item_bg_center);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    private static class ItemViewHolder {
        TextView textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item listener runs before the dismiss and is called without a null check, so it must
        // be non-null.
        listener.onItemClick(parent, view, position, id);
        dismiss();
        ASMProbeHelp.getInstance().trackListView(parent, view, position, false);
    }

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface CancelListener {
        void onCancelClick(View v);
    }
}
