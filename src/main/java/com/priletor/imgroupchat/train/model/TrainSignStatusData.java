/*
 * Carries the sign-in answer for one train: the raw status code and the month's sign-in count.
 * signed() and unSigned() turn the code into yes/no tests.
 */
package com.priletor.imgroupchat.train.model;

import java.io.Serializable;

/**
 * The user's sign-in state for one train.
 */
public class TrainSignStatusData implements Serializable {
    private static final long serialVersionUID = -6130953880370812412L;
    /**
     * 1 signed, 0 not signed yet; other values (e.g. a train that cannot be signed) are neither.
     */
    private int signStatus;
    /**
     * Days signed in the current month.
     */
    private int currentMonthCount;

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getCurrentMonthCount() {
        return currentMonthCount;
    }

    public void setCurrentMonthCount(int currentMonthCount) {
        this.currentMonthCount = currentMonthCount;
    }

    public boolean signed() {
        // For example, a status of 2 makes both signed() and unSigned() return false, so callers
        // need a third branch for it.
        return signStatus == 1;
    }

    public boolean unSigned() {
        return signStatus == 0;
    }
}
