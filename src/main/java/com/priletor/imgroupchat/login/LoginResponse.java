/*
 * Carries the user-sign answer as a BaseResponse whose data holds the IM identifier and signature.
 * The class is Serializable so it can be passed around whole.
 */
package com.priletor.imgroupchat.login;

import com.priletor.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;

/**
 * Answer of the IM user-sign request: the user's IM identifier and the signature its IM login needs.
 */
public class LoginResponse extends BaseResponse<LoginResponse.LoginData> {
    /**
     * Fixed serialVersionUID, so serialized responses stay readable as long as the fields are
     * unchanged.
     */
    private static final long serialVersionUID = -3120935420985021862L;

    @Override
    public String toString() {
        // getData() can be null, for example on an error status; the ternary prints null in that
        // case instead of throwing.
        LoginData data = getData();
        // userSign is left out, so printing or logging the response never prints the signature.
        return "LoginResponse{status=" + getStatus() + ", identifier=" + (data == null ? null : data.getIdentifier()) + "}";
    }

    /**
     * The data part of the response. It must be Serializable too, or serializing the whole
     * response would fail.
     */
    public static class LoginData implements Serializable {
        private static final long serialVersionUID = 8023164917722346215L;
        private String identifier;
        private String userSign;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getUserSign() {
            return userSign;
        }

        public void setUserSign(String userSign) {
            this.userSign = userSign;
        }
    }
}
