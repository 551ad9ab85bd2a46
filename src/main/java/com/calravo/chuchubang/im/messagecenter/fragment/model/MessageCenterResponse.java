/*
 * Response body for the message center configuration call. MessageCenterResponseData holds notice
 * texts, shop ids, the VIP flag, button labels, the official service id and nested MetaData. The
 * presenter reads vip_status, isRealVip and official_service from it to decide which conversation
 * pages to show and what to pass them. The data type reports a single page, with no next query and
 * no next page.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.model;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.domain.base.Pageable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MessageCenterResponse extends BaseResponse<MessageCenterResponse.MessageCenterResponseData> {

    private static final long serialVersionUID = -5075835257791079929L;

    @Override
    public boolean hasData() {
        // Counts as having data whenever the data object is non-null, whichever of its fields are
        // filled.
        return getData() != null;
    }

    public static class MessageCenterResponseData implements Pageable, Serializable {
        private static final long serialVersionUID = 8990005988593838966L;
        private String notice_ordinary;
        private String notice_vip;
        private String ordinary_shop_id;
        private String vip_shop_id;
        /**
         * The presenter uses this flag to decide whether the customer service page is added ahead
         * of the conversation page.
         */
        private boolean vip_status;
        private List<String> button;
        /**
         * The presenter passes this id to the conversation fragment under the
         * "official_service_customer_id" argument.
         */
        private String official_service;
        private MetaData metadata;

        public String getNotice_ordinary() {
            return notice_ordinary;
        }

        public void setNotice_ordinary(String notice_ordinary) {
            this.notice_ordinary = notice_ordinary;
        }

        public String getNotice_vip() {
            return notice_vip;
        }

        public void setNotice_vip(String notice_vip) {
            this.notice_vip = notice_vip;
        }

        public String getOrdinary_shop_id() {
            return ordinary_shop_id;
        }

        public void setOrdinary_shop_id(String ordinary_shop_id) {
            this.ordinary_shop_id = ordinary_shop_id;
        }

        public String getVip_shop_id() {
            return vip_shop_id;
        }

        public void setVip_shop_id(String vip_shop_id) {
            this.vip_shop_id = vip_shop_id;
        }

        public boolean isVip_status() {
            return vip_status;
        }

        public void setVip_status(boolean vip_status) {
            this.vip_status = vip_status;
        }

        public List<String> getButton() {
            return button;
        }

        public void setButton(List<String> button) {
            this.button = button;
        }

        public String getOfficial_service() {
            return official_service;
        }

        public void setOfficial_service(String official_service) {
            this.official_service = official_service;
        }

        public MetaData getMetadata() {
            return metadata;
        }

        public void setMetadata(MetaData metadata) {
            this.metadata = metadata;
        }

        /**
         * VIP status is taken from the nested metadata, not from vip_status, and missing metadata
         * counts as not VIP. For example, metadata with cck_vip_status "1" gives true, while no
         * metadata gives false.
         */
        public boolean isRealVip() {
            if (metadata != null) {
                return metadata.isVip();
            }
            return false;
        }

        /**
         * Leaves out metadata, so printing this object shows none of the identifiers held in
         * MetaData.
         */
        @Override
        public String toString() {
            return "MessageCenterResponseData{" +
                    "notice_ordinary='" + notice_ordinary + '\'' +
                    ", notice_vip='" + notice_vip + '\'' +
                    ", ordinary_shop_id='" + ordinary_shop_id + '\'' +
                    ", vip_shop_id='" + vip_shop_id + '\'' +
                    ", vip_status=" + vip_status +
                    ", button=" + button +
                    ", official_service='" + official_service + '\'' +
                    '}';
        }

        /**
         * Pageable hook. Null here, together with hasNextPage returning false, marks this response
         * as one page with nothing further to load.
         */
        @Override
        public Map<String, String> getNext_query() {
            return null;
        }

        @Override
        public boolean hasNextPage() {
            return false;
        }
    }

    /**
     * Account record nested in the data. It holds ids, an invite code, a phone, VIP status and
     * level, and creation and modification times, all kept as strings.
     */
    public static class MetaData implements Serializable {
        private static final long serialVersionUID = -5877801404988129335L;
        private String id;
        private String cct_uid;
        private String cct_unionid;
        private String guider_uid;
        private String guider_lock_status;
        private String invite_code;

        private String cck_uid;
        private String cck_phone;
        private String cck_vip_status;
        private String cck_vip_level;

        private String ctime;
        private String mtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCct_uid() {
            return cct_uid;
        }

        public void setCct_uid(String cct_uid) {
            this.cct_uid = cct_uid;
        }

        public String getCct_unionid() {
            return cct_unionid;
        }

        public void setCct_unionid(String cct_unionid) {
            this.cct_unionid = cct_unionid;
        }

        public String getGuider_uid() {
            return guider_uid;
        }

        public void setGuider_uid(String guider_uid) {
            this.guider_uid = guider_uid;
        }

        public String getGuider_lock_status() {
            return guider_lock_status;
        }

        public void setGuider_lock_status(String guider_lock_status) {
            this.guider_lock_status = guider_lock_status;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getCck_uid() {
            return cck_uid;
        }

        public void setCck_uid(String cck_uid) {
            this.cck_uid = cck_uid;
        }

        public String getCck_phone() {
            return cck_phone;
        }

        public void setCck_phone(String cck_phone) {
            this.cck_phone = cck_phone;
        }

        public String getCck_vip_status() {
            return cck_vip_status;
        }

        public void setCck_vip_status(String cck_vip_status) {
            this.cck_vip_status = cck_vip_status;
        }

        public String getCck_vip_level() {
            return cck_vip_level;
        }

        public void setCck_vip_level(String cck_vip_level) {
            this.cck_vip_level = cck_vip_level;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getMtime() {
            return mtime;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        /**
         * Only the exact string "1" means VIP: null, "0", " 1" or "true" all give false. Putting
         * the constant first avoids a null check.
         */
        public boolean isVip() {
            return "1".equals(cck_vip_status);
        }
    }

}
