// Stand-in for the Tencent IM SDK (imsdk 3.x API): an image element. The sender sets the local path
// (and the level: 0 original, 1 compressed); sending uploads it, after which getImageList holds the
// Original, Thumb (at most 198 px) and Large (at most 720 px) sizes. The stand-in keeps one file for
// the three sizes.
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private ArrayList<TIMImage> images = new ArrayList<>();

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    /** 1 jpg, 2 gif, 3 png, 4 bmp, 255 other, by the file name. */
    public int getImageFormat() {
        String name = path.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return 1;
        } else if (name.endsWith(".gif")) {
            return 2;
        } else if (name.endsWith(".png")) {
            return 3;
        } else if (name.endsWith(".bmp")) {
            return 4;
        }
        return 255;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    @Override
    public boolean upload(IMStandInServer server) {
        if (!images.isEmpty()) {
            return true;
        }
        String uuid = server.upload(path);
        if (uuid == null) {
            return false;
        }
        int[] size = IMStandInServer.imageSize(path);
        ArrayList<TIMImage> list = new ArrayList<>();
        list.add(new TIMImage(TIMImageType.Original, uuid, size[0], size[1]));
        list.add(scaled(TIMImageType.Thumb, uuid, size, 198));
        list.add(scaled(TIMImageType.Large, uuid, size, 720));
        images = list;
        return true;
    }

    private static TIMImage scaled(TIMImageType type, String uuid, int[] size, int max) {
        int longest = Math.max(size[0], size[1]);
        if (longest <= max) {
            return new TIMImage(type, uuid, size[0], size[1]);
        }
        return new TIMImage(type, uuid, (long) size[0] * max / longest, (long) size[1] * max / longest);
    }
}
