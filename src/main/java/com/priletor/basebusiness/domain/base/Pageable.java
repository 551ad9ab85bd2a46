/*
 * Lets code that pages through a list ask the current page whether more follows and which query
 * fetches it.
 */
package com.priletor.basebusiness.domain.base;

import java.util.Map;

/**
 * A payload that is one page of a longer list.
 */
public interface Pageable {

    /**
     * The query parameters that ask for the next page.
     */
    Map<String, String> getNext_query();

    boolean hasNextPage();
}
