/*
 * Serializable holder of four uid strings and a type string, each behind a plain getter and
 * setter; nothing is checked, and unset fields stay null.
 */
package com.priletor.microshop.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding or changing
 * members changes it.
 */
public class UserInfo implements Serializable {

    private String cck_uid;
    private String invite_uid;
    private String leader_uid;
    private String gm_uid;
    private String type;

    public String getCck_uid() {
        return cck_uid;
    }

    public void setCck_uid(String cck_uid) {
        this.cck_uid = cck_uid;
    }

    public String getInvite_uid() {
        return invite_uid;
    }

    public void setInvite_uid(String invite_uid) {
        this.invite_uid = invite_uid;
    }

    public String getLeader_uid() {
        return leader_uid;
    }

    public void setLeader_uid(String leader_uid) {
        this.leader_uid = leader_uid;
    }

    public String getGm_uid() {
        return gm_uid;
    }

    public void setGm_uid(String gm_uid) {
        this.gm_uid = gm_uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
