/*
 * A serializable holder of a product's comment counts and tip, read and written only through its
 * getters and setters.
 */
package com.priletor.microshop.model;

import java.io.Serializable;

/**
 * Comment summary of a product: how many comments, how many with images, and the tip shown
 * under the last one.
 */
public class FaillistBean implements Serializable {

    /**
     * Fixed, so that saved instances still deserialize after changes to the class that keep its
     * fields.
     */
    private static final long serialVersionUID = 4770329127398839117L;

    /**
     * Both counts are ints and are 0 when never set.
     */
    private int total;
    private int with_img_count;
    private String comment_tip;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getWith_img_count() {
        return with_img_count;
    }

    public void setWith_img_count(int with_img_count) {
        this.with_img_count = with_img_count;
    }

    public String getComment_tip() {
        return comment_tip;
    }

    public void setComment_tip(String comment_tip) {
        this.comment_tip = comment_tip;
    }
}
