// Stand-in for the Tencent IM SDK (imsdk 3.x API, ext.message): a conversation's unsent draft.
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
}
