/*
 * Shows one row of the reservation form and writes the user's typing back into its entity. bind
 * shows the entry's title, hint and content, shows the required marker when needed, and picks a
 * keyboard from the entry's check value. It then adds a TextWatcher that stores each edit in the
 * entity and calls the shared UpdateListener. Rows are recycled, so bind detaches the previous
 * watcher before it sets the new text, and only then adds a fresh one.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.entity.LiveReserveFormEntity;

/**
 *      预约申请列表
 */
public class LiveReserveListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_item_live_reserve_form_must)
    TextView mustText;

    @BindView(R.id.tv_item_live_reserve_form_title)
    TextView titleText;

    @BindView(R.id.et_item_live_reserve_form_content)
    EditText contentEdit;

    public UpdateListener listener;

    /**
     * This is the watcher added by the latest bind, kept so the next bind can detach it.
     */
    private TextWatcher textWatcher;

    /**
     * onUpdated runs after every text change in the row, once the entity's content already holds
     * the new text.
     */
    public interface UpdateListener {
        void onUpdated();
    }

    public LiveReserveListHolder(@NonNull View itemView, UpdateListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public static LiveReserveListHolder create(Context context, ViewGroup parent, UpdateListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_detail_reserve_form, parent, false);
        return new LiveReserveListHolder(view, listener);
    }

    public void bind(LiveReserveFormEntity entity) {
        if (entity.isMust()) {
            mustText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the row does not shift between required and
            // optional entries.
            mustText.setVisibility(View.INVISIBLE);
        }
        titleText.setText(entity.getTitle());
        contentEdit.setHint(entity.getHint());
        // The old watcher must go before setText, or loading this entry's content would be written
        // into the previously bound entity and would fire onUpdated.
        if (textWatcher != null) {
            contentEdit.removeTextChangedListener(textWatcher);
        }
        // No watcher is attached at this point, so this programmatic text produces no callback.
        contentEdit.setText(entity.getContent());
        // A switch on a String throws NullPointerException when getCheck() returns null. "mobile"
        // gives a number keypad, "email" gives an email text keyboard, and any other value, such
        // as "name", gives plain text.
        switch (entity.getCheck()) {
            case "mobile":
                contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "email":
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // The watcher keeps a reference to this bind's entity, so edits always go to the entry
        // currently shown.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                entity.setContent(s.toString());
                listener.onUpdated();
            }
        };
        contentEdit.addTextChangedListener(textWatcher);
    }
}
