/*
 * Records whether career tags are absent, machine-set or user-set, and whether interest tags are
 * absent or user-set, using the int constants below.
 */
package net.torrilor.csdnplus.bean;

public class UserTagStatusBean {

    public static final int CAREER_NO_TAG = 0;
    public static final int CAREER_MACHINE_TAG = 1;
    public static final int CAREER_USER_TAG = 2;

    public static final int INTEREST_NO_TAG = 0;
    public static final int INTEREST_USER_TAG = 1;

    /**
     * An unset int is 0, which equals both CAREER_NO_TAG and INTEREST_NO_TAG.
     */
    private int career;
    private int interest;

    public int getCareer() {
        return career;
    }

    public int getInterest() {
        return interest;
    }

    public void setCareer(int career) {
        this.career = career;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }
}
