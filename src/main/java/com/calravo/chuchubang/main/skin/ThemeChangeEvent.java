/*
 * Immutable event whose only data is the cart count, fixed at construction so every receiver sees
 * the same value.
 */
package com.calravo.chuchubang.main.skin;

/**
 * Posted when the theme changes; carries the current cart count.
 */
public class ThemeChangeEvent {
    private int cartNum;

    public ThemeChangeEvent(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getCartNum() {
        return cartNum;
    }
}
