/*
 * Keeps a level_info record and turns its level_status and user_role_type into two integer codes:
 * a layer type from getUploadLayerType and one of the user-type constants from getUserType. Both
 * methods read only level_info and return 0 when it is null. Both branch first on level_status and
 * look at user_role_type only when the status is 1. As a Pageable it always reports a single page
 * with no next-page query.
 */
package com.priletor.microshop.productdetail.fragment.domain;

import com.priletor.basebusiness.domain.base.Pageable;

import java.io.Serializable;
import java.util.Map;

public class BindData implements Pageable, Serializable {

    private static final long serialVersionUID = -1375932438338275993L;

    /**
     * 普通用户
     */
    public static final int NORMAL_USER = 2;
    /**
     * 信用审核中
     */
    public static final int CREDIT_USER = 1;

    /**
     * Returned by getUserType when level_status is 1 and user_role_type is 0.
     */
    public static final int VIP_USER = 3;

    /**
     * Returned by getUserType when level_status is 1 and user_role_type is 1.
     */
    public static final int VIP_MAGER_USER = 4;

    /**
     * VIP代理，但正在审核中
     */
    public static final int VIP_MANAGER_USER = 5;

    @Override
    public Map<String, String> getNext_query() {
        // Returning null here and false from hasNextPage means there is never a next page to
        // request.
        return null;
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    public static class LevelInfoBean implements Serializable {

        /**
         * pay_url 参数分别是商家ID|时间截|随机数|商品ID（LevelStatus为1代表购买商品ID，为2代表商品ID）
         * user_role_type : 0.初始化、1.导购、2.代发
         */

        private static final long serialVersionUID = 1253069255943163961L;

        private int level_status;
        private String pay_url;
        private int provider_id;
        private String cck_uid;
        private int user_role_type;

        public int getLevel_status() {
            return level_status;
        }

        public void setLevel_status(int level_status) {
            this.level_status = level_status;
        }

        public String getPay_url() {
            return pay_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }

        public int getProvider_id() {
            return provider_id;
        }

        public void setProvider_id(int provider_id) {
            this.provider_id = provider_id;
        }

        public String getCck_uid() {
            return cck_uid;
        }

        public void setCck_uid(String cck_uid) {
            this.cck_uid = cck_uid;
        }

        public int getUser_role_type() {
            return user_role_type;
        }

        public void setUser_role_type(int user_role_type) {
            this.user_role_type = user_role_type;
        }
    }

    /**
     * When null, both getUploadLayerType and getUserType return 0.
     */
    private LevelInfoBean level_info;

    /**
     * 根据等级状态和用户角色获取浮层类型
     */
    public int getUploadLayerType() {
        if (getLevel_info() == null) {
            return 0;
        }
        // Examples: status 0 or -1 gives 0; status 1 with role 0, 1 or 2 gives 1, 2 or 3; status 2
        // gives 4 whatever the role.
        if (getLevel_info().getLevel_status() <= 0) {
            return 0;
        } else if (getLevel_info().getLevel_status() == 1) {
            if (getLevel_info().getUser_role_type()==0) {
                return 1;
            }else if(getLevel_info().getUser_role_type()==1){
                return 2;
            }else if(getLevel_info().getUser_role_type()==2){
                return 3;
            }
        } else if (getLevel_info().getLevel_status() == 2) {
            return 4;
        }
        // Reached for status 1 with a role outside 0 to 2, and for any status above 2.
        return 0;
    }

    public LevelInfoBean getLevel_info() {
        return level_info;
    }

    public void setLevel_info(LevelInfoBean level_info) {
        this.level_info = level_info;
    }

    /**
     * 获取当前用户的状态
     */
    public int getUserType() {
        if (getLevel_info() == null) {
            return 0;
        }
        // Examples: status 0 gives NORMAL_USER (2), status 2 gives CREDIT_USER (1), and status 1
        // with role 2 gives VIP_MANAGER_USER (5). Unlike getUploadLayerType, a negative status is
        // not tested here and reaches the final 0.
        if (getLevel_info().getLevel_status() == 0) {
            //普通用户
            return NORMAL_USER;
        } else if (getLevel_info().getLevel_status() == 2) {
            //信用审核中
            return CREDIT_USER;
        } else if (getLevel_info().getLevel_status() == 1) {
            if(getLevel_info().getUser_role_type()==0){
                return VIP_USER;//VIP会员没有填写VIP导购信息
            }else if(getLevel_info().getUser_role_type()==1){
                return VIP_MAGER_USER;//VIP会员且填写VIP导购信息
            }else if(getLevel_info().getUser_role_type()==2){
                return VIP_MANAGER_USER;//VIP会员且申请代发代理，在审核中
            }
        }
        // 0 matches none of the five constants, so it marks a missing or unmatched level_info.
        return 0;
    }
}
