// Replacement for Tencent Cloud COS's Android SDK (no registry serves it; the bucket can't be reached):
// a request's result: where the object was stored.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public final String accessUrl;

    public CosXmlResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
