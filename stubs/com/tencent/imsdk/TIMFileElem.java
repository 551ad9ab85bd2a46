// Stand-in for the Tencent IM SDK (imsdk 3.x API): a file element. The sender sets the local path and
// the file name; sending uploads it; getToFile downloads it.
package com.tencent.imsdk;

import java.io.File;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";
    private String uuid = "";
    private long fileSize;

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? "" : fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUuid() {
        return uuid;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void getToFile(String path, TIMCallBack callBack) {
        IMStandInServer.getInstance().download(uuid, path, callBack);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }

    @Override
    public boolean upload(IMStandInServer server) {
        if (uuid.length() > 0) {
            return true;
        }
        String id = server.upload(path);
        if (id == null) {
            return false;
        }
        uuid = id;
        fileSize = new File(path).length();
        if (fileName.length() == 0) {
            fileName = new File(path).getName();
        }
        return true;
    }
}
