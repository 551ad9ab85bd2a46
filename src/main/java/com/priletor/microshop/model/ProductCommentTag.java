/*
 * Holds one tag of the comment list as a plain mutable bean. The id, display name and selected
 * flag each have their own getter and setter, and none of them is checked or defaulted beyond
 * Java's zero, null and false.
 */
package com.priletor.microshop.model;

/**
 * A tag of the comment list ("全部(10)", "有图(3)"): its id, text and whether it is selected.
 */
public class ProductCommentTag {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
