/*
 * Carries the amount of a spoken-amount push query, kept as text rather than as a number.
 */
package com.calravo.chuchubang.push.domain;

/**
 * The query of a push that asks for a spoken amount, e.g. {"money":"12.50"}.
 */
public class TTSQuery {

    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
