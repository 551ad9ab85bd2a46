/*
 * Immutable holder of one image URL, set once in the constructor and read through getImgUrl.
 */
package com.priletor.microshop.model;

import java.io.Serializable;

/**
 * An image of a nine-image grid.
 */
public class NineGridImageBean implements Serializable {

    private static final long serialVersionUID = -3196557045693512307L;

    private final String imgUrl;

    public NineGridImageBean(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
