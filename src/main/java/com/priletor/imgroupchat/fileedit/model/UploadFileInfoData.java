/*
 * A plain holder from the upload-info response that describes a form upload. The file is sent
 * under formFileName to uploadUrl, and each formParams entry becomes another field beside it.
 */
package com.priletor.imgroupchat.fileedit.model;

import java.util.Map;

/**
 * Where and how to upload a file: the URL, the name of the file's form part and the other form
 * fields to send with it.
 */
public class UploadFileInfoData {
    private String uploadUrl;
    private String formFileName;
    private Map<String, String> formParams;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getFormFileName() {
        return formFileName;
    }

    public void setFormFileName(String formFileName) {
        this.formFileName = formFileName;
    }

    public Map<String, String> getFormParams() {
        return formParams;
    }

    public void setFormParams(Map<String, String> formParams) {
        this.formParams = formParams;
    }
}
