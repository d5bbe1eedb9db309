/*
 * The constructor inflates the layout and wires the cancel and allow buttons; setData then fills
 * in the names and one check box per scope. scopeViews and scopes are parallel lists: index i in
 * each belongs to the same scope, which lets allow map checked boxes to scope strings. Back
 * presses and outside touches do not close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UniAppAuthBean;
import net.torrilor.csdnplus.bean.UniAppAuthScopeBean;

/**
 * Asks the user to authorize a mini program: names the program and the user, lists the scopes it
 * asks for (required ones checked and fixed, the others as the server preselects them). Allowing
 * passes the checked scopes, joined by commas; cancelling says so.
 */
public class UniAppAuthDialog extends Dialog {

    public interface OnUniAppAuthClickListener {
        void onScopeSelected(String scope);

        void onCancel();
    }

    /**
     * Kept at the same length and order as scopes; setData clears and fills both lists together.
     */
    private final List<CheckBox> scopeViews = new ArrayList<>();
    private final List<String> scopes = new ArrayList<>();
    private OnUniAppAuthClickListener listener;

    public UniAppAuthDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_uniapp_auth);
        // With back and outside touches disabled, the user has to pick one of the two buttons to
        // leave.
        setCancelable(false);
        findViewById(R.id.tv_auth_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.tv_auth_allow).setOnClickListener(v -> {
            List<String> chosen = new ArrayList<>();
            // Walks the boxes in the order setData added them. Example: boxes for scopes a, b and
            // c with b unchecked give "a,c". With none checked, the joined string is empty.
            for (int i = 0; i < scopeViews.size(); i++) {
                if (scopeViews.get(i).isChecked()) {
                    chosen.add(scopes.get(i));
                }
            }
            dismiss();
            if (listener != null) {
                listener.onScopeSelected(TextUtils.join(",", chosen));
            }
        });
    }

    public void setData(UniAppAuthBean authInfo) {
        ((TextView) findViewById(R.id.tv_auth_client)).setText(authInfo.getClientName());
        ((TextView) findViewById(R.id.tv_auth_user)).setText(authInfo.getNickname());
        LinearLayout container = findViewById(R.id.ll_auth_scopes);
        // Clearing the views and both lists first means a second setData call replaces the old
        // scopes instead of adding to them.
        container.removeAllViews();
        scopeViews.clear();
        scopes.clear();
        // A null list leaves no boxes and both lists empty, so allow then sends an empty string.
        if (authInfo.getScopeList() == null) {
            return;
        }
        for (UniAppAuthScopeBean scope : authInfo.getScopeList()) {
            CheckBox box = new CheckBox(getContext());
            box.setText(scope.getScopeName());
            // selectState 0 starts unchecked and any other value starts checked. State 2 also
            // disables the box, so a required scope stays checked.
            box.setChecked(scope.getSelectState() != 0);
            box.setEnabled(scope.getSelectState() != 2);
            container.addView(box);
            scopeViews.add(box);
            scopes.add(scope.getScope());
        }
    }

    public void setOnUniAppAuthClickListener(OnUniAppAuthClickListener listener) {
        this.listener = listener;
    }
}
