/*
 * Stores the FAQ words as one unsplit string and the image list exactly as given.
 */
package com.priletor.microshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * The FAQ of a product: words as "title$content" segments joined by '#', and images.
 */
public class MaterialFaq implements Serializable {

    private static final long serialVersionUID = -2448386128853290683L;

    private String words;
    /**
     * Stored as given, so it is null when never set.
     */
    private List<String> imgArr;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public List<String> getImgArr() {
        return imgArr;
    }

    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }
}
