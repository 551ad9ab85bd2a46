/*
 * Four fixed styles, which ProductStandardView.colorOf compares by identity to pick a tint.
 */
package com.priletor.microshop.view;

/**
 * The colour style of a product page's parts: red (ordinary products), purple and black
 * (oversea products), white (on the dark top bar).
 */
public enum ProductStyle {
    STYLE_RED, STYLE_WHITE, STYLE_PURPLE, STYLE_BLACK
}
