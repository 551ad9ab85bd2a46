/*
 * level is a String, so code comparing it with zero must parse it first; level_status is an int
 * that reads 0 when unset, which is not the in-force value 1.
 */
package com.calravo.chuchubang.account.domain;

import java.io.Serializable;

/**
 * The user's level on the app's server: a negative level means no phone is bound yet;
 * level_status 1 means the level is in force.
 */
public class UserData implements Serializable {
    private String level;
    private int level_status;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevel_status() {
        return level_status;
    }

    public void setLevel_status(int level_status) {
        this.level_status = level_status;
    }
}
