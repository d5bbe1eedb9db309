/*
 * Handles a choice in the phone model picker by saving the chosen option through PrefsStore and
 * showing it in the phone model row.
 */
package net.torrilor.csdnplus.activity;

import unnamed.ActionSheetDialog;
import unnamed.PrefsStore;

public class PrivacyActivity$5$a implements ActionSheetDialog.OnSelectClickListener {
    public final PrivacyActivity$5 owner;

    public PrivacyActivity$5$a(PrivacyActivity$5 onClickListener) {
        this.owner = onClickListener;
    }

    @Override
    public void onSelectClick(int index) {
        // An index past the end of the option array is ignored, leaving both the stored value and
        // the row text unchanged.
        if (index >= PrivacyActivity.getPhoneModelOptions(this.owner.activity).length) {
            return;
        }
        // Choosing the option equal to mNoShow stores an empty string instead of the text, which
        // init later treats as no stored model; the row still displays the chosen text.
        if (this.owner.activity.mNoShow.equals(PrivacyActivity.getPhoneModelOptions(this.owner.activity)[index])) {
            PrefsStore.setPhoneModel("");
        } else {
            PrefsStore.setPhoneModel(PrivacyActivity.getPhoneModelOptions(this.owner.activity)[index]);
        }
        this.owner.activity.tv_phone_model.setText(PrivacyActivity.getPhoneModelOptions(this.owner.activity)[index]);
    }
}
