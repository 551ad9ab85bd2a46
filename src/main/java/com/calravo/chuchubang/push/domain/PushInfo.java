/*
 * Holds an arrived push message; its only content is the query string, kept as raw JSON to be
 * parsed into its own type later.
 */
package com.calravo.chuchubang.push.domain;

import java.io.Serializable;

/**
 * An arrived push message (the receiver's "arrived_info" JSON); query is a JSON text of its own.
 */
public class PushInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
