/*
 * Holds a user's work details and checks whether enough of them are filled in to authenticate.
 */
package net.torrilor.csdnplus.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class WorkInfo implements Serializable {

    public String calling;
    public String company;
    public String position;
    public String img;
    public String status;

    /**
     * Requires company, position and calling to all be non-empty; img and status are not checked.
     */
    public boolean canAuth() {
        return !TextUtils.isEmpty(company) && !TextUtils.isEmpty(position) && !TextUtils.isEmpty(calling);
    }

    public String getCompany() {
        return company;
    }

    /**
     * A null or empty status reads as 0. Any other text goes to Integer.parseInt, so "2" gives 2
     * and non-numeric text throws NumberFormatException.
     */
    public int getStatus(){
        if (TextUtils.isEmpty(status)) {
            return 0;
        } else {
            return Integer.parseInt(status);
        }
    }
}
