/*
 * Answer of the home tabs request: BaseResponse supplies the status checks HomeModel uses, and
 * HomeData carries the TabItem list.
 */
package com.calravo.chuchubang.home.model;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.util.List;

public class HomeResponse extends BaseResponse<HomeResponse.HomeData> {

    public static class HomeData {
        private List<TabItem> data_list;

        public List<TabItem> getData_list() {
            return data_list;
        }

        public void setData_list(List<TabItem> data_list) {
            this.data_list = data_list;
        }
    }
}
