/*
 * Holds one field, the head image URL, null until set; LoginData carries it as user_info.
 */
package com.calravo.chuchubang.account.domain;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private String head_image_url;

    public String getHead_image_url() {
        return head_image_url;
    }

    public void setHead_image_url(String head_image_url) {
        this.head_image_url = head_image_url;
    }
}
