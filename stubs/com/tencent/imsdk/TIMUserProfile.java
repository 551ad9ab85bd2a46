// Stand-in for the Tencent IM SDK (imsdk 3.x API): an account's profile. The remark is the one the
// logged-in account gave this friend.
package com.tencent.imsdk;

import java.util.Map;

public class TIMUserProfile {
    private final String identifier;
    private final String nickName;
    private final String faceUrl;
    private final String remark;
    private final Map<String, byte[]> customInfo;

    TIMUserProfile(String identifier, String nickName, String faceUrl, String remark, Map<String, byte[]> customInfo) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.remark = remark;
        this.customInfo = customInfo;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getRemark() {
        return remark;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
