/*
 * Wraps a single image File for upload. java.io.File is Serializable, which keeps the Serializable
 * contract of HttpParams.
 */
package com.sybetro.creditzhejiang.request;

import java.io.File;

/**
 * 图片上传参数
 */
public class HttpRequestImageInfo implements HttpParams {

    private File perImage;

    public HttpRequestImageInfo(File perImage) {
        this.perImage = perImage;
    }

    public File getPerImage() {
        return perImage;
    }

    public void setPerImage(File perImage) {
        this.perImage = perImage;
    }
}
