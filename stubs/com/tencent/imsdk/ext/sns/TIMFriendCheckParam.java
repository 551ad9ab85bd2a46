// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.sns): which accounts checkFriends checks.
package com.tencent.imsdk.ext.sns;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendCheckParam {
    List<String> identifiers = new ArrayList<>();
    boolean bidirection;

    public void setIdentifiers(List<String> identifiers) {
        this.identifiers = identifiers == null ? new ArrayList<String>() : identifiers;
    }

    /** true: report both directions; false: only whether I have them. */
    public void setBidirection(boolean bidirection) {
        this.bidirection = bidirection;
    }
}
