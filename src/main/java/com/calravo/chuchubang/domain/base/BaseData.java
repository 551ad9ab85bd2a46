/*
 * Serializable base data object that turns paging off: it reports no next-page query and no next
 * page, and prints as "BaseData{}".
 */
package com.calravo.chuchubang.domain.base;

import com.priletor.basebusiness.domain.base.Pageable;

import java.io.Serializable;
import java.util.Map;

public class BaseData implements Pageable, Serializable {

    private static final long serialVersionUID = 7284745062625128530L;

    @Override
    public Map<String, String> getNext_query() {
        // no paging by default
        return null;
    }

    @Override
    public boolean hasNextPage() {
        // Always false, matching the null query from getNext_query, so a Pageable consumer sees
        // one page only.
        return false;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseData{");
        sb.append('}');
        return sb.toString();
    }
}
