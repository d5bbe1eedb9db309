/*
 * Bottom sheet dialog listing integer prices in a vertical RecyclerView. The constructor inflates
 * the layout, attaches an UploadPriceAdapter whose clicks go to onPriceSelected, and places the
 * window at the bottom at full width and half the screen height. A chosen price is passed to the
 * listener set with setPriceListener, if any, and the dialog then closes through dismissSafely.
 * showSafely and dismissSafely print exceptions instead of throwing them.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadPriceAdapter;

public class UploadPriceDialog extends Dialog {
    public UploadPriceAdapter adapter;
    public Context context;
    public RecyclerView recyclerView;
    public List<Integer> prices;
    public UploadPriceAdapter.PriceClickListener priceListener;

    public UploadPriceDialog(@NonNull Context context, List<Integer> prices) {
        this(context, prices, R.style.ActionSheetDialogStyle);
    }

    public UploadPriceDialog(@NonNull Context context, List<Integer> prices, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.prices = prices;
        // initView runs during construction, so context and prices must be assigned before it; the
        // prices list goes to the adapter by reference.
        initView();
    }

    private void onPriceSelected(int price) {
        // The listener runs before the dialog closes, and a null listener still closes it.
        if (priceListener!=null){
            priceListener.onPriceClick(price);
        }
        dismissSafely();
    }

    public void dismissSafely(){
        try {
            if (context != null && isShowing()){
                // For an activity context, dismiss runs only while the activity is neither
                // finishing nor destroyed; any other context dismisses directly.
                if (context instanceof Activity ) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        dismiss();
                } else {
                    dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_integral, null, false);
        setContentView(view);
        recyclerView = view.findViewById(R.id.recycle_upload_integral);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer division halves the value from getScreenHeight, so 2400 gives 1200 and 2401 also
        // gives 1200.
        lp.height = DensityUtils.getScreenHeight(context) / 2;
        window.setAttributes(lp);
    }

    public final void initAdapter() {
        adapter = new UploadPriceAdapter(context,prices);
        recyclerView.setAdapter(adapter);
        // The adapter's clicks go through onPriceSelected, which reads priceListener at click
        // time.
        adapter.setListener(price -> {
            onPriceSelected(price);
        });
    }

    /**
     * May be called after construction, since the listener field is read only when a price is
     * clicked.
     */
    public void setPriceListener(UploadPriceAdapter.PriceClickListener listener) {
        this.priceListener = listener;
    }

    public void showSafely(){
        try {
            // Does nothing when there is no context or the dialog is already showing.
            if (context!=null && (!isShowing())){
                show();
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
