// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.sns): the relation with one checked account.
package com.tencent.imsdk.ext.sns;

public class TIMFriendCheckResult {
    private final String identifier;
    private final TIMFriendRelationType relationType;

    TIMFriendCheckResult(String identifier, TIMFriendRelationType relationType) {
        this.identifier = identifier;
        this.relationType = relationType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public TIMFriendRelationType getRelationType() {
        return relationType;
    }
}
