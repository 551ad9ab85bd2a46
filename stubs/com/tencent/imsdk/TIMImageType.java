// Stand-in for the Tencent IM SDK (imsdk 3.x API): the sizes an image is kept in.
package com.tencent.imsdk;

public enum TIMImageType {
    Original,
    Thumb,
    Large
}
