/*
 * A response whose payload holds one page of FileEditBean rows and a next_query map. The map is
 * kept as the server sent it so it can be passed back for the following page, and hasNextPage
 * checks it.
 */
package com.priletor.imgroupchat.fileedit.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * A page of the favourite file list: its rows and, when there is a next page, the query that asks
 * for it (next_query, sent back as it is).
 */
public class FileEditResponse extends BaseResponse<FileEditResponse.FileListData> {
    private static final long serialVersionUID = 7417001398424370951L;

    public static class FileListData {
        private List<FileEditBean> rows;
        private Map<String, String> next_query;

        public List<FileEditBean> getRows() {
            return rows;
        }

        public void setRows(List<FileEditBean> rows) {
            this.rows = rows;
        }

        public Map<String, String> getNext_query() {
            return next_query;
        }

        public void setNext_query(Map<String, String> next_query) {
            this.next_query = next_query;
        }

        /**
         * A null or empty map marks the last page; any entry at all means there is another one.
         */
        public boolean hasNextPage() {
            return next_query != null && !next_query.isEmpty();
        }
    }
}
