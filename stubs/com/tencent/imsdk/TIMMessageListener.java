// Stand-in for the Tencent IM SDK (imsdk 3.x API): listener: the logged-in account received messages.
package com.tencent.imsdk;

public interface TIMMessageListener {
    boolean onNewMessages(java.util.List<TIMMessage> messages);
}
